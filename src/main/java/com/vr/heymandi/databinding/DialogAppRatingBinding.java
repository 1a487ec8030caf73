/*
 * Wraps the view tree inflated from R.layout.dialog_app_rating and exposes its root
 * ConstraintLayout plus a logo image, a rating bar and a title text as typed fields. Both inflate
 * overloads end in bind. bind finds each child by ID and only then calls the private constructor,
 * so every public field is non-null on any instance.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;

public final class DialogAppRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final TextView tvAppRatingTitle;

  private DialogAppRatingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logo,
      @NonNull AppCompatRatingBar ratingBar, @NonNull TextView tvAppRatingTitle) {
    this.rootView = rootView;
    this.logo = logo;
    this.ratingBar = ratingBar;
    this.tvAppRatingTitle = tvAppRatingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is left detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attachment happens through addView. A
    // true flag with a null parent fails at that call.
    View root = inflater.inflate(R.layout.dialog_app_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppRatingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, R.id.logo);
      if (logo == null) {
        break missingId;
      }

      // The lookup result is cast to AppCompatRatingBar by the assignment, so a view with this ID
      // of another type raises ClassCastException rather than taking the missing-view path.
      id = R.id.rating_bar;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, R.id.rating_bar);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tv_app_rating_title;
      TextView tvAppRatingTitle = ViewBindings.findChildViewById(rootView, R.id.tv_app_rating_title);
      if (tvAppRatingTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the cast requires the layout's top
      // element to be a ConstraintLayout.
      return new DialogAppRatingBinding((ConstraintLayout) rootView, logo, ratingBar,
          tvAppRatingTitle);
    }
    // id holds whichever ID was assigned last before the break; getResourceName turns that number
    // into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
