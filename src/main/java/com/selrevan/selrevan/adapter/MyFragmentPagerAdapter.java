/*
 * Pages through a fixed list of fragments and titles page i with titles[i]. The page count comes
 * from the fragment list alone, so titles must hold at least as many entries as there are
 * fragments. Otherwise getPageTitle throws ArrayIndexOutOfBoundsException for the later pages;
 * with three fragments and two titles, that happens at position 2.
 */
package com.selrevan.selrevan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment of the list, titled by the title at the same position.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public MyFragmentPagerAdapter(List<Fragment> fragments, String[] titles, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
