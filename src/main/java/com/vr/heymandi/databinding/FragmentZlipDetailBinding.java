/*
 * Holds typed references to the views of the fragment_zlip_detail layout, including a nested
 * LayoutTextInputBinding for the included input section. Both inflate methods end in bind, which
 * looks up each required child by id in a fixed order. If a child is missing, bind throws with the
 * resource name of the first one missing. The nested binding is created from its container view
 * before the outer instance is built, so a failure inside the included layout propagates from that
 * inner bind call.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentZlipDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final ConstraintLayout layoutPostDetailToolbar;

  @NonNull
  public final SwipeRefreshLayout layoutZlipSwipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvExpiredHint;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvZlipPostTime;

  /**
   * Wraps the included input layout, so its inner views are reached through this object rather
   * than as fields of this class.
   */
  @NonNull
  public final LayoutTextInputBinding viewInput;

  private FragmentZlipDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnMore, @NonNull CircleImageView imgAvatar,
      @NonNull ConstraintLayout layoutPostDetailToolbar,
      @NonNull SwipeRefreshLayout layoutZlipSwipeRefresh, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvExpiredHint, @NonNull TextView tvUserId, @NonNull TextView tvZlipPostTime,
      @NonNull LayoutTextInputBinding viewInput) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnMore = btnMore;
    this.imgAvatar = imgAvatar;
    this.layoutPostDetailToolbar = layoutPostDetailToolbar;
    this.layoutZlipSwipeRefresh = layoutZlipSwipeRefresh;
    this.recyclerView = recyclerView;
    this.tvExpiredHint = tvExpiredHint;
    this.tvUserId = tvUserId;
    this.tvZlipPostTime = tvZlipPostTime;
    this.viewInput = viewInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZlipDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZlipDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, with attachToRoot false, so parent may be null
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_zlip_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZlipDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break from any lookup leaves id set to the failed view's id and jumps to the throw; for
    // example, a missing img_avatar stops the search before layout_post_detail_toolbar is checked.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.layout_post_detail_toolbar;
      ConstraintLayout layoutPostDetailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostDetailToolbar == null) {
        break missingId;
      }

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

      id = R.id.tv_expired_hint;
      TextView tvExpiredHint = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredHint == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_zlip_post_time;
      TextView tvZlipPostTime = ViewBindings.findChildViewById(rootView, id);
      if (tvZlipPostTime == null) {
        break missingId;
      }

      id = R.id.view_input;
      // Looked up as a plain View because it serves only as the root handed to the nested binding
      // below.
      View viewInput = ViewBindings.findChildViewById(rootView, id);
      if (viewInput == null) {
        break missingId;
      }
      // Delegates to the included layout's own bind. Any failure there propagates out of this
      // method before the outer constructor runs, so no partly built outer binding is returned.
      LayoutTextInputBinding binding_viewInput = LayoutTextInputBinding.bind(viewInput);

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new FragmentZlipDetailBinding((ConstraintLayout) rootView, btnBack, btnMore, imgAvatar,
          layoutPostDetailToolbar, layoutZlipSwipeRefresh, recyclerView, tvExpiredHint, tvUserId,
          tvZlipPostTime, binding_viewInput);
    }
    // Converts the last attempted id to its resource name, so the message names the view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
