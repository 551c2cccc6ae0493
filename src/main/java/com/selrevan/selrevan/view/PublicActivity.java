/*
 * Opens a story page in a full-screen WebView, using the "code" extra from the launching Intent as
 * the SCode query value.
 */
package com.selrevan.selrevan.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;

public class PublicActivity extends BaseActivity {
    String code;
    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public);
        // A missing extra leaves code null, and string concatenation then puts the text "null"
        // into the URL.
        code = getIntent().getStringExtra("code");
        webView = new WebView(this);

        webView.setWebViewClient(new WebViewClient() {
            // Loading the link in the same view and returning true keeps navigation inside this
            // WebView rather than passing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings setting = webView.getSettings();

        setting.setJavaScriptEnabled(true);
        webView.loadUrl("https://api.photoshare.example/front/photoshare_pc/story.html?SCode="+code);
        // Replaces the layout set above with the WebView.
        setContentView(webView);
    }
}
