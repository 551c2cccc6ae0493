/*
 * Lets a logged-in user bind a phone number by first requesting a code for it and then submitting
 * the number together with the code. The code request goes out through OkHttp and starts a
 * 60-second countdown on the button, driven by message 0 on the handler. That same pending message
 * blocks repeat requests until the countdown ends. The bind request goes through OkGo with the
 * user code from the app's login info. On a 200 result, the stored login info takes the new number
 * and is saved back as JSON, and the activity closes. Any pending countdown messages are cleared
 * in onDestroy.
 */
package com.selrevan.selrevan.view;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.shinichi.library.tool.GsonTools;
import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.BeanLogin;
import com.selrevan.selrevan.bean.BeanSendYZM;
import com.selrevan.selrevan.bean.UserBean;
import com.selrevan.selrevan.interfa.APP;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText yzmEdit;
    private TextView sureBtn;
    private TextView getYzm;
    /**
     * Seconds left before another code may be requested; it returns to 60 once the countdown
     * reaches zero.
     */
    private int time = 60;
    /**
     * Stays null when the app holds no login info at init time.
     */
    private String uCode;

    @Override
    protected View setBodyView() {
        return View.inflate(this, R.layout.activity_bind_phone, null);
    }

    @Override
    protected void init() {
        if (APP.mApp.getLoginIfo() != null) {
            uCode = APP.mApp.getLoginIfo().getUCode();
        }
        titlelayout.setTitle("绑定手机号");
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        yzmEdit = (EditText) findViewById(R.id.bind_phone_putyzm);
        sureBtn = (TextView) findViewById(R.id.bind_phone_sure);
        getYzm = (TextView) findViewById(R.id.bind_phone_sendyzm);
        getYzm.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
    }

    @Override
    protected void requestTask() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bind_phone_sendyzm:
                // A blank phone field stops the request with a toast; the field itself is not
                // validated any further.
                if (phoneEdit.getText() == null || phoneEdit.getText().toString().equals("")) {
                    ToastUtil.getInstance()._short(this, "请输入手机号");
                    return;
                }
                sendYZM();
                break;
            case R.id.bind_phone_sure:
                if (phoneEdit.getText() == null || phoneEdit.getText().toString().equals("")) {
                    ToastUtil.getInstance()._short(this, "请输入手机号");
                    return;
                }
                // Both fields must be non-empty before binding is attempted.
                if (yzmEdit.getText() == null || yzmEdit.getText().toString().equals("")) {
                    ToastUtil.getInstance()._short(this, "请输入验证码");
                    return;
                }
                bindTelPhone();
                break;
        }
    }


    private void bindTelPhone() {
        String url = "https://api.picshare.example/api/bingTelephone";
        // The number is read once here, so the value saved on success is exactly the one
        // submitted, even if the field is edited while the request is running.
        String tel = phoneEdit.getText().toString();
        OkGo.<String>post(url)
                .tag(this)
                .isMultipart(true)
                .params("Telephone", tel)
                .params("Code", yzmEdit.getText().toString())
                .params("UCode", uCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            UserBean infoBean = gson.fromJson(response.body(), UserBean.class);
                            // Only code 200 updates the stored number and closes the screen. Any
                            // other code keeps the user here, and the server message is shown in
                            // both cases.
                            if (infoBean.getCode() == 200) {
                                BeanLogin.DataBean loginIfo = APP.mApp.getLoginIfo();
                                if (loginIfo != null) {
                                    loginIfo.setTelephone(tel);
                                    // The login info is serialized again under login_json, so the
                                    // new number persists beyond the in-memory object.
                                    SharedPreferencesUtils.setParam(mContext, "login_json", GsonTools.toJson(loginIfo));
                                }
                                finish();
                            }
                            ToastUtil.getInstance()._short(BindPhoneActivity.this, infoBean.getMsg());
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        // Dropping the queued messages stops the countdown from touching the button after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void sendYZM() {
        // Message 0 is pending for the whole countdown, so taps during it do nothing. After the
        // last tick nothing is queued and a new request is allowed.
        if (handler.hasMessages(0)) {
            return;
        }
        String path = "https://api.picshare.example";
        String Url = "/api/sendMsgCode";
        OkHttpClient client = new OkHttpClient();
        FormBody fr = new FormBody.Builder()
                .add("telephone", phoneEdit.getText().toString())
                .build();

        Request request = new Request.Builder().url(path + Url).post(fr).build();
        Call call = client.newCall(request);
        Log.e("这是验证码：====", request.url().toString());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("这是验证码：====", e.toString());
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String string = response.body().string();
                Gson gson = new Gson();
                BeanSendYZM beanSendYZM = gson.fromJson(string, BeanSendYZM.class);
                ToastUtil.getInstance()._long(BindPhoneActivity.this, beanSendYZM.getMsg());


            }
        });
        // The countdown starts as soon as the request is enqueued, regardless of how the server
        // responds.
        getYzm.setTextColor(Color.GRAY);
        getYzm.setText(time + "s");
        // The first message is handled immediately, so the label shows 60s and then 59s right
        // away. The following 59 ticks arrive one second apart, until time hits 0 and the label
        // and counter are reset.
        handler.sendEmptyMessage(0);
    }

    // Counts the resend button down once per second, then resets it
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    time--;
                    getYzm.setText(time + "s");
                    // When the count reaches zero no further message is queued, which also
                    // re-enables sendYZM.
                    if (time == 0) {
                        getYzm.setText("重新发送");
                        time = 60;
                    } else {
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
            }
        }
    };

}
