/*
 * Builds the headline screen: a tab strip over a paging view whose pages come from a topic list
 * fetched from the server, plus four image shortcuts. onCreateView calls initData, which binds
 * views and listeners and then starts getCategory. Its response is parsed by Gson into topicList,
 * and setViewpager rebuilds the adapter and tabs from that list. currentPosition, updated on every
 * page change, lets a rebuilt tab set reselect the same index. EventBus delivers to getTopMes only
 * between onResume and onPause, and an event with where 5 scrolls the app bar back and fetches the
 * topics again.
 */
package com.selrevan.selrevan.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.TabFragmentAdapter;
import com.selrevan.selrevan.bean.GetTopicTypeBean;
import com.selrevan.selrevan.bean.ToTOpBean;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.CustomViewPager;
import com.selrevan.selrevan.utils.DoubleClickBackToContentTopListener;
import com.selrevan.selrevan.view.ImageBaoLiaoActivity;
import com.selrevan.selrevan.view.ImageEarthActivity;
import com.selrevan.selrevan.view.ImageJokeActivity;
import com.selrevan.selrevan.view.ImageStoryActivity;
import com.selrevan.selrevan.view.LoginActivity;
import com.selrevan.selrevan.view.MainActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentMainHeadline extends Fragment implements View.OnClickListener {
    private View rootView;
    private CustomViewPager vp;
    private TabLayout tabLayout;
    private TabFragmentAdapter tabAdapter;
    private List<GetTopicTypeBean.DataBean> topicList;
    /**
     * Index of the last selected page, starting at 0; setViewpager uses it after each re-fetch to
     * reselect the same tab.
     */
    private int currentPosition;
    private MainActivity mainActivity=new MainActivity();
    private AppBarLayout appBarLayout;
    /**
     * getCategory sends its request to path followed by getTopic, so changing either value changes
     * the endpoint.
     */
    private String path = "https://api-dev.example";
    private String getTopic = "/api/getAllTopicType";
    private ImageView imageEarth, imageStory, imageBaoLiao, imageJoke;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's layout_* attributes are not
        // resolved against a container here.
        rootView = View.inflate(getActivity(), R.layout.fragment_headline, null);
        initData();
        return rootView;
    }

    private void initData() {
        appBarLayout = rootView.findViewById(R.id.appbar_layout);
        imageJoke = rootView.findViewById(R.id.image_joke);
        imageBaoLiao = rootView.findViewById(R.id.image_baoliao);
        imageEarth = rootView.findViewById(R.id.image_earth);
        imageStory = rootView.findViewById(R.id.image_story);
        imageJoke.setOnClickListener(this);
        imageBaoLiao.setOnClickListener(this);
        imageEarth.setOnClickListener(this);
        imageStory.setOnClickListener(this);
        tabLayout = (TabLayout) rootView.findViewById(R.id.headline_tab);
        vp = (CustomViewPager) rootView.findViewById(R.id.headline_vp);
        // Custom tab views are installed lazily, the first time a tab is selected or unselected,
        // so both callbacks check for null before looking up text1.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text);
                }
                final TextView tv_tab_title = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                // Copies the TabLayout's text colour state list onto the custom text view so that
                // its colour follows the selection state.
                tv_tab_title.setTextColor(tabLayout.getTabTextColors());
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
        // A double tap on the title posts ToTOpBean(1); getTopMes below ignores that value, so
        // only other subscribers act on it.
        rootView.findViewById(R.id.fragment_headline_title).setOnClickListener(new DoubleClickBackToContentTopListener(new DoubleClickBackToContentTopListener.IBackToContentTopView() {
            @Override
            public void onDoubleClick(View view) {
                EventBus.getDefault().post(new ToTOpBean(1));
            }
        }));
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recorded here so that a later setViewpager call can restore this index.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called last, so the pager, tab layout and their listeners already exist when the
        // response reaches setViewpager.
        getCategory();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration in onResume pairs with unregistration in onPause; events posted while the
        // fragment is paused are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getTopMes(ToTOpBean toTOpBean) {
        // Only where == 5 is handled; ToTOpBean(1) from the double-tap listeners falls through the
        // switch with no effect.
        switch (toTOpBean.getWhere()) {
            case 5:
                APP.appBarlayToTop(appBarLayout);
                getCategory();
                break;
        }
    }
    /**
     * Needs a non-null topicList and builds two parallel lists, one holding the topic id as a
     * string and one the name. For example, topics {tId 3, "A"} and {tId 7, "B"} give pageindex
     * ["3","7"] and tab names ["A","B"]. A new adapter is created on every call.
     */
    private void setViewpager() {
        List<String> pageindex;
        List<String> strings = new ArrayList<>();
        pageindex = new ArrayList<>();

        for (int i = 0; i < topicList.size(); i++) {
            pageindex.add(topicList.get(i).getTId() + "");
            strings.add(topicList.get(i).getTCName());
        }
        // Passes 2 as the last argument, where FragmentMainMaster passes 3.
        tabAdapter = new TabFragmentAdapter(pageindex, getChildFragmentManager(), mainActivity, 2);
        tabAdapter.setmTab(strings);
        vp.setAdapter(tabAdapter);
        // setupWithViewPager replaces the tabs with new ones built from the adapter. For that
        // reason the selection and the tab view listeners are applied after this call.
        tabLayout.setupWithViewPager(vp);
        // If the new list has no tab at currentPosition, getTabAt returns null and no tab is
        // reselected here; the loop below still runs.
        TabLayout.Tab selectedTab = tabLayout.getTabAt(currentPosition);
        if (selectedTab != null) {
            selectedTab.select();
        }
        // Reaches each tab's view through the private field "mView" by reflection, tags it with
        // its index and gives it a double-click listener. A null tab or view ends the whole loop
        // through return. Any exception, such as NoSuchFieldException if the field is absent, is
        // caught and logged for that tab, and the loop moves on.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            //获得该位置上的Tab
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                return;
            }
            Class<?> clazz = tab.getClass();
            try {
                //通过反射拿到TabView（实际是TabView，不过是私有类型，这里Class类看做Object）
                Field view = clazz.getDeclaredField("mView");
                //由于是私有的，需要暴力访问
                view.setAccessible(true);
                //强制获取这个位置的View
                View tabView = (View) view.get(tab);
                if (tabView == null) {
                    return;
                }
                tabView.setTag(i);
                tabView.setOnClickListener(new DoubleClickBackToContentTopListener(new DoubleClickBackToContentTopListener.IBackToContentTopView() {
                    @Override
                    public void onDoubleClick(View view) {
                        int position = (int) tabView.getTag();
                        EventBus.getDefault().post(new ToTOpBean(1));
                    }
                }));
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

    }

    //获取分类
    private void getCategory() {
        // POSTs UCode and Type "2". onBefore shows the app's dialog and onAfter dismisses it.
        // onError does nothing, so a failed request leaves the current tabs as they are.
        OkHttpUtils
                .post()
                .url(path + getTopic)
                .addParams("UCode", APP.getUcode(getContext()))
                .addParams("Type", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        APP.mApp.showDialog(getActivity());
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        APP.mApp.dismissDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Gson gson = new Gson();
                            // A malformed body, or a null data list reaching topicList.size(),
                            // throws inside this try and is only logged.
                            GetTopicTypeBean getTopicTypeBean = gson.fromJson(response, GetTopicTypeBean.class);
                            topicList = getTopicTypeBean.getData();
                            setViewpager();
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                });
    }


    /**
     * For each of the four shortcuts, opens its screen when getLoginIfo() is non-null and
     * otherwise opens LoginActivity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_earth:
                if (APP.mApp.getLoginIfo() != null) {
                    startActivity(new Intent(getContext(), ImageEarthActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.image_baoliao:
                if (APP.mApp.getLoginIfo() != null) {
                    startActivity(new Intent(getContext(), ImageBaoLiaoActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.image_joke:
                if (APP.mApp.getLoginIfo() != null) {
                    startActivity(new Intent(getContext(), ImageJokeActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.image_story:
                if (APP.mApp.getLoginIfo() != null) {
                    startActivity(new Intent(getContext(), ImageStoryActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }
}
