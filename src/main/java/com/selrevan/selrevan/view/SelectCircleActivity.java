/*
 * Lets the logged-in user pick one of their own circles from a paged three-column grid and move a
 * topic into it. init sets up the title bar, grid and refresh layout, then loads page 1 through
 * initData. Pull-to-refresh reloads from page 1, and load-more appends the next page. Tapping a
 * grid item stores its CCode in cCode, and the confirm title button hands it to toCircle together
 * with the TCode intent extra. When the server replies with code 200, a "fresh" string is posted
 * on the EventBus and the screen closes.
 */
package com.selrevan.selrevan.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.SelectCircleAdapter;
import com.selrevan.selrevan.bean.MyCircleBean;
import com.selrevan.selrevan.bean.UserBean;
import com.selrevan.selrevan.customview.TitleLayout;
import com.selrevan.selrevan.interfa.APP;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectCircleActivity extends BaseActivity {

    /**
     * uCode is taken from the login info and stays null when nobody is logged in. cCode stays null
     * until a grid item is tapped, and the confirm button checks that.
     */
    private String uCode,cCode;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private SelectCircleAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Page number sent as PageIndex. It starts at 1, is reset to 1 on refresh and is incremented
     * before each load-more.
     */
    private int index =1;
    /**
     * The field read by the item-click handler. A first-page load replaces it with the response
     * list that is handed to the new adapter.
     */
    private List<MyCircleBean.DataBean> list = new ArrayList<>();
    @Override
    protected View setBodyView() {
        return View.inflate(this,R.layout.activity_select_circlr,null);
    }

    @Override
    protected void requestTask() {

    }

    @Override
    protected void init() {
        if (APP.mApp.getLoginIfo()!= null) {
            uCode = APP.mApp.getLoginIfo().getUCode();
        }

        titlelayout.setTitle("选择圈子");
        titlelayout.setRightTitleDesc("确定");
        titlelayout.setRightListener(new TitleLayout.RightTextViewClickListener() {
            @Override
            public void onClick(View view) {
                // A null cCode means no circle has been tapped yet, so a toast asks the user to
                // choose one instead of sending the request.
                if(cCode == null){
                    ToastUtil.getInstance()._short(SelectCircleActivity.this,"请选择需要推送到的圈子");
                }else {
                    toCircle();
                }
            }
        });

        recyclerView = findViewById(R.id.select_circle_recycler);
        gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        smartRefreshLayout = findViewById(R.id.select_circle_smart);
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: after a refresh index is 1, so the first load-more requests page 2 with
                // flag 1 and the results are appended rather than replacing the grid.
                index++;
                initData(index,1);
                // Ends the load-more animation as soon as the request is queued, not when its
                // response arrives.
                smartRefreshLayout.finishLoadmore();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing and notifying before the reload empties the grid at once. Flag 0 then
                // builds a fresh adapter from page 1.
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                index = 1;
                initData(index,0);
                smartRefreshLayout.finishRefresh();
            }
        });

        initData(index,0);
    }

    /**
     * Sends the chosen cCode and the topic's TCode as multipart, with updateField naming CCode as
     * the field to change. The click guard ensures cCode is non-null here.
     */
    private void toCircle() {
        OkGo.<String>post("https://api-dev.example/api/UpdateTopic")
                .tag(this)
                .isMultipart(true)
                .params("CCode",cCode)
                .params("TCode",getIntent().getStringExtra("TCode"))
                .params("updateField","CCode")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            UserBean bean = new Gson().fromJson(response.body(), UserBean.class);
                            // Here the reply code is compared as an int, whereas initData compares
                            // MyCircleBean's code with the string "200".
                            if (bean.getCode() == 200) {
                               EventBus.getDefault().post("fresh");
                                ToastUtil.getInstance()._short(SelectCircleActivity.this, bean.getMsg());
                                SelectCircleActivity.this.finish();
                            } else {
                                ToastUtil.getInstance()._short(SelectCircleActivity.this, bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * flag 0 replaces the list and installs a new adapter; any other value appends to the existing
     * list. Each page holds up to 10 items.
     */
    private void initData(int index,int flag) {
//      UCode：顾客id
//        PageSize：page_size
//        PageIndex：page_index
        OkGo.<String>post("https://api-dev.example/api/getCirclesOnlyMy")
                .tag(this)
                .isMultipart(true)
                .params("UCode",uCode)
                .params("PageIndex", index)
                .params("PageSize", "10")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            MyCircleBean bean = new Gson().fromJson(response.body(), MyCircleBean.class);
                            // A non-200 code or null data leaves the list and grid unchanged, with
                            // no message to the user.
                            if (bean.getCode().equals("200") && bean.getData() != null) {
                                if (flag == 0) {
                                    list = bean.getData();
                                    adapter = new SelectCircleAdapter(SelectCircleActivity.this, list);
                                    adapter.setOnItemClicklistener(new SelectCircleAdapter.OnitemClickListener() {
                                        @Override
                                        public void onItemclick(View view, int position, MyCircleBean.DataBean bean) {
                                            // The selection is set before the full notify so the
                                            // highlight moves to the tapped cell and leaves the
                                            // previous one.
                                            adapter.setSelection(position);
                                            adapter.notifyDataSetChanged();
                                            cCode = list.get(position).getCCode();
                                        }
                                    });
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    list.addAll(bean.getData());
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }


                            }
                        }
                    }
                });
    }


}
