/*
 * Binds the fragment_in_app_browser layout, rooted at a ConstraintLayout, to typed fields for its
 * toolbar buttons, title, progress bar, error panel and WebView. inflate creates the tree from the
 * layout resource and hands the root to bind. bind looks up all nine required children by id in a
 * fixed order. Any absent child makes bind throw before an instance exists, so callers can use
 * every field without null checks.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and assigned only in the private constructor, so each instance reflects the
 * tree it was bound from and never changes.
 */
public final class FragmentInAppBrowserBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageButton btnOpenExternal;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Found by id among the root's children rather than being the root itself, which getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  private FragmentInAppBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnClose, @NonNull ImageButton btnOpenExternal, @NonNull Button btnRetry,
      @NonNull LinearLayout layoutError, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvError, @NonNull TextView tvTitle,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOpenExternal = btnOpenExternal;
    this.btnRetry = btnRetry;
    this.layoutError = layoutError;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInAppBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. The root is inflated with attach set to
   * false so that parent only supplies layout parameters, and it is then added explicitly.
   */
  @NonNull
  public static FragmentInAppBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_in_app_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a ConstraintLayout or a found view does not match
   * its field's type.
   */
  @NonNull
  public static FragmentInAppBrowserBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order and stop at the first null. For example, if both tv_error
    // and web_view were absent, the block is left while id still holds tv_error, so only that name
    // appears in the message.
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_open_external;
      ImageButton btnOpenExternal = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnOpenExternal == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.layout_error;
      LinearLayout layoutError = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only here, after all nine lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new FragmentInAppBrowserBinding((ConstraintLayout) rootView, btnClose, btnOpenExternal,
          btnRetry, layoutError, progressBar, toolbar, tvError, tvTitle, webView);
    }
    // Reached only through a break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
