/*
 * Binds the views of fragment_past_invitation, whose root is a CoordinatorLayout, to typed fields.
 * inflate builds the layout and passes the root to bind. bind takes the root itself as
 * coordinatorLayout, then resolves six required children by id in order, throwing on the first
 * missing one. The root is therefore reachable both through getRoot and through the
 * coordinatorLayout field.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentPastInvitationBinding {
  /**
   * Same object as coordinatorLayout, since bind stores the root in both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Filled with the root view rather than by a child lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView noMissedInvitationContent;

  @NonNull
  public final LinearLayout noMissedInvitationLayout;

  @NonNull
  public final TextView noMissedInvitationTitle;

  @NonNull
  public final ConstraintLayout pastInvitationPaidRoot;

  @NonNull
  public final RecyclerView pastInvitationRecyclerview;

  @NonNull
  public final TextView textView;

  /**
   * Private; only bind constructs instances, with every argument already checked.
   */
  private FragmentPastInvitationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView noMissedInvitationContent,
      @NonNull LinearLayout noMissedInvitationLayout, @NonNull TextView noMissedInvitationTitle,
      @NonNull ConstraintLayout pastInvitationPaidRoot,
      @NonNull RecyclerView pastInvitationRecyclerview, @NonNull TextView textView) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.noMissedInvitationContent = noMissedInvitationContent;
    this.noMissedInvitationLayout = noMissedInvitationLayout;
    this.noMissedInvitationTitle = noMissedInvitationTitle;
    this.pastInvitationPaidRoot = pastInvitationPaidRoot;
    this.pastInvitationRecyclerview = pastInvitationRecyclerview;
    this.textView = textView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPastInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent params, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPastInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so bind receives the layout root rather than the parent;
    // a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_past_invitation, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPastInvitationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CoordinatorLayout fails here with
      // ClassCastException before any id is checked. The root is taken directly because the child
      // lookups do not match the root itself.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.no_missed_invitation_content;
      TextView noMissedInvitationContent = ViewBindings.findChildViewById(rootView, id);
      if (noMissedInvitationContent == null) {
        break missingId;
      }

      id = R.id.no_missed_invitation_layout;
      LinearLayout noMissedInvitationLayout = ViewBindings.findChildViewById(rootView, id);
      if (noMissedInvitationLayout == null) {
        break missingId;
      }

      id = R.id.no_missed_invitation_title;
      TextView noMissedInvitationTitle = ViewBindings.findChildViewById(rootView, id);
      if (noMissedInvitationTitle == null) {
        break missingId;
      }

      id = R.id.past_invitation_paid_root;
      ConstraintLayout pastInvitationPaidRoot = ViewBindings.findChildViewById(rootView, id);
      if (pastInvitationPaidRoot == null) {
        break missingId;
      }

      id = R.id.past_invitation_recyclerview;
      RecyclerView pastInvitationRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (pastInvitationRecyclerview == null) {
        break missingId;
      }

      // Looks up an id literally named textView, so the resource name reported if it is missing
      // ends in textView.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new FragmentPastInvitationBinding((CoordinatorLayout) rootView, coordinatorLayout,
          noMissedInvitationContent, noMissedInvitationLayout, noMissedInvitationTitle,
          pastInvitationPaidRoot, pastInvitationRecyclerview, textView);
    }
    // For example, if no_missed_invitation_title is absent, the two lookups before it succeed and
    // the message names that id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
