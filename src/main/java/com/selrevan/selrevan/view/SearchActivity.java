/*
 * Hosts a four-page search screen: a ViewPager holding topic, headline, photography-account and
 * user fragments, linked to a TabLayout. Page changes write the static type field ("0" to "3").
 * Tapping the search_cancel text view posts an EventSearch with the typed text and that type on
 * the default EventBus. If no login info exists, the tap opens LoginActivity instead. The first
 * page shown comes from the "where" intent extra.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.MyFragmentPagerAdapter;
import com.selrevan.selrevan.bean.EventSearch;
import com.selrevan.selrevan.fragment.FragmentSeachHeadLine;
import com.selrevan.selrevan.fragment.FragmentSearchTab;
import com.selrevan.selrevan.fragment.FragmentShoot;
import com.selrevan.selrevan.fragment.FragmentUser;
import com.selrevan.selrevan.interfa.APP;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索activity
 */
public class SearchActivity extends BaseActivity {
    private FragmentManager mFragmentManager;
    private ViewPager vp;
    private EditText searchEdit;
    private TextView searchTxt;
    private TabLayout tab;

    private MyFragmentPagerAdapter tabAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    public static String title;
    private List<String> strings = new ArrayList<>();
    /**
     * Tab labels in page order, which fixes the type codes. type is static, so it keeps the last
     * page's code across instances and starts at "0" only when the class loads.
     */
    private String[] titles = new String[]{"主题", "图头条", "摄影号", "用户"};

    //菜单类型：0-主题；1-图头条；2-摄影号；3-用户
    public static String type = "0";

    FragmentSearchTab fragmentSearchTab;
    FragmentSeachHeadLine fragmentHeadLine;
    FragmentShoot fragmentShoot;
    FragmentUser fragmentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mFragmentManager = getSupportFragmentManager();
        setWindow();
        initView();
    }

    /**
     * On API 21 and above, content draws under a transparent status bar with the light-status-bar
     * flag set. Below 21, the layout is only made fullscreen and stable. In both cases the action
     * bar is hidden.
     */
    private void setWindow() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= 21) {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        getSupportActionBar().hide();
    }

    private void initView() {
        tab = (TabLayout) findViewById(R.id.search_tab);
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabd) {
                // A custom view is attached on first use so the label can be restyled. Its layout
                // must contain a TextView with id android.R.id.text1.
                if (tabd.getCustomView() == null) {
                    tabd.setCustomView(R.layout.custom_tab_layout_text);
                }
                TextView tabTextView = (TextView) tabd.getCustomView().findViewById(android.R.id.text1);
                // The bold label keeps the TabLayout's own text color list.
                tabTextView.setTextColor(tab.getTabTextColors());
                tabTextView.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tabd) {
                if (tabd.getCustomView() == null) {
                    tabd.setCustomView(R.layout.custom_tab_layout_text);
                }
                TextView tabTextView = (TextView) tabd.getCustomView().findViewById(android.R.id.text1);
                // Only the typeface is reset, and the color set earlier stays.
                tabTextView.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tabd) {

            }
        });
        vp = (ViewPager) findViewById(R.id.search_vp);
        // With four pages and a limit of 3, every other page stays within range of any page, so
        // all fragments stay alive while swiping.
        vp.setOffscreenPageLimit(3);
        searchTxt = (TextView) findViewById(R.id.search_cancel);
        searchEdit = (EditText) findViewById(R.id.search_et);

        setViewpager();

    }

    private void setViewpager() {

        //创建四个fragment,放入集合中
        fragmentSearchTab = new FragmentSearchTab();
        // The fragments are added in the same order as titles, so page index, tab label and type
        // code line up.
        fragmentHeadLine = new FragmentSeachHeadLine();
        fragmentShoot = new FragmentShoot();
        fragmentUser = new FragmentUser();

        //填充四个标题栏的名字到集合
        for (int i = 0; i < titles.length; i++) {
            strings.add(titles[i]);
        }
        //将四个fragment加入到集合中
        fragments.add(fragmentSearchTab);
        fragments.add(fragmentHeadLine);
        fragments.add(fragmentShoot);
        fragments.add(fragmentUser);

        tabAdapter = new MyFragmentPagerAdapter(fragments, titles, getSupportFragmentManager());
        vp.setAdapter(tabAdapter);

        // Builds the tabs from the adapter's pages.
        tab.setupWithViewPager(vp);
        // Both callbacks map the position the same way: 0 to 2 give "0" to "2", and anything else
        // gives "3". While dragging from page 1 toward 2, onPageScrolled still reports 1 until
        // onPageSelected(2) fires.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == 0) {
                    type = "0";

                } else if (position == 1) {
                    type = "1";

                } else if (position == 2) {
                    type = "2";

                } else {
                    type = "3";

                }
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    type = "0";

                } else if (position == 1) {
                    type = "1";

                } else if (position == 2) {
                    type = "2";

                } else {
                    type = "3";

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        searchTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no login info the user is sent to log in and nothing is posted.
                if (APP.mApp.getLoginIfo() == null) {
                    startActivity(new Intent(SearchActivity.this, LoginActivity.class));
                } else {
                    if (searchEdit.getText() != null && !searchEdit.getText().toString().equals("")) {
                        // The search itself is left to EventSearch subscribers. This activity only
                        // broadcasts the query and the current type.
                        EventBus.getDefault().post(new EventSearch(searchEdit.getText().toString(), type));
                    } else {
                        ToastUtil.getInstance()._short(SearchActivity.this, "请输入要搜索的内容");
                    }
                }
            }
        });
        // Runs after the page listener is attached, so jumping to the "where" page (default 0) can
        // also update type.
        vp.setCurrentItem(getIntent().getIntExtra("where", 0));

    }


}
