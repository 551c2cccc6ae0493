/*
 * Finds the required FrameLayout with the contentLayout id and assigns it to PhotoMasterActivity's
 * field, throwing if the view is missing. unbind clears the field once, and a second call throws
 * IllegalStateException.
 */
package com.selrevan.selrevan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevan.selrevan.R;

public class PhotoMasterActivity_ViewBinding implements Unbinder {
  private PhotoMasterActivity target;

  @UiThread
  public PhotoMasterActivity_ViewBinding(PhotoMasterActivity target) {
    // Searches from the window's decor view, which covers the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoMasterActivity_ViewBinding(PhotoMasterActivity target, View source) {
    this.target = target;

    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoMasterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
  }
}
