/*
 * Binds the past-invitation loader item layout, which is a single ProgressBar inside a
 * ConstraintLayout root. inflate builds it from the layout resource and defers to bind. bind looks
 * up the progress bar by ID and wraps it with the root, or throws a NullPointerException that
 * names the ID when it is not found.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;

public final class PastInvitationLoaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pastInvitationLoading;

  private PastInvitationLoaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pastInvitationLoading) {
    this.rootView = rootView;
    this.pastInvitationLoading = pastInvitationLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PastInvitationLoaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This omits the parent, so the loader root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PastInvitationLoaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately from inflation. attachToParent set to true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.past_invitation_loader_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PastInvitationLoaderItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // There is only one lookup, so a break here always reports R.id.past_invitation_loading.
    missingId: {
      id = R.id.past_invitation_loading;
      ProgressBar pastInvitationLoading = ViewBindings.findChildViewById(rootView, id);
      if (pastInvitationLoading == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new PastInvitationLoaderItemBinding((ConstraintLayout) rootView,
          pastInvitationLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
