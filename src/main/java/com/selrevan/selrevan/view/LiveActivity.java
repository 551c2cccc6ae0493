/*
 * Shipping address list for the logged-in user. myPost hands the request to an MPresenterImpl,
 * which reports back through the MView callbacks: onSart and onCompleted show and hide a dialog,
 * showLoadFailMsg shows a toast, and refreshData swaps in the new addresses. The add button opens
 * AddLiveActivity with no extras, and tapping a row opens it with that row's address. A public
 * static isRefresh flag makes the next onStart reload the list.
 */
package com.selrevan.selrevan.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.tool.ToastUtils;

import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.AddressList;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.interfa.MPresenter;
import com.selrevan.selrevan.interfa.MPresenterImpl;
import com.selrevan.selrevan.interfa.MView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class LiveActivity extends BaseActivity implements View.OnClickListener, MView<AddressList> {

    /**
     * The RecyclerView holds this wrapper, not MyAdapter, so change notifications go through it;
     * it shows emptylayout while the list is empty.
     */
    private EmptyWrapper adapter;
    private RecyclerView rv;
    private List<AddressList.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Public and static so it can be set from outside this screen; onStart clears it and reloads,
     * so one request is made per raised flag.
     */
    public static boolean isRefresh = false;//收货地址管理页面刷新,默认为不刷新


    private MPresenter<AddressList> mPresenter;
    LinkedHashMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        setWindow();
        initView();


    }

    private void initView() {
        TextView add = (TextView) findViewById(R.id.live_add);
        rv = (RecyclerView) findViewById(R.id.live_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        MyAdapter myAdapter = new MyAdapter(this, R.layout.item_live, dataBeanList);
        adapter = new EmptyWrapper<AddressList.DataBean>(myAdapter);
        adapter.setEmptyView(R.layout.emptylayout);
        rv.setAdapter(adapter);
        add.setOnClickListener(this);
        findViewById(R.id.live_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick
                    (View v) {
                finish();
            }
        });


        // Request parameters reused by every myPost call: the logged-in user's UCode and a size of
        // "1000".
        map = new LinkedHashMap();
        map.put("UCode", APP.mApp.getLoginIfo().getUCode());
        map.put("size", "1000");
        myPost();
    }

    private void myPost() {
        // A new presenter is created on each load, with this activity as its view.
        mPresenter = new MPresenterImpl(this);
        mPresenter.loadData(AddressList.class, "https://backend.example/api/getShipAddressList", map);
    }


    private void setWindow() {
        View view = getWindow().getDecorView();
        int option;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            view.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            view.setSystemUiVisibility(option);

        }
        getSupportActionBar().hide();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isRefresh) {
            isRefresh = false;
            myPost();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_add:
                startActivity(new Intent(this, AddLiveActivity.class));
                break;
        }
    }

    class MyAdapter extends CommonAdapter<AddressList.DataBean> {

        public MyAdapter(Context context, int layoutId, List<AddressList.DataBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, final AddressList.DataBean dataBean, int position) {
            // Rows are recycled, so both branches set the default label's visibility explicitly;
            // only an Isdefault of "1" shows it.
            if (dataBean.getIsdefault().equals("1")) {
                viewHolder.setVisible(R.id.default_tv, true);
            } else {
                viewHolder.setVisible(R.id.default_tv, false);
            }
            viewHolder.setText(R.id.itemlive_tel, dataBean.getMobile());
            viewHolder.setText(R.id.itemlive_live, dataBean.getAddress());
            viewHolder.setText(R.id.itemlive_name, dataBean.getConsignee());

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LiveActivity.this, AddLiveActivity.class);
                    // The whole address object goes along as an extra, which is how
                    // AddLiveActivity tells an existing entry from the add button's empty start.
                    intent.putExtra("dataBean", dataBean);
                    startActivity(intent);
                }
            });

        }
    }

    @Override
    public void onSart() {
        APP.mApp.showDialog(this);
    }

    @Override
    public void onCompleted() {
        APP.mApp.dismissDialog();
    }


    @Override
    public void showLoadFailMsg(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void refreshData(AddressList list) {
        // Clearing first makes a reload replace the rows instead of adding duplicates after them.
        dataBeanList.clear();
        dataBeanList.addAll(list.getData());
        LogUtils.i(dataBeanList.size());
        adapter.notifyDataSetChanged();
    }
}
