/*
 * Binds a thin wrapper layout whose only named child is an included post view: bind locates that
 * child, delegates it to BaseZlipItemBinding.bind and keeps the resulting binding, while inflate
 * creates the tree first and then goes through the same bind.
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

public final class ZlipProfileZlipItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaseZlipItemBinding layoutZlipItem;

  private ZlipProfileZlipItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseZlipItemBinding layoutZlipItem) {
    this.rootView = rootView;
    this.layoutZlipItem = layoutZlipItem;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZlipProfileZlipItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // If layout_zlip_item is absent the block exits with its ID, while any exception from the
      // nested bind propagates unchanged before the constructor runs.
      View layoutZlipItem = ViewBindings.findChildViewById(rootView, R.id.layout_zlip_item);
      if (layoutZlipItem == null) {
        id = R.id.layout_zlip_item;
        break missingId;
      }
      BaseZlipItemBinding binding_layoutZlipItem = BaseZlipItemBinding.bind(layoutZlipItem);

      return new ZlipProfileZlipItemBinding((ConstraintLayout) rootView, binding_layoutZlipItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ZlipProfileZlipItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to take layout params from, so the root's
    // layout attributes are not turned into params until the view is added somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZlipProfileZlipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zlip_profile_zlip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
