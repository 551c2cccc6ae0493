/*
 * Shows the user's two balances as tabs, filled from a single POST to the integration-record
 * endpoint. initView reads the stored Ucode and sends the request; onResponse copies the
 * integration and available-cash values into tubei and money and only then calls setViewpager,
 * which creates one fragment per value, hands it that value in a Bundle, and attaches the pager to
 * the tabs. Both a network error and a parse failure end in a failure toast.
 */
package com.selrevan.selrevan.view;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cc.shinichi.library.utils.SharedPreferencesUtils;

import com.google.gson.Gson;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.MyFragmentPagerAdapter;
import com.selrevan.selrevan.bean.BeanMoneycount;
import com.selrevan.selrevan.fragment.FragmentMoney;
import com.selrevan.selrevan.fragment.FragmentTubei;
import com.selrevan.selrevan.utils.CustomViewPager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PropertyActivity extends BaseActivity {
    private TabLayout tab;
    private CustomViewPager vp;
    private String path = "https://api.photoshare.example";
    private String pathMoney = "/api/getIntegrationRecord";
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> strings = new ArrayList<>();
    private MyFragmentPagerAdapter tabAdapter;
    /**
     * Ucode is the stored user code, empty if none; tubei and money are set in onResponse before
     * setViewpager reads them.
     */
    private String Ucode, tubei, money;
    private Handler handler = new Handler();
    /**
     * Tab titles; setViewpager adds the fragments in this same order, so the first tab is paired
     * with the integration value and the second with the cash value.
     */
    private String[] titles = {"图贝", "余额"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property);
        setWindow();
        initView();
    }

    private void initView() {
        Ucode = (String) SharedPreferencesUtils.getParam(this, "Ucode", "");
        tab = (TabLayout) findViewById(R.id.property_tab);
        vp = (CustomViewPager) findViewById(R.id.property_vp);
        // The pager is built only after a response parses. A failed request leaves the tabs and
        // pages empty, and onError tells the user.
        getUserMoneycount();
        findViewById(R.id.property_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getUserMoneycount() {
        // The only parameter sent is UCode.
        OkHttpUtils.post().url(path + pathMoney)
                .addParams("UCode", Ucode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(PropertyActivity.this, "加载失败", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Null data makes getData() throw. This is caught, logged and shown here, and
                        // setViewpager is then never reached.
                        try {
                            Gson gson = new Gson();
                            BeanMoneycount bean = gson.fromJson(response, BeanMoneycount.class);
                            tubei = bean.getData().getIntegration();
                            money = bean.getData().getAvailableCash();
                            setViewpager();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The stack trace is copied into a string so it goes into one log
                            // entry.
                            Writer writer = new StringWriter();
                            PrintWriter printWriter = new PrintWriter(writer,true);
                            e.printStackTrace(printWriter);
                            String str = writer.toString();
                            Log.e("这是json错误信息", str);
                            Toast.makeText(PropertyActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Each value reaches its fragment in a Bundle under the key "tubei" or "money". The method
     * appends to fragments and strings, so it depends on running once per activity; a second call
     * would add a second pair.
     */
    private void setViewpager() {
        Bundle bundle = new Bundle();
        bundle.putString("tubei", tubei);
        FragmentTubei fragmentTubei = new FragmentTubei();
        fragments.add(fragmentTubei);
        fragmentTubei.setArguments(bundle);
        Bundle bundle1 = new Bundle();
        bundle1.putString("money", money);
        FragmentMoney fragmentMoney = new FragmentMoney();
        fragmentMoney.setArguments(bundle1);
        fragments.add(fragmentMoney);
        for (int i = 0; i < titles.length; i++) {
            strings.add(titles[i]);
        }

        tabAdapter = new MyFragmentPagerAdapter(fragments, titles, getSupportFragmentManager());
        vp.setAdapter(tabAdapter);
        tab.setupWithViewPager(vp);
    }

    private void setWindow() {
        //透明状态栏
        View decorView = getWindow().getDecorView();

        // Transparent status bar over the content from Lollipop, fullscreen stable layout on older
        // versions; the action bar is hidden in both cases.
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
}
