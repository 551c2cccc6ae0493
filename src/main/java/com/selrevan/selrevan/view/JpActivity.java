/*
 * Lists recommended circles page by page and lets the user join a circle, open its group chat, or
 * open its detail page. initView reads the stored Ucode, wires refresh and load-more to
 * getAlltjCircle, and requests the first page. pageindex is the shared page cursor: refresh resets
 * it, load-more advances it, and a failed load-more rolls it back. Joining posts to the join
 * endpoint with raw OkHttp. On success it marks the bean as joined, redraws the list, and
 * broadcasts Event_CircleRefresh over EventBus.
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
import android.widget.ImageView;

import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.JPAdapter;
import com.selrevan.selrevan.bean.BeanCircleJoin;
import com.selrevan.selrevan.bean.BeanJPCircle;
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

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class JpActivity extends BaseActivity {
    private ImageView back;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rv;
    private JPAdapter jpAdapter;
    /**
     * Base host; each request URL is this plus one of the path suffixes below.
     */
    private String path = "https://api.sample-host.example";
    private String pathjp = "/api/getRecommendCircles";//返回圈子推荐数据
    /**
     * Read once in initView with "" as default, and sent as the user code in both the list request
     * and the join request.
     */
    private  String Ucode;
    private BeanJPCircle circle;
    private Handler handler = new Handler();
    private String pathjoin = "/api/joinCircle";//圈子加入接口；

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jptj);
        setWindow();
        initView();
    }
    private void initView() {
        // Must be read before getAlltjCircle at the end of this method, because the request
        // captures Ucode.
        Ucode = (String) SharedPreferencesUtils.getParam(this, "Ucode", "");
        rv = findViewById(R.id.jptj_rv);
        back = findViewById(R.id.jptj_back);
        smartRefreshLayout = findViewById(R.id.smart_jp);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setOnRefreshListener(refreshListener);
        smartRefreshLayout.setOnLoadmoreListener(loadmoreListener);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        jpAdapter = new JPAdapter(this);
        jpAdapter.setOnItemClicklistener(listener);
        rv.setAdapter(jpAdapter);
        // Flag 1 makes the first page replace the adapter's contents.
        getAlltjCircle(1);

    }

    /**
     * 1-based page number sent as PageIndex.
     */
    private int pageindex = 1;
    OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            pageindex = 1;
            getAlltjCircle(1);
            // Stops the indicator as soon as the request is sent, not when its response arrives.
            smartRefreshLayout.finishRefresh();
        }
    };
    OnLoadmoreListener loadmoreListener = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // Advances the cursor before requesting, so after page 1 this sends PageIndex 2. If
            // that request errors, onError moves it back to 1, so the next load-more asks for page
            // 2 again.
            pageindex++;
            getAlltjCircle(0);
            smartRefreshLayout.finishLoadmore();
        }
    };
    //JPADAPTERITEM的子项点击事件
    JPAdapter.OnitemClickListener listener = new JPAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View view, int position, BeanJPCircle.DataBean bean) {
            switch (view.getId()) {
                case R.id.item_jp_join:
                    // Per the existing comments, "0" means not yet joined. Any other value opens
                    // the group chat with the circle's CCode as the group id and CName as the
                    // title.
                    if (bean.getExists().equals("0")) {//该圈子未加入
                        joinCircle(position, bean);
                    } else {//已经加入则进入群聊
                        RongIM.getInstance().startGroupChat(JpActivity.this,bean.getCCode(),bean.getCName());
                    }
                    break;
                default:
                    Intent intent = new Intent(JpActivity.this, CircleParticularsActivity.class);
                    intent.putExtra("ccode",bean.getCCode());
                    startActivity(intent);
                    break;
            }
        }
    };
    /**
     * f selects how the page is applied: 1 replaces the adapter data and 0 appends it, via the
     * second setData argument. The loading dialog comes from APP.mApp and is dismissed in both
     * callbacks. The code is compared as the string "200", and the adapter is redrawn even when
     * the code differs or data is null.
     */
    private void getAlltjCircle(final int f) {//获取推荐圈子
        APP.mApp.showDialog(this);
        OkHttpUtils.post()
                .url(path + pathjp)
                .addParams("UCode", Ucode)
                .addParams("PageIndex", pageindex + "")
                .addParams("PageSize", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        APP.mApp.dismissDialog();
                        // Only a load-more error rolls the page back, and never below 1, so a
                        // failed refresh leaves pageindex at 1.
                        if (f == 0 && pageindex > 1) pageindex--;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        APP.mApp.dismissDialog();
                        try {
                            Gson gson = new Gson();
                            circle = gson.fromJson(response, BeanJPCircle.class);
                            if (circle.getCode().equals("200")) {
                                if (circle.getData() != null) {
                                    if (f == 0) {
                                        jpAdapter.setData(circle.getData(), false);
                                    } else if (f == 1) {
                                        jpAdapter.setData(circle.getData(), true);
                                    }
                                }
                            }
                            jpAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            StringWriter s = new StringWriter();
                            PrintWriter pw = new PrintWriter(s,true);
                            e.printStackTrace(pw);
                            Log.e("这是json错误信息",s.toString());
                        }
                    }
                });
    }
    /**
     * Sends the circle code as CCode and this user's code as UCodes. Callbacks arrive on an OkHttp
     * worker thread, so every UI change is posted through handler.
     */
    private void joinCircle(final int position, final BeanJPCircle.DataBean bean) {//加入圈子
        APP.mApp.showDialog(this);
        String cCode = bean.getCCode();
        OkHttpClient client = new OkHttpClient();
        FormBody requestBody = new FormBody.Builder()
                .add("CCode" ,cCode)
                .add("UCodes",Ucode)
                .build();
        Request request = new Request.Builder().url(path + pathjoin)
                .post(requestBody).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                APP.mApp.dismissDialog();
                // OkHttp calls back on a worker thread; toasts need the main thread
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.getInstance()._short(JpActivity.this,e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                APP.mApp.dismissDialog();
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    final BeanCircleJoin joimcircle = new Gson().fromJson(s, BeanCircleJoin.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The join response code is compared as the number 200, unlike the
                            // list response, which compares the string "200". The bean is modified
                            // in place, and the adapter holds the same object, so the redraw shows
                            // it as joined and the next tap opens the chat.
                            if (joimcircle.getCode() == 200) {
                                bean.setExists("1");
                                jpAdapter.notifyDataSetChanged();
                                EventBus.getDefault().post(new Event_CircleRefresh(0));
                            } else {
                                ToastUtil.getInstance()._short(JpActivity.this, joimcircle.getMsg());
                            }
                        }
                    });
                } else {
                    // Builds the toast text before closing the body, for example "500 Internal
                    // Server Error".
                    final String err = response.code() + " " + response.message();
                    response.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.getInstance()._short(JpActivity.this, err);
                        }
                    });
                }
            }
        });
    }

    private void setWindow() {//设置状态栏与文字或图标为一体化（同一颜色）
        View decorView = getWindow().getDecorView();
        // On Lollipop and later the layout extends under a transparent status bar with the
        // light-status-bar flag requested; on older versions it keeps stable insets instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getSupportActionBar().hide();//隐藏头部标题栏
    }
}
