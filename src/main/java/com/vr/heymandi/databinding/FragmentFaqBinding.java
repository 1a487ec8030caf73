/*
 * Binds the fragment_faq layout, a FrameLayout root holding a WebView, to typed fields. inflate
 * builds the tree and passes its root to bind, which finds the WebView by id or throws when it is
 * absent.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentFaqBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final WebView fragmentFaqWebview;

  private FragmentFaqBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull WebView fragmentFaqWebview) {
    this.rootView = rootView;
    this.container = container;
    this.fragmentFaqWebview = fragmentFaqWebview;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqBinding bind(@NonNull View rootView) {
    // This cast runs before the lookup, so a root of the wrong type fails with ClassCastException
    // even when the WebView exists. container and rootView end up as the same FrameLayout.
    FrameLayout container = (FrameLayout) rootView;

    int id;
    // Only one lookup sits in this block, so a failure always reports fragment_faq_webview.
    missingId: {
      id = R.id.fragment_faq_webview;
      WebView fragmentFaqWebview = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentFaqWebview == null) {
        break missingId;
      }

      return new FragmentFaqBinding((FrameLayout) rootView, container, fragmentFaqWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
