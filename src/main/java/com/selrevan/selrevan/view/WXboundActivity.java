/*
 * Binds a phone number to the account whose openid arrives in the launching intent, using an SMS
 * verification code. Tapping the send button posts the number to the code endpoint and starts a
 * 60-second countdown driven by the Handler, during which further sends are ignored. Tapping the
 * confirm button posts the number, the typed code and the openid to the bind endpoint. On a result
 * code of 200, the cached login record takes the new number and is saved again.
 */
package com.selrevan.selrevan.view;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.tool.GsonTools;
import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.BeanLogin;
import com.selrevan.selrevan.bean.BeanSendYZM;
import com.selrevan.selrevan.bean.BeanWxBind;
import com.selrevan.selrevan.interfa.APP;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WXboundActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private TextView send;
    private TextView et_yzm;
    private TextView login;
    private EditText et_tel;
    /**
     * Seconds left in the resend countdown. The value 60 means idle, and SendYZM only proceeds
     * while it holds that value.
     */
    private int time = 60;
    /**
     * Base URL; each request appends one of the two endpoint paths below to it.
     */
    private String path = "https://api.example";
    private String Bind = "/api/bingTelephone";
    private String Sendpath = "/api/sendMsgCode";
    /**
     * Read once in initView and sent as OpenId by Bind.
     */
    private String openid;
    /**
     * Written by both SendYZM and Bind, and read later by the bind callback to update the stored
     * login record.
     */
    private String tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxbound);
        setWindow();
        initView();
    }

    private void initView() {
        openid = getIntent().getStringExtra("openid");
        back = (ImageView) findViewById(R.id.wb_back);
        send = (TextView) findViewById(R.id.wb_sendyzm);
        et_yzm = (TextView) findViewById(R.id.wb_yzm);
        login = (TextView) findViewById(R.id.wb_tv);
        et_tel = (EditText) findViewById(R.id.wb_tel);
        back.setOnClickListener(this);
        send.setOnClickListener(this);
        login.setOnClickListener(this);
    }

    private void setWindow() {

        View decorView = getWindow().getDecorView();
        // From API 21, content draws under a transparent status bar with dark icons. Older
        // versions only lay out fullscreen.
        if (Build.VERSION.SDK_INT >= 21) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getSupportActionBar().hide();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wb_back:
                finish();
                break;
            case R.id.wb_sendyzm:
                SendYZM();
                break;
            case R.id.wb_tv:
                Bind();
                break;
        }
    }

    private void SendYZM() {

        // Blocks a second send while a countdown runs, either when time has left 60 or when a tick
        // is already queued.
        if (time != 60 || handler.hasMessages(0)) {
            return;
        }
        tel = et_tel.getText().toString();

        OkHttpClient httpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder().add("telephone", tel).build();
        Request request = new Request.Builder().url(path + Sendpath).post(formBody).build();
        Call call = httpClient.newCall(request);

        Log.e("这是验证码：====", request.url().toString());

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("这是验证码：====", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                BeanSendYZM beanSendYZM = new Gson().fromJson(string, BeanSendYZM.class);
                ToastUtil.getInstance()._long(WXboundActivity.this, beanSendYZM.getMsg().toString());
            }
        });
        // The countdown starts as soon as the request is queued, whatever the request's outcome.
        send.setTextColor(Color.GRAY);
        send.setText(time + "s");
        handler.sendEmptyMessage(0);
    }

    /**
     * Each what==0 message lowers time, shows it, and schedules the next tick one second later.
     * SendYZM shows "60s" and posts the first tick at once, so the label reads 59s immediately.
     * After that, 59 further ticks one second apart reach 0, which shows the resend text and
     * restores 60.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                time--;
                send.setText(time + "s");
                if (time == 0) {
                    send.setText("重新发送");
                    time = 60;
                } else {
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            }

        }
    };

    @Override
    protected void onDestroy() {
        // Drops queued ticks so the countdown stops touching views once the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void Bind() {
        // Fields are read when the button is tapped. This endpoint uses capitalised parameter
        // names, unlike the lowercase telephone sent for the code.
        tel = et_tel.getText().toString();
        String yzm = et_yzm.getText().toString();

        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder().add("Telephone", tel).add("Code", yzm).add("OpenId", openid).build();
        Request request = new Request.Builder().url(path + Bind).post(formBody).build();
        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("这是验证码：====", e.toString());
                ToastUtil.getInstance()._long(WXboundActivity.this, "绑定失败，请检查网络");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                BeanWxBind beanWxBind = new Gson().fromJson(string, BeanWxBind.class);
                ToastUtil.getInstance()._long(WXboundActivity.this, beanWxBind.getMsg().toString());

                // Only code 200 changes local data: the in-memory login data gets the new number
                // and is re-serialised to JSON under the login_json preference.
                if (beanWxBind.getCode() == 200) {
                    //成功后重新赋值给登录信息
                    BeanLogin.DataBean dataBean = APP.mApp.getLoginIfo();
                    // With no login data held in the app object, nothing is saved, but the screen
                    // still closes.
                    if (dataBean != null) {
                        dataBean.setTelephone(tel);
                        SharedPreferencesUtils.setParam(mContext, "login_json", GsonTools.toJson(dataBean));
                    }
                }
                // The screen closes after any response that parses, successful or not. A network
                // failure shows a message and leaves it open.
                finish();
            }
        });
    }
}
