/*
 * Shows another user's profile page: the target user's code arrives as the "TUcode" extra set by
 * start, and the signed-in user's code is read from APP. initView binds the header views and fires
 * one POST whose parsed BeanMaster fills the counters, name, avatar, famous badge, follow icon and
 * membership badge. It then builds six tabs, each given the target code. The response stores the
 * DataBean in data and its UCode in hcode, which the fans and follows clicks and the chat button
 * read later. Until that response arrives, those lists get a null code and chat does nothing.
 */
package com.selrevan.selrevan.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.tool.LogUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.MyFragmentPagerAdapter;
import com.selrevan.selrevan.adapter.prettypic.BeanMaster;
import com.selrevan.selrevan.fragment.FragmentMineBankTab;
import com.selrevan.selrevan.fragment.FragmentMineHeadlineTab;
import com.selrevan.selrevan.fragment.FragmentMinePhotoTab;
import com.selrevan.selrevan.fragment.FragmentMinePictorialTab;
import com.selrevan.selrevan.fragment.FragmentMineTab;
import com.selrevan.selrevan.fragment.FragmentTab;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.CustomViewPager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Registered as the click listener for back, follow, chat and both counters; onClick tells them
 * apart by view id.
 */
public class MasterHpageActivity extends BaseActivity implements View.OnClickListener{

    private List<String> strings = new ArrayList<>();
    private TabLayout tab;
    private CustomViewPager vp;
    private List<Fragment> fragments = new ArrayList<>();
    private MyFragmentPagerAdapter tabAdapter;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout appBarLayout;
    private ImageView gz;
    private TextView piccount;
    private TextView hzcount;
    private TextView fscount;
    private TextView gzcount;
    private TextView name;
    private ImageView head;
    /**
     * Code of the user whose page is shown, taken from the intent extra; compared with Ucode to
     * detect the viewer's own page.
     */
    private String TUcode;
    /**
     * Signed-in user's code; the follow click treats an empty value as not logged in.
     */
    private String Ucode;
    private Intent intentFans;
    /**
     * UCode returned by the server, passed to the fans and follows lists; null until the profile
     * response has been parsed.
     */
    private String hcode;
    /**
     * The profile endpoint is formed as path + path_his.
     */
    private String path = "https://api.example";
private String path_his = "/api/getUserByUCode";
    /**
     * Last parsed profile; getChat checks it for null because it is only set inside the
     * asynchronous response.
     */
    private BeanMaster.DataBean data;
    private ImageView master;
    private ImageView lt;
private ImageView vip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView, since findViewById returns null when no
        // content view exists.
        setContentView(R.layout.activity_master_hpage);

