/*
 * Wraps the inflated layout_poll_option_item resource, a MaterialCardView whose option-name
 * layout, progress bar and two text views are exposed as typed fields. inflate builds the tree and
 * passes its root to bind, which finds each child by ID and either throws naming the first missing
 * one or builds the binding.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.vr.heymandi.R;

public final class LayoutPollOptionItemBinding implements ViewBinding {
  /**
   * No public field refers to the root, so getRoot is the only way to reach the card.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout layoutOptionName;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvOptionName;

  @NonNull
  public final TextView tvPercentage;

  private LayoutPollOptionItemBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout layoutOptionName, @NonNull ProgressBar progressBar,
      @NonNull TextView tvOptionName, @NonNull TextView tvPercentage) {
    this.rootView = rootView;
    this.layoutOptionName = layoutOptionName;
    this.progressBar = progressBar;
    this.tvOptionName = tvOptionName;
    this.tvPercentage = tvPercentage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * No parent, so the card stays detached and gets no container layout parameters.
   */
  @NonNull
  public static LayoutPollOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build layout parameters for it; attachToParent true needs
   * that parent to be non-null since addView is called on it.
   */
  @NonNull
  public static LayoutPollOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Left unattached so the inflater returns the card, not parent, for bind.
    View root = inflater.inflate(R.layout.layout_poll_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPollOptionItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break leaves it on the failed ID; for example, if
    // layout_option_name and progress_bar exist but tv_option_name does not, the message names
    // tv_option_name.
    missingId: {
      id = R.id.layout_option_name;
      LinearLayout layoutOptionName = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptionName == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_option_name;
      TextView tvOptionName = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionName == null) {
        break missingId;
      }

      id = R.id.tv_percentage;
      TextView tvPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentage == null) {
        break missingId;
      }

      // The cast to MaterialCardView happens only after all four lookups succeed, and throws
      // ClassCastException for any other root type.
      return new LayoutPollOptionItemBinding((MaterialCardView) rootView, layoutOptionName,
          progressBar, tvOptionName, tvPercentage);
    }
    // getResourceName turns the failed ID into package:type/entry form, so the tv_option_name
    // example above gives a message ending in id/tv_option_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
