/*
 * Stores the flag-sentence and timestamp text views of one flag history row on its view holder's
 * fields, and clears them again on unbind; ButterKnife.bind in the holder's constructor is what
 * creates this binding.
 */
package com.vr.heymandi.controller.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr.heymandi.R;

public class ProfileFlagHistoryAdapter$FootprintFlagHistoryViewHolder_ViewBinding implements Unbinder {
    private ProfileFlagHistoryAdapter.FootprintFlagHistoryViewHolder target;

    public ProfileFlagHistoryAdapter$FootprintFlagHistoryViewHolder_ViewBinding(ProfileFlagHistoryAdapter.FootprintFlagHistoryViewHolder target, View source) {
        this.target = target;

        target.mtvFlagSentence = Utils.findRequiredViewAsType(source, R.id.flag_sentences, "field 'mtvFlagSentence'", TextView.class);
        target.mtvFlagTimestamp = Utils.findRequiredViewAsType(source, R.id.flag_timestamp, "field 'mtvFlagTimestamp'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfileFlagHistoryAdapter.FootprintFlagHistoryViewHolder target = this.target;
        // Nulling this.target just below makes any second unbind on the same binding fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mtvFlagSentence = null;
        target.mtvFlagTimestamp = null;
    }
}
