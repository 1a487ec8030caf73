package com.vr.heymandi.controller.candidate

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * Makes moves and in-place changes finish instantly instead of animating.
 */
class NoMoveItemAnimator : DefaultItemAnimator() {
    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        // An in-place change of the same holder finishes at once without animating
        return if (oldHolder === newHolder) {
            // Start is dispatched before finish so listeners see a complete change. Returning
            // false asks for no later animation run.
            dispatchChangeStarting(oldHolder,true)
            dispatchChangeFinished(oldHolder,true)
            false
        }else{
            super.animateChange(oldHolder, newHolder, fromX, fromY, toX, toY)
        }
    }

    // Moves are finished immediately, so items jump to their new position
    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        // Returning false means nothing is left pending for this move.
        dispatchMoveStarting(holder);
        dispatchMoveFinished(holder)
        return false;
    }
}
