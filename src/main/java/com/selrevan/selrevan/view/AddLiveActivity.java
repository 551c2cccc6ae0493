/*
 * Lets the user create or edit a shipping address and posts it to the server. onCreate sets its
 * own layout and binds the four fields through ButterKnife. If the launching intent carries a
 * "dataBean", it prefills the fields and keeps its said, which is then sent with the save request.
 * Tapping the confirm view builds a form from the fields and posts it. A "200" code sets
 * LiveActivity.isRefresh and closes the screen; any other code, a parse failure or a network error
 * dismisses the loading dialog and shows a toast, leaving the form open for another try.
 */
package com.selrevan.selrevan.view;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.tool.ToastUtils;

import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.AddressList;
import com.selrevan.selrevan.interfa.APP;
import com.suke.widget.SwitchButton;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 新增/编辑地址
 */
public class AddLiveActivity extends BaseActivity {

    /**
     * Stays null for a new address and is set only in the edit path, so "said" is sent only when
     * editing.
     */
    String said;//地址id

    @BindView(R.id.edt_name)
    EditText edtName;

    @BindView(R.id.edt_tel)
    EditText edtTel;

    @BindView(R.id.edt_detail_address)
    EditText edtDetailAddress;

    @BindView(R.id.addlive_swb)
    SwitchButton addliveSwb;

    /**
     * Address passed in by the caller for editing; null when adding.
     */
    AddressList.DataBean dataBean;

    @Override
    protected View setBodyView() {
        // Returns null because onCreate sets the whole content view itself instead of supplying a
        // body view.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addlive);
        // Must follow setContentView so the bound views already exist; binding first would fail to
        // find the required views and throw.
        ButterKnife.bind(this);
        setWindow();
        // getSerializableExtra gives null when no "dataBean" extra was passed, which selects add
        // mode.
        dataBean = (AddressList.DataBean) getIntent().getSerializableExtra("dataBean");
        //编辑数据
        if (dataBean != null){
            edtName.setText(dataBean.getConsignee());
            edtTel.setText(dataBean.getMobile());
            edtDetailAddress.setText(dataBean.getAddress());
            // Only the exact string "0" turns the switch off; any other value, including "1", an
            // empty string or null, shows it checked.
            if ("0".equals(dataBean.getIsdefault())){
                addliveSwb.setChecked(false);
            }else {
                addliveSwb.setChecked(true);
            }
            said = dataBean.getSaid();
        }

        findViewById(R.id.addlive_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.addlive_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opened here is dismissed in every callback branch below, success or
                // failure.
                APP.mApp.showDialog(AddLiveActivity.this);
                String url = "https://api.app-backend.example/api/upShipAddresses";
                Map<String, String> map = new LinkedHashMap<>();
                // Needs a logged-in user, since getUCode is called on the result of getLoginIfo.
                map.put("uid", APP.mApp.getLoginIfo().getUCode());
                map.put("mobile", edtTel.getText().toString().trim());
                String isDefault;
                // Switch state maps to the form flag: checked sends "1", unchecked sends "0".
                if (addliveSwb.isChecked()) {
                    isDefault = "1";
                } else {
                    isDefault = "0";
                }
                map.put("isdefault", isDefault);
                map.put("consignee", edtName.getText().toString().trim());
                map.put("address", edtDetailAddress.getText().toString().trim());
                // Only the edit path adds said, so a new address is posted without that key.
                if (said != null) {
                    map.put("said", said);
                }

                // consignee was put just above, so map.get cannot return null here.
                LogUtils.i("" + map.get("consignee").toString());

                OkHttpUtils.post()
                        .url(url)
                        .params(map)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.i(e.getMessage() + "  " + id);
                                // Network errors show a fixed failure toast; the exception message
                                // and request id only go to the log.
                                ToastUtils.showToast(AddLiveActivity.this, "\u5730\u5740\u4fdd\u5b58\u5931\u8d25");
                                APP.mApp.dismissDialog();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i(response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // getString turns a numeric 200 into "200" as well, so either
                                    // JSON form passes; a missing code throws and lands in the
                                    // catch below.
                                    if (jsonObject.getString("code").equals("200")) {
                                        APP.mApp.dismissDialog();
                                        // Set before finish() so the flag is already true when the
                                        // previous screen comes back.
                                        LiveActivity.isRefresh = true;
                                        finish();
                                    } else {
                                        APP.mApp.dismissDialog();
                                        // Shows the server's msg; if msg is missing, getString
                                        // throws and the catch shows the fixed failure toast
                                        // instead.
                                        ToastUtils.showToast(AddLiveActivity.this, jsonObject.getString("msg"));
                                    }
                                } catch (Exception e) {
                                    // Reached on malformed JSON or a missing field, and handled
                                    // the same way as a network error.
                                    e.printStackTrace();
                                    APP.mApp.dismissDialog();
                                    ToastUtils.showToast(AddLiveActivity.this, "\u5730\u5740\u4fdd\u5b58\u5931\u8d25");
                                }

                            }
                        });
            }
        });

    }

    @Override
    protected void init() {

    }

    @Override
    protected void requestTask() {

    }

    private void setWindow() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, content is laid out behind a transparent status bar with
            // light-status-bar styling requested.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Requires a theme that provides a support action bar, or this call fails on null.
        getSupportActionBar().hide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
