/*
 * Extends the chatkit MessageInput bar with a hold-to-record voice control, a blinking recording
 * timer and send-button gating. Touches on the mic button go through onTouch. A press checks
 * permissions and storage, marks isRecording, tells the delegate and adds the recording view;
 * moves switch the cancel hints; a release reports whether the finger moved far enough to cancel
 * and removes the view. The seconds counter runs separately from startTimer, whose one-second
 * interval keeps ticking until isRecording turns false. Text submission, attachment taps and
 * recording events all go to the MandiMessageInputDelegate, which must be set before the user
 * interacts.
 */
package com.vr.heymandi.controller.conversation.views;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stfalcon.chatkit.messages.MessageInput;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.conversation.MandiMessageInputDelegate;
import com.vr.heymandi.utils.UiUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class MandiMessageInput extends MessageInput implements MessageInput.InputListener, MessageInput.AttachmentsListener, View.OnTouchListener {

    private com.vanniktech.emoji.EmojiButton emojiButton;
    private MandiMessageInputDelegate mMessageInputDelegate;
    private LinearLayout mViewSwipeCancel;
    private TextView mtvReleaseCancel, mtvRecordingTime;
    private View mRecordingView;
    /**
     * Touch-down point of the mic press, compared with later move and release points to decide
     * whether the gesture cancels.
     */
    private float startY;
    private float startX;
    private ImageView mImgRecordIcon;
    /**
     * Elapsed recording seconds. The count resets to 0 when the timer starts or completes, and
     * onNextRecordingTick shows it as m:ss.
     */
    private int recordedSec = 0;
    /**
     * External gate for the send button; even when true, the button is enabled only for non-blank
     * text.
     */
    private boolean shouldSendBtnEnable = true;
    private ImageButton mBtnMic;
    /**
     * Set by a successful mic press or by startCountDown, and cleared on release or when the timer
     * completes; the timer reads it on every tick to decide when to stop.
     */
    private boolean isRecording;
    private ImageButton mBtnCamera;
    /**
     * Observer of the running timer; startTimer disposes the previous one before replacing it, so
     * an earlier timer stops driving the counter.
     */
    private io.reactivex.observers.DisposableObserver mTimerDisposableObserver;

    public MandiMessageInput(Context context) {
        super(context);
        initiate(context);
    }

    public MandiMessageInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        initiate(context);
    }

    public MandiMessageInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initiate(context);
    }

    /**
     * Fades the icon out over one second. Visibility becomes INVISIBLE right away, so the next
     * tick sees the icon as hidden and fades it back in.
     */
    private void dismissRecordingIcon() {
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(1000);
        mImgRecordIcon.startAnimation(anim);
        mImgRecordIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Subscribing shows 0:00 at once, each tick adds a second and redraws, and completion resets
     * the counter and the recording flag before disposing the stored observer.
     */
    private io.reactivex.observers.DisposableObserver<Long> getObserver() {
        return new io.reactivex.observers.DisposableObserver<Long>() {

            @Override
            public void onComplete() {
                recordedSec = 0;
                isRecording = false;
                mTimerDisposableObserver.dispose();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onStart() {
                recordedSec = 0;
                onNextRecordingTick();
            }

            @Override
            public void onNext(Long arg0) {
                recordedSec++;
                onNextRecordingTick();
            }
        };
    }

    /**
     * Emits once a second. takeUntil passes on the first tick seen after isRecording becomes false
     * and then completes, so a stopped recording still gets one last increment. Ticks are observed
     * on the main thread because they update views.
     */
    private Observable<Long> getTimerObservable() {
        return Observable.interval(1, TimeUnit.SECONDS)
                .takeUntil(tick -> !isRecording)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns true only when both permissions are granted. Otherwise it requests just the missing
     * ones (code 3 for storage only, 2 for the microphone only, 4 for both) and returns false. The
     * press that raised the prompt therefore starts no recording, and the answer arrives later in
     * the Activity's permission callback.
     */
    private boolean haveFileAndMicPermission(Activity activity) {
        boolean mic = haveMicPermission(activity);
        boolean file = haveFilePermission(activity);
        if (mic && file) {
            return true;
        } else if (mic) {
            androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            return false;
        } else if (file) {
            androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.RECORD_AUDIO}, 2);
            return false;
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
            return false;
        }
    }

    private boolean haveFilePermission(Activity activity) {
        return androidx.core.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private boolean haveMicPermission(Activity activity) {
        return androidx.core.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Registers this view as its own input and attachments listener, then styles the bar: 12/8 dp
     * outer padding, 22/8 dp inside the text field, a 32 dp minimum height, and a hint color from
     * the theme with a light-theme fallback.
     */
    private void initiate(Context context) {
        setInputListener(this);
        int padd12 = (int) UiUtils.convertDpToPx(12f, context);
        int padd8 = (int) UiUtils.convertDpToPx(8f, context);
        setPadding(padd12, padd8, padd12, padd8);
        int padd22 = (int) UiUtils.convertDpToPx(22f, context);
        padd8 = (int) UiUtils.convertDpToPx(8f, context);
        messageInput.setPadding(padd22, padd8, padd22, padd8);
        messageInput.setTextAppearance(R.style.HmdText_Body_1_Regular);
        int padd32 = (int) UiUtils.convertDpToPx(32f, context);
        messageInput.setMinHeight(padd32);
        int color = UiUtils.themeAttributeToColor(R.attr.color_text_intermediate, context, R.color.color_text_intermediate_light);
        messageInput.setHintTextColor(color);
        messageSendButton.setSoundEffectsEnabled(false);
        setAttachmentsListener(this);
    }

    /**
     * A point counts as cancelling once it is more than 50 px from the press on either axis. For
     * example, press at (100,200) and finger at (160,205) gives dx 60, so releasing there cancels.
     */
    private boolean isCancelRecord(float x1, float x2, float y1, float y2) {
        return Math.abs(x1 - x2) > 50 || Math.abs(y1 - y2) > 50;
    }

    public EditText getEditTextView() {
        return messageInput;
    }

    /**
     * Checks if we can read from external storage
     */
    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * Checks if we can write to external storage
     */
    public boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Enabled only when the gate is on and the text is non-empty after trimming, so input of just
     * spaces leaves the button disabled.
     */
    private void setSendBtnEnable() {
        messageSendButton.setEnabled(shouldSendBtnEnable && messageInput.getText().toString().trim().length() > 0);
    }

    /**
     * Fades the icon in over one second, the counterpart of dismissRecordingIcon.
     */
    private void showRecordingIcon() {
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(1000);
        mImgRecordIcon.setAnimation(anim);
        mImgRecordIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Marks recording and subscribes a fresh observer. The local variable hides the field, so the
     * caller stores the returned observer.
     */
    private io.reactivex.observers.DisposableObserver startCountDown() {
        isRecording = true;
        io.reactivex.observers.DisposableObserver<Long> mTimerDisposableObserver = getObserver();
        getTimerObservable().subscribe(mTimerDisposableObserver);
        return mTimerDisposableObserver;
    }

    @Override
    public void onAddAttachments() {
        mMessageInputDelegate.onAddAttachments();
    }

    @Override
    public void onClick(View v) {
        // Send taps go through onSubmit, which always returns true here, so the field is cleared
        // after every hand-off to the delegate; other views keep the base class handling.
        if (v.getId() == com.vr.heymandi.R.id.messageSendButton) {
            boolean isSuccess = onSubmit(messageInput.getText().toString());
            if (isSuccess) {
                messageInput.setText("");
            }
        } else {
            super.onClick(v);
        }
    }

    /**
     * Formats the counter as minutes and zero-padded seconds, e.g. 75 gives 1:15 and 5 gives 0:05,
     * then flips the record icon so it blinks once per tick.
     */
    public void onNextRecordingTick() {
        int min = recordedSec / 60;
        int sec = recordedSec % 60;
        mtvRecordingTime.setText(min + ":" + String.format("%02d", sec));
        if (mImgRecordIcon.getVisibility() == View.VISIBLE) {
            dismissRecordingIcon();
        } else {
            showRecordingIcon();
        }
    }

    @Override
    public boolean onSubmit(CharSequence input) {
        mMessageInputDelegate.onSubmit(input);
        return true;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs the base handling first, then re-evaluates the send button for the new text.
        super.onTextChanged(s, start, before, count);
        setSendBtnEnable();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event is consumed by the true returned below; actions other than down, move and up
        // change nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press starts a recording only when none is running, it landed on the mic
                // button, both permissions are held and storage is writable; if any check fails,
                // no recording starts.
                if (!isRecording) {
                    if (v.getId() == mBtnMic.getId()) {
                        if (haveFileAndMicPermission((Activity) v.getContext())) {
                            if (isExternalStorageWritable()) {
                                isRecording = true;
                                startX = event.getX();
                                startY = event.getY();
                                mMessageInputDelegate.onStartRecording();
                                // The recording view is added on press and removed on release, so
                                // its presence marks an active gesture.
                                addView(mRecordingView);
                                mRecordingView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                float x = event.getX();
                if (isRecording) {
                    // Past the cancel distance, shows the release-to-cancel text instead of the
                    // swipe hint, and switches back if the finger returns.
                    if (isCancelRecord(startX, x, startY, y)) {
                        mtvReleaseCancel.setVisibility(View.VISIBLE);
                        mViewSwipeCancel.setVisibility(View.GONE);
                    } else {
                        mtvReleaseCancel.setVisibility(View.GONE);
                        mViewSwipeCancel.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // Finishes only if the recording view is still attached and a recording is active,
                // so a release after a refused press does nothing.
                if (findViewById(mRecordingView.getId()) != null && isRecording) {
                    x = event.getX();
                    y = event.getY();
                    // The delegate receives true when the release point lies past the cancel
                    // distance.
                    mMessageInputDelegate.onFinishRecording(isCancelRecord(startX, x, startY, y));
                    isRecording = false;
                    mViewSwipeCancel.setVisibility(View.VISIBLE);
                    mtvReleaseCancel.setVisibility(View.GONE);
                    removeView(mRecordingView);
                    // With text already typed, the bar shows the send button again instead of the
                    // mic.
                    if (messageInput.getText().length() > 0) {
                        messageSendButton.setVisibility(View.VISIBLE);
                        if (mBtnMic != null) {
                            mBtnMic.setVisibility(View.GONE);
                        }
                    }
                }
                break;
        }

        return true;
    }

    public void setMessageInputDelegate(MandiMessageInputDelegate messageInputDelegate) {
        mMessageInputDelegate = messageInputDelegate;
    }

    public void setShouldSendBtnEnable(boolean shouldSendBtnEnable) {
        this.shouldSendBtnEnable = shouldSendBtnEnable;
        // Re-evaluates at once, so the new gate takes effect without waiting for a text change.
        setSendBtnEnable();
    }

    public void startTimer() {
        // Disposes any earlier timer before starting a new one.
        if (mTimerDisposableObserver != null)
            mTimerDisposableObserver.dispose();
        mTimerDisposableObserver = startCountDown();
    }

    public void toggleEmoji(boolean wasShown) {
        // The attachment button doubles as the emoji toggle: wasShown true shows the keyboard
        // icon, false the smiley icon.
        if (wasShown) {
            attachmentButton.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_keyboard_black_24dp));
        } else {
            attachmentButton.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_emoji_smile));
        }
    }
}
