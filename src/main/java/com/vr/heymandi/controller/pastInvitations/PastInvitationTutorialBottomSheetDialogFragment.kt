/*
 * Shows a tutorial bottom sheet about accepting a past invitation, in a super-invite or normal
 * variant chosen by the boolean that newInstance puts in the arguments. onCreateView picks the
 * animations, texts and button background for that variant, and it hides the loop animation.
 * onViewCreated then plays the intro once and, when it ends, swaps to the loop. Each dismissal
 * runs onDismiss, which marks that variant's tutorial done in the heymandi preferences. Once the
 * other variant is also done, it clears the new-registration flag, and it logs an analytics event.
 */
package com.vr.heymandi.controller.pastInvitations

import android.animation.Animator
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.vr.heymandi.R
import com.vr.heymandi.databinding.BottomSheetPastInvitationTutorialBinding

class PastInvitationTutorialBottomSheetDialogFragment: BottomSheetDialogFragment() {
    //Views
    private lateinit var binding : BottomSheetPastInvitationTutorialBinding

    /**
     * Read from the arguments in onCreateView and used again in onDismiss to choose which tutorial
     * flag to set. False means the normal variant.
     */
    private var isSuperInvite = false

    //Sheets methods ------------------------------------------------------
    companion object {
        const val TAG = "PAST_INVITATION_TUTORIAL"
        const val IS_SUPER_INVITE = "IS_SUPER_INVITE"

        fun newInstance(isSuperInvite: Boolean) : PastInvitationTutorialBottomSheetDialogFragment {
            val args = Bundle()
            args.putBoolean(IS_SUPER_INVITE, isSuperInvite)
            val fragment = PastInvitationTutorialBottomSheetDialogFragment()

            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BottomSheetPastInvitationTutorialBinding.inflate(inflater, container, false)

        // A missing key reads as false, which gives the normal-invite texts and animations.
        isSuperInvite = requireArguments().getBoolean(IS_SUPER_INVITE, false)

        if (isSuperInvite) {
            binding.animationViewIntro.setAnimation(R.raw.super_invitation_intro)
            binding.animationViewLoop.setAnimation(R.raw.super_invitation_loop)
            binding.pastInvitationTutorialTitle.text = requireContext().getString(R.string.tutorial_super_invite_past_invitation_accept_title)
            binding.pastInvitationTutorialContent.text = requireContext().getString(R.string.tutorial_super_invite_past_invitation_accept_content)
            binding.btnOkay.setBackgroundResource(R.drawable.btn_purple_gradient_rounded_ripple)
        } else {
            binding.animationViewIntro.setAnimation(R.raw.invite_intro)
            binding.animationViewLoop.setAnimation(R.raw.invite_loop)
            binding.pastInvitationTutorialTitle.text = requireContext().getString(R.string.tutorial_normal_past_invitation_accept_title)
            binding.pastInvitationTutorialContent.text = requireContext().getString(R.string.past_invitation_no_missed_invitation_content)
            binding.btnOkay.setBackgroundResource(R.drawable.btn_primary_color_gradient_rounded_ripple)
        }

        binding.btnOkay.setOnClickListener {
            dismiss()
        }

        binding.generalBkgLayout.btnCloseDialog.setOnClickListener {
            dismiss()
        }

        // The loop stays hidden while the intro plays, and the intro's end listener in
        // onViewCreated reveals it.
        binding.animationViewLoop.visibility = View.INVISIBLE

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Both variants read and write the same private heymandi preferences, so each one sees the
        // flag the other stored.
        val sp = requireActivity().getSharedPreferences("heymandi", Context.MODE_PRIVATE)
        val editor = sp.edit()

        if (isSuperInvite) {
            editor.putBoolean("IS_PAST_INVITATION_SUPER_INVITE_TUTORIAL_DONE", true)
            // The other flag defaults to true when absent, so a missing key counts as done. For
            // example, with no normal-invite key stored, finishing the super-invite tutorial also
            // sets IS_NEW_REGISTRATION to false.
            if (sp.getBoolean("IS_PAST_INVITATION_NORMAL_INVITE_TUTORIAL_DONE", true)) {
                editor.putBoolean("IS_NEW_REGISTRATION", false)
            }
            FirebaseAnalytics.getInstance(requireContext()).logEvent("tutorial_past_super_invite_done", Bundle())
        } else {
            editor.putBoolean("IS_PAST_INVITATION_NORMAL_INVITE_TUTORIAL_DONE", true)
            // Same rule in mirror: the registration flag clears when the super-invite flag is true
            // or was never stored.
            if (sp.getBoolean("IS_PAST_INVITATION_SUPER_INVITE_TUTORIAL_DONE", true)) {
                editor.putBoolean("IS_NEW_REGISTRATION", false)
            }
            FirebaseAnalytics.getInstance(requireContext()).logEvent("tutorial_past_normal_invite_done", Bundle())
        }

        // apply stores all the edits above in memory at once and writes them to disk in the
        // background, so dismissal does not wait on storage.
        editor.apply()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A repeat count of 0 plays the intro once, so onAnimationEnd fires and hands over to the
        // loop.
        binding.animationViewIntro.repeatCount = 0
        binding.animationViewIntro.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) { }

            // At the end of the intro, the loop, hidden since onCreateView, becomes visible and
            // starts, while the finished intro is hidden.
            override fun onAnimationEnd(animation: Animator) {
                binding.animationViewLoop.visibility = View.VISIBLE
                binding.animationViewIntro.visibility = View.INVISIBLE
                binding.animationViewLoop.playAnimation()
            }

            override fun onAnimationCancel(animation: Animator) { }

            override fun onAnimationRepeat(animation: Animator) { }
        })

        // Started after the listener is attached, so the end event that triggers the swap is
        // caught.
        binding.animationViewIntro.playAnimation()
    }
}
