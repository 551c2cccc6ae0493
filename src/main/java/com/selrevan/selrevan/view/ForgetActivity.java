/*
 * Resets a forgotten password with a phone verification code, then logs the user straight in with
 * the new password. sendYZM posts the phone number to request a code and starts a 60-second
 * countdown on the send button, driven by message 0 on the handler and guarded against repeats
 * while it runs. Tapping submit checks the password with ispsd, then Forget posts phone, code, new
 * password and device details. A "200" reply triggers a login with the same phone and password,
 * and a "200" login stores the user through FragmentLogin.setUser, opens MainActivity and finishes
 * this screen. A progress dialog from APP.mApp covers the reset and is dismissed when the reset or
 * login is refused or cannot connect.
 */
package com.selrevan.selrevan.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.BeanForget;
import com.selrevan.selrevan.bean.BeanLogin;
import com.selrevan.selrevan.bean.BeanSendYZM;
import com.selrevan.selrevan.fragment.FragmentLogin;
import com.selrevan.selrevan.interfa.APP;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ForgetActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private ImageView gone;
    private TextView sendyzm;
    /**
     * Seconds left on the countdown; counts from 60 down to 0 and is reset to 60 when it ends.
     */
    private int    time        = 60;
    private String Sendpath    = "/api/sendMsgCode";
    private String path        = "https://api-dev.example";
    private String source      = "YOUR_SOURCE_ID";
    private String Forget      = "/api/forgetPwd";
    private EditText pwd;
    /**
     * True while the password field masks its text; onClick flips it together with the eye icon.
     */
    private boolean isgone     = true;
    private String  url_login = "/api/login";
    private EditText tel;
    private EditText code;
    private TextView forget;
    private String teltv;
    private String pwdtv;
    private String codetv;
    private Context mContext;
    private String androidbrand;
    private String androidversion;
    /**
     * Version code of the installed package, read through getVersionCode.
     */
    private float  appversionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        mContext = this;
        setWindow();
        initView();
    }

    /**
     * Each message 0 takes one second off time and shows it. While time is above 0 it schedules
     * the next message a second later, so a countdown from 60 shows 59s down to 1s, then "重新发送" on
     * the 60th tick, with time back at 60 and no message pending.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                time--;
                sendyzm.setText(time + "s");
                if (time == 0) {
                    sendyzm.setText("重新发送");
                    time = 60;
                } else {
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };

    private void initView() {
        back = findViewById(R.id.forget_back);
        gone = findViewById(R.id.forget_gone);
        sendyzm = findViewById(R.id.forget_sendyzm);
        pwd = findViewById(R.id.forget_pwd);
        tel = findViewById(R.id.forget_tel);
        code = findViewById(R.id.forget_yzm);
        forget = findViewById(R.id.forget_tv);
        back.setOnClickListener(this);
        tel.setOnClickListener(this);
        forget.setOnClickListener(this);
        sendyzm.setOnClickListener(this);
        gone.setOnClickListener(this);
        androidbrand = android.os.Build.BRAND.toString();
        androidversion = android.os.Build.VERSION.RELEASE;
        appversionCode = getVersionCode(this);

    }
    /**
     * 获取当前版本的version信息
     */
    public static int getVersionCode(Context context) {
        // Falls back to 0 when the package manager can't find this app's own package.
        int versionCode = 0;

        try {

            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    private void setWindow() {
        View view = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= 21) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getSupportActionBar().hide();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending countdown message so the handler stops updating the button once the
        // screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void sendYZM(){
        // A pending message 0 means a countdown is running, so taps during it send no new code
        // request.
        if (handler.hasMessages(0)) {
            return;
        }

        teltv = tel.getText().toString();
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("telephone",teltv)
                .build();
        final Request request = new Request.Builder()
                .url(path+Sendpath)
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        Log.e("这是验证码：====",request.url().toString());
        // The response body is parsed as BeanSendYZM and its msg is shown whatever the outcome; a
        // network failure is only logged.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("这是验证码：====",e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Gson gson = new Gson();
                BeanSendYZM beanSendYZM = gson.fromJson(string, BeanSendYZM.class);
                ToastUtil.getInstance()._long(ForgetActivity.this,beanSendYZM.getMsg().toString());
            }
        });
        // The countdown starts as soon as the request is queued, whether or not the server accepts
        // it.
        sendyzm.setTextColor(Color.GRAY);
        sendyzm.setText(time + "s");
        handler.sendEmptyMessage(0);
    }
    private void  Forget(){
        // Shows a progress dialog that each refusal or connection failure below dismisses; a
        // successful login moves on to MainActivity instead.
        APP.mApp.showDialog(this);
        teltv = tel.getText().toString();
        pwdtv = pwd.getText().toString();
        codetv = code.getText().toString();
        OkHttpClient httpClient = new OkHttpClient();
        // Version is sent as the fixed string "1.0", not appversionCode; Device and System carry
        // the phone's brand and OS release read in initView.
        RequestBody requestBody = new FormBody.Builder()
                .add("Telephone",teltv)
                .add("Code",codetv)
                .add("Password",pwdtv)
                .add("Device",androidbrand)
                .add("Version","1.0")
                .add("System",androidversion)
                .build();
        final Request request = new Request.Builder()
                .url(path+Forget)
                .post(requestBody)
                .build();
        httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                APP.mApp.dismissDialog();
                ToastUtil.getInstance()._long(ForgetActivity.this,"网络貌似有问题");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String string = response.body().string();
                    Gson gson = new Gson();
                    BeanForget beanForget = gson.fromJson(string, BeanForget.class);
                    // Only a "200" code starts the automatic login, reusing the phone number and
                    // password read at the start of Forget.
                    if (beanForget.getCode().equals("200")){
                        // After the password was reset, log in with the new one
                        OkHttpUtils
                                .post()//
                                .url(path + url_login)//
                                .addParams("LoginName", teltv)//
                                .addParams("Passwords", pwdtv)//
                                .addParams("Device",androidbrand)
                                .addParams("Version","1.0")
                                .addParams("System",androidversion)
                                .build()//
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Log.e("这是登录错误",e.toString());
                                        APP.mApp.dismissDialog();
                                        ToastUtil.getInstance()._long(ForgetActivity.this,"密码修改成功但是登陆失败，请自行登录");
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        try {
                                            Gson gson = new Gson();
                                            BeanLogin data = gson.fromJson(response, BeanLogin.class);
                                            BeanLogin.DataBean dataBean = data.getData();
                                            // dataBean is read before the code check; on "200" it
                                            // is stored by setUser together with its individual
                                            // fields, then MainActivity starts and this activity
                                            // finishes.
                                            if (data.getCode().equals("200")) {
                                                FragmentLogin.setUser(mContext, dataBean.getUCode(), dataBean.getUTokenkey(), dataBean.getTelephone(), dataBean.getNickName(), dataBean.getUserHead(),
                                                        dataBean.getBeGoodCount(), dataBean.getAttenCount(), dataBean.getFanCount(), dataBean.getIsAdmin(), dataBean.getIsVip(), dataBean.getCreateDate(), true, dataBean);
                                                startActivity(new Intent(mContext, MainActivity.class));
                                                ToastUtil.getInstance()._short(mContext, data.getMsg());
                                                ((Activity) mContext).finish();
                                            } else {
                                                APP.mApp.dismissDialog();
                                                ToastUtil.getInstance()._short(mContext, data.getMsg());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            StringWriter writer = new StringWriter();
                                            e.printStackTrace(new PrintWriter(writer, true));
                                            Log.e("这是json错误信息", writer.toString());
                                        }
                                    }
                                });
                    }else {
                        APP.mApp.dismissDialog();
                    }
                    // Runs for both outcomes, so the reset reply's msg is toasted even while the
                    // follow-up login is still in flight.
                    ToastUtil.getInstance()._long(ForgetActivity.this,beanForget.getMsg().toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.forget_back:
                finish();
                break;
            case R.id.forget_gone:
                // isgone true means the text is masked: this tap reveals it and swaps to the
                // xianshi icon, and the next tap masks it again with yincang.
                if (isgone){
                    gone.setImageResource(R.mipmap.xianshi);
                    pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isgone = false;
                }else {
                    gone.setImageResource(R.mipmap.yincang);
                    pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isgone = true;
                }
                break;
            case R.id.forget_sendyzm:
                sendYZM();
                break;
            case R.id.forget_tv:
                // Only the password format is checked before Forget; phone and code go to the
                // server as typed.
                pwdtv = pwd.getText().toString();
                if (!ispsd(pwdtv)){
                    ToastUtil.getInstance()._short(this,"密码格式错误");
                    break;
                }
                Forget();
                break;
        }
    }
    /**
     * matches() needs the whole string to fit one alternative: a letter somewhere and a digit as
     * the last character, or a digit somewhere and a letter as the last character. So "abc123" and
     * "1a" pass, "abcdef" fails for lack of a digit, and "abc12!" fails because it ends with
     * neither a letter nor a digit.
     */
    public static boolean ispsd(String str) {
        Pattern pattern = Pattern.compile("^.*[a-zA-Z].*[0-9]|.*[0-9].*[a-zA-Z]");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }
}
