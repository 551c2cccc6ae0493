/*
 * Connects the fragment's list and refresh-layout fields to the views with those IDs in the given
 * root, failing if either view is missing or of the wrong type; unbind sets both fields back to
 * null.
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

public class FragmentPrettyPicTab_ViewBinding implements Unbinder {
  private FragmentPrettyPicTab target;

  @UiThread
  public FragmentPrettyPicTab_ViewBinding(FragmentPrettyPicTab target, View source) {
    this.target = target;

    target.prettyTabFragmentList = Utils.findRequiredViewAsType(source, R.id.pretty_tab_fragment_list, "field 'prettyTabFragmentList'", RecyclerView.class);
    target.prettyTabFragmentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pretty_tab_fragment_refresh_layout, "field 'prettyTabFragmentRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPrettyPicTab target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prettyTabFragmentList = null;
    target.prettyTabFragmentRefreshLayout = null;
  }
}
