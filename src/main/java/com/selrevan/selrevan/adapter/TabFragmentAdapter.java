/*
 * Supplies the pages of a tab pager. The Type given at construction picks which fragment class
 * each page uses. Every page gets a "tid" argument taken from tids at the same position. The page
 * count and titles come from strings, set through setmTab, so tids needs at least as many entries
 * as strings. Because this is a state pager adapter, fragments are created fresh in getItem and
 * their state is saved when they leave.
 */
package com.selrevan.selrevan.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.selrevan.selrevan.fragment.FragmentHeadlineTab;
import com.selrevan.selrevan.fragment.FragmentMasterTab;
import com.selrevan.selrevan.fragment.FragmentPhotoTab;
import com.selrevan.selrevan.fragment.FragmentPrettyPicTab;
import com.selrevan.selrevan.fragment.FragmentTab;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentAdapter extends FragmentStatePagerAdapter {
    private List<String> strings;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tids;
    private Context context;
    /**
     * Values 1 to 6 pick the fragment class, with 1 and 6 both giving FragmentTab. Any other value
     * makes getItem return null.
     */
    private int Type;


    public TabFragmentAdapter(List<String> tids, FragmentManager fm, Context context, int type) {
        super(fm);
        this.context = context;
        this.tids = tids;
        Type = type;
    }

    @Override
    public Fragment getItem(int position) {
        if (Type == 1) {
            FragmentTab fragmentTab = new FragmentTab();
            Bundle bundle = new Bundle();
            // Appending "" turns the entry into a String, so a null entry becomes the text "null".
            bundle.putString("tid", tids.get(position) + "");
            fragmentTab.setArguments(bundle);
            return fragmentTab;
        } else if (Type == 2) {
            Bundle bundle = new Bundle();

            FragmentHeadlineTab fragmentTab = new FragmentHeadlineTab();
            bundle.putString("tid", tids.get(position) + "");
            fragmentTab.setArguments(bundle);
            return fragmentTab;
        } else if (Type == 3) {
            Bundle bundle = new Bundle();

            FragmentMasterTab fragmentTab = new FragmentMasterTab();
            bundle.putString("tid", tids.get(position) + "");
            fragmentTab.setArguments(bundle);
            return fragmentTab;
        }else if (Type == 4) {
            Bundle bundle = new Bundle();

            FragmentPhotoTab fragmentTab = new FragmentPhotoTab();
            bundle.putString("tid", tids.get(position) + "");
            fragmentTab.setArguments(bundle);
            return fragmentTab;
        }else if (Type == 5) {
            Bundle bundle = new Bundle();

            FragmentPrettyPicTab fragmentTab = new FragmentPrettyPicTab();
            bundle.putString("tid", tids.get(position) + "");
            fragmentTab.setArguments(bundle);
            return fragmentTab;
        }else if (Type == 6) {
            Bundle bundle = new Bundle();

            FragmentTab fragmentTab = new FragmentTab();
            bundle.putString("tid", tids.get(position) + "");
            fragmentTab.setArguments(bundle);
            return fragmentTab;
        }
        return null;
    }

    @Override
    public int getCount() {
        // strings stays null until setmTab is called, so the pager must not ask for the count
        // before then or this throws NullPointerException.
        return strings.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return strings.get(position);
    }

    /**
     * The list is stored by reference and nothing is notified here. After replacing it, the caller
     * must call notifyDataSetChanged so the pager picks up the new count.
     */
    public void setmTab(List<String> strings) {
        this.strings = strings;
    }


}
