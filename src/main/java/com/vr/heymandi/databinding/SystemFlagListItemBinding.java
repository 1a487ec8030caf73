package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class SystemFlagListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A TextView found by id among the root's descendants; the binding keeps the reference but sets
   * no text on it.
   */
  @NonNull
  public final TextView flagSentences;

  @NonNull
  public final TextView flagTimestamp;

  @NonNull
  public final ImageView warningSign;

  private SystemFlagListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView flagSentences, @NonNull TextView flagTimestamp,
      @NonNull ImageView warningSign) {
    this.rootView = rootView;
    this.flagSentences = flagSentences;
    this.flagTimestamp = flagTimestamp;
    this.warningSign = warningSign;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemFlagListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemFlagListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params at this step; it gains the row as a child
    // only through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.system_flag_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemFlagListItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.flag_sentences;
      TextView flagSentences = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (flagSentences == null) {
        break missingId;
      }

      // Reaching here means flag_sentences resolved, and id switches so that a missing timestamp
      // is named in the error instead.
      id = R.id.flag_timestamp;
      TextView flagTimestamp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (flagTimestamp == null) {
        break missingId;
      }

      id = R.id.warning_sign;
      ImageView warningSign = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (warningSign == null) {
        break missingId;
      }

      // This cast requires the row's top view to be a RelativeLayout, even though each child
      // lookup has already passed.
      return new SystemFlagListItemBinding((RelativeLayout) rootView, flagSentences, flagTimestamp,
          warningSign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown type is NullPointerException with a descriptive message, whichever of the three
    // lookups failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
