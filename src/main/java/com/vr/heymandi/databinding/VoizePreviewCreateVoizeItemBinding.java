/*
 * Binds the create item of the voize preview list, giving typed access to an ImageView, a
 * FrameLayout and a create TextView under a ConstraintLayout root. inflate builds the view tree
 * and hands it to bind, which resolves the three children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;

public final class VoizePreviewCreateVoizeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icFabVoize;

  @NonNull
  public final FrameLayout icMic;

  @NonNull
  public final TextView tvCreate;

  private VoizePreviewCreateVoizeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icFabVoize, @NonNull FrameLayout icMic, @NonNull TextView tvCreate) {
    this.rootView = rootView;
    this.icFabVoize = icFabVoize;
    this.icMic = icMic;
    this.tvCreate = tvCreate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoizePreviewCreateVoizeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoizePreviewCreateVoizeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. Attaching afterwards keeps the returned root the
    // inflated ConstraintLayout, and a null parent works as long as attachToParent is false.
    View root = inflater.inflate(R.layout.voize_preview_create_voize_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoizePreviewCreateVoizeItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ic_fab_voize;
      ImageView icFabVoize = ViewBindings.findChildViewById(rootView, id);
      if (icFabVoize == null) {
        break missingId;
      }

      id = R.id.ic_mic;
      // The lookup is generic, so the FrameLayout type comes from this declaration. A view with
      // this id but of another type throws ClassCastException at the assignment.
      FrameLayout icMic = ViewBindings.findChildViewById(rootView, id);
      if (icMic == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      return new VoizePreviewCreateVoizeItemBinding((ConstraintLayout) rootView, icFabVoize, icMic,
          tvCreate);
    }
    // Only a break reaches this point, so id holds the failed lookup, and getResourceName turns it
    // into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
