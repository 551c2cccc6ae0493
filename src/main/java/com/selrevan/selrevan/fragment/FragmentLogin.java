/*
 * Runs a login screen that supports three sign-in routes: account and password, phone number and
 * SMS code, and WeChat authorization through UMShareAPI. Taps on all its controls go to onClick,
 * which validates input and starts one of the form POSTs; every route parses the reply into
 * BeanLogin and acts only when the code is "200". On success it records a JAnalytics LoginEvent,
 * persists the user through setUser, restarts MainActivity through toMainActivity and finishes the
 * hosting activity. A Handler shared by the fragment drives the 60-second resend countdown for the
 * SMS code and a delayed JPush alias retry, and onDestroy clears it. setUser, toMainActivity and
 * getwxLogin are static and take a Context, so they do not depend on this fragment's views.
 */
package com.selrevan.selrevan.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.library.tool.GsonTools;
import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.tool.ToastUtils;
import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.LoginEvent;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.BeanLogin;
import com.selrevan.selrevan.bean.BeanSendYZM;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.view.ForgetActivity;
import com.selrevan.selrevan.view.MainActivity;
import com.selrevan.selrevan.view.WXboundActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Registered as the click listener for every control wired up in initData, so each click is
 * dispatched by view id in onClick.
 */
public class FragmentLogin extends Fragment implements View.OnClickListener {

