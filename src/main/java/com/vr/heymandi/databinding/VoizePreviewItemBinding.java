/*
 * Binds the voize preview item layout, exposing a more button, a shaped avatar image, content,
 * duration and username text, and a MiniWaveformView, all under a ConstraintLayout root. Creation
 * goes through inflate or directly through bind, and both end in bind, which looks up the six
 * children one after another and builds the binding only once all six are found. A missing child
 * stops the sequence at that point, so later views are never looked up and the error names only
 * the first gap.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.zlip.view.MiniWaveformView;

public final class VoizePreviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ShapeableImageView icAvatar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final MiniWaveformView viewWaveForm;

  private VoizePreviewItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnMore,
      @NonNull ShapeableImageView icAvatar, @NonNull TextView tvContent,
      @NonNull TextView tvDuration, @NonNull TextView tvUsername,
      @NonNull MiniWaveformView viewWaveForm) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.icAvatar = icAvatar;
    this.tvContent = tvContent;
    this.tvDuration = tvDuration;
    this.tvUsername = tvUsername;
    this.viewWaveForm = viewWaveForm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoizePreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoizePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout parameters while the caller decides on
    // attachment. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.voize_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoizePreviewItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.ic_avatar;
      ShapeableImageView icAvatar = ViewBindings.findChildViewById(rootView, id);
      if (icAvatar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.view_wave_form;
      // MiniWaveformView is one of the app's own view classes. The id must resolve to that class,
      // or the assignment throws ClassCastException.
      MiniWaveformView viewWaveForm = ViewBindings.findChildViewById(rootView, id);
      if (viewWaveForm == null) {
        break missingId;
      }

      // rootView is cast only here, after every lookup has succeeded, so a wrong root type
      // surfaces as ClassCastException rather than as the missing-view message.
      return new VoizePreviewItemBinding((ConstraintLayout) rootView, btnMore, icAvatar, tvContent,
          tvDuration, tvUsername, viewWaveForm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
