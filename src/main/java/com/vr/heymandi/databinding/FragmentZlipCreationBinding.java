/*
 * Holds typed references to the views of the fragment_zlip_creation layout, so callers avoid
 * repeated id lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or passes an already inflated tree to bind directly. bind resolves every
 * required child by id in a fixed order. It builds the instance only once all fourteen children
 * are found, and otherwise throws naming the first id that failed. Beyond these final references
 * and the root returned by getRoot, the instance keeps no state.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;
import com.vr.heymandi.controller.zlip.zlipCreation.view.ZlipEditText;

public final class FragmentZlipCreationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as the ViewBinding interface requires. It is
   * the same object passed to bind, narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnAddHashtagRoot;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final FrameLayout btnConfirmRoot;

  @NonNull
  public final ProgressBar confirmLoading;

  @NonNull
  public final ZlipEditText etZlipCreate;

  @NonNull
  public final RecyclerView hashtagSuggestionRecyclerview;

  @NonNull
  public final ImageView icHashtag;

  @NonNull
  public final ImageView icZlipLogo;

  @NonNull
  public final ConstraintLayout layoutZlipCreateHint;

  /**
   * Declared as a plain View, so through this field callers get only View methods and must cast it
   * themselves to reach anything more specific.
   */
  @NonNull
  public final View layoutZlipCreation;

  @NonNull
  public final TextView tvTextCounter;

  @NonNull
  public final TextView zlipCreateHintBody;

  @NonNull
  public final TextView zlipCreateHintTitle;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null before calling it.
   */
  private FragmentZlipCreationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnAddHashtagRoot, @NonNull ImageView btnBack,
      @NonNull Button btnConfirm, @NonNull FrameLayout btnConfirmRoot,
      @NonNull ProgressBar confirmLoading, @NonNull ZlipEditText etZlipCreate,
      @NonNull RecyclerView hashtagSuggestionRecyclerview, @NonNull ImageView icHashtag,
      @NonNull ImageView icZlipLogo, @NonNull ConstraintLayout layoutZlipCreateHint,
      @NonNull View layoutZlipCreation, @NonNull TextView tvTextCounter,
      @NonNull TextView zlipCreateHintBody, @NonNull TextView zlipCreateHintTitle) {
    this.rootView = rootView;
    this.btnAddHashtagRoot = btnAddHashtagRoot;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.btnConfirmRoot = btnConfirmRoot;
    this.confirmLoading = confirmLoading;
    this.etZlipCreate = etZlipCreate;
    this.hashtagSuggestionRecyclerview = hashtagSuggestionRecyclerview;
    this.icHashtag = icHashtag;
    this.icZlipLogo = icZlipLogo;
    this.layoutZlipCreateHint = layoutZlipCreateHint;
    this.layoutZlipCreation = layoutZlipCreation;
    this.tvTextCounter = tvTextCounter;
    this.zlipCreateHintBody = zlipCreateHintBody;
    this.zlipCreateHintTitle = zlipCreateHintTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZlipCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZlipCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // attachToRoot is always false here and attaching is done by hand below, so the view returned
    // is the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_zlip_creation, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; a null parent makes this throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required view is missing the exception is thrown even
    // though the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentZlipCreationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block is the single failure exit. Each break skips the constructor call and
    // falls through to the throw below, with id still holding the failed lookup. For example, if
    // btn_confirm is absent, id equals R.id.btn_confirm and the later ids are never checked.
    missingId: {
      id = R.id.btn_add_hashtag_root;
      ConstraintLayout btnAddHashtagRoot = ViewBindings.findChildViewById(rootView, id);
      if (btnAddHashtagRoot == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_confirm_root;
      FrameLayout btnConfirmRoot = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmRoot == null) {
        break missingId;
      }

      id = R.id.confirm_loading;
      ProgressBar confirmLoading = ViewBindings.findChildViewById(rootView, id);
      if (confirmLoading == null) {
        break missingId;
      }

      id = R.id.et_zlip_create;
      ZlipEditText etZlipCreate = ViewBindings.findChildViewById(rootView, id);
      if (etZlipCreate == null) {
        break missingId;
      }

      id = R.id.hashtag_suggestion_recyclerview;
      RecyclerView hashtagSuggestionRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (hashtagSuggestionRecyclerview == null) {
        break missingId;
      }

      id = R.id.ic_hashtag;
      ImageView icHashtag = ViewBindings.findChildViewById(rootView, id);
      if (icHashtag == null) {
        break missingId;
      }

      id = R.id.ic_zlip_logo;
      ImageView icZlipLogo = ViewBindings.findChildViewById(rootView, id);
      if (icZlipLogo == null) {
        break missingId;
      }

      id = R.id.layout_zlip_create_hint;
      ConstraintLayout layoutZlipCreateHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutZlipCreateHint == null) {
        break missingId;
      }

      id = R.id.layout_zlip_creation;
      View layoutZlipCreation = ViewBindings.findChildViewById(rootView, id);
      if (layoutZlipCreation == null) {
        break missingId;
      }

      id = R.id.tv_text_counter;
      TextView tvTextCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCounter == null) {
        break missingId;
      }

      id = R.id.zlip_create_hint_body;
      TextView zlipCreateHintBody = ViewBindings.findChildViewById(rootView, id);
      if (zlipCreateHintBody == null) {
        break missingId;
      }

      id = R.id.zlip_create_hint_title;
      TextView zlipCreateHintTitle = ViewBindings.findChildViewById(rootView, id);
      if (zlipCreateHintTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type fails here
      // with ClassCastException, after all the children were found.
      return new FragmentZlipCreationBinding((ConstraintLayout) rootView, btnAddHashtagRoot,
          btnBack, btnConfirm, btnConfirmRoot, confirmLoading, etZlipCreate,
          hashtagSuggestionRecyclerview, icHashtag, icZlipLogo, layoutZlipCreateHint,
          layoutZlipCreation, tvTextCounter, zlipCreateHintBody, zlipCreateHintTitle);
    }
    // Turns the numeric id into its full resource name for the message, so the error names the
    // view in the layout instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
