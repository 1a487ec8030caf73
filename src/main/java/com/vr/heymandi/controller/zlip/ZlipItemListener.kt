/*
 * Callbacks that the zlip list rows raise for taps, votes, poll answers, sharing and the
 * call-to-action row.
 */
package com.vr.heymandi.controller.zlip

import com.vr.heymandi.controller.zlip.model.ZlipItem

interface ZlipItemListener {
    fun onZlipItemClicked(position: Int, zlipItem: ZlipItem)
    fun onZlipItemUsernameClicked(position: Int)
    fun onZlipItemReplyButtonClicked(position: Int, zlipItem: ZlipItem)
    fun onZlipItemVoted(position: Int, zlipItem: ZlipItem, voteAction: Int?)
    fun onZlipItemMoreClicked(position: Int, zlipItem: ZlipItem)
    fun onVoteOnPoll(position: Int, qnId: String, ansId: String)
    /**
     * Has an empty default, so implementers without a call-to-action row need not override it.
     */
    fun onZlipCtaClicked() {}
    fun onClickShare(link: String)
}
