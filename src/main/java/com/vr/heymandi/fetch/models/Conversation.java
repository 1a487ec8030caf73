/*
 * Stores one chat between an invitor and a chosen user as an ObjectBox entity, together with read
 * and sync timestamps, a typed draft and the state of a photo exchange ("fair swap"). The related
 * ConversationUser and RealmMessage objects are held both as transient references and as stored
 * long ids. Each getter loads its object from the store on first use, and each setter keeps the id
 * in step with the reference. setFairSwapStatusAndCreateSystemMessage turns a new fair-swap status
 * into at most one matching system message per conversation and then records the status. The
 * nested Gson handler builds a Conversation from server JSON that can arrive in several shapes,
 * and writes a reduced JSON form that its own deserializer can read back.
 */
package com.vr.heymandi.fetch.models;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.vr.heymandi.controller.candidate.Candidate;
import com.vr.heymandi.controller.conversation.RealmMessage;
import com.vr.heymandi.controller.conversation.RealmMessage_;
import com.vr.heymandi.controller.conversation.fairSwap.FairSwapStatus;
import com.vr.heymandi.socket.models.HeadlineReplyInvite;
import com.vr.heymandi.utils.ConversationUtils;
import com.vr.heymandi.utils.ObjectBox;

import io.objectbox.Box;
import io.objectbox.annotation.Entity;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * ObjectBox skips transient fields, so each object reference below has a plain long id beside it;
 * that id is what gets persisted and what the lazy getters read.
 */
@Entity
public class Conversation {
    /**
     * Server-side conversation id. equals and hashCode use only this field, and the system-message
     * queries match it against conversationServerId. It stays null until load or the deserializer
     * sets it.
     */
    private Integer id;

    /**
     * Creation time. getTimestamp substitutes the current time when this is null.
     */
    private Date timestamp;

    private transient ConversationUser invitor;

    /**
     * Local store id, kept apart from the server id above. Equality never looks at it.
     */
    private long _id;

    /**
     * Zero means no invitor is linked, and getInvitor then returns null without touching the
     * store.
     */
    private long invitorId;

    private transient ConversationUser chosen;

    private long chosenId;

    private String invitorMessage;

    private String chosenMessage;


    /**
     * Nullable. getClosed and getIsClosed both return this same field, null included.
     */
    private Boolean isClosed;

    /**
     * Nullable. isPinned() treats null as not pinned, while getIsPinned returns the raw value.
     */
    private Boolean isPinned;

    private Boolean isSuspectMessageReported;


    private transient RealmMessage lastMessage;

    /**
     * Zero means no last message; setLastMessage keeps this in step with the transient reference.
     */
    private long lastMessageId;

    private transient RealmMessage lastFairSwapCountedMessage;
    private long lastFairSwapCountedMessageId;

    // last timestamp a realm message have been seen by user
    private Date lastReadTimestamp;

    // last message model timestamp
    private Date lastMessageTimestamp;

    /**
     * The deserializer starts this at the conversation timestamp.
     */
    private Date lastSyncMessageTimestamp;

    private Date pinnedTime;


    private Integer invitationType;

    private String typedText;

    /**
     * Counters and fair-swap fields start at these defaults in every new instance, including ones
     * built by the deserializer, which never overwrites them.
     */
    private Integer unread = 0;
    private Integer fairSwapStatus = 0;
    /**
     * Only ever raised through setFairSwapProgress, which ignores values that are not higher.
     */
    private Integer fairSwapProgress = 0;
    private Boolean shouldShowFairSwapPinMsg = true;
    private Integer fairSwapMaxProgress = 100;
    private Integer fairSwapUpdateLoadedCount = 0;
    private Integer fairSwapPhotoViewedCount = 0;

    // is first enter specific conversation screen
    private boolean isFirstEnter = true;

    // for rest pull more message
    private Long restFetchedFloorMicros = null;

    /**
     * The deserializer creates instances through this constructor, so the field defaults above are
     * its starting state.
     */
    public Conversation() {

    }

