/*
 * Gives typed access to the super-invite record screen's views: a progress bar, a list, a toolbar
 * and an empty-result text. inflate builds the tree from the layout and passes its root to bind.
 * bind finds the four children in order and builds the instance only when all exist, otherwise it
 * throws naming the first absent ID. Fields are final and set once by the private constructor.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentSuperInviteRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Unlike the settings screens, the toolbar here is stored as a Toolbar view, not as a nested
   * binding.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNoResult;

  private FragmentSuperInviteRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar, @NonNull TextView tvNoResult) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvNoResult = tvNoResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuperInviteRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuperInviteRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens through addView below, so passing
    // true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_super_invite_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuperInviteRecordBinding bind(@NonNull View rootView) {
    // Keeps the last ID looked up, which is the missing one when the block is left early.
    int id;
    missingId: {
      id = R.id.progress_bar;
      // Searches below rootView. A view with this ID but another type triggers ClassCastException
      // here, not the missing-view error.
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_no_result;
      TextView tvNoResult = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding any other root type throws
      // ClassCastException.
      return new FragmentSuperInviteRecordBinding((ConstraintLayout) rootView, progressBar,
          recyclerView, toolbar, tvNoResult);
    }
    // Example: if progress_bar and recycler_view exist but toolbar does not, id is R.id.toolbar
    // and the message ends with its package:id/toolbar resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
