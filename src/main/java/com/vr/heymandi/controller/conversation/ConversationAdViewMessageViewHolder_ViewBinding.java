/*
 * Wires the ad row's AdView from its layout and clears it again. The constructor fills the field
 * on the target holder, and unbind drops both the target and that field.
 */
package com.vr.heymandi.controller.conversation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.vr.heymandi.R;

public class ConversationAdViewMessageViewHolder_ViewBinding implements Unbinder {
  private ConversationAdViewMessageViewHolder target;

  public ConversationAdViewMessageViewHolder_ViewBinding(ConversationAdViewMessageViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not an AdView.
    target.adView = Utils.findRequiredViewAsType(source, R.id.conversation_top_adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    ConversationAdViewMessageViewHolder target = this.target;
    // Nulling target first makes a second unbind call fail here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
  }
}
