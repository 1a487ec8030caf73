/*
 * Shows an overlay for viewing a swapped photo, with a countdown bar that dismisses the dialog's
 * image viewer when time runs out. The secondary constructor links the overlay to its
 * FairSwapBottomSheetDialogFragment and builds the timer. onViewShown then starts the timer and
 * reports the photo as viewed. The exit button dismisses the viewer and the back key stops the
 * timer. Opening the flag sheet pauses the timer, and closing that sheet resumes it from the saved
 * tick count.
 */
package com.vr.heymandi.controller.conversation.fairSwap

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.vr.heymandi.controller.general.FlagBottomSheetDialogFragment
import com.vr.heymandi.databinding.LayoutFairSwapViewPhotoHelperBinding
import com.vr.heymandi.utils.CountDownTimer

import java.util.concurrent.TimeUnit

class ViewPhotoHelperLayout : FrameLayout, View.OnClickListener {

    companion object {
        /**
         * Each tick is 16 ms, or 60 ticks per second, so the full bar of 30 seconds equals 1800
         * ticks.
         */
        const val INTERVAL_PER_TICK = 16L
        const val PROGRESS_BAR_FPS = 60
    }

    var countDownRemainingTick = 0
    lateinit var mCountDownTimer: CountDownTimer
    lateinit var binding: LayoutFairSwapViewPhotoHelperBinding
    lateinit var mBottomSheetDialog: FairSwapBottomSheetDialogFragment
    private var isPhotoViewed = false

    constructor (context: Context) : super(context) {
        val inflater = LayoutInflater.from(context)
        binding = LayoutFairSwapViewPhotoHelperBinding.inflate(inflater)
        countDownRemainingTick = 30 * PROGRESS_BAR_FPS
        addView(binding.root)
        binding.btnExit.setOnClickListener(this)
        binding.btnFlag.setOnClickListener(this)
    }

    /**
     * Only this constructor sets mBottomSheetDialog and mCountDownTimer, which the other methods
     * need. With durationSeconds 12, the timer starts at 720 ticks against a bar max of 1800, so
     * the bar begins 40% full.
     */
    constructor(bottomSheetDialog: FairSwapBottomSheetDialogFragment, durationSeconds: Int, isPhotoViewed: Boolean, context: Context) : this(context) {
        mBottomSheetDialog = bottomSheetDialog
        countDownRemainingTick = durationSeconds * PROGRESS_BAR_FPS
        binding.countdownTimer.setMax(30 * PROGRESS_BAR_FPS)
        resetTimer()
        this.isPhotoViewed = isPhotoViewed
    }

    private fun resetTimer() {
        mCountDownTimer = object: CountDownTimer(INTERVAL_PER_TICK, TimeUnit.MILLISECONDS, countDownRemainingTick) {

            override fun onTick(millisUntilFinished: Int) {
                // The parameter counts remaining ticks, not milliseconds, and the bar shows one
                // less than that count.
                binding.countdownTimer.setProgress(millisUntilFinished - 1)
                // Saved so that a later resetTimer resumes from this count instead of the full
                // duration.
                countDownRemainingTick = millisUntilFinished
            }

            override fun onFinish() {
                if (mBottomSheetDialog.mImageViewer != null) {
                    mBottomSheetDialog.mImageViewer!!.dismiss()
                }
            }
        }
    }

    override fun dispatchKeyEventPreIme(event: KeyEvent?): Boolean {
        if (event != null) {
            if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                onImageViewerDismiss()
                return true
            }
        }
        return super.dispatchKeyEventPreIme(event)
    }

    override fun onClick(v: View?) {
        if (v == binding.btnExit) {
            if (mBottomSheetDialog.mImageViewer != null) {
                mBottomSheetDialog.mImageViewer!!.dismiss()
            }
        }
        else if (v == binding.btnFlag) {
            val dialog = FlagBottomSheetDialogFragment.newInstance(
                mBottomSheetDialog.api,
                mBottomSheetDialog.conversationUserCounterPart!!.cid,
                null, mBottomSheetDialog.conversationUserCounterPart!!.premiumType, null, null,
                "FairSwap", null, null, false, mBottomSheetDialog.conversationUserSelf!!.photoID, this)

            dialog.addOnDismissListeners { fragment ->
                if (!mCountDownTimer.isCounting) {
                    // Rebuilds the timer from the saved tick count, so the countdown continues
                    // where the flag sheet paused it.
                    resetTimer()
                    mCountDownTimer.start()
                }
            }
            dialog.show(mBottomSheetDialog.requireActivity().supportFragmentManager, "flag")
            // Pauses the countdown while the flag sheet is open.
            if (mCountDownTimer.isCounting) {
                mCountDownTimer.cancel()
            }
        }
    }

    fun onImageViewerDismiss() {
        if (mCountDownTimer.isCounting) {
            mCountDownTimer.cancel()
        }
    }

    fun onViewShown() {
        mCountDownTimer.start()
        // Reports the view to the server only for a photo that is not yet marked as viewed.
        if (!isPhotoViewed) {
            mBottomSheetDialog.updateServerCounterpartPhotoViewed()
        }
    }
}
