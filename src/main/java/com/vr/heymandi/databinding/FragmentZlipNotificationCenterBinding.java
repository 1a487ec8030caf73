/*
 * Holds typed references to the views of the fragment_zlip_notification_center layout: a
 * SwipeRefreshLayout, a RecyclerView, an included toolbar wrapped in its own ToolbarBinding, and a
 * TextView. Both inflate methods end in bind. bind resolves each child in a fixed order and throws
 * with the resource name of the first one missing, so an instance exists only when every reference
 * is non-null.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;

public final class FragmentZlipNotificationCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwipeRefreshLayout layoutZlipSwipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nested binding for the included toolbar; the toolbar's inner views are reached through this
   * field instead of being declared here.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final TextView tvNoNotification;

  private FragmentZlipNotificationCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRefreshLayout layoutZlipSwipeRefresh, @NonNull RecyclerView recyclerView,
      @NonNull ToolbarBinding toolbarLayout, @NonNull TextView tvNoNotification) {
    this.rootView = rootView;
    this.layoutZlipSwipeRefresh = layoutZlipSwipeRefresh;
    this.recyclerView = recyclerView;
    this.toolbarLayout = toolbarLayout;
    this.tvNoNotification = tvNoNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZlipNotificationCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZlipNotificationCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; when attachToParent is true it must be non-null,
    // because addView is called on it below.
    View root = inflater.inflate(R.layout.fragment_zlip_notification_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZlipNotificationCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any break lands on the throw with id holding the failed lookup; for instance, a missing
    // recycler_view means toolbar_layout and tv_no_notification are never checked.
    missingId: {
      id = R.id.layout_zlip_swipe_refresh;
      SwipeRefreshLayout layoutZlipSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutZlipSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar's inner binding is created before tv_no_notification is checked, so a failure
      // inside the included toolbar is reported ahead of a missing tv_no_notification.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      id = R.id.tv_no_notification;
      TextView tvNoNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNotification == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; otherwise it throws
      // ClassCastException after every lookup succeeded.
      return new FragmentZlipNotificationCenterBinding((ConstraintLayout) rootView,
          layoutZlipSwipeRefresh, recyclerView, binding_toolbarLayout, tvNoNotification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
