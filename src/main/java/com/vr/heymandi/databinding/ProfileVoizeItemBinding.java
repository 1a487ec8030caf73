/*
 * Gives typed, non-null access to the views of the profile_voize_item layout. Both inflate methods
 * build the view tree and end in bind, and callers that already hold a tree can call bind
 * directly. bind finds eleven required children by id in a fixed order and wraps the two vote
 * sub-layouts in their own binding objects. It throws a NullPointerException naming the first id
 * it cannot find, so every instance it returns has all fields set.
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

import com.vr.heymandi.R;
import com.vr.heymandi.controller.zlip.view.MiniWaveformView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout file profile_voize_item.xml.
 */
public final class ProfileVoizeItemBinding {
  /**
   * Kept private and reached through getRoot. bind casts the view it is given to ConstraintLayout,
   * so a root of another type fails at that cast before construction.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView icDisappear;
  @NonNull public final CircleImageView imgAvatar;
  @NonNull public final ConstraintLayout layoutDisappeared;
  /**
   * Stored as binding objects, not views: bind hands each found vote view to that class's own
   * bind, so the inner views of those sub-layouts are reached through these fields.
   */
  @NonNull public final LayoutZlipDownvoteBinding layoutDownvote;
  @NonNull public final LayoutZlipUpvoteBinding layoutUpvote;
  @NonNull public final ConstraintLayout layoutZlipItem;
  @NonNull public final TextView tvDuration;
  @NonNull public final TextView tvZlipDisappeared;
  @NonNull public final TextView tvZlipRemainingTime;
  @NonNull public final MiniWaveformView viewWaveForm;
  @NonNull public final TextView zlipBody;

  private ProfileVoizeItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icDisappear,
      @NonNull CircleImageView imgAvatar, @NonNull ConstraintLayout layoutDisappeared,
      @NonNull LayoutZlipDownvoteBinding layoutDownvote,
      @NonNull LayoutZlipUpvoteBinding layoutUpvote, @NonNull ConstraintLayout layoutZlipItem,
      @NonNull TextView tvDuration, @NonNull TextView tvZlipDisappeared,
      @NonNull TextView tvZlipRemainingTime, @NonNull MiniWaveformView viewWaveForm,
      @NonNull TextView zlipBody) {
    this.rootView = rootView;
    this.icDisappear = icDisappear;
    this.imgAvatar = imgAvatar;
    this.layoutDisappeared = layoutDisappeared;
    this.layoutDownvote = layoutDownvote;
    this.layoutUpvote = layoutUpvote;
    this.layoutZlipItem = layoutZlipItem;
    this.tvDuration = tvDuration;
    this.tvZlipDisappeared = tvZlipDisappeared;
    this.tvZlipRemainingTime = tvZlipRemainingTime;
    this.viewWaveForm = viewWaveForm;
    this.zlipBody = zlipBody;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileVoizeItemBinding bind(@NonNull View view) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is assigned before every search, so a break leaves it holding the id that failed. For
    // example, if tv_duration is absent, the first six lookups pass and the message is built from
    // R.id.tv_duration.
    missingId: {
      id = R.id.ic_disappear;
      ImageView icDisappear = (ImageView) ViewBindings.findChildViewById(view, id);
      if (icDisappear == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      CircleImageView imgAvatar = (CircleImageView) ViewBindings.findChildViewById(view, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.layout_disappeared;
      ConstraintLayout layoutDisappeared = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (layoutDisappeared == null) {
        break missingId;
      }

      id = R.id.layout_downvote;
      View layoutDownvote = ViewBindings.findChildViewById(view, id);
      if (layoutDownvote == null) {
        break missingId;
      }
      // Runs only after layoutDownvote is known to be non-null and before layout_upvote is
      // searched, so anything it throws surfaces ahead of the later lookups.
      LayoutZlipDownvoteBinding binding_layoutDownvote = LayoutZlipDownvoteBinding.bind(layoutDownvote);

      id = R.id.layout_upvote;
      View layoutUpvote = ViewBindings.findChildViewById(view, id);
      if (layoutUpvote == null) {
        break missingId;
      }
      LayoutZlipUpvoteBinding binding_layoutUpvote = LayoutZlipUpvoteBinding.bind(layoutUpvote);

      id = R.id.layout_zlip_item;
      ConstraintLayout layoutZlipItem = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (layoutZlipItem == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_zlip_disappeared;
      TextView tvZlipDisappeared = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvZlipDisappeared == null) {
        break missingId;
      }

      id = R.id.tv_zlip_remaining_time;
      TextView tvZlipRemainingTime = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvZlipRemainingTime == null) {
        break missingId;
      }

      id = R.id.view_wave_form;
      MiniWaveformView viewWaveForm = (MiniWaveformView) ViewBindings.findChildViewById(view, id);
      if (viewWaveForm == null) {
        break missingId;
      }

      id = R.id.zlip_body;
      TextView zlipBody = (TextView) ViewBindings.findChildViewById(view, id);
      if (zlipBody == null) {
        break missingId;
      }

      return new ProfileVoizeItemBinding((ConstraintLayout) view, icDisappear, imgAvatar,
          layoutDisappeared, binding_layoutDownvote, binding_layoutUpvote, layoutZlipItem,
          tvDuration, tvZlipDisappeared, tvZlipRemainingTime, viewWaveForm, zlipBody);
    }
    // getResourceName turns the integer id into its package:type/entry form, so the exception text
    // names the view readably.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProfileVoizeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileVoizeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root rather than
    // the parent, and parent only lends layout parameters. Attaching, when asked for, is done by
    // addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.profile_voize_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
