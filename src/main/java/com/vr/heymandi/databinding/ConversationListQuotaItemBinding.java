/*
 * Holds typed references to the six child views of the conversation_list_quota_item layout under a
 * ConstraintLayout root. Both inflate overloads create the layout and funnel into bind, which
 * resolves each child by id and passes them to the private constructor. A missing child makes bind
 * throw, so a returned instance never holds a null field. Nothing here sets text, progress or
 * click behaviour; callers do that through the public fields.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class ConversationListQuotaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUpgrade;

  @NonNull
  public final ProgressBar chatQuotaProgressbar;

  @NonNull
  public final ImageView imgChatQuotaHint;

  @NonNull
  public final TextView tvChatQuotaTitle;

  @NonNull
  public final TextView tvCurrentChatOpened;

  @NonNull
  public final TextView tvMaxChatQuota;

  private ConversationListQuotaItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnUpgrade, @NonNull ProgressBar chatQuotaProgressbar,
      @NonNull ImageView imgChatQuotaHint, @NonNull TextView tvChatQuotaTitle,
      @NonNull TextView tvCurrentChatOpened, @NonNull TextView tvMaxChatQuota) {
    this.rootView = rootView;
    this.btnUpgrade = btnUpgrade;
    this.chatQuotaProgressbar = chatQuotaProgressbar;
    this.imgChatQuotaHint = imgChatQuotaHint;
    this.tvChatQuotaTitle = tvChatQuotaTitle;
    this.tvCurrentChatOpened = tvCurrentChatOpened;
    this.tvMaxChatQuota = tvMaxChatQuota;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationListQuotaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the caller is responsible for adding getRoot to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationListQuotaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false and attachment is applied by hand below, so the view is bound
    // the same way whether or not it gets attached; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.conversation_list_quota_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationListQuotaItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error below.
    int id;
    // id is set before every lookup so that a break carries the id of the first child not found; a
    // layout lacking only tv_max_chat_quota gets through five lookups and reports that id.
    missingId: {
      id = R.id.btn_upgrade;
      Button btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.chat_quota_progressbar;
      ProgressBar chatQuotaProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (chatQuotaProgressbar == null) {
        break missingId;
      }

      id = R.id.img_chat_quota_hint;
      ImageView imgChatQuotaHint = ViewBindings.findChildViewById(rootView, id);
      if (imgChatQuotaHint == null) {
        break missingId;
      }

      id = R.id.tv_chat_quota_title;
      TextView tvChatQuotaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChatQuotaTitle == null) {
        break missingId;
      }

      id = R.id.tv_current_chat_opened;
      TextView tvCurrentChatOpened = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentChatOpened == null) {
        break missingId;
      }

      id = R.id.tv_max_chat_quota;
      TextView tvMaxChatQuota = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxChatQuota == null) {
        break missingId;
      }

      // Casting rootView assumes the bound view is a ConstraintLayout; passing some other view
      // throws ClassCastException.
      return new ConversationListQuotaItemBinding((ConstraintLayout) rootView, btnUpgrade,
          chatQuotaProgressbar, imgChatQuotaHint, tvChatQuotaTitle, tvCurrentChatOpened,
          tvMaxChatQuota);
    }
    // Only reached through a break; the resolved resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
