/*
 * Connects PhotoLiveFragment's view fields to the views found in the given root, throwing if a
 * required view is missing or has the wrong type. Clicks on the rules view and the 'all' view are
 * routed to onViewClicked through debouncing listeners. unbind reverses this by nulling the fields
 * and removing both listeners, and it may run only once.
 */
package com.selrevan.selrevan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevan.selrevan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PhotoLiveFragment_ViewBinding implements Unbinder {
  private PhotoLiveFragment target;

  /**
   * Held only so unbind can detach its click listener.
   */
  private View photoLiveWanfaView;

  /**
   * The 'all' view has no field on the fragment, so this is the only reference used to detach its
   * listener.
   */
  private View photoLiveAllView;

  @UiThread
  public PhotoLiveFragment_ViewBinding(final PhotoLiveFragment target, View source) {
    this.target = target;

    View view;
    target.photoLiveMine = Utils.findRequiredViewAsType(source, R.id.photo_live_mine, "field 'photoLiveMine'", TextView.class);
    target.photoLiveEt = Utils.findRequiredViewAsType(source, R.id.photo_live_et, "field 'photoLiveEt'", EditText.class);
    target.photoLivePublish = Utils.findRequiredViewAsType(source, R.id.photo_live_publish, "field 'photoLivePublish'", ImageView.class);
    target.homeTitleLin = Utils.findRequiredViewAsType(source, R.id.home_title_lin, "field 'homeTitleLin'", LinearLayout.class);
    // This view is both stored in a field and given a click listener, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.photo_live_wanfa, "field 'photoLiveWanfa' and method 'onViewClicked'");
    target.photoLiveWanfa = Utils.castView(view, R.id.photo_live_wanfa, "field 'photoLiveWanfa'", TextView.class);
    photoLiveWanfaView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.photoliveRecycle = Utils.findRequiredViewAsType(source, R.id.photolive_recycle, "field 'photoliveRecycle'", RecyclerView.class);
    target.smartRf = Utils.findRequiredViewAsType(source, R.id.smart_rf, "field 'smartRf'", SmartRefreshLayout.class);
    target.photoliveViewpagerTj = Utils.findRequiredViewAsType(source, R.id.photolive_viewpager_tj, "field 'photoliveViewpagerTj'", ViewPager.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rela_msg, "field 'relativeLayout'", RelativeLayout.class);
    target.msgCount = Utils.findRequiredViewAsType(source, R.id.msg_count, "field 'msgCount'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_photo_live_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.photo_live_all, "method 'onViewClicked'");
    photoLiveAllView = view;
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
    PhotoLiveFragment target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoLiveMine = null;
    target.photoLiveEt = null;
    target.photoLivePublish = null;
    target.homeTitleLin = null;
    target.photoLiveWanfa = null;
    target.photoliveRecycle = null;
    target.smartRf = null;
    target.photoliveViewpagerTj = null;
    target.relativeLayout = null;
    target.msgCount = null;
    target.nestedScrollView = null;

    // Detaching the listeners drops the references they hold to the fragment.
    photoLiveWanfaView.setOnClickListener(null);
    photoLiveWanfaView = null;
    photoLiveAllView.setOnClickListener(null);
    photoLiveAllView = null;
  }
}
