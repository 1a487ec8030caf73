/*
 * Receives Firebase Cloud Messaging pushes and turns their data payloads into local database
 * records and grouped system notifications, and keeps the device token registered with the app's
 * server. onMessageReceived unwraps the payload and passes it to processRemoteMessage. That method
 * routes on the "data_type" value, a type and a usage joined by "/", to a parser and one of the
 * static notifyUser builders. If that routing does not succeed, it tries each known payload format
 * in turn. A builder that gets past its checks registers its channel, posts a fixed-id group
 * summary and then the single notification, and most of them log an analytics event. Token methods
 * return Observables that write FCM_TOKEN only after the server answers.
 */
package com.vr.heymandi.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.content.ContextCompat;
import androidx.core.content.LocusIdCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.vr.heymandi.EnrollActivity;
import com.vr.heymandi.LandingActivity;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.candidate.Candidate;
import com.vr.heymandi.controller.conversation.ConversationActivity;
import com.vr.heymandi.controller.conversation.RealmMessage;
import com.vr.heymandi.controller.conversation.RealmMessage_;
import com.vr.heymandi.controller.conversation.fairSwap.FairSwapStatus;
import com.vr.heymandi.fetch.Fetch;
import com.vr.heymandi.fetch.FetchAPI;
import com.vr.heymandi.fetch.models.Conversation;
import com.vr.heymandi.fetch.models.ConversationUser;
import com.vr.heymandi.fetch.models.ConversationUser_;
import com.vr.heymandi.fetch.models.Conversation_;
import com.vr.heymandi.fetch.models.FcmDeviceTokenBody;
import com.vr.heymandi.socket.XMPPConnectionService;
import com.vr.heymandi.socket.models.HeadlineMessage;
import com.vr.heymandi.socket.models.HeadlineReceiveInvite;
import com.vr.heymandi.socket.models.HeadlineReferralRewardGranted;
import com.vr.heymandi.socket.models.HeadlineReplyInvite;
import com.vr.heymandi.socket.models.ServerMessage;
import com.vr.heymandi.utils.ConversationUtils;
import com.vr.heymandi.utils.CountDownTimer;
import com.vr.heymandi.utils.DateUtils;
import com.vr.heymandi.utils.LanguageUtils;
import com.vr.heymandi.utils.ObjectBox;
import com.vr.heymandi.utils.RealmUtils;
import com.vr.heymandi.utils.RxUtils;
import com.vr.heymandi.utils.ServerRegion;
import com.vr.heymandi.utils.UiUtils;

import io.objectbox.Box;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import com.annimon.stream.Stream;

/**
 * Firebase creates this service and calls onCreate before any onMessageReceived, so instance state
 * such as mLocalBroadcastManager is ready when pushes arrive. The notifyUser builders are static
 * and take a Context, so other classes can post the same notifications without a service instance.
 */
