/*
 * Shows the user's own circles as a paged list with pull-to-refresh and load-more, and opens a
 * circle's detail screen when a row is tapped. initView reads the stored Ucode, wires the refresh
 * layout and adapter, then fetches page 1. Every fetch goes through mineCircle, which posts UCode,
 * PageIndex and a page size of 10; on success it either replaces or appends to the list that the
 * adapter shares. PageIndex is shared state: refresh resets it to 1, load-more increments it
 * before the request, and loadFailed rolls the increment back so a failed page can be retried.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cc.shinichi.library.utils.SharedPreferencesUtils;

import com.google.gson.Gson;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.CircleMineListAdapter;
import com.selrevan.selrevan.bean.BeanMineList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CircleMineListActivity extends BaseActivity {
    private String Ucode;
    private  RecyclerView rv;
    CircleMineListAdapter adapter;
   private  SmartRefreshLayout smartRefreshLayout;
    /**
     * Base URL; each endpoint path is appended to it when a request is built.
     */
    private String path="https://api.selrevan.example";
    private String pathmine ="/api/getCirclesOnlyMy";
    /**
     * Backing list handed to the adapter by reference; it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<BeanMineList.DataBean> list =new ArrayList();
    /**
     * 1-based page number sent with every request.
     */
    private int PageIndex =1;
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setWindow and initView, which look up views in it.
        setContentView(R.layout.activity_circleminelist);
        setWindow();
        initView();
    }

    private void initView() {
        // Read once here; every later request sends this value as UCode.
        Ucode= (String) SharedPreferencesUtils.getParam(CircleMineListActivity.this,"Ucode","");
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_circle_mine);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                PageIndex=1;
                mineCircle(true);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                // Incremented before the call so mineCircle sends the next page; e.g. from 2 the
                // request asks for page 3.
                PageIndex++;
                mineCircle(false);
            }
        });
        rv= (RecyclerView) findViewById(R.id.circle_mine_rv);
        findViewById(R.id.circle_mine_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter=new CircleMineListAdapter(this,list);
        adapter.setOnItemClicklistener(listener);
        rv.setAdapter(adapter);
        // The initial load is treated as a refresh, so the list is cleared before the first page
        // is added.
        mineCircle(true);
    }

    /**
     * isRfresh decides which indicator is stopped and whether the old items are dropped before the
     * new page is appended.
     */
    private void mineCircle(final boolean isRfresh) {
        OkHttpUtils
                .post()
                .url(path+pathmine)
                .addParams("UCode",Ucode)
                .addParams("PageIndex", ""+PageIndex)
                .addParams("PageSize","10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadFailed(isRfresh);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Gson gson=new Gson();
                            BeanMineList list1 = gson.fromJson(response, BeanMineList.class);


                            // The list is cleared only after a response has parsed, so old items
                            // stay visible when the refresh request fails at the network level.
                            if(isRfresh){
                                smartRefreshLayout.finishRefresh();
                                list.clear();

                            }else{
                                smartRefreshLayout.finishLoadmore();
                            }

                            // A parse error, or a null data array (addAll throws on null), lands
                            // in the catch and is reported like a network failure.
                            list.addAll(list1.getData());
                            adapter.notifyDataSetChanged();
                        }catch (Exception e){
                            e.printStackTrace();
                            StringWriter writer=new StringWriter();
                            e.printStackTrace(new PrintWriter(writer,true));
                            Log.e("这是json错误信息",writer.toString());
                            loadFailed(isRfresh);
                        }

                    }
                });
    }
    /**
     * Stops whichever indicator was running and shows a short toast; on load-more it undoes the
     * page increment, so with PageIndex 3 a failure returns it to 2 and the next load-more asks
     * for page 3 again.
     */
    private void loadFailed(boolean isRfresh) {
        if (isRfresh) {
            smartRefreshLayout.finishRefresh();
        } else {
            PageIndex--;
            smartRefreshLayout.finishLoadmore();
        }
        Toast.makeText(CircleMineListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
    }
    /**
     * Tapping a row opens the circle detail screen, passing the tapped item's circle code under
     * the key ccode.
     */
    CircleMineListAdapter.OnitemClickListener listener=new CircleMineListAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View view, int position, BeanMineList.DataBean dataBean) {
            Intent intent = new Intent(CircleMineListActivity.this,CircleParticularsActivity.class);
            intent.putExtra("ccode",dataBean.getCCode());


            CircleMineListActivity.this.startActivity(intent);


        }
    };

    @Override
    protected View setBodyView() {
        // No body view is supplied; the layout comes from setContentView in onCreate.
        return null;
    }

    @Override
    protected void requestTask() {

    }
    /**
     * Makes content draw under the status bar. From Lollipop on, the bar is transparent with dark
     * icons; earlier versions get a stable full-screen layout. The support action bar is hidden in
     * both cases.
     */
    private void setWindow() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
        }
        getSupportActionBar().hide();
    }
}
