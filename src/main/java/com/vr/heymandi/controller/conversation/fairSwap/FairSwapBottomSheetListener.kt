/*
 * Declares the callbacks a host receives when a fair-swap bottom sheet opens a photo or changes
 * state.
 */
package com.vr.heymandi.controller.conversation.fairSwap

import android.view.View

interface FairSwapBottomSheetListener {
    fun onClickViewPhoto(fragment: FairSwapBottomSheetDialogFragment, arrayPosition: Int)
    fun onBottomSheetStateChanged(bottomSheet: View, stateId: Int)
}
