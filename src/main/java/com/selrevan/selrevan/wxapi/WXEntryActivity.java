package com.selrevan.selrevan.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信适配器
 */
public class WXEntryActivity extends WXCallbackActivity {
}
