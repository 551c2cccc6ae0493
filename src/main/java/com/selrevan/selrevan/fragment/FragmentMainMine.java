/*
 * Shows the signed-in user's profile header above a seven-page tabbed feed of their content, and
 * keeps both filled from the server. On creation the fragment wires its views and builds the
 * pager. It then takes the cached login and posts the user code to fetch fresh user info. A
 * successful reply is saved under "login_json", the app's login cache is reloaded, and the header
 * is refilled. Pull-to-refresh repeats that fetch and calls lazyLoad on whichever page mPosition
 * records. onStart redraws the header from the cache and refetches only when the static isChange
 * flag is set; an EventBus message with where 3 scrolls the app bar to the top and triggers a
 * refresh.
 */
package com.selrevan.selrevan.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.library.tool.GsonTools;
import cc.shinichi.library.utils.SharedPreferencesUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.MyFragmentPagerAdapter;
import com.selrevan.selrevan.bean.BeanLogin;
import com.selrevan.selrevan.bean.ToTOpBean;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.AnimationImage;
import com.selrevan.selrevan.utils.CustomViewPager;
import com.selrevan.selrevan.view.FansListActivity;
import com.selrevan.selrevan.view.IDActivity;
import com.selrevan.selrevan.view.LoginActivity;
import com.selrevan.selrevan.view.MyBookListActivity;
import com.selrevan.selrevan.view.PropertyActivity;
import com.selrevan.selrevan.view.QRActivity;
import com.selrevan.selrevan.view.SetActivity;
import com.selrevan.selrevan.view.WebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentMainMine extends Fragment implements View.OnClickListener {

    /**
     * 是否需要重新获取用户信息
     */
    public static boolean isChange = false;

    private ImageView icon;
    private TextView name;
    private TextView fans;
    private TextView good;
    private TextView recom;
    private TextView zichan;
    private ImageView shezhi;
    private TextView photocount;
    private LinearLayout lin_fans;
    private LinearLayout lin_gz;
    private ImageView erweima;
    private AppBarLayout appBarLayout;
    /**
     * Both this field and icon look up the id main_mine_icon, so Glide loads the avatar into the
     * same view whose clicks open the profile screen.
     */
    private AnimationImage animationImage;
    private ImageView vipImg;

    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Index i names the page that setViewPager adds at position i, and the onRefresh switch casts
     * pages by these same indices, so all three must stay in the same order.
     */
    private String[] titles = new String[]{"我的微摄", "图头条", "摄影号", "图片银行", "推荐", "画报", "精品"};
    private List<Fragment> fragments = new ArrayList<>();
    private TabLayout tab;
    private CustomViewPager vp;
    private MyFragmentPagerAdapter tabAdapter;

    /**
     * Latest user info. It starts as the cached login in initView and is replaced by each parsed
     * server reply, even when that reply's data is null; in that case profile and QR clicks do
     * nothing.
     */
    private BeanLogin.DataBean data;
    private View rootView;
    private Intent intentFans;

    /**
     * Index of the visible pager page, kept current by onPageSelected; 0 matches the pager's
     * initial page.
     */
    int mPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = View.inflate(getActivity(), R.layout.fragment_mine, null);
        initView();
        return rootView;
    }

    private void initView() {
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar_layout);
        vipImg = (ImageView) rootView.findViewById(R.id.vip_img);
        animationImage = (AnimationImage) rootView.findViewById(R.id.main_mine_icon);
        zichan = (TextView) rootView.findViewById(R.id.mine_zichan);
        shezhi = (ImageView) rootView.findViewById(R.id.mine_shezhi);
        erweima = (ImageView) rootView.findViewById(R.id.mine_erweima);
        fans = (TextView) rootView.findViewById(R.id.main_mine_fans);
        good = (TextView) rootView.findViewById(R.id.main_mine_getgoods);
        icon = (ImageView) rootView.findViewById(R.id.main_mine_icon);
        lin_fans = (LinearLayout) rootView.findViewById(R.id.main_mine_lin_fs);
        lin_gz = (LinearLayout) rootView.findViewById(R.id.main_mine_lin_gz);

        name = (TextView) rootView.findViewById(R.id.main_mine_name);
        recom = (TextView) rootView.findViewById(R.id.main_mine_recom);

        photocount = (TextView) rootView.findViewById(R.id.main_mine_image);
        tab = (TabLayout) rootView.findViewById(R.id.main_mine_tab);
        smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.mine_refresh);
        // Only pull-down refresh is used here; paging happens inside each tab fragment.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header request runs alongside the tab reload; the spinner is stopped by
                // getMineData's onAfter, not by the tab.
                getMineData();
                try {
                    // Casts follow setViewPager's order: positions 0, 4 and 6 hold
                    // FragmentMineTab, and each other position holds its own class. For example,
                    // swiping to the fourth tab sets mPosition to 3, so refresh calls
                    // FragmentMineBankTab.lazyLoad. Adding or moving a page needs this switch
                    // changed to match.
                    switch (mPosition) {
                        case 0:
                        case 4:
                        case 6:
                            FragmentMineTab fragmentMineTab = (FragmentMineTab) fragments.get(mPosition);
                            fragmentMineTab.lazyLoad();
                            break;
                        case 1:
                            FragmentMineHeadlineTab fragmentMineHeadlineTab = (FragmentMineHeadlineTab) fragments.get(mPosition);
                            fragmentMineHeadlineTab.lazyLoad();
                            break;
                        case 2:
                            FragmentMinePhotoTab fragmentMinePhotoTab = (FragmentMinePhotoTab) fragments.get(mPosition);
                            fragmentMinePhotoTab.lazyLoad();
                            break;
                        case 3:
                            FragmentMineBankTab fragmentMineBankTab = (FragmentMineBankTab) fragments.get(mPosition);
                            fragmentMineBankTab.lazyLoad();
                            break;
                        case 5:
                            FragmentMinePictorialTab fragmentMinePictorialTab = (FragmentMinePictorialTab) fragments.get(mPosition);
                            fragmentMinePictorialTab.lazyLoad();
                            break;
                    }
                } catch (Exception e) {
                    // A bad cast or lazyLoad failure is only logged, so the header request already
                    // sent still finishes and stops the spinner.
                    e.printStackTrace();
                }
            }
        });
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom text layout is attached on the tab's first select or unselect so that
                // its android.R.id.text1 view can be styled: bold with the TabLayout's colors when
                // selected, plain at size 14 when not.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text);
                }
                TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextColor(FragmentMainMine.this.tab.getTabTextColors());
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text);
                }
                TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextSize(14);
                textView.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        name.setOnClickListener(this);
        animationImage.setOnClickListener(this);
        zichan.setOnClickListener(this);
        shezhi.setOnClickListener(this);
        erweima.setOnClickListener(this);
        lin_gz.setOnClickListener(this);
        lin_fans.setOnClickListener(this);
        // These two views have no fields and are handled by id in onClick.
        rootView.findViewById(R.id.membership).setOnClickListener(this);
        rootView.findViewById(R.id.weishootbooks).setOnClickListener(this);
        vp = (CustomViewPager) rootView.findViewById(R.id.mine_vp);
        // Must run after vp and tab are found, because it binds the adapter and the tab strip to
        // them.
        setViewPager();
        vipImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.toThisActivity(getContext(), "https://api.app.example/front/pc/memberCard_h5.html", 4);
            }
        });
        // The cached login is assigned before the request so that profile and QR clicks work while
        // the request is pending.
        data = APP.mApp.getLoginIfo();

        getMineData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with onPause, so getTopMes only receives events while the
        // fragment is resumed. The pair must stay balanced, since EventBus throws when an already
        // registered subscriber registers again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getTopMes(ToTOpBean bean) {
        // Only where 3 is handled here; any other value is ignored.
        if (bean.getWhere() == 3) {
            APP.appBarlayToTop(appBarLayout);
            // autoRefresh fires the OnRefreshListener set in initView, which reloads both the
            // header and the current tab.
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Redraws from the app's cached login on each start, so changes saved to that cache
        // elsewhere appear without a network call.
        setPersonalData(APP.mApp.getLoginIfo());
        if (isChange) {
            isChange = false;
            getMineData();
        }
    }

    private void getMineData() {
        // Tagged with this fragment so that onDestroy can cancel the request.
        OkHttpUtils.post().url("https://api.app.example/api/getUserInfoByUCode")
                .tag(this).addParams("UCode", APP.getUcode(getActivity())).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onAfter(int id) {
                // onAfter runs after both success and error, so the refresh spinner stops on every
                // outcome; onError itself leaves the header unchanged.
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Gson gson = new Gson();
                    BeanLogin beanLogin = gson.fromJson(response, BeanLogin.class);
                    data = beanLogin.getData();
                    if (data != null) {
                        // The JSON is saved before getNewLoginIfo is called, so that call runs
                        // after the preferences already hold the new data.
                        SharedPreferencesUtils.setParam(getContext(), "login_json", GsonTools.toJson(data));
                        APP.mApp.getNewLoginIfo();
                        setPersonalData(data);
                    }
                } catch (Exception e) {
                    // A parse failure is only logged, and the header keeps its previous values.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * 给界面赋值
     */
    private void setPersonalData(BeanLogin.DataBean data) {
        // Null means no user info: the VIP badge is hidden, the counts and name are blanked, and
        // the default head image is loaded.
        if (data != null) {
            fans.setText(data.getFanCount());
            good.setText(data.getBeGoodCount());
            recom.setText(data.getAttenCount());
            name.setText(data.getNickName());
            photocount.setText(data.getPhotoCount());
            Glide.with(getActivity()).load(data.getUserHead()).into(icon);
            vipImg.setVisibility(View.VISIBLE);
            // Cert types C, B and A pick the three badge images. Any other value still makes the
            // badge visible, but with whatever image it already had.
            if ("C".equals(data.getCertType())) {
                vipImg.setImageResource(R.mipmap.putonghuiyuan);
            } else if ("B".equals(data.getCertType())) {
                vipImg.setImageResource(R.mipmap.gaojihuiyuan);
            } else if ("A".equals(data.getCertType())) {
                vipImg.setImageResource(R.mipmap.zuanshihuiyuan);
            }
        } else {
            vipImg.setVisibility(View.GONE);
            fans.setText("");
            good.setText("");
            recom.setText("");
            name.setText("");
            photocount.setText("");
            Glide.with(getActivity()).load(R.mipmap.default_head).into(icon);
        }
    }

    /**
     * 创建viewPager
     */
    public void setViewPager() {
        // Every page receives the same user code. FragmentMineTab serves three pages, and its type
        // argument "0", "4" or "6" equals the page's index.
        String ucode = APP.getUcode(getContext());

        // Cleared first so that a repeat call replaces the seven pages instead of adding a second
        // set.
        fragments.clear();
        fragments.add(FragmentMineTab.newInstance(ucode, "0"));
        fragments.add(FragmentMineHeadlineTab.newInstance(ucode));
        fragments.add(FragmentMinePhotoTab.newInstance(ucode));
        fragments.add(FragmentMineBankTab.newInstance(ucode));
        fragments.add(FragmentMineTab.newInstance(ucode, "4"));
        fragments.add(FragmentMinePictorialTab.newInstance(ucode));
        fragments.add(FragmentMineTab.newInstance(ucode, "6"));

        // The child fragment manager is used because the pages are nested inside this fragment.
        tabAdapter = new MyFragmentPagerAdapter(fragments, titles, getChildFragmentManager());
        vp.setAdapter(tabAdapter);
        tab.setupWithViewPager(vp);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This is the only state kept from page changes, and the refresh switch relies on
                // it.
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_mine_icon:
            case R.id.main_mine_name:
                // With no user info, the click is ignored rather than opening an empty profile.
                if (data != null) {
                    Intent intent = new Intent(getActivity(), IDActivity.class);
                    intent.putExtra("name", data.getNickName());
                    intent.putExtra("head", data.getUserHead());
                    startActivity(intent);
                }
                break;
            case R.id.main_mine_lin_fs:
                // An empty user code sends the user to login; otherwise the fan list opens with
                // type "1", and the follow list below opens with type "2".
                if (!TextUtils.isEmpty(APP.getUcode(getContext()))) {
                    intentFans = new Intent(getActivity(), FansListActivity.class);
                    intentFans.putExtra("type", "1");
                    intentFans.putExtra("ucode", APP.getUcode(getContext()));
                    startActivity(intentFans);
                } else {//进入登录
                    LoginActivity.start(getActivity());
                }
                break;
            case R.id.main_mine_lin_gz:
                if (!TextUtils.isEmpty(APP.getUcode(getContext()))) {
                    intentFans = new Intent(getActivity(), FansListActivity.class);
                    intentFans.putExtra("type", "2");
                    intentFans.putExtra("ucode", APP.getUcode(getContext()));
                    startActivity(intentFans);
                } else {//进入登录
                    LoginActivity.start(getActivity());
                }
                break;
            case R.id.membership:
                WebViewActivity.toThisActivity(getContext(), "https://api.app.example/front/pc/memberCard_h5.html", 4);
                break;
            case R.id.mine_erweima:
                if (data != null) {
                    Intent intent = new Intent(getActivity(), QRActivity.class);
                    intent.putExtra("nickname", data.getNickName());
                    intent.putExtra("head", data.getUserHead());
                    startActivity(intent);
                }
                break;
            case R.id.mine_shezhi:
                // Settings and assets check the app's current login rather than this fragment's
                // data field.
                if (APP.mApp.getLoginIfo() != null) {
                    Intent intent = new Intent(getActivity(), SetActivity.class);
                    intent.putExtra("name", APP.mApp.getLoginIfo().getNickName());
                    intent.putExtra("head", APP.mApp.getLoginIfo().getUserHead());
                    startActivity(intent);
                } else {
                    LoginActivity.start(getActivity());
                }
                break;
            case R.id.mine_zichan:
                if (APP.mApp.getLoginIfo() != null) {
                    startActivity(new Intent(getActivity(), PropertyActivity.class));
                } else {
                    LoginActivity.start(getContext());
                }
                break;
            case R.id.weishootbooks:
                // The book list opens without any login check.
                startActivity(new Intent(getContext(), MyBookListActivity.class));
                break;
        }
    }
}
