/*
 * Connects the single header TextView of a CandidateListHeaderViewHolder. unbind nulls it and
 * works only once.
 */
package com.vr.heymandi.controller.candidate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr.heymandi.R;

public class CandidateListHeaderViewHolder_ViewBinding implements Unbinder {
  private CandidateListHeaderViewHolder target;

  public CandidateListHeaderViewHolder_ViewBinding(CandidateListHeaderViewHolder target,
      View source) {
    this.target = target;

    // Throws if the item view lacks invitation_header or holds something other than a TextView
    // there.
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.invitation_header, "field 'headerTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CandidateListHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
  }
}
