/*
 * Shows the comments on one picture, identified by the "tcode" extra, in a pull-to-refresh list
 * fetched ten at a time with OkHttp and parsed with Gson. The activity sets its own layout in
 * onCreate and leaves the base class hooks empty. pageindex, requestSeq and loadingMore are shared
 * by the two listeners and the response callbacks. A refresh resets the page and raises requestSeq
 * so replies to older requests are dropped, while load-more raises the page and blocks overlapping
 * load-mores. The first successful reply creates the adapter, and later ones hand their data to
 * it.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cc.shinichi.library.utils.SharedPreferencesUtils;

import com.google.gson.Gson;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.CommentListAdapter;
import com.selrevan.selrevan.bean.BeanCommentList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.PrintWriter;
import java.io.StringWriter;

import okhttp3.Call;

//图片评论列表
public class CommentListActivity extends BaseActivity {
    private String tcode;
    private String ucode;
    private int pageindex=1;
    /**
     * Counts refreshes; each request remembers the value it started with, and its callbacks do
     * nothing once a refresh has changed it.
     */
    private int requestSeq;
    /**
     * Set while a load-more request is pending; only load-more callbacks and refresh clear it.
     */
    private boolean loadingMore;
    private RecyclerView commrRv;
    private String path="https://api.photoapp.example";
    private String pathcomment="/api/Comment/getComment";
    private CommentListAdapter commentListAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_commentlist);
        setWindow();
        initview();
    }

    private void initview() {
        //list评论
        tcode = getIntent().getStringExtra("tcode");
        commrRv = (RecyclerView) findViewById(R.id.commentlist_rv);
        ImageView commentlist_back = (ImageView) findViewById(R.id.commentlist_back);
        commentlist_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentListActivity.this.finish();
            }
        });
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_commlist);
        smartRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        smartRefreshLayout.setEnableLoadmore(true);//是否启用上拉加载功能
        smartRefreshLayout.setOnLoadmoreListener(loadmoreListener);
        smartRefreshLayout.setOnRefreshListener(refreshListener);
        // Falls back to an empty string when no user code is stored; it is only passed on when an
        // avatar is tapped.
        ucode = (String) SharedPreferencesUtils.getParam(this,"Ucode","");
        //请求数据
        commentList(1);
    }

    /**
     * flag 0 marks a load-more request and 1 any other load; the page sent is whatever pageindex
     * holds when the call is built.
     */
    private void commentList(final int flag) {
        // Captured so that a refresh started while this request is pending makes its callbacks
        // stale; for example, load-more sends with seq 0, a refresh raises requestSeq to 1, and
        // the late page-2 reply then returns early without shifting pageindex or appending.
        final int seq = requestSeq;
        OkHttpUtils.post().url(path+pathcomment)
                .addParams("FCode",tcode)
                .addParams("PageIndex",pageindex+"")
                .addParams("PageSize","10")
                .addParams("CType","1").build().execute(new StringCallback() {
            // Failures leave the list as it was; a failed load-more page is requested again on
            // the next load-more.
            @Override
            public void onError(Call call, Exception e, int id) {
                if (seq != requestSeq) {
                    return;
                }
                // Only load-more rolls the page back; a failed refresh or first load leaves
                // pageindex at 1.
                if (flag==0){
                    pageindex--;
                    loadingMore = false;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (seq != requestSeq) {
                    return;
                }
                if (flag==0){
                    // Cleared before parsing so that a malformed body still lets the next
                    // load-more through.
                    loadingMore = false;
                }
                try {
                    BeanCommentList beanCommentList = new Gson().fromJson(response, BeanCommentList.class);
                    // The first reply to arrive builds the adapter from its data whatever its
                    // flag, and the layout manager and click listener are installed only this
                    // once.
                    if (commentListAdapter==null){
                        commentListAdapter = new CommentListAdapter(CommentListActivity.this,beanCommentList.getData());
                        commentListAdapter.setOnItemClicklistener(listenerComm);
                        commrRv.setLayoutManager(new LinearLayoutManager(CommentListActivity.this));
                        commrRv.setAdapter(commentListAdapter);
                    }else {
                        // Load-more passes false and any other load passes true to setData.
                        if (flag==0){
                            commentListAdapter.setData(beanCommentList.getData(),false);
                            commentListAdapter.notifyDataSetChanged();
                        }else {
                            commentListAdapter.setData(beanCommentList.getData(),true);
                            commentListAdapter.notifyDataSetChanged();

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw, true);
                    e.printStackTrace(pw);
                    pw.flush();
                    sw.flush();
                    Log.e("这是json错误信息", sw.toString());
                }

            }
        });
    }

    @Override
    protected void init() {

    }

    @Override
    protected void requestTask() {

    }

    @Override
    protected View setBodyView() {
        // The content view is set directly in onCreate, so no body view is supplied.
        return null;
    }
    OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            pageindex = 1;//重置页数
            // Makes any pending request stale, and clearing loadingMore lets load-more work again
            // at once.
            requestSeq++;
            loadingMore = false;
            commentList(1);
            // The header closes as soon as the request is sent, not when its reply arrives.
            smartRefreshLayout.finishRefresh();//完成加载
        }
    };

    OnLoadmoreListener loadmoreListener = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // A second load-more while one is pending only closes the indicator and leaves the
            // page as it is.
            if (loadingMore) {
                smartRefreshLayout.finishLoadmore();
                return;
            }
            loadingMore = true;
            pageindex++;
            commentList(0);
            // The load-more indicator also closes right away; further load-mores are ignored
            // while this page is still on its way.
            smartRefreshLayout.finishLoadmore();//完成加载

        }
    };

    CommentListAdapter.OnitemClickListener listenerComm = new CommentListAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View v, int position, BeanCommentList.DataBean bean) {
            //跳到大神主页
            if (v.getId() == R.id.home_pl_tx) {
//点击专家头像跳转到画师主页
                Intent intent = new Intent(CommentListActivity.this, MasterHpageActivity.class);
                //传递到被点击的画师ucode
                intent.putExtra("TUcode", bean.getUCode());
                intent.putExtra("nikename", bean.getNickName());
                intent.putExtra("Ucode", ucode);                startActivity(intent);
            }

        }
    };


    /**
     * Lays content behind a transparent status bar on Lollipop and later; older versions only get
     * the layout flags, and the action bar is hidden in both cases.
     */
    private void setWindow() {
        //透明状态栏
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
        }
        getSupportActionBar().hide();
    }
}
