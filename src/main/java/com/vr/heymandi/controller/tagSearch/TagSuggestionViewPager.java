/*
 * Pager adapter that keeps fragments and their tab titles in two parallel lists, filled through
 * addFrag and served by position to the pager.
 */
package com.vr.heymandi.controller.tagSearch;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TagSuggestionViewPager extends FragmentPagerAdapter {

    /**
     * Kept index-aligned with mFragmentTitleList: both lists only grow together in addFrag, so
     * getItem(i) and getPageTitle(i) always describe the same page.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public TagSuggestionViewPager(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public void addFrag(Fragment fragment) {
        // An untitled page gets an empty title so the title list stays as long as the fragment
        // list.
        this.addFrag(fragment, "");
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    public void addFrag(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

}
