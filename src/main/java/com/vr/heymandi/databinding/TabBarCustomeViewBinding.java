package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class TabBarCustomeViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child view held; tab_bar_imgView is the sole id this binding checks.
   */
  @NonNull
  public final ImageView tabBarImgView;

  private TabBarCustomeViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView tabBarImgView) {
    this.rootView = rootView;
    this.tabBarImgView = tabBarImgView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBarCustomeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabBarCustomeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here, and attaching happens through addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tab_bar_custome_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabBarCustomeViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.tab_bar_imgView;
      ImageView tabBarImgView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tabBarImgView == null) {
        break missingId;
      }

      // Casting the root needs it to be a RelativeLayout. With a single lookup, reaching this line
      // means the image view was found.
      return new TabBarCustomeViewBinding((RelativeLayout) rootView, tabBarImgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
