package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class SuperInviteRecordListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgSuperInviteIcon;

  /**
   * Held as a plain ImageView; the binding only locates it and sets nothing on it.
   */
  @NonNull
  public final ImageView imgUpDown;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  private SuperInviteRecordListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgSuperInviteIcon, @NonNull ImageView imgUpDown,
      @NonNull TextView tvContent, @NonNull TextView tvDate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgSuperInviteIcon = imgSuperInviteIcon;
    this.imgUpDown = imgUpDown;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperInviteRecordListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperInviteRecordListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false keeps list rows out of the parent until a caller
    // chooses, yet still gives them layout params that suit that parent type.
    View root = inflater.inflate(R.layout.super_invite_record_list_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a null parent with that flag set fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperInviteRecordListItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // Icons are resolved before the text views. A row missing both img_up_down and tv_date
      // therefore reports img_up_down.
      id = R.id.img_super_invite_icon;
      ImageView imgSuperInviteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgSuperInviteIcon == null) {
        break missingId;
      }

      id = R.id.img_up_down;
      ImageView imgUpDown = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgUpDown == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The title is checked last, so its absence is reported only when the four earlier views
      // were all found.
      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here; a row layout with another root class fails
      // after the lookups have succeeded.
      return new SuperInviteRecordListItemBinding((ConstraintLayout) rootView, imgSuperInviteIcon,
          imgUpDown, tvContent, tvDate, tvTitle);
    }
    // getResourceName gives the qualified name of the failed id, which is appended to the fixed
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
