// Stand-in for ChatKit's MessageInput (com.github.stfalcon:chatkit, not served): attachment button, text field and send button.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class MessageInput extends RelativeLayout implements View.OnClickListener, TextWatcher {

    protected EditText messageInput;
    protected Button messageSendButton;
    protected ImageButton attachmentButton;
    private InputListener inputListener;
    private AttachmentsListener attachmentsListener;

    public MessageInput(Context context) {
        this(context, null);
    }

    public MessageInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs are passed only to the superclass, so no styling attributes are read and the
     * attachment button is always shown, unlike ChatKit, where it stays hidden unless
     * showAttachmentButton is set.
     */
    public MessageInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        GradientDrawable placeholder = new GradientDrawable();
        placeholder.setShape(GradientDrawable.OVAL);
        placeholder.setColor(0xFF9E9E9E);
        placeholder.setSize(size / 2, size / 2);
        attachmentButton = new ImageButton(context);
        attachmentButton.setImageDrawable(placeholder);
        attachmentButton.setOnClickListener(this);
        messageInput = new EditText(context);
        messageInput.addTextChangedListener(this);
        messageSendButton = new Button(context);
        messageSendButton.setText("Send");
        messageSendButton.setEnabled(false);
        messageSendButton.setOnClickListener(this);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(attachmentButton, new LinearLayout.LayoutParams(size, size));
        row.addView(messageInput, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        row.addView(messageSendButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setAttachmentsListener(AttachmentsListener attachmentsListener) {
        this.attachmentsListener = attachmentsListener;
    }

    @Override
    public void onClick(View view) {
        if (view == messageSendButton) {
            if (inputListener != null && inputListener.onSubmit(messageInput.getText().toString())) messageInput.setText("");
        } else if (view == attachmentButton && attachmentsListener != null) {
            attachmentsListener.onAddAttachments();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        messageSendButton.setEnabled(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    public interface InputListener {
        boolean onSubmit(CharSequence input);
    }

    public interface AttachmentsListener {
        void onAddAttachments();
    }
}
