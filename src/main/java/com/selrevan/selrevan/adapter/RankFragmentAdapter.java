package com.selrevan.selrevan.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selrevan.selrevan.bean.RankClassBean;
import com.selrevan.selrevan.fragment.RankCommonFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager with one page per rank category. Pages come from the fragments list, which is filled only
 * in notifyDataSetChanged.
 */
public class RankFragmentAdapter extends FragmentPagerAdapter {
    List<RankCommonFragment> fragments;
    List<RankClassBean.DataBean> mDataBeans;

    public RankFragmentAdapter(List<RankClassBean.DataBean> list, FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
        mDataBeans = new ArrayList<>();
        mDataBeans = list;
    }

    public List<RankCommonFragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public void notifyDataSetChanged() {
        for (int i = fragments.size(); i < mDataBeans.size(); i++) {
            // Appends a fragment for each bean that has none yet; the pager keeps reusing the ones
            // it already shows. getItem only reads this list, so this must run before the pager
            // asks for a page.
            fragments.add(RankCommonFragment.newInstance(mDataBeans.get(i)));
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count comes from the beans, not from the fragments built so far.
        return mDataBeans.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mDataBeans.get(position).getName();
    }
}
