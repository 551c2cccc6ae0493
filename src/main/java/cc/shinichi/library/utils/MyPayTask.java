package cc.shinichi.library.utils;

import android.app.Activity;
import android.content.Context;

import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.tool.ToastUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Payments: payRequest asks the backend to place the order, then weChatPay or aliPay pays it.
 * type: "10" reward (code = TCode), "8" competition (code = CampID), "6" pictorial (code = CPId);
 * payType: "20" WeChat, "10" Alipay, "30" 图贝.
 */
public class MyPayTask {

    private static final String PAY_URL = "https://pay.app-backend.example/pay/index/index";

    private Activity activity;

    public MyPayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * The answer is {"status", "msg", "data"}. With status 200 its data goes to onPaySuccess: the
     * WeChat order, the Alipay order string, or for 图贝 the payment is already done. Otherwise
     * msg is shown.
     */
    public static void payRequest(final Context context, String type, String payType, String code, String price, final OnPaySuccess onPaySuccess) {
        OkHttpUtils.post()
                .url(PAY_URL)
                .addParams("UCode", (String) SharedPreferencesUtils.getParam(context, "Ucode", ""))
                .addParams("type", type)
                .addParams("pay_type", payType)
                .addParams("Code", code)
                .addParams("num", price)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(context, "支付失败 " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.optInt("status") == 200) {
                                onPaySuccess.onPaySuccess(json.optString("data"));
                            } else {
                                ToastUtils.showToast(context, json.optString("msg"));
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(context, "支付失败");
                        }
                    }
                });
    }

    /**
     * Sends the WeChat order to the WeChat app. Its result comes back to WXPayEntryActivity.
     * Without the WeChat app the request is not sent and nothing is paid.
     */
    public static void weChatPay(String info, Context context) {
        try {
            JSONObject json = new JSONObject(info);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId);
            api.registerApp(req.appId);
            if (!api.sendReq(req)) {
                ToastUtils.showToast(context, "支付失败");
            }
        } catch (Exception e) {
            ToastUtils.showToast(context, "支付失败");
        }
    }

    /**
     * Pays the Alipay order string off the main thread; onSuccess runs on the main thread when
     * Alipay answers "9000".
     */
    public void aliPay(final String orderInfo, final OnAlPaySuccess onAlPaySuccess) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(result.get("resultStatus"))) {
                            onAlPaySuccess.onSuccess();
                        } else {
                            ToastUtils.showToast(activity, "支付失败");
                        }
                    }
                });
            }
        }).start();
    }

    public interface OnPaySuccess {
        void onPaySuccess(String info);
    }

    public interface OnAlPaySuccess {
        void onSuccess();
    }
}
