/*
 * Runs a registration screen where the user enters a phone number, a verification code and a
 * password, asks for the code by SMS, toggles password visibility and opens the user agreement
 * page. onCreateView inflates the layout, and initData binds the views, caches each field's live
 * Editable and collects the device brand, the release and the app version code. Tapping the code
 * button posts the phone number and starts a 60-second countdown. The handler drives that
 * countdown by re-posting message 0 once a second until time reaches zero. Tapping register checks
 * that no field is empty and that the password holds a letter and a digit, then Register posts the
 * form and toasts the server's message.
 */
package com.selrevan.selrevan.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.BeanRegister;
import com.selrevan.selrevan.bean.BeanSendYZM;
import com.selrevan.selrevan.view.WebViewActivity;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FragmentRegister extends Fragment implements View.OnClickListener {
    private View v;
    private EditText phone,pwd,yzm;
    private OkHttpClient okHttpClient = null;
    private Editable tv_phone,tv_pwd,tv_yzm;
    private String  telephone,code,ped,androidbrand,androidversion,source;
    private float appversionCode;
    private TextView reqister,register_sendyzm,txtHttp;
    private ImageView gone;
    private boolean tel,ispsd;
    /**
     * Seconds left in the resend countdown. The handler decrements it and sets it back to 60 when
     * it reaches zero, so each new countdown starts from 60.
     */
    int time = 60;  //倒计时，60秒
    private String path = "https://api-dev.example",Sendpath = "/api/sendMsgCode",Register = "/index.php/api/regist",url_login="/api/login";
     {
                source = "YOUR_REG_FROM_ID";
     }
    /**
     * isgone being true means the password is currently masked. The register_gone click flips it
     * together with the icon and the transformation method.
     */
    private boolean showPassword = false,isgone = true;
    /**
     * Handler() with no looper argument binds to the looper of the thread that constructs the
     * fragment. Message 0 is the countdown tick, and every tick except the last schedules the next
     * one a second later.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //执行倒计时
            if (msg.what == 0){
                time--;
                register_sendyzm.setText(time+"s");
                // Worked example: sendYZM shows "60s" and sends one tick, so the text goes 59s,
                // 58s and so on. The sixtieth tick, about 59 seconds later, shows the resend text,
                // resets time to 60 and schedules nothing, which lets sendYZM run again.
                if (time == 0){
                    register_sendyzm.setText("重新发送");
                    time = 60;
                }else{
                    //发送
                    handler.sendEmptyMessageDelayed(0,1000);
                }
            }
        }
    };
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = View.inflate(getActivity(), R.layout.fragment_register, null);
        initData();
        return v;
    }

    private void initData() {
        phone = (EditText) v.findViewById(R.id.register_tel);
        pwd = (EditText) v.findViewById(R.id.register_pwd);
        yzm = (EditText) v.findViewById(R.id.register_yzm);
        reqister= (TextView) v.findViewById(R.id.register_tv);
        register_sendyzm = (TextView) v.findViewById(R.id.register_sendyzm);
        gone = (ImageView) v.findViewById(R.id.register_gone);
        txtHttp = (TextView) v.findViewById(R.id.text_http);
        // getText returns the EditText's own Editable, so these references keep reflecting what
        // the user types and are read again at each click.
        tv_phone = phone.getText();
        tv_yzm = yzm.getText();
        tv_pwd = pwd.getText();
        reqister.setOnClickListener(this);
        register_sendyzm.setOnClickListener(this);
        gone.setOnClickListener(this);
        txtHttp.setOnClickListener(this);
        // Device data is gathered once per view creation and reused by every later Register call.
        getAndroid();
    }

    /**
     * 获取android系统版本及品牌
     */
    private void getAndroid() {
         androidbrand = Build.BRAND.toString();
         androidversion = Build.VERSION.RELEASE;
         appversionCode = getVersionCode(getContext());
    }

    /**
     * Returns the versionCode from the app's own PackageInfo, or 0 when the package manager throws
     * NameNotFoundException, which is only logged.
     */
    public static int getVersionCode(Context context){//获取版本号(内部识别号)
        int versionCode=0;
        try {
            versionCode=context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
       return versionCode;
    }


    private void Register(){
        // The client is created lazily on the first registration and reused for later ones.
        if (okHttpClient== null){
            okHttpClient = new OkHttpClient();
        }

            // Reads the current text at tap time from the cached Editables.
            telephone = tv_phone.toString();
            code = tv_yzm.toString();
            ped =tv_pwd.toString();
        RequestBody formBody;
            // Builds a form-encoded POST body. Device and System come from getAndroid, and RegFrom
            // comes from the instance initializer.
            formBody = new FormBody.Builder()
                    .add("Telephone", telephone)
                    .add("Code", code)
                    .add("Password", ped)
                    .add("Device", androidbrand)
                    .add("Version", "1.0")
                    .add("System", androidversion)
                    .add("RegFrom", source)
                    .build();

            Request request = new Request.Builder()
                    .url(path + Register)
                    .post(formBody)
                    .build();

            Log.e("这是请求路径：====",request.body().toString());
            // enqueue runs the call asynchronously, and OkHttp invokes both callbacks on its own
            // background thread rather than the main thread.
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ToastUtil.getInstance()._long(getActivity(), e.toString());
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // body().string() reads the whole response once. The JSON is mapped onto
                    // BeanRegister and its msg is shown whatever the result code is.
                    String  s = response.body().string();
                    BeanRegister register = new Gson().fromJson(s, BeanRegister.class);
                    ToastUtil.getInstance()._long(getActivity(),register.getMsg().toString());

                }
            });
        }


    String s = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.register_tv:
                // TextUtils.isEmpty is true for null or zero-length text. The single "|" evaluates
                // all three checks, and any empty field stops the registration with one toast.
                if (TextUtils.isEmpty(tv_phone)|TextUtils.isEmpty(tv_pwd)|TextUtils.isEmpty(tv_yzm)){
                    ToastUtil.getInstance()._short(getActivity(),"用户名/密码/验证码不得为空");
                }else {
                    //密码强度检测是否符合要求
                    if (ispsd(tv_pwd.toString())){
                        // Reached only when every field is filled and ispsd accepts the password.
                        Register();

                    }else {
                        ToastUtil.getInstance()._short(getActivity(),"请输入6-18位数字及字母的组合的密码");

                    }
                }

                break;
            case R.id.register_sendyzm:

                sendYZM();

                break;
            case R.id.register_gone:
                // Worked example: starting masked (isgone true), the first tap shows the xianshi
                // icon and plain text, and the second tap returns to the yincang icon and dots.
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
            case R.id.text_http:
                WebViewActivity.toThisActivity(getActivity(),"https://api-dev.example/front/pc/agreement_H5.html");
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending message and callback, so a running countdown stops
        // and does not touch register_sendyzm after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 发送验证码
     */
    private void sendYZM() {
        // While a countdown runs, a delayed tick is always queued, so taps during those seconds
        // are ignored. After the last tick nothing is queued and a new request is allowed.
        if (handler.hasMessages(0)) {
            return;
        }
        // Each send builds its own client instead of reusing okHttpClient.
        OkHttpClient client = new OkHttpClient();

        // Reads the phone number at tap time. No emptiness check is made before sending.
        telephone = tv_phone.toString();
        RequestBody formBody = new FormBody.Builder()
                .add("telephone", telephone)
                .build();
        final Request request = new Request.Builder()
                .url(path + Sendpath)
                .post(formBody)
                .build();

        final Call call = client.newCall(request);
        Log.e("这是验证码：====",request.url().toString());

        // Failures are only logged. On a reply, the server's message parsed into BeanSendYZM is
        // toasted.
        call.enqueue(new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            Log.e("这是验证码：====",e.toString());

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String s = response.body().string();
            BeanSendYZM yzm = new Gson().fromJson(s, BeanSendYZM.class);
            ToastUtil.getInstance()._long(getActivity(),yzm.getMsg().toString());

        }
    });
         // The countdown starts as soon as the request is queued, without waiting for the server's
         // reply, and the button text turns grey.
         register_sendyzm.setTextColor(0xff888888);
        register_sendyzm.setText(time+"s");
        // Sends the first tick immediately, and the handler then chains the rest.
        handler.sendEmptyMessage(0);

    }


    //判断是否包含数字和字母
    public static boolean ispsd(String str){
        // matches() requires the whole input to fit one alternative: a letter followed later by a
        // final digit, or a digit followed later by a final letter. Worked example: "abc123" fits
        // the first and "12ab" fits the second. "abcdef" and "abc123!" fail, because the last
        // character must be a letter or digit that comes after one of the other kind. Length is
        // not limited, and "." does not match line breaks.
        Pattern p = Pattern.compile("^.*[a-zA-Z].*[0-9]|.*[0-9].*[a-zA-Z]");
        Matcher m = p.matcher(str);
        return m.matches();
    }
}
