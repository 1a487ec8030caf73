/*
 * Builds lookup tables that turn enum constants into small case numbers for switch statements over
 * fair-swap status, headline message type, premium type, message queue action, connection message
 * type, connection state and chat state. Each table is an int array indexed by a constant's
 * ordinal() and sized by values().length, so it follows the enum's current order. Listed constants
 * get 1, 2, 3 and so on in the order written, and any constant not listed keeps the array default
 * 0. All tables are filled once when the class is first initialized and are only read afterwards.
 */
package com.vr.heymandi.controller.conversation;

import com.vr.heymandi.controller.conversation.fairSwap.FairSwapStatus;
import com.vr.heymandi.controller.inAppPurchase.SubscriptionFragment;
import com.vr.heymandi.socket.XMPPClient;
import com.vr.heymandi.socket.XMPPConnectionService;
import com.vr.heymandi.socket.models.HeadlineMessage;
import com.vr.heymandi.utils.MessageQueueService;

import org.jivesoftware.smackx.chatstates.ChatState;

class ConversationActivity$21 {
    /**
     * Allocated in its declaration, unlike the other six tables, which the static block allocates
     * just before writing their entries; either way each array exists before any entry is set.
     */
    static final /* synthetic */ int[] $SwitchMap$com$vr$heymandi$controller$conversation$fairSwap$FairSwapStatus = new int[FairSwapStatus.values().length];
    /**
     * This table and the five below stay null until the static block allocates them, each one just
     * before its own entries are written.
     */
    static final /* synthetic */ int[] $SwitchMap$com$vr$heymandi$socket$models$HeadlineMessage$Type;
    static final /* synthetic */ int[] $SwitchMap$com$vr$heymandi$controller$inAppPurchase$SubscriptionFragment$PremiumType;
    static final /* synthetic */ int[] $SwitchMap$com$vr$heymandi$utils$MessageQueueService$MessageQueueAction;
    static final /* synthetic */ int[] $SwitchMap$com$vr$heymandi$socket$XMPPConnectionService$MessageType;
    static final /* synthetic */ int[] $SwitchMap$com$vr$heymandi$socket$XMPPClient$ConnectionState;
    static final /* synthetic */ int[] $SwitchMap$org$jivesoftware$smackx$chatstates$ChatState;

