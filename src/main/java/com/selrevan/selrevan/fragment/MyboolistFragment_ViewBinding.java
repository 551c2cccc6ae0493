/*
 * Binds MyboolistFragment's two view fields to views found by id in the inflated layout, and
 * clears them again on unbind.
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

public class MyboolistFragment_ViewBinding implements Unbinder {
  private MyboolistFragment target;

  /**
   * findRequiredViewAsType throws, naming the field in its message, when the id is missing from
   * source or the view has another type.
   */
  @UiThread
  public MyboolistFragment_ViewBinding(MyboolistFragment target, View source) {
    this.target = target;

    target.commonRecycle = Utils.findRequiredViewAsType(source, R.id.common_recycle, "field 'commonRecycle'", RecyclerView.class);
    target.commonRefresh = Utils.findRequiredViewAsType(source, R.id.common_refresh, "field 'commonRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyboolistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind throw instead of touching the
    // fragment again.
    this.target = null;

    target.commonRecycle = null;
    target.commonRefresh = null;
  }
}
