// Stand-in for ChatKit's DialogsListAdapter (com.github.stfalcon:chatkit, not served): lists dialogs in the given item layout and holder.
package com.stfalcon.chatkit.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IDialog;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DialogsListAdapter<DIALOG extends IDialog>
        extends RecyclerView.Adapter<DialogsListAdapter.BaseDialogViewHolder> {

    protected List<DIALOG> items = new ArrayList<>();
    private final int itemLayoutId;
    private final Class<? extends BaseDialogViewHolder> holderClass;
    private final ImageLoader imageLoader;
    private OnDialogClickListener<DIALOG> onDialogClickListener;
    private OnDialogLongClickListener<DIALOG> onDialogLongClickListener;
    private DateFormatter.Formatter datesFormatter;

    public DialogsListAdapter(int itemLayoutId, Class<? extends BaseDialogViewHolder> holderClass, ImageLoader imageLoader) {
        this.itemLayoutId = itemLayoutId;
        this.holderClass = holderClass;
        this.imageLoader = imageLoader;
    }

    @Override
    public BaseDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        try {
            Constructor<? extends BaseDialogViewHolder> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseDialogViewHolder holder, int position) {
        holder.imageLoader = imageLoader;
        holder.onDialogClickListener = onDialogClickListener;
        holder.onDialogLongClickListener = onDialogLongClickListener;
        holder.datesFormatter = datesFormatter;
        holder.onBind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<DIALOG> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItem(int position, DIALOG dialog) {
        items.add(position, dialog);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        items.add(toPosition, items.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    public int getDialogPosition(DIALOG dialog) {
        return items.indexOf(dialog);
    }

    public DIALOG getItemById(String id) {
        for (DIALOG item : items) {
            if (item.getId().equals(id)) return item;
        }
        return null;
    }

    public void updateItemById(DIALOG item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(item.getId())) {
                items.set(i, item);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void deleteById(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(id)) {
                items.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener<DIALOG> listener) {
        onDialogClickListener = listener;
    }

    public void setOnDialogLongClickListener(OnDialogLongClickListener<DIALOG> listener) {
        onDialogLongClickListener = listener;
    }

    public void setDatesFormatter(DateFormatter.Formatter datesFormatter) {
        this.datesFormatter = datesFormatter;
    }

    public interface OnDialogClickListener<DIALOG extends IDialog> {
        void onDialogClick(DIALOG dialog);
    }

    public interface OnDialogLongClickListener<DIALOG extends IDialog> {
        void onDialogLongClick(DIALOG dialog);
    }

    public abstract static class BaseDialogViewHolder<DIALOG extends IDialog> extends ViewHolder<DIALOG> {
        protected ImageLoader imageLoader;
        protected OnDialogClickListener<DIALOG> onDialogClickListener;
        protected OnDialogLongClickListener<DIALOG> onDialogLongClickListener;
        protected DateFormatter.Formatter datesFormatter;

        public BaseDialogViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class DialogViewHolder<DIALOG extends IDialog> extends BaseDialogViewHolder<DIALOG> {
        protected TextView tvName;
        protected TextView tvDate;
        protected TextView tvLastMessage;
        protected TextView tvBubble;
        protected ImageView ivAvatar;
        protected ImageView ivLastMessageUser;

        public DialogViewHolder(View itemView) {
            super(itemView);
            tvName = find(itemView, "dialogName");
            tvDate = find(itemView, "dialogDate");
            tvLastMessage = find(itemView, "dialogLastMessage");
            tvBubble = find(itemView, "dialogUnreadBubble");
            ivAvatar = find(itemView, "dialogAvatar");
            ivLastMessageUser = find(itemView, "dialogLastMessageUserAvatar");
        }

        /**
         * Unlike ChatKit, no dialog style colors or unread text styling are applied; only the
         * texts, the unread count and the images are set.
         */
        @Override
        public void onBind(final DIALOG dialog) {
            itemView.setOnClickListener(v -> {
                if (onDialogClickListener != null) onDialogClickListener.onDialogClick(dialog);
            });
            itemView.setOnLongClickListener(v -> {
                if (onDialogLongClickListener == null) return false;
                onDialogLongClickListener.onDialogLongClick(dialog);
                return true;
            });
            IMessage last = dialog.getLastMessage();
            Date date = last == null ? null : last.getCreatedAt();
            if (tvName != null) tvName.setText(dialog.getDialogName());
            if (tvLastMessage != null) tvLastMessage.setText(last == null ? null : last.getText());
            if (tvDate != null) {
                tvDate.setText(date == null ? null : datesFormatter != null ? datesFormatter.format(date)
                        : DateFormatter.format(date, DateFormatter.Template.TIME));
            }
            if (tvBubble != null) {
                tvBubble.setText(String.valueOf(dialog.getUnreadCount()));
                tvBubble.setVisibility(dialog.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            }
            if (imageLoader != null && ivAvatar != null) imageLoader.loadImage(ivAvatar, dialog.getDialogPhoto(), null);
            if (imageLoader != null && ivLastMessageUser != null && last != null && last.getUser() != null) {
                imageLoader.loadImage(ivLastMessageUser, last.getUser().getAvatar(), null);
            }
        }
    }

    /**
     * ChatKit binds fixed ids from its own R class; this stub looks the id up by name in the app's
     * package and falls back to a view tagged with that name, so a layout with neither leaves the
     * holder field null and onBind skips it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        View view = id == 0 ? null : root.findViewById(id);
        return (T) (view != null ? view : root.findViewWithTag(idName));
    }
}
