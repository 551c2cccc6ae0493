/*
 * Shows a paged list of users fetched for the user code passed in the starting intent, in a
 * RecyclerView inside a SmartRefreshLayout. initView reads the "type" and "ucode" extras, picks
 * the list kind sent as Type, wires pull-to-refresh and load-more, and requests page 1. Both
 * gestures post getFansList onto the handler with a flag, 1 for refresh and 0 for load-more. The
 * shared pageindex field decides which page is asked for and is rolled back when a load-more
 * request fails. The first successful response creates the adapter, later ones hand it new data,
 * and tapping a row opens MasterHpageActivity for that user.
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.FansListAdapter;
import com.selrevan.selrevan.bean.BeanFansList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.PrintWriter;
import java.io.StringWriter;

import okhttp3.Call;

public class FansListActivity extends BaseActivity {
    /**
     * Created with the activity, so runnables posted to it run on the main thread after the
     * current listener callback returns.
     */
    private Handler  handler         = new Handler();
    /**
     * One-based page number sent as PageIndex; refresh, load-more and the error rollback all
     * change it.
     */
    private int                 pageindex       = 1;
    private String              path            = "https://api-dev.example";
    private String              pathfans        = "/api/getFriendOrFansByUCode";
    private RecyclerView        rv;
    private FansListAdapter     adapter;
    private SmartRefreshLayout  smartRefreshLayout;
    private BeanFansList        fansList;
    /**
     * Value sent as Type; stays 1 unless initView maps type "1" to 2.
     */
    private int                 fansType        = 1;
    private TextView            title;
    private String              Ucode;
    private String              type;
    OnRefreshListener           refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Refresh always restarts at the first page before requesting it with flag 1.
                    pageindex = 1;
                    getFansList(1);
                    // Ends the refresh animation as soon as the request is queued, without waiting
                    // for its response.
                    smartRefreshLayout.finishRefresh();
                }
            });
        }
    };
    OnLoadmoreListener          loadmoreListener =  new OnLoadmoreListener(){

        @Override
        public void onLoadmore(RefreshLayout layout) {
            // The post defers the request, so the increment below has already run when getFansList
            // reads pageindex; from page 1, one load-more asks for PageIndex 2.
            handler.post(new Runnable(){

                @Override
                public void run() {
                    getFansList(0);
                    smartRefreshLayout.finishLoadmore();
                }
            });
            pageindex++;
        }
    };
    FansListAdapter.OnitemClickListener listener = new FansListAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View v, int position, BeanFansList.DataBean dataBean) {
            v.getId();
            Intent intent = new Intent(FansListActivity.this, MasterHpageActivity.class);
            intent.putExtra("TUcode", dataBean.getUCode());
            intent.putExtra("nikename",dataBean.getNickName());
            // Passes the clicked user's code and nickname along with the viewer's own code, which
            // arrived as the "ucode" extra.
            intent.putExtra("Ucode", Ucode);
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fanslist);
        setWindow();
        initView();
    }

    /**
     * flag selects how the response is applied: 1 for a refresh, 0 for an appended load-more page.
     * The request runs asynchronously and its result arrives in the callback below.
     */
    private void getFansList(final int flag) {

        OkHttpUtils
                .post()//
                .url(path + pathfans)//
                .addParams("UCode", Ucode)//
                .addParams("PageIndex", pageindex + "")
                .addParams("pageSize","10")
                .addParams("Type", fansType + "")
                .addParams("CCode", "")//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("FansListActivity", "getFansList failed", e);
                        Toast.makeText(FansListActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                        // Only a failed load-more gives its page back, so when page 3 fails
                        // pageindex returns to 2 and the next load-more asks for 3 again; page 1
                        // is never decremented.
                        if (flag == 0 && pageindex > 1) pageindex--;

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Gson gson = new Gson();
                            fansList = gson.fromJson(response, BeanFansList.class);
                            // The first response, whatever its flag, builds the layout manager and
                            // adapter and attaches the click listener; only later responses go
                            // through setData.
                            if (adapter == null) {
                                rv.setLayoutManager(new LinearLayoutManager(FansListActivity.this));
                                adapter = new FansListAdapter(FansListActivity.this, fansList.getData(), type);
                                adapter.setOnItemClicklistener(listener);
                                rv.setAdapter(adapter);
                            } else if (flag == 0) {
                                // Load-more pages pass false and refreshes pass true as setData's
                                // second argument.
                                adapter.setData(fansList.getData(), false);
                                adapter.notifyDataSetChanged();
                            } else if (flag == 1) {
                                adapter.setData(fansList.getData(), true);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            StringWriter writer = new StringWriter();
                            e.printStackTrace(new PrintWriter(writer, true));
                            Log.e("这是json错误信息", writer.toString());
                        }
                    }
                });
    }
    private void initView() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        Ucode = intent.getStringExtra("ucode");
        smartRefreshLayout = findViewById(R.id.smart_fanslist);
        findViewById(R.id.set_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setOnLoadmoreListener(loadmoreListener);
        smartRefreshLayout.setOnRefreshListener(refreshListener);
        rv = findViewById(R.id.fans_rv);
        title = findViewById(R.id.fans_title);
        // type "2" shows the title "关注" and requests Type 1; "1" requests Type 2; any other value
        // keeps Type 1 and the layout's own title. The extra has to be present, since equals is
        // called on it.
        if (type.equals("2")){
            title.setText("关注");
            fansType = 1;
        }else if (type.equals("1")){
            fansType = 2;
        }
        getFansList(1);
    }

    /**
     * On API 21 and up, lays content out under a transparent status bar and requests dark status
     * icons; below that, it only extends the layout under the system bars. The action bar is
     * hidden in both cases.
     */
    private void setWindow() {
        View view = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= 21) {
            view.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getSupportActionBar().hide();
    }
}
