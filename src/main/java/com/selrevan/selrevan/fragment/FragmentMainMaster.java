/*
 * Shows a back button that finishes the host activity and a paging view with a tab strip, built
 * from the fixed titles array. initData wires the back button and the bold/plain tab styling, then
 * calls setViewPager. setViewPager turns each title into a page-index string and passes both lists
 * to a TabFragmentAdapter.
 */
package com.selrevan.selrevan.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.MyFragmentPagerAdapter;
import com.selrevan.selrevan.adapter.TabFragmentAdapter;
import com.selrevan.selrevan.utils.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class FragmentMainMaster extends Fragment {
    private CustomViewPager vp;
    private TabLayout tab;
    private View rootView;
    private MyFragmentPagerAdapter adapter;
    private List<Fragment> fraglist = new ArrayList<>();
    private List<String> pageindex;
    private TabFragmentAdapter tabAdapter;
    private List<String> strings = new ArrayList<>();
    /**
     * Titles are matched by exact string in setViewPager, which maps "摄影大咖" to "1" and "摄影新秀" to
     * "0".
     */
    private String[] titles = {"摄影大咖"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_master, null);
        initData();
        return rootView;
    }

    private void initData() {
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        vp = (CustomViewPager) rootView.findViewById(R.id.master_vp);
        tab = (TabLayout) rootView.findViewById(R.id.master_tab);
        // Same lazy custom-view styling as the headline screen: the selected tab is shown bold in
        // the strip's colours and others plain.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text);
                }
                final TextView tv_tab_title = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                tv_tab_title.setTextColor(FragmentMainMaster.this.tab.getTabTextColors());
                tv_tab_title.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text);
                }
                final TextView tv_tab_title = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                tv_tab_title.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        setViewPager();

    }

    /**
     * With the single title, this produces pageindex ["1"] and tab names ["摄影大咖"]. A title that
     * matches neither string is added to strings but gets no entry in pageindex.
     */
    private void setViewPager() {
        pageindex = new ArrayList<>();

        for (int i = 0; i < titles.length; i++) {
            if (titles[i].equals("摄影大咖")) {
                pageindex.add("1");
            } else if (titles[i].equals("摄影新秀")) {
                pageindex.add("0");
            }
            strings.add(titles[i]);

        }
        // Passes 3 as the last argument, where the headline fragment passes 2.
        tabAdapter = new TabFragmentAdapter(pageindex, getChildFragmentManager(), getContext(), 3);
        tabAdapter.setmTab(strings);
        vp.setAdapter(tabAdapter);
        // setupWithViewPager builds the tabs from the adapter, so it must follow setAdapter.
        tab.setupWithViewPager(vp);
    }


}
