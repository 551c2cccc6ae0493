/*
 * Shows the users the logged-in user follows, with pull-to-refresh and load-more paging. Both
 * gestures only set isRefrush and page and call post, which sends the user's UCode and the page
 * number through an MPresenterImpl built with this activity as its MView. refreshData replaces or
 * extends mList, onCompleted attaches or refreshes the adapter and stops the active indicator, and
 * showLoadFailMsg rolls the page back after a failed load-more. Tapping an avatar opens that
 * user's home page.
 */
package com.selrevan.selrevan.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.tool.ToastUtils;

import com.bumptech.glide.Glide;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.ConcernedBean;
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
import java.util.LinkedHashMap;
import java.util.List;

public class ConcernedActivity extends BaseActivity implements MView<ConcernedBean> {
    private List<ConcernedBean.DataBean> mList = new ArrayList<>();
    private MyAdapter commonAdapter;
    /**
     * True while the current request is a pull-to-refresh and false for load-more; read when data
     * arrives and when the indicator is stopped.
     */
    private boolean isRefrush = true;
    /**
     * Page last requested, starting at 1.
     */
    private int page = 1;
    private MPresenter mPresenter;
    private LinkedHashMap linkedHashMap;
    @BindView(R.id.comment_rv)
    RecyclerView commentRv;
    @BindView(R.id.smart_jp)
    SmartRefreshLayout smartJp;

    @Override
    protected View setBodyView() {
        return LayoutInflater.from(mContext).inflate(R.layout.recyclerview_base, null);
    }

    @Override
    protected void init() {
        titlelayout.setTitle("关注");
        commonAdapter = new MyAdapter(this, R.layout.item_concerned, mList);
        commentRv.setLayoutManager(new LinearLayoutManager(this));

        smartJp.setEnableLoadmore(true);
        smartJp.setOnRefreshListener(refreshListener);
        smartJp.setOnLoadmoreListener(loadmoreListener);
        mPresenter = new MPresenterImpl<>(this);
        linkedHashMap = new LinkedHashMap<>();

        // Without a login the map holds no UCode and only the page is sent.
        if (getLoginIfo() != null) {
            linkedHashMap.put("UCode", getLoginIfo().getUCode());
        }
    }

    @Override
    protected void requestTask() {
        // autoRefresh fires refreshListener, so the first page loads through the same path as a
        // manual pull.
        smartJp.autoRefresh();
    }

    /**
     * 下拉刷新
     */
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
            // Incremented before the request; if it fails, showLoadFailMsg undoes this.
            page++;
            post();
        }
    };

    private void post() {
        LogUtils.i(page + " 加载第几页数据");
        // The page key is overwritten on each call, so the map holds at most UCode and page.
        linkedHashMap.put("page", "" + page);
        mPresenter.loadData(ConcernedBean.class, "https://api-dev.example/api/getMyAttentionList", linkedHashMap);
    }


    @Override
    public void onSart() {

    }

    @Override
    public void onCompleted() {
        // The first completion wraps the adapter in an EmptyWrapper so an empty list shows
        // emptylayout; later completions only notify that wrapper.
        if (commentRv.getAdapter() == null) {
            EmptyWrapper emptyWrapper = new EmptyWrapper<>(commonAdapter);
            emptyWrapper.setEmptyView(R.layout.emptylayout);
            commentRv.setAdapter(emptyWrapper);
        } else {
            commentRv.getAdapter().notifyDataSetChanged();
        }
        setHeadFooterState();
    }

    @Override
    public void showLoadFailMsg(String errorMsg) {
        // Only a failed load-more steps back, so a failed page 3 returns page to 2 and the next
        // load-more asks for 3 again; a failed refresh keeps page at 1.
        if (!isRefrush && page > 1) page--;
    }

    @Override
    public void refreshData(ConcernedBean data) {
        if (isRefrush) {
            // A refresh replaces the list, while a load-more appends the new page to it.
            mList.clear();
        }
        mList.addAll(data.getData());
        commentRv.getAdapter().notifyDataSetChanged();
    }

    /*取消刷新*/
    private void setHeadFooterState() {
        // Stops whichever indicator the current request started, chosen by isRefrush.
        if (isRefrush) {
            smartJp.finishRefresh();
        } else {
            smartJp.finishLoadmore();
        }
    }

    private class MyAdapter extends CommonAdapter<ConcernedBean.DataBean> {

        private Context context;

        public MyAdapter(Context context, int layoutId, List<ConcernedBean.DataBean> datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        @Override
        protected void convert(ViewHolder holder, final ConcernedBean.DataBean dataBean, int position) {
           Glide.with(context).load(dataBean.getUserHead()).into((ImageView) holder.getView(R.id.item_concerned_img));
            holder.setText(R.id.item_concerned_who, dataBean.getNickName());
            holder.setText(R.id.item_concerned_date, dataBean.getTime());
            // The avatar opens MasterHpageActivity only when a user is logged in, passing the
            // followed user's code and nickname and the current user's code; otherwise only a
            // toast shows.
            holder.getView(R.id.item_concerned_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (APP.mApp.getLoginIfo() != null) {
                        Intent intent = new Intent(context, MasterHpageActivity.class);
                        intent.putExtra("TUcode", dataBean.getUCode());
                        intent.putExtra("nikename", dataBean.getNickName());
                        intent.putExtra("Ucode", APP.mApp.getLoginIfo().getUCode());
                        context.startActivity(intent);
                    } else {
                        ToastUtils.showToast(context, "CommentAdapter 未登录");
                    }
                }
            });
        }
    }
}
