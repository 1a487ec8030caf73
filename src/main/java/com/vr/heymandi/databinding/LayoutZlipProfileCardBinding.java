/*
 * Binds the profile card layout: bind looks up four child views by id inside the ConstraintLayout
 * root, in a fixed order, and stops at the first one missing. The root is stored twice, as
 * rootView and as zlipProfileRoot, so both fields refer to the same view.
 */
package com.vr.heymandi.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutZlipProfileCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so it is not cast and any view type under this id binds.
   */
  @NonNull
  public final View layoutZlipNotificationCount;

  @NonNull
  public final TextView tvViewsCount;

  @NonNull
  public final TextView tvZlipCount;

  @NonNull
  public final TextView tvZlipNotificationCount;

  @NonNull
  public final ConstraintLayout zlipProfileRoot;

  private LayoutZlipProfileCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull View layoutZlipNotificationCount, @NonNull TextView tvViewsCount,
      @NonNull TextView tvZlipCount, @NonNull TextView tvZlipNotificationCount,
      @NonNull ConstraintLayout zlipProfileRoot) {
    this.rootView = rootView;
    this.layoutZlipNotificationCount = layoutZlipNotificationCount;
    this.tvViewsCount = tvViewsCount;
    this.tvZlipCount = tvZlipCount;
    this.tvZlipNotificationCount = tvZlipNotificationCount;
    this.zlipProfileRoot = zlipProfileRoot;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutZlipProfileCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id, so when a break leaves the block, id names the view that
      // was missing; later lookups are then never tried.
      id = R.id.layout_zlip_notification_count;
      View layoutZlipNotificationCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutZlipNotificationCount == null) {
        break missingId;
      }

      id = R.id.tv_views_count;
      TextView tvViewsCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvViewsCount == null) {
        break missingId;
      }

      id = R.id.tv_zlip_count;
      TextView tvZlipCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvZlipCount == null) {
        break missingId;
      }

      id = R.id.tv_zlip_notification_count;
      TextView tvZlipNotificationCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvZlipNotificationCount == null) {
        break missingId;
      }

      // No lookup here: the root view itself fills this field, so it is always the same object as
      // rootView.
      ConstraintLayout zlipProfileRoot = (ConstraintLayout) rootView;

      return new LayoutZlipProfileCardBinding((ConstraintLayout) rootView,
          layoutZlipNotificationCount, tvViewsCount, tvZlipCount, tvZlipNotificationCount,
          zlipProfileRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message names the missing view by its full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
