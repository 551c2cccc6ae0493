/*
 * Collects an amount, a payee name and, when its field is visible, an Alipay account, then posts a
 * withdrawal request to the payment server. A click either goes straight to the request with an
 * Alipay account, or first fetches the user's WeChat openid through the Umeng share SDK and sends
 * the request from that callback. Both paths fill the code, jsonObject and pay_type fields, which
 * tixianApi then reads, so those fields must be set before it runs. A status 10010 reply reveals
 * the Alipay field, which switches later clicks to the Alipay path.
 */
package com.selrevan.selrevan.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.tool.ToastUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.interfa.APP;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.withdraw_edt_money)
    EditText withdrawEdtMoney;
    @BindView(R.id.withdraw_edt_name)
    EditText withdrawEdtNamee;
    @BindView(R.id.withdraw_alipay)
    EditText withdrawAlipay;
    @BindView(R.id.withdraw_btn)
    Button withdrawBtn;


    /**
     * Shared with tixianApi: code is the payee (Alipay account or WeChat openid), jsonObject the
     * payee details sent as more, pay_type the channel code. They start null and are written on
     * each click.
     */
    String code = null;
    JSONObject jsonObject = null;
    String pay_type = null;

    @Override
    protected void requestTask() {

    }

    @Override
    protected View setBodyView() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_withdraw, null);
    }

    @Override
    protected void init() {
        titlelayout.setTitle("提现");
    }

    /**
     * Launches this screen with a plain intent carrying no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, WithdrawActivity.class);
        context.startActivity(starter);
    }

    @OnClick(R.id.withdraw_btn)
    public void onViewClicked() {

        // The amount is checked after trimming, but the name only against an exact empty string,
        // so a name of spaces passes and is then sent trimmed.
        if (TextUtils.isEmpty(withdrawEdtMoney.getText().toString().trim())) {
            Toast.makeText(WithdrawActivity.this, "请输入金额", Toast.LENGTH_SHORT).show();
            return;
        }

        if (withdrawEdtNamee.getText().toString().equals("")) {
            Toast.makeText(WithdrawActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();

            return;
        }

        // The account is required only while its field is visible; a hidden field skips this check
        // and selects WeChat below.
        if (withdrawAlipay.getVisibility() == View.VISIBLE && withdrawAlipay.getText().toString().equals("")) {
            Toast.makeText(WithdrawActivity.this, "请输入支付宝账号", Toast.LENGTH_SHORT).show();

            return;
        }

        // Visibility of the Alipay field picks the channel; the loading dialog is shown here,
        // while on the WeChat path it is shown from onStart.
        if (withdrawAlipay.getVisibility() == View.VISIBLE) {
            //支付宝提现
            try {
                jsonObject = new JSONObject();
                jsonObject.put("payee_type", "ALIPAY_LOGONID");
                jsonObject.put("payee_real_name", withdrawEdtNamee.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
            code = withdrawAlipay.getText().toString();
            // 13 marks Alipay, matching the note in tixianApi.
            pay_type = "13";
            APP.mApp.showDialog(WithdrawActivity.this);
            tixianApi();
        } else {
            //微信提现，需要先授权
            UMAuthListener umAuthListener = new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    //授权开始的回调
                    APP.mApp.showDialog(mContext);
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    Log.e("这是微信onComplete===", "授权成功");

                    // The request is sent only when the SDK returns a map; code takes the openid
                    // entry, which is null if the map lacks that key.
                    if (map != null) {
                        code = map.get("openid");
                        try {
                            jsonObject = new JSONObject();
                            jsonObject.put("check_name", "FORCE_CHECK");
                            jsonObject.put("re_user_name", withdrawEdtNamee.getText().toString().trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 23 marks WeChat.
                        pay_type = "23";
                        tixianApi();


                    }

                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    // Failure and cancel close the loading dialog and send no request.
                    APP.mApp.dismissDialog();

                    Log.e("这是微信错误===", throwable.toString());
                    ToastUtil.getInstance()._short(mContext, throwable.toString());

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    APP.mApp.dismissDialog();
                    Log.e("这是微信onCancel===", "取消操作");
                }
            };
            UMShareAPI.get(mContext).isAuthorize(mContext, SHARE_MEDIA.WEIXIN);
            // 最后参数为授权回调，从中取得微信openid
            UMShareAPI.get(mContext).getPlatformInfo(mContext, SHARE_MEDIA.WEIXIN, umAuthListener);

        }


    }

    /**
     * Sends the withdrawal as POST form parameters in insertion order. jsonObject must be set
     * beforehand, since toString is called on it at once; UCode is added only when login info
     * exists, and num carries the amount text untrimmed.
     */
    private void tixianApi() {
        String jsonString = jsonObject.toString();
        LogUtils.i(jsonString);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (APP.mApp.getLoginIfo() != null) {
            map.put("UCode", APP.mApp.getLoginIfo().getUCode());
        }
        map.put("type", "4");
        map.put("pay_type", pay_type);   //类型 13是支付宝 23是微信
        map.put("Code", code);           //收款对象(支付宝传账号，微信传openid)
        map.put("num", withdrawEdtMoney.getText().toString());           //金额
        map.put("more", jsonString);       //收款信息
        OkHttpUtils
                .post().
                url("https://pay.app-backend.example/pay/index/index")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors close the dialog and toast the exception message; the
                        // screen stays open.
                        APP.mApp.dismissDialog();
                        ToastUtils.showToast(mContext, "提现失败 " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        APP.mApp.dismissDialog();
                        LogUtils.i(response + "  =============== ");
                        try {
                            // Replies are JSON with status and msg. 200 closes the screen, 10010
                            // shows the Alipay field so an account can be entered, and every
                            // parsed reply toasts msg; a missing key or malformed body goes to the
                            // catch and toasts the exception message instead.
                            JSONObject jsonObject1 = new JSONObject(response);
                            int status = jsonObject1.getInt("status");
                            String msg = jsonObject1.getString("msg");
                            if (status == 200) {
                                finish();
                            } else if (status == 10010) {
                                withdrawAlipay.setVisibility(View.VISIBLE);
                            }
                            ToastUtils.showToast(mContext, msg);
                        } catch (Exception e) {
                            ToastUtils.showToast(mContext, e.getMessage());
                            e.printStackTrace();

                        }
                    }
                });
    }
}
