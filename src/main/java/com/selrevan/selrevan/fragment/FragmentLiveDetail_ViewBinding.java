/*
 * Binds the fragment's grid, refresh layout and description text view by id from the inflated root
 * view into its fields; findRequiredViewAsType fails if a view is missing or has another type.
 * unbind nulls those fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.selrevan.selrevan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevan.selrevan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentLiveDetail_ViewBinding implements Unbinder {
  private FragmentLiveDetail target;

  @UiThread
  public FragmentLiveDetail_ViewBinding(FragmentLiveDetail target, View source) {
    this.target = target;

    target.fragmentLiveDetailRc = Utils.findRequiredViewAsType(source, R.id.fragment_live_detail_rc, "field 'fragmentLiveDetailRc'", RecyclerView.class);
    target.fragmentLiveDetailRf = Utils.findRequiredViewAsType(source, R.id.fragment_live_detail_rf, "field 'fragmentLiveDetailRf'", SmartRefreshLayout.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLiveDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind fail at the check above.
    this.target = null;

    target.fragmentLiveDetailRc = null;
    target.fragmentLiveDetailRf = null;
    target.descTv = null;
  }
}
