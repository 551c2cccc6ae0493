/*
 * Wires WithdrawActivity's views and its withdraw button click, and clears them again on unbind.
 * The constructor looks up each required view by id under the given root and stores it in the
 * activity's field, failing if a view is absent or of the wrong type. The button's clicks go
 * through a debouncing listener to onViewClicked.
 */
package com.selrevan.selrevan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevan.selrevan.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  private View withdrawBtnClickView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    target.withdrawEdtMoney = Utils.findRequiredViewAsType(source, R.id.withdraw_edt_money, "field 'withdrawEdtMoney'", EditText.class);
    target.withdrawEdtNamee = Utils.findRequiredViewAsType(source, R.id.withdraw_edt_name, "field 'withdrawEdtNamee'", EditText.class);
    target.withdrawAlipay = Utils.findRequiredViewAsType(source, R.id.withdraw_alipay, "field 'withdrawAlipay'", EditText.class);
    view = Utils.findRequiredView(source, R.id.withdraw_btn, "field 'withdrawBtn' and method 'onViewClicked'");
    target.withdrawBtn = Utils.castView(view, R.id.withdraw_btn, "field 'withdrawBtn'", Button.class);
    // Kept so unbind can remove the listener.
    withdrawBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.withdrawEdtMoney = null;
    target.withdrawEdtNamee = null;
    target.withdrawAlipay = null;
    target.withdrawBtn = null;

    withdrawBtnClickView.setOnClickListener(null);
    withdrawBtnClickView = null;
  }
}