public class CustomFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Public constants shared with the activities. The intent extra keys name the values that
     * MainActivity and ConversationActivity read back when a notification is tapped.
     */
    public static final int PROMOTION_GROUP_ID = 2;
    public static final String FCM_DATA_INTENT_KEY = "FCMData";
    public static final String NOTIFICATION_TAG_INTENT_KEY = "NotificationTag";
    public static final String EXTRA_FROM_NOTIFICATION = "EXTRA_FROM_NOTIFICATION";
    public static final String FCM_TOKEN = "FCM_TOKEN";
    public static final String PROMOTION_GROUP_KEY = "PROMOTION_GROUP_KEY";
    /**
     * PendingIntent request codes. Two PendingIntents with equal intents and the same code are one
     * object to the system, so a distinct code keeps FLAG_UPDATE_CURRENT from replacing another
     * notification's extras.
     */
    static final int REQUEST_CODE_CANDIDATE = 0;
    static final int REQUEST_CODE_PAST_INVITATION = 1;
    static final int REQUEST_CODE_CHAT_LIST = 2;
    static final int REQUEST_CODE_PROFILE = 3;
    static final int REQUEST_CODE_ENROL = 5;
    static final int REQUEST_CODE_IAP = 6;
    static final int REQUEST_CODE_ZLIP = 7;
    static final int REQUEST_CODE_PLAY_STORE = 99;
    private static final String TAG = "FirebaseMessageService";
    private static final String PREFERENCE_LAST_NOTIF_ID = "PREFERENCE_LAST_NOTIF_ID";
    /**
     * Fixed ids for the per-group summary notifications. getNextNotifId never returns a value at
     * or below ZLIP_GROUP_ID, the highest of them, so counter-based ids cannot overwrite a
     * summary.
     */
    private static final int CONVERSATION_GROUP_ID = 1;
    private static final int INVITATION_GROUP_ID = 0;
    private static final int ACCOUNT_GROUP_ID = 3;
    private static final int STATUS_GROUP_ID = 4;
    private static final int ZLIP_GROUP_ID = 5;
    /**
     * Group keys tie each single notification to the summary posted with the same key, so the
     * shade collapses them into one group per feature.
     */
    private static final String CONVERSATION_GROUP_KEY = "CONVERSATION_GROUP_KEY";
    private static final String INVITATION_GROUP_KEY = "INVITATION_GROUP_KEY";
    private static final String ACCOUNT_GROUP_KEY = "ACCOUNT_GROUP_KEY";
    private static final String STATUS_UPDATE_GROUP_KEY = "STATUS_UPDATE_GROUP_KEY";
    private static final String ZLIP_GROUP_KEY = "ZLIP_GROUP_KEY";
    private static final Integer mNotificationID = 256;
    /**
     * Static, so the count and sender list are shared by every instance in the process;
     * resetUnreadNotificationCount clears both together.
     */
    private static Integer mUnreadNotificationCount = 0;
    private static ArrayList<String> mUnreadNotificationSender = new ArrayList<>();
    private static final String PLAY_STORE_SUBSCRIPTION_URL = "https://play.google.com/store/account/subscriptions?sku=%s&package=com.vr.heymandi";
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Subscriptions added and removed by MessengerHandler and read by sendMessageToHandler; each
     * entry gets only the message types it listed.
     */
    private ArrayList<XMPPConnectionService.Subscription> mClientHandlers = new ArrayList<>();
    /**
     * One parser for every payload shape this service reads. The adapters cover server dates,
     * ServerMessage (whose message field is later cast to HeadlineMessage subtypes) and the nested
     * invite, conversation and candidate objects. Lenient mode accepts loosely formed JSON that
     * strict parsing would reject.
     */
    private Gson mGson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateUtils.ServerDateFCMGsonHandler())
            .registerTypeAdapter(ServerMessage.class, ServerMessage.getGsonAdapter())
            .registerTypeAdapter(HeadlineReplyInvite.class, new HeadlineReplyInvite.HeadlineReplyInviteGsonHandler())
            .registerTypeAdapter(Conversation.class, new Conversation.ConversationGsonHandler())
            .registerTypeAdapter(Candidate.class, new Candidate.CandidateGsonHandler())
            .setLenient()
            .create();

    /**
     * Persistent counter in the "heymandi" preferences. The first call returns the first id above
     * the group summary ids, a stored 41 gives 42, and reaching Integer.MAX_VALUE wraps to that
     * first id again.
     */
    public static int getNextNotifId(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        int notifId = sharedPref.getInt(PREFERENCE_LAST_NOTIF_ID, 0);
        notifId++;
        notifId = (notifId == Integer.MAX_VALUE) ? 0 : notifId;
        if (notifId <= ZLIP_GROUP_ID) notifId = ZLIP_GROUP_ID + 1;
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so a second call in the same process already sees the new id and does not hand it out
        // twice.
        sharedPref.edit().putInt(PREFERENCE_LAST_NOTIF_ID, notifId).apply();
        return notifId;
    }

    /**
     * Returns the live list itself, so whatever the caller does to it changes what
     * sendMessageToHandler sends to.
     */
    static ArrayList getClientHandlers(CustomFirebaseMessagingService service) {
        return service.mClientHandlers;
    }

    /**
     * Shows one chat message as a MessagingStyle notification keyed by conversation id, adding it
     * to any messages still shown for that conversation. It also pushes a long-lived conversation
     * shortcut that shares the same id. Tapping opens a three-level back stack: EnrollActivity at
     * the bottom, MainActivity on pager page 2, and ConversationActivity on top for the given
     * conversation id.
     */
    public static void notifyUser(String title, String text, long selfCid, int conversationId, Context context) {
        Intent fairSwapIntent = new Intent(context, EnrollActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW);

        Intent onTapIntent = new Intent(context, MainActivity.class)
                .putExtra(EXTRA_FROM_NOTIFICATION, NotificationType.conversation_message.getValue())
                .putExtra("VIEW_PAGER_POSITION_EXTRA", 2)
                .setAction(Intent.ACTION_VIEW);

        Intent conversationIntent = new Intent(context, ConversationActivity.class)
                .putExtra("conversation_id", conversationId)
                .setAction(Intent.ACTION_VIEW);

        // The same three intents also go into the TaskStackBuilder so that the shortcut below can
        // reuse them as its launch intents; the notification itself launches through
        // replyPendingIntent.
        Intent[] replyIntents = {fairSwapIntent, onTapIntent, conversationIntent};
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(fairSwapIntent);
        stackBuilder.addNextIntent(onTapIntent);
        stackBuilder.addNextIntent(conversationIntent);

        // The request code is the conversation id, so each conversation keeps its own tap target.
        // A new message in the same conversation refreshes that target's extras through
        // FLAG_UPDATE_CURRENT instead of creating a second one.
        PendingIntent replyPendingIntent =
                PendingIntent.getActivities(context,
                        conversationId,
                        (Intent[]) replyIntents,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
            String channelID = context.getString(R.string.message_notification_channel_id);
            String channelName = context.getString(R.string.push_message_channel_name);
            String channelDescription = context.getString(R.string.push_message_channel_description);

            // Registering a channel id that already exists does not reset the user's settings for
            // it, so doing this on every push only makes sure the channel is present before
            // notify.
            NotificationChannel channel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(channelDescription);
            channel.enableLights(true);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);

            // The gender-0 background is the fallback when the conversation is not stored on this
            // device; otherwise the background follows the gender of the user found for selfCid.
            int defaultIcon = UiUtils.getCandidateIconBkgDrawable(0);
            Conversation conversation = ObjectBox.get().boxFor(Conversation.class)
                    .query(Conversation_.id.equal(conversationId)).build().findFirst();
            if (conversation != null) {
                ConversationUser self = ConversationUtils.getSelfConversationUser(selfCid, conversation);
                defaultIcon = UiUtils.getCandidateIconBkgDrawable(self.getGender());
            }

            // One bitmap, the title's first character drawn on that background, serves as both the
            // Person icon and the shortcut icon, so both show the same avatar.
            Bitmap avatarBitmap = UiUtils.drawTextToBitmap(context, ContextCompat.getDrawable(context, defaultIcon), UiUtils.getFirstCharacterOfString(title));
            // Using the conversation id as the Person key lets the system treat every message
            // added under this person as coming from one sender.
            Person avatarPerson = new Person.Builder()
                    .setName(title)
                    .setKey(String.valueOf(conversationId))
                    .setIcon(IconCompat.createWithBitmap(avatarBitmap))
                    .build();

            // The shortcut id, the notification's shortcut id and both LocusIds are the same
            // conversation id string. This is what links the notification to the pushed shortcut
            // for conversation-style display. pushDynamicShortcut adds the shortcut or updates the
            // one with that id.
            ShortcutInfoCompat shortcutConversation = new ShortcutInfoCompat.Builder(context, String.valueOf(conversationId))
                    .setActivity(new ComponentName(context, LandingActivity.class))
                    .setCategories(new HashSet<String>(Collections.singleton("com.vr.heymandi.controller.conversation.category.TEXT_SHARE_TARGET")))
                    .setPerson(avatarPerson)
                    .setIcon(IconCompat.createWithBitmap(avatarBitmap))
                    .setLongLived(true)
                    .setLongLabel(title)
                    .setShortLabel(title)
                    .setLocusId(new LocusIdCompat(String.valueOf(conversationId)))
                    .setIntents(stackBuilder.getIntents())
                    .build();
            ShortcutManagerCompat.pushDynamicShortcut(context, shortcutConversation);

            NotificationCompat.MessagingStyle messagingStyle = new NotificationCompat.MessagingStyle(avatarPerson)
                    .setGroupConversation(false);
            // Continue the existing conversation notification if one is still shown
            loop:
            for (StatusBarNotification activeNotification : notificationManager.getActiveNotifications()) {
                // The conversation id is also the id this method posts the notification under
                // below, which is how the earlier notification for this conversation is found
                // here.
                if (activeNotification.getId() == conversationId) {
                    Bundle bundle = activeNotification.getNotification().extras;
                    NotificationCompat.MessagingStyle extractedMessagingStyle = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(activeNotification.getNotification());
                    if (extractedMessagingStyle != null)
                        messagingStyle = extractedMessagingStyle;
                    break loop;
                }
            }
            // Each appended message is attributed to avatarPerson and stamped with the device's
            // current time, not a server timestamp.
            messagingStyle.addMessage(text, new DateTime().toDate().getTime(), avatarPerson);
            NotificationCompat.Builder builder = NotificationBuilder.Companion.getBuilder(context, channelID)
                    .setDefaults(Color.WHITE)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setContentIntent(replyPendingIntent)
                    .setTicker(context.getString(R.string.noti_snackbar_new_message))
                    .setContentTitle(title)
                    .setContentText(text)
                    .setGroup(CONVERSATION_GROUP_KEY)
                    .setShowWhen(true)
                    .setShortcutInfo(shortcutConversation)
                    .setShortcutId(String.valueOf(conversationId))
                    .setLocusId(new LocusIdCompat(String.valueOf(conversationId)))
                    .setStyle(messagingStyle)
                    .addPerson(avatarPerson);
            NotificationCompat.Builder summaryBuilder = NotificationBuilder.Companion.getBuilder(context, channelID)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setGroupSummary(true)
                    .setGroup(CONVERSATION_GROUP_KEY)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                    .setContentIntent(replyPendingIntent);
            // The summary is posted first under the fixed CONVERSATION_GROUP_ID. Every
            // conversation shares that one summary, and the latest message's title and text
            // overwrite it each time.
            notificationManager.notify(CONVERSATION_GROUP_ID, summaryBuilder.build());
            // Re-posting under the same conversation id replaces the earlier notification with one
            // that carries the extended message history.
            notificationManager.notify(conversationId, builder.build());
            Bundle analyticsParams = new Bundle();
            analyticsParams.putString("notification_type", NotificationType.conversation_message.name());
            FirebaseAnalytics.getInstance(context).logEvent("push_notification_received", analyticsParams);
        } catch (NullPointerException e) {
            Log.e(TAG, "Invalid notification manager", e);
        }
    }

    /**
     * Handles photo-exchange events for a stored conversation. It records a matching system
     * message in that conversation at most once and posts a status notification. It returns
     * without posting when the conversation id is null or 0, when the conversation is not stored,
     * or when either user link is missing.
     */
    private static void notifyUserFairSwapEvent(FcmFairSwapMessage fcmMessage, Context context) {
        Intent fairSwapIntent = new Intent(context, EnrollActivity.class);
        Intent onTapIntent = new Intent(context, MainActivity.class);
        Intent conversationIntent = new Intent(context, ConversationActivity.class);
        conversationIntent.putExtra("conversation_id", fcmMessage.getMessage().getConversationID());

        Intent[] intents = {fairSwapIntent, onTapIntent, conversationIntent};
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(conversationIntent);

        // As with notifyUser, the conversation id is the request code, so each conversation has
        // its own tap target.
        PendingIntent pendingIntent = PendingIntent.getActivities(context, fcmMessage.getMessage().getConversationID(), intents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            String channelID = context.getString(R.string.fair_swap_notification_channel_id);
            String channelName = context.getString(R.string.push_fair_swap_channel_name);
            String channelDescription = context.getString(R.string.push_fair_swap_channel_description);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            NotificationChannel channel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(channelDescription);
            channel.enableLights(true);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);

            Box<Conversation> conversationBox = ObjectBox.get().boxFor(Conversation.class);
            Box<RealmMessage> messageBox = ObjectBox.get().boxFor(RealmMessage.class);

            Conversation conversation = null;
            if (fcmMessage.getMessage().getConversationID() != null && !fcmMessage.getMessage().getConversationID().equals(0)) {
                conversation = conversationBox.query(Conversation_.id.equal(fcmMessage.getMessage().getConversationID())).build().findFirst();
            }

            if (conversation == null) {
                return;
            } else if (conversation.getChosen() == null || conversation.getInvitor() == null) {
                Log.e(TAG, "notifyUserFairSwapEvent: broken ConversationUser relation for conv id="
                        + conversation.getId());
                return;
            }

            // A missing "cid" reads as -1, which matches no stored user, so the title then falls
            // to the chosen side's message field.
            long ownCid = context.getSharedPreferences("heymandi", Context.MODE_PRIVATE)
                    .getLong("cid", -1);
            long otherCid = conversation.getChosen().getCid();

            String candidateName;
            // The title comes from the counterpart's field. When this device's user is the chosen
            // side, the invitor's message text is used; otherwise the chosen's.
            // processFcmChatMessage uses the same pairing.
            if (ownCid == otherCid) {
                candidateName = conversation.getInvitorMessage();
            } else {
                candidateName = conversation.getChosenMessage();
            }

            String systemMessageBody = null;
            // valueOf throws IllegalArgumentException for a type with no constant. The catch below
            // handles only NullPointerException, so that error reaches the catch in
            // processRemoteMessage, which records it.
            HeadlineMessage.Type messageType = HeadlineMessage.Type.valueOf(fcmMessage.getMessage().getType());
            // Only these two types produce a system message. Any other type leaves
            // systemMessageBody null but still posts the notification below.
            switch (messageType) {
                case photo_viewed:
                    systemMessageBody = "SYSTEM_MESSAGE_PHOTO_EXCHANGE_COUNTERPART_VIEWED_SELF";
                    break;
                case photo_exchange_ready:
                    systemMessageBody = "SYSTEM_MESSAGE_PHOTO_EXCHANGE_BOTH_UPLOADED";
                    // Both photos being uploaded also moves the conversation's fair-swap status,
                    // which is saved right away so the conversation screen sees it.
                    conversation.setFairSwapStatusAndCreateSystemMessage(FairSwapStatus.both_side_uploaded.getStatus(), ownCid);
                    conversationBox.put(conversation);
                    break;
            }
            if (systemMessageBody != null) {
                // Looks for the same system message in this conversation first, so a repeated push
                // for the same event does not store a second copy.
                RealmMessage systemMessage = messageBox.query(RealmMessage_.isSystemMessage.equal(true)
                        .and(RealmMessage_.body.equal(systemMessageBody))
                        .and(RealmMessage_.conversationServerId.equal(conversation.getId())))
                        .build().findFirst();
                if (systemMessage == null) {
                    systemMessage = RealmMessage.createSystemMessage(systemMessageBody, conversation);
                    systemMessage.setTimestamp(new Date());
                    messageBox.put(systemMessage);
                }
            }
            NotificationCompat.Builder builder = NotificationBuilder.Companion.getBuilder(context, channelID)
                    .setContentTitle(candidateName)
                    .setContentText(fcmMessage.getMessage().getBody())
                    .setGroupSummary(true)
                    .setGroup(STATUS_UPDATE_GROUP_KEY)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(fcmMessage.getMessage().getBody()))
                    .setContentIntent(pendingIntent);

            Bitmap defaultAvatar = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_hey_logo);
            Notification notification = NotificationBuilder.Companion.getBuilder(context, channelID)
                    .setDefaults(Color.WHITE)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(candidateName)
                    .setContentText(fcmMessage.getMessage().getBody())
                    .setLargeIcon(defaultAvatar)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setGroup(STATUS_UPDATE_GROUP_KEY)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .build();

            // The summary uses the fixed STATUS_GROUP_ID, so all status events share one summary
            // that the latest event overwrites.
            notificationManager.notify(STATUS_GROUP_ID, builder.build());

            // Notification id is the conversation id followed by a digit for the event type
            String paramName = "";
            if (messageType.equals(HeadlineMessage.Type.photo_viewed))
                paramName = "1";
            else if (messageType.equals(HeadlineMessage.Type.photo_exchange_ready))
                paramName = "2";
            // For conversation 42, photo_viewed gives "421" and id 421, photo_exchange_ready gives
            // 422, and any other type gives 42. With ids above 214748364 the extra digit goes past
            // int range, and parseInt throws NumberFormatException, which propagates to the
            // caller's catch.
            notificationManager.notify(Integer.parseInt(fcmMessage.getMessage().getConversationID() + paramName), notification);
        } catch (NullPointerException e) {
            Log.e(TAG, "Invalid notification manager", e);
        }
    }

    /**
     * Tells the inviter that an invitation was accepted. An invitationType of 0 means a normal
     * invite, and any other value a super invite. That choice sets the tap extra, the analytics
     * type, the text and the ticker. Tapping opens EnrollActivity, MainActivity and then
     * ConversationActivity with invitationId as its conversation id.
     */
    public static void notifyUserInvitationAccepted(String title, int conversationId, int invitationId, int invitationType, Context context) {
        Intent fairSwapIntent = new Intent(context, EnrollActivity.class);
        Intent onTapIntent = new Intent(context, MainActivity.class);
        Bundle analyticsParams = new Bundle();
        if (invitationType == 0) {
            onTapIntent.putExtra(EXTRA_FROM_NOTIFICATION, NotificationType.getTypeValue(NotificationType.normal_invite_accepted));
            analyticsParams.putString("notification_type", NotificationType.normal_invite_accepted.name());
        } else {
            onTapIntent.putExtra(EXTRA_FROM_NOTIFICATION, NotificationType.getTypeValue(NotificationType.super_invite_accepted));
            analyticsParams.putString("notification_type", NotificationType.super_invite_accepted.name());
        }

        Intent conversationIntent = new Intent(context, ConversationActivity.class);
        conversationIntent.putExtra("conversation_id", invitationId);

        Intent[] intents = {fairSwapIntent, onTapIntent, conversationIntent};

        // The request code is invitationId, so each accepted invitation keeps its own stack of
        // intents.
        PendingIntent pendingIntent = PendingIntent.getActivities(context, invitationId, intents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            String channelID = context.getString(R.string.accepted_invitation_notification_channel_id);
            String channelName = context.getString(R.string.push_accepted_invitation_channel_name);
            String channelDescription = context.getString(R.string.push_accepted_invitation_channel_description);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            NotificationChannel channel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(channelDescription);
            channel.enableLights(true);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);

            String message;
            if (invitationType == 0) {
                message = context.getString(R.string.push_accepted_invitation);
            } else {
                message = context.getString(R.string.push_accepted_super_invite);
            }
            NotificationCompat.Builder builder = NotificationBuilder.Companion.getBuilder(context, channelID)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setGroupSummary(true)
                    .setGroup(INVITATION_GROUP_KEY)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setContentIntent(pendingIntent);

            String statusBarMessage;
            if (invitationType == 0) {
                statusBarMessage = context.getString(R.string.push_someone_accepted_invitation);
            } else {
                statusBarMessage = context.getString(R.string.push_someone_accepted_super_invite);
            }
            Bitmap defaultAvatar = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_hey_logo);
            Notification notification = NotificationBuilder.Companion.getBuilder(context, channelID)
                    .setDefaults(Color.WHITE)
                    .setContentIntent(pendingIntent)
                    .setTicker(statusBarMessage)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setLargeIcon(defaultAvatar)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setGroup(INVITATION_GROUP_KEY)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .build();

            // The summary shares INVITATION_GROUP_ID with new-invitation notifications, so either
            // kind replaces the one summary for the invitation group.
            notificationManager.notify(INVITATION_GROUP_ID, builder.build());
            // The single notification is posted under the conversation id, so a repeated
            // acceptance push for the same conversation replaces the earlier notification.
            notificationManager.notify(conversationId, notification);
            FirebaseAnalytics.getInstance(context).logEvent("push_notification_received", analyticsParams);
        } catch (NullPointerException e) {
            Log.e(TAG, "Invalid notification manager", e);
        }
    }

    /**
     * Shows an incoming invitation with an accept button. Tapping the body opens MainActivity on
     * page 0. The button launches MainActivity with action ACTION_ACCEPT and the invitation id.
     * After 15 seconds for a normal invite, or 30 for any other type, the button is removed if the
     * notification is still shown.
     */
    public static void notifyUserNewInvitation(String title, long invitationId, Context context, int invitationType) {
        Intent fairSwapIntent = new Intent(context, EnrollActivity.class);

        Intent onTapIntent = new Intent(context, MainActivity.class);
        onTapIntent.putExtra(EXTRA_FROM_NOTIFICATION, NotificationType.invitation_received.getValue());
        onTapIntent.putExtra("VIEW_PAGER_POSITION_EXTRA", 0);

        Intent[] replyIntents = {fairSwapIntent, onTapIntent};

        // Every invitation uses request code 0 for the tap target. Its intents carry the same
        // extras each time, so replacing it with FLAG_UPDATE_CURRENT changes nothing for older
        // invitations still on screen.
        PendingIntent replyPendingIntent =
                PendingIntent.getActivities(context,
                        0,
                        (Intent[]) replyIntents,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent acceptClickIntent = new Intent(context, MainActivity.class);
        acceptClickIntent.setAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        acceptClickIntent.setAction("ACTION_ACCEPT");
        acceptClickIntent.putExtra("VIEW_PAGER_POSITION_EXTRA", 0);
        acceptClickIntent.putExtra("INVITATION_ID", invitationId);
        Intent[] acceptIntents = {fairSwapIntent, acceptClickIntent};

        // The request code is the invitation id, so each invitation's accept button keeps its own
        // INVITATION_ID. It stays distinct from the tap PendingIntent because their last intents
        // differ in action: none versus ACTION_ACCEPT.
        PendingIntent acceptPendingIntent =
                PendingIntent.getActivities(context,
                        (int) invitationId,
                        (Intent[]) acceptIntents,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            String channelID = context.getString(R.string.invitation_notification_channel_id);
            String channelName = context.getString(R.string.push_invitation_channel_name);
            String channelDescription = context.getString(R.string.push_invitation_channel_description);

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(channelDescription);
            channel.enableLights(true);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);

            String message;
            if (invitationType == 0) {
                message = context.getString(R.string.push_sent_you_invitation);
            } else {
                message = context.getString(R.string.push_sent_you_super_invite);
            }
            NotificationCompat.Builder summaryBuilder = NotificationBuilder.Companion.getBuilder(context, channelID)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setGroupSummary(true)
                    .setGroup(INVITATION_GROUP_KEY)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setContentIntent(replyPendingIntent);

            String statusBarMessage;
            if (invitationType == 0) {
                statusBarMessage = context.getString(R.string.noti_snackbar_new_invitation);
            } else {
                statusBarMessage = context.getString(R.string.noti_snackbar_new_super_invite_invitation);
            }
            // setOnlyAlertOnce makes the silent re-post in onFinish update the notification
            // without sounding or vibrating again. setAutoCancel removes it on tap, so a tapped
            // invitation is not found when the timer ends.
            NotificationCompat.Builder builder = NotificationBuilder.Companion.getBuilder(context, channelID)
                    .setDefaults(Color.WHITE)
                    .setTicker(statusBarMessage)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                    .setContentIntent(replyPendingIntent)
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_hey_logo))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setGroup(INVITATION_GROUP_KEY)
                    .addAction(R.drawable.ic_hey_logo, context.getString(R.string.btn_accept), acceptPendingIntent);

            int countDownTime = 30;
            if (invitationType == 0)
                countDownTime = 15;
            // The id is taken before the timer is built so that onFinish can find and replace this
            // exact notification.
            int finalNotificationID = getNextNotifId(context);
            CountDownTimer countDownTimer = new CountDownTimer(1, TimeUnit.SECONDS, countDownTime) {
                @Override
                public void onTick(int i) {
                }

                @Override
                public void onFinish() {
                    // Re-posts only while the notification is still active, so one that was
                    // dismissed or tapped is not brought back.
                    StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
                    for (StatusBarNotification notification : activeNotifications) {
                        if (notification.getId() == finalNotificationID) {
                            try {
                                // clearActions changes the captured builder, and the rebuilt
                                // notification keeps all other settings with only the accept
                                // button gone.
                                builder.clearActions();
                                notificationManager.notify(finalNotificationID, builder.build());
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    }
                }
            };
            // Starting the timer before notify does no harm because only onFinish acts, and it
            // runs after the countdown ends.
            countDownTimer.start();

            notificationManager.notify(INVITATION_GROUP_ID, summaryBuilder.build());
            notificationManager.notify(finalNotificationID, builder.build());

            Bundle analyticsParams = new Bundle();
            analyticsParams.putString("notification_type", NotificationType.invitation_received.name());
            FirebaseAnalytics.getInstance(context).logEvent("push_notification_received", analyticsParams);
        } catch (NullPointerException e) {
            Log.e(TAG, "Invalid notification manager", e);
        }
    }

    /**
     * Posts account notifications about subscription payments, but only when the stored user id is
     * set and equals the message's candidate id. ON_HOLD opens the store's subscription page for
     * the product. RECOVERED opens EnrollActivity in a cleared task. Every other status posts
     * nothing.
     */
    private static void notifyUserPaymentModified(IapPaymentMessage iapPaymentMessage, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "heymandi",
                Context.MODE_PRIVATE);
        long cid = sharedPreferences.getLong("cid", -1);
        if (cid == -1 || cid != iapPaymentMessage.getCandidateID()) {
            /* Current user id does not match payment user's id*/
            return;
        }


        IapPaymentMessage.IapPaymentStatus paymentStatus
                = IapPaymentMessage.IapPaymentStatus.fromString(iapPaymentMessage.getNotificationType());

        String notificationContent;
        PendingIntent notificationClickIntent;

        switch (paymentStatus) {
            case ON_HOLD: {
                notificationContent = context.getString(R.string.push_account_payment_on_hold);
                // The product id fills the placeholder in the subscription URL, so the page opens
                // on that product.
                String url = String.format(PLAY_STORE_SUBSCRIPTION_URL, iapPaymentMessage.getProductID());
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                // Without FLAG_UPDATE_CURRENT a matching PendingIntent is reused as it is. Because
                // the URL is the intent's data, a different product still gets its own match.
                notificationClickIntent =
                        PendingIntent.getActivity(
                                context,
                                REQUEST_CODE_PLAY_STORE,
                                intent,
                                PendingIntent.FLAG_IMMUTABLE
                        );
            }
            break;
            case RECOVERED:
                notificationContent = context.getString(R.string.push_account_payment_recovered);

                Intent onTapIntent = new Intent(context, EnrollActivity.class);
                onTapIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                notificationClickIntent =
                        PendingIntent.getActivity(
                                context,
                                REQUEST_CODE_ENROL,
                                onTapIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        );
                break;
            default:
                // Don't generate new notification
                return;
        }


        try {
            String channelID = context.getString(R.string.account_notification_channel_id);
            String channelName = context.getString(R.string.push_account_channel_name);
            String channelDescription = context.getString(R.string.push_account_channel_description);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            // Account notices use default importance and no vibration, unlike the chat and
            // invitation channels.
            NotificationChannel channel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(channelDescription);
            channel.enableLights(true);
            channel.enableVibration(false);
            notificationManager.createNotificationChannel(channel);

            NotificationCompat.Builder summaryBuilder = NotificationBuilder.Companion.getBuilder(context, channelID)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(notificationContent)
                    .setGroup(ACCOUNT_GROUP_KEY)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationContent))
                    .setContentIntent(notificationClickIntent)
                    .setGroupSummary(true);

            Notification defaultNotification = NotificationBuilder.Companion.getBuilder(context, channelID)
                    .setDefaults(4)
                    .setContentIntent(notificationClickIntent)
                    .setTicker(notificationContent)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(notificationContent)
                    .setGroup(ACCOUNT_GROUP_KEY)
                    .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationContent))
                    .build();

            // The account summary id is shared with referral notices, so whichever arrives last
            // sets the summary text.
            notificationManager.notify(ACCOUNT_GROUP_ID, summaryBuilder.build());
            // The id comes from the payment status, so a second notice with the same status
            // replaces the first instead of stacking.
            notificationManager.notify(paymentStatus.getValue(), defaultNotification);

            Bundle analyticsParams = new Bundle();
            analyticsParams.putString("notification_type", NotificationType.payment_related.name());
            FirebaseAnalytics.getInstance(context).logEvent("push_notification_received", analyticsParams);
        } catch (NullPointerException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(TAG, "Invalid notification manager", e);
        }
    }

    /**
     * Announces a granted referral reward with the referee's email filled into the body. Tapping
     * opens EnrollActivity and then MainActivity on page 2, built as one back stack by
     * TaskStackBuilder under REQUEST_CODE_PROFILE.
     */
    private static void notifyUserRefereeAccepted(HeadlineReferralRewardGranted rewardGranted, Context context) {
        String notificationContent = context.getString(R.string.push_referral_accepted_body, rewardGranted.getRefereeEmail());

        Intent fairSwapIntent = new Intent(context, EnrollActivity.class);

        Intent onTapIntent = new Intent(context, MainActivity.class);
        onTapIntent.putExtra(EXTRA_FROM_NOTIFICATION, NotificationType.referral_reward_granted.getValue());
        onTapIntent.putExtra("VIEW_PAGER_POSITION_EXTRA", 2);

        PendingIntent resultPendingIntent = TaskStackBuilder.create(context)
                .addNextIntent(fairSwapIntent)
                .addNextIntent(onTapIntent).getPendingIntent(REQUEST_CODE_PROFILE, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        try {
            String channelID = context.getString(R.string.account_notification_channel_id);
            String channelName = context.getString(R.string.push_account_channel_name);
            String channelDescription = context.getString(R.string.push_account_channel_description);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            NotificationChannel channel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(channelDescription);
            channel.enableLights(true);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);

            NotificationCompat.Builder summaryBuilder = NotificationBuilder.Companion.getBuilder(context, channelID)
                    .setContentTitle(context.getString(R.string.push_referral_accepted_title))
                    .setContentText(notificationContent)
                    .setGroup(ACCOUNT_GROUP_KEY)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationContent))
                    .setContentIntent(resultPendingIntent)
                    .setGroupSummary(true);

            Notification defaultNotification = NotificationBuilder.Companion.getBuilder(context, channelID)
                    .setDefaults(4)
                    .setContentIntent(resultPendingIntent)
                    .setTicker(notificationContent)
                    .setContentTitle(context.getString(R.string.push_referral_accepted_title))
                    .setContentText(notificationContent)
                    .setGroup(ACCOUNT_GROUP_KEY)
                    .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationContent))
                    .build();

            notificationManager.notify(ACCOUNT_GROUP_ID, summaryBuilder.build());
            // A fresh counter id per grant keeps each reward as its own notification under the
            // shared account summary.
            notificationManager.notify(getNextNotifId(context), defaultNotification);

            Bundle analyticsParams = new Bundle();
            analyticsParams.putString("notification_type", NotificationType.referral_reward_granted.name());
            FirebaseAnalytics.getInstance(context).logEvent("push_notification_received", analyticsParams);
        } catch (NullPointerException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(TAG, "Invalid notification manager", e);
        }
    }

    /**
     * Posts a notification whose title and body come from the push's separate "notification"
     * object. The data object is attached to the tap intent for MainActivity. Unlike the other
     * builders, it has no try block, so an exception propagates to the catch in
     * processRemoteMessage, which records it.
     */
    private static void notifyUserZlipNotification(ZlipNotificationData data, ZlipNotificationBody notification, Context context) {
        int nextNotifId = getNextNotifId(context);
        Intent fairSwapIntent = new Intent(context, EnrollActivity.class);

        Intent onTapIntent = new Intent(context, MainActivity.class);
        onTapIntent.putExtra(EXTRA_FROM_NOTIFICATION, NotificationType.zlip.getValue());
        onTapIntent.putExtra("VIEW_PAGER_POSITION_EXTRA", 0);
        onTapIntent.putExtra("ZLIP_NOTIFICATION_DATA", data);

        Intent[] replyIntents = {fairSwapIntent, onTapIntent};

        // All of these notifications share REQUEST_CODE_ZLIP and equal intents. With
        // FLAG_UPDATE_CURRENT, the newest push's ZLIP_NOTIFICATION_DATA replaces the extras of
        // every one still shown, so tapping an older one delivers the latest data.
        PendingIntent replyPendingIntent =
                PendingIntent.getActivities(context,
                        REQUEST_CODE_ZLIP,
                        replyIntents,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The ticker reuses the title because the payload carries no separate status-bar text.
        String statusBarMessage = notification.getTitle();
        String title = notification.getTitle();
        String message = notification.getBody();

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        String channelID = context.getString(R.string.zlip_notification_channel_id);
        String channelName = context.getString(R.string.push_zlip_channel_name);
        String channelDescription = context.getString(R.string.push_zlip_channel_description);

        NotificationChannel channel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(channelDescription);
        channel.enableLights(true);
        channel.enableVibration(false);
        notificationManager.createNotificationChannel(channel);

        NotificationCompat.Builder summaryBuilder = NotificationBuilder.Companion.getBuilder(context, context.getString(R.string.zlip_notification_channel_id))
                .setContentTitle(title)
                .setContentText(message)
                .setGroup(ZLIP_GROUP_KEY)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(replyPendingIntent)
                .setGroupSummary(true);

        Notification defaultNotification = NotificationBuilder.Companion.getBuilder(context, context.getString(R.string.zlip_notification_channel_id))
                .setDefaults(1)
                .setContentIntent(replyPendingIntent)
                .setTicker(statusBarMessage)
                .setContentTitle(title)
                .setContentText(message)
                .setCategory(NotificationCompat.CATEGORY_EVENT)
                .setGroup(ZLIP_GROUP_KEY)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_hey_logo))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .build();

        notificationManager.notify(ZLIP_GROUP_ID, summaryBuilder.build());
        // The counter id, taken at the top of the method, keeps each push as its own notification
        // under the one ZLIP summary.
        notificationManager.notify(nextNotifId, defaultNotification);

        Bundle analyticsParams = new Bundle();
        analyticsParams.putString("notification_type", NotificationType.zlip.name());
        FirebaseAnalytics.getInstance(context).logEvent("push_notification_received", analyticsParams);
    }

    /**
     * Stores a chat message delivered by push and shows it. The conversation is found by the
     * numeric thread id, or by the sender's uid when the thread is missing, non-numeric or "0".
     * The message is stored at most once per xmpp id, with the unread count and last message
     * updated in the same write. A notification is posted only when the message was new.
     */
    private void processFcmChatMessage(FCMChatMessage fcmChatMessage) {
        RealmMessage chatMessage = new RealmMessage();
        chatMessage.load(fcmChatMessage);

        String threadId = fcmChatMessage.getThread();
        int conversationId = 0;
        Box<Conversation> conversationBox = ObjectBox.get().boxFor(Conversation.class);
        Box<RealmMessage> messageBox = ObjectBox.get().boxFor(RealmMessage.class);
        Conversation conversation = null;
        // A thread that does not parse as an integer is treated like a missing one, so the lookup
        // below falls back to the sender.
        try {
            conversationId = Integer.parseInt(threadId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            threadId = null;
        }
        if (threadId == null || threadId.equals("0")) {
            // Takes the first conversation in which a user with the sender's uid is either the
            // invitor or the chosen side.
            List<ConversationUser> conversationUsers = ObjectBox.get().boxFor(ConversationUser.class).query(ConversationUser_.uid.equal(fcmChatMessage.getFrom())).build().find();
            for (ConversationUser user : conversationUsers) {
                conversation = conversationBox.query(Conversation_.invitorId.equal(user.getId())
                        .or(Conversation_.chosenId.equal(user.getId()))).build().findFirst();
                if (conversation != null) {
                    break;
                }
            }
        } else {
            conversation = conversationBox.query(Conversation_.id.equal(conversationId)).build().findFirst();
        }
        if (conversation == null) {
            // Thrown on purpose: processRemoteMessage catches Exception around this call, records
            // it, and in the fallback path moves on to the next payload format.
            throw new NullPointerException("Cannot find valid invitation of sender id: " + fcmChatMessage.getFrom());
        }

        chatMessage.setConversation(conversation);
        ConversationUser chosen = conversation.getChosen();
        ConversationUser invitor = conversation.getInvitor();
        if (chosen == null || invitor == null) {
            throw new NullPointerException("Broken ConversationUser relation for conversation id="
                    + conversation.getId());
        }

        String toMessage;
        long cid = 0;
        // When the sender is the chosen side, the title comes from chosenMessage and the chosen
        // user's cid is passed on; otherwise both come from the invitor.
        if (chosen.getUid().equals(chatMessage.getFrom())) {
            toMessage = conversation.getChosenMessage();
            cid = chosen.getCid();
        } else {
            toMessage = conversation.getInvitorMessage();
            cid = invitor.getCid();
        }
        String body = chatMessage.getBody();
        int finalConversationId = conversation.getId();
        long finalCid = cid;
        // The one-element array is a mutable flag that the transaction lambda can set, since
        // locals captured by a lambda must be effectively final.
        boolean[] isNewMessage = {false};
        // The duplicate check and the put share one write transaction, so a second delivery with
        // the same xmpp id sees the first and is skipped, and the unread count rises once.
        ObjectBox.get().runInTx(() -> {
                    if (messageBox.query(RealmMessage_.xmpp.equal(chatMessage.getXmpp())).build().count() < 1) {
                        messageBox.put(chatMessage);
                        Conversation tmpConversation = conversationBox.query(Conversation_.id.equal(finalConversationId)).build().findFirst();
                        // If the conversation was deleted meanwhile, the message is still stored
                        // but the flag stays false, so no notification appears.
                        if (tmpConversation != null) {
                            tmpConversation.setUnread(tmpConversation.getUnread() + 1);
                            tmpConversation.setLastMessageTimestamp(chatMessage.getTimestamp());
                            tmpConversation.setLastMessage(chatMessage);
                            conversationBox.put(tmpConversation);
                            isNewMessage[0] = true;
                        }
                    }
                }
        );
        if (isNewMessage[0]) {
            // The notification is built outside the transaction to keep the database write short.
            notifyUser(toMessage, body, finalCid, finalConversationId, CustomFirebaseMessagingService.this);
        }
    }

    /**
     * data is the JSON payload, dataTypeExtra is the raw "data_type" value, and messageData is the
     * full push map that carries extra keys. Routing by type returns as soon as a handler
     * succeeds. A parse failure, a null result or a usage with no matching branch falls through to
     * the format-guessing block at the end instead of dropping the push.
     */
    private void processRemoteMessage(String data, String dataTypeExtra, Map<String, String> messageData) {
        if (dataTypeExtra != null) {
            String[] types = dataTypeExtra.split("/");
            // The text before and after "/" must equal a constant name, as in
            // "alert/conversation". An unknown name throws IllegalArgumentException, and a value
            // without "/" throws ArrayIndexOutOfBoundsException. onMessageReceived catches both
            // and drops the push.
            RemoteMessageDataType dataType = RemoteMessageDataType.valueOf(types[0]);
            DataTypeUsage usage = DataTypeUsage.valueOf(types[1]);
            switch (dataType) {
                // Within alert, the usage checks are independent ifs. A usage that matches none of
                // them reaches the break and then the fallback block.
                case alert:
                    if (usage.equals(DataTypeUsage.invitation)) {
                        try {
                            ServerMessage serverMessage = mGson.fromJson(data, ServerMessage.class);
                            if (serverMessage != null) {
                                processServerMessage(serverMessage);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                    if (usage.equals(DataTypeUsage.conversation)) {
                        try {
                            FCMChatMessage fcmChatMessage = mGson.fromJson(data, FCMChatMessage.class);
                            if (fcmChatMessage != null) {
                                processFcmChatMessage(fcmChatMessage);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                    if (usage.equals(DataTypeUsage.photo)) {
                        try {
                            FcmFairSwapMessage fcmChatMessage = mGson.fromJson(data, FcmFairSwapMessage.class);
                            if (fcmChatMessage != null) {
                                notifyUserFairSwapEvent(fcmChatMessage, CustomFirebaseMessagingService.this);
                                return;
                            }
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                    }
                    if (usage.equals(DataTypeUsage.referral)) {
                        try {
                            ServerMessage message = mGson.fromJson(data, ServerMessage.class);
                            if (message != null) {
                                // A message that is not a HeadlineReferralRewardGranted throws
                                // ClassCastException here, and the catch below records it.
                                notifyUserRefereeAccepted((HeadlineReferralRewardGranted) message.getMessage(), CustomFirebaseMessagingService.this);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                    break;
                case promotion:
                    if (usage.equals(DataTypeUsage.scheduled)) {
                        try {
                            // Scheduled promotions are not shown now. The raw data and this parser
                            // go to NotificationScheduler, and only an exception from it falls
                            // through to the fallback block.
                            NotificationScheduler.INSTANCE.scheduleNotification(CustomFirebaseMessagingService.this, data, mGson);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                    break;
                case reminder:
                    if (usage.equals(DataTypeUsage.subscription)) {
                        try {
                            IapPaymentMessage iapPaymentMessage = mGson.fromJson(data, IapPaymentMessage.class);
                            if (iapPaymentMessage != null) {
                                notifyUserPaymentModified(iapPaymentMessage, CustomFirebaseMessagingService.this);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                    break;
                case zlip:
                    if (usage.equals(DataTypeUsage.notification)) {
                        try {
                            ZlipNotificationData zlipNotificationData = mGson.fromJson(data, ZlipNotificationData.class);

                            // This payload is split: the main data parses as ZlipNotificationData,
                            // and the title and body arrive as a JSON string under the separate
                            // "notification" key. When that key is absent, fromJson gets null and
                            // returns null, so the check below fails and the push falls through.
                            String additionalPayloadJson = messageData.get("notification");
                            ZlipNotificationBody additionalPayload = mGson.fromJson(additionalPayloadJson, ZlipNotificationBody.class);

                            if (zlipNotificationData != null && additionalPayload != null) {
                                notifyUserZlipNotification(zlipNotificationData, additionalPayload, CustomFirebaseMessagingService.this);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Not handled by its data type: try each known payload format in turn
        try {
            // Gson builds an object for any JSON object, even one with none of the expected
            // fields, so this attempt often returns non-null. A format then counts as failed
            // mainly when processing throws, as processFcmChatMessage does when no conversation
            // matches.
            FCMChatMessage fcmChatMessage = mGson.fromJson(data, FCMChatMessage.class);
            if (fcmChatMessage != null) {
                processFcmChatMessage(fcmChatMessage);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ServerMessage serverMessage = mGson.fromJson(data, ServerMessage.class);
            if (serverMessage != null) {
                processServerMessage(serverMessage);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // This last attempt has no return: whether it posts or not, nothing else is tried.
            IapPaymentMessage iapPaymentMessage = mGson.fromJson(data, IapPaymentMessage.class);
            if (iapPaymentMessage != null) {
                notifyUserPaymentModified(iapPaymentMessage, CustomFirebaseMessagingService.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Acts on server headlines. For a reply_invite with status 1, it stores the new conversation,
     * logs the start, broadcasts its id and notifies the inviter. Status 2 broadcasts -1 to signal
     * rejection. Other statuses do nothing. A receive_invite stores the invitation and shows it.
     * Any other type is ignored.
     */
    private void processServerMessage(ServerMessage serverMessage) {
        HeadlineMessage headlineMessage = serverMessage.getMessage();
        if (headlineMessage.getType() == null) {
            Log.e(TAG, "Error while processing headline message. Data: " + serverMessage.toString());
            return;
        }
        switch (headlineMessage.getType()) {
            case reply_invite: {
                HeadlineReplyInvite replyInvite = (HeadlineReplyInvite) serverMessage.getMessage();
                switch (replyInvite.getStatus()) {
                    case 1:
                        Conversation conversation = replyInvite.getConversation();
                        // The conversation must be initialised before its id is read and before it
                        // is persisted with its users.
                        conversation.init();
                        conversation.toString();//Do not delete this line.
                        Integer conversationId = conversation.getId();
                        // If persisting fails, nothing is broadcast and no notification appears,
                        // so screens never learn of a conversation that is not stored.
                        if (!ObjectBox.persistConversationWithUsers(conversation)) return;
                        Bundle eventParams = new Bundle();
                        if (replyInvite.getInvitationType() == 0) {
                            eventParams.putString("invitation_type", "normal");
                        } else {
                            eventParams.putString("invitation_type", "super");
                        }
                        if (replyInvite.getReplyType() == 0) {
                            eventParams.putString("reply_type", "normal");

                        } else {
                            eventParams.putString("reply_type", "past");
                        }
                        eventParams.putString("action", "invite");
                        eventParams.putString("chatroom_id", String.valueOf(conversationId));
                        FirebaseAnalytics.getInstance(CustomFirebaseMessagingService.this).logEvent("first_start_conversation", eventParams);
                        // FCM_DATA_INTENT_KEY is the broadcast action. LocalBroadcastManager
                        // delivers it only to receivers registered in this process.
                        Intent conversationIntent = new Intent(FCM_DATA_INTENT_KEY);
                        conversationIntent.putExtra("conversation_id", conversationId);
                        mLocalBroadcastManager.sendBroadcast(conversationIntent);
                        // The chosen side's message text is the title, and the conversation id
                        // serves as both the notification id and the id ConversationActivity
                        // opens.
                        notifyUserInvitationAccepted(conversation.getChosenMessage(), conversationId, conversationId, replyInvite.getInvitationType(), CustomFirebaseMessagingService.this);
                        return;
                    case 2:
                        Intent notifyRejectEvent = new Intent(FCM_DATA_INTENT_KEY);
                        // -1 is the rejection marker that receivers see instead of a real
                        // conversation id.
                        notifyRejectEvent.putExtra("conversation_id", -1);
                        mLocalBroadcastManager.sendBroadcast(notifyRejectEvent);
                        return;
                }
            }
            break;
            case receive_invite:
                RealmUtils.createInvitationToRealm(serverMessage);
                HeadlineReceiveInvite headlineReceiveInvite = (HeadlineReceiveInvite) serverMessage.getMessage();
                notifyUserNewInvitation(headlineReceiveInvite.getMessage(), headlineReceiveInvite.getInvitationID(), CustomFirebaseMessagingService.this, headlineReceiveInvite.getInvitationType());
                return;
        }
    }

    /**
     * Fetches the current Firebase token, then passes it to registerDeviceToken and forwards that
     * result. A failed fetch ends in an error with a bare Throwable. Neither path calls
     * onComplete, so subscribers get one value or an error but never completion.
     */
    public static Observable<String> registerCurrentDeviceToken(Context context) {
        return Observable.create(observableEmitter -> {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            if (!task.isSuccessful()) {
                                Log.w(TAG, "getInstanceId failed", task.getException());
                                FirebaseCrashlytics.getInstance().recordException(task.getException());
                                observableEmitter.onError(new Throwable());
                                return;
                            }
                            registerDeviceToken(task.getResult(), context)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(s -> observableEmitter.onNext(s), throwable -> observableEmitter.onError(throwable));
                        }
                    });
        });
    }

    /**
     * Sends the token to the server for the stored region, using the device locale's language tag,
     * and only when every condition holds. A login TOKEN must be stored, the new token must be
     * non-null, the notification preference must be on (it is on when unset), and the token must
     * differ from the saved FCM_TOKEN. For example, a token equal to the saved one fails with
     * "out_of_condition" and makes no network call.
     */
    public static Observable<String> registerDeviceToken(String refreshedToken, Context context) {
        return Observable.create(observableEmitter -> {
            SharedPreferences sharedPreferences = context.getSharedPreferences("heymandi", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (sharedPreferences.getString("TOKEN", null) != null && refreshedToken != null
                    && sharedPreferences.getBoolean("pref_notification", true)
                    && !Objects.equals(sharedPreferences.getString(FCM_TOKEN, null), refreshedToken)) {
                String selectedServerRegion = sharedPreferences.getString("selected_server_region", ServerRegion.ASIA.name());
                // The region falls back to ASIA when none was chosen, so a fresh install talks to
                // that server.
                FetchAPI fetchAPI = new Fetch(selectedServerRegion).getRetrofit().create(FetchAPI.class);
                Locale currentLanguage = context.getResources().getConfiguration().locale;
                fetchAPI.updateDeviceToken(new FcmDeviceTokenBody(refreshedToken, currentLanguage.toLanguageTag()))
                        .retryWhen(new RxUtils.RetryWithDelay(5, 500))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(response -> {
                            int responseCode = response.code();
                            // FCM_TOKEN is written only after the server accepts the token. A
                            // failed call leaves the old value, and the next call sends the token
                            // again.
                            if (responseCode < HttpURLConnection.HTTP_OK || responseCode >= HttpURLConnection.HTTP_MULT_CHOICE) {
                                observableEmitter.onError(new Exception("http_" + responseCode));
                                return;
                            }
                            editor.putString(FCM_TOKEN, refreshedToken);
                            editor.apply();
                            observableEmitter.onNext(refreshedToken);
                        }, throwable -> {
                            FirebaseCrashlytics.getInstance().recordException(throwable);
                            throwable.printStackTrace();
                            observableEmitter.onError(throwable);
                        });
            } else {
                observableEmitter.onError(new Exception("out_of_condition"));
            }
        });
    }

    /**
     * Because both fields are static, this clears the counters for every instance in the process.
     */
    public static void resetUnreadNotificationCount() {
        mUnreadNotificationCount = 0;
        mUnreadNotificationSender.clear();
    }

    /**
     * Builds one Message whose what is the type's value and whose obj is the data, and sends it
     * only to subscribers that listed that type. A RemoteException from one subscriber is logged,
     * and the rest still receive the message.
     */
    private void sendMessageToHandler(XMPPConnectionService.MessageType messageType, Object data) {
        Message message = Message.obtain(null, messageType.getValue(), data);
        Stream.of(mClientHandlers)
                .filter(s -> s.getTypes().contains(messageType))
                .forEach(s -> {
                    try {
                        s.getMessenger().send(message);
                    } catch (RemoteException r) {
                        Log.e(TAG, "Unable to send message to client", r);
                    }
                });
    }

    /**
     * Deletes the Firebase token and then reports a null token to the server for the stored
     * region. Unlike registerDeviceToken, any response the server returns, whatever its code,
     * removes FCM_TOKEN and emits HTTP_OK. With FCM_TOKEN gone, the next registerDeviceToken call
     * sends its token even if it matches the old one. Only a failed call after retries, or an
     * exception thrown while setting up, ends in an error.
     */
    public static Observable unregisterFCMToken(Context context) {
        return Observable.create((observableEmitter) -> {
            try {
                FirebaseMessaging.getInstance().deleteToken();
                final SharedPreferences sharedPreferences = context.getSharedPreferences("heymandi", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                String selectedServerRegion = sharedPreferences.getString("selected_server_region", ServerRegion.ASIA.name());
                FetchAPI fetchAPI = new Fetch(selectedServerRegion).getRetrofit().create(FetchAPI.class);
                // The locale comes from LanguageUtils here, while registerDeviceToken reads it
                // from the resources configuration.
                Locale currentLanguage = LanguageUtils.Companion.locale(context);
                fetchAPI.updateDeviceToken(new FcmDeviceTokenBody(null, currentLanguage.toLanguageTag()))
                        .retryWhen(new RxUtils.RetryWithDelay(5, 500))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(response -> {
                            int responseCode = response.code();
                            editor.remove(FCM_TOKEN).apply();
                            observableEmitter.onNext(HttpURLConnection.HTTP_OK);
                        }, throwable -> {
                            FirebaseCrashlytics.getInstance().recordException(throwable);
                            throwable.printStackTrace();
                            observableEmitter.onError(throwable);
                        });
            } catch (Exception ex) {
                observableEmitter.onError(ex);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any push is handled, because processServerMessage broadcasts through
        // this manager.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Objects.toString(remoteMessage.getData());
        // A push with an empty data map, such as a notification-only message, is ignored.
        if (data.size() == 0) return;
        // The "data" value is a JSON string. Parsing it and writing it back out turns lenient
        // input into standard JSON for the typed parsers. When the key is absent, fromJson returns
        // null and the "message" value is used instead.
        JsonObject jsonObject = mGson.fromJson(data.get("data"), JsonObject.class);
        String messageContent = jsonObject != null ? jsonObject.toString() : data.get("message");
        // Only these three exception types are caught here; the type-routing errors named in
        // processRemoteMessage are among them.
        try {
            processRemoteMessage(messageContent
                    , data.get("data_type")
                    , data);
        } catch (
                NullPointerException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Firebase calls this when the token changes. The new token goes to AppsFlyerLib for uninstall
     * tracking and is then registered with the server. Any error, including "out_of_condition", is
     * only logged.
     */
    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), refreshedToken);
        registerDeviceToken(refreshedToken, CustomFirebaseMessagingService.this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(s -> { }, throwable -> Log.w(TAG, "Device token not registered", throwable));
    }

    /**
     * processRemoteMessage resolves these with valueOf, which matches the constant name, not
     * value. The two are equal here, so renaming a constant changes which "data_type" prefixes are
     * accepted.
     */
    private enum RemoteMessageDataType {
        alert("alert"),
        promotion("promotion"),
        reminder("reminder"),
        zlip("zlip");

        private String value;

        RemoteMessageDataType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Matched the same way, by constant name, from the text after "/" in "data_type".
     */
    private enum DataTypeUsage {
        photo("photo"),
        invitation("invitation"),
        conversation("conversation"),
        subscription("subscription"),
        scheduled("scheduled"),
        referral("referral"),
        notification("notification");

        private String value;

        DataTypeUsage(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The integer value travels as the EXTRA_FROM_NOTIFICATION extra, and the receiving screen
     * maps it back with fromInteger. The name is the analytics "notification_type" value.
     */
    public enum NotificationType {
        invitation_received(0),
        normal_invite_accepted(1),
        super_invite_accepted(2),
        conversation_message(3),
        promotional(4),
        payment_related(5),
        referral_reward_granted(6),
        zlip(7),
        zlip_promotional(8);

        private Integer value;

        NotificationType(int value) {
            this.value = value;
        }

        /**
         * Returns the same value as getValue, through the enum itself instead of an instance call.
         */
        static Integer getTypeValue(NotificationType type) {
            return type.value;
        }

        public Integer getValue() {
            return value;
        }

        /**
         * Must match the constructor values case by case. Any number outside 0 to 8, such as 9 or
         * -1, returns null, so callers must handle a missing type.
         */
        public static NotificationType fromInteger(int value) {
            switch (value) {
                case 0:
                    return invitation_received;
                case 1:
                    return normal_invite_accepted;
                case 2:
                    return super_invite_accepted;
                case 3:
                    return conversation_message;
                case 4:
                    return promotional;
                case 5:
                    return payment_related;
                case 6:
                    return referral_reward_granted;
                case 7:
                    return zlip;
                case 8:
                    return zlip_promotional;
                default:
                    return null;
            }
        }
    }

    /**
     * Takes subscription requests from clients. The message's what selects the action, and its obj
     * carries the subscription or the class type to remove.
     */
    private class MessengerHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Maps msg.what back to the MessageType whose value equals it.
            XMPPConnectionService.MessageType messageType =
                    Stream.of(XMPPConnectionService.MessageType.values())
                            .filter(m -> m.getValue() == msg.what).single();

            switch (messageType) {
                case subscribe:
                    try {
                        XMPPConnectionService.Subscription handler = (XMPPConnectionService.Subscription) msg.obj;
                        // The subscription is stored as sent, and sendMessageToHandler later uses
                        // its types and messenger.
                        mClientHandlers.add(handler);
                    } catch (ClassCastException c) {
                        Log.e(TAG, "Unable to cast to Class<?>", c);
                    }
                    break;
                case unsubscribe:
                    try {
                        // Finds the subscription by reference equality between its class type and
                        // msg.obj, so the caller must send the same class object it subscribed
                        // with.
                        XMPPConnectionService.Subscription unsubscribe = Stream.of(mClientHandlers)
                                .filter(s -> s.getClassType() == msg.obj)
                                .single();
                        if (unsubscribe != null) {
                            mClientHandlers.remove(unsubscribe);
                        }
                    } catch (ClassCastException c) {
                        Log.e(TAG, "Unable to cast to Class<?>", c);
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
