/*
 * Connects the nineteen views of one candidate list item to a CandidateViewHolder through
 * ButterKnife. They cover badges, age, region, tags, icon, a more button and the invite controls.
 * The constructor resolves each id under the item view and assigns it to the holder. unbind nulls
 * the same nineteen fields after marking the binding cleared. Fields are usable only between the
 * two calls.
 */
package com.vr.heymandi.controller.candidate;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.vr.heymandi.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CandidateViewHolder_ViewBinding implements Unbinder {
  private CandidateViewHolder target;

  /**
   * source is the item view given to the holder, and every id below must be inside it. A single
   * missing or mistyped view throws IllegalStateException.
   */
  public CandidateViewHolder_ViewBinding(CandidateViewHolder target, View source) {
    this.target = target;

    // This field and candidateView use findRequiredView with no class argument, so they are held
    // as plain View and any view class at those ids is accepted.
    target.layoutRecentlyActive = Utils.findRequiredView(source, R.id.candidate_item_recently_active_layout, "field 'layoutRecentlyActive'");
    target.imgQuote = Utils.findRequiredViewAsType(source, R.id.candidate_item_quote, "field 'imgQuote'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvTags = Utils.findRequiredViewAsType(source, R.id.candidate_item_tags, "field 'tvTags'", TextView.class);
    target.candidateCard = Utils.findRequiredViewAsType(source, R.id.candidate_profile_card, "field 'candidateCard'", FrameLayout.class);
    target.candidateView = Utils.findRequiredView(source, R.id.candidate_profile, "field 'candidateView'");
    target.imgLocator = Utils.findRequiredViewAsType(source, R.id.candidate_item_region_icon, "field 'imgLocator'", ImageView.class);
    target.tvRegionName = Utils.findRequiredViewAsType(source, R.id.region_name_text_view, "field 'tvRegionName'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.imgPremiumBadge = Utils.findRequiredViewAsType(source, R.id.img_premium_badge, "field 'imgPremiumBadge'", ImageView.class);
    target.layoutAge = Utils.findRequiredViewAsType(source, R.id.candidate_item_age_layout, "field 'layoutAge'", ConstraintLayout.class);
    target.tvCandidateAge = Utils.findRequiredViewAsType(source, R.id.candidate_item_age_text, "field 'tvCandidateAge'", TextView.class);
    // The icon must be a CircleImageView from the hdodenhof library; a plain ImageView at img_icon
    // fails the type check.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", CircleImageView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", ImageView.class);
    // Invite and super invite each pair a Lottie animation view with an ImageView button, bound
    // under separate ids.
    target.animInvite = Utils.findRequiredViewAsType(source, R.id.candidate_item_invite_animation_view, "field 'animInvite'", LottieAnimationView.class);
    target.btnInvite = Utils.findRequiredViewAsType(source, R.id.candidate_item_invite_btn, "field 'btnInvite'", ImageView.class);
    target.animSuperInvite = Utils.findRequiredViewAsType(source, R.id.candidate_item_super_invite_animation_view, "field 'animSuperInvite'", LottieAnimationView.class);
    target.btnSuperInvite = Utils.findRequiredViewAsType(source, R.id.candidate_item_super_invite_btn, "field 'btnSuperInvite'", ImageView.class);
    target.imgStudentBadge = Utils.findRequiredViewAsType(source, R.id.img_student_badge, "field 'imgStudentBadge'", ImageView.class);
  }

  @Override
  public void unbind() {
    CandidateViewHolder target = this.target;
    // Throwing on a null target keeps a holder from being unbound twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRecentlyActive = null;
    target.imgQuote = null;
    target.title = null;
    target.tvTags = null;
    target.candidateCard = null;
    target.candidateView = null;
    target.imgLocator = null;
    target.tvRegionName = null;
    target.progressBar = null;
    target.imgPremiumBadge = null;
    target.layoutAge = null;
    target.tvCandidateAge = null;
    target.imgIcon = null;
    target.btnMore = null;
    target.animInvite = null;
    target.btnInvite = null;
    target.animSuperInvite = null;
    target.btnSuperInvite = null;
    target.imgStudentBadge = null;
  }
}
