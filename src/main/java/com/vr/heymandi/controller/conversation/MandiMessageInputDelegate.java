package com.vr.heymandi.controller.conversation;

/**
 * Delegate for the message input view
 */
public interface MandiMessageInputDelegate {
    /**
     * Fires when user tries to submit a message
     *
     * @param input input from the message input field
     */
    boolean onSubmit(CharSequence input);

    void onAddAttachments();

    void onStartRecording();

    /**
     * Called for both outcomes of a recording; the flag separates them.
     */
    void onFinishRecording(boolean cancelled);
}
