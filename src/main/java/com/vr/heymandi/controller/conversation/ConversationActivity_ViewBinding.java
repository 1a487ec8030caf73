/*
 * Connects ConversationActivity's fourteen views to its fields through ButterKnife. These include
 * the chatkit message list, action bar title and typing text, ad container, selection toolbar,
 * loading overlays, counterpart icon and two dividers. Views are found by id under a source view,
 * which defaults to the window's decor view. unbind drops the target and nulls each field, and a
 * second call throws.
 */
package com.vr.heymandi.controller.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.stfalcon.chatkit.messages.MessagesList;
import com.vr.heymandi.R;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  public ConversationActivity_ViewBinding(ConversationActivity target) {
    // The decor view holds the content only after it has been set, so constructing this earlier
    // makes the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ConversationActivity_ViewBinding(ConversationActivity target, View source) {
    this.target = target;

    // The view at conversation_messagesList must be a chatkit MessagesList, or the type check
    // throws.
    target.messagesList = Utils.findRequiredViewAsType(source, R.id.conversation_messagesList, "field 'messagesList'", MessagesList.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.conversation_root, "field 'mRootView'", RelativeLayout.class);
    target.mCounterpartTitle = Utils.findRequiredViewAsType(source, R.id.conversation_actionbar_counterpart_title, "field 'mCounterpartTitle'", TextView.class);
    target.mtvTyping = Utils.findRequiredViewAsType(source, R.id.conversation_actionbar_typing, "field 'mtvTyping'", TextView.class);
    target.adViewRoot = Utils.findRequiredViewAsType(source, R.id.conversation_bottom_adView_layout, "field 'adViewRoot'", RelativeLayout.class);
    target.mToolbarMessageSelected = Utils.findRequiredViewAsType(source, R.id.conversation_message_selected, "field 'mToolbarMessageSelected'", Toolbar.class);
    // mLayoutLoadingOverlay, bottomDivider and toolbarDivider use findRequiredView with no class argument, unlike
    // the typed findRequiredViewAsType lookups.
    target.mLayoutLoadingOverlay = Utils.findRequiredView(source, R.id.loading_overlay, "field 'mLayoutLoadingOverlay'");
    // This uses the same waiting_network_layout id and RelativeLayout type as MainActivity's
    // loading field, so a layout included in both screens must keep that class.
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.waiting_network_layout, "field 'mLoadingProgress'", RelativeLayout.class);
    target.mConversationTitleLayout = Utils.findRequiredViewAsType(source, R.id.conversation_title_layout, "field 'mConversationTitleLayout'", RelativeLayout.class);
    // The icon image, premium circle and first-character text are separate required lookups, so
    // all three ids must exist in the layout.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_conversation_icon, "field 'imgIcon'", CircleImageView.class);
    target.imgPremiumCircle = Utils.findRequiredViewAsType(source, R.id.premium_circle, "field 'imgPremiumCircle'", ImageView.class);
    target.tvIconText = Utils.findRequiredViewAsType(source, R.id.icon_first_character, "field 'tvIconText'", TextView.class);
    target.bottomDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
    target.toolbarDivider = Utils.findRequiredView(source, R.id.toolbar_divider, "field 'toolbarDivider'");
  }

  @Override
  public void unbind() {
    ConversationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first turns any later unbind into an IllegalStateException.
    this.target = null;

    target.messagesList = null;
    target.mRootView = null;
    target.mCounterpartTitle = null;
    target.mtvTyping = null;
    target.adViewRoot = null;
    target.mToolbarMessageSelected = null;
    target.mLayoutLoadingOverlay = null;
    target.mLoadingProgress = null;
    target.mConversationTitleLayout = null;
    target.imgIcon = null;
    target.imgPremiumCircle = null;
    target.tvIconText = null;
    target.bottomDivider = null;
    target.toolbarDivider = null;
  }
}
