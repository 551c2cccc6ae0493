/*
 * Connects CompetitionInfoActivity's @BindView fields to views found by id under a root view, and
 * routes taps on the area row to onViewClicked. unbind reverses this by clearing the fields and
 * the row's listener, and it may run only once per binding.
 */
package com.selrevan.selrevan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevan.selrevan.R;

public class CompetitionInfoActivity_ViewBinding implements Unbinder {
  private CompetitionInfoActivity target;

  private View competitionAreaView;

  @UiThread
  public CompetitionInfoActivity_ViewBinding(CompetitionInfoActivity target) {
    // With only the activity given, the search root is its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompetitionInfoActivity_ViewBinding(final CompetitionInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so a layout lacking any of these views cannot bind.
    target.competitionName = Utils.findRequiredViewAsType(source, R.id.competition_name, "field 'competitionName'", EditText.class);
    target.competitionIdcard = Utils.findRequiredViewAsType(source, R.id.competition_idcard, "field 'competitionIdcard'", EditText.class);
    target.competitionPhone = Utils.findRequiredViewAsType(source, R.id.competition_phone, "field 'competitionPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.competition_area, "field 'competitionArea' and method 'onViewClicked'");
    target.competitionArea = Utils.castView(view, R.id.competition_area, "field 'competitionArea'", LinearLayout.class);
    // Kept so unbind can remove the click listener set below.
    competitionAreaView = view;
    // The debouncing listener ignores further taps until the current one has been handled, so a
    // quick double tap opens a single picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.competitionDetailArea = Utils.findRequiredViewAsType(source, R.id.competition_detail_area, "field 'competitionDetailArea'", EditText.class);
    target.competitionAreaTv = Utils.findRequiredViewAsType(source, R.id.competition_area_tv, "field 'competitionAreaTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompetitionInfoActivity target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.competitionName = null;
    target.competitionIdcard = null;
    target.competitionPhone = null;
    target.competitionArea = null;
    target.competitionDetailArea = null;
    target.competitionAreaTv = null;

    competitionAreaView.setOnClickListener(null);
    competitionAreaView = null;
  }
}