    /**
     * Two conversations are equal when their server ids match. Two instances whose ids are both
     * null also compare equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Conversation &&
                Objects.equals(((Conversation) o).id, this.id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    /**
     * Loads the user from the store only when no reference is cached and the id is nonzero. If the
     * store has no such id, Box.get returns null, nothing is cached, and the lookup repeats on the
     * next call.
     */
    public ConversationUser getChosen() {
        if (chosen == null && chosenId != 0) {
            chosen = ObjectBox.get().boxFor(ConversationUser.class)
              .get(chosenId);
        }
        return chosen;
    }

    public long getChosenId() {
        return chosenId;
    }

    public String getChosenMessage() {
        return chosenMessage;
    }

    public Boolean getClosed() {
        return isClosed;
    }

    public Integer getFairSwapMaxProgress() {
        return fairSwapMaxProgress;
    }

    public Integer getFairSwapPhotoViewedCount() {
        return fairSwapPhotoViewedCount;
    }

    public Integer getFairSwapProgress() {
        return fairSwapProgress;
    }

    public Integer getFairSwapStatus() {
        return fairSwapStatus;
    }

    public Integer getFairSwapUpdateLoadedCount() {
        return fairSwapUpdateLoadedCount;
    }

    public Integer getId() {
        return id;
    }

    public Integer getInvitationType() {
        return invitationType;
    }

    public ConversationUser getInvitor() {
        if (invitor == null && invitorId != 0) {
            invitor = ObjectBox.get().boxFor(ConversationUser.class)
              .get(invitorId);
        }
        return invitor;
    }

    public long getInvitorId() {
        return invitorId;
    }

    public String getInvitorMessage() {
        return invitorMessage;
    }

    public Boolean getIsClosed() {
        return isClosed;
    }

    public Boolean getIsPinned() {
        return isPinned;
    }

    /**
     * Same lazy load and cache as the user getters, but from the RealmMessage box.
     */
    public RealmMessage getLastFairSwapCountedMessage() {
        if (lastFairSwapCountedMessage == null && lastFairSwapCountedMessageId != 0) {
            lastFairSwapCountedMessage = ObjectBox.get().boxFor(RealmMessage.class)
              .get(lastFairSwapCountedMessageId);
        }
        return lastFairSwapCountedMessage;
    }

    public long getLastFairSwapCountedMessageId() {
        return lastFairSwapCountedMessageId;
    }

    public RealmMessage getLastMessage() {
        if (lastMessage == null && lastMessageId != 0) {
            lastMessage = ObjectBox.get().boxFor(RealmMessage.class)
              .get(lastMessageId);
        }
        return lastMessage;
    }

    public long getLastMessageId() {
        return lastMessageId;
    }

    /**
     * Falls back to getTimestamp, which itself falls back to the current time, so this never
     * returns null.
     */
    public Date getLastMessageTimestamp() {
        return this.lastMessageTimestamp != null ? this.lastMessageTimestamp : getTimestamp();
    }

    public Date getLastReadTimestamp() {
        return lastReadTimestamp;
    }

    public Date getLastSyncMessageTimestamp() {
        return lastSyncMessageTimestamp;
    }

    public Date getPinnedTime() {
        return pinnedTime;
    }

    public Long getRestFetchedFloorMicros() {
        return restFetchedFloorMicros;
    }

    public Boolean getShouldShowFairSwapPinMsg() {
        return shouldShowFairSwapPinMsg;
    }

    /**
     * When no timestamp is set, each call builds a fresh Date, so two calls can return different
     * instants.
     */
    public Date getTimestamp() {
        return timestamp != null ? timestamp : new Date();
    }

    public String getTypedText() {
        return typedText;
    }

    public Integer getUnread() {
        return unread;
    }

    public long get_id() {
        return _id;
    }

    /**
     * Copies each user's message into the conversation and seeds the last-message time. Both users
     * must resolve: if getInvitor or getChosen returns null, this throws a NullPointerException.
     */
    public void init(){
        setLastMessageTimestamp(getTimestamp());
        setInvitorMessage(getInvitor().getMessage());
        setChosenMessage(getChosen().getMessage());
    }

