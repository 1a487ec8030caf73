/*
 * Binds a shimmer placeholder item: a FrameLayout root holding a ShimmerFrameLayout, a circular
 * user icon, a user-id label and five body TextViews. Both inflate overloads end in bind, which
 * resolves the eight children by id in a fixed order and builds the object only when all are
 * found; otherwise it throws a NullPointerException naming the first absent id. The fields are
 * final and set once in the private constructor, so a binding always refers to the views of the
 * one root it was built from.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.vr.heymandi.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

public final class LayoutVoizeShimmerItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView imgShimmerUserIcon;

  @NonNull
  public final ShimmerFrameLayout layoutShimmer;

  @NonNull
  public final TextView shimmerBody1;

  @NonNull
  public final TextView shimmerBody2;

  @NonNull
  public final TextView shimmerBody3;

  @NonNull
  public final TextView shimmerBody4;

  @NonNull
  public final TextView shimmerBody5;

  @NonNull
  public final TextView shimmerUserId;

  private LayoutVoizeShimmerItemBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView imgShimmerUserIcon, @NonNull ShimmerFrameLayout layoutShimmer,
      @NonNull TextView shimmerBody1, @NonNull TextView shimmerBody2,
      @NonNull TextView shimmerBody3, @NonNull TextView shimmerBody4,
      @NonNull TextView shimmerBody5, @NonNull TextView shimmerUserId) {
    this.rootView = rootView;
    this.imgShimmerUserIcon = imgShimmerUserIcon;
    this.layoutShimmer = layoutShimmer;
    this.shimmerBody1 = shimmerBody1;
    this.shimmerBody2 = shimmerBody2;
    this.shimmerBody3 = shimmerBody3;
    this.shimmerBody4 = shimmerBody4;
    this.shimmerBody5 = shimmerBody5;
    this.shimmerUserId = shimmerUserId;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoizeShimmerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoizeShimmerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater hands back the FrameLayout root for bind; addView then
    // attaches it, which fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_voize_shimmer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVoizeShimmerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The order is icon, shimmer container, body1 to body5, then user id; if shimmer_body3 and
    // shimmer_user_id are both absent, the exception names shimmer_body3.
    missingId: {
      id = R.id.img_shimmer_user_icon;
      // The cast requires the view with this id to be a CircleImageView; otherwise
      // ClassCastException is thrown before the null check runs.
      CircleImageView imgShimmerUserIcon = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgShimmerUserIcon == null) {
        break missingId;
      }

      id = R.id.layout_shimmer;
      // Found by id like the other children rather than taken from the root, which bind casts to
      // FrameLayout separately.
      ShimmerFrameLayout layoutShimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmer == null) {
        break missingId;
      }

      id = R.id.shimmer_body1;
      TextView shimmerBody1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shimmerBody1 == null) {
        break missingId;
      }

      id = R.id.shimmer_body2;
      TextView shimmerBody2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shimmerBody2 == null) {
        break missingId;
      }

      id = R.id.shimmer_body3;
      TextView shimmerBody3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shimmerBody3 == null) {
        break missingId;
      }

      id = R.id.shimmer_body4;
      TextView shimmerBody4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shimmerBody4 == null) {
        break missingId;
      }

      id = R.id.shimmer_body5;
      TextView shimmerBody5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shimmerBody5 == null) {
        break missingId;
      }

      id = R.id.shimmer_user_id;
      TextView shimmerUserId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shimmerUserId == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all eight lookups have succeeded.
      return new LayoutVoizeShimmerItemBinding((FrameLayout) rootView, imgShimmerUserIcon,
          layoutShimmer, shimmerBody1, shimmerBody2, shimmerBody3, shimmerBody4, shimmerBody5,
          shimmerUserId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