        setWindow();
        initView();
    }

    public static void start(Context context, String tuCode) {
        Intent intent = new Intent(context,MasterHpageActivity.class);
        // The extra key must match the one initView reads back.
        intent.putExtra("TUcode",tuCode);
        context.startActivity(intent);
    }

    private void initView() {
        TUcode = getIntent().getStringExtra("TUcode");
        Ucode = APP.getUcode(mContext);
        appBarLayout = findViewById(R.id.appbar_layout);
        collapsingToolbarLayout = findViewById(R.id.collapsingToolbar);
        tab = findViewById(R.id.master_hpage_tab);
        vp = findViewById(R.id.master_hpage_vp);

vip = findViewById(R.id.hpage_vipType);
        ImageView back = findViewById(R.id.hpage_back);
        back.setOnClickListener(this);
        gz = findViewById(R.id.hpage_gzimg);
        lt = findViewById(R.id.hpage_lt);
        head = findViewById(R.id.hpage_head);
        master = findViewById(R.id.hpage_master);
        gzcount = findViewById(R.id.hpage_gz);
        fscount = findViewById(R.id.hpage_fs);
        hzcount = findViewById(R.id.hpage_hz);
        piccount = findViewById(R.id.hpage_pic);
        name = findViewById(R.id.hpage_name);
        fscount.setOnClickListener(this);
        gzcount.setOnClickListener(this);
        lt.setOnClickListener(this);

        // The request is asynchronous, so setViewpager below builds the tabs without waiting for
        // the profile.
        getUsermsg( Ucode);
        gz.setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, a null outline stops the app bar from casting its elevation shadow,
            // while the collapsing toolbar's rectangle outline lets it cast one.
            appBarLayout.setOutlineProvider(null);
            collapsingToolbarLayout.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
        setViewpager();
    }

    /**
     * 获取userMSG
     * @param Ucode
     */
    private void getUsermsg(String Ucode) {
        // The loading dialog opened here is dismissed in onError and in onAfter, which the library
        // calls after a response or an error.
        APP.mApp.showDialog(this);
        // Sends the viewed user as TUcode and the viewer as FUcode, the viewer also letting the
        // server report whether it is already followed.
        OkHttpUtils.post().url(path+path_his).addParams("TUcode",TUcode).addParams("FUcode",Ucode).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
              APP.mApp.dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                try {
                    // Malformed JSON, or any exception while updating views, is caught below,
                    // leaving whatever views were already set.
                    BeanMaster bean = new Gson().fromJson(response, BeanMaster.class);
                    // A response without data leaves the page unchanged; the dialog is still
                    // dismissed by onAfter.
                    if (bean.getData() != null) {
                         data = bean.getData();
                         hcode=data.getUCode();
                        fscount.setText(data.getFansCount());
                        gzcount.setText(data.getAttenCount());
                        hzcount.setText(data.getBestCount());
                        piccount.setText(data.getPhotoCount());
                        name.setText(data.getNickName());
                        // A null flag leaves the master badge hidden; the constant-first equals
                        // never throws.
                        if ("1".equals(data.getIsFamous())){
                            master.setVisibility(View.VISIBLE);
                        }
                        // On one's own page the follow and chat buttons are hidden.
                        if (TUcode.equals(Ucode)){
                            gz.setVisibility(View.GONE);
                            lt.setVisibility(View.GONE);
                        }
                        // Glide is bound to this activity so the avatar load follows its
                        // lifecycle.
                        Glide.with(MasterHpageActivity.this).load(data.getUserHead()).into(head);
                        // "1" swaps in the followed icon; otherwise the layout's default icon
                        // stays.
                        if (data.getIsAttention().equals("1")){
                            gz.setImageResource(R.mipmap.mokuai2);
                        }
                        // Cert types C, B and A each pick one membership badge; any other value,
                        // including null, hides the badge.
                        if("C".equals(data.getCertType())){
                            vip.setImageResource(R.mipmap.putonghuiyuan);
                        }else if("B".equals(data.getCertType())){
                            vip.setImageResource(R.mipmap.gaojihuiyuan);
                        }else if("A".equals(data.getCertType())){
                            vip.setImageResource(R.mipmap.zuanshihuiyuan);
                        }else {
                            vip.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The stack trace is written into a string so the full trace reaches Logcat
                    // under one tag.
                    StringWriter errors = new StringWriter();
                    e.printStackTrace(new PrintWriter(errors, true));
                    Log.e("这是json错误信息",errors.toString());

                }

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
               APP.mApp.dismissDialog();
            }
        });
    }

    /**
     * Six tab titles; the adapter pairs them with fragments by index, so their order must match
     * the fragments added in setViewpager.
     */
    private String[] str = {"TA的微摄", "图头条", "摄影号", "图片银行", "推荐", "画报"};

    private void setViewpager() {
        for (int i = 0; i < str.length; i++) {
            strings.add(str[i]);
        }
        // The second argument equals the tab position, "0" here and "4" for the recommended tab
        // below.
        fragments.add(FragmentMineTab.newInstance(TUcode, "0"));
        fragments.add(FragmentMineHeadlineTab.newInstance(TUcode));
        fragments.add(FragmentMinePhotoTab.newInstance(TUcode));
        fragments.add(FragmentMineBankTab.newInstance(TUcode));
        fragments.add(FragmentMineTab.newInstance(TUcode, "4"));
        fragments.add(FragmentMinePictorialTab.newInstance(TUcode));
        // Both str and fragments hold six entries, one title per page.
        tabAdapter = new MyFragmentPagerAdapter(fragments, str, getSupportFragmentManager());
        vp.setAdapter(tabAdapter);
        //设置TabLayout和ViewPager联动
        tab.setupWithViewPager(vp);
    }

    //设置状态栏
    private void setWindow() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Dark status bar icons over a transparent bar; below API 21 only the stable-layout
            // flag is set and the bar colour is left alone.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Hides the support action bar so only the layout's own header shows.
        getSupportActionBar().hide();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hpage_back:
                finish();
                break;
            case R.id.hpage_gzimg:
                // Following needs both a target code and a signed-in viewer; otherwise the login
                // screen opens and nothing is sent.
                if (TUcode==null||TextUtils.isEmpty(Ucode)){
                    startActivity(new Intent(this,LoginActivity.class));
                    return;
                }
                FragmentTab.guanzhu(mContext, TUcode, new FragmentTab.OnSuccess() {
                    @Override
                    public void onsuccess(String str) {
                        // The callback string "1" shows the followed icon; any other value shows
                        // the unfollowed master_gz icon.
                        if ("1".equals(str)) {
                            gz.setImageResource(R.mipmap.mokuai2);
                        } else {
                            gz.setImageResource(R.mipmap.master_gz);
                        }

                    }
                });
                break;
            case R.id.hpage_fs:
                intentFans = new Intent(this, FansListActivity.class);
                // Type "1" opens the fans list and type "2" below the follows list, both for the
                // code returned by the server.
                intentFans.putExtra("type", "1");
                intentFans.putExtra("ucode", hcode);
                startActivity(intentFans);
                break;
            case R.id.hpage_gz:
                intentFans = new Intent(this, FansListActivity.class);
                intentFans.putExtra("type", "2");
                intentFans.putExtra("ucode", hcode);
                startActivity(intentFans);
                break;
            case  R.id.hpage_lt:
                // Chat needs login info; without it the login screen opens.
                if (APP.mApp.getLoginIfo()!=null){
                    getChat();
                }else {
                    startActivity(new Intent(this,LoginActivity.class));
                }
break;
        }
    }

    /**
     * 打开与该用户的私聊
     */
    private void getChat() {
        if(data!=null){
            // Opens a private chat whose target id is the server's UCode and whose title is the
            // nickname.
            RongIM.getInstance().startPrivateChat(this,data.getUCode(),data.getNickName());
        }
    }
}
