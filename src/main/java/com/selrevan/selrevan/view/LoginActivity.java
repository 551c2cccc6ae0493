/*
 * Hosts the login and register pages in a two-page pager and keeps a pair of tab indicators in
 * step with the page shown. Pages change either by swiping, handled in onPageSelected, or by
 * tapping the tab rows in onClick; both paths show log for page 0 and reg for page 1. Activity
 * results are also forwarded to UMShareAPI.
 */
package com.selrevan.selrevan.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selrevan.selrevan.R;
import com.selrevan.selrevan.fragment.FragmentLogin;
import com.selrevan.selrevan.fragment.FragmentRegister;
import com.selrevan.selrevan.utils.CustomViewPager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView back;
    private LinearLayout login, register;
    private ImageView log, reg;
    private CustomViewPager vp;
    private FragAdapter adapter;
    /**
     * Filled once in initView with the login page at index 0 and the register page at index 1;
     * FragAdapter serves pages straight from it.
     */
    private List<Fragment> fraglist = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setWindow();
        initView();
    }

    /**
     * Convenience launcher for this screen; it passes no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        vp = (CustomViewPager) findViewById(R.id.login_vp);
        login = (LinearLayout) findViewById(R.id.login_tv);
        back = (ImageView) findViewById(R.id.login_back);
        register = (LinearLayout) findViewById(R.id.register_tv);
        log = (ImageView) findViewById(R.id.log);
        reg = (ImageView) findViewById(R.id.reg);

        back.setOnClickListener(this);
        log.setOnClickListener(this);
        reg.setOnClickListener(this);
        register.setOnClickListener(this);
        login.setOnClickListener(this);
        fraglist.add(new FragmentLogin());
        fraglist.add(new FragmentRegister());

        adapter = new FragAdapter(getSupportFragmentManager());
        // The fragments are added to fraglist before the adapter is set, so getCount is already 2
        // when the pager first asks.
        vp.setAdapter(adapter);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // Only indexes 0 and 1 exist, so the two branches cover every page.
                if (i == 0) {
                    log.setVisibility(View.VISIBLE);
                    reg.setVisibility(View.GONE);
                } else if (i == 1) {
                    log.setVisibility(View.GONE);
                    reg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {


            }

        });
    }

    //透明状态栏，隐藏标题栏
    private void setWindow() {
        View view = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getSupportActionBar().hide();
    }

    @Override
    public void onClick(View view) {
        // Tapping a tab row sets the page and the indicators directly; setCurrentItem also fires
        // onPageSelected when the page actually changes, and that sets the same visibility.
        switch (view.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.login_tv:
                vp.setCurrentItem(0);
                log.setVisibility(View.VISIBLE);
                reg.setVisibility(View.GONE);
                break;
            case R.id.register_tv:

                vp.setCurrentItem(1);
                log.setVisibility(View.GONE);
                reg.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only for a position with no fragment in the
     * FragmentManager yet, and here it returns the prebuilt instance instead of creating one.
     */
    class FragAdapter extends FragmentPagerAdapter {

        public FragAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fraglist.get(i);
        }

        @Override
        public int getCount() {
            return fraglist.size();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, then the same result goes to UMShareAPI so an SDK authorization
        // launched from this screen or its fragments receives its reply.
        super.onActivityResult(requestCode, resultCode, data);
        //友盟授权
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
