/*
 * Supplies a ViewPager with fragments and tab titles from two parallel inputs, where position i
 * maps to mFragments[i] and title[i]. The page count follows the title array, so the fragment list
 * needs at least that many entries.
 */
package com.selrevan.selrevan.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selrevan.selrevan.fragment.FragmentLiveDetail;

import java.util.ArrayList;
import java.util.List;

public class LiveDetailAdapter extends FragmentPagerAdapter
{
    private String []title;
    private List<FragmentLiveDetail> mFragments=new ArrayList<>();
    public LiveDetailAdapter(String [] title, List<FragmentLiveDetail>mFragments,FragmentManager fm)
    {
        super(fm);
        this.title=title;
        this.mFragments=mFragments;
    }

    @Override
    public Fragment getItem(int position)
    {
        // FragmentPagerAdapter calls this only when the manager holds no fragment for the position
        // yet.
        return mFragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position)
    {
        return title[position];
    }

    @Override
    public int getCount()
    {
        return title==null?0:title.length;
    }
}
