/*
 * Binds the views of the zlip_notification_item layout, a FrameLayout root containing an avatar, a
 * notification row with body and receive-time texts, and an included shimmer placeholder. inflate
 * creates the layout and passes its root to bind, which finds each required child in order and
 * builds the binding only if all are present. The shimmer container is bound through its own
 * binding class during this pass. A missing view makes bind throw a NullPointerException naming
 * the first id not found.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ZlipNotificationItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final ConstraintLayout layoutNotification;

  /**
   * Child binding giving access to the views inside the included shimmer layout.
   */
  @NonNull
  public final LayoutZlipNotificationShimmerBinding layoutShimmerContainer;

  @NonNull
  public final TextView tvNotificationBody;

  @NonNull
  public final TextView tvReceiveTime;

  /**
   * Private; only bind builds instances, after every lookup has succeeded.
   */
  private ZlipNotificationItemBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView imgAvatar, @NonNull ConstraintLayout layoutNotification,
      @NonNull LayoutZlipNotificationShimmerBinding layoutShimmerContainer,
      @NonNull TextView tvNotificationBody, @NonNull TextView tvReceiveTime) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.layoutNotification = layoutNotification;
    this.layoutShimmerContainer = layoutShimmerContainer;
    this.tvNotificationBody = tvNotificationBody;
    this.tvReceiveTime = tvReceiveTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZlipNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZlipNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent gives LayoutParams; attaching then needs a non-null parent.
    View root = inflater.inflate(R.layout.zlip_notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZlipNotificationItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // On any failed lookup id keeps the failing id, which the code after the block uses for the
    // message.
    missingId: {
      id = R.id.img_avatar;
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.layout_notification;
      ConstraintLayout layoutNotification = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotification == null) {
        break missingId;
      }

      id = R.id.layout_shimmer_container;
      View layoutShimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmerContainer == null) {
        break missingId;
      }
      // The nested bind may throw for views missing inside the shimmer layout, even though the
      // container itself was found.
      LayoutZlipNotificationShimmerBinding binding_layoutShimmerContainer = LayoutZlipNotificationShimmerBinding.bind(layoutShimmerContainer);

      id = R.id.tv_notification_body;
      TextView tvNotificationBody = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationBody == null) {
        break missingId;
      }

      id = R.id.tv_receive_time;
      TextView tvReceiveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveTime == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a non-FrameLayout root raises ClassCastException
      // only when every child exists.
      return new ZlipNotificationItemBinding((FrameLayout) rootView, imgAvatar, layoutNotification,
          binding_layoutShimmerContainer, tvNotificationBody, tvReceiveTime);
    }
    // For example, if tv_receive_time is absent while the others exist, the four earlier lookups
    // pass and the message names tv_receive_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
