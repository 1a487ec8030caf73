/*
 * Wraps the splash screen layout, whose root is a LinearLayout and whose code looks up no child
 * views. Bind does no search: the one public field and the private root end up as the same object.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vr.heymandi.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutRoot;

  private ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRoot) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" instead of at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // layoutRoot is rootView itself; a root of any other type throws ClassCastException here.
    LinearLayout layoutRoot = (LinearLayout) rootView;

    return new ActivitySplashBinding((LinearLayout) rootView, layoutRoot);
  }
}
