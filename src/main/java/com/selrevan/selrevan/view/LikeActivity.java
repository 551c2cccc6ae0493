/*
 * Screen showing a vertical list backed by LikeAdapter under a transparent status bar. The adapter
 * gets only the context, and this class loads and passes no data to it. It registers itself as a
 * click listener type, but its onClick does nothing.
 */
package com.selrevan.selrevan.view;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.LikeAdapter;

public class LikeActivity extends BaseActivity implements View.OnClickListener
{
    private RecyclerView rv;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_like);
        setWindow();
        initView();
    }

    private void initView()
    {
        // The layout was set in onCreate, so like_rv can be found here.
        rv = (RecyclerView) findViewById(R.id.like_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new LikeAdapter(this));
    }

    private void setWindow() {
        View view = getWindow().getDecorView();
        int option;
        // API 21 and up get dark status icons over a transparent status bar; older versions only
        // lay content out fullscreen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            view.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }else {
            option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            view.setSystemUiVisibility(option);

        }
        getSupportActionBar().hide();
    }

    @Override
    public void onClick(View v)
    {

    }
}
