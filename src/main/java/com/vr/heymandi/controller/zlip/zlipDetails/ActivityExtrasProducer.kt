/*
 * Supplies CreationExtras for a view model scoped to the fragment's host activity, and prefers the
 * caller's extras producer when one is given.
 */
package com.vr.heymandi.controller.zlip.zlipDetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ActivityExtrasProducer(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val fragment: Fragment
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        var extras: CreationExtras? = null
        // A null producer, or a producer that returns null, falls back to the activity's default
        // extras.
        return if (extrasProducer != null && (extrasProducer.invoke()
                .also { extras = it }) != null
        ) {
            extras!!
        } else {
            fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}
