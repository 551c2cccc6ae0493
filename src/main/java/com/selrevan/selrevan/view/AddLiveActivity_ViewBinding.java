/*
 * Performs the view lookups that ButterKnife.bind does for AddLiveActivity: the constructor finds
 * each required view under the given root and assigns it to the activity's fields, and unbind
 * clears them again. The one-argument constructor uses the window's decor view as that root.
 */
package com.selrevan.selrevan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevan.selrevan.R;
import com.suke.widget.SwitchButton;

public class AddLiveActivity_ViewBinding implements Unbinder {
  private AddLiveActivity target;

  @UiThread
  public AddLiveActivity_ViewBinding(AddLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLiveActivity_ViewBinding(AddLiveActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtTel = Utils.findRequiredViewAsType(source, R.id.edt_tel, "field 'edtTel'", EditText.class);
    target.edtDetailAddress = Utils.findRequiredViewAsType(source, R.id.edt_detail_address, "field 'edtDetailAddress'", EditText.class);
    target.addliveSwb = Utils.findRequiredViewAsType(source, R.id.addlive_swb, "field 'addliveSwb'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLiveActivity target = this.target;
    // A second unbind is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtName = null;
    target.edtTel = null;
    target.edtDetailAddress = null;
    target.addliveSwb = null;
  }
}
