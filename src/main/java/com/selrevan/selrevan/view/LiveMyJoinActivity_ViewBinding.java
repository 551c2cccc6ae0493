/*
 * Connects three view fields of LiveMyJoinActivity to views found by id under a root view, failing
 * if any is missing or of the wrong type. unbind clears those fields again, and a binding can be
 * cleared only once; a second unbind throws.
 */
package com.selrevan.selrevan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevan.selrevan.R;

public class LiveMyJoinActivity_ViewBinding implements Unbinder {
  private LiveMyJoinActivity target;

  @UiThread
  public LiveMyJoinActivity_ViewBinding(LiveMyJoinActivity target) {
    // With no root given, lookups run over the activity window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveMyJoinActivity_ViewBinding(LiveMyJoinActivity target, View source) {
    this.target = target;

    target.searchLiveList = Utils.findRequiredViewAsType(source, R.id.search_live_list, "field 'searchLiveList'", EditText.class);
    target.searchLivePut = Utils.findRequiredViewAsType(source, R.id.search_live_put, "field 'searchLivePut'", TextView.class);
    target.searchLiveRelative = Utils.findRequiredViewAsType(source, R.id.search_live_relative, "field 'searchLiveRelative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMyJoinActivity target = this.target;
    // target is nulled right after this check, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLiveList = null;
    target.searchLivePut = null;
    target.searchLiveRelative = null;
  }
}