    public boolean isFirstEnter() {
        return isFirstEnter;
    }

    public boolean isPinned() {
        return isPinned != null && isPinned;
    }

    public Boolean isSuspectMessageReported() {
        return isSuspectMessageReported;
    }

    /**
     * Fills a new, open conversation from a socket invite: the server id, the current time, and
     * the receiver as the chosen user. The invitor is left untouched.
     */
    public void load(HeadlineReplyInvite headlineReplyInvite) {
        id = headlineReplyInvite.getConversationID();
        isClosed = false;
        timestamp = new Date();

        int gender;
        try {
            // A gender that is not numeric, for example an empty string, is recorded as -1 instead
            // of aborting the load.
            gender = Integer.parseInt(headlineReplyInvite.getReceiver().getGender());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            gender = -1;
        }

        Gson gson = new Gson();
        String nftProfileJson = null;
        // The NFT profile object is stored on the user as a JSON string. It stays null when the
        // receiver has none.
        if (headlineReplyInvite.getReceiver().getNftProfile() != null) {
            nftProfileJson = gson.toJson(headlineReplyInvite.getReceiver().getNftProfile());
        }


        setChosen(new ConversationUser(headlineReplyInvite.getReceiver().getUser().getUid(),
          headlineReplyInvite.getReceiver().getId(),
          headlineReplyInvite.getReceiver().getMessage(),
          headlineReplyInvite.getReceiver().getTimestamp(),
          headlineReplyInvite.getReceiver().getPremiumType(),
          headlineReplyInvite.getReceiver().getTags(),
          headlineReplyInvite.getReceiver().getDistance(),
          gender,
          headlineReplyInvite.getReceiver().getAddress(),
          headlineReplyInvite.getReceiver().getAgeProfile(),
          nftProfileJson));
        // Shares the same Date instance as timestamp, so the conversation sorts by its creation
        // time until a message arrives.
        lastMessageTimestamp = timestamp;
    }

    /**
     * Passing null clears the id to 0, after which getChosen returns null and does not query the
     * store.
     */
    public void setChosen(ConversationUser chosen) {
        this.chosen = chosen;
        this.chosenId = chosen != null ? chosen.getId() : 0;
    }

    public void setChosenMessage(String chosenPublicMessage) {
        this.chosenMessage = chosenPublicMessage;
    }

    public void setClosed(Boolean closed) {
        isClosed = closed;
    }

    public void setFairSwapMaxProgress(Integer fairSwapMaxProgress) {
        this.fairSwapMaxProgress = fairSwapMaxProgress;
    }

    public void setFairSwapPhotoViewedCount(Integer fairSwapPhotoViewedCount) {
        this.fairSwapPhotoViewedCount = fairSwapPhotoViewedCount;
    }

    /**
     * Progress only moves forward. From 40, a call with 30 or 40 leaves it at 40, while 60 sets it
     * to 60. A null argument throws on unboxing.
     */
    public void setFairSwapProgress(Integer newProgress) {
        if (newProgress <= fairSwapProgress) {
            return;
        }
        fairSwapProgress = newProgress;
    }

    public void setFairSwapStatus(Integer fairSwapStatus) {
        this.fairSwapStatus = fairSwapStatus;
    }

