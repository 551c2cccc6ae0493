/*
 * Lists notices in a RecyclerView with pull-to-refresh: requestTask starts an automatic refresh,
 * whose listener resets the page and asks the presenter to load the notice list. Results return
 * through the MView callbacks, where isRefrush decides whether rows replace or extend the list and
 * which loading state is finished. Tapping a row opens its link in WebViewActivity.
 */
package com.selrevan.selrevan.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.NoticeBean;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.interfa.MPresenter;
import com.selrevan.selrevan.interfa.MPresenterImpl;
import com.selrevan.selrevan.interfa.MView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:公告列表activity
 */
public class NoticeActivity extends BaseActivity implements MView<NoticeBean> {

    @BindView(R.id.comment_rv)
    RecyclerView commentRv;
    @BindView(R.id.smart_jp)
    SmartRefreshLayout smartJp;
    private CommonAdapter commonAdapter;
    MPresenter<NoticeBean> mPresenter;
    /**
     * Starts at 1, is reset by refresh, is raised by load-more, and is rolled back when a
     * load-more fails.
     */
    private int page = 1;
    private List<NoticeBean.DataBean> mList = new ArrayList<>();
    /**
     * True for pull-to-refresh and false for load-more; it picks both how data merges and which
     * indicator is closed.
     */
    private boolean isRefrush = true;

    @Override
    protected View setBodyView() {
        return layoutInflater.inflate(R.layout.recyclerview_base, null);
    }

    @Override
    protected void init() {
        mPresenter = new MPresenterImpl<NoticeBean>(this);
        titlelayout.setTitle("公告");
        commonAdapter = new MyAdapter(mContext, R.layout.item_notice, mList);
        commentRv.setLayoutManager(new LinearLayoutManager(this));

        // Load-more is switched off, so in this state only the refresh listener fires.
        smartJp.setEnableLoadmore(false);
        smartJp.setOnRefreshListener(refreshListener);
        smartJp.setOnLoadmoreListener(loadmoreListener);
        // The wrapper shows emptylayout while mList is empty; it must be the adapter set on the
        // view so notifications reach it.
        EmptyWrapper emptyWrapper = new EmptyWrapper(commonAdapter);
        emptyWrapper.setEmptyView(R.layout.emptylayout);
        commentRv.setAdapter(emptyWrapper);
    }

    OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            isRefrush = true;
            page = 1;
            myPost();
        }
    };

    OnLoadmoreListener loadmoreListener = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            isRefrush = false;
            page++;
            myPost();
        }
    };

    private void myPost() {
        String path = "https://api.example";
        String path_notice = "/api/getNoticeList";
        mPresenter.loadData(NoticeBean.class, path + path_notice, null);
    }

    @Override
    protected void requestTask() {
        // autoRefresh triggers refreshListener, which performs the first load.
        smartJp.autoRefresh();
    }

    @Override
    public void onCompleted() {
        // Closes whichever indicator the current request opened.
        setHeadFooterState();
    }

    @Override
    public void refreshData(NoticeBean noticeBean) {
        // A refresh replaces the list; a load-more appends to it.
        if (isRefrush) {
            mList.clear();
        }
        mList.addAll(noticeBean.getData());
        // Notifies the wrapper from getAdapter rather than commonAdapter, so the empty view can
        // switch.
        commentRv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onSart() {
    }

    @Override
    public void showLoadFailMsg(String msg) {
        // Undoes the load-more increment so a retry asks for the same page, e.g. a failed load of
        // page 3 returns page to 2.
        if (!isRefrush && page > 1) page--;
    }

    private class MyAdapter extends CommonAdapter<NoticeBean.DataBean> {
        private Context context;

        /**
         * 通用的适配器的构造方法
         */
        public MyAdapter(Context context, int layoutId, List<NoticeBean.DataBean> datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        @Override
        protected void convert(ViewHolder holder, final NoticeBean.DataBean dataBean, int position) {
            holder.setText(R.id.notice_content, dataBean.getNDetail());
            holder.setText(R.id.notice_type, dataBean.getNTitle());
            // createDate is turned into a string with + "" before APP.timet formats it.
            holder.setText(R.id.notice_time, APP.timet(dataBean.getCreateDate() + ""));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebViewActivity.toThisActivity(mContext, dataBean.getNLink(), 2);
                }
            });
        }
    }

    /**
     * 修改刷新状态
     */
    private void setHeadFooterState() {
        if (isRefrush) {
            smartJp.finishRefresh();
        } else {
            smartJp.finishLoadmore();
        }
    }
}
