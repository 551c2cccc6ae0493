/*
 * Serves as the live-photo user's personal hub: four rows lead to review management, income,
 * events started and events joined, and a text shows how many applications await review. init
 * binds all four rows to the single onClick handler, then requests the pending count with the
 * logged-in user's code. The count text is only replaced when the server answers code 200 with a
 * number above zero, so for zero it keeps what the layout shows. Events started and events joined
 * open the same LiveMyJoinActivity and differ only in the type extra.
 */
package com.selrevan.selrevan.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.CheckCountBean;
import com.selrevan.selrevan.interfa.APP;

/**
 * 图直播，我的 页面
 */

public class LiveMineActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llCheck;//审核管理
    private LinearLayout llMyIncome;//我的盈收
    private LinearLayout llMySend;//我发起的
    private LinearLayout llMyJoin;//我参与的
    private TextView txtCheckCount;
    /**
     * Logged-in user's code; it stays null when there is no login info.
     */
    private String uCode;

    @Override
    protected View setBodyView() {
        return View.inflate(LiveMineActivity.this, R.layout.activity_live_mine, null);
    }

    @Override
    protected void requestTask() {

    }

    @Override
    protected void init() {
        //标题栏
        titlelayout.setTitle("我的");

        llCheck = (LinearLayout) findViewById(R.id.live_mine_ll_check);
        llMyIncome = (LinearLayout) findViewById(R.id.live_mine_ll_income);
        llMySend = (LinearLayout) findViewById(R.id.live_mine_ll_send);
        llMyJoin = (LinearLayout) findViewById(R.id.live_mine_ll_join);
        txtCheckCount = (TextView) findViewById(R.id.txt_live_mine_check_count);
        if (APP.mApp.getLoginIfo() != null) {
            uCode = APP.mApp.getLoginIfo().getUCode();
        }
        llCheck.setOnClickListener(this);
        llMyIncome.setOnClickListener(this);
        llMySend.setOnClickListener(this);
        llMyJoin.setOnClickListener(this);

        //获取待审核人数
        getCheckCount();

    }

    //获取审核数量
    private void getCheckCount() {
        APP.mApp.showDialog(LiveMineActivity.this);
        OkGo.<String>post("https://api-dev.example/api/getBroadcastApplyTotal").tag(this)
                .isMultipart(true)
                .params("UCode", uCode)
                .execute(new StringCallback() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The loading dialog is dismissed on both the success and the error
                        // callback.
                        APP.mApp.dismissDialog();
                        if (response.isSuccessful()) {
                            CheckCountBean bean = new Gson().fromJson(response.body(), CheckCountBean.class);
                            if (bean.getCode() == 200 && bean.getData().getNum() > 0) {
                                // For example, a count of 3 shows 新增3条审核.
                                txtCheckCount.setText("新增" + bean.getData().getNum() + "条审核");
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        APP.mApp.dismissDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to one screen; a click from any other view falls through with no
        // action.
        switch (v.getId()) {
            case R.id.live_mine_ll_check://审核管理
                startActivity(new Intent(LiveMineActivity.this, LiveCheckListActivity.class));
                break;
            case R.id.live_mine_ll_income://我的盈收
                startActivity(new Intent(LiveMineActivity.this, LiveMyIncomeActivity.class));
                break;
            case R.id.live_mine_ll_send://我发起的
                Intent intentSend = new Intent(LiveMineActivity.this, LiveMyJoinActivity.class);
                // Type 1 asks LiveMyJoinActivity for events the user started, type 2 below for
                // events the user joined.
                intentSend.putExtra("type", "1");
                startActivity(intentSend);
                break;
            case R.id.live_mine_ll_join://我参与的
                Intent intentJoin = new Intent(LiveMineActivity.this, LiveMyJoinActivity.class);
                intentJoin.putExtra("type", "2");
                startActivity(intentJoin);
                break;
        }
    }
}
