/*
 * Binds the bottom_sheet_general_component layout, a title, body and two buttons under a
 * ConstraintLayout root, to typed fields. Both inflate paths end in bind, which looks up body,
 * btn_negative, btn_positive and title in that order and throws a NullPointerException naming the
 * first missing ID. The root itself is stored twice, as rootView and as bottomSheetContainer, so
 * there is no separate container lookup.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;

public final class BottomSheetGeneralComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  /**
   * Same object as rootView; bind casts the root instead of finding a child with this ID.
   */
  @NonNull
  public final ConstraintLayout bottomSheetContainer;

  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final TextView title;

  private BottomSheetGeneralComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView body, @NonNull ConstraintLayout bottomSheetContainer,
      @NonNull TextView btnNegative, @NonNull Button btnPositive, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.bottomSheetContainer = bottomSheetContainer;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetGeneralComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetGeneralComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards so bind receives the layout root; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_general_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetGeneralComponentBinding bind(@NonNull View rootView) {
    // After a break, id still holds the ID that failed, which the exception message turns into its
    // resource name.
    int id;
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      ConstraintLayout bottomSheetContainer = (ConstraintLayout) rootView;

      id = R.id.btn_negative;
      TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      // btnPositive must be a Button while btnNegative only needs to be a TextView; a view of the
      // wrong class fails the implicit cast with ClassCastException.
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BottomSheetGeneralComponentBinding((ConstraintLayout) rootView, body,
          bottomSheetContainer, btnNegative, btnPositive, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
