/*
 * Fills PhotoCompetionFragment's commonRecycle and commonRefresh fields from the given root view,
 * type-checked against common_recycle and common_refresh. unbind nulls both fields and releases
 * the fragment.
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

public class PhotoCompetionFragment_ViewBinding implements Unbinder {
    private PhotoCompetionFragment target;

    @UiThread
    public PhotoCompetionFragment_ViewBinding(PhotoCompetionFragment target, View source) {
        this.target = target;
        // A missing or wrongly typed view makes this lookup throw, and the message names the
        // field.
        target.commonRecycle = Utils.findRequiredViewAsType(source, R.id.common_recycle, "field 'commonRecycle'", RecyclerView.class);
        target.commonRefresh = Utils.findRequiredViewAsType(source, R.id.common_refresh, "field 'commonRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoCompetionFragment target = this.target;
        // The target is cleared below, so a second unbind fails here instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonRecycle = null;
        target.commonRefresh = null;
    }
}
