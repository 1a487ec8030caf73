/*
 * Wraps the view tree of a reply row so callers get typed fields instead of repeated ID lookups.
 * inflate builds the tree and hands it to bind, which finds the reply indicator and the included
 * reply item, binds that include through ZlipReplyItemBinding.bind, and then stores every
 * reference in final fields. After construction the object holds no other state, and getRoot
 * returns the tree's top view for adding to a parent or a list.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class ZlipProfileRepliesReplyItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZlipReplyItemBinding layoutZlipReplyItem;

  @NonNull
  public final View replyIndicator;

  private ZlipProfileRepliesReplyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZlipReplyItemBinding layoutZlipReplyItem, @NonNull View replyIndicator) {
    this.rootView = rootView;
    this.layoutZlipReplyItem = layoutZlipReplyItem;
    this.replyIndicator = replyIndicator;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZlipProfileRepliesReplyItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The labelled block is the single exit for failures: each null lookup sets id and breaks out
    // to the throw below, so the message names the first missing view in lookup order, for example
    // "Missing required view with ID: <package>:id/reply_indicator".
    missingId: {
      View layoutZlipReplyItem = ViewBindings.findChildViewById(rootView, R.id.layout_zlip_reply_item);
      if (layoutZlipReplyItem == null) {
        id = R.id.layout_zlip_reply_item;
        break missingId;
      }
      // An exception thrown inside the nested bind for a view missing from the reply item leaves
      // this method at once, so reply_indicator is never checked.
      ZlipReplyItemBinding binding_layoutZlipReplyItem = ZlipReplyItemBinding.bind(layoutZlipReplyItem);

      View replyIndicator = ViewBindings.findChildViewById(rootView, R.id.reply_indicator);
      if (replyIndicator == null) {
        id = R.id.reply_indicator;
        break missingId;
      }

      return new ZlipProfileRepliesReplyItemBinding((ConstraintLayout) rootView,
          binding_layoutZlipReplyItem, replyIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ZlipProfileRepliesReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZlipProfileRepliesReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zlip_profile_replies_reply_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
