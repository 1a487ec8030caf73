/*
 * Holds typed references to the views of the fragment_referral layout, so callers reach them
 * without repeated id lookups. Callers get an instance from one of the inflate overloads, which
 * inflate the layout and hand its root to bind, or by calling bind directly on a view that is
 * already inflated. bind resolves every field by id under that root and passes them all to the
 * private constructor, so a returned object never holds a null view. If any lookup fails, no
 * object is made and a NullPointerException names the missing id.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

/**
 * One instance belongs to one inflated hierarchy. Every field is final and set once in the
 * constructor, so it keeps pointing at the same view object for the life of the binding.
 */
public final class FragmentReferralBinding {
  /**
   * The root of the bound hierarchy, reachable only through getRoot; it is the view bind received,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animView;

  @NonNull
  public final TextView body;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout buttonShare;

  @NonNull
  public final Guideline guidelineGradientBottom;

  @NonNull
  public final ImageView icCopy;

  @NonNull
  public final ConstraintLayout layoutEarned;

  @NonNull
  public final ConstraintLayout layoutShareLink;

  @NonNull
  public final RecyclerView recyclerViewReferralHistory;

  @NonNull
  public final TextView tAndC;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvEarned;

  @NonNull
  public final TextView tvNoReferralHistory;

  @NonNull
  public final TextView tvReferralHistoryTitle;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvShareLink;

  @NonNull
  public final TextView tvTotalEarnedSuperInvite;

  /**
   * Private, so bind is the only way to build an instance; it stores its arguments without checks
   * because bind has already rejected every null.
   */
  private FragmentReferralBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animView, @NonNull TextView body, @NonNull ImageView btnBack,
      @NonNull FrameLayout buttonShare, @NonNull Guideline guidelineGradientBottom,
      @NonNull ImageView icCopy, @NonNull ConstraintLayout layoutEarned,
      @NonNull ConstraintLayout layoutShareLink, @NonNull RecyclerView recyclerViewReferralHistory,
      @NonNull TextView tAndC, @NonNull TextView title, @NonNull TextView tvEarned,
      @NonNull TextView tvNoReferralHistory, @NonNull TextView tvReferralHistoryTitle,
      @NonNull TextView tvShare, @NonNull TextView tvShareLink,
      @NonNull TextView tvTotalEarnedSuperInvite) {
    this.rootView = rootView;
    this.animView = animView;
    this.body = body;
    this.btnBack = btnBack;
    this.buttonShare = buttonShare;
    this.guidelineGradientBottom = guidelineGradientBottom;
    this.icCopy = icCopy;
    this.layoutEarned = layoutEarned;
    this.layoutShareLink = layoutShareLink;
    this.recyclerViewReferralHistory = recyclerViewReferralHistory;
    this.tAndC = tAndC;
    this.title = title;
    this.tvEarned = tvEarned;
    this.tvNoReferralHistory = tvNoReferralHistory;
    this.tvReferralHistoryTitle = tvReferralHistoryTitle;
    this.tvShare = tvShare;
    this.tvShareLink = tvShareLink;
    this.tvTotalEarnedSuperInvite = tvTotalEarnedSuperInvite;
  }

  /**
   * Returns the view that bind received; after inflate this is the fresh layout root, which is not
   * attached anywhere unless attachToParent was true.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only supplies layout params for the root,
    // and attaching is done by hand below so bind receives the same root either way.
    View root = inflater.inflate(R.layout.fragment_referral, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each search is preceded by setting id, so a break leaves the failed id in it; if anim_view
    // and body are found but btn_back is not, id holds R.id.btn_back when control leaves the
    // block.
    missingId: {
      id = R.id.anim_view;
      // findChildViewById searches beneath rootView, and the cast throws ClassCastException if a
      // view with this id has a different type.
      LottieAnimationView animView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.button_share;
      FrameLayout buttonShare = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.guideline_gradient_bottom;
      Guideline guidelineGradientBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineGradientBottom == null) {
        break missingId;
      }

      id = R.id.ic_copy;
      ImageView icCopy = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icCopy == null) {
        break missingId;
      }

      id = R.id.layout_earned;
      ConstraintLayout layoutEarned = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEarned == null) {
        break missingId;
      }

      id = R.id.layout_share_link;
      ConstraintLayout layoutShareLink = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutShareLink == null) {
        break missingId;
      }

      id = R.id.recycler_view_referral_history;
      RecyclerView recyclerViewReferralHistory = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewReferralHistory == null) {
        break missingId;
      }

      id = R.id.t_and_c;
      TextView tAndC = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tAndC == null) {
        break missingId;
      }

      // R.id.title is one app-wide constant shared with other layouts; the search stays under this
      // rootView, so only this layout's title can match.
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_earned;
      TextView tvEarned = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEarned == null) {
        break missingId;
      }

      id = R.id.tv_no_referral_history;
      TextView tvNoReferralHistory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoReferralHistory == null) {
        break missingId;
      }

      id = R.id.tv_referral_history_title;
      TextView tvReferralHistoryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReferralHistoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_share_link;
      TextView tvShareLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShareLink == null) {
        break missingId;
      }

      id = R.id.tv_total_earned_super_invite;
      TextView tvTotalEarnedSuperInvite = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalEarnedSuperInvite == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the cast requires the layout root to be
      // a ConstraintLayout.
      return new FragmentReferralBinding((ConstraintLayout) rootView, animView, body, btnBack,
          buttonShare, guidelineGradientBottom, icCopy, layoutEarned, layoutShareLink,
          recyclerViewReferralHistory, tAndC, title, tvEarned, tvNoReferralHistory,
          tvReferralHistoryTitle, tvShare, tvShareLink, tvTotalEarnedSuperInvite);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows a readable
    // name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here at bind time, instead of surfacing later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