    /**
     * Derives a system-message body from the new status and from whether cid belongs to the
     * invitor or the chosen user. It stores that message unless an equivalent one already exists
     * for this conversation, then saves the status. Statuses with no message are saved directly.
     * The pin-message flag is set back to true on every call.
     */
    public void setFairSwapStatusAndCreateSystemMessage(Integer newFairSwapStatus, Long cid) {
        FairSwapStatus status = FairSwapStatus.Companion.fromInteger(newFairSwapStatus);
        setShouldShowFairSwapPinMsg(true);
        // The two upload cases keep this counterpart body unless cid matches the uploading side,
        // in which case they switch to the self variant.
        String systemMsgBody = "SYSTEM_MESSAGE_PHOTO_EXCHANGE_COUNTERPART_UPLOADED";
        switch (status) {
            case invitor_uploaded:
                // Example: the status is invitor_uploaded and cid equals the invitor's cid, so the
                // body becomes SELF_UPLOADED. With any other cid it stays COUNTERPART_UPLOADED.
                if (cid.equals(this.getInvitor().getCid())) {
                    systemMsgBody = "SYSTEM_MESSAGE_PHOTO_EXCHANGE_SELF_UPLOADED";
                }
                break;
            case chosen_uploaded:
                if (cid.equals(this.getChosen().getCid())) {
                    systemMsgBody = "SYSTEM_MESSAGE_PHOTO_EXCHANGE_SELF_UPLOADED";
                }
                break;
            case both_side_uploaded:
                systemMsgBody = "SYSTEM_MESSAGE_PHOTO_EXCHANGE_BOTH_UPLOADED";
                break;
            case max_progress_reached:
                systemMsgBody = "SYSTEM_MESSAGE_PHOTO_EXCHANGE_MAX_PROGRESS_REACHED";
                break;
            case max_progress_reached_instant_by_self:
                systemMsgBody = "SYSTEM_MESSAGE_PHOTO_EXCHANGE_UNLOCKED_INSTANT_BY_SELF";
                break;
            case max_progress_reached_instant_by_other:
                systemMsgBody = "SYSTEM_MESSAGE_PHOTO_EXCHANGE_UNLOCKED_INSTANT_BY_OTHER";
                break;
            case invitor_photo_viewed:
            // Both viewed cases pick between two bodies by asking whether cid is the side whose
            // photo was viewed. If it is, the counterpart viewed this user's photo; otherwise this
            // user viewed the counterpart's.
            case chosen_photo_viewed: {
                if (status == FairSwapStatus.invitor_photo_viewed) {
                    if (cid.equals(this.getInvitor().getCid())) {
                        systemMsgBody = "SYSTEM_MESSAGE_PHOTO_EXCHANGE_COUNTERPART_VIEWED_SELF";
                    } else {
                        systemMsgBody = "SYSTEM_MESSAGE_PHOTO_EXCHANGE_SELF_VIEWED_COUNTERPART";
                    }
                } else {
                    if (cid.equals(this.getChosen().getCid())) {
                        systemMsgBody = "SYSTEM_MESSAGE_PHOTO_EXCHANGE_COUNTERPART_VIEWED_SELF";
                    } else {
                        systemMsgBody = "SYSTEM_MESSAGE_PHOTO_EXCHANGE_SELF_VIEWED_COUNTERPART";
                    }
                }
                // Once the self and counterpart users that ConversationUtils resolves from cid
                // both report photoViewed, the status saved below becomes both_side_viewed. The
                // message body stays the viewed one chosen above.
                ConversationUser counterpartConversationUser = ConversationUtils.getCounterpartConversationUser(cid, this);
                ConversationUser selfConversationUser = ConversationUtils.getSelfConversationUser(cid, this);
                if (counterpartConversationUser.getPhotoViewed() && selfConversationUser.getPhotoViewed()) {
                    status = FairSwapStatus.both_side_viewed;
                }
                break;
            }
            // Any other status creates no message and is saved as it is.
            default:
                systemMsgBody = null;
                break;
        }

        if (systemMsgBody == null) {
            this.fairSwapStatus = status.getStatus();
        } else {
            // Looks up an existing system message in this conversation before inserting, so
            // repeating the same status does not add a duplicate. A second invitor_uploaded call
            // from the same cid finds SELF_UPLOADED and inserts nothing.
            Box<RealmMessage> realmRealmMessages = ObjectBox.get().boxFor(RealmMessage.class);
            RealmMessage query;
            // any instant unlock message counts, whoever unlocked it
            if(systemMsgBody.startsWith("SYSTEM_MESSAGE_PHOTO_EXCHANGE_UNLOCKED_INSTANT")){
                query = realmRealmMessages.query(RealmMessage_.isSystemMessage.equal(true)
                        .and(RealmMessage_.body.startsWith("SYSTEM_MESSAGE_PHOTO_EXCHANGE_UNLOCKED_INSTANT"))
                        .and(RealmMessage_.conversationServerId.equal(this.getId()))).build().findFirst();
            }else{
                query = realmRealmMessages.query(RealmMessage_.isSystemMessage.equal(true)
                        .and(RealmMessage_.body.equal(systemMsgBody))
                        .and(RealmMessage_.conversationServerId.equal(this.getId()))).build().findFirst();
            }
            if (query == null) {
                RealmMessage msg = RealmMessage.createSystemMessage(systemMsgBody, this);
                realmRealmMessages.put(msg);
            }
            if (newFairSwapStatus != FairSwapStatus.both_side_uploaded.getStatus() && status == FairSwapStatus.both_side_uploaded) {
                this.setFairSwapStatusAndCreateSystemMessage(status.getStatus(), cid);
            }

            // Saves the possibly upgraded status, so after the viewed cases this can be
            // both_side_viewed rather than the value passed in.
            this.fairSwapStatus = status.getStatus();
        }
    }

