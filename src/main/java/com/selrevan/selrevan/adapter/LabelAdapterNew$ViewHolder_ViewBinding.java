/*
 * Wires the four views of a LabelAdapterNew.ViewHolder to its fields by id when the holder is
 * bound with ButterKnife, and sets them back to null on unbind. Every lookup is required: a
 * missing id or a view of another type throws at bind time, and the message names the field.
 */
package com.selrevan.selrevan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevan.selrevan.R;
import com.selrevan.selrevan.utils.AnimationImage;

public class LabelAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  private LabelAdapterNew.ViewHolder target;

  @UiThread
  public LabelAdapterNew$ViewHolder_ViewBinding(LabelAdapterNew.ViewHolder target, View source) {
    this.target = target;

    target.itemLabelImg = Utils.findRequiredViewAsType(source, R.id.item_label_img, "field 'itemLabelImg'", ImageView.class);
    target.ltemLabelSel = Utils.findRequiredViewAsType(source, R.id.ltem_label_sel, "field 'ltemLabelSel'", AnimationImage.class);
    target.itemLabelLin = Utils.findRequiredViewAsType(source, R.id.item_label_lin, "field 'itemLabelLin'", RelativeLayout.class);
    target.itemLabelTv = Utils.findRequiredViewAsType(source, R.id.item_label_tv, "field 'itemLabelTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelAdapterNew.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLabelImg = null;
    target.ltemLabelSel = null;
    target.itemLabelLin = null;
    target.itemLabelTv = null;
  }
}
