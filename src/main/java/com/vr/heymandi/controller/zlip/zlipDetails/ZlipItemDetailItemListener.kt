package com.vr.heymandi.controller.zlip.zlipDetails

import com.vr.heymandi.controller.zlip.ZlipItemListener
import com.vr.heymandi.controller.zlip.viewHolder.ZlipDetailParentViewHolder

/**
 * Row callbacks of the detail screen: reply sorting, the voize player controls of the post, and
 * the "more replies" buttons of threads at level 2 and 3. Positions are adapter positions.
 */
interface ZlipItemDetailItemListener : ZlipItemListener {
    fun onZlipSortingButtonClicked(parentViewHolder: ZlipDetailParentViewHolder)
    fun onVoizeNextClicked()
    fun onVoizePreviousClicked()
    fun onVoizeSpeedClicked()
    fun onZlipItemLevel2MoreReplyClicked(position: Int)
    fun onZlipItemLevel3MoreReplyClicked(position: Int)
}