    public void setFairSwapUpdateLoadedCount(Integer fairSwapUpdateLoadedCount) {
        this.fairSwapUpdateLoadedCount = fairSwapUpdateLoadedCount;
    }

    public void setFirstEnter(boolean firstEnter) {
        isFirstEnter = firstEnter;
    }

    public void setInvitationType(Integer invitationType) {
        this.invitationType = invitationType;
    }

    /**
     * Passing null resets invitorId to 0.
     */
    public void setInvitor(ConversationUser invitor) {
        this.invitor = invitor;
        this.invitorId = invitor != null ? invitor.getId() : 0;
    }

    public void setInvitorMessage(String invitorPublicMessage) {
        this.invitorMessage = invitorPublicMessage;
    }

    public void setLastFairSwapCountedMessage(RealmMessage lastFairSwapCountedMessage) {
        this.lastFairSwapCountedMessage = lastFairSwapCountedMessage;
        this.lastFairSwapCountedMessageId = lastFairSwapCountedMessage != null
                ? lastFairSwapCountedMessage.getId() : 0;
    }

    public void setLastMessage(RealmMessage lastMessage) {
        this.lastMessage = lastMessage;
        this.lastMessageId = lastMessage != null ? lastMessage.getId() : 0;
    }

    public void setLastMessageTimestamp(Date lastMessageTimestamp) {
        this.lastMessageTimestamp = lastMessageTimestamp;
    }

    public void setLastReadTimestamp(Date lastReadTimestamp) {
        this.lastReadTimestamp = lastReadTimestamp;
    }

    public void setLastSyncMessageTimestamp(Date lastSyncMessageTimestamp) {
        this.lastSyncMessageTimestamp = lastSyncMessageTimestamp;
    }

    public void setPinned(boolean pinned) {
        isPinned = pinned;
    }

