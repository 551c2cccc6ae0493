// Stands in for the Umeng share SDK's WXCallbackActivity (not served): the screen WeChat calls back
// into after a share or sign-in; with no WeChat app nothing calls back, so it just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
