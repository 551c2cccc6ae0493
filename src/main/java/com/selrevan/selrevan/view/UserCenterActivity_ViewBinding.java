/*
 * Binds UserCenterActivity's ButterKnife fields and click handlers. The constructor looks up the
 * tab layout, pager and refresh layout into the activity's fields and gives each of the three
 * entry views a debouncing listener that forwards to onViewClicked. It keeps those three views so
 * unbind can detach their listeners and then null all bound fields; unbind may be called only
 * once.
 */
package com.selrevan.selrevan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevan.selrevan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserCenterActivity_ViewBinding implements Unbinder {
  private UserCenterActivity target;

  private View userGuideView;
  private View weishootNoticeView;
  private View photoMasterView;

  @UiThread
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    // Searches from the window's decor view, so any view in the activity's hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the quoted string
    // names the field in that error.
    target.userCenterTab = Utils.findRequiredViewAsType(source, R.id.user_center_tab, "field 'userCenterTab'", TabLayout.class);
    target.userCenterVp = Utils.findRequiredViewAsType(source, R.id.user_center_vp, "field 'userCenterVp'", ViewPager.class);
    target.photoLiveSmartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.photo_live_smartrefreshlayout, "field 'photoLiveSmartrefreshlayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.user_guide, "method 'onViewClicked'");
    userGuideView = view;
    // The debouncing listener ignores a second click that arrives right after the first, so one
    // tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weishoot_notice, "method 'onViewClicked'");
    weishootNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_master, "method 'onViewClicked'");
    photoMasterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userCenterTab = null;
    target.userCenterVp = null;
    target.photoLiveSmartrefreshlayout = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    userGuideView.setOnClickListener(null);
    userGuideView = null;
    weishootNoticeView.setOnClickListener(null);
    weishootNoticeView = null;
    photoMasterView.setOnClickListener(null);
    photoMasterView = null;
  }
}
