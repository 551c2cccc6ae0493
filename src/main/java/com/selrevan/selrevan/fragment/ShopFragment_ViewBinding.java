/*
 * Binds a shop fragment's web view, progress bar and title layout by id from an inflated view, and
 * nulls those same fields again on unbind.
 */
package com.selrevan.selrevan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevan.selrevan.R;
import com.selrevan.selrevan.customview.TitleLayout;

public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  @UiThread
  public ShopFragment_ViewBinding(ShopFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and puts the
    // quoted field name in that error.
    target.mWv = Utils.findRequiredViewAsType(source, R.id.my_webview, "field 'mWv'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFragment target = this.target;
    // The first unbind nulls target, so a second call on the same binding fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWv = null;
    target.progressBar = null;
    target.titleLayout = null;
  }
}
