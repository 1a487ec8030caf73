/*
 * Keeps pages in two parallel lists filled by addFrag, so a fragment and its title share an index;
 * the page count comes from the fragment list.
 */
package com.vr.heymandi.controller.zlip.zlipProfile

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import java.util.ArrayList

class ZlipProfileViewPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
    val mFragmentList: ArrayList<Fragment> = ArrayList()
    val mFragmentTitleList: ArrayList<String> = ArrayList()

    fun addFrag(fragment: Fragment, title: String) {
        mFragmentList.add(fragment)
        mFragmentTitleList.add(title)
    }

    override fun getItemCount() =  mFragmentList.size

    /**
     * Returns the stored instance rather than creating a new one.
     */
    override fun createFragment(position: Int): Fragment = mFragmentList[position]
}
