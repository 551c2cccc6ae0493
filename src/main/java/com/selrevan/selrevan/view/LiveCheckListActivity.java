/*
 * Shows a paged list of pending applications to join the current user's live room and lets the
 * user approve them. init wires pull-to-refresh and load-more, requestTask fetches page one, and
 * initData posts the page request and appends the returned rows to the list field that each
 * adapter is built over. Tapping an item's approve button calls checkMember, which posts the
 * approval and passes that row's position to adapter.removeData once the server answers code 200.
 */
package com.selrevan.selrevan.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.LiveCheckAdapter;
import com.selrevan.selrevan.bean.CheckListBean;
import com.selrevan.selrevan.bean.UserBean;
import com.selrevan.selrevan.interfa.APP;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间申请列表
 */
public class LiveCheckListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private LiveCheckAdapter adapter;
    /**
     * Stays empty when no login info is available, and is then sent as an empty UCode or
     * CreateUCode.
     */
    private String uCode = "";
    /**
     * Holds every row fetched since the last refresh; each successful page is appended here, and
     * adapters are built over this same list.
     */
    private List<CheckListBean.DataBean> list = new ArrayList<>();
    /**
     * Page last requested, starting at 1; load-more raises it before its request and a failed
     * load-more lowers it back.
     */
    private int pageIndex = 1;

    @Override
    protected View setBodyView() {
        return View.inflate(this, R.layout.activity_live_checklist, null);
    }

    @Override
    protected void init() {
        // Resets the stored "countMsg" flag to false whenever this screen is initialised.
        SharedPreferencesUtils.setParam(this, "countMsg", false);
        titlelayout.setTitle("申请列表");
        recyclerView = findViewById(R.id.live_check_recycler);
        smartRefreshLayout = findViewById(R.id.live_check_smart);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advances before requesting, e.g. from 1 to 2, so page 2 is fetched with flag 1
                // and appended; onError undoes the step so the next load-more asks for page 2
                // again.
                pageIndex++;
                initData(pageIndex, 1);
                // Ends the load-more animation right away, without waiting for the asynchronous
                // response.
                smartRefreshLayout.finishLoadmore();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Empties the rows and redraws before going back to page 1, so the first page
                // replaces the old data instead of being appended after it; flag 0 then attaches a
                // fresh adapter.
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                pageIndex = 1;
                initData(pageIndex, 0);
                smartRefreshLayout.finishRefresh();
            }
        });
        // The null check keeps uCode at its empty default when getLoginIfo returns null.
        if (APP.mApp.getLoginIfo() != null) {
            uCode = APP.mApp.getLoginIfo().getUCode();
        }
    }

    @Override
    protected void requestTask() {
        // First load uses the current pageIndex (1 on creation) with flag 0, so an adapter is
        // created.
        initData(pageIndex, 0);
    }

    /**
     * flag 0 builds a new adapter over list and attaches it. Any other value only notifies the
     * existing adapter, or builds one if none has been attached yet.
     */
    private void initData(int page, final int flag) {
        // Both callbacks dismiss this dialog, so it closes whether the request succeeds or fails.
        APP.mApp.showDialog(this);
        OkGo.<String>post("https://api.app.example/api/getBroadcastUnpassMemberList")
                .tag(this).isMultipart(true)
                .params("PageIndex", page)
                .params("PageSize", "10")
                .params("UCode", uCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        APP.mApp.dismissDialog();
                        if (response.isSuccessful()) {
                            CheckListBean bean = new Gson().fromJson(response.body(), CheckListBean.class);
                            // Rows are added only when the HTTP call succeeds, the body's code is
                            // 200 and data is non-null; any other reply is dropped without a
                            // message and pageIndex is left as it was.
                            if (bean.getCode() == 200) {
                                if (bean.getData() != null) {
                                    list.addAll(bean.getData());
                                    // adapter == null covers a load-more that succeeds before any
                                    // first page has built an adapter.
                                    if (flag == 0 || adapter == null) {
                                        adapter = new LiveCheckAdapter(LiveCheckListActivity.this, list);
                                        adapter.setOnItemClicklistener(listeren);
                                        recyclerView.setAdapter(adapter);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        APP.mApp.dismissDialog();
                        // Only load-more (flag 1) rolls back the page counter; the initial and
                        // refresh loads request page 1 anyway.
                        if (flag == 1) {
                            pageIndex--;
                        }
                        ToastUtil.getInstance()._short(LiveCheckListActivity.this, "请求失败");
                    }
                });
    }

    /**
     * Dispatches on the clicked view's id; only the approve button is handled and any other id has
     * no effect.
     */
    private LiveCheckAdapter.OnitemClickListener listeren = new LiveCheckAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View view, int position, CheckListBean.DataBean dataBean) {
            switch (view.getId()) {
                case R.id.check_list_btn://直播间成员申请通过
                    checkMember(position, dataBean);
                    break;
            }

        }
    };

    /**
     * Sends the row's BPId and UCode with the current user's code as CreateUCode. position is
     * captured at click time and handed to adapter.removeData when the reply's code is 200; a
     * non-200 code leaves the row and shows nothing, while a failed HTTP status shows the response
     * message.
     */
    private void checkMember(final int position, CheckListBean.DataBean dataBean) {
        APP.mApp.showDialog(this);
        OkGo.<String>post("https://api.app.example/api/passBroadcastMember")
                .tag(this).isMultipart(true)
                .params("BPId", dataBean.getBPId())
                .params("UCode", dataBean.getUCode())
                .params("CreateUCode", uCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        APP.mApp.dismissDialog();
                        if (response.isSuccessful()) {
                            UserBean bean = new Gson().fromJson(response.body(), UserBean.class);
                            if (bean.getCode() == 200) {
                                adapter.removeData(position);
                                ToastUtil.getInstance()._short(LiveCheckListActivity.this, bean.getMsg());
                            }
                        } else {
                            ToastUtil.getInstance()._short(LiveCheckListActivity.this, response.message());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        APP.mApp.dismissDialog();
                        ToastUtil.getInstance()._short(LiveCheckListActivity.this, "请求失败");
                    }
                });
    }
}
