/*
 * Shows one user's entries from the personal-data endpoint with Type 3 in a two-column staggered
 * grid, loaded page by page. newInstance stores the profile code in the arguments, and init reads
 * it back before building the views. lazyLoad, pull-to-refresh and load-more each set isRefresh
 * and PageIndex, then call getTopiclist. Its callback either replaces or extends the shared list
 * and refreshes the empty-view wrapper. The isRefresh flag and the page counter are shared between
 * the listeners and the response callback, so they must be set before each request goes out.
 */
package com.selrevan.selrevan.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.shinichi.library.tool.GsonTools;
import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.utils.SharedPreferencesUtils;

import com.selrevan.selrevan.Base.BaseFragment;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.FragBankAdapter;
import com.selrevan.selrevan.bean.BeanBanklist;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FragmentMineBankTab extends BaseFragment{
    private RecyclerView rv;
    private String pathTopicList = "/api/getPersonalData";
    private String path = "https://api.example";
    private String ucode;
    /**
     * Code of the profile being listed. An empty or null value makes getTopiclist fall back to the
     * stored Ucode, so the current user's own entries are shown.
     */
    private String thisUcode = "";
    /**
     * Tells the next response whether to replace the list (true) or append to it (false). Every
     * trigger sets it before sending a request.
     */
    private boolean isRefresh = true;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * The same list object is handed to FragBankAdapter, so it is changed in place and never
     * reassigned.
     */
    private List<BeanBanklist.DataBean> list = new ArrayList<>();
    /**
     * Page number sent to the server, starting at 1. Load-more raises it before the request, and
     * onError lowers it again for a failed load-more.
     */
    private int PageIndex = 1;
    EmptyWrapper emptyWrapper;
    @Override
    protected void init(Bundle arguments) {
        // getArguments is null when the fragment was not built through newInstance, and the code
        // then falls back to an empty code.
        thisUcode = getArguments() != null ? getArguments().getString("thisUcode") : "";
        initView(mView);
    }

    @Override
    public void lazyLoad() {
        LogUtils.i("FragmentMineBankTab");
        isRefresh = true;
        PageIndex = 1;
        getTopiclist();
    }

    public static FragmentMineBankTab newInstance(String thisUcode) {
        FragmentMineBankTab fragment = new FragmentMineBankTab();
        Bundle args = new Bundle();
        args.putString("thisUcode", thisUcode);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getResRootViewId() {
        return R.layout.activity_banklist;
    }
    private void initView(View view){
        rv = view.findViewById(R.id.banklist_rv);
        ImageView back = view.findViewById(R.id.banklist_back);
        TextView name = view.findViewById(R.id.banklist_name);
        RelativeLayout relaBanner = view.findViewById(R.id.re_bank);
        smartRefreshLayout = view.findViewById(R.id.smart_photo);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setOnRefreshListener(refreshListener);//刷新
        smartRefreshLayout.setOnLoadmoreListener(loadmoreListener);//加载
        relaBanner.setVisibility(View.GONE);

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        FragBankAdapter adapter = new FragBankAdapter(getActivity(),list);

        rv.setLayoutManager(staggeredGridLayoutManager);
        // The RecyclerView holds the wrapper rather than the adapter, so it shows
        // R.layout.emptylayout while the list is empty. For the same reason, change notifications
        // are sent to emptyWrapper.
        emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(R.layout.emptylayout);
        rv.setAdapter(emptyWrapper);
    }
    private void getTopiclist() {
        // Stored user code, with "1" as the default when none has been saved.
        ucode = (String) SharedPreferencesUtils.getParam(getActivity(),"Ucode","1");
        if (thisUcode==null||thisUcode.equals("")){
            thisUcode = ucode;
        }
        OkHttpUtils.post().url(path + pathTopicList)
                .addParams("CurrentUCode", ucode)
                .addParams("UCode", thisUcode)
                .addParams("PageSize", "10")
                .addParams("PageIndex", ""+PageIndex)
                .addParams("Type", "3")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only a failed load-more is rolled back. For example, if page 3 fails, PageIndex
                // returns to 2, so the next load-more asks for page 3 again. A failed refresh
                // keeps page 1.
                if (!isRefresh) {
                    PageIndex -= 1;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    LogUtils.i(response);
                    BeanBanklist beantopicList = GsonTools.getObj(response, BeanBanklist.class);
                    List<BeanBanklist.DataBean> data = beantopicList.getData();
                    // The list is cleared only after parsing has succeeded. A response that throws
                    // while parsing is caught below and leaves the shown items unchanged.
                    if (isRefresh){
                        list.clear();
                    }
                    if (data != null && data.size()>0){
                        list.addAll(data);
                    }
                    emptyWrapper.notifyDataSetChanged();
                } catch (Exception je) {
                    je.printStackTrace();
                }
            }
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // onAfter runs after both success and error, so whichever spinner was active is
                // stopped. Finishing the idle one as well does no harm.
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }
    OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            isRefresh = true;
            PageIndex = 1;
            getTopiclist();
        }
    };
    OnLoadmoreListener loadmoreListener = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
            isRefresh = false;
            // The next page is requested before anything is known about it. onError undoes this
            // step if the request fails.
            PageIndex += 1;
            getTopiclist();
        }
    };
}
