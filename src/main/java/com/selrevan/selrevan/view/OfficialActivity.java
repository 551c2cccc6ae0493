/*
 * Shows a paged list of messages from the getWeishootMessageList endpoint in a pull-to-refresh
 * RecyclerView. init builds the list, adapter and EmptyWrapper and loads page 1. It then wires
 * refresh and load-more, which both go through initData. initData posts the page number with a
 * page size of 5 and appends the parsed items to the shared list. Every change to the list is
 * followed by notifyDataSetChanged on the wrapper, so the empty layout shows whenever the list has
 * no items.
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
import com.selrevan.selrevan.adapter.OfficialAdapter;
import com.selrevan.selrevan.bean.JPushWeiBean;
import com.selrevan.selrevan.bean.WeiShootMsgBean;
import com.selrevan.selrevan.interfa.APP;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OfficialActivity extends BaseActivity {


    /**
     * Backing list shared by OfficialAdapter and the network callback; results are only appended,
     * and the list is emptied only on pull-to-refresh.
     */
    private List<WeiShootMsgBean.DataBean> list;
    private OfficialAdapter adapter;
    /**
     * Last requested page: starts at 1, is reset to 1 on refresh and is incremented before each
     * load-more, so after two load-mores the request sends page=3.
     */
    private int page = 1;

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    EmptyWrapper emptyWrapper;

    @Override
    protected View setBodyView() {
        return layoutInflater.inflate(R.layout.recyclerview_base, null);
    }

    @Override
    protected void init() {
        super.init();
        SharedPreferencesUtils.setParam(this, "weiShootMsg", false);

        titlelayout.setTitle("微摄官方");
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_jp);
        list = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.comment_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OfficialAdapter(this, list);
        // The RecyclerView gets the wrapper rather than OfficialAdapter so it can show
        // R.layout.emptylayout while the list is empty; this is why notifications go to
        // emptyWrapper.
        emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(R.layout.emptylayout);
        recyclerView.setAdapter(emptyWrapper);

        initData(page);
        // Posts a JPushWeiBean(true, 4) event to EventBus subscribers each time the screen opens.
        EventBus.getDefault().post(new JPushWeiBean(true, 4));


        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Old items are cleared and the view is notified before page 1 is requested, so
                // the list shows empty until the response is appended.
                list.clear();
                emptyWrapper.notifyDataSetChanged();
                page = 1;
                initData(page);
                // The refresh indicator stops as soon as the request is issued; the items arrive
                // later in the initData callback.
                smartRefreshLayout.finishRefresh();
            }
        });

        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                page++;
                initData(page);
                smartRefreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * 加载指定页的数据，每页 5 条
     *
     * @param page 页码
     */
    private void initData(int page) {
        // The progress dialog shown here is dismissed in both onError and onSuccess.
        APP.mApp.showDialog(this);
        OkGo.<String>post("https://api-dev.example/api/getWeishootMessageList")
                .tag(this)
                .isMultipart(false)
                .params("page", page + "")                // 这里可以上传参数
                .params("pageSize", "5")                // 这里可以上传参数
                .execute(new StringCallback() {

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        APP.mApp.dismissDialog();
                        // On failure only a toast appears; the list and the page counter stay as
                        // they were.
                        ToastUtil.getInstance()._short(OfficialActivity.this, response.message());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        APP.mApp.dismissDialog();
                        // Only a successful response is parsed; a null data field adds nothing but
                        // still notifies the wrapper, so an empty first page shows the empty
                        // layout.
                        if (response.isSuccessful()) {
                            WeiShootMsgBean weiShootMsgBean = new Gson().fromJson(response.body(), WeiShootMsgBean.class);
                            if (weiShootMsgBean.getData() != null) {
                                list.addAll(weiShootMsgBean.getData());
                            }
                            emptyWrapper.notifyDataSetChanged();
                        }
                    }
                });
    }
}
