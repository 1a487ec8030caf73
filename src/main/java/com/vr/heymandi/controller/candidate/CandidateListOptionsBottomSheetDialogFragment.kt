/*
 * Shows a bottom sheet of actions for one candidate, driven by a Bundle that newInstance writes
 * and onCreateView reads back. onCreateView takes the candidate id, the optional invitation id and
 * the NFT flag from that Bundle, sets which buttons are visible and shows the encoded Hey ID.
 * onStart makes this fragment the click listener of all five buttons. onClick hands the chosen
 * action to candidateCellDelegate and then dismisses the sheet.
 */
package com.vr.heymandi.controller.candidate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vr.heymandi.R
import com.vr.heymandi.databinding.BottomSheetMoreOptionsBinding
import com.vr.heymandi.utils.HeyIdEncoder

class CandidateListOptionsBottomSheetDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Has no default, so the caller must assign it after newInstance; tapping block, report,
     * reject or NFT details reads it and throws if it is still unset.
     */
    lateinit var candidateCellDelegate: CandidateCellDelegate
    private lateinit var binding: BottomSheetMoreOptionsBinding;
    /**
     * Stays -1 until onCreateView reads the argument, and -1 is also the fallback when the key is
     * missing.
     */
    private var candidateID = -1L
    private var invitationID: String? = null


    companion object {
        const val TAG = "CANDIDATE_LIST_OPTIONS_BOTTOM_SHEET_DIALOG"
        const val SELECTED_CANDIDATE_ID = "SELECTED_CANDIDATE_ID"
        const val SELECTED_INVITATION_ID = "SELECTED_INVITATION_ID"
        const val SELECTED_CANDIDATE_HAS_NFT = "SELECTED_CANDIDATE_HAS_NFT"

        /**
         * invitationId may be null. A null invitation hides the reject button.
         * hasNftProfile false hides the NFT details button.
         */
        fun newInstance(candidateId: Long, invitationId: String?, hasNftProfile: Boolean): CandidateListOptionsBottomSheetDialogFragment {
            // Values go into the arguments Bundle rather than constructor parameters, so they come
            // back when the system recreates the fragment.
            return CandidateListOptionsBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putLong(SELECTED_CANDIDATE_ID, candidateId)
                    putString(SELECTED_INVITATION_ID, invitationId)
                    putBoolean(SELECTED_CANDIDATE_HAS_NFT, hasNftProfile)
                }
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetMoreOptionsBinding.inflate(inflater, container, false)

        candidateID = requireArguments().getLong(SELECTED_CANDIDATE_ID, -1)
        // A null passed to putString in newInstance reads back as null here, which hides the
        // reject button below.
        invitationID = requireArguments().getString(SELECTED_INVITATION_ID, null)
        // Rejecting is only possible for an invitation
        binding.btnReject.visibility = if(invitationID == null) View.GONE else View.VISIBLE
        // getBoolean defaults to false, so a missing flag hides the NFT details button.
        binding.btnNftDetails.visibility = if(requireArguments().getBoolean(SELECTED_CANDIDATE_HAS_NFT)) View.VISIBLE else View.GONE

        val heyID = HeyIdEncoder.getHeyID(requireContext(), candidateID)

        binding.tvHeyId.text = getString(R.string.setting_hey_id, heyID)

        return binding.root;
    }

    override fun onStart() {
        super.onStart()
        // Each start sets the listener again, replacing the one set before.
        binding.btnReportUser.setOnClickListener(this)
        binding.btnBlockUser.setOnClickListener(this)
        binding.btnCloseDialog.setOnClickListener(this)
        binding.btnReject.setOnClickListener(this)
        binding.btnNftDetails.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // A null view or an id matching none of these buttons falls through and does nothing;
        // every action branch dismisses afterwards, so one sheet sends at most one action.
        when(view?.id) {
            binding.btnBlockUser.id -> {
                // Block and report forward invitationID even when it is null, leaving the delegate
                // to handle the case without an invitation.
                candidateCellDelegate.blockCandidate(candidateID,invitationID)
                this.dismiss()
            }
            binding.btnReportUser.id -> {
                candidateCellDelegate.reportCandidate(candidateID,invitationID)
                this.dismiss()
            }
            binding.btnCloseDialog.id -> {
                this.dismiss()
            }
            binding.btnReject.id -> {
                candidateCellDelegate.rejectInvitation(invitationID)
                this.dismiss()
            }
            binding.btnNftDetails.id -> {
                candidateCellDelegate.viewNFTAttribute(candidateID)
                this.dismiss()
            }
        }
    }
}
