/*
 * Binds the bottom_sheet_general_bkg layout, whose root must be a ConstraintLayout, to two
 * ImageView fields. The inflate methods build the tree and pass its root to bind, which checks
 * btn_close_dialog, then remove_stroke, and throws a NullPointerException naming the first one
 * absent. The flag and general dialog bindings call bind on their general_bkg_layout child, so a
 * missing view here also fails those bindings.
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

import com.vr.heymandi.R;

public final class BottomSheetGeneralBkgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCloseDialog;

  @NonNull
  public final ImageView removeStroke;

  private BottomSheetGeneralBkgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCloseDialog, @NonNull ImageView removeStroke) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.removeStroke = removeStroke;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetGeneralBkgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetGeneralBkgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root; attaching afterwards needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.bottom_sheet_general_bkg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetGeneralBkgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // When both views are absent, only btn_close_dialog is reported, because it is checked
      // first.
      id = R.id.btn_close_dialog;
      ImageView btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.remove_stroke;
      ImageView removeStroke = ViewBindings.findChildViewById(rootView, id);
      if (removeStroke == null) {
        break missingId;
      }

      // Cast rather than checked: a root of another class throws ClassCastException.
      return new BottomSheetGeneralBkgBinding((ConstraintLayout) rootView, btnCloseDialog,
          removeStroke);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
