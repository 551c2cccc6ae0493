/*
 * Common activity base: onCreate registers the activity with APP.mApp, hides the action bar,
 * inflates base_activity with its title bar, places the subclass body in base_body, and then runs
 * the init and requestTask hooks in that order. onDestroy unregisters it, so the app-wide list
 * holds only live activities.
 */
package com.selrevan.selrevan.Base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.BeanLogin;
import com.selrevan.selrevan.customview.TitleLayout;
import com.selrevan.selrevan.interfa.APP;

import butterknife.ButterKnife;

/**
 * Activity with the title bar (titlelayout) above the body returned by setBodyView. Subclasses
 * whose setBodyView returns null set their own content view after super.onCreate.
 */
public class BaseActivity extends AppCompatActivity {
    protected Activity mContext;
    protected TitleLayout titlelayout;
    protected LayoutInflater layoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        layoutInflater = LayoutInflater.from(this);
        // Paired with removeActivity in onDestroy; an override of onDestroy must call super to
        // keep the pair.
        APP.mApp.addActivity(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.base_activity);
        titlelayout = findViewById(R.id.titlelayout);
        // Called once, inside onCreate, so subclass fields set in its own onCreate after super are
        // not yet assigned here.
        View body = setBodyView();
        if (body != null) {
            FrameLayout bodyLayout = findViewById(R.id.base_body);
            bodyLayout.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Binding runs only after the body is attached so its views can be found; a subclass
            // with a null body binds nothing here.
            ButterKnife.bind(this);
        }
        // Both hooks run inside super.onCreate, so with a null body they run before the subclass
        // sets its own content view and must not look up its views.
        init();
        requestTask();
    }

    @Override
    protected void onDestroy() {
        APP.mApp.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 页面主体，null时子类自己setContentView
     */
    protected View setBodyView() {
        return null;
    }

    protected void init() {
    }

    protected void requestTask() {
    }

    /**
     * 点击位置是否在获得焦点的输入框之外（子类据此收起软键盘）
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Any view that is not an EditText, including null, gives false.
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            // Compares the touch point with the field's box in window coordinates: a field at x 40
            // and 200 wide gives true for x 250 and false for x 100.
            return event.getX() < location[0] || event.getX() > location[0] + v.getWidth()
                    || event.getY() < location[1] || event.getY() > location[1] + v.getHeight();
        }
        return false;
    }

    public BeanLogin.DataBean getLoginIfo() {
        // Delegates to the app object, so every activity sees the same login data.
        return APP.mApp.getLoginIfo();
    }
}
