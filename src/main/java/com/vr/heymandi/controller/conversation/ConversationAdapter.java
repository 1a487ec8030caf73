/*
 * Shows conversation messages in a chatkit list whose items are wrappers around either a message
 * or a Date used as a day header, which addByTimestamp keeps in newest-first order. Binding hands
 * the screen's Activity to the custom text and system holders before the library binds them.
 * Messages are placed by timestamp with day headers added as needed, whole lists are swapped in
 * through a DiffUtil diff, and several scans read messages back by id, date range or id prefix.
 * Selection results leave out fixed system message ids.
 */
package com.vr.heymandi.controller.conversation;

import android.app.Activity;
import android.util.Log;

import androidx.recyclerview.widget.DiffUtil;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import java.lang.reflect.Constructor;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConversationAdapter<MESSAGE extends IMessage> extends MessagesListAdapter<ConversationMessage> {

    /**
     * View type codes for header, text and image rows; onBindViewHolder tests 131 for incoming
     * text and 131 - 262 = -131 for outgoing text.
     */
    static final short VIEW_TYPE_DATE_HEADER = 130;
    static final short VIEW_TYPE_TEXT_MESSAGE = 131;
    static final short VIEW_TYPE_IMAGE_MESSAGE = 132;

    /**
     * Set only by the four-argument constructor; with the two-argument one it stays null, and that
     * null is what the holders receive.
     */
    private Activity context;

    public ConversationAdapter(String senderId, ImageLoader imageLoader) {
        super(senderId, imageLoader);
    }

    ConversationAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader, Activity context) {
        super(senderId, holders, imageLoader);
        this.context = context;
    }

    /**
     * Passes the Activity to custom holders before super.onBindViewHolder binds the message,
     * because the incoming text holder's onBind reads that context; text holders are picked by
     * view type and cast directly, system holders by instanceof.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(getItemViewType(position) == VIEW_TYPE_TEXT_MESSAGE) {
            ConversationIncomingTextMessageViewHolder typedHolder = (ConversationIncomingTextMessageViewHolder) holder;
            typedHolder.setContext(context);
        } else if(getItemViewType(position) == VIEW_TYPE_TEXT_MESSAGE - VIEW_TYPE_TEXT_MESSAGE * 2) {
            // the negated view type marks the outgoing text message
            ConversationOutgoingTextMessageViewHolder typedHolder = (ConversationOutgoingTextMessageViewHolder) holder;
            typedHolder.setContext(context);
        } else if (holder instanceof ConversationSystemTextMessageViewHolder) {
            ConversationSystemTextMessageViewHolder typedHolder = (ConversationSystemTextMessageViewHolder) holder;
            typedHolder.setActivity(context);
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * Returns the library's selection minus messages whose id exactly equals one of eleven fixed
     * system ids; an id that merely starts with SYSTEM but matches none of them exactly is kept.
     */
    @Override
    public ArrayList getSelectedMessages() {
        List<ConversationMessage> selectedMessages = Stream.of(super.getSelectedMessages())
                .filter(message -> !message.getId().equals("SYSTEM_MESSAGE_PHOTO_EXCHANGE_BOTH_UPLOADED")
                        && !message.getId().equals("SYSTEM_MESSAGE_PHOTO_EXCHANGE_SELF_CAPTURED")
                        && !message.getId().equals("SYSTEM_MESSAGE_PHOTO_EXCHANGE_COUNTERPART_CAPTURED")
                        && !message.getId().equals("SYSTEM_MESSAGE_PHOTO_EXCHANGE_COUNTERPART_UPLOADED")
                        && !message.getId().equals("SYSTEM_MESSAGE_PHOTO_EXCHANGE_COUNTERPART_VIEWED_SELF")
                        && !message.getId().equals("SYSTEM_MESSAGE_PHOTO_EXCHANGE_SELF_VIEWED_COUNTERPART")
                        && !message.getId().equals("SYSTEM_MESSAGE_PHOTO_EXCHANGE_SELF_UPLOADED")
                        && !message.getId().equals("SYSTEM_MESSAGE_PHOTO_EXCHANGE_MAX_PROGRESS_REACHED")
                        && !message.getId().equals("SYSTEM")
                        && !message.getId().equals("SYSTEM_MESSAGE_JOINED")
                        && !message.getId().equals("SYSTEM_MESSAGE_REMINDER"))
                .collect(Collectors.toList());
        return new ArrayList<ConversationMessage>(selectedMessages);
    }

    /**
     * Both bounds are inclusive, since a message is rejected only when strictly before start or
     * after end; with start 10:00 and end 10:05 a message stamped 10:05 is returned. Messages
     * without a date are skipped, and results keep list order.
     */
    List<ConversationSystemMessage> getSystemMessagesInRange(Date start, Date end) {
        List<ConversationSystemMessage> systemMessages = new ArrayList<>();
        for(int i = 0; i < items.size(); i++) {
            Object o = items.get(i).item;
            if(o instanceof ConversationSystemMessage) {
                ConversationSystemMessage message = (ConversationSystemMessage)o;
                Date messageDate = message.getCreatedAt();
                if(messageDate != null && !messageDate.before(start) && !messageDate.after(end)) {
                    systemMessages.add(message);
                }
            }
        }
        return systemMessages;
    }

    /**
     * Matches by id prefix, so every id beginning SYSTEM_MESSAGE_PHOTO_EXCHANGE is collected; null
     * ids are skipped and results keep list order.
     */
    List<ConversationSystemMessage> getAllFairSwapSystemMessages() {
        List<ConversationSystemMessage> systemMessages = new ArrayList<>();
        for(int i = 0; i < items.size(); i++) {
            Object o = items.get(i).item;
            if(o instanceof ConversationSystemMessage) {
                ConversationSystemMessage message = (ConversationSystemMessage)o;
                if(message.getId() != null && message.getId().startsWith("SYSTEM_MESSAGE_PHOTO_EXCHANGE")) {
                    systemMessages.add(message);
                }
            }
        }
        return systemMessages;
    }

    /**
     * Linear scan returning the first message whose id equals the argument, or null when none
     * does; Date header items are passed over.
     */
    ConversationMessage getItemById(String id) {
        for(int i = 0; i < items.size(); i++) {
            Object o = items.get(i).item;
            if(o instanceof ConversationMessage) {
                ConversationMessage message = (ConversationMessage)o;
                if(message.getId().equals(id)) {
                    return message;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first message item, which is the newest because addByTimestamp inserts each
     * message ahead of the first older one; headers before it are passed over, and null means the
     * list holds no message.
     */
    ConversationMessage getNewestMessage() {
        for(int i = 0; i < items.size(); i++) {
            Object o = items.get(i).item;
            if(o instanceof ConversationMessage) {
                ConversationMessage message = (ConversationMessage)o;
                return message;
            }
        }
        return null;
    }

    /**
     * Inserts a message at its timestamp slot and keeps one Date header per day group, notifying
     * the view of each insertion. Example: items [C day2 12:00, header day2, B day1 09:00, header
     * day1] and a new day2 08:00 message; the first older message is B at 2, the header at 1 is
     * the same day so index becomes 1, giving [C, new, header day2, B, header day1], and no header
     * is added because the next item is a Date.
     */
    void addByTimestamp(final ConversationMessage message) {
        try {
            // Defaults to the end of the list, the oldest slot, when no existing message is older.
            int index = items.size();
            for(int i = 0; i < items.size(); i++) {
                MessagesListAdapter.Wrapper h = (MessagesListAdapter.Wrapper)items.get(i);
                if(h.item instanceof ConversationSystemMessage) {
                    String id = ((ConversationSystemMessage) h.item).getId();
                    // Reminder and joined entries are passed over so they never decide where the
                    // message lands.
                    if("SYSTEM_MESSAGE_REMINDER".equals(id) || "SYSTEM_MESSAGE_JOINED".equals(id)) {
                        continue;
                    }
                }
                // Equal timestamps do not count as older, so a message goes after existing ones
                // with the same time.
                if(h.item instanceof IMessage && ((IMessage)h.item).getCreatedAt().before(message.getCreatedAt())) {
                    index = i;
                    break;
                }
            }
            // the list item wrapper has no public constructor, so it is created by reflection
            Class[] partypes = new Class[1];
            partypes[0] = Object.class;
            Constructor<MessagesListAdapter.Wrapper> h2Constructor = ((Constructor<Wrapper>) Wrapper.class
                    .getDeclaredConstructor(partypes));
            h2Constructor.setAccessible(true);

            // Steps in front of a preceding Date header that DateFormatter.isSameDay matches with the message
            // date, so the message joins that header's group.
            if(index > 0) {
                MessagesListAdapter.Wrapper h = items.get(index - 1);
                if(h.item instanceof Date && DateFormatter.isSameDay(message.getCreatedAt(), (Date)h.item)) {
                    index--;
                }
            }

            // When the newer neighbour is a message that DateFormatter.isSameDay does not match, a header for
            // this message's date is inserted first, and index moves past it.
            if(index>0) {
                MessagesListAdapter.Wrapper h = items.get(index - 1);
                if(h.item instanceof IMessage && !DateFormatter.isSameDay(message.getCreatedAt(), ((IMessage)h.item).getCreatedAt())) {
                    Object object = h2Constructor.newInstance(message.getCreatedAt());
                    items.add(index, (MessagesListAdapter.Wrapper) object);
                    notifyItemInserted(index);
                    index++;
                }
            }
            MessagesListAdapter.Wrapper object = (MessagesListAdapter.Wrapper) h2Constructor.newInstance(message);
            items.add(index, object);
            notifyItemInserted(index);

            // A header follows the message when the message is last, or when the next item is a
            // message that DateFormatter.isSameDay does not match. A Date or non-message item next means no
            // header is added.
            boolean needHeader;
            int j = index + 1;
            if(j >= items.size()) {
                needHeader = true;
            } else {
                Wrapper h = items.get(j);
                if (h.item instanceof Date || !(h.item instanceof IMessage)) {
                    needHeader = false;
                } else {
                    needHeader = !DateFormatter.isSameDay(message.getCreatedAt(), ((IMessage) h.item).getCreatedAt());
                }
            }

            if(needHeader) {
                Object headerObject = h2Constructor.newInstance(message.getCreatedAt());
                items.add(j, (MessagesListAdapter.Wrapper) headerObject);
                notifyItemInserted(j);
            }

        } catch (Exception e) {
            // Any exception from the steps above, not only from reflection, ends here, and the
            // message is handed to addToStart instead.
            Log.e(ConversationAdapter.class.getSimpleName(), "addByTimestamp: reflection failed, falling back to addToStart", e);
            addToStart(message, true);
        }
    }

    /**
     * Returns the backing list itself through an unchecked cast, not a copy, so changes made
     * through it change the adapter's items.
     */
    List<ConversationMessage> getItems() {
        return (List<ConversationMessage>) (List) items;
    }

    /**
     * The old list is captured before items is reassigned; the new side of the diff is whatever
     * items holds after generateDateHeaders(newItems), and the result is dispatched to this
     * adapter as inserts, removes and moves.
     */
    void updateItems(List<ConversationMessage> newItems) {
        final List<MessagesListAdapter.Wrapper> oldItems = items;

        this.items = new ArrayList<>();
        generateDateHeaders(newItems);
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return items.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Messages match by id; any other pair, such as two Date headers, falls back to
                // equals.
                Object oldItem = oldItems.get(oldItemPosition).item;
                Object newItem = items.get(newItemPosition).item;
                if (oldItem instanceof ConversationMessage && newItem instanceof ConversationMessage) {
                    return ((ConversationMessage) oldItem).getId().equals(((ConversationMessage) newItem).getId());
                }
                return oldItem.equals(newItem);
            }

            // Always true, so DiffUtil raises no change events; a message kept under the same id
            // but with edited text is not rebound by this update.
            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return true;
            }
        }).dispatchUpdatesTo(this);
    }
}