    private View v;
    private TextView login, forget, login_yzm;
    private TextView sendyzm;
    private LinearLayout lay_pwd, lay_yzm;
    private EditText username;
    private EditText pwd;
    private EditText yzm;
    private ImageView gone;
    private ImageView wx;
    /**
     * Static, so one value is shared by all instances; initData fills it from the app's version
     * name, and both passwordLogin and yzmLogin send it as the Version field.
     */
    private static String version;
    private static String androidbrand = Build.BRAND;//手机品牌
    private static String androidversion = Build.VERSION.RELEASE;//手机版本
    /**
     * Base address; each request URL below is this string with one of the endpoint paths appended,
     * for example path + url_login for password login.
     */
    private String path = "https://api.example";
    private String yzmlogin = "/api/msgCodeLogin";
    private String url_login = "/api/login";
    /**
     * When true the login button takes the password route and checks pwd; when false it takes the
     * SMS-code route and checks yzm. The switch control flips it together with the visibility of
     * the two input layouts.
     */
    private boolean isYZM = true;
    /**
     * Seconds left in the resend countdown; the handler lowers it once per tick and puts it back
     * to 60 when it reaches 0, so the next countdown starts from 60 again.
     */
    private int time = 60;
    private String Sendpath = "/api/sendMsgCode";
    private String WXpath = "/api/wxLogin";
    /**
     * True while the password field is masked; the eye icon toggles it along with the field's
     * transformation method.
     */
    private boolean isgone = true;
    /**
     * tvtext, tvyzm and tvpwd keep the most recent values read from the inputs, and each request
     * method reads them again right before building its form.
     */
    private String tvtext;
    private String tvyzm;
    private String tvpwd;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * fragment. Message 0 is one countdown tick and message 100 is a delayed alias retry.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Worked trace: sendYZM shows "60s" and posts 0 at once; this tick makes time
                    // 59 and shows "59s", then reposts itself 1000 ms later. After 60 ticks time
                    // is 0, the label reads the resend text, time goes back to 60 and nothing more
                    // is posted.
                    time--;
                    sendyzm.setText(time + "s");
                    if (time == 0) {
                        sendyzm.setText("重新发送");
                        time = 60;
                    } else {
                        // Queuing the next tick keeps a 0 message pending through the whole
                        // countdown, which is what the hasMessages(0) guard in onClick relies on.
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
                case 100:
                    // Issues a fresh setAlias call with sequence number 1 and the alias literal
                    // shown.
                    JPushInterface.setAlias(getActivity(), 1, "");
                    break;
            }
        }
    };
    /**
     * Reacts to JPush alias results: error code 6002 schedules message 100 on the handler 60 000
     * ms later, and any other code is only logged.
     */
    private JPushMessageReceiver jPushMessageReceiver = new JPushMessageReceiver() {
        @Override
        public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
            super.onAliasOperatorResult(context, jPushMessage);
            if (jPushMessage.getErrorCode() == 6002) {
                Message msg = Message.obtain();
                msg.what = 100;
                handler.sendMessageDelayed(msg, 60000);
            } else {
                Log.e("onAliasOperatorResult: ", jPushMessage.getErrorCode() + "");
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must exist before initData looks up children of v, so inflation comes first; the
        // same root is returned as the fragment's view.
        v = View.inflate(getActivity(), R.layout.fragment_login, null);
        initData();
        return v;
    }

    private void initData() {
        login = (TextView) v.findViewById(R.id.login_btn);//登录按钮
        username = (EditText) v.findViewById(R.id.login_name);//用户名
        pwd = (EditText) v.findViewById(R.id.login_pwd);//密码
        forget = (TextView) v.findViewById(R.id.login_forget_tv);//忘记密码
        yzm = (EditText) v.findViewById(R.id.login_yzm);//验证码
        sendyzm = (TextView) v.findViewById(R.id.login_sendyzm);//获取验证码
        lay_pwd = (LinearLayout) v.findViewById(R.id.login_layout_pwd);//密码登录
        lay_yzm = (LinearLayout) v.findViewById(R.id.login_layout_yzm);//验证码登录layout
        login_yzm = (TextView) v.findViewById(R.id.login_login_yzm);//切换验证码/密码登录
        gone = (ImageView) v.findViewById(R.id.login_gone);//显示或隐藏密码
        wx = (ImageView) v.findViewById(R.id.login_wx);//微信
        TextView imaaa = (TextView) v.findViewById(R.id.imaaa);
        login.setOnClickListener(this);
        forget.setOnClickListener(this);
        login_yzm.setOnClickListener(this);
        sendyzm.setOnClickListener(this);
        gone.setOnClickListener(this);
        wx.setOnClickListener(this);
        imaaa.setOnClickListener(this);
        // Fills the static version field here, so the login requests send it only after the view
        // has been created at least once.
        version = APP.getLocalVersionName(getContext());
    }

    @Override
    public void onClick(View v) {
        // The parameter v hides the root-view field, so inside this method it is the view that was
        // clicked.
        switch (v.getId()) {
            case R.id.login_btn://登录
                tvtext = username.getText().toString();
                if (isYZM) {//密码登录
                    // Both fields must be non-empty before any request goes out; otherwise only a
                    // toast is shown.
                    if (TextUtils.isEmpty(tvtext) || TextUtils.isEmpty(pwd.getText().toString()))
                        ToastUtil.getInstance()._short(getActivity(), "用户名或密码不能为空");
                    else passwordLogin();
                } else {//验证码登录
                    if (TextUtils.isEmpty(tvtext) || TextUtils.isEmpty(yzm.getText().toString()))
                        ToastUtil.getInstance()._short(getActivity(), "用户名或验证码不能为空");
                    else yzmLogin();
                }
                break;
            case R.id.login_forget_tv://忘记密码
                startActivity(new Intent(getActivity(), ForgetActivity.class));
                break;
            case R.id.login_sendyzm://获取验证码点击发送
                // While a countdown tick is pending, taps on the send button do nothing, which
                // blocks a second SMS request inside the 60 seconds.
                if (handler.hasMessages(0)) break;
                // The phone number is checked with RegexUtils.isMobileSimple before sendYZM is
                // called.
                if (RegexUtils.isMobileSimple(username.getText().toString()))
                    sendYZM();
                else
                    ToastUtils.showToast(getActivity(), "请输入正确手机号");
                break;

            case R.id.login_login_yzm://切换验证码/密码登录
                // Leaving SMS mode: the label now offers SMS login, the code layout is hidden and
                // the password layout is shown. The else branch does the reverse.
                if (!isYZM) {
                    login_yzm.setText("验证码登录");
                    lay_yzm.setVisibility(View.GONE);
                    lay_pwd.setVisibility(View.VISIBLE);
                    isYZM = true;
                } else {
                    login_yzm.setText("密码登录");
                    lay_pwd.setVisibility(View.GONE);
                    lay_yzm.setVisibility(View.VISIBLE);
                    isYZM = false;
                }
                break;
            case R.id.login_gone://显示或隐藏密码
                // Masked to visible: shows the "xianshi" icon and swaps to
                // HideReturnsTransformationMethod; the else branch restores
                // PasswordTransformationMethod and the "yincang" icon.
                if (isgone) {
                    gone.setImageResource(R.mipmap.xianshi);
                    pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isgone = false;
                } else {
                    gone.setImageResource(R.mipmap.yincang);
                    pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isgone = true;
                }
                break;
            case R.id.login_wx://微信登录
                getwxLogin(getActivity());
                break;
        }
    }

    /**
     * SMS-code login: posts phone number, code, device brand, app version, OS release and a
     * registration-source value, then handles the reply the same way as password login.
     */
    private void yzmLogin() {
        tvtext = username.getText().toString();
        tvyzm = yzm.getText().toString();
        OkHttpUtils.post()
                .url(path + yzmlogin)
                .addParams("Telephone", tvtext)
                .addParams("Code", tvyzm)
                .addParams("Device", androidbrand)
                .addParams("Version", version)
                .addParams("System", androidversion)
                .addParams("RegFrom", "YOUR_REG_FROM_ID")
                .build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The progress dialog opened here is closed in onError, in onResponse before the
                // code check, or in the catch block.
                APP.mApp.showDialog(getActivity());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("这是登录错误", e.toString());
                APP.mApp.dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    try {
                        BeanLogin bean = new Gson().fromJson(response, BeanLogin.class);
                        BeanLogin.DataBean data = bean.getData();
                        ToastUtil.getInstance()._short(getContext(), bean.getMsg());
                        APP.mApp.dismissDialog();
                        // Any code other than "200" leaves the user on this screen; the server
                        // message has already been shown as a toast.
                        if (bean.getCode().equals("200")) {
                            LoginEvent event = new LoginEvent("验证码登录", true);
                            event.addKeyValue("登录人手机号", data.getTelephone());
                            event.addKeyValue("用户名", data.getNickName());
                            event.addKeyValue("UCode", data.getUCode());
                            JAnalyticsInterface.onEvent(getActivity(), event);
                            // Persistence comes before navigation, so MainActivity starts with the
                            // stored Ucode and login_json already in place.
                            setUser(getActivity(), data.getUCode(), data.getUTokenkey(), data.getTelephone(), data.getNickName(), data.getUserHead(), data.getBeGoodCount(), data.getAttenCount(), data.getFanCount(), data.getIsAdmin(), data.getIsVip(), data.getCreateDate(), true, data);
                            toMainActivity(getContext());
                            // Closes the hosting activity so that going back does not return to
                            // the login screen.
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                        // Catches parse failures and any exception thrown while handling the
                        // reply, closes the dialog and logs the full stack trace as text.
                        APP.mApp.dismissDialog();
                        e.printStackTrace();
                        Writer writer = new StringWriter();
                        PrintWriter printWriter = new PrintWriter(writer, true);
                        e.printStackTrace(printWriter);
                        Log.e("这是json错误信息", writer.toString());

                    }
                }
            }
        });
    }

    /**
     * Requests an SMS code with a plain OkHttp call that posts only the telephone field; enqueue
     * returns at once and its callbacks run on an OkHttp worker thread.
     */
    private void sendYZM() {
        OkHttpClient okHttpClient = new OkHttpClient();
        tvtext = username.getText().toString();
        FormBody body = new FormBody.Builder().add("telephone", tvtext).build();
        Request request = new Request.Builder().url(path + Sendpath).post(body).build();
        Call call1 = okHttpClient.newCall(request);
        Log.e("这是验证码：====", request.url().toString());
        call1.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("这是验证码：====", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as a string and parsed into BeanSendYZM; the server's message
                // is then shown as a long toast.
                String json = response.body().string();
                BeanSendYZM obj = new Gson().fromJson(json, BeanSendYZM.class);
                ToastUtil.getInstance()._long(getActivity(), obj.getMsg().toString());
            }
        });
        // The countdown starts as soon as the request is queued, whatever the server replies, and
        // the button stays gray.
        sendyzm.setTextColor(Color.GRAY);
        sendyzm.setText(time + "s");
        handler.sendEmptyMessage(0);
    }

    /**
     * Password login: posts the login name, password and the same device fields as SMS login, but
     * without RegFrom.
     */
    private void passwordLogin() {
        tvtext = username.getText().toString();
        tvpwd = pwd.getText().toString();
        OkHttpUtils
                .post()
                .url(path + url_login)
                .addParams("LoginName", tvtext)
                .addParams("Passwords", tvpwd)
                .addParams("Device", androidbrand)
                .addParams("Version", version)
                .addParams("System", androidversion)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        APP.mApp.showDialog(getActivity());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("这是登录错误", e.toString());
                        APP.mApp.dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Same success path as SMS login, except that the event is labeled as
                            // password login and the server message is shown a second time after
                            // navigation.
                            BeanLogin bean = new Gson().fromJson(response, BeanLogin.class);
                            BeanLogin.DataBean data = bean.getData();
                            ToastUtil.getInstance()._short(getContext(), bean.getMsg());
                            APP.mApp.dismissDialog();
                            if (bean.getCode().equals("200")) {
                                LoginEvent event = new LoginEvent("密码登录", true);
                                event.addKeyValue("登录人手机号", data.getTelephone());
                                event.addKeyValue("用户名", data.getNickName());
                                event.addKeyValue("UCode", data.getUCode());
                                JAnalyticsInterface.onEvent(getActivity(), event);
                                setUser(getActivity(), data.getUCode(), data.getUTokenkey(), data.getTelephone(), data.getNickName(), data.getUserHead(), data.getBeGoodCount(), data.getAttenCount(), data.getFanCount(), data.getIsAdmin(), data.getIsVip(), data.getCreateDate(), true, data);
                                toMainActivity(getContext());
                                ToastUtil.getInstance()._short(getContext(), bean.getMsg());
                                getActivity().finish();
                            }
                        } catch (Exception e) {
                            APP.mApp.dismissDialog();
                            e.printStackTrace();
                            Writer writer = new StringWriter();
                            PrintWriter printWriter = new PrintWriter(writer, true);
                            e.printStackTrace(printWriter);
                            Log.e("这是json错误信息", writer.toString());

                        }
                    }
                });
    }

    /**
     * Closes any existing MainActivity through APP.mApp before starting a new one, so only one
     * instance remains after login.
     */
    public static void toMainActivity(Context context) {
        APP.mApp.finishActivity(MainActivity.class);
        context.startActivity(new Intent(context, MainActivity.class));

    }

    /**
     * Saves the user's Ucode and the whole DataBean as JSON under "login_json" in shared
     * preferences, then registers the JPush alias.
     */
    public static void setUser(Context context, String UCode, String UTokenkey, String Telephone, String nickname, String userhead, String beGoodCount, String attenCount, String fanCount, String isAdmin, String isVip, String CreateDate, boolean isLogin, BeanLogin.DataBean bean) {
        SharedPreferencesUtils.setParam(context, "Ucode", UCode);
        SharedPreferencesUtils.setParam(context, "login_json", GsonTools.toJson(bean));
        // The alias is the UCode with every "-" replaced by "_", for example "a-b-c" becomes
        // "a_b_c"; its result comes back through a JPush receiver's onAliasOperatorResult.
        JPushInterface.setAlias(context, 1, bean.getUCode().replace("-", "_"));//设置alias
    }

    /**
     * Starts WeChat authorization with getPlatformInfo; the listener shows the dialog on start,
     * hands the returned profile map to wxLogin on completion, and closes the dialog on error or
     * cancel.
     */
    public static void getwxLogin(final Activity context) {

        final UMAuthListener umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                APP.mApp.showDialog(context);
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.e("这是微信onComplete===", "授权成功");

                // With a null map wxLogin is not called.
                if (map != null) {
                    wxLogin(context, map);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                APP.mApp.dismissDialog();
                Log.e("这是微信错误===", throwable.toString());
                ToastUtil.getInstance()._short(context, throwable.toString());

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                APP.mApp.dismissDialog();
                Log.e("这是微信onCancel===", "取消操作");
            }
        };
        // Logs whether WeChat is already authorized; the result does not affect the request that
        // follows.
        LogUtils.e(UMShareAPI.get(context).isAuthorize(context, SHARE_MEDIA.WEIXIN) + "");
        UMShareAPI.get(context).getPlatformInfo(context, SHARE_MEDIA.WEIXIN, umAuthListener);

    }

    /**
     * Sends the WeChat profile to the server: openid, profile_image_url, name and unionid from the
     * map become Openid, UserHead, NickName and UnionId, together with the device fields.
     */
    private static void wxLogin(final Activity context, final Map<String, String> map) {
        PostFormBuilder builder = OkHttpUtils.post();
        builder.addParams("Openid", map.get("openid"));
        builder.addParams("UserHead", map.get("profile_image_url"));
        builder.addParams("NickName", map.get("name"));
        builder.addParams("UnionId", map.get("unionid"));
        // Sex is always sent as the fixed string "1", whatever the map holds.
        builder.addParams("Sex", "1");
        builder.addParams("Device", androidbrand);
        // The version is read here from the Activity rather than from the static field.
        builder.addParams("Version", APP.getLocalVersionName(context));
        builder.addParams("System", androidversion);
        builder.addParams("RegFrom", "YOUR_REG_FROM_ID");
        // The full URL is written out here rather than built from path and WXpath.
        builder.url("https://api.example/api/wxLogin").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                APP.mApp.dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    try {
                        // Parsed with GsonTools.getObj, while the other two routes build a new
                        // Gson.
                        BeanLogin bean = GsonTools.getObj(response, BeanLogin.class);
                        BeanLogin.DataBean data = bean.getData();
                        ToastUtil.getInstance()._short(context, bean.getMsg());
                        Log.e("这是code=====", bean.getCode());
                        APP.mApp.dismissDialog();
                        if (bean.getCode().equals("200")) {
                            LoginEvent event = new LoginEvent("微信登录", true);
                            event.addKeyValue("登录人手机号", data.getTelephone());
                            event.addKeyValue("用户名", data.getNickName());
                            event.addKeyValue("UCode", data.getUCode());
                            JAnalyticsInterface.onEvent(context, event);
                            setUser(context, data.getUCode(), data.getUTokenkey(), data.getTelephone(), data.getNickName(), data.getUserHead(), data.getBeGoodCount(), data.getAttenCount(), data.getFanCount(), data.getIsAdmin(), data.getIsVip(), data.getCreateDate(), true, data);
                            // MainActivity is started first, so for an account with no phone
                            // number WXboundActivity, started next with the openid, opens above
                            // it.
                            toMainActivity(context);
                            if (TextUtils.isEmpty(data.getTelephone())) {
                                Intent it = new Intent(context, WXboundActivity.class);
                                it.putExtra("openid", map.get("openid"));
                                context.startActivity(it);
                            }
                            // The hosting activity closes in both cases, once the new screens have
                            // been started.
                            context.finish();

                        }
                    } catch (Exception e) {
                        APP.mApp.dismissDialog();
                        e.printStackTrace();

                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Removes pending countdown ticks and alias retries, so none of them runs after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Returns false for null or empty input, otherwise whether the whole string matches the
     * pattern below.
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) return false;
        // Requires a three-digit prefix from the listed 13x, 14x, 15x, 18x and 17x groups and then
        // exactly eight digits, 11 characters in all. For example "15912345678" matches because
        // 15[^4] takes "159" and \d{8} takes "12345678".
        String s = "^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$";
        return mobiles.matches(s);
    }

}
