/*
 * Binds GuideListActivity's two @BindView fields to their views by id and clears them again on
 * unbind. The one-argument constructor searches the activity's window decor view.
 * findRequiredViewAsType names the field in its error when a view is missing or of the wrong type,
 * and unbind may run only once.
 */
package com.selrevan.selrevan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevan.selrevan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GuideListActivity_ViewBinding implements Unbinder {
  private GuideListActivity target;

  @UiThread
  public GuideListActivity_ViewBinding(GuideListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideListActivity_ViewBinding(GuideListActivity target, View source) {
    this.target = target;

    target.guideListRecycler = Utils.findRequiredViewAsType(source, R.id.guide_list_recycler, "field 'guideListRecycler'", RecyclerView.class);
    target.guideListSmartRefresh = Utils.findRequiredViewAsType(source, R.id.guide_list_smart_refresh, "field 'guideListSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideListActivity target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideListRecycler = null;
    target.guideListSmartRefresh = null;
  }
}
