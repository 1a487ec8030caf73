/*
 * A bottom sheet offers block, report, hide and mute actions for one post or comment, and passes
 * the chosen action to a listener. The caller builds it through newInstance, which packs the ids,
 * position, mute state, origin and self flag into the argument bundle. onCreateView reads those
 * values back, hides buttons that do not apply, and sets the mute row's icon and label. onClick
 * forwards the stored values to the listener and closes the sheet. The caller must assign the
 * listener after construction, because it is not stored in the arguments.
 */
package com.vr.heymandi.controller.zlip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vr.heymandi.R
import com.vr.heymandi.databinding.ZlipMoreOptionsBottomSheetDialogBinding

class ZlipMoreOptionsBottomSheetDialog : BottomSheetDialogFragment(), View.OnClickListener {
    lateinit var binding: ZlipMoreOptionsBottomSheetDialogBinding
    /**
     * These defaults remain only until onCreateView copies the real values from the arguments.
     */
    private var userID = -1
    private var commentID = -1
    private var postID: Long = -1
    private var openFrom: String? = null
    private var adapterPosition = -1
    private var userMute = 0
    private var isSelfPost = false

    /**
     * If this is still unassigned when a button is pressed, onClick only dismisses the sheet.
     */
    lateinit var listener: ZlipItemMoreOptionListener

    companion object {
        const val TAG = "ZLIP_MORE_OPTIONS_BOTTOM_SHEET"
        const val SELECTED_ZLIP_POST_ID = "SELECTED_ZLIP_POST_ID"
        const val SELECTED_ZLIP_COMMENT_ID = "SELECTED_ZLIP_COMMENT_ID"
        const val SELECTED_ZLIP_USER_ID = "SELECTED_ZLIP_USER_ID"
        const val SELECTED_ZLIP_ADAPTER_POSITION = "SELECTED_ZLIP_ADAPTER_POSITION"
        const val SELECTED_ZLIP_USER_MUTE = "SELECTED_ZLIP_USER_MUTE"
        const val SELECTED_ZLIP_IS_SELF = "SELECTED_ZLIP_IS_SELF"
        const val OPEN_FROM = "OPEN_FROM"

        /**
         * Values go into the arguments Bundle so the framework can supply them again when it
         * recreates the fragment.
         */
        fun newInstance(postID: Long, commentID: Int, userID: Int, openFrom: String, adapterPosition: Int, userMute: Int, isSelfPost: Boolean): ZlipMoreOptionsBottomSheetDialog {
            val args = Bundle()
            args.putLong(SELECTED_ZLIP_POST_ID, postID)
            args.putInt(SELECTED_ZLIP_COMMENT_ID, commentID)
            args.putInt(SELECTED_ZLIP_USER_ID, userID)
            args.putInt(SELECTED_ZLIP_ADAPTER_POSITION, adapterPosition)
            args.putString(OPEN_FROM, openFrom)
            args.putInt(SELECTED_ZLIP_USER_MUTE, userMute)
            args.putBoolean(SELECTED_ZLIP_IS_SELF, isSelfPost)

            val fragment = ZlipMoreOptionsBottomSheetDialog()
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ZlipMoreOptionsBottomSheetDialogBinding.inflate(inflater, container, false)

        // Each fallback matches its field's initial value, so a missing key leaves the field
        // unchanged.
        postID = requireArguments().getLong(SELECTED_ZLIP_POST_ID, -1)
        commentID = requireArguments().getInt(SELECTED_ZLIP_COMMENT_ID, -1)
        userID = requireArguments().getInt(SELECTED_ZLIP_USER_ID, -1)
        openFrom = requireArguments().getString(OPEN_FROM, null)
        adapterPosition = requireArguments().getInt(SELECTED_ZLIP_ADAPTER_POSITION, -1)
        userMute = requireArguments().getInt(SELECTED_ZLIP_USER_MUTE, 0)
        isSelfPost = requireArguments().getBoolean(SELECTED_ZLIP_IS_SELF, false)

        // Kotlin's equals on a nullable String returns false for null, so a missing origin keeps
        // every button visible.
        if (openFrom.equals("CANDIDATE_LIST_FRAGMENT")) {
            binding.btnBlockUser.visibility = View.GONE
            binding.btnMute.visibility = View.GONE
        }
        // This check adds to the one above. A self post opened from the candidate list hides
        // block, mute, hide and report, which leaves only the close button.
        if (isSelfPost) {
            binding.btnBlockUser.visibility = View.GONE
            binding.btnHideZlip.visibility = View.GONE
            binding.btnReportZlip.visibility = View.GONE
        }

        // 1 means the user is currently muted, so the row offers unmute. Any other value, such as
        // 0 or 2, offers mute.
        if (userMute == 1) {
            binding.icMute.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_notification))
            binding.tvMuteTitle.text = requireContext().getString(R.string.zlip_more_options_unmute)
        } else {
            binding.icMute.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_zlip_mute))
            binding.tvMuteTitle.text = requireContext().getString(R.string.zlip_more_options_mute)
        }

        // A single click handler serves every button and tells them apart by view id.
        binding.btnBlockUser.setOnClickListener(this)
        binding.btnReportZlip.setOnClickListener(this)
        binding.btnHideZlip.setOnClickListener(this)
        binding.btnMute.setOnClickListener(this)
        binding.generalBkgLayout.btnCloseDialog.setOnClickListener(this)

        return binding.root
    }

    override fun onClick(v: View?) {
        // A sheet recreated by the framework has no listener; it only closes.
        if (!::listener.isInitialized) {
            dismiss()
            return
        }
        // A null view or an unmatched id does nothing and leaves the sheet open.
        when (v?.id) {
            binding.btnBlockUser.id -> {
                // Block passes the user id. The other actions pass the post and comment ids.
                listener.onClickBlockZlipUser(userID, adapterPosition)
                dismiss()
            }
            binding.btnReportZlip.id -> {
                listener.onClickReportZlip(postID, commentID, adapterPosition)
                dismiss()
            }
            binding.btnHideZlip.id -> {
                listener.onClickHideZlip(postID, commentID, adapterPosition)
                dismiss()
            }
            binding.btnMute.id -> {
                listener.onClickMuteZlip(postID, commentID, adapterPosition)
                dismiss()
            }
            binding.generalBkgLayout.btnCloseDialog.id -> dismiss()
        }
    }
}
