package com.vr.heymandi.controller.zlip.viewModel

import androidx.lifecycle.t0_2
import androidx.lifecycle.u0_2

import com.vr.heymandi.controller.zlip.model.ZlipItemPartialUpdate

import lh.i_2

import oh.t_2
import oh.w_2
import oh.y_2

class UpdatedZlipItemViewModel: t0_2() {

    /**
     * The update travels with the id of the fragment that sent it.
     */
    private val _updatedZlipItemPartial: t_2<Pair<ZlipItemPartialUpdate, Int>> = y_2.b(0, 1)
    /**
     * Exposes the same object under the read type w_2.
     */
    val updatedZlipItemPartial: w_2<Pair<ZlipItemPartialUpdate,Int>> = _updatedZlipItemPartial

    fun updateZlipItem(item: ZlipItemPartialUpdate, sourceFragmentId: Int){

        i_2.d(u0_2.a(this)) {
            _updatedZlipItemPartial.emit(Pair(item, sourceFragmentId))
        }
    }

}
