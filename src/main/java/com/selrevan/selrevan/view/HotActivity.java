/*
 * Shows a paged list of hot circles fetched from the server, lets the user join a circle or open
 * its group chat, and opens a circle's detail screen on other item taps. onCreate wires the
 * refresh layout, list and adapter, then loads the first page. Pull-to-refresh and load-more both
 * call getHotCircle, which shares the pageindex and pagesize fields and takes a flag that picks
 * the boolean passed to the adapter's setData. Joining posts the circle code with the stored user
 * code; a successful join marks the item as joined, redraws the list and posts a refresh event on
 * EventBus.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.HotAdapter;
import com.selrevan.selrevan.bean.BeanCircleJoin;
import com.selrevan.selrevan.bean.BeanHotCircle;
import com.selrevan.selrevan.event.Event_CircleRefresh;
import com.selrevan.selrevan.interfa.APP;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class HotActivity extends BaseActivity{

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rv;
    /**
     * Base address; each request URL is this plus pathhot or pathjoin.
     */
    private String path = "https://api.example";
    private String pathhot = "/api/getHotPointCircles";
    private String pathjoin = "/api/joinCircle";
    /**
     * User code read from SharedPreferences in initView, an empty string when none is stored; it
     * is sent with both the list request and the join request.
     */
    private String Ucode;
    /**
     * Created on the main thread along with the activity, so runnables posted to it run on the
     * main thread; joinCircle relies on this to touch views from the OkHttp callback.
     */
    private Handler handler = new Handler();
    private BeanHotCircle circle;
    private HotAdapter adapter;
    private boolean isloadmore = false;
    /**
     * One-based page number sent as PageIndex; reset to 1 on refresh, raised by load-more and
     * lowered again when a load-more request fails.
     */
    private int pageindex = 1;
    List<BeanHotCircle.DataBean> list = new ArrayList<>();
    private boolean isexist = false;
    /**
     * Number of items per page, sent as PageSize.
     */
    private int pagesize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot);
        setWindow();
        initView();
    }


    /**
     * Must run after setContentView, because every view it looks up comes from
     * R.layout.activity_hot.
     */
    private void initView() {
        Ucode = (String) SharedPreferencesUtils.getParam(this,"Ucode","");

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_circle_hot);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(refreshListener);
        smartRefreshLayout.setOnLoadmoreListener(loadmoreListener);

        rv = (RecyclerView) findViewById(R.id.hot_rv);

        findViewById(R.id.jptj_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotActivity.this.finish();
            }
        });


        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HotAdapter(this);
        adapter.setOnItemClicklistener(listener);
        rv.setAdapter(adapter);

        // The first load uses flag 1, the same path as a pull-to-refresh, with pageindex still at
        // its initial value of 1.
        getHotCircle(isloadmore,1);


    }


    /**
     * Flag 1 is the refresh and first-load path and makes the adapter receive true; flag 0 is the
     * load-more path and makes it receive false; any other flag changes nothing on success. The
     * loading dialog is shown before the request and dismissed in both callbacks.
     */
    private void getHotCircle(boolean isLoadMore,final int flag) {
        APP.mApp.showDialog(this);
        OkHttpUtils
                .post()
                .url(path+pathhot)
                .addParams("UCode", Ucode)
                .addParams("PageIndex", ""+pageindex)
                .addParams("PageSize","" + pagesize)
                .addParams("tokenkey", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        APP.mApp.dismissDialog();
                        // Undoes the increment made in loadmoreListener so the same page is asked
                        // for again: a failed request for page 3 leaves pageindex at 2, and the
                        // next load-more asks for page 3 once more. The flag check keeps a failed
                        // refresh from touching the page, and pageindex > 1 keeps it from dropping
                        // below 1.
                        if (flag == 0 && pageindex > 1) {
                            pageindex--;
                        }
                        ToastUtil.getInstance()._short(HotActivity.this, e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        APP.mApp.dismissDialog();
                        try {
                            Gson gson = new Gson();
                            circle = gson.fromJson(response, BeanHotCircle.class);
                            // The list changes only when the code string is "200" and data is
                            // present; other responses are ignored without a message. A null code
                            // or malformed JSON throws, which the catch below logs.
                            if (circle.getCode().equals("200") && circle.getData() != null) {
                                if (flag ==0) {
                                    adapter.setData(circle.getData(),false);
                                }else if(flag ==1) {
                                    adapter.setData(circle.getData(),true);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Copies the full stack trace into a string so it can be written to
                            // Logcat under one tag.
                            StringWriter sw = new StringWriter();
                            PrintWriter pw = new PrintWriter(sw, true);
                            e.printStackTrace(pw);
                            Log.e("这是json错误信息", sw.toString());
                        }
                    }
                });
    }




    /**
     * Uses a plain OkHttpClient with enqueue, whose callbacks run off the main thread, so the UI
     * work on success is posted through handler.
     */
    private void joinCircle(final int position, final BeanHotCircle.DataBean dataBean) {
        APP.mApp.showDialog(this);
        String cCode = dataBean.getCCode();
        OkHttpClient okHttpClient = new OkHttpClient();

        FormBody body = new FormBody.Builder()
                .add("CCode",cCode)
                .add("UCodes",Ucode)
                .build();

        Request request = new Request.Builder()
                .url(path+pathjoin)
                .post(body)
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                APP.mApp.dismissDialog();
                ToastUtil.getInstance()._short(HotActivity.this, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                APP.mApp.dismissDialog();
                // Only a successful HTTP status is parsed; for any other status the body is closed
                // and nothing is shown.
                if (response.isSuccessful()) {
                    String resultmsg = response.body().string();
                    Gson gson = new Gson();
                    final BeanCircleJoin joimcircle = gson.fromJson(resultmsg, BeanCircleJoin.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Setting exists to "1" means the next tap on this item's join button
                            // opens the group chat instead of sending another join request.
                            if (joimcircle.getCode() == 200) {
                                dataBean.setExists("1");
                                adapter.notifyDataSetChanged();
                                //更新我的社区界面
                                EventBus.getDefault().post(new Event_CircleRefresh(0));
                            } else {
                                ToastUtil.getInstance()._short(HotActivity.this,joimcircle.getMsg());
                            }
                        }
                    });
                } else {
                    response.close();
                }
            }
        });
    }

    OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Resets to the first page before requesting with flag 1. finishRefresh is called as
            // soon as the request is started, so the refresh indicator stops before the response
            // arrives.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    pageindex=1;
                    getHotCircle(isloadmore,1);
                    smartRefreshLayout.finishRefresh();
                }
            });
        }
    };


    OnLoadmoreListener loadmoreListener = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // handler.post only queues the runnable, so the pageindex++ below runs first; from
            // page 1, a load-more therefore requests page 2 with flag 0. finishLoadmore likewise
            // runs before the response arrives.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getHotCircle(isloadmore,0);
                    smartRefreshLayout.finishLoadmore();
                }
            });
            pageindex++;
        }
    };



    HotAdapter.OnitemClickListener listener = new HotAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View view, int positon, BeanHotCircle.DataBean dataBean) {
            // The join button is told apart by its view id; any other clicked view opens the
            // circle's detail screen with its code under "ccode".
            switch (view.getId()) {
                case R.id.item_hot_join:
                    // "0" means not joined yet, so a join request is sent; any other value opens
                    // the circle's group chat through RongIM using its code and name. A null
                    // exists value would throw here.
                    if (dataBean.getExists().equals("0")) {
                        joinCircle(positon,dataBean);
                    } else {
                        RongIM.getInstance().startGroupChat(HotActivity.this, dataBean.getCCode(), dataBean.getCName());
                    }
                    break;
                default:
                    Intent intent = new Intent(HotActivity.this,CircleParticularsActivity.class);
                    intent.putExtra("ccode",dataBean.getCCode());
                    startActivity(intent);
                    break;
            }
        }
    };


    /**
     * Lets the layout extend under the status bar. On Lollipop and later the bar is made
     * transparent and light-status-bar styling is requested; on older versions only the layout
     * flags are set. The action bar is hidden on both paths.
     */
    private void setWindow() {
        View vfu = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            vfu.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }else {
            vfu.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        getSupportActionBar().hide();
    }
}
