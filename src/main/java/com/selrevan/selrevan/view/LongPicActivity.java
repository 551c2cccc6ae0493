/*
 * Shows the bitmap held in Dialog_Bottom_Home.longBitmap in a zoomable PhotoView, loaded at screen
 * width and at least screen height, and closes when tapped.
 */
package com.selrevan.selrevan.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cc.shinichi.library.tool.LogUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.dialog.Dialog_Bottom_Home;

public class LongPicActivity extends Activity {
    PhotoView imageView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.long_pic);
        imageView = findViewById(R.id.long_image);
        RequestOptions options = new RequestOptions();
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        // longBitmap is read without a check, so it must be set before this activity starts. The
        // height is at least the screen height: on a 1080 by 1920 screen a 5000 px bitmap loads at
        // 1080 by 5000, and a 1200 px one at 1080 by 1920.
        int height = Dialog_Bottom_Home.longBitmap.getHeight();
        if (height<heightPixels){
            height = heightPixels;
        }
        LogUtils.i(widthPixels+"  "+height);
        options.override(widthPixels,height);
        Glide.with(this).load(Dialog_Bottom_Home.longBitmap).apply(options).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
