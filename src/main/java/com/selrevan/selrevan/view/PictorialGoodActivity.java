/*
 * Lists topics in a two-column grid with pull-to-refresh and load-more, fetched ten at a time by
 * an OkHttp POST. The date of the last item received becomes the cursor (createDate) for the next
 * load-more request. A refresh resets the cursor to an empty string and marks its reply to replace
 * the list instead of appending to it. Replies arrive on an OkHttp thread, and list and adapter
 * are changed only inside runOnUiThread. A separate button opens PictorialActivity1 without
 * extras, so that screen fetches its own category list.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cc.shinichi.library.bean.BeanTopicList;
import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.utils.SharedPreferencesUtils;

import com.google.gson.Gson;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.PictGoodAdapter;
import com.selrevan.selrevan.utils.RecyclerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PictorialGoodActivity extends BaseActivity implements View.OnClickListener {

    SmartRefreshLayout smartRefreshLayout;
    private PictGoodAdapter adapter;
    private RecyclerView rv;
    /**
     * Read once in initView from shared preferences, defaulting to an empty string, and sent as
     * CurrentUCode.
     */
    private String Ucode;
    private Handler handler = new Handler();
    private String path = "https://api-dev7.vendor.example";
    private String pathpico = "/api/getTopicList";
    private List<BeanTopicList.DataBean> list = new ArrayList<>();  //初始化空的集合


    /**
     * Paging cursor: empty asks for the first page. After each non-empty reply it holds the last
     * item's CreateDate as formatted by timet.
     */
    private String createDate = "";
    /**
     * true for a pull-to-refresh and false for load-more. It is read when a reply arrives to
     * choose between replacing and appending.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pictorialgood);
        setWindow();
        // initView looks up views by id, so it must run after setContentView.
        initView();

    }

    private void initView() {

        ((ImageView) findViewById(R.id.pico_good_back)).setOnClickListener(this);

        rv = (RecyclerView) findViewById(R.id.pico_good_rv);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_pico_good);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);  //new 布局类型
        rv.addItemDecoration(new RecyclerItemDecoration(5, 2));                  //设置分割线
        rv.setLayoutManager(gridLayoutManager);                                //设置布局
        // The adapter is given this same list instance, so clear/addAll on list followed by
        // notifyDataSetChanged is what updates the grid.
        adapter = new PictGoodAdapter(this, list);
        rv.setAdapter(adapter);

        Ucode = (String) SharedPreferencesUtils.getParam(this, "Ucode", "");


        smartRefreshLayout.setEnableLoadmore(true);                            //启动加载更多
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {                                           //下拉刷新
                // A refresh starts over: the cursor is cleared and the reply will replace the
                // list.
                isRefresh = true;
                createDate = "";
                getPictoriallist(createDate);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {                                         //加载更多
                // Load-more sends the cursor saved from the previous reply, and the result is
                // appended.
                isRefresh = false;
                getPictoriallist(createDate);
            }
        });

        findViewById(R.id.enter_jingpin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, PictorialActivity1.class));
            }
        });

    }


    // 请求服务器获取数据
    private void getPictoriallist(String createDate) {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Page size is fixed at 10, and TId, IsRecommend and IsBest are constant filters sent with
        // every request. CreateDate carries the cursor and is empty on refresh.
        FormBody formBody = new FormBody.Builder()
                .add("CurrentUCode", Ucode)
                .add("CreateDate", createDate)
                .add("PageSize", "10")
                .add("TId", "-3")
                .add("IsRecommend", "0")
                .add("IsBest", "1")
                .build();
        final Request request = new Request.Builder().url(path + pathpico)
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Stops both spinners on the main thread; the list content is left unchanged.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogUtils.i(Thread.currentThread().getName());
                try {
                    if (response.isSuccessful()) {
                        String JsonData = response.body().string();
                        BeanTopicList bean = new Gson().fromJson(JsonData, BeanTopicList.class);

                        final List<BeanTopicList.DataBean> dataBeans = bean.getData();
                        // An empty or missing data list changes nothing: the cursor keeps its
                        // value and a refresh leaves the old items on screen.
                        if (dataBeans != null && dataBeans.size() > 0) {
                            // The last item's CreateDate, a seconds value given as a string, is
                            // converted by timet into the next cursor.
                            String tStamp = timet(bean.getData().get(bean.getData().size() - 1).getCreateDate());
                            PictorialGoodActivity.this.createDate = tStamp;

                            // Copied to a final local so the Runnable, which runs later on the
                            // main thread, uses the mode read while handling this reply.
                            final boolean replace = isRefresh;

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A refresh replaces the grid's content; a load-more appends
                                    // to it.
                                    if (replace) {
                                        list.clear();
                                    }

                                    list.addAll(dataBeans);
                                    adapter.notifyDataSetChanged();
                                }
                            });

                        }
                    }

                } catch (Exception e) {
                    // Parsing errors, including a CreateDate that timet cannot parse, are printed,
                    // and the list stays as it was.
                    e.printStackTrace();
                } finally {
                    // Runs after success, HTTP errors and exceptions alike, so the response is
                    // closed and the spinners stopped in every case.
                    response.close();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();                     //关闭刷新动画
                }

            }
        });

    }


    /*
     * 时间戳转换成时间,
     */
    public static String timet(String timestamp) {
        String date = null;
        // Formats with a 24-hour clock in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = Long.valueOf(timestamp);
        // The string must be a whole number within int range or parseInt throws
        // NumberFormatException; the value is read as seconds.
        int is = Integer.parseInt(timestamp);
        // Multiplying by 1000L is done in long arithmetic, giving milliseconds without int
        // overflow. For example, "86400" gives 86,400,000 ms, one day after the epoch, which
        // prints as 1970-01-02 00:00:00 when the zone is UTC.
        Date d = new Date(is * 1000L);
        date = sdf.format(d);
        return date;
    }

    private void setWindow() {
        View decorView = getWindow().getDecorView();
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getSupportActionBar().hide();
    }

    @Override
    public void onClick(View v) {
        // The back image is the only view given this listener, and a click on it closes the
        // screen.
        if(v.getId() == R.id.pico_good_back){
            finish();
        }
    }
}
