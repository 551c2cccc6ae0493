/*
 * Shows a horizontal strip of featured topics above tabbed pages of topic categories, with
 * pull-to-refresh reloading both. initView styles the tabs, turns off load-more, then fires two
 * independent requests: getList fills list for rv, and getTopicList fetches category labels and
 * passes them to setTabAndViewPager, which builds one tab per label. mList and mTidList hold tab
 * titles and ids at matching indices; the refresh listener and the PrettyPicRefresh event clear
 * them so the next setTabAndViewPager starts from empty. EventBus registration happens at the end
 * of initView and is undone in onDestroy.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.bean.BeanTopicList;
import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.PPAdapter;
import com.selrevan.selrevan.adapter.TabFragmentAdapter;
import com.selrevan.selrevan.bean.BeanLabel;
import com.selrevan.selrevan.event.PrettyPicRefresh;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 漂亮的图片列表
 */

public class PrettypicturesActivity extends BaseActivity implements View.OnClickListener{
    private RecyclerView rv;
    private TextView quanbu;
    private ImageView back;
    /**
     * Base address shared by both requests; pathmeitu and pathmeituType are appended to it.
     */
    private String path = "https://api.photoshare.example";
    private String pathmeitu = "/api/getTopicList";
    private String pathmeituType = "/api/getAllTopicType";
    /**
     * Both hold the value stored under the preference key "Ucode", an empty string when absent:
     * ucode is read once in initView for getList, while Ucode is read again on every getTopicList
     * call.
     */
    private String Ucode,ucode;
    /**
     * Created while the activity is constructed, so its posts run on the main thread; getList uses
     * it to leave the OkHttp callback thread before touching views.
     */
    private Handler handler = new Handler();
    /**
     * Featured topics shown in rv. getList replaces its contents on the main thread with each page.
     */
    private List<BeanTopicList.DataBean> list = new ArrayList<>();
    private TabLayout mTab;
    private ViewPager pretty_vp;
    private TabFragmentAdapter tabFragmentAdapter;
    /**
     * Tab titles and topic ids, appended in pairs by setTabAndViewPager so index i of each
     * describes the same tab; they must be cleared before a reload or the old entries remain ahead
     * of the new ones.
     */
    private List<String> mList = new ArrayList<>();
    private List<String> mTidList = new ArrayList<>();
    private List<BeanLabel.DataBean> data = new ArrayList<>();
    private DialogLoad dialogLoad;
    private TextView tv_tab;
    private SmartRefreshLayout smartRefreshLayout;
    private AppBarLayout mAppBarLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prettypictures);
        // Shown when each request starts and dismissed at the start of that request's callbacks.
        dialogLoad = new DialogLoad(this, R.style.dialog);
        setWindow();
        initView();
    }

    private void initView() {
        ucode = (String) SharedPreferencesUtils.getParam(this, "Ucode", "");
        back = (ImageView) findViewById(R.id.set_back);
        Log.e("用户code",ucode);
        rv = (RecyclerView) findViewById(R.id.pp_rv);

        quanbu = (TextView) findViewById(R.id.pp_jrjx);

        mTab = (TabLayout) findViewById(R.id.pp_tab);
        //标签选中监听（文字加粗效果）
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Tabs start without a custom view, so one is inflated on first selection; the tab
            // layout's text colors are copied onto it so the bold custom text keeps the tab color
            // states.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text);
                }
                TextView customView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                customView.setTextColor(mTab.getTabTextColors());
                customView.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text);
                }
                TextView customView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                customView.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        pretty_vp = (ViewPager) findViewById(R.id.pretty_vp);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.pretty_pic_refresh_layout);
        //关闭加载更多
        smartRefreshLayout.setEnableLoadmore(false);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbar);
        quanbu.setOnClickListener(this);
        // From Lollipop the app bar gets no outline, which removes its elevation shadow, while the
        // collapsing toolbar casts one from its bounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAppBarLayout.setOutlineProvider(null);
            mCollapsingToolbarLayout.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        getList("");
        getTopicList();
        setRefresh();
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    private void setRefresh() {

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The reload is posted rather than run inline, and the tab lists are cleared first
                // because setTabAndViewPager appends to them. finishRefresh runs right after both
                // requests are queued, so the spinner stops before any reply arrives.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mList.clear();
                        mTidList.clear();
                        getTopicList();
                        getList("");
                        smartRefreshLayout.finishRefresh();//刷新完成
                    }
                });
            }
        });
    }

    private void setTabAndViewPager(List<BeanLabel.DataBean> dataBeans) {

        // For example, labels {A, id 3} and {B, id 7} give mList [A, B] and mTidList ["3", "7"];
        // the id becomes a string by joining it to an empty string.
        for (int i = 0; i < dataBeans.size(); i++) {
            BeanLabel.DataBean dataBean = dataBeans.get(i);
            mList.add(dataBean.getTCName());//添加标题.
            mTidList.add(dataBean.getTId() + "");
        }
        // A new adapter is made on each call and set on the pager, and setupWithViewPager then
        // rebuilds the tabs from it.
        tabFragmentAdapter = new TabFragmentAdapter(mTidList, getSupportFragmentManager(), this, 5);
        tabFragmentAdapter.setmTab(mList);
        pretty_vp.setAdapter(tabFragmentAdapter);
        mTab.setupWithViewPager(pretty_vp);
        //标签选中监听（选中加粗，未选中字号14）
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // This listener is added on every call, next to the one from initView; on unselect it
            // also resets the text size to 14.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text);
                }
                TextView customView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                customView.setTextColor(mTab.getTabTextColors());
                customView.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text);
                }
                TextView customView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                customView.setTextSize(14.0f);
                customView.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Posts the featured-topic query as a form with CurrentUCode, the given CreateDate, a page
     * size of 10, TId -11 and IsBest 1. The call is enqueued, so both callbacks run on an OkHttp
     * worker thread and reach views only through handler.
     */
    private void getList(String date) {

        dialogLoad.show();
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("CurrentUCode", ucode)
                .add("CreateDate", date)
                .add("PageSize", "10")
                .add("TId", "-11")
                .add("IsBest", "1")//今日精选
                .build();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(path + pathmeitu)
                .post(body)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dialogLoad.dismiss();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.getInstance()._short(PrettypicturesActivity.this, "获取列表失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dialogLoad.dismiss();
                if (response.isSuccessful()) {
                    String string = response.body().string();
                    Gson gson = new Gson();
                    LogUtils.i(string);
                    BeanTopicList bean;
                    // Malformed JSON or a null result ends the callback silently and leaves the
                    // strip as it was.
                    try {
                        bean = gson.fromJson(string, BeanTopicList.class);
                    } catch (JsonParseException e) {
                        return;
                    }
                    if (bean == null) {
                        return;
                    }
                    final List<BeanTopicList.DataBean> data = bean.getData();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A null data field keeps the previous entries, but the layout manager
                            // and adapter are still rebuilt.
                            if (data != null) {
                                list.clear();
                                list.addAll(data);
                            }
                            // Each response installs a new horizontal layout manager and adapter
                            // over the current contents of list.
                            LinearLayoutManager layoutManager1 = new LinearLayoutManager(PrettypicturesActivity.this);
                            layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                            rv.setLayoutManager(layoutManager1);
                            PPAdapter adapter1 = new PPAdapter(PrettypicturesActivity.this, list);

                            rv.setAdapter(adapter1);
                        }
                    });
                } else {
                    // An unsuccessful status closes the body without reading it and shows nothing
                    // to the user.
                    response.body().close();
                }
            }
        });
    }

    /**
     * Requests category labels with Type 4 for the stored user code. Any exception while parsing
     * or building tabs, including a null bean or a null data list reaching dataBeans.size(), is
     * caught and logged; a network error only dismisses the dialog.
     */
    private void getTopicList() {
        dialogLoad.show();
        Ucode = (String) SharedPreferencesUtils.getParam(this, "Ucode", "");
        OkHttpUtils.post().url(path + pathmeituType)
                .addParams("UCode", Ucode)
                .addParams("Type", "4")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialogLoad.dismiss();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialogLoad.dismiss();
                        try {
                            Gson gson = new Gson();
                            BeanLabel bean = gson.fromJson(response, BeanLabel.class);
                            data = bean.getData();

                            setTabAndViewPager(bean.getData());

                        } catch (Exception exception) {
                            exception.printStackTrace();
                            // The stack trace is also written into a string so it lands in one log
                            // entry.
                            Writer writer = new StringWriter();
                            PrintWriter printWriter = new PrintWriter(writer, true);
                            exception.printStackTrace(printWriter);
                            String string = writer.toString();
                            Log.e("这是json错误信息", string);
                        }
                    }
                });
    }

    /**
     * Same status bar handling as in initView's sibling screens: transparent bar over the content
     * from Lollipop, fullscreen stable layout before it, and the action bar hidden in both cases.
     */
    private void setWindow() {
        //透明状态栏
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
        }
        getSupportActionBar().hide();
    }

    @Override
    public void onClick(View v) {
        // Only the featured-picks label is handled; it opens ChoicenessActivity without finishing
        // this screen.
        switch (v.getId()) {
            case R.id.pp_jrjx:
                startActivity(new Intent(this, ChoicenessActivity.class));
                break;
        }
    }
    /**
     * Delivered through EventBus while registered. A refresh value of 1 only clears the tab titles
     * and ids and reloads nothing, so the tabs on screen stay until setTabAndViewPager runs again.
     */
    @Subscribe
    public void refresh(PrettyPicRefresh bean){
        if (bean.getRefresh()==1){
            mList.clear();
            mTidList.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