    public void setPinnedTime(Date pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    public void setRestFetchedFloorMicros(Long restFetchedFloorMicros) {
        this.restFetchedFloorMicros = restFetchedFloorMicros;
    }

    public void setShouldShowFairSwapPinMsg(Boolean shouldShowFairSwapPinMsg) {
        this.shouldShowFairSwapPinMsg = shouldShowFairSwapPinMsg;
    }

    public void setSuspectMessageReported(Boolean suspectMessageReported) {
        isSuspectMessageReported = suspectMessageReported;
    }

    public void setTypedText(String typedText) {
        this.typedText = typedText;
    }

    public void setUnread(Integer unread) {
        this.unread = unread;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    /**
     * Converts between server JSON and Conversation. serialize writes the invitor and chosen keys
     * and the zone-less timestamp layout, and deserialize accepts both of these, so its own output
     * reads back.
     */
    public static class ConversationGsonHandler implements JsonDeserializer<Conversation>, JsonSerializer<Conversation> {
        // Keeps only the first three fractional digits, which SimpleDateFormat reads as milliseconds.
        private static String toMillisPrecision(String value) {
            // Needs at least four fractional digits followed by Z: ".123456Z" becomes ".123Z" and
            // ".1234Z" becomes ".123Z". Strings with three or fewer digits, or with no trailing Z,
            // pass through unchanged.
            return value.replaceFirst("\\.(\\d{3})\\d+Z$", ".$1Z");
        }

        @Override
        public Conversation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            Conversation conversation = new Conversation();

            // The id key is required. JsonObject.get returns null when it is missing, and getAsInt
            // then throws.
            conversation.id = jsonObject.get("id").getAsInt();

            // isClosed may arrive as a boolean or as a number; for a number, only 1 counts as
            // closed.
            if (jsonObject.get("isClosed") != null) {
                try {
                    if (jsonObject.get("isClosed").isJsonPrimitive()
                            && jsonObject.get("isClosed").getAsJsonPrimitive().isNumber()) {
                        conversation.isClosed = jsonObject.get("isClosed").getAsInt() == 1;
                    } else {
                        conversation.isClosed = jsonObject.get("isClosed").getAsBoolean();
                    }
                } catch (ClassCastException e) {
                    conversation.isClosed = jsonObject.get("isClosed").getAsInt() == 1;
                }
            }
            // Pinned and suspect-report flags are never read from the JSON and always start false.
            conversation.isPinned = false;
            conversation.isSuspectMessageReported = false;
            Gson gson = new Gson();

            // A cid_invitor object is read as a Candidate and converted. If a NullPointerException
            // occurs during that conversion, for example because the candidate has no user, the
            // same element is read directly as a ConversationUser. Without cid_invitor, the
            // invitor key that serialize writes is used.
            if (jsonObject.get("cid_invitor") != null) {
                Candidate candidate = context.deserialize(jsonObject.get("cid_invitor"), Candidate.class);
                try {
                    int gender;
                    try {
                        gender = Integer.parseInt(candidate.getGender());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        gender = -1;
                    }

                    String nftProfileJson = null;
                    if (candidate.getNftProfile() != null) {
                        nftProfileJson = gson.toJson(candidate.getNftProfile());
                    }
                    conversation.setInvitor(new ConversationUser(
                            candidate.getUser().getUid(),
                            candidate.getId(),
                            candidate.getMessage(),
                            candidate.getTimestamp(),
                            candidate.getPremiumType(),
                            candidate.getTags(),
                            candidate.getDistance(),
                            gender,
                            candidate.getAddress(),
                            candidate.getAgeProfile(),
                            nftProfileJson
                    ));

                    conversation.getInvitor().setPremiumType(candidate.getPremiumType());
                } catch (NullPointerException e) {
                    conversation.setInvitor(context.deserialize(jsonObject.get("cid_invitor"), ConversationUser.class));
                }
            } else {
                conversation.setInvitor(context.deserialize(jsonObject.get("invitor"), ConversationUser.class));
            }

            // Same three-way handling as the invitor, applied to cid_chosen or chosen.
            if (jsonObject.get("cid_chosen") != null) {
                Candidate candidate = context.deserialize(jsonObject.get("cid_chosen"), Candidate.class);
                try {
                    int gender;
                    try {
                        gender = Integer.parseInt(candidate.getGender());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        gender = -1;
                    }

                    String nftProfileJson = null;
                    if (candidate.getNftProfile() != null) {
                        nftProfileJson = gson.toJson(candidate.getNftProfile());
                    }

                    conversation.setChosen(new ConversationUser(
                            candidate.getUser().getUid(),
                            candidate.getId(),
                            candidate.getMessage(),
                            candidate.getTimestamp(),
                            candidate.getPremiumType(),
                            candidate.getTags(),
                            candidate.getDistance(),
                            gender,
                            candidate.getAddress(),
                            candidate.getAgeProfile(),
                            nftProfileJson
                    ));
                } catch (NullPointerException e) {
                    conversation.setChosen(context.deserialize(jsonObject.get("cid_chosen"), ConversationUser.class));
                }
            } else {
                conversation.setChosen(context.deserialize(jsonObject.get("chosen"), ConversationUser.class));
            }

            // Missing public messages become empty strings, never null.
            if (jsonObject.get("cid_chosen_message") != null) {
                conversation.setChosenMessage(context.deserialize(jsonObject.get("cid_chosen_message"), String.class));
            } else {
                conversation.setChosenMessage("");
            }

            if (jsonObject.get("cid_invitor_message") != null) {
                conversation.setInvitorMessage(context.deserialize(jsonObject.get("cid_invitor_message"), String.class));
            } else {
                conversation.setInvitorMessage("");
            }

            // A missing invitation_type is stored as 0.
            if (jsonObject.get("invitation_type") != null) {
                conversation.setInvitationType(jsonObject.get("invitation_type").getAsInt());
            } else {
                conversation.setInvitationType(0);
            }

            // Its six S letters still count milliseconds, so the fraction must first be trimmed to
            // three digits: ".123" parses as 123 ms.
            DateFormat dateFormatV2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.ENGLISH);
            dateFormatV2.setTimeZone(TimeZone.getTimeZone("UTC"));

            DateFormat dateFormatV1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
            dateFormatV1.setTimeZone(TimeZone.getTimeZone("UTC"));

            // Tries created_at first. If that key is absent, the NullPointerException moves the
            // parse to the timestamp key: the trimmed microsecond layout, then whole seconds, then
            // the layout serialize writes, and finally the current time. If created_at is present
            // but does not parse with fractions, it is retried as whole seconds, and failing that
            // the current time is used. One of the two keys must be present, or the inner read
            // throws.
            try {
                conversation.timestamp = dateFormatV2.parse(toMillisPrecision(jsonObject.get("created_at").getAsString()));
            } catch (NullPointerException e) {
                try {
                    conversation.timestamp = dateFormatV2.parse(toMillisPrecision(jsonObject.get("timestamp").getAsString()));
                } catch (ParseException ex1) {
                    try {
                        conversation.timestamp = dateFormatV1.parse(jsonObject.get("timestamp").getAsString());
                    } catch (ParseException ex2) {
                        // The layout serialize writes (no zone marker; the six digits are the
                        // milliseconds zero-padded), read back as UTC.
                        DateFormat dateFormatWritten = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS", Locale.ENGLISH);
                        dateFormatWritten.setTimeZone(TimeZone.getTimeZone("UTC"));
                        try {
                            conversation.timestamp = dateFormatWritten.parse(jsonObject.get("timestamp").getAsString());
                        } catch (ParseException ex3) {
                            conversation.timestamp = new Date();
                            Log.e(Conversation.class.getName(), "Unable to parse conversation date", ex1);
                        }
                    }
                }
            } catch (ParseException e) {
                try {
                    conversation.timestamp = dateFormatV1.parse(jsonObject.get("created_at").getAsString());
                } catch (ParseException ex) {
                    conversation.timestamp = new Date();
                    Log.e(Conversation.class.getName(), "Unable to parse conversation date", e);
                }
            }
            // Both the last-message and last-sync times start at the creation time, and the
            // conversation is treated as not yet entered.
            conversation.lastMessageTimestamp = conversation.timestamp;
            conversation.lastSyncMessageTimestamp = conversation.timestamp;
            conversation.isFirstEnter = true;
            return conversation;
        }

        /**
         * Writes only the id, an empty message, a closed flag that is always false, the timestamp
         * and the two users. Fair-swap state, pinning and counters are left out.
         */
        @Override
        public JsonElement serialize(Conversation src, Type typeOfSrc,
                                  JsonSerializationContext context) {

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("id", src.getId());
            jsonObject.addProperty("message", "");
            jsonObject.addProperty("isClosed", false);

            // Six S letters write the milliseconds zero-padded: 123 ms becomes "000123". No zone
            // marker is written, and the deserializer's last fallback reads this layout back as
            // UTC.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS", Locale.ENGLISH);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            jsonObject.add("timestamp", context.serialize(dateFormat.format(src.getTimestamp())));

            // The getters can load each user from the store here, and a user that cannot be
            // resolved is serialized as null.
            jsonObject.add("invitor", context.serialize(src.getInvitor()));
            jsonObject.add("chosen", context.serialize(src.getChosen()));

            return jsonObject;
        }
    }
}
