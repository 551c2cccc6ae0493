/*
 * Shows the user centre: ranking categories fetched from the server as tabs over a ViewPager,
 * three entry links, and pull-to-refresh. setBodyView supplies the layout, and init wires the
 * refresh layout, pager and tabs to RankFragmentAdapter over mDataBeans. requestTask posts for the
 * category list, fills mDataBeans in place and notifies the adapter so the tabs rebuild. The
 * fragment field follows the selected page, so a refresh can ask that page to reload its own list
 * while the categories are fetched again.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.shinichi.library.tool.GsonTools;
import cc.shinichi.library.tool.LogUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.RankFragmentAdapter;
import com.selrevan.selrevan.bean.RankClassBean;
import com.selrevan.selrevan.fragment.RankCommonFragment;
import com.selrevan.selrevan.interfa.APP;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 用户中心
 */

public class UserCenterActivity extends BaseActivity {
    @BindView(R.id.user_center_tab)
    TabLayout userCenterTab;
    @BindView(R.id.user_center_vp)
    ViewPager userCenterVp;
    @BindView(R.id.photo_live_smartrefreshlayout)
    SmartRefreshLayout photoLiveSmartrefreshlayout;
    /**
     * Shared with RankFragmentAdapter; refilled in place so the adapter sees new categories after
     * notifyDataSetChanged.
     */
    List<RankClassBean.DataBean> mDataBeans=new ArrayList<>();
    /**
     * Fragment of the currently shown page; null until a page is selected or a successful load
     * sets it.
     */
    RankCommonFragment fragment;
    RankFragmentAdapter apader;
    @Override
    protected View setBodyView() {
        return layoutInflater.inflate(R.layout.activity_user_center, null);
    }

    @Override
    protected void init() {
        titlelayout.setTitle("用户中心");
        // Only pull-down refresh is used on this screen; load-more is turned off.
        photoLiveSmartrefreshlayout.setEnableRefresh(true);
        photoLiveSmartrefreshlayout.setEnableLoadmore(false);
        photoLiveSmartrefreshlayout.setOnRefreshListener(refreshListener);
        apader=new RankFragmentAdapter(mDataBeans,getSupportFragmentManager());
        userCenterVp.setAdapter(apader);
        userCenterTab.setupWithViewPager(userCenterVp);
        userCenterVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps fragment pointing at the page now on screen, so refresh reloads the
                // visible list.
                fragment = apader.getFragments().get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @Override
    protected void requestTask() {
        // The request is tagged with this activity, and a progress dialog covers it from onBefore
        // until onAfter.
        OkHttpUtils.post()
                .url("https://api-dev.example/api/getRankingListType")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        APP.mApp.showDialog(mContext);
                    }
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        APP.mApp.dismissDialog();
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ThrowableExtension.printStackTrace(e);
                        Toast.makeText(mContext, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        try {
                            RankClassBean rankBean= GsonTools.getObj(response,RankClassBean.class);
                            // Tabs are replaced only for code 200 with a non-empty list; any other
                            // answer keeps the previous categories.
                            if(rankBean.getCode()==200){
                                if(rankBean.getData()!=null && rankBean.getData().size()>0){
                                    mDataBeans.clear();
                                    mDataBeans.addAll(rankBean.getData());
                                    apader.notifyDataSetChanged();
                                    try {
                                        // After a reload the first page becomes the current
                                        // fragment; if the adapter has no fragments yet the
                                        // exception is swallowed and fragment keeps its old value.
                                        fragment= apader.getFragments().get(0);
                                    }catch (Exception e){
                                        e.getMessage();
                                    }
                                }
                            }
                        }catch (Exception e){
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                });
    }

    OnRefreshListener refreshListener=new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Refetches categories and asks the visible page to reload; calling freshList while
            // fragment is still null throws and is ignored.
            requestTask();
            try {
                fragment.freshList();
            }catch (Exception e){
                e.getMessage();
            }
            // Closed right away, since neither reload reports back to this listener.
            photoLiveSmartrefreshlayout.finishRefresh();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and click handlers after super.onCreate.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.user_guide, R.id.weishoot_notice, R.id.photo_master})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_guide:
                startActivity(new Intent(mContext, GuideListActivity.class));
                break;
            case R.id.weishoot_notice:
                startActivity(new Intent(mContext, NoticeActivity.class));
                break;
            case R.id.photo_master:
                startActivity(new Intent(mContext, PhotoMasterActivity.class));
                break;
        }
    }
}
