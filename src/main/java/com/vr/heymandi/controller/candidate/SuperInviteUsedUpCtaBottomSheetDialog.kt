/*
 * Shows a bottom sheet offering super invites, with an intro-then-loop animation, a randomly
 * chosen title and body, and a label counting down the reset time read from MainActivity. The
 * countdown is an RxJava interval whose subscription is kept in mCountdownDisposables. Reading
 * countDownObservable starts a new countdown and disposes any previous one. The countdown is
 * started in onCreateView and again in onResume, and disposed in onPause, so it only ticks while
 * the dialog is in the foreground. The positive button closes the sheet and asks MainActivity to
 * open the super invite purchase screen.
 */
package com.vr.heymandi.controller.candidate

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.databinding.BottomSheetSuperInviteUsedUpBinding
import com.vr.heymandi.utils.TimeUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate
import java.util.Random
import java.util.concurrent.TimeUnit

class SuperInviteUsedUpCtaBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Holds the current countdown subscription; it is replaced on each restart and disposed in
     * onPause.
     */
    var mCountdownDisposables: Disposable? = null

    /**
     * Reading this property has the side effect of starting a countdown; it returns nothing.
     */
    private val countDownObservable: Unit
        private get() {
            // Read once so that take() caps the run: with 90 seconds left the interval ticks at
            // most 90 times and then onComplete shows 0, and with 0 left it completes without
            // ticking.
            val timerLength = mResetCountDownRemaining
            // Ticks once a second until the dialog is no longer showing
            val observable = Observable.interval(1L, TimeUnit.SECONDS)
                .takeUntil(Predicate<Long> {
                    // Completes the stream once the dialog stops showing; this Predicate form
                    // still lets the triggering tick through.
                    !this.dialog!!.isShowing
                })
                .take(timerLength
                )

                // Results are delivered on the main thread because the observer writes into
                // binding.
                observable.map{ timerLength - it }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        // Disposing the old subscription first keeps a single countdown running
                        // when onResume restarts it after onCreateView already did.
                        mCountdownDisposables?.dispose()
                        mCountdownDisposables = d
                        setPopupCountDownText(mResetCountDownRemaining)
                    }

                    override fun onNext(l: Long) {
                        // Each tick re-reads the remaining time from MainActivity for the label.
                        setPopupCountDownText(mResetCountDownRemaining)
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {
                        setPopupCountDownText(0)
                    }
                })

        }

    private val mResetCountDownRemaining: Long
        private get() {
            if (activity == null) {
                // When detached, the running countdown is stopped and 0 is reported.
                mCountdownDisposables!!.dispose()
                return 0
            }
            return (requireActivity() as MainActivity).getResetCountDownRemaining()
        }

    private fun List<SuperInviteUsedUpCtaBottomSheetDialog.() -> Unit>.invokeAll(
        dialog: SuperInviteUsedUpCtaBottomSheetDialog
    ) {
        forEach {
            it.invoke(dialog)
        }
    }

    private fun setPopupCountDownText(remainingTime: Long) {
        val timeString =
            TimeUtils.convertRemainingTimeToHHMMSS(remainingTime)
        binding.tvCountdown.text = timeString
    }

    lateinit var binding: BottomSheetSuperInviteUsedUpBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding =
            BottomSheetSuperInviteUsedUpBinding.inflate(inflater, container, false)
        binding.btnPositive.setOnClickListener {
            // Dismisses only if the dialog is still showing, then opens the purchase screen when
            // the fragment is still attached.
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
            if (activity != null) {
                (activity as MainActivity).openIapSuperInviteFragment()
            }
        }
        binding.btnNegative.setOnClickListener { dismiss() }
        binding.animationViewIntro.visibility = View.VISIBLE
        binding.animationViewLoop.visibility = View.INVISIBLE
        binding.animationViewIntro.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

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
        countDownObservable
        // Picks one of two title and body pairs with equal odds each time the view is created.
        if (Random().nextInt(2) == 0) {
            binding.title.text = getString(R.string.candidate_super_invite_intro_dialog_title_option_1)
            binding.body.text = getString(R.string.candidate_super_invite_intro_dialog_description_1_option_1)
        }
        else {
            binding.title.text = getString(R.string.candidate_super_invite_intro_dialog_title_option_2)
            binding.body.text = getString(R.string.candidate_super_invite_intro_dialog_description_1_option_2)
        }
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Disposes the countdown if one was started and is still live; onResume starts a fresh
        // one.
        if (mCountdownDisposables == null) return
        if (mCountdownDisposables?.isDisposed == false) {
            mCountdownDisposables?.dispose()
        }

    }

    override fun onResume() {
        super.onResume()
        countDownObservable
    }

    companion object {
        const val TAG = "SUPER_INVITE_USED_UP_DIALOG"
        fun newInstance(): SuperInviteUsedUpCtaBottomSheetDialog {
            val fragment = SuperInviteUsedUpCtaBottomSheetDialog()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
