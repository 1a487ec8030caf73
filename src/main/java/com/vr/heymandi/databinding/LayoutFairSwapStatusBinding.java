/*
 * Wraps the inflated layout_fair_swap_status resource and exposes its text, image and
 * status-indicator views, plus the layouts around them, as typed final fields. Both inflate
 * overloads build the tree and pass its root to bind. bind looks each child up by ID in
 * declaration order, then either throws, naming the first missing ID, or passes them all to the
 * private constructor. The root ConstraintLayout is kept both privately for getRoot and as the
 * public bottom-sheet root field.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutFairSwapStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  /**
   * Typed as the circular image library's CircleImageView; if the view with this ID has another
   * class, the implicit cast on assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView counterpartImage;

  @NonNull
  public final RelativeLayout counterpartImageLayout;

  @NonNull
  public final ImageView counterpartStatusCircle;

  /**
   * Filled in bind by casting the root view rather than by an ID lookup, so it is the object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout fairSwapStatusBottomSheetRoot;

  @NonNull
  public final ImageView imageExchange;

  @NonNull
  public final ImageView imgSelfImageUpload;

  @NonNull
  public final CircleImageView selfImage;

  @NonNull
  public final ConstraintLayout selfImageLayout;

  @NonNull
  public final ImageView selfImageStatusCircle;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances only come from bind once every lookup has returned a view.
   */
  private LayoutFairSwapStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull CircleImageView counterpartImage,
      @NonNull RelativeLayout counterpartImageLayout, @NonNull ImageView counterpartStatusCircle,
      @NonNull ConstraintLayout fairSwapStatusBottomSheetRoot, @NonNull ImageView imageExchange,
      @NonNull ImageView imgSelfImageUpload, @NonNull CircleImageView selfImage,
      @NonNull ConstraintLayout selfImageLayout, @NonNull ImageView selfImageStatusCircle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.counterpartImage = counterpartImage;
    this.counterpartImageLayout = counterpartImageLayout;
    this.counterpartStatusCircle = counterpartStatusCircle;
    this.fairSwapStatusBottomSheetRoot = fairSwapStatusBottomSheetRoot;
    this.imageExchange = imageExchange;
    this.imgSelfImageUpload = imgSelfImageUpload;
    this.selfImage = selfImage;
    this.selfImageLayout = selfImageLayout;
    this.selfImageStatusCircle = selfImageStatusCircle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no container layout parameters and is left detached for the
   * caller to add.
   */
  @NonNull
  public static LayoutFairSwapStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent only shapes the root's layout parameters unless attachToParent is true, in which case
   * it must be non-null because addView is called on it.
   */
  @NonNull
  public static LayoutFairSwapStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately, since inflating with attachToRoot true would return parent
    // rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.layout_fair_swap_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFairSwapStatusBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so a break leaves it on the view that was missing;
    // for example, with content and counterpart_image present but counterpart_image_layout absent,
    // the message names counterpart_image_layout.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.counterpart_image;
      CircleImageView counterpartImage = ViewBindings.findChildViewById(rootView, id);
      if (counterpartImage == null) {
        break missingId;
      }

      id = R.id.counterpart_image_layout;
      RelativeLayout counterpartImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (counterpartImageLayout == null) {
        break missingId;
      }

      id = R.id.counterpart_status_circle;
      ImageView counterpartStatusCircle = ViewBindings.findChildViewById(rootView, id);
      if (counterpartStatusCircle == null) {
        break missingId;
      }

      // Unlike its neighbours this view is the root itself, cast without a null check, so id is
      // left unchanged here.
      ConstraintLayout fairSwapStatusBottomSheetRoot = (ConstraintLayout) rootView;

      id = R.id.image_exchange;
      ImageView imageExchange = ViewBindings.findChildViewById(rootView, id);
      if (imageExchange == null) {
        break missingId;
      }

      id = R.id.img_self_image_upload;
      ImageView imgSelfImageUpload = ViewBindings.findChildViewById(rootView, id);
      if (imgSelfImageUpload == null) {
        break missingId;
      }

      id = R.id.self_image;
      CircleImageView selfImage = ViewBindings.findChildViewById(rootView, id);
      if (selfImage == null) {
        break missingId;
      }

      id = R.id.self_image_layout;
      ConstraintLayout selfImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (selfImageLayout == null) {
        break missingId;
      }

      id = R.id.self_image_status_circle;
      ImageView selfImageStatusCircle = ViewBindings.findChildViewById(rootView, id);
      if (selfImageStatusCircle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast again for the private field, so both root fields share one object.
      return new LayoutFairSwapStatusBinding((ConstraintLayout) rootView, content, counterpartImage,
          counterpartImageLayout, counterpartStatusCircle, fairSwapStatusBottomSheetRoot,
          imageExchange, imgSelfImageUpload, selfImage, selfImageLayout, selfImageStatusCircle,
          title);
    }
    // getResourceName gives the package:type/entry name of the failed ID, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
