/*
 * Binds LaunchActivity's two view fields: the constructor looks up launch_img and tiaoguo_launch
 * in the source view and assigns them with the required-view lookup. The one-argument constructor
 * uses the window's decor view as the source. unbind nulls both fields and the target.
 */
package com.selrevan.selrevan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevan.selrevan.R;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
    this.target = target;

    target.launchImg = Utils.findRequiredViewAsType(source, R.id.launch_img, "field 'launchImg'", ImageView.class);
    target.tiaoguoLaunch = Utils.findRequiredViewAsType(source, R.id.tiaoguo_launch, "field 'tiaoguoLaunch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchActivity target = this.target;
    // Clearing target makes a second unbind call throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.launchImg = null;
    target.tiaoguoLaunch = null;
  }
}
