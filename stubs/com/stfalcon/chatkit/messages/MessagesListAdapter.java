// Stand-in for ChatKit's MessagesListAdapter (com.github.stfalcon:chatkit, not served): lists messages newest-first with date headers.
package com.stfalcon.chatkit.messages;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<ViewHolder> {

    protected List<Wrapper> items = new ArrayList<>();
    private final String senderId;
    private final MessageHolders holders;
    private RecyclerView.LayoutManager layoutManager;
    private SelectionListener selectionListener;
    private int selectedItemsCount;

    public MessagesListAdapter(String senderId, ImageLoader imageLoader) {
        this(senderId, new MessageHolders(), imageLoader);
    }

    /**
     * The image loader is dropped here, so no avatars or images are ever loaded, unlike ChatKit's
     * adapter, which keeps it for its holders.
     */
    public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holders.getHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Wrapper wrapper = items.get(position);
        holders.bind(holder, wrapper.item, wrapper.isSelected);
        holder.itemView.setOnLongClickListener(v -> {
            if (selectionListener == null) return false;
            return toggleSelection(holder.getBindingAdapterPosition());
        });
        holder.itemView.setOnClickListener(v -> {
            if (selectedItemsCount > 0) toggleSelection(holder.getBindingAdapterPosition());
        });
    }

    private boolean toggleSelection(int position) {
        if (position == RecyclerView.NO_POSITION || !(items.get(position).item instanceof IMessage)) return false;
        Wrapper wrapper = items.get(position);
        wrapper.isSelected = !wrapper.isSelected;
        selectedItemsCount += wrapper.isSelected ? 1 : -1;
        notifyItemChanged(position);
        selectionListener.onSelectionChanged(selectedItemsCount);
        return true;
    }

    public void enableSelectionMode(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void unselectAllItems() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected) {
                items.get(i).isSelected = false;
                notifyItemChanged(i);
            }
        }
        selectedItemsCount = 0;
        if (selectionListener != null) selectionListener.onSelectionChanged(0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return holders.getViewType(items.get(position).item, senderId);
    }

    public void addToStart(MESSAGE message, boolean scroll) {
        Object first = items.isEmpty() ? null : items.get(0).item;
        boolean sameDay = first instanceof IMessage
                && DateFormatter.isSameDay(((IMessage) first).getCreatedAt(), message.getCreatedAt());
        if (!sameDay) items.add(0, new Wrapper<>(message.getCreatedAt()));
        items.add(0, new Wrapper<>(message));
        notifyItemRangeInserted(0, sameDay ? 1 : 2);
        if (scroll && layoutManager != null) layoutManager.scrollToPosition(0);
    }

    @SuppressWarnings("unchecked")
    public ArrayList<MESSAGE> getSelectedMessages() {
        ArrayList<MESSAGE> selected = new ArrayList<>();
        for (Wrapper wrapper : items) {
            if (wrapper.isSelected && wrapper.item instanceof IMessage) selected.add((MESSAGE) wrapper.item);
        }
        return selected;
    }

    protected void generateDateHeaders(List<MESSAGE> messages) {
        for (int i = 0; i < messages.size(); i++) {
            MESSAGE message = messages.get(i);
            items.add(new Wrapper<>(message));
            if (i == messages.size() - 1
                    || !DateFormatter.isSameDay(message.getCreatedAt(), messages.get(i + 1).getCreatedAt())) {
                items.add(new Wrapper<>(message.getCreatedAt()));
            }
        }
    }

    void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public interface SelectionListener {
        void onSelectionChanged(int count);
    }

    public static class Wrapper<DATA> {
        public DATA item;
        public boolean isSelected;

        Wrapper(DATA item) {
            this.item = item;
        }
    }
}
