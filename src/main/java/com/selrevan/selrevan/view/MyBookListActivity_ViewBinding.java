/*
 * Binds MyBookListActivity's tab layout and view pager fields to views found by id, and clears
 * those fields on unbind. The one-argument constructor searches the activity's decor view.
 */
package com.selrevan.selrevan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevan.selrevan.R;

public class MyBookListActivity_ViewBinding implements Unbinder {
  private MyBookListActivity target;

  @UiThread
  public MyBookListActivity_ViewBinding(MyBookListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBookListActivity_ViewBinding(MyBookListActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type, naming the field in the message.
    target.userCenterTab = Utils.findRequiredViewAsType(source, R.id.user_center_tab, "field 'userCenterTab'", TabLayout.class);
    target.mybooklistVp = Utils.findRequiredViewAsType(source, R.id.mybooklist_vp, "field 'mybooklistVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBookListActivity target = this.target;
    // Unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userCenterTab = null;
    target.mybooklistVp = null;
  }
}
