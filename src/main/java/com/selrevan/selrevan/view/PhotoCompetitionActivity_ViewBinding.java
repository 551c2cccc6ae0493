/*
 * Binds the views of a PhotoCompetitionActivity to its fields. The constructor finds five required
 * views under a source view, casts each one and assigns it, and gives the participate button a
 * debounced listener that calls onViewClicked. unbind nulls every field, detaches that listener,
 * and may run only once.
 */
package com.selrevan.selrevan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevan.selrevan.R;

public class PhotoCompetitionActivity_ViewBinding implements Unbinder {
  private PhotoCompetitionActivity target;

  /**
   * Holds the participate button's view so that unbind can still remove its listener after the
   * activity's field is nulled.
   */
  private View view7f0800d7;

  @UiThread
  public PhotoCompetitionActivity_ViewBinding(PhotoCompetitionActivity target) {
    // Searches from the window's decor view, which covers the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoCompetitionActivity_ViewBinding(final PhotoCompetitionActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws when source has no view with this id; the description names the field and the method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.btn_participating, "field 'btnParticipating' and method 'onViewClicked'");
    target.btnParticipating = Utils.castView(view, R.id.btn_participating, "field 'btnParticipating'", Button.class);
    view7f0800d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.worksCountTv = Utils.findRequiredViewAsType(source, R.id.works_count_tv, "field 'worksCountTv'", TextView.class);
    target.photoCompetionTab = Utils.findRequiredViewAsType(source, R.id.photo_competion_tab, "field 'photoCompetionTab'", TabLayout.class);
    target.photocompetionVp = Utils.findRequiredViewAsType(source, R.id.photocompetion_vp, "field 'photocompetionVp'", ViewPager.class);
    target.idContainer = Utils.findRequiredViewAsType(source, R.id.id_container, "field 'idContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoCompetitionActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here, before it can touch fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnParticipating = null;
    target.worksCountTv = null;
    target.photoCompetionTab = null;
    target.photocompetionVp = null;
    target.idContainer = null;

    view7f0800d7.setOnClickListener(null);
    view7f0800d7 = null;
  }
}
