package com.selrevan.selrevan.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that reports every tap through onTapClick and a second tap that comes soon
 * after the first through onDoubleClick as well (used to scroll a page back to its top).
 */
public class DoubleClickBackToContentTopListener implements View.OnClickListener {
    private static final long DOUBLE_TAP_TIME = 300;
    private IBackToContentTopView backToContentTopView;
    private long lastClickTime = 0;

    public DoubleClickBackToContentTopListener(IBackToContentTopView backToContentTopView) {
        this.backToContentTopView = backToContentTopView;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        backToContentTopView.onTapClick(v);
        if (lastClickTime > 0 && now - lastClickTime < DOUBLE_TAP_TIME) {
            lastClickTime = 0;
            backToContentTopView.onDoubleClick(v);
        } else {
            lastClickTime = now;
        }
    }

    public interface IBackToContentTopView {
        void onDoubleClick(View view);

        default void onTapClick(View view) {
        }
    }
}
