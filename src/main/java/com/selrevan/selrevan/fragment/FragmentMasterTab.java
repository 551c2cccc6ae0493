/*
 * Shows one category of featured photographers, chosen by the "tid" argument, as a paged list with
 * pull-to-refresh and load-more. getMaster1 fetches the first page once, then builds the adapter
 * over the shared list and attaches it to the RecyclerView. Later requests go through getMaster,
 * which appends to that same list and notifies the adapter. pageindex tracks the last page
 * requested: refresh resets it to 1, and load-more increments it before the request and rolls it
 * back if the request fails. Tapping an item opens that user's home page.
 */
package com.selrevan.selrevan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.shinichi.library.utils.SharedPreferencesUtils;

import com.google.gson.Gson;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.MasterAdapter;
import com.selrevan.selrevan.bean.BeanMasterOld;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.view.MasterHpageActivity;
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

public class FragmentMasterTab extends Fragment {

    private View rootView;
    private Bundle arguments;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rv;
    private MasterAdapter adapter;
    private BeanMasterOld beanMastferOld;
    /**
     * Holds the "tid" argument and is sent as the Type field of every request; the page counter is
     * pageindex.
     */
    private String mPageindex;

    private boolean isVisible;
    private String path = "https://api.app.example";
    private String pathMaster = "/api/getBigShot";
    private Handler handler = new Handler();
    /**
     * Last page number requested, with 10 items per page. Example: two load-mores take it from 1
     * to 3; if a third load-more (to 4) fails, onError puts it back to 3.
     */
    private int pageindex = 1;
    /**
     * Read from shared preferences in initData, defaulting to empty. It is sent with every request
     * and passed to the item's home page.
     */
    private String Ucode;
    /**
     * The single list the adapter displays: every response appends to it, and refresh clears it.
     */
    private List<BeanMasterOld.DataBean> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_master_tab, null);
        initData();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
        } else {
            isVisible = false;
        }
    }

    private void initData() {
        Ucode = (String) SharedPreferencesUtils.getParam(getActivity(), "Ucode", "");
        // The fragment must be created with arguments that contain "tid", since that value selects
        // the category requested.
        mPageindex = getArguments().getString("tid");
        Bundle arguments = this.arguments;
        smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_fragment_master);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setOnRefreshListener(refreshListener);
        smartRefreshLayout.setOnLoadmoreListener(loadmoreListener);
        rv = (RecyclerView) rootView.findViewById(R.id.rv_master);
        // First page load; the adapter only exists once this request has finished, whether it
        // succeeds or fails.
        getMaster1(pageindex);
        if (isVisible) {

        }
    }

    /**
     * 下拉刷新
     */
    OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // The list is cleared and the adapter notified at once, so the old rows vanish before
            // page 1 arrives.
            list.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            pageindex = 1;
            getMaster(pageindex, 1);
            // The spinner stops as soon as the request is sent; the dialog shown by getMaster
            // covers the wait.
            smartRefreshLayout.finishRefresh();
        }
    };

    /**
     * 上拉加载
     */
    OnLoadmoreListener loadmoreListener = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            // Incremented before the request so that getMaster asks for the next page; onError
            // undoes it when flag is 0.
            pageindex = pageindex + 1;
            getMaster(pageindex, 0);
            Log.e("这是分页数", pageindex + "");
            smartRefreshLayout.finishLoadmore();
        }
    };

    /**
     * 用于加载条目的数据
     *
     * @param pageIndex 分页数
     * @param flag      0 加载更多，1 刷新
     */
    private void getMaster(int pageIndex, int flag) {
        APP.mApp.showDialog(getActivity());
        OkHttpUtils.post().url(path + pathMaster)
                .addParams("PageIndex", pageIndex + "")
                .addParams("PageSize", "10")
                .addParams("Type", mPageindex)
                .addParams("UCode", Ucode)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The rollback makes the next load-more retry the same page instead of skipping
                // it.
                if (flag == 0) {
                    pageindex = pageindex - 1;
                }
                APP.mApp.dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("摄影大咖的数据————" + mPageindex, response);
                try {
                    Gson gson = new Gson();
                    beanMastferOld = gson.fromJson(response, BeanMasterOld.class);
                    if (beanMastferOld.getData() != null) {
                        // A reply with null data adds nothing; for load-more, the adapter then
                        // simply sees the list, grown or not.
                        list.addAll(beanMastferOld.getData());
                    }
                    if (flag == 0) {
                        adapter.notifyDataSetChanged();
                    } else if (flag == 1) {
                        // On refresh the new page is also passed to adapter.setData with true, in
                        // addition to having been added to the cleared list.
                        adapter.setData(beanMastferOld.getData(), true);
                        adapter.notifyDataSetChanged();
                    }

                    // The dialog is dismissed on every path (success, parse failure and network
                    // error), so it cannot stay on screen.
                    APP.mApp.dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    StringWriter stringWriter = new StringWriter();
                    e.printStackTrace(new PrintWriter(stringWriter, true));
                    Log.e("这是json错误信息", stringWriter.toString());
                    APP.mApp.dismissDialog();
                }
            }
        });
    }

    /**
     * 用于加载界面的数据
     * 只调用一次
     *
     * @param pageIndex 分页数
     */
    private void getMaster1(int pageIndex) {
        APP.mApp.showDialog(getActivity());
        OkHttpUtils.post().url(path + pathMaster)
                .addParams("PageIndex", pageIndex + "")
                .addParams("PageSize", "10")
                .addParams("Type", mPageindex)
                .addParams("UCode", Ucode)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                attachAdapter();
                APP.mApp.dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Gson gson = new Gson();
                    beanMastferOld = gson.fromJson(response, BeanMasterOld.class);
                    if (beanMastferOld.getData() != null) {
                        list.addAll(beanMastferOld.getData());
                    }
                    // The adapter is built over the shared list, so later getMaster calls only
                    // need notifyDataSetChanged.
                    adapter = new MasterAdapter(getActivity(), list);
                    adapter.setOnItemClicklistener(listener);
                    rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rv.setAdapter(adapter);
                    APP.mApp.dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    StringWriter stringWriter = new StringWriter();
                    e.printStackTrace(new PrintWriter(stringWriter, true));
                    Log.e("这是json错误信息", stringWriter.toString());
                    // If parsing failed before the adapter was made, one is still attached over
                    // the current list, so refresh and load-more have an adapter to notify.
                    if (adapter == null) {
                        attachAdapter();
                    }
                    APP.mApp.dismissDialog();
                }
            }
        });
    }

    /**
     * Shared by the failure paths of getMaster1: it wraps the current list, even when empty, with
     * the click listener and a vertical layout manager.
     */
    private void attachAdapter() {
        adapter = new MasterAdapter(getActivity(), list);
        adapter.setOnItemClicklistener(listener);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);
    }

    /**
     * Opens MasterHpageActivity with the clicked user's code as "TUcode", the viewer's own code as
     * "Ucode", and the nickname under "nikename".
     */
    MasterAdapter.OnitemClickListener listener = new MasterAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View view, int position, BeanMasterOld.DataBean data) {
            view.getId();
            Intent intent = new Intent(getActivity(), MasterHpageActivity.class);
            intent.putExtra("TUcode", data.getUCode());
            intent.putExtra("Ucode", Ucode);
            intent.putExtra("nikename", data.getNickName());
            startActivity(intent);
        }
    };
}
