/*
 * Gives typed access to the zlip screen's views: a swipe-refresh container, a list, an included
 * toolbar and a toolbar root. inflate creates the tree and passes the root to bind. bind looks up
 * the children in order, throws at the first absent one, and otherwise constructs the instance.
 * The toolbar is held as a nested binding, while toolbarRoot is held as a plain ConstraintLayout.
 * Every field is final and set only in the private constructor.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentZlipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwipeRefreshLayout layoutZlipSwipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Built by ToolbarBinding.bind from the included view, so its children are reached through this
   * binding.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final ConstraintLayout toolbarRoot;

  private FragmentZlipBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRefreshLayout layoutZlipSwipeRefresh, @NonNull RecyclerView recyclerView,
      @NonNull ToolbarBinding toolbarLayout, @NonNull ConstraintLayout toolbarRoot) {
    this.rootView = rootView;
    this.layoutZlipSwipeRefresh = layoutZlipSwipeRefresh;
    this.recyclerView = recyclerView;
    this.toolbarLayout = toolbarLayout;
    this.toolbarRoot = toolbarRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZlipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZlipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. Attaching happens in the addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_zlip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZlipBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup, so after a break it identifies the absent view.
    int id;
    missingId: {
      id = R.id.layout_zlip_swipe_refresh;
      // findChildViewById searches only below rootView. A view of the wrong type fails this cast
      // with ClassCastException.
      SwipeRefreshLayout layoutZlipSwipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutZlipSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // This runs before toolbar_root is checked. A layout missing only toolbar_root still builds
      // the toolbar binding before the throw.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      id = R.id.toolbar_root;
      ConstraintLayout toolbarRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarRoot == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentZlipBinding((ConstraintLayout) rootView, layoutZlipSwipeRefresh,
          recyclerView, binding_toolbarLayout, toolbarRoot);
    }
    // Example: if the first three views exist but toolbar_root does not, id is R.id.toolbar_root,
    // and the message ends with its package:id/toolbar_root name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
