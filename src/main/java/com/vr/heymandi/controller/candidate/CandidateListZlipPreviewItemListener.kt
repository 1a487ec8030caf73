/*
 * Callback for a tap on one Zlip preview item.
 */
package com.vr.heymandi.controller.candidate

import com.vr.heymandi.controller.zlip.model.ZlipItem

interface CandidateListZlipPreviewItemListener {
    fun onZlipPreviewItemClicked(item: ZlipItem)
}
