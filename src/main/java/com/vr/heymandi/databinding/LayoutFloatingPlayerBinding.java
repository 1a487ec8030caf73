/*
 * Wraps the inflated layout_floating_player resource and exposes its buttons, avatar image and
 * PlaybackWaveformView as typed fields. inflate builds the tree and hands its root to bind, which
 * finds each child by ID in order. bind throws, naming the first missing child, or otherwise
 * builds the binding with the root stored both privately and as floatingRoot.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.zlip.view.PlaybackWaveformView;

public final class LayoutFloatingPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnPlayPause;

  /**
   * Same object as the private root: bind casts rootView into it instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout floatingRoot;

  @NonNull
  public final ShapeableImageView imgAvatar;

  /**
   * Of the app's PlaybackWaveformView class; a view of another class under this ID makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final PlaybackWaveformView viewPlaybackWaveform;

  private LayoutFloatingPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull ImageView btnPlayPause,
      @NonNull ConstraintLayout floatingRoot, @NonNull ShapeableImageView imgAvatar,
      @NonNull PlaybackWaveformView viewPlaybackWaveform) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPlayPause = btnPlayPause;
    this.floatingRoot = floatingRoot;
    this.imgAvatar = imgAvatar;
    this.viewPlaybackWaveform = viewPlaybackWaveform;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root is left detached and without container layout parameters.
   */
  @NonNull
  public static LayoutFloatingPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static LayoutFloatingPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root, which bind needs, rather
    // than parent.
    View root = inflater.inflate(R.layout.layout_floating_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingPlayerBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; if btn_close is found but btn_play_pause is not, the break
    // leaves id on R.id.btn_play_pause, which the message below names.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      ImageView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      // The root needs no lookup, so it is cast here between lookups; a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      ConstraintLayout floatingRoot = (ConstraintLayout) rootView;

      id = R.id.img_avatar;
      ShapeableImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.view_playback_waveform;
      PlaybackWaveformView viewPlaybackWaveform = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaybackWaveform == null) {
        break missingId;
      }

      return new LayoutFloatingPlayerBinding((ConstraintLayout) rootView, btnClose, btnPlayPause,
          floatingRoot, imgAvatar, viewPlaybackWaveform);
    }
    // getResourceName yields package:type/entry, so the example above gives a message ending in
    // id/btn_play_pause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
