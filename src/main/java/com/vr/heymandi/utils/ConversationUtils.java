/*
 * Orders and interprets chat conversations between two participants, chosen and invitor.
 * sortForChatList ranks a copy of the list by pinned flag, then by a bucket from
 * chatListSortBucket, then by recency. The other static helpers pick which participant is self or
 * counterpart, build ConversationAuthor objects through createConversationAuthor, and decide
 * whether a reply is due. No state is shared, and every method works only on its arguments.
 */
package com.vr.heymandi.utils;

import com.vr.heymandi.controller.conversation.ConversationAuthor;
import com.vr.heymandi.controller.conversation.RealmMessage;
import com.vr.heymandi.fetch.models.Conversation;
import com.vr.heymandi.fetch.models.ConversationUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConversationUtils {

    /**
     * Bucket ranks used by chatListSortBucket; a lower number sorts earlier, so the numeric order
     * is the display order.
     */
    private static final int SORT_BUCKET_UNREAD = 0;
    private static final int SORT_BUCKET_NORMAL = 1;
    private static final int SORT_BUCKET_LEFT = 2;

    /**
     * Pinned first, then unread, then normal conversations, then conversations that are no longer active,
     * with last message time descending, then conversation timestamp for ties.
     */
    public static List<Conversation> sortForChatList(List<Conversation> input) {
        // Sorting a copy leaves the caller's list untouched. Every element must return non-null
        // timestamps, because compareTo is called on both without checks.
        ArrayList<Conversation> sorted = new ArrayList<>(input);
        Collections.sort(sorted, (lhs, rhs) -> {
            if (lhs.isPinned() != rhs.isPinned()) {
                return lhs.isPinned() ? -1 : 1;
            }
            int bucketCompare = Integer.compare(chatListSortBucket(lhs), chatListSortBucket(rhs));
            if (bucketCompare != 0) {
                return bucketCompare;
            }
            // The arguments are swapped (rhs first) to get newest-first order, both here and for
            // the tie-break below.
            int lastMessageCompare = rhs.getLastMessageTimestamp().compareTo(lhs.getLastMessageTimestamp());
            if (lastMessageCompare != 0) {
                return lastMessageCompare;
            }
            return rhs.getTimestamp().compareTo(lhs.getTimestamp());
        });
        return sorted;
    }

    /**
     * Unread is tested before closed, so a closed conversation with 3 unread messages lands in the
     * unread bucket, not the left one. A null unread count counts as zero.
     */
    private static int chatListSortBucket(Conversation conversation) {
        if (conversation.getUnread() != null && conversation.getUnread() > 0) {
            return SORT_BUCKET_UNREAD;
        }
        if (Boolean.TRUE.equals(conversation.getClosed())) {
            return SORT_BUCKET_LEFT;
        }
        return SORT_BUCKET_NORMAL;
    }

    /**
     * Always returns two authors, the first built from senderCID and the second from senderUID.
     */
    public static ArrayList<ConversationAuthor> getAuthors(ConversationUser senderCID, ConversationUser senderUID) {
        ArrayList<ConversationAuthor> authors = new ArrayList<>();
        ConversationAuthor author1 = createConversationAuthor(senderCID);
        ConversationAuthor author2 = createConversationAuthor(senderUID);
        authors.add(author1);
        authors.add(author2);
        return authors;
    }

    /**
     * Picks the author id by fallback: the cid if its toString and the constructor succeed, else
     * the uid, else the literal "1". A null cid throws NullPointerException on toString, which
     * moves on to the next choice. A null conversationUser makes the last attempt throw as well,
     * and that exception escapes.
     */
    private static ConversationAuthor createConversationAuthor(ConversationUser conversationUser) {
        try {
            return new ConversationAuthor(
                    conversationUser.getCid().toString(),
                    conversationUser.getMessage(),
                    false,
                    conversationUser.getPremiumType());
        } catch (NullPointerException | IllegalArgumentException e) {
            try {
                return new ConversationAuthor(
                        conversationUser.getUid().toString(),
                        conversationUser.getMessage(),
                        false,
                        conversationUser.getPremiumType());
            } catch (NullPointerException | IllegalArgumentException e2 ) {
                return new ConversationAuthor("1", conversationUser.getMessage(), false, conversationUser.getPremiumType());
            }
        }
    }

    /**
     * Only chosen's cid is compared. If self is the chosen user the invitor is returned; in every
     * other case, including a self id that matches neither user, the chosen user is returned.
     * selfCliuserId must be non-null.
     */
    public static ConversationUser getCounterpartConversationUser(Long selfCliuserId, Conversation conversation) {
        if (selfCliuserId.equals(conversation.getChosen().getCid())) {
            return conversation.getInvitor();
        } else {
            return conversation.getChosen();
        }
    }

    /**
     * Both branches match self against conversationUserUID's cid. The US flag only flips which
     * user's author is returned on a match versus a miss.
     */
    public static ConversationAuthor getMessageAuthor(Long selfUserId, ConversationUser conversationUserCID, ConversationUser conversationUserUID, boolean isConversationCountryUS) {
        if (isConversationCountryUS) {
            if (selfUserId.equals(conversationUserUID.getCid())) {
                return createConversationAuthor(conversationUserUID);
            } else {
                return createConversationAuthor(conversationUserCID);
            }
        } else {
            if (selfUserId.equals(conversationUserUID.getCid())) {
                return createConversationAuthor(conversationUserCID);
            } else {
                return createConversationAuthor(conversationUserUID);
            }
        }
    }

    /**
     * Mirror of getCounterpartConversationUser, with the same matching rule and the same non-null
     * precondition on selfCliuserId.
     */
    public static ConversationUser getSelfConversationUser(Long selfCliuserId, Conversation conversation) {
        if (selfCliuserId.equals(conversation.getChosen().getCid())) {
            return conversation.getChosen();
        } else {
            return conversation.getInvitor();
        }
    }

    /**
     * True only when both participants have the same non-null cid. A null chosen cid yields false
     * instead of counting two nulls as equal.
     */
    public static boolean isSelfConversation(Conversation conversation) {
        Long chosenCid = conversation.getChosen().getCid();
        return chosenCid != null && chosenCid.equals(conversation.getInvitor().getCid());
    }
    /**
     * Returns true only if nothing is unread, the conversation is open, the message exists and is
     * not a system message, and its sender flag equals false. Boolean.FALSE.equals makes any other
     * flag value yield false.
     */
    public static boolean isYourTurn(Conversation conversation, RealmMessage realmMessage) {
        if (conversation.getUnread() != null && conversation.getUnread() > 0) {
            return false;
        }
        if (Boolean.TRUE.equals(conversation.getClosed())) {
            return false;
        }
        if (realmMessage == null || realmMessage.isSystemMessage()) {
            return false;
        }
        return Boolean.FALSE.equals(realmMessage.isSender());
    }
}
