/*
 * Holds typed references to the views of the fragment_school_email_registration layout, whose root
 * is a ConstraintLayout. Callers get an instance through inflate, which inflates the layout and
 * passes its root to bind, or by calling bind on a view they already have. bind finds each of the
 * ten child views by id in a fixed order and hands them to the private constructor, so every
 * public field is non-null. The first lookup that fails stops the process with a
 * NullPointerException naming that id.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

/**
 * One instance per inflated hierarchy; the fields are final and set only in the constructor.
 */
public final class FragmentSchoolEmailRegistrationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeWelcomeOffer;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final FrameLayout btnConfirmRoot;

  @NonNull
  public final ProgressBar confirmLoading;

  @NonNull
  public final EditText etSchoolEmail;

  @NonNull
  public final TextView freeGiftTitle;

  @NonNull
  public final ImageView imgSuperInvite;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCta;

  /**
   * Private, so bind is the only way to build an instance; it stores its arguments without checks.
   */
  private FragmentSchoolEmailRegistrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView badgeWelcomeOffer, @NonNull ImageView btnBack, @NonNull Button btnConfirm,
      @NonNull FrameLayout btnConfirmRoot, @NonNull ProgressBar confirmLoading,
      @NonNull EditText etSchoolEmail, @NonNull TextView freeGiftTitle,
      @NonNull ImageView imgSuperInvite, @NonNull TextView title, @NonNull TextView tvCta) {
    this.rootView = rootView;
    this.badgeWelcomeOffer = badgeWelcomeOffer;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.btnConfirmRoot = btnConfirmRoot;
    this.confirmLoading = confirmLoading;
    this.etSchoolEmail = etSchoolEmail;
    this.freeGiftTitle = freeGiftTitle;
    this.imgSuperInvite = imgSuperInvite;
    this.title = title;
    this.tvCta = tvCta;
  }

  /**
   * Returns the view bind received; after the one-argument inflate it has no parent.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSchoolEmailRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSchoolEmailRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only shapes the root's layout params, and
    // attaching happens below when asked.
    View root = inflater.inflate(R.layout.fragment_school_email_registration, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSchoolEmailRegistrationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each search is preceded by setting id, so a break carries the failed id out; if the first
    // four views are found but confirm_loading is not, id holds R.id.confirm_loading.
    missingId: {
      id = R.id.badge_welcome_offer;
      TextView badgeWelcomeOffer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeWelcomeOffer == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      // The cast throws ClassCastException if the view with this id is not a Button.
      Button btnConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_confirm_root;
      FrameLayout btnConfirmRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmRoot == null) {
        break missingId;
      }

      id = R.id.confirm_loading;
      ProgressBar confirmLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (confirmLoading == null) {
        break missingId;
      }

      id = R.id.et_school_email;
      EditText etSchoolEmail = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSchoolEmail == null) {
        break missingId;
      }

      id = R.id.free_gift_title;
      TextView freeGiftTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (freeGiftTitle == null) {
        break missingId;
      }

      id = R.id.img_super_invite;
      ImageView imgSuperInvite = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgSuperInvite == null) {
        break missingId;
      }

      // R.id.title is an app-wide constant also used by other layouts; the search stays under
      // rootView, so only this layout's view can match.
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_cta;
      TextView tvCta = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCta == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new FragmentSchoolEmailRegistrationBinding((ConstraintLayout) rootView,
          badgeWelcomeOffer, btnBack, btnConfirm, btnConfirmRoot, confirmLoading, etSchoolEmail,
          freeGiftTitle, imgSuperInvite, title, tvCta);
    }
    // getResourceName gives the id's resource name, so the message shows a readable name instead
    // of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
