/*
 * Binds the candidate header layout once per view and exposes its invitationHeader text view as
 * headerTitle for CandidateListHeaderItem to fill in.
 */
package com.vr.heymandi.controller.candidate;

import android.view.View;
import android.widget.TextView;

import com.vr.heymandi.databinding.CandidateHeaderItemBinding;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class CandidateListHeaderViewHolder extends FlexibleViewHolder {

    TextView headerTitle;
    CandidateHeaderItemBinding binding;

    public CandidateListHeaderViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
        binding = CandidateHeaderItemBinding.bind(view);
        headerTitle = binding.invitationHeader;

    }
}
