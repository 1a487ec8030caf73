/*
 * When invoked, returns the host activity's default ViewModelProvider.Factory; requireActivity
 * throws if the fragment is detached.
 */
package com.vr.heymandi.controller.zlip.zlipDetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ActivityFactoryProducer(private val fragment: Fragment) : Lambda<ViewModelProvider.Factory>(0),
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
