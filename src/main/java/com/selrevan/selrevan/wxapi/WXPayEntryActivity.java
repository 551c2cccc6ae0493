/*
 * Receives WeChat SDK payment callbacks: on creation and on each new intent, the intent goes to
 * the WeChat API, which calls onResp, which records the result, shows a toast, notifies
 * DataManager on success and closes the activity.
 */
package com.selrevan.selrevan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.utils.DataManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调活动
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;
    int code = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newest one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.i("onPayFinish, errCode = " + resp.errCode);
        // Keeps the latest response code; it stays 100 until a response arrives.
        code = resp.errCode;
        String text;
        // Only errCode 0 counts as success; any other value, such as -2, shows the failure text.
        if (code == 0) {
            text = "支付成功";
            DataManager.instance(getApplication()).StatusChange("设置监听");
        } else {
            text = "支付失败";
        }
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        finish();
    }
}
