/*
 * Loads the featured topics of one tag from the topic-list endpoint with OkGo and shows them in a
 * two-column grid, paging by a date cursor rather than a page index. init reads the tag id and
 * user code, requests the first ten items and enables load-more only. The first successful
 * response builds the adapter, and later responses hand their data to it according to mFlag. After
 * each non-empty page, the last item's creation time, reformatted by timet, becomes the CreateDate
 * sent with the next request.
 */
package com.selrevan.selrevan.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import cc.shinichi.library.bean.BeanTopicList;
import cc.shinichi.library.utils.SharedPreferencesUtils;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.selrevan.selrevan.Base.BaseFragment;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.prettypic.FragmentPrettyPicAdapter;
import com.selrevan.selrevan.bean.GetTopicTypeBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FragmentPrettyPicTab extends BaseFragment {


    @BindView(R.id.pretty_tab_fragment_list)
    RecyclerView prettyTabFragmentList;
    @BindView(R.id.pretty_tab_fragment_refresh_layout)
    SmartRefreshLayout prettyTabFragmentRefreshLayout;
    private String mTid;
    @Override
    protected int getResRootViewId() {
        return R.layout.fragment_fragment_pretty_pic_tab;
    }

    @Override
    protected void init(Bundle arguments) {
        // The tid comes from the arguments, and the ucode defaults to "" when none is stored.
        mTid = arguments.getString("tid");
        mUcode = (String) SharedPreferencesUtils.getParam(getActivity(), "Ucode", "");
        // mFlag is still 0 and the adapter still null on this first call, so the response goes to
        // setAdapter.
        getData();
        //设置上拉加载事件，下拉刷新不可用
        setRefreshLoadMore();
    }

    private void setRefreshLoadMore() {
        // Only load-more is enabled here; pull-to-refresh is switched off.
        prettyTabFragmentRefreshLayout.setEnableRefresh(false);
        prettyTabFragmentRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // Flag 2 tells the response handler to append the new page instead of replacing
                // the data.
                mFlag = 2;
                // The request is posted to the current thread's looper, and finishLoadmore is
                // called right after the request starts, before any response arrives.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                        refreshlayout.finishLoadmore();
                    }
                });
            }
        });
    }

    // 1：刷新，2：加载更多
    private int mFlag;
    private String mUcode;
    private String mCreateDate;

    /**
     * 请求网络
     */
    private void getData() {
        // Each call sends the user code, the CreateDate cursor, a page size of ten, the tag id and
        // IsBest 1; tag(this) marks the request with the fragment.
        OkGo.<String>post("https://api.picapp.example/api/getTopicList")
                .tag(this)
                .params("CurrentUCode", mUcode)
                .params("CreateDate",mCreateDate)
                .params("PageSize","10")
                .params("TId",mTid)
                .params("IsBest","1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("精品推荐标签下的列表数据", response.body());
                        Gson gson = new Gson();
                        // The body is parsed twice, first for its code and message and then, once
                        // the code is 200, as a topic list; any other code only shows the message
                        // through tip.
                        GetTopicTypeBean getBannerListBean = gson.fromJson(response.body(), GetTopicTypeBean.class);
                        if (getBannerListBean.getCode() == 200) {
                            BeanTopicList topicList = gson.fromJson(response.body(), BeanTopicList.class);
                            if (topicList.getData() != null) {
                                if (!topicList.getData().isEmpty()) {
                                    // The cursor advances to the last item's time; an empty page
                                    // leaves it unchanged, so the next load-more sends the same
                                    // CreateDate again.
                                    mCreateDate =timet( topicList.getData().get( topicList.getData().size() - 1).getCreateDate());
                                }

                                if (fragmentPrettyPicAdapter != null) {
                                    // Flag 1 replaces the adapter's data and flag 2 appends to it;
                                    // any other value leaves the adapter as it is.
                                    switch (mFlag) {
                                        case 1:
                                            fragmentPrettyPicAdapter.setData(topicList.getData(), true);
                                            fragmentPrettyPicAdapter.notifyDataSetChanged();
                                            break;
                                        case 2:
                                            fragmentPrettyPicAdapter.setData(topicList.getData(), false);
                                            fragmentPrettyPicAdapter.notifyDataSetChanged();
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    setAdapter(topicList.getData());
                                }
                            }
                        } else {
                            tip(getBannerListBean.getMsg());
                        }
                    }
                });
    }

    private FragmentPrettyPicAdapter fragmentPrettyPicAdapter;
    /**
     * adpter
     */
    private void setAdapter(List<BeanTopicList.DataBean> data) {
        // Builds the adapter and grid on the first successful response and loads that page with
        // replace set.
        fragmentPrettyPicAdapter = new FragmentPrettyPicAdapter(mContext);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        if (manager != null) {
            prettyTabFragmentList.setLayoutManager(manager);
            fragmentPrettyPicAdapter.setData(data, true);
            prettyTabFragmentList.setAdapter(fragmentPrettyPicAdapter);
        }
    }

    /**
     * Turns a Unix time in seconds into "yyyy-MM-dd  HH:mm:ss" (two spaces) in the device's
     * default time zone; "3600", for example, becomes 3,600,000 ms, one hour after the epoch. The
     * text must be digits that fit an int, or Integer.parseInt throws NumberFormatException. The
     * 1000L factor makes the multiply happen in long so it cannot overflow.
     */
    public static String timet(String time){
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Long aLong=Long.valueOf(time);
        int i=Integer.parseInt(time);
        return sdf.format(new Date(i*1000L));
    }

    @Override
    public void lazyLoad() {

    }
}
