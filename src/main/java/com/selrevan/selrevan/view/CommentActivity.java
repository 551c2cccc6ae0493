/*
 * Shows the signed-in user's own comments or likes in a pull-to-refresh list, chosen by the "who"
 * extra that startActivity passes in. init picks the title and endpoint, builds the adapter over
 * the shared list and wires the refresh and load-more listeners; requestTask then starts a
 * refresh. Each listener sets isRefrush and page before post sends that page through the
 * presenter. The presenter calls back refreshData with the parsed result and onCompleted to close
 * whichever indicator was opened.
 */
package com.selrevan.selrevan.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.tool.ToastUtils;

import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.CommentAdapter;
import com.selrevan.selrevan.bean.MyCommentList;
import com.selrevan.selrevan.interfa.MPresenter;
import com.selrevan.selrevan.interfa.MPresenterImpl;
import com.selrevan.selrevan.interfa.MView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CommentActivity extends BaseActivity implements MView<MyCommentList> {

    @BindView(R.id.comment_rv)
    RecyclerView commentRv;
    @BindView(R.id.smart_jp)
    SmartRefreshLayout smartJp;
    //评论
    public static final int COMMENT = 0x01;
    //喜欢
    public static final int LIKE = 0x02;
    @Override
    protected View setBodyView() {

        return LayoutInflater.from(this).inflate(R.layout.recyclerview_base, null);
    }

    /**
     * Only COMMENT (1) selects the comment list in init; LIKE or any other value opens the like
     * list.
     */
    public static void startActivity(Context context, int who) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("who", who);
        context.startActivity(intent);
    }

    private int mWhere;

    private MPresenter mPresenter;

    private CommentAdapter commentAdapter;
    private int page = 1;
    /**
     * Request parameters reused by every post: UCode is set once in init when a login exists, and
     * the page entry is overwritten before each request.
     */
    private LinkedHashMap linkedHashMap;
    private List<MyCommentList.DataBean> list = new ArrayList<>();
    private String mLoadUrl;
    /**
     * True for a pull-down refresh, false for load-more; refreshData uses it to replace or append,
     * and onCompleted uses it to choose which indicator to finish.
     */
    private boolean isRefrush = true;

    @Override
    protected void init() {

        // A missing extra reads as 0, which is not COMMENT, so the activity falls back to the like
        // list.
        mWhere = getIntent().getIntExtra("who", 0);
        if (mWhere == COMMENT) {
            titlelayout.setTitle("评论");
            mLoadUrl = "https://api.photoapp.example/api/getMyCommentList";
        } else {
            titlelayout.setTitle("点赞");
            mLoadUrl = "https://api.photoapp.example/api/getMyZanList";
        }
        commentAdapter = new CommentAdapter(this, list, mWhere);

        mPresenter = new MPresenterImpl(this);

        linkedHashMap = new LinkedHashMap();

        if (getLoginIfo() != null) {
            linkedHashMap.put("UCode", getLoginIfo().getUCode());
        }
        commentRv.setLayoutManager(new LinearLayoutManager(this));
        commentRv.setAdapter(commentAdapter);

        smartJp.setEnableLoadmore(true);
        smartJp.setOnRefreshListener(refreshListener);
        smartJp.setOnLoadmoreListener(loadmoreListener);


    }

    @Override
    protected void requestTask() {
        // autoRefresh opens the header and fires refreshListener, so the first request asks for
        // page 1.
        smartJp.autoRefresh();
    }

    /*
    提交数据
     */
    private void post() {
        LogUtils.i(page + " " + "加载第几页数据");
        // The page goes out as a string, so page 3 is sent as "3".
        linkedHashMap.put("page", page + "");
        mPresenter.loadData(MyCommentList.class, mLoadUrl, linkedHashMap);
    }


    @Override
    public void onSart() {
        LogUtils.i("show");
    }

    @Override
    public void onCompleted() {
        setHeadFooterState();
    }

    @Override
    public void showLoadFailMsg(String msg) {
        LogUtils.i(msg + "  加载失败");
        ToastUtils.showToast(mContext, "暂时没有数据");
    }

    @Override
    public void refreshData(MyCommentList data) {

        LogUtils.i(data.toString());
        // A null data field leaves the list untouched, even on refresh, but the adapter is still
        // notified.
        if (data.getData() != null) {
            if (isRefrush) {
                list.clear();
            }
            list.addAll(data.getData());
        }

        commentAdapter.notifyDataSetChanged();
    }

    /*
   头部尾部的关闭
    */
    private void setHeadFooterState() {
        if (isRefrush) {
            smartJp.finishRefresh();
        } else {
            smartJp.finishLoadmore();
        }
    }


    OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            isRefrush = true;
            page = 1;
            post();
        }
    };
    OnLoadmoreListener loadmoreListener = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            isRefrush = false;
            // The page advances before the request, so after a refresh the first load-more asks
            // for page 2 and the third asks for page 4.
            page++;
            post();

        }
    };
}
