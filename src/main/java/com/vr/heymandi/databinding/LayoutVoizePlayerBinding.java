/*
 * Binds the voice player controls (previous, play/pause, next and speed buttons, a play/pause
 * icon, an empty placeholder image and a PlaybackWaveformView) under a ConstraintLayout root.
 * Callers inflate through either overload or pass an existing root to bind, which resolves each
 * child by id and builds the object only when all are present. mediaControls and getRoot name the
 * same ConstraintLayout.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr.heymandi.R;
import com.vr.heymandi.controller.zlip.view.PlaybackWaveformView;

import androidx.viewbinding.ViewBindings;

public final class LayoutVoizePlayerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnNext;

  /**
   * btnPlayPause is a FrameLayout container; the play/pause image is held separately in
   * icPlayPause.
   */
  @NonNull
  public final FrameLayout btnPlayPause;

  @NonNull
  public final ImageView btnPrev;

  @NonNull
  public final TextView btnSpeed;

  @NonNull
  public final ImageView emptyItem;

  @NonNull
  public final ImageView icPlayPause;

  /**
   * Not a child lookup: bind assigns the root view here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout mediaControls;

  @NonNull
  public final PlaybackWaveformView viewPlaybackWaveform;

  private LayoutVoizePlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnNext,
      @NonNull FrameLayout btnPlayPause, @NonNull ImageView btnPrev, @NonNull TextView btnSpeed,
      @NonNull ImageView emptyItem, @NonNull ImageView icPlayPause,
      @NonNull ConstraintLayout mediaControls,
      @NonNull PlaybackWaveformView viewPlaybackWaveform) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPlayPause = btnPlayPause;
    this.btnPrev = btnPrev;
    this.btnSpeed = btnSpeed;
    this.emptyItem = emptyItem;
    this.icPlayPause = icPlayPause;
    this.mediaControls = mediaControls;
    this.viewPlaybackWaveform = viewPlaybackWaveform;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoizePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoizePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; addView then
    // attaches it, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_voize_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVoizePlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Six child lookups, then the root cast, then the waveform lookup, each stopping at the first
    // null; if btn_speed and view_playback_waveform are both absent, the message names btn_speed.
    missingId: {
      id = R.id.btn_next;
      ImageView btnNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      FrameLayout btnPlayPause = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      ImageView btnPrev = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.btn_speed;
      TextView btnSpeed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.empty_item;
      ImageView emptyItem = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyItem == null) {
        break missingId;
      }

      id = R.id.ic_play_pause;
      ImageView icPlayPause = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icPlayPause == null) {
        break missingId;
      }

      // This cast sits between lookups but does not change id, so a failing waveform lookup below
      // still reports view_playback_waveform; it throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout mediaControls = (ConstraintLayout) rootView;

      id = R.id.view_playback_waveform;
      // The cast requires the view with this id to be a PlaybackWaveformView or a subclass of it.
      PlaybackWaveformView viewPlaybackWaveform = (PlaybackWaveformView) ViewBindings.findChildViewById(rootView, id);
      if (viewPlaybackWaveform == null) {
        break missingId;
      }

      return new LayoutVoizePlayerBinding((ConstraintLayout) rootView, btnNext, btnPlayPause,
          btnPrev, btnSpeed, emptyItem, icPlayPause, mediaControls, viewPlaybackWaveform);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
