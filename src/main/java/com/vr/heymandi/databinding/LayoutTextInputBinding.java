/*
 * Binds the chat text-input layout. inflate creates the ConstraintLayout root, and bind resolves
 * the send button container, the EditText, the send progress bar and the reply-to label into final
 * fields; if any is absent, it throws a NullPointerException naming the first id not found.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutTextInputBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnSend;

  @NonNull
  public final EditText etTextInput;

  @NonNull
  public final ProgressBar progressbarSend;

  @NonNull
  public final TextView tvReplyTo;

  private LayoutTextInputBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnSend,
      @NonNull EditText etTextInput, @NonNull ProgressBar progressbarSend,
      @NonNull TextView tvReplyTo) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.etTextInput = etTextInput;
    this.progressbarSend = progressbarSend;
    this.tvReplyTo = tvReplyTo;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, and the parent, when given,
    // only shapes layout params. addView does the attaching, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The four lookups run in the order btn_send, et_text_input, progressbar_send, tv_reply_to; if
    // both progressbar_send and tv_reply_to are absent, the exception names progressbar_send.
    missingId: {
      id = R.id.btn_send;
      FrameLayout btnSend = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et_text_input;
      EditText etTextInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etTextInput == null) {
        break missingId;
      }

      id = R.id.progressbar_send;
      ProgressBar progressbarSend = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressbarSend == null) {
        break missingId;
      }

      id = R.id.tv_reply_to;
      TextView tvReplyTo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReplyTo == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException even after all four children were found.
      return new LayoutTextInputBinding((ConstraintLayout) rootView, btnSend, etTextInput,
          progressbarSend, tvReplyTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
