/*
 * Shows a publish menu with three entries and a rotating close button, sending the user to a
 * publishing screen or to login. onCreate inflates the layout, sets up the status bar and hides
 * the action bar, then initView starts the entry animations and points all four image views at
 * onClick. Each entry checks APP.mApp.getLoginIfo(): a non-null value opens the matching
 * publishing activity, null opens LoginActivity, and the menu finishes in both cases so it does
 * not stay under the next screen.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.selrevan.selrevan.R;
import com.selrevan.selrevan.interfa.APP;

public class PopActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * hu, syh and tp are the three publishing entries and back closes the menu; all four share the
     * one onClick below, which switches on the view id.
     */
    private ImageView hu,syh,tp,back;
    private boolean btn = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop);
        setWindow();
        initView();
    }

    private void initView() {
        hu = (ImageView) findViewById(R.id.ima_fabu_hb);
        syh = (ImageView) findViewById(R.id.ima_fabu_syh);
        tp = (ImageView) findViewById(R.id.ima_fabu_tp);
        back = (ImageView) findViewById(R.id.fabu_back);
        // setFillAfter keeps each view at the end state of its animation instead of snapping back
        // when the animation ends.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotaterepeat);
        animation.setFillAfter(true);
        back.startAnimation(animation);
        Animation translateAnimation = AnimationUtils.loadAnimation(this, R.anim.tran_next_enter);
        translateAnimation.setFillAfter(true);
        tp.startAnimation(translateAnimation);



        hu.setOnClickListener(this);
        syh.setOnClickListener(this);
        tp.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    private void setWindow() {
        //透明状态栏
        View decorView = getWindow().getDecorView();
        // From Lollipop the content is laid out under a transparent status bar with the
        // light-status-bar flag; older versions only get fullscreen layout with stable insets,
        // since setStatusBarColor does not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
        }
        getSupportActionBar().hide();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ima_fabu_hb:
                if (APP.mApp.getLoginIfo() != null) {
                    startActivity(new Intent(this,PictorialActivity1.class));
                    finish();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }

                break;
            case R.id.ima_fabu_syh:
                if (APP.mApp.getLoginIfo() != null) {
                    startActivity(new Intent(this,PhotoGraphyActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }
                break;
            case R.id.ima_fabu_tp:
                if (APP.mApp.getLoginIfo() != null) {
                    startActivity(new Intent(this,SendPictureActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }

                break;
            case R.id.fabu_back:
                // The second rotation starts and the activity finishes in the same step, so the
                // menu closes without waiting for the animation to play out.
                Animation translateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotaterepeat2);
                translateAnimation.setFillAfter(true);
                back.startAnimation(translateAnimation);
                finish();
                break;
        }
    }

}
