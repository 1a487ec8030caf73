// Stand-in for ChatKit's DialogsList (com.github.stfalcon:chatkit, not served): the RecyclerView of conversations.
package com.stfalcon.chatkit.dialogs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DialogsList extends RecyclerView {
    public DialogsList(Context context) {
        this(context, null);
    }

    public DialogsList(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ChatKit styles rows from attrs; this stub ignores them.
        setLayoutManager(new LinearLayoutManager(context));
    }
}
