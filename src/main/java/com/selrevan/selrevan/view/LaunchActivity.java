/*
 * Splash screen that asks the server for a launch ad, with 2-second connect, read and write
 * timeouts. A failed request, a response that does not parse, a non-200 code, missing data or a
 * failed image load all start MainActivity and close the splash at once. Otherwise the first
 * launch1 image is shown and a countdown starts on the skip label. MainActivity opens when the
 * countdown ends, when skip is tapped, or when the ad is tapped; a tapped ad with a link also
 * opens its WebViewActivity. countDownTimer is shared by these paths and is cancelled before
 * leaving the screen, so the timer cannot start MainActivity a second time.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.tool.GsonTools;
import cc.shinichi.library.tool.LogUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.LanuchAd;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 进入程序后 启动页加载门面
 */
public class LaunchActivity extends BaseActivity {

    public static final long MILLISECONDS = 2000;
    @BindView(R.id.launch_img) ImageView launchImg;
    @BindView(R.id.tiaoguo_launch) TextView tiaoguoLaunch;
    private LaunchCountDown countDownTimer;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        ButterKnife.bind(this);
        setWindow();
        OkHttpUtils.post().url("https://backend.example/api/getADs").addParams("Type", "launch")
                .build().readTimeOut(2000).connTimeOut(2000).writeTimeOut(2000)
                .execute(new StringCallback() {
                    //请求失败或2s超时直接跳转到主页并且关闭此页面
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A timeout also arrives here, so the splash waits about two seconds at
                        // most before moving on.
                        finishAndGoMain();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i(response);
                        try {
                            final LanuchAd lanuchAd = GsonTools.getObj(response, LanuchAd.class);
                            // Only the first launch1 entry is used; an empty launch1 list throws
                            // on get(0), and the catch below then goes to the main screen.
                            if (lanuchAd.getCode() == 200 && lanuchAd.getData() != null) {
                                // AType 1 makes the image fill the whole frame with center crop;
                                // other values keep the layout's own sizing.
                                if (lanuchAd.getData().getLaunch1().get(0).getAType() == 1) {
                                    FrameLayout.LayoutParams lp =
                                            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                                    FrameLayout.LayoutParams.MATCH_PARENT);
                                    launchImg.setLayoutParams(lp);
                                    launchImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }
                                // The image is first decoded as a Bitmap into a SimpleTarget, so
                                // the click handler, the countdown and the skip label are set up
                                // only once the image is ready.
                                Glide.with(LaunchActivity.this).asBitmap().load(lanuchAd.getData().getLaunch1().get(0).getAImage()).into(new SimpleTarget<Bitmap>() {
                                    @Override public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        Glide.with(LaunchActivity.this).load(resource).into(launchImg);
                                        launchImg.setOnClickListener(new View.OnClickListener() {
                                            @Override public void onClick(View v) {
                                                // Taps do nothing when the ad has no link. The timer
                                                // is cancelled first so that its onFinish cannot
                                                // start MainActivity again. MainActivity is started
                                                // before WebViewActivity, so the web page opens on
                                                // top of it.
                                                if (!TextUtils.isEmpty(lanuchAd.getData().getLaunch1().get(0).getALink())) {
                                                    if (countDownTimer != null) {
                                                        countDownTimer.cancel();
                                                    }
                                                    finishAndGoMain();
                                                    WebViewActivity.toThisActivity(LaunchActivity.this, lanuchAd.getData().getLaunch1().get(0).getALink(), lanuchAd.getData().getLaunch1().get(0).getUrlType());
                                                }
                                            }
                                        });
                                        // The countdown lasts ACountDown seconds plus 100 ms and
                                        // ticks once a second. For example, ACountDown 3 gives
                                        // 3100 ms, and the label shows 3, 2, 1 as integer division
                                        // turns about 3100, 2100 and 1100 ms into 3, 2 and 1. The
                                        // extra 100 ms keeps the first tick from already dropping
                                        // to 2.
                                        countDownTimer = new LaunchCountDown((lanuchAd.getData().getLaunch1().get(0).getACountDown() * 1000) + 100, 1000);
                                        countDownTimer.start();
                                        tiaoguoLaunch.setVisibility(View.VISIBLE);
                                    }

                                    // If the ad image fails to load, the splash goes straight to
                                    // the main screen, with no countdown or skip label.
                                    @Override public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        finishAndGoMain();
                                    }
                                });
                            } else {
                                finishAndGoMain();
                            }
                        } catch (Exception ignored) {
                            //解析失败直接进入主页
                            finishAndGoMain();
                        }
                    }

                    @Override public void onAfter(int id) {
                        super.onAfter(id);
                    }
                });
        // Skip cancels any running countdown first, so MainActivity is started only once.
        tiaoguoLaunch.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                finishAndGoMain();
            }
        });
    }

    /**
     * Left empty; this activity sets its layout itself in onCreate.
     */
    @Override protected void init() {

    }

    @Override protected void requestTask() {

    }

    @Override protected View setBodyView() {
        return null;
    }

    private void setWindow() {
        //获取window
        View view = getWindow().getDecorView();
        //一个或是多个特定flag所构成的值
        int option;
        //Build.VERSION.SDK_INT系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //布局保持稳定，并延伸到导航栏区域
            option =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            view.setSystemUiVisibility(option);
            //设置状态栏的颜色 透明
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        } else {
            option =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            view.setSystemUiVisibility(option);
        }
        //隐藏actionBar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Finishing right after the start keeps the splash out of the back stack.
     */
    private void finishAndGoMain() {
        startActivity(new Intent(LaunchActivity.this, MainActivity.class));
        finish();
    }

    class LaunchCountDown extends CountDownTimer {

        /**
         * @param millisInFuture 总时间
         * @param countDownInterval 间隔时间
         */
        public LaunchCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining milliseconds to whole seconds for the
            // label.
            String time = String.valueOf((int) (millisUntilFinished / 1000));
            tiaoguoLaunch.setText("跳转(" + time + ")");
        }

        @Override public void onFinish() {
            finishAndGoMain();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending onFinish from starting MainActivity after the splash has
        // been destroyed, for example when the user backs out.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
