// Stand-in for ChatKit's MessagesList (com.github.stfalcon:chatkit, not served): a RecyclerView showing newest-first messages bottom-up.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MessagesList extends RecyclerView {
    public MessagesList(Context context) {
        this(context, null);
    }

    public MessagesList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, true));
    }

    /**
     * Any adapter is accepted here, while ChatKit throws from this overload and takes only a
     * MessagesListAdapter through its own.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof MessagesListAdapter) {
            ((MessagesListAdapter<?>) adapter).setLayoutManager(getLayoutManager());
        }
    }
}
