/*
 * Fills RankCommonFragment's list and refresh-layout fields from the inflated root view, and
 * clears them again in unbind. findRequiredViewAsType throws if either view is missing or has
 * another type.
 */
package com.selrevan.selrevan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevan.selrevan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RankCommonFragment_ViewBinding implements Unbinder {
  private RankCommonFragment target;

  @UiThread
  public RankCommonFragment_ViewBinding(RankCommonFragment target, View source) {
    this.target = target;

    target.commonRecycle = Utils.findRequiredViewAsType(source, R.id.common_recycle, "field 'commonRecycle'", RecyclerView.class);
    target.commonRefresh = Utils.findRequiredViewAsType(source, R.id.common_refresh, "field 'commonRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankCommonFragment target = this.target;
    // unbind can run only once: the target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonRecycle = null;
    target.commonRefresh = null;
  }
}
