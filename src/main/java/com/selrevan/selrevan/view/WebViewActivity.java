/*
 * Activity that hosts one WebView. toThisActivity packs the url, ID and type into the intent, and
 * init reads them back after turning on JavaScript and DOM storage. The page title is mirrored
 * into the title bar. For type 9, every JavaScript alert is parsed as a CampDetail and opens
 * PhotoCompetitionActivity instead of showing a dialog. Back walks the page history before
 * leaving, and onDestroy releases the WebView.
 */
package com.selrevan.selrevan.view;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.CampDetail;

import cc.shinichi.library.tool.GsonTools;

import java.io.Serializable;

/**
 * 应用内浏览器：打开 extra "url"，有 "ID" 时把它接在网址后面。调用处传的 type（1 故事，2 链接，
 * 4 会员卡，9 大赛）随 intent 带过来；大赛页用 alert() 交来赛事详情 JSON，打开参赛页。
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;

    public static void toThisActivity(Context context, String url) {
        // Type 0 is also the getIntExtra default, so pages opened this way never take the type-9
        // alert path.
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
        // A plain WebViewClient makes link taps load inside this WebView rather than leaving the
        // app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titlelayout.setTitle(title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Other types keep the default alert handling.
                if (getIntent().getIntExtra("type", 0) != 9) {
                    return super.onJsAlert(view, url, message, result);
                }
                // the competition page passes its CampDetail as JSON through alert()
                try {
                    Intent intent = new Intent(mContext, PhotoCompetitionActivity.class);
                    intent.putExtra("campDetail", GsonTools.getObj(message, CampDetail.class));
                    startActivity(intent);
                    // The JsResult must be confirmed or cancelled once the alert is handled, or
                    // the page's alert() call stays blocked.
                    result.confirm();
                } catch (Exception e) {
                    e.printStackTrace();
                    result.cancel();
                }
                // True is returned even after a parse failure, so no alert dialog is shown for
                // type 9.
                return true;
            }
        });
        String url = getIntent().getStringExtra("url");
        String id = getIntent().getStringExtra("ID");
        if (url != null) {
            // ID is concatenated with no separator, so url "…/detail?id=" and ID "42" load
            // "…/detail?id=42"; with no url nothing is loaded.
            webView.loadUrl(id == null ? url : url + id);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while there is one, and only then does it close the
        // activity.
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
