/*
 * Shows the user's live-photo earnings: a total amount and a paged list of income details, ten per
 * page. init wires pull-to-refresh to reload page 1 and load-more to fetch the next page, makes
 * the income label open PropertyActivity and close this screen, and then loads page 1. Each
 * code-200 response updates the total text. Its detail list either replaces the shared list and
 * gets a new adapter (flag 0) or is appended with the adapter notified (flag 1). A failed
 * load-more lowers pageIndex again so the same page is asked for next time.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.LiveInComeAdapter;
import com.selrevan.selrevan.bean.LiveInComeBean;
import com.selrevan.selrevan.interfa.APP;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 图直播 我的盈收 页面
 */

public class LiveMyIncomeActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private TextView textView;
    private LiveInComeAdapter adapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Page last requested; inside initData the parameter of the same name hides it, so the error
     * path changes it through this.pageIndex.
     */
    private int pageIndex = 1;
    /**
     * Reassigned to the detail list of each refresh response, so later load-more pages are
     * appended to that same object, which the adapter also holds.
     */
    private List<LiveInComeBean.DataBean.DetailBean> list = new ArrayList<>();
    private String uCode = "";
    private TextView textInCome;

    @Override
    protected View setBodyView() {
        return View.inflate(LiveMyIncomeActivity.this, R.layout.activity_live_income, null);
    }

    @Override
    protected void requestTask() {

    }

    @Override
    protected void init() {
        titlelayout.setTitle("图直播收益");
        textView = (TextView) findViewById(R.id.income_txt_doll);
        recyclerView = (RecyclerView) findViewById(R.id.income_recycler);
        textInCome = (TextView) findViewById(R.id.my_income);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.income_smart);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is cleared and the adapter notified before the request so old rows
                // vanish while page 1 reloads; the indicator is closed at once, not on the
                // response.
                pageIndex = 1;
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                initData(pageIndex, 0);
                smartRefreshLayout.finishRefresh();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request; onError lowers it again, so if page 2 fails it goes
                // back to 1 and the next load-more asks for page 2 again.
                pageIndex++;
                initData(pageIndex, 1);
                smartRefreshLayout.finishLoadmore();
            }
        });
        //跳转
        textInCome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveMyIncomeActivity.this.startActivity(new Intent(LiveMyIncomeActivity.this, PropertyActivity.class));
                // finish closes this screen, so going back from PropertyActivity does not return
                // here.
                LiveMyIncomeActivity.this.finish();
            }
        });
        if (APP.mApp.getLoginIfo() != null) {
            uCode = APP.mApp.getLoginIfo().getUCode();
        }
        // uCode is read just above so that this first request already carries the user's code.
        initData(1, 0);
    }

    /**
     * 获取数据
     *
     * @param pageIndex 页码
     */
    private void initData(int pageIndex, final int flag) {
        APP.mApp.showDialog(LiveMyIncomeActivity.this);
        OkGo.<String>post("https://api-dev.example/api/getBroadcastProfit").tag(this)
                .isMultipart(true)
                .params("PageIndex", pageIndex)
                .params("PageSize", "10")
                .params("UCode", uCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        APP.mApp.dismissDialog();
                        if (response.isSuccessful()) {
                            LiveInComeBean bean = new Gson().fromJson(response.body(), LiveInComeBean.class);
                            if (bean.getCode() == 200 && bean.getData() != null) {
                                if (bean.getData().getDetail() != null) {
                                    if (flag == 0) {//刷新
                                        // Flag 0 drops the old list object and binds a new adapter
                                        // to the list from the response.
                                        list = bean.getData().getDetail();
                                        adapter = new LiveInComeAdapter(LiveMyIncomeActivity.this, list);
                                        recyclerView.setAdapter(adapter);
                                    } else {//加载更多
                                        list.addAll(bean.getData().getDetail());
                                        // A load-more answer that arrives before any adapter
                                        // exists builds one over the appended list.
                                        if (adapter == null) {
                                            adapter = new LiveInComeAdapter(LiveMyIncomeActivity.this, list);
                                            recyclerView.setAdapter(adapter);
                                        } else {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }

                                }
                                // The total is shown for every code-200 response with data, even
                                // when its detail list is null; concatenating with an empty string
                                // turns the value into text.
                                textView.setText("" + bean.getData().getTotal());
                            }

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        APP.mApp.dismissDialog();
                        // Only a failed load-more rolls the page back; a failed refresh keeps
                        // pageIndex at 1.
                        if (flag == 1) LiveMyIncomeActivity.this.pageIndex--;
                    }
                });
    }
}
