package com.selrevan.selrevan.view;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;

import java.io.Serializable;

/**
 * 应用内浏览器：打开 extra "url"，有 "ID" 时把它接在网址后面。调用处传的 type（1 故事，2 链接，
 * 4 会员卡，9 大赛）和数据只随 intent 带过来，页面本身都一样。
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;

    public static void toThisActivity(Context context, String url) {
        toThisActivity(context, url, null, null, 0);
    }

    public static void toThisActivity(Context context, String url, int type) {
        toThisActivity(context, url, null, null, type);
    }

    public static void toThisActivity(Context context, String url, String id, Serializable bean, int type) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("ID", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected View setBodyView() {
        return layoutInflater.inflate(R.layout.activity_webview, null);
    }

    @Override
    protected void init() {
        webView = findViewById(R.id.webview_wv);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titlelayout.setTitle(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        String id = getIntent().getStringExtra("ID");
        if (url != null) {
            webView.loadUrl(id == null ? url : url + id);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
