/*
 * Creates the zlip Retrofit API when the fragment is created. It saves the activity's status bar
 * color in onStart and restores it in onStop, which undoes any color set while the fragment was
 * started.
 */
package com.vr.heymandi.controller.zlip

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.vr.heymandi.fetch.ZlipFetch
import com.vr.heymandi.fetch.ZlipFetchAPI

open class ZlipBaseFragment : Fragment() {

    var originalStatusBarColor: Int = 0

    lateinit var zlipApi: ZlipFetchAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // zlipApi is lateinit, so reading it before onCreate throws.
        zlipApi = ZlipFetch.retrofit.create(ZlipFetchAPI::class.java)
    }

    override fun onStart() {
        originalStatusBarColor = requireActivity().window.statusBarColor
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        requireActivity().window.statusBarColor = originalStatusBarColor
    }

}
