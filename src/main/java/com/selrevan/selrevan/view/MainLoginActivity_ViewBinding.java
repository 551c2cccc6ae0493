/*
 * Binds MainLoginActivity's three views and routes their clicks to onViewClicked, then undoes both
 * on unbind. The constructor looks up each view by id under the given root, casts it into the
 * activity's field and keeps its own reference so unbind can remove the listener later. unbind may
 * be called once; a second call throws.
 */
package com.selrevan.selrevan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevan.selrevan.R;

public class MainLoginActivity_ViewBinding implements Unbinder {
    private MainLoginActivity target;

    private View mainLoginWeixinView;
    private View mainPhoneLoginView;
    private View textHttpView;

    @UiThread
    public MainLoginActivity_ViewBinding(MainLoginActivity target) {
        // Uses the decor view as the root, so the lookup searches the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainLoginActivity_ViewBinding(final MainLoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the id is absent, and castView
        // does the same if the view is not of the field's type.
        view = Utils.findRequiredView(source, R.id.main_login_weixin, "field 'mainLoginWeixin' and method 'onViewClicked'");
        target.mainLoginWeixin = Utils.castView(view, R.id.main_login_weixin, "field 'mainLoginWeixin'", ImageView.class);
        mainLoginWeixinView = view;
        // DebouncingOnClickListener ignores taps that arrive before the previous click has been
        // cleared, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_phone_login, "field 'mainPhoneLogin' and method 'onViewClicked'");
        target.mainPhoneLogin = Utils.castView(view, R.id.main_phone_login, "field 'mainPhoneLogin'", ImageView.class);
        mainPhoneLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_http, "field 'textHttp' and method 'onViewClicked'");
        target.textHttp = Utils.castView(view, R.id.text_http, "field 'textHttp'", TextView.class);
        textHttpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainLoginActivity target = this.target;
        // The target is cleared first, so a second unbind finds null and throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainLoginWeixin = null;
        target.mainPhoneLogin = null;
        target.textHttp = null;

        // Listeners are removed and the views dropped so nothing here keeps the activity reachable
        // after unbind.
        mainLoginWeixinView.setOnClickListener(null);
        mainLoginWeixinView = null;
        mainPhoneLoginView.setOnClickListener(null);
        mainPhoneLoginView = null;
        textHttpView.setOnClickListener(null);
        textHttpView = null;
    }
}
