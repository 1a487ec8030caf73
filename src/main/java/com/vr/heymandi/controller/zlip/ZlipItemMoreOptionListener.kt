/*
 * Adds the actions of a post's more-options menu to the list callbacks; most of them take the post
 * id, list position and a type.
 */
package com.vr.heymandi.controller.zlip

interface ZlipItemMoreOptionListener : ZlipItemListener {
    fun onClickMuteZlip(zlipPostId: Long, position: Int, type: Int)
    fun onClickHideZlip(zlipPostId: Long, position: Int, type: Int)
    fun onClickReportZlip(zlipPostId: Long, position: Int, type: Int)
    fun onClickBlockZlipUser(zlipUserId: Int, position: Int)
    fun onConfirmHideZlip(zlipPostId: Long, position: Int, type: Int)
}
