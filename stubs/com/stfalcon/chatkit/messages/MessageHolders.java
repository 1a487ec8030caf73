// Stand-in for ChatKit's MessageHolders (com.github.stfalcon:chatkit, not served): picks, builds and binds the message row holders.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageHolders {
    private static final int VIEW_TYPE_DATE_HEADER = 130;
    private static final int VIEW_TYPE_TEXT_MESSAGE = 131;

    private Class<? extends ViewHolder<Date>> dateHeaderHolder = DefaultDateHeaderViewHolder.class;
    private int dateHeaderLayout;
    private Class<? extends BaseMessageViewHolder> incomingTextHolder = IncomingTextMessageViewHolder.class;
    private int incomingTextLayout;
    private Class<? extends BaseMessageViewHolder> outcomingTextHolder = OutcomingTextMessageViewHolder.class;
    private int outcomingTextLayout;
    private final List<ContentType> contentTypes = new ArrayList<>();

    public MessageHolders setIncomingTextConfig(Class<? extends BaseMessageViewHolder> holder, int layout) {
        incomingTextHolder = holder;
        incomingTextLayout = layout;
        return this;
    }

    public MessageHolders setOutcomingTextConfig(Class<? extends BaseMessageViewHolder> holder, int layout) {
        outcomingTextHolder = holder;
        outcomingTextLayout = layout;
        return this;
    }

    public MessageHolders setDateHeaderConfig(Class<? extends ViewHolder<Date>> holder, int layout) {
        dateHeaderHolder = holder;
        dateHeaderLayout = layout;
        return this;
    }

    public <MESSAGE extends IMessage> MessageHolders registerContentType(byte type,
            Class<? extends BaseMessageViewHolder> incomingHolder, int incomingLayout,
            Class<? extends BaseMessageViewHolder> outcomingHolder, int outcomingLayout,
            ContentChecker<MESSAGE> contentChecker) {
        // Any content type is accepted here, 0 included, whereas ChatKit's registerContentType
        // throws IllegalArgumentException for a content type of 0.
        contentTypes.add(new ContentType(type, incomingHolder, incomingLayout, outcomingHolder, outcomingLayout, contentChecker));
        return this;
    }

    @SuppressWarnings("unchecked")
    int getViewType(Object item, String senderId) {
        if (item instanceof Date) return VIEW_TYPE_DATE_HEADER;
        IMessage message = (IMessage) item;
        boolean outcoming = message.getUser() != null && senderId != null && senderId.equals(message.getUser().getId());
        int type = VIEW_TYPE_TEXT_MESSAGE;
        for (ContentType contentType : contentTypes) {
            if (contentType.checker.hasContentFor(message, contentType.type)) {
                type = contentType.type;
                break;
            }
        }
        return outcoming ? -type : type;
    }

    ViewHolder getHolder(ViewGroup parent, int viewType) {
        Class<?> holder;
        int layout;
        if (viewType == VIEW_TYPE_DATE_HEADER) {
            holder = dateHeaderHolder;
            layout = dateHeaderLayout;
        } else if (Math.abs(viewType) == VIEW_TYPE_TEXT_MESSAGE) {
            holder = viewType > 0 ? incomingTextHolder : outcomingTextHolder;
            layout = viewType > 0 ? incomingTextLayout : outcomingTextLayout;
        } else {
            ContentType found = null;
            for (ContentType contentType : contentTypes) {
                if (contentType.type == Math.abs(viewType)) found = contentType;
            }
            if (found == null) throw new IllegalStateException("No holder for view type " + viewType);
            holder = viewType > 0 ? found.incomingHolder : found.outcomingHolder;
            layout = viewType > 0 ? found.incomingLayout : found.outcomingLayout;
        }
        // A layout of 0, the default when no config sets one, gets a row built in code by
        // defaultView here, where ChatKit inflates its own default row layouts.
        View view = layout != 0 ? LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)
                : defaultView(parent.getContext(), viewType);
        try {
            Constructor<?> constructor = holder.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (ViewHolder) constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    void bind(ViewHolder holder, Object item, boolean selected) {
        if (holder instanceof BaseMessageViewHolder) ((BaseMessageViewHolder) holder).selected = selected;
        holder.onBind(item);
    }

    private static View defaultView(Context context, int viewType) {
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        TextView text = new TextView(context);
        text.setTag("messageText");
        if (viewType == VIEW_TYPE_DATE_HEADER) {
            text.setGravity(Gravity.CENTER);
            text.setPadding(pad, pad, pad, pad);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return text;
        }
        TextView time = new TextView(context);
        time.setTag("messageTime");
        LinearLayout bubble = new LinearLayout(context);
        bubble.setTag("bubble");
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.setPadding(pad, pad, pad, pad);
        bubble.setBackgroundColor(viewType < 0 ? 0xFFBBDEFB : 0xFFEEEEEE);
        text.setTextColor(0xFF212121);
        time.setTextColor(0xFF616161);
        bubble.addView(text);
        bubble.addView(time);
        FrameLayout root = new FrameLayout(context);
        root.setPadding(pad, pad / 2, pad, pad / 2);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, viewType < 0 ? Gravity.END : Gravity.START));
        return root;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        View view = id == 0 ? null : root.findViewById(id);
        return (T) (view != null ? view : root.findViewWithTag(idName));
    }

    private static void bindText(ViewGroup bubble, TextView text, TextView time, IMessage message, boolean selected) {
        if (bubble != null) bubble.setSelected(selected);
        if (text != null) text.setText(message.getText());
        if (time != null) time.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.TIME));
    }

    public interface ContentChecker<MESSAGE extends IMessage> {
        boolean hasContentFor(MESSAGE message, byte type);
    }

    private static final class ContentType {
        final byte type;
        final Class<? extends BaseMessageViewHolder> incomingHolder;
        final int incomingLayout;
        final Class<? extends BaseMessageViewHolder> outcomingHolder;
        final int outcomingLayout;
        final ContentChecker checker;

        ContentType(byte type, Class<? extends BaseMessageViewHolder> incomingHolder, int incomingLayout,
                Class<? extends BaseMessageViewHolder> outcomingHolder, int outcomingLayout, ContentChecker checker) {
            this.type = type;
            this.incomingHolder = incomingHolder;
            this.incomingLayout = incomingLayout;
            this.outcomingHolder = outcomingHolder;
            this.outcomingLayout = outcomingLayout;
            this.checker = checker;
        }
    }

    public abstract static class BaseMessageViewHolder<MESSAGE extends IMessage> extends ViewHolder<MESSAGE> {
        boolean selected;

        public BaseMessageViewHolder(View itemView) {
            super(itemView);
        }

        public boolean isSelected() {
            return selected;
        }
    }

    /**
     * No avatar view is looked up or loaded here, unlike ChatKit's incoming text holder, which
     * shows the sender's avatar through the adapter's image loader.
     */
    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        protected ViewGroup bubble;
        protected TextView text;
        protected TextView time;

        public IncomingTextMessageViewHolder(View itemView) {
            super(itemView);
            bubble = find(itemView, "bubble");
            text = find(itemView, "messageText");
            time = find(itemView, "messageTime");
        }

        @Override
        public void onBind(MESSAGE message) {
            bindText(bubble, text, time, message, isSelected());
        }
    }

    public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        protected ViewGroup bubble;
        protected TextView text;
        protected TextView time;

        public OutcomingTextMessageViewHolder(View itemView) {
            super(itemView);
            bubble = find(itemView, "bubble");
            text = find(itemView, "messageText");
            time = find(itemView, "messageTime");
        }

        @Override
        public void onBind(MESSAGE message) {
            bindText(bubble, text, time, message, isSelected());
        }
    }

    public static class DefaultDateHeaderViewHolder extends ViewHolder<Date> {
        protected TextView text;
        protected String dateFormat = DateFormatter.Template.STRING_DAY_MONTH_YEAR.get();
        protected DateFormatter.Formatter dateHeadersFormatter;

        public DefaultDateHeaderViewHolder(View itemView) {
            super(itemView);
            text = find(itemView, "messageText");
        }

        @Override
        public void onBind(Date date) {
            if (text == null) return;
            text.setText(dateHeadersFormatter != null ? dateHeadersFormatter.format(date) : DateFormatter.format(date, dateFormat));
        }
    }
}
