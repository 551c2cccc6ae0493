/*
 * Connects LiveLongPicActivity's annotated fields to views in its layout and routes clicks on five
 * buttons to its onViewClicked. The constructor looks each id up under a source view, checks its
 * type and assigns the field; for clickable ids it also keeps the view so unbind can detach the
 * listener. unbind clears every field and listener and may run only once.
 */
package com.selrevan.selrevan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevan.selrevan.R;

/**
 * Holds the bound activity until unbind; null marks the bindings as cleared.
 */
public class LiveLongPicActivity_ViewBinding implements Unbinder {
  private LiveLongPicActivity target;

  /**
   * Kept only so unbind can remove the click listeners set on these views.
   */
  private View wenziCancleClick;
  private View wenziOkClick;
  private View livewenziClick;
  private View livesaveClick;
  private View liveshareClick;

  @UiThread
  public LiveLongPicActivity_ViewBinding(LiveLongPicActivity target) {
    // Uses the window's decor view as the source, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveLongPicActivity_ViewBinding(final LiveLongPicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing or of another type; the
    // quoted text names the field in that error.
    target.liveLongLin = Utils.findRequiredViewAsType(source, R.id.live_long_lin, "field 'liveLongLin'", LinearLayout.class);
    target.liveLongScroll = Utils.findRequiredViewAsType(source, R.id.live_long_scroll, "field 'liveLongScroll'", ScrollView.class);
    target.liveEditWenzi = Utils.findRequiredViewAsType(source, R.id.live_edit_wenzi, "field 'liveEditWenzi'", EditText.class);
    // Each clickable view is looked up once, then cast for the field and reused as the listener
    // host, so field and listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.wenzi_cancle, "field 'wenziCancle' and method 'onViewClicked'");
    target.wenziCancle = Utils.castView(view, R.id.wenzi_cancle, "field 'wenziCancle'", ImageView.class);
    wenziCancleClick = view;
    // Each listener passes the clicked view to onViewClicked, which tells the buttons apart by id;
    // the debouncing base ignores a click that arrives while an earlier one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.wenzi_ok, "field 'wenziOk' and method 'onViewClicked'");
    target.wenziOk = Utils.castView(view, R.id.wenzi_ok, "field 'wenziOk'", ImageView.class);
    wenziOkClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.bootomLinWenzi = Utils.findRequiredViewAsType(source, R.id.bootom_lin_wenzi, "field 'bootomLinWenzi'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.livewenzi, "field 'livewenzi' and method 'onViewClicked'");
    target.livewenzi = Utils.castView(view, R.id.livewenzi, "field 'livewenzi'", ImageView.class);
    livewenziClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.livesave, "field 'livesave' and method 'onViewClicked'");
    target.livesave = Utils.castView(view, R.id.livesave, "field 'livesave'", ImageView.class);
    livesaveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.liveshare, "field 'liveshare' and method 'onViewClicked'");
    target.liveshare = Utils.castView(view, R.id.liveshare, "field 'liveshare'", ImageView.class);
    liveshareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.bootomLinMain = Utils.findRequiredViewAsType(source, R.id.bootom_lin_main, "field 'bootomLinMain'", LinearLayout.class);
    target.wenziScBtom = Utils.findRequiredViewAsType(source, R.id.wenzi_sc_btom, "field 'wenziScBtom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveLongPicActivity target = this.target;
    // A second unbind throws instead of working on released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above trips on any later call.
    this.target = null;

    target.liveLongLin = null;
    target.liveLongScroll = null;
    target.liveEditWenzi = null;
    target.wenziCancle = null;
    target.wenziOk = null;
    target.bootomLinWenzi = null;
    target.livewenzi = null;
    target.livesave = null;
    target.liveshare = null;
    target.bootomLinMain = null;
    target.wenziScBtom = null;

    // Detaches each listener so the views no longer reach the activity, then drops the stored
    // view.
    wenziCancleClick.setOnClickListener(null);
    wenziCancleClick = null;
    wenziOkClick.setOnClickListener(null);
    wenziOkClick = null;
    livewenziClick.setOnClickListener(null);
    livewenziClick = null;
    livesaveClick.setOnClickListener(null);
    livesaveClick = null;
    liveshareClick.setOnClickListener(null);
    liveshareClick = null;
  }
}
