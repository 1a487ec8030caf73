/*
 * Bottom sheet that offers two reply orders. It passes "score" for hottest or "timestamp" for
 * newest to the listener, along with the parent view holder. newInstance sets the listener and
 * view holder directly on fields, and the Bundle it attaches stays empty. If the system recreates
 * the fragment, both fields are unset and a tap only dismisses the sheet.
 */
package com.vr.heymandi.controller.zlip.zlipDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vr.heymandi.controller.zlip.viewHolder.ZlipDetailParentViewHolder
import com.vr.heymandi.databinding.ZlipReplySortingBottomSheetDialogBinding

class ZlipReplySortingBottomSheetDialog : BottomSheetDialogFragment() {
    lateinit var binding: ZlipReplySortingBottomSheetDialogBinding
    lateinit var parentViewHolder: ZlipDetailParentViewHolder

    /**
     * Implemented by the caller to apply the chosen sort key to the given parent view holder.
     */
    interface ReplySortingListener {
        fun onClickSorting(parentViewHolder: ZlipDetailParentViewHolder, sortBy: String)
    }

    lateinit var listener: ReplySortingListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ZlipReplySortingBottomSheetDialogBinding.inflate(inflater, container, false)

        binding.btnHottest.setOnClickListener {
            // Both lateinit fields are checked, because reading either one before it is set would
            // throw.
            if (::listener.isInitialized && ::parentViewHolder.isInitialized) listener.onClickSorting(
                parentViewHolder,
                "score"
            )
            // Dismisses only after the listener, if it is set, has run.
            dismiss()
        }
        binding.btnNewest.setOnClickListener {
            if (::listener.isInitialized && ::parentViewHolder.isInitialized) listener.onClickSorting(
                parentViewHolder,
                "timestamp"
            )
            dismiss()
        }
        return binding.root
    }

    companion object {
        /**
         * Tag used when showing this dialog and looking it up in the fragment manager.
         */
        const val TAG: String = "ZLIP_REPLY_SORTING_BOTTOM_SHEET_DIALOG"

        /**
         * Use this instead of the constructor, so the listener and view holder are set before the
         * dialog is shown.
         */
        fun newInstance(
            listener: ReplySortingListener,
            parentViewHolder: ZlipDetailParentViewHolder
        ): ZlipReplySortingBottomSheetDialog {
            val fragment = ZlipReplySortingBottomSheetDialog()
            val args = Bundle()
            fragment.listener = listener
            fragment.parentViewHolder = parentViewHolder
            fragment.setArguments(args)
            return fragment
        }
    }
}
