/*
 * Shows a bottom sheet with an intro animation that hands off to a looping animation, plus a label
 * counting down the reset time read from MainActivity. onCreateView inflates the binding and wires
 * the button to dismiss. It then starts the intro animation and the countdown timer, whose ticks
 * push the remaining seconds into the label. The timer is only created in onCreateView, so
 * onCancel and onDestroyView, which cancel it, depend on the view having been created first.
 */
package com.vr.heymandi.controller.candidate

import android.animation.Animator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vr.heymandi.MainActivity
import com.vr.heymandi.databinding.BottomSheetSuperInviteRewardAdSuccessBinding
import com.vr.heymandi.utils.TimeUtils
import java.util.concurrent.TimeUnit

class SuperInviteRewardAdSuccessBottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * Reads the remaining reset time fresh from MainActivity on every access; when the fragment is
     * detached it dismisses itself and reports 0.
     */
    private val mResetCountDownRemaining: Long
        private get() {
            if (activity == null) {
                dismiss()
                return 0
            }
            return (requireActivity() as MainActivity).getResetCountDownRemaining()
        }
    /**
     * Set by startResetCountDownTimer during onCreateView, which must run before onCancel or
     * onDestroyView touch it.
     */
    private lateinit var mRewardedAdCountDownTimer: com.vr.heymandi.utils.CountDownTimer
    private fun setPopupCountDownText(remainingTime: Int) {
        val timeString =
            TimeUtils.convertRemainingTimeToHHMMSS(remainingTime.toLong())
        binding.tvCountdown.setText(timeString)
    }

    /**
     * Fills the label with the current remaining time at once, so it is not blank before the first
     * tick, then builds the timer from a second read of the same value.
     */
    private fun startResetCountDownTimer() {
        setPopupCountDownText(mResetCountDownRemaining.toInt())
        mRewardedAdCountDownTimer =
            object : com.vr.heymandi.utils.CountDownTimer(
                1,
                TimeUnit.SECONDS,
                mResetCountDownRemaining.toInt()
            ) {
                override fun onTick(secUntilFinished: Int) {
                    setPopupCountDownText(secUntilFinished)
                }

                override fun onFinish() {
                    cancel()
                }
            }
        mRewardedAdCountDownTimer.start()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        mRewardedAdCountDownTimer.cancel()
    }

    lateinit var binding: BottomSheetSuperInviteRewardAdSuccessBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding =
            BottomSheetSuperInviteRewardAdSuccessBinding.inflate(
                layoutInflater, container, false
            )
        binding.btnPositive.setOnClickListener {
            dismiss()
        }
        binding.animationViewIntro.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            // When the one-shot intro ends, the loop view is shown in its place and started, so
            // the loop takes over where the intro stopped.
            override fun onAnimationEnd(animator: Animator) {
                binding.animationViewLoop.visibility = View.VISIBLE
                binding.animationViewIntro.visibility = View.INVISIBLE
                binding.animationViewLoop.playAnimation()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        binding.animationViewIntro.playAnimation()
        startResetCountDownTimer()
        return binding.root
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        // Stops the ticks before the views go away, since onTick writes into binding.
        mRewardedAdCountDownTimer.cancel()
        super.onDestroyView()
    }

    companion object {
        const val TAG = "SUPER_INVITE_REWARD_AD_SUCCESS_DIALOG"
        fun newInstance(): SuperInviteRewardAdSuccessBottomSheetDialog {
            val fragment = SuperInviteRewardAdSuccessBottomSheetDialog()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
