/*
 * Fills the six view fields of a CommentAdapter.ViewHolder from an item_comment row and later
 * clears them. The constructor finds each view by id in the source view, checks its type and
 * stores it in the holder. unbind drops the holder reference and nulls every field, and it may run
 * only once per binding.
 */
package com.selrevan.selrevan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevan.selrevan.R;

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentAdapter.ViewHolder target;

  @UiThread
  public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error message.
    target.myCommontHead = Utils.findRequiredViewAsType(source, R.id.my_commont_head, "field 'myCommontHead'", ImageView.class);
    target.myCommontDataTv = Utils.findRequiredViewAsType(source, R.id.my_commont_data_tv, "field 'myCommontDataTv'", TextView.class);
    target.myCommontWho = Utils.findRequiredViewAsType(source, R.id.my_commont_who, "field 'myCommontWho'", TextView.class);
    target.myCommontPic = Utils.findRequiredViewAsType(source, R.id.my_commont_pic, "field 'myCommontPic'", ImageView.class);
    target.commentLike = Utils.findRequiredViewAsType(source, R.id.comment_like, "field 'commentLike'", TextView.class);
    target.myCommontMy = Utils.findRequiredViewAsType(source, R.id.my_commont_my, "field 'myCommontMy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.ViewHolder target = this.target;
    // target is nulled by the first unbind, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myCommontHead = null;
    target.myCommontDataTv = null;
    target.myCommontWho = null;
    target.myCommontPic = null;
    target.commentLike = null;
    target.myCommontMy = null;
  }
}
