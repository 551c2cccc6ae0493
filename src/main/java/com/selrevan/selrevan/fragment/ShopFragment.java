/*
 * Shows a web shop page in a WebView. getInstance stores the url and title, and init wires the
 * back button, turns on JavaScript and DOM storage, and appends a JSON UserAgent (OS, ucode,
 * version) to the user-agent string. The page loads only when a ucode is present. MyWebViewClient
 * keeps the first intercepted http link in this WebView with a Referer header and sends each later
 * one to a new WebViewActivity; other schemes go to an external VIEW intent. MyWebChromeClient
 * turns alert() messages into a share dialog, drives the progress bar and copies the page title
 * into the title bar.
 */
package com.selrevan.selrevan.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import cc.shinichi.library.tool.GsonTools;
import cc.shinichi.library.tool.LogUtils;

import com.selrevan.selrevan.Base.BaseFragment;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.ShareBean;
import com.selrevan.selrevan.bean.UserAgent;
import com.selrevan.selrevan.customview.TitleLayout;
import com.selrevan.selrevan.dialog.Dialog_Bottom_web;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.view.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

public class ShopFragment extends BaseFragment {
	@BindView(R.id.my_webview)
	WebView mWv;
	private String mUrl;
	@BindView(R.id.title_layout)
	TitleLayout titleLayout;
	@BindView(R.id.progress_bar)
	ProgressBar progressBar;

	public static Fragment getInstance(String url, String title) {
		Fragment fragment = new ShopFragment();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", url);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void init(final Bundle arguments) {

		// Arguments must not be null; getInstance always sets them.
		mUrl = arguments.getString("url");
		titleLayout.head_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Back steps through the WebView's history first and finishes the activity only
				// when there is nothing to go back to.
				if (mWv.canGoBack()) {
					mWv.goBack();
				} else {
					getActivity().finish();
				}
			}
		});
		WebSettings settings = mWv.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setBlockNetworkLoads(false);
		settings.setBlockNetworkImage(false);
		settings.setDefaultTextEncodingName("utf-8");
		UserAgent userAgent = new UserAgent();
		userAgent.setOS("Android");
		userAgent.setUcode(APP.getUcode(mContext));
		userAgent.setVersion(APP.getLocalVersionName(mContext));
		// The JSON is appended straight after the existing user-agent, with no separator before
		// "weishootBrowser=". Pages can read the ucode and version from it.
		String s = settings.getUserAgentString() + "weishootBrowser=" + GsonTools.toJson(userAgent);
		settings.setUserAgentString(s);
		settings.setUseWideViewPort(true);
		mWv.setWebViewClient(new MyWebViewClient());
		mWv.setWebChromeClient(new MyWebChromeClient());
		// Without a ucode nothing is loaded and the WebView stays blank.
		if (!TextUtils.isEmpty(APP.getUcode(mContext))) {
			mWv.loadUrl(mUrl);
		}

	}

	// set after the first http navigation; later ones open in a new WebViewActivity
	boolean flag = false;

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			LogUtils.i(url);

			// mUrl follows the last intercepted address, including ones handed off to another
			// activity.
			mUrl = url;
			if (url.startsWith("http")) {
				// flag is set here and never cleared. So only the first intercepted http link
				// loads in place; every later one opens a new WebViewActivity. The loadUrl call in
				// init does not pass through this method.
				if (flag) {
					WebViewActivity.toThisActivity(mContext, url);
				} else {
					flag = true;
					Map<String, String> extraHeaders = new HashMap<String, String>();
					extraHeaders.put("Referer", "https://shop.partner.example");
					view.loadUrl(url, extraHeaders);
				}
				// Returning true stops the WebView's own load, so the in-place load above is the
				// only one, and it carries the extra header.
				return true;
			} else {
				try {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					// A scheme that no installed app handles throws here. The exception is caught
					// and printed, and the WebView still does not load it.
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
		}

		@Override
		public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
			// Any certificate error cancels the load, so the page does not display.
			handler.cancel();
		}
	}

	public class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			LogUtils.i(result.toString() + "     " + message + "          ");

			// the page passes share data as JSON through alert()
			try {
				ShareBean obj = GsonTools.getObj(message, ShareBean.class);
				new Dialog_Bottom_web(mContext, obj.getShareurl(), obj.getShareTitle(), obj.getSharedes()).show();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				result.confirm();
			}

			return true;
		}

		@Override
		public void onProgressChanged(final WebView view, final int newProgress) {
			// The bar is shown again on every progress update and hidden once progress reaches
			// 100.
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(newProgress);
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedIcon(final WebView view, final Bitmap icon) {
			super.onReceivedIcon(view, icon);
		}

		@Override
		public void onReceivedTitle(final WebView view, final String title) {
			super.onReceivedTitle(view, title);
			// The title bar follows each page's document title; the title argument from
			// getInstance is not read.
			titleLayout.setTitle(title);
		}
	}

	@Override
	protected int getResRootViewId() {
		return R.layout.webview;
	}

	@Override
	public void lazyLoad() {

	}
}
