/*
 * Fills the five view fields of a PGAdapter.ViewHolder from a row view and later clears them. The
 * constructor looks each view up by id with Utils.findRequiredViewAsType, which throws if the id
 * is absent or the view has another type, using the quoted field name in its message. unbind nulls
 * the same fields and drops the held target.
 */
package com.selrevan.selrevan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevan.selrevan.R;

public class PGAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses the null as its "already cleared" marker.
   */
  private PGAdapter.ViewHolder target;

  @UiThread
  public PGAdapter$ViewHolder_ViewBinding(PGAdapter.ViewHolder target, View source) {
    this.target = target;

    target.photoImg = Utils.findRequiredViewAsType(source, R.id.photo_img, "field 'photoImg'", ImageView.class);
    target.addImgLayout = Utils.findRequiredViewAsType(source, R.id.add_img_layout, "field 'addImgLayout'", LinearLayout.class);
    target.itemSendpEt = Utils.findRequiredViewAsType(source, R.id.item_sendp_et, "field 'itemSendpEt'", EditText.class);
    target.itemSendpTuod = Utils.findRequiredViewAsType(source, R.id.item_sendp_tuod, "field 'itemSendpTuod'", ImageView.class);
    target.itemImageDel = Utils.findRequiredViewAsType(source, R.id.item_image_del, "field 'itemImageDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PGAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoImg = null;
    target.addImgLayout = null;
    target.itemSendpEt = null;
    target.itemSendpTuod = null;
    target.itemImageDel = null;
  }
}
