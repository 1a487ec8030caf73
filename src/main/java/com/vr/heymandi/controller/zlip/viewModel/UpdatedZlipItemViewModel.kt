/*
 * Broadcasts partial zlip item updates through a shared flow, each paired with the id of the
 * fragment that sent it.
 */
package com.vr.heymandi.controller.zlip.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.vr.heymandi.controller.zlip.model.ZlipItemPartialUpdate

import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class UpdatedZlipItemViewModel: ViewModel() {

    /**
     * There is no replay, so only collectors that are already active receive an update; the one
     * buffer slot lets emit return without waiting for a slow collector.
     */
    private val _updatedZlipItemPartial: MutableSharedFlow<Pair<ZlipItemPartialUpdate, Int>> = MutableSharedFlow(0, 1)
    /**
     * Exposes the same object under the read type SharedFlow.
     */
    val updatedZlipItemPartial: SharedFlow<Pair<ZlipItemPartialUpdate,Int>> = _updatedZlipItemPartial

    fun updateZlipItem(item: ZlipItemPartialUpdate, sourceFragmentId: Int){

        // Emit can suspend, so it runs in viewModelScope, which cancels pending emissions when the
        // ViewModel is cleared.
        viewModelScope.launch {
            _updatedZlipItemPartial.emit(Pair(item, sourceFragmentId))
        }
    }

}
