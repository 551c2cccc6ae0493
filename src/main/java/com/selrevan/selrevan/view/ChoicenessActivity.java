/*
 * Shows a vertical list of topics fetched with the fixed filters TId -11 and IsBest 1. Paging uses
 * a date cursor instead of a page number. Each request sends the cursor passed through APP.timet,
 * the stored user code and a page size of 10, and a refresh clears the cursor first. Responses are
 * merged on the main thread into the list shared with PPAdapter: a refresh clears the list, a
 * non-empty page is appended and moves the cursor forward, and an empty page turns load-more off.
 * On failure, only a toast is shown and the indicators are stopped.
 */
package com.selrevan.selrevan.view;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cc.shinichi.library.bean.BeanTopicList;
import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.PPAdapter;
import com.selrevan.selrevan.interfa.APP;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ChoicenessActivity extends BaseActivity {
    private Handler handler = new Handler();
    private String path = "https://api.picshare.example";
    private RecyclerView rv;
    private String pathtoday = "/api/getTopicList";
    private PPAdapter ppAdapter;
    /**
     * The same list instance is given to PPAdapter, so it is changed only inside main-thread
     * runnables, each followed by notifyDataSetChanged.
     */
    private List<BeanTopicList.DataBean> list = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    private boolean isRefresh = true;
    private String ucode;
    // Paging cursor: creation date of the last loaded item, empty for the first page
    private String createDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choicenes);
        setWindow();
        initView();
    }

    private void initView() {
        ucode = (String) SharedPreferencesUtils.getParam(this, "Ucode", "");
        ImageView choic_back = findViewById(R.id.choic_back);
        rv = findViewById(R.id.choic_rv);

        findViewById(R.id.choic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        smartRefreshLayout = findViewById(R.id.smartrefreshlayout);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setOnRefreshListener(refreshListener);
        smartRefreshLayout.setOnLoadmoreListener(loadmoreListener);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);

        ppAdapter = new PPAdapter(this, list);
        rv.setAdapter(ppAdapter);

        getTodayList();

    }

    OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            isRefresh = true;
            // Clearing the cursor makes the next request fetch the first page again.
            createDate = "";
            getTodayList();

        }
    };

    OnLoadmoreListener loadmoreListener = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // Load-more keeps the cursor, so the request continues after the last item already
            // shown.
            isRefresh = false;
            getTodayList();
        }
    };

    private void getTodayList() {
        OkHttpClient client = new OkHttpClient();

        FormBody form = new FormBody.Builder()
                .add("CurrentUCode", ucode)
                .add("CreateDate", APP.timet(createDate))
                .add("PageSize", "10")
                .add("TId", "-11")
                .add("IsBest", "1")
                .build();

        Request request = new Request.Builder().url(path + pathtoday).post(form).build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.getInstance()._short(ChoicenessActivity.this, "获取列表失败");
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        String string = response.body().string();
                        BeanTopicList beanTopicList = new Gson().fromJson(string, BeanTopicList.class);
                        final List<BeanTopicList.DataBean> data = beanTopicList.getData();
                        // Captured before posting so the runnable uses the mode read in this
                        // callback.
                        final boolean refresh = isRefresh;

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // On a refresh the old items are dropped before the new page is
                                // added, even if the new page is empty.
                                if (refresh) {
                                    list.clear();
                                }
                                if (!data.isEmpty()) {
                                    // Example: a page of 10 items sets the cursor to the 10th
                                    // item's creation date, and the next load-more sends that
                                    // date.
                                    createDate = data.get(data.size() - 1).getCreateDate();
                                    list.addAll(data);
                                }
                                // An empty page disables load-more until a later response brings
                                // items again, for instance after a refresh.
                                smartRefreshLayout.setEnableLoadmore(!data.isEmpty());
                                ppAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
            }
        });

    }


    /**
     * The base-class hooks are left empty because this activity builds its layout in onCreate.
     */
    @Override
    protected View setBodyView() {
        return null;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void requestTask() {

    }


    /**
     * On Lollipop and above, content is laid out behind a transparent status bar with dark icons,
     * and the support action bar is hidden on every version.
     */
    private void setWindow() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE//全屏显示但是状态栏不会被隐藏覆盖，状态栏依然可见，Activity顶端布局部分会被状态遮住
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        getSupportActionBar().hide();
    }
}
