// Stands in for the Umeng share SDK's UMShareAPI (not served; share and sign-in are not rebuilt):
// answers as on a phone without the WeChat, QQ or Weibo app: nothing is authorized and signing in
// fails with that reason.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isAuthorize(Context context, SHARE_MEDIA platform) {
        return false;
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, 0, new Throwable(notInstalled(platform)));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    static String notInstalled(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
                return "QQ not installed";
            case SINA:
                return "Weibo not installed";
            default:
                return "WeChat not installed";
        }
    }
}