    static {
        // Each entry sits in its own try so that a constant missing from the enum at run time
        // raises NoSuchFieldError for that entry alone; the error is swallowed, the entry stays 0
        // and the remaining entries are still written.
        try {
            // Only both_side_uploaded (1) and both_side_viewed (2) get entries, so any other
            // fair-swap status reads back as 0.
            $SwitchMap$com$vr$heymandi$controller$conversation$fairSwap$FairSwapStatus[FairSwapStatus.both_side_uploaded.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$vr$heymandi$controller$conversation$fairSwap$FairSwapStatus[FairSwapStatus.both_side_viewed.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        // Nine headline types, photo_captured through photo_progress_updated, map to 1 to 9; for
        // example a photo_exchange_ready headline reads back as 4 whatever its ordinal is.
        $SwitchMap$com$vr$heymandi$socket$models$HeadlineMessage$Type = new int[HeadlineMessage.Type.values().length];
        // Because entries are addressed through ordinal() at run time, reordering or inserting
        // constants in an enum needs no change here; the case numbers stay attached to the names.
        try {
            $SwitchMap$com$vr$heymandi$socket$models$HeadlineMessage$Type[HeadlineMessage.Type.photo_captured.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$vr$heymandi$socket$models$HeadlineMessage$Type[HeadlineMessage.Type.photo_viewed.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$vr$heymandi$socket$models$HeadlineMessage$Type[HeadlineMessage.Type.photo_uploaded.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$vr$heymandi$socket$models$HeadlineMessage$Type[HeadlineMessage.Type.photo_exchange_ready.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$vr$heymandi$socket$models$HeadlineMessage$Type[HeadlineMessage.Type.photo_max_progress_reached.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$vr$heymandi$socket$models$HeadlineMessage$Type[HeadlineMessage.Type.photo_max_progress_reached_gold.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$vr$heymandi$socket$models$HeadlineMessage$Type[HeadlineMessage.Type.reply_invite.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$vr$heymandi$socket$models$HeadlineMessage$Type[HeadlineMessage.Type.receive_invite.ordinal()] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$vr$heymandi$socket$models$HeadlineMessage$Type[HeadlineMessage.Type.photo_progress_updated.ordinal()] = 9;
        } catch (NoSuchFieldError unused) {
        }
        // Premium types map gold 1, silver 2, ad_free 3, normal 4; these are case numbers only and
        // have no relation to the constants' ordinal values.
        $SwitchMap$com$vr$heymandi$controller$inAppPurchase$SubscriptionFragment$PremiumType = new int[SubscriptionFragment.PremiumType.values().length];
        try {
            $SwitchMap$com$vr$heymandi$controller$inAppPurchase$SubscriptionFragment$PremiumType[SubscriptionFragment.PremiumType.gold.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$vr$heymandi$controller$inAppPurchase$SubscriptionFragment$PremiumType[SubscriptionFragment.PremiumType.silver.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$vr$heymandi$controller$inAppPurchase$SubscriptionFragment$PremiumType[SubscriptionFragment.PremiumType.ad_free.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$vr$heymandi$controller$inAppPurchase$SubscriptionFragment$PremiumType[SubscriptionFragment.PremiumType.normal.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        // Only markTimeout is mapped, to 1; every other queue action reads back as 0.
        $SwitchMap$com$vr$heymandi$utils$MessageQueueService$MessageQueueAction = new int[MessageQueueService.MessageQueueAction.values().length];
        try {
            $SwitchMap$com$vr$heymandi$utils$MessageQueueService$MessageQueueAction[MessageQueueService.MessageQueueAction.markTimeout.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        // Eight connection service message types map to 1 to 8, from receive_headline to
        // connection_state_changed.
        $SwitchMap$com$vr$heymandi$socket$XMPPConnectionService$MessageType = new int[XMPPConnectionService.MessageType.values().length];
        try {
            $SwitchMap$com$vr$heymandi$socket$XMPPConnectionService$MessageType[XMPPConnectionService.MessageType.receive_headline.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$vr$heymandi$socket$XMPPConnectionService$MessageType[XMPPConnectionService.MessageType.receive_received.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$vr$heymandi$socket$XMPPConnectionService$MessageType[XMPPConnectionService.MessageType.receive_mam.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$vr$heymandi$socket$XMPPConnectionService$MessageType[XMPPConnectionService.MessageType.receive_chat.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$vr$heymandi$socket$XMPPConnectionService$MessageType[XMPPConnectionService.MessageType.receive_chat_state.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$vr$heymandi$socket$XMPPConnectionService$MessageType[XMPPConnectionService.MessageType.sent_message.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$vr$heymandi$socket$XMPPConnectionService$MessageType[XMPPConnectionService.MessageType.initial_connection_state.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$vr$heymandi$socket$XMPPConnectionService$MessageType[XMPPConnectionService.MessageType.connection_state_changed.ordinal()] = 8;
        } catch (NoSuchFieldError unused) {
        }
        // Connection states map connecting 1, connected 2, disconnectedForWhile 3, disconnected 4.
        $SwitchMap$com$vr$heymandi$socket$XMPPClient$ConnectionState = new int[XMPPClient.ConnectionState.values().length];
        try {
            $SwitchMap$com$vr$heymandi$socket$XMPPClient$ConnectionState[XMPPClient.ConnectionState.connecting.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$vr$heymandi$socket$XMPPClient$ConnectionState[XMPPClient.ConnectionState.connected.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$vr$heymandi$socket$XMPPClient$ConnectionState[XMPPClient.ConnectionState.disconnectedForWhile.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$vr$heymandi$socket$XMPPClient$ConnectionState[XMPPClient.ConnectionState.disconnected.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        // Sized from the Smack chat state enum; only composing (1) and active (2) are mapped, so
        // every other chat state reads back as 0.
        $SwitchMap$org$jivesoftware$smackx$chatstates$ChatState = new int[ChatState.values().length];
        try {
            $SwitchMap$org$jivesoftware$smackx$chatstates$ChatState[ChatState.composing.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$org$jivesoftware$smackx$chatstates$ChatState[ChatState.active.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
    }
}
