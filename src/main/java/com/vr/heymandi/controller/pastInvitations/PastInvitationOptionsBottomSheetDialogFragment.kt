/*
 * Shows a bottom sheet of actions for one past invitation, picked by its position in a
 * PastInvitationsAdapter. The caller builds it with newInstance, which stores only that position
 * in the arguments. The caller must set pastInvitationAdapter before the view is created and
 * pastInvitationListener before any button is tapped. onCreateView looks up the item at that
 * position and shows its encoded ID. onStart routes every button to onClick, which passes the same
 * position to the listener and then closes the sheet.
 */
package com.vr.heymandi.controller.pastInvitations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vr.heymandi.R
import com.vr.heymandi.databinding.BottomSheetMoreOptionsBinding
import com.vr.heymandi.fetch.models.PastInvitation
import com.vr.heymandi.utils.HeyIdEncoder

class PastInvitationOptionsBottomSheetDialogFragment: BottomSheetDialogFragment(), View.OnClickListener {
    //Views
    private lateinit var binding : BottomSheetMoreOptionsBinding

    // var
    private var candidateID: Long = -1L
        /**
         * -1 means no position. It stays -1 when the argument is missing.
         */
        private var pastInvitationPosition: Int = -1
    /**
     * Set only in onCreateView from the adapter item, so it stays uninitialized when the sheet
     * dismisses itself there.
     */
    lateinit var selectedPastInvitation: PastInvitation

    //Sheets methods ------------------------------------------------------
    companion object {
        const val TAG = "CANDIDATE_LIST_OPTIONS_BOTTOM_SHEET_DIALOG"
        const val SELECTED_CANDIDATE_ID = "SELECTED_CANDIDATE_ID"
        const val SELECTED_PAST_INVITATION_POSITION = "SELECTED_PAST_INVITATION_POSITION"

        /**
         * The adapter and listener are not put in the bundle; the caller assigns them on the
         * returned instance.
         */
        fun newInstance(selectedPastInvitationPosition: Int): PastInvitationOptionsBottomSheetDialogFragment {
            val args = Bundle()
            args.putInt(SELECTED_PAST_INVITATION_POSITION, selectedPastInvitationPosition)

            val fragment = PastInvitationOptionsBottomSheetDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Must be assigned before onCreateView runs, because it is read there through getItem with the
     * stored position.
     */
    lateinit var pastInvitationAdapter: PastInvitationsAdapter
    /**
     * Must be assigned before any action button is tapped, because onClick calls it without an
     * initialization check.
     */
    lateinit var pastInvitationListener: PastInvitationListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BottomSheetMoreOptionsBinding.inflate(inflater, container, false)

        // Keys absent from the arguments read as -1; newInstance stores only the position, so the
        // candidate ID then comes from the invitation at that position.
        candidateID = requireArguments().getLong(SELECTED_CANDIDATE_ID, -1L)
        pastInvitationPosition = requireArguments().getInt(SELECTED_PAST_INVITATION_POSITION, -1)

        // With no item at this position there is nothing to act on, so the sheet closes and
        // returns no view. So it does when the system recreated it without its adapter.
        if (!::pastInvitationAdapter.isInitialized || pastInvitationAdapter.getItem(pastInvitationPosition) == null) {
            dismiss()
            return null
        } else {
            // The null check in the condition above backs this assertion, provided the adapter
            // returns the same item on this second getItem call.
            selectedPastInvitation = pastInvitationAdapter.getItem(pastInvitationPosition)!!
            // An ID passed in the arguments wins over the item's cid. With no
            // SELECTED_CANDIDATE_ID stored it reads -1, so cid is used.
            if (candidateID == -1L) candidateID = selectedPastInvitation.cid
        }

        val heyId = HeyIdEncoder.getHeyID(requireContext(), candidateID)
        binding.tvHeyId.text = getString(R.string.setting_hey_id, heyId)

        // Position -1 hides the delete button, while positions 0 and up show it with the delete
        // label set below.
        binding.btnReject.visibility = if (pastInvitationPosition > -1) View.VISIBLE else View.GONE
        binding.textReject.text = getString(R.string.btn_delete)
        // The NFT details button appears only for invitations that carry an nftProfile.
        binding.btnNftDetails.visibility = if (selectedPastInvitation.nftProfile != null) View.VISIBLE else View.GONE

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        binding.btnReportUser.setOnClickListener(this)
        binding.btnBlockUser.setOnClickListener(this)
        binding.btnCloseDialog.setOnClickListener(this)
        binding.btnReject.setOnClickListener(this)
        binding.btnNftDetails.setOnClickListener(this)
    }

    //Events ------------------------------------------------------
    override fun onClick(v: View?) {
        if (v == null) return

        // IDs are compared against the binding's views, so each branch matches one button. Every
        // branch except close passes the stored position to the listener before dismissing.
        when(v.id) {
            binding.btnBlockUser.id -> {
                pastInvitationListener.onClickBlock(pastInvitationPosition)
                dismiss()
            }
            binding.btnReportUser.id -> {
                pastInvitationListener.onClickReport(pastInvitationPosition)
                dismiss()
            }
            binding.btnCloseDialog.id -> {
                dismiss()
            }
            binding.btnReject.id -> {
                pastInvitationListener.deletePastInvitation(pastInvitationPosition)
                dismiss()
            }
            binding.btnNftDetails.id -> {
                pastInvitationListener.onClickNftDetails(pastInvitationPosition)
                dismiss()
            }
        }
    }
}
