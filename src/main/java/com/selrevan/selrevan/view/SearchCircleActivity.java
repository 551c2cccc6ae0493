/*
 * Searches circles by keyword with paged results. Tapping search_put stores the key, resets
 * pageindex to 1 and loads in mode 1. SmartRefreshLayout's load-more, with pull-refresh disabled,
 * advances pageindex and loads in mode 0. Mode 1 hands results to the adapter with setData(…,
 * true), and mode 0 uses false. The adapter is created on the first non-empty page. The progress
 * dialog is shown only for new searches but dismissed after every request.
 */
package com.selrevan.selrevan.view;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.tool.ToastUtils;
import cc.shinichi.library.utils.SharedPreferencesUtils;

import com.google.gson.Gson;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.CircleSearchAdapter;
import com.selrevan.selrevan.bean.BeanSearchCircle;
import com.selrevan.selrevan.interfa.APP;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 搜索界面
 */
public class SearchCircleActivity extends BaseActivity implements View.OnClickListener {
    private Handler handler = new Handler();
    /**
     * Joined in getSearch to form the request URL.
     */
    private String path = "https://api-dev.example", path_search = "/api/searchCircles";
    private EditText search;
    private RecyclerView rv;
    private SmartRefreshLayout smart;

    private String ucode;
    private CircleSearchAdapter circleSearchAdapter;
    /**
     * 1-based page to request. Load-more raises it before the call, and a failed load-more lowers
     * it again.
     */
    private int pageindex = 1;
    private BeanSearchCircle circleList;
    /**
     * Key of the last submitted search, null until the first one. Load-more reuses it, so editing
     * the field without tapping search does not change later pages.
     */
    private String searchKey;


    OnLoadmoreListener loadmoreListener = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // Nothing has been searched yet, so the footer is closed without a request.
            if (searchKey == null) {
                smart.finishLoadmore();
                return;
            }
            // Advanced before the call. For example, 3 becomes 4 here and goes back to 3 if
            // onError runs in mode 0.
            pageindex++;
            getSearch(0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_search);
        setWindow();
        initView();
    }

    private void initView() {
        // User code saved under "Ucode", with an empty default. It is sent with every search.
        ucode = (String) SharedPreferencesUtils.getParam(this, "Ucode", "");
        search = (EditText) findViewById(R.id.search_circle);
        TextView put = (TextView) findViewById(R.id.search_put);//搜索
        rv = (RecyclerView) findViewById(R.id.search_circle_rv);
        smart = (SmartRefreshLayout) findViewById(R.id.search_circle_smart);
        smart.setEnableRefresh(false);//禁用刷新
        smart.setEnableLoadmore(true);//启用加载
        smart.setOnLoadmoreListener(loadmoreListener);
        put.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_put) {
            // Only an exactly empty field is refused, so a query of spaces is still sent.
            if (!search.getText().toString().equals("")) {
                // A new search starts over at page 1 and shows the dialog that onAfter dismisses.
                pageindex = 1;
                searchKey = search.getText().toString();
                APP.mApp.showDialog(this);
                getSearch(1);
            } else {
                LogUtils.i("" + search.getText().toString().equals(""));
                Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * i selects the mode: 1 for a new search, 0 for load-more. Sends UCode, Key, PageIndex and a
     * fixed PageSize of 20 as form parameters.
     */
    private void getSearch(final int i) {
        OkHttpUtils.post().url(path + path_search).addParams("UCode", ucode).addParams("Key", searchKey).
                addParams("PageIndex", pageindex + "").addParams("PageSize", "20").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(SearchCircleActivity.this, "网络开了小差");
                // The load-more footer is closed on both outcomes.
                smart.finishLoadmore();
                if (i == 0) {
                    pageindex--;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                smart.finishLoadmore();
                try {
                    LogUtils.i(response);
                    Gson gson = new Gson();
                    circleList = gson.fromJson(response, BeanSearchCircle.class);
                    // Data is read only for JSON code 200. Any other code shows the server
                    // message.
                    if (circleList.getCode() == 200) {
                        List<BeanSearchCircle.DataBean> llist = circleList.getData();
                        //判断是否有数据
                        if (llist != null && llist.size() > 0) {
                            // The layout manager and adapter are created on the first non-empty
                            // page, whichever mode produced it.
                            if (circleSearchAdapter == null) {
                                rv.setLayoutManager(new LinearLayoutManager(SearchCircleActivity.this));
                                circleSearchAdapter = new CircleSearchAdapter(SearchCircleActivity.this, llist);
                                rv.setAdapter(circleSearchAdapter);
                            } else {
                                // Mode 1 passes true and mode 0 passes false, then the whole list
                                // is redrawn.
                                if (i == 1) {
                                    circleSearchAdapter.setData(llist, true);
                                } else if (i == 0) {
                                    circleSearchAdapter.setData(llist, false);
                                }
                                circleSearchAdapter.notifyDataSetChanged();
                            }

                        } else {
                            // An empty new search hands the adapter an empty list so earlier
                            // results disappear. An empty load-more leaves the list and only shows
                            // the message.
                            if (i == 1 && circleSearchAdapter != null) {
                                circleSearchAdapter.setData(new ArrayList<BeanSearchCircle.DataBean>(), true);
                                circleSearchAdapter.notifyDataSetChanged();
                            }
                            ToastUtils.showToast(SearchCircleActivity.this, circleList.getMsg());
                        }
                    } else
                        ToastUtils.showToast(SearchCircleActivity.this, circleList.getMsg());
                } catch (Exception e) {
                    // Parse or UI errors are logged with the full stack trace, and no toast is
                    // shown.
                    e.printStackTrace();
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw, true);
                    e.printStackTrace(pw);
                    Log.e("这是json错误信息", sw.toString());
                }
            }

            // Runs after either callback, so the dialog is also dismissed after load-more
            // requests, which never showed it.
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                APP.mApp.dismissDialog();
            }
        });
    }

    /**
     * Same status-bar and action-bar handling as SearchActivity.setWindow.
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

}
