/*
 * Shows a configurable confirmation bottom sheet whose title, body, reminder, buttons, icon or
 * animation, countdown and background are set through chained builder calls that each return the
 * same fragment. These calls only store values in fields. onCreateView reads those fields once,
 * shows or hides each view and wires the click handlers. Callbacks are kept in per-event lists
 * that invokeAll runs in the order they were added. If timerRemainingSeconds is zero or more, a
 * countdown timer is started in onCreateView and cancelled in onDestroyView.
 */
package com.vr.heymandi.controller.general

import android.animation.Animator
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vr.heymandi.databinding.BottomSheetGeneralDialogBinding
import com.vr.heymandi.utils.CountDownTimer
import com.vr.heymandi.utils.TimeUtils
import com.vr.heymandi.utils.UiUtils

import androidx.appcompat.content.res.AppCompatResources

import java.util.concurrent.TimeUnit

open class ConfirmationBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * These display fields are read only inside onCreateView, so a change made after the view
     * exists does not reach the screen until the view is created again.
     */
    var body: String? = null
    var title: String? = null
    var reminder: String? = null
    var positiveButtonText: String? = null
    var negativeButtonText: String? = null
    /**
     * When null, the positive button keeps the background defined by the layout.
     */
    var positiveButtonBkgRes: Int? = null
    /**
     * If this is set, animationLoopRes must be set too, because the intro branch of onCreateView
     * dereferences animationLoopRes with !!.
     */
    var animationIntroRes: Int? = null
    var animationLoopRes: Int? = null
    var imageIconRes : Int? = null
    /**
     * Passed directly to ImageView.setColorFilter as the colour, with SRC_IN tinting, and only
     * used when imageIconRes is shown.
     */
    var imageIconColorRes : Int? = null
    var bkgResDrawable: Drawable? = null

    /**
     * Each list receives this fragment and runs in insertion order; a null passed to any adder is
     * dropped rather than stored.
     */
    val positiveButtonListener: MutableList<(ConfirmationBottomSheetDialogFragment) -> Unit> =
        arrayListOf()
    val negativeButtonListener: MutableList<(ConfirmationBottomSheetDialogFragment) -> Unit> =
        arrayListOf()
    val onDismissListener: MutableList<(ConfirmationBottomSheetDialogFragment) -> Unit> =
        arrayListOf()
    val onCancelListener: MutableList<(ConfirmationBottomSheetDialogFragment) -> Unit> =
        arrayListOf()
    val onShowListener: MutableList<(ConfirmationBottomSheetDialogFragment) -> Unit> =
        arrayListOf()
    val onClickDialogCloseListener: MutableList<(ConfirmationBottomSheetDialogFragment) -> Unit> =
        arrayListOf()



    /**
     * When false, a positive click runs its listeners but leaves the sheet open; the negative
     * button always dismisses.
     */
    var autoCloseAfterPositiveButtonClicked = true

    /**
     * Seconds to count down. A negative value, such as the default -1, hides the countdown. Zero
     * or more shows it, so 90 starts the label from 90 seconds.
     */
    var timerRemainingSeconds = -1

    /**
     * Created by startResetCountDownTimer and cleared in onDestroyView, so a timer never outlives
     * the binding it writes to.
     */
    private var mDailyResetCountDownTimer: CountDownTimer? = null

    /**
     * Iterates over a copy, so a listener that adds or clears listeners on this fragment does not
     * disturb the loop in progress.
     */
    private fun invokeAll(
        listeners: MutableList<(ConfirmationBottomSheetDialogFragment) -> Unit>,
        fragment: ConfirmationBottomSheetDialogFragment
    ) = listeners.toList().forEach { it.invoke(fragment) }

    /**
     * Writes into binding, so it may only run after onCreateView; before that the lateinit binding
     * throws.
     */
    internal fun setPopupCountDownText(countDown: Int) {
        binding.tvCountdown.text = TimeUtils.convertRemainingTimeToHHMMSS(countDown.toLong())
    }

    /**
     * Puts the starting value in the label itself, then each onTick overwrites it with the time
     * the timer passes in.
     */
    private fun startResetCountDownTimer() {
        setPopupCountDownText(timerRemainingSeconds)
        mDailyResetCountDownTimer = object : CountDownTimer(
            1,
            TimeUnit.SECONDS,
            timerRemainingSeconds
        ) {
            override fun onFinish() {
                cancel()
            }

            override fun onTick(time: Int) {
                setPopupCountDownText(time)
            }
        }

        // Just assigned above, so the non-null assertion holds here.
        mDailyResetCountDownTimer!!.start()
    }

    /**
     * The add* methods append only non-null listeners and return this so calls can be chained.
     */
    fun addOnCancelListeners(listener: ((ConfirmationBottomSheetDialogFragment) -> Unit)?) = this.apply {
        listener?.let { onCancelListener.add(it) }
    }

    fun addOnClickDialogCloseListener(listener: ((ConfirmationBottomSheetDialogFragment) -> Unit)?) = this.apply {
        listener?.let { onClickDialogCloseListener.add(it) }
    }

    fun addOnDismissListeners(listener: ((ConfirmationBottomSheetDialogFragment) -> Unit)?) = this.apply {
        listener?.let { onDismissListener.add(it) }
    }

    fun addOnShowListeners(listener: ((ConfirmationBottomSheetDialogFragment) -> Unit)?) = this.apply {
        listener?.let { onShowListener.add(it) }
    }

    fun body(body: String) = this.apply { this.body = body }

    /**
     * Clears the listeners but keeps negativeButtonText, so the button is still shown and still
     * dismisses.
     */
    fun clearNegativeListeners() = this.apply { this.negativeButtonListener.clear() }

    /**
     * Clears the listeners but keeps positiveButtonText, so the button is still shown and still
     * follows autoCloseAfterPositiveButtonClicked.
     */
    fun clearPositiveListeners() = this.apply { this.positiveButtonListener.clear() }

    /**
     * Setting text is what makes the button visible at view creation. Calling this twice replaces
     * the text but keeps both listeners.
     */
    fun negativeButton(
        negativeText: String,
        listener: ((ConfirmationBottomSheetDialogFragment) -> Unit)?
    ) = this.apply {
        negativeButtonText = negativeText
        listener?.let { negativeButtonListener.add(it) }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        invokeAll(onCancelListener, this)
    }

    /**
     * The show listener is set on the Dialog itself, so onShowListener runs when the dialog window
     * appears, not when the view is inflated.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener { invokeAll(onShowListener, this@ConfirmationBottomSheetDialogFragment) }
        }
    }

    /**
     * Assigned in onCreateView; touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: BottomSheetGeneralDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetGeneralDialogBinding.inflate(inflater, container, false)
        // With no positive text the button is hidden, so its listeners can never run.
        if (positiveButtonText != null) {
            binding.btnPositive.text = positiveButtonText
            binding.btnPositive.isVisible = true
            binding.btnPositive.setOnClickListener {
                if (positiveButtonListener.isNotEmpty()) {
                    invokeAll(positiveButtonListener, this@ConfirmationBottomSheetDialogFragment)
                }
                if (autoCloseAfterPositiveButtonClicked) {
                    dismiss()
                }
            }
        } else {
            binding.btnPositive.isVisible = false
        }

        if (negativeButtonText != null) {
            binding.btnNegative.text = negativeButtonText
            binding.btnNegative.isVisible = true
            binding.btnNegative.setOnClickListener {
                if (negativeButtonListener.isNotEmpty()) {
                    invokeAll(negativeButtonListener, this@ConfirmationBottomSheetDialogFragment)
                }
                dismiss()
            }
        } else {
            binding.btnNegative.isVisible = false
        }

        // isCancelable is read only here, so setCancelable must be called before the view is
        // created. When it is false, this hides the whole general background layout, which holds
        // the close button.
        if (!this.isCancelable) {
            binding.generalBkgLayout.root.visibility = View.GONE
        }

        // Any one of the three resources shows the icon area and gives the title an 8dp top
        // margin; with none of them the margin is 0dp.
        if (animationLoopRes != null || animationIntroRes != null || imageIconRes != null) {
            binding.iconLayout.visibility = View.VISIBLE
            binding.title.layoutParams = (binding.title.layoutParams as ConstraintLayout.LayoutParams).apply {
                setMargins(
                    0,
                    UiUtils.convertDpToPx(8f, requireContext()).toInt(),
                    0,
                    0
                )
            }
            // Priority is intro, then loop, then static icon. For example, setting both
            // animationIntroRes and imageIconRes plays the animations and leaves the icon GONE.
            if (animationIntroRes != null) {
                binding.animationViewIntro.visibility = View.VISIBLE
                binding.animationViewLoop.visibility = View.INVISIBLE
                binding.imageIcon.visibility = View.GONE
                binding.animationViewIntro.setAnimation(animationIntroRes!!)
                binding.animationViewLoop.setAnimation(animationLoopRes!!)
                // Switch to the looping animation once the intro has played
                binding.animationViewIntro.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {

                    }

                    override fun onAnimationEnd(p0: Animator) {
                        binding.animationViewLoop.visibility = View.VISIBLE
                        binding.animationViewIntro.visibility = View.INVISIBLE
                        binding.animationViewLoop.playAnimation()
                    }

                    override fun onAnimationCancel(p0: Animator) {

                    }

                    override fun onAnimationRepeat(p0: Animator) {

                    }

                })
                binding.animationViewIntro.playAnimation()
            } else if (animationLoopRes != null) {
                // INVISIBLE rather than GONE keeps the intro view's space in the layout while only
                // the loop plays.
                binding.animationViewIntro.visibility = View.INVISIBLE
                binding.animationViewLoop.visibility = View.VISIBLE
                binding.imageIcon.visibility = View.GONE
                binding.animationViewLoop.setAnimation(animationLoopRes!!)
                binding.animationViewLoop.playAnimation()
            }
            else if (imageIconRes != null) {
                if (imageIconColorRes != null) {
                    binding.imageIcon.setColorFilter(imageIconColorRes!!, PorterDuff.Mode.SRC_IN)
                }
                binding.imageIcon.setImageDrawable(AppCompatResources.getDrawable(requireContext(), imageIconRes!!))
                binding.animationViewIntro.visibility = View.GONE
                binding.animationViewLoop.visibility = View.GONE
                binding.imageIcon.visibility = View.VISIBLE
            }
        } else {
            binding.iconLayout.visibility = View.GONE
            binding.title.layoutParams = (binding.title.layoutParams as ConstraintLayout.LayoutParams).apply {
                setMargins(
                    0,
                    UiUtils.convertDpToPx(0f, requireContext()).toInt(),
                    0,
                    0
                )
            }
        }

        if (title != null) {
            binding.title.text = title
            binding.title.visibility = View.VISIBLE
        } else {
            // Without a title the body moves up to a 0dp top margin.
            binding.title.visibility = View.GONE
            binding.body.layoutParams = (binding.body.layoutParams as ConstraintLayout.LayoutParams).apply {
                setMargins(
                    0,
                    UiUtils.convertDpToPx(0f, context).toInt(),
                    0,
                    0
                )
            }
        }

        if (body != null) {
            binding.body.text = body
            binding.body.visibility = View.VISIBLE
        } else {
            binding.body.visibility = View.GONE
        }

        if (reminder != null) {
            binding.tvReminder.text = reminder
            binding.tvReminder.visibility = View.VISIBLE
        } else {
            binding.tvReminder.visibility = View.GONE
        }

        // Applied after the button is set up, so it overrides the layout's background whether or
        // not the button is visible.
        if (positiveButtonBkgRes != null) {
            binding.btnPositive.setBackgroundResource(positiveButtonBkgRes!!)
        }

        // Runs the close listeners first, then cancels the dialog. Cancelling routes through
        // onCancel, so onCancelListener also fires.
        binding.generalBkgLayout.btnCloseDialog.setOnClickListener {
            if (onClickDialogCloseListener.isNotEmpty()) {
                invokeAll(onClickDialogCloseListener, this@ConfirmationBottomSheetDialogFragment)
            }
            dialog?.cancel()
        }

        // Zero counts as a timer here, so the label is shown and started even with nothing left to
        // count.
        if (timerRemainingSeconds >= 0) {
            binding.tvCountdown.visibility = View.VISIBLE
            startResetCountDownTimer()
        } else {
            binding.tvCountdown.visibility = View.GONE
        }

        // Replaces the sheet background only when a drawable was supplied; otherwise the layout's
        // own background stays.
        if (bkgResDrawable != null) {
            binding.standardBottomSheet.background = bkgResDrawable
        }

        return binding.root
    }

    /**
     * Stops the timer before the view goes away, so no later tick writes into a destroyed view.
     */
    override fun onDestroyView() {
        mDailyResetCountDownTimer?.cancel()
        mDailyResetCountDownTimer = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        invokeAll(onDismissListener, this)
    }

    /**
     * Stores the background, then delegates to the two-argument overload for the text and
     * listener.
     */
    fun positiveButton(
        positiveText: String,
        backgroundRes: Int,
        listener: ((ConfirmationBottomSheetDialogFragment) -> Unit)?
    ) = this.apply {
        positiveButtonBkgRes = backgroundRes
        positiveButton(positiveText, listener)
    }

    fun reminder(reminder: String) = this.apply { this.reminder = reminder }

    fun setBackgroundRes(backgroundResDrawable: Drawable) = this.apply { this.bkgResDrawable = backgroundResDrawable }

    fun title(title: String) = this.apply { this.title = title }

    fun positiveButton(
        positiveText: String,
        listener: ((ConfirmationBottomSheetDialogFragment) -> Unit)?
    ) = this.apply {
        positiveButtonText = positiveText
        listener?.let { positiveButtonListener.add(it) }
    }

    companion object {
        /**
         * The bundle is left empty and all settings live in fields. A fragment the system
         * recreates through its default constructor therefore starts with default values and no
         * listeners.
         */
        fun newInstance(): ConfirmationBottomSheetDialogFragment {
            val fragment = ConfirmationBottomSheetDialogFragment()
            val args = Bundle()
            fragment.arguments = args

            return fragment
        }
    }
}
