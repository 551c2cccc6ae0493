/*
 * Shows the user guide as a paged list in a RecyclerView inside a SmartRefreshLayout. The
 * overridden setBodyView, init and requestTask hooks inflate the layout, set up the views and
 * request data, and MPresenterImpl reports back through the MView callbacks. requestTask posts
 * PageSize 10 and the current page to the guide-list endpoint. refreshData clears the list on a
 * refresh or appends on load-more, and onCompleted stops the matching animation, both steered by
 * isRefrush. Each row opens its guide page in WebViewActivity.
 */
package com.selrevan.selrevan.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.tool.LogUtils;

import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.GuideBeanList;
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
import java.util.LinkedHashMap;
import java.util.List;

public class GuideListActivity extends BaseActivity implements MView<GuideBeanList> {
    @BindView(R.id.guide_list_recycler)
    RecyclerView guideListRecycler;
    @BindView(R.id.guide_list_smart_refresh)
    SmartRefreshLayout guideListSmartRefresh;
    private EmptyWrapper emptyWrapper;
    /**
     * Backing list shared with MyAdapter; it is changed in place and announced through
     * emptyWrapper, never replaced.
     */
    private List<GuideBeanList.DataBean> beanList = new ArrayList<>();
    MPresenter<GuideBeanList> mPresenter;
    /**
     * Request parameters reused for every call: PageSize is put once in init, and PageIndex is
     * overwritten in each requestTask.
     */
    LinkedHashMap map;
    /**
     * True for a refresh, false for load-more; onCompleted, showLoadFailMsg and refreshData read
     * it to handle the response of that gesture.
     */
    private boolean isRefrush = true;
    private int page = 1;

    @Override
    protected View setBodyView() {
        return layoutInflater.inflate(R.layout.activity_guide_list, null);
    }

    @Override
    protected void init() {
        titlelayout.setTitle("用户指南");
        guideListSmartRefresh.setEnableLoadmore(true);
        guideListSmartRefresh.setOnRefreshListener(refreshListener);
        guideListSmartRefresh.setOnLoadmoreListener(loadmoreListener);

        guideListRecycler.setLayoutManager(new LinearLayoutManager(this));
        MyAdapter myAdapter = new MyAdapter(mContext, R.layout.guide_list_item, beanList);
        // EmptyWrapper shows emptylayout while the list has no rows, so list changes are announced
        // on the wrapper.
        emptyWrapper = new EmptyWrapper(myAdapter);
        emptyWrapper.setEmptyView(R.layout.emptylayout);
        guideListRecycler.setAdapter(emptyWrapper);
        mPresenter = new MPresenterImpl<>(this);
        map = new LinkedHashMap();
        map.put("PageSize", "10");

    }

    @Override
    protected void requestTask() {
        LogUtils.i(page);
        map.put("PageIndex", "" + page);
        mPresenter.loadData(GuideBeanList.class, "https://api-dev.example/api/getUserGuideList", map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through GuideListActivity_ViewBinding, which looks them up in
        // the window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    public void onSart() {

    }

    @Override
    public void onCompleted() {
        if (isRefrush) guideListSmartRefresh.finishRefresh();
        else guideListSmartRefresh.finishLoadmore();
    }

    @Override
    public void showLoadFailMsg(String errorMsg) {
        // A failed load-more gives its page number back: when page 3 fails, page returns to 2 and
        // the next load-more asks for 3 again.
        if (!isRefrush && page > 1) page--;
    }

    @Override
    public void refreshData(GuideBeanList bean) {
        // A refresh replaces the rows with page 1, while load-more appends the new page after the
        // existing rows.
        if (isRefrush)
            beanList.clear();
        beanList.addAll(bean.getData());
        emptyWrapper.notifyDataSetChanged();
    }

    OnRefreshListener refreshListener = new OnRefreshListener() {

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {

            isRefrush = true;
            page = 1;
            requestTask();
        }
    };
    OnLoadmoreListener loadmoreListener = new OnLoadmoreListener() {

        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {

            isRefrush = false;
            // page is raised before requestTask so PageIndex carries the next page;
            // showLoadFailMsg lowers it again if the call fails.
            page++;
            requestTask();

        }
    };

    private class MyAdapter extends CommonAdapter<GuideBeanList.DataBean> {

        public MyAdapter(Context context, int layoutId, List<GuideBeanList.DataBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final GuideBeanList.DataBean dataBean, int position) {
            // Each row reads as the server's ROW_NUMBER, a dot, then the title, for example
            // "3.Title".
            holder.setText(R.id.guide_content, dataBean.getROW_NUMBER() + "." + dataBean.getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the guide detail page in WebViewActivity, chosen by the row's Ugcode.
                    WebViewActivity.toThisActivity(mContext, "https://www.site.example/userGuideDetail.html?Ugcode=" + dataBean.getUgcode());
                }
            });
        }
    }
}
