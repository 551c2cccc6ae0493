/*
 * Fills ConcernedActivity's list and refresh-layout fields with views found by id under a root
 * view, the window's decor view when none is given, and clears them again on unbind.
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

public class ConcernedActivity_ViewBinding implements Unbinder {
  private ConcernedActivity target;

  @UiThread
  public ConcernedActivity_ViewBinding(ConcernedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConcernedActivity_ViewBinding(ConcernedActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.commentRv = Utils.findRequiredViewAsType(source, R.id.comment_rv, "field 'commentRv'", RecyclerView.class);
    target.smartJp = Utils.findRequiredViewAsType(source, R.id.smart_jp, "field 'smartJp'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConcernedActivity target = this.target;
    // Calling unbind a second time throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentRv = null;
    target.smartJp = null;
  }
}
