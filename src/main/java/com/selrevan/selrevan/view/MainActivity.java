/*
 * Hosts the app's four-page bottom-tab screen and connects it to chat, network checks and the
 * event bus. onCreate finds the views and tab listeners in initV, fills the ViewPager in initData,
 * registers RongIM user and group info providers once a login exists, then registers with
 * EventBus. The @Subscribe methods get a topic code (FreshBean) or a message flag (JPushMsgBean):
 * the first fetches the user's circles and shows an upCircle dialog, the second toggles the red
 * dot using the stored "countMsg" flag. The static checkUpdata fetches version data, compares it
 * with the installed version and runs a download-and-install dialog. The publish button needs a
 * login and storage permissions, with results coming back through the EasyPermissions callbacks.
 */
package com.selrevan.selrevan.view;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.library.tool.GsonTools;
import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.tool.ToastUtils;
import cc.shinichi.library.utils.SharedPreferencesUtils;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.BeanCircle;
import com.selrevan.selrevan.bean.FreshBean;
import com.selrevan.selrevan.bean.JPushMsgBean;
import com.selrevan.selrevan.bean.MsgShow;
import com.selrevan.selrevan.bean.ToTOpBean;
import com.selrevan.selrevan.bean.UpVerison;
import com.selrevan.selrevan.bean.UserBean;
import com.selrevan.selrevan.fragment.FragmentMainHeadline;
import com.selrevan.selrevan.fragment.FragmentMainHome;
import com.selrevan.selrevan.fragment.FragmentMainMine;
import com.selrevan.selrevan.fragment.SeetIngfragment;
import com.selrevan.selrevan.fragment.ShopFragment;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.interfa.MPresenterImpl;
import com.selrevan.selrevan.interfa.MView;
import com.selrevan.selrevan.utils.CustomViewPager;
import com.selrevan.selrevan.utils.DoubleClickBackToContentTopListener;
import com.selrevan.selrevan.utils.VersionUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Main Activity
 */

public class MainActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Tab containers: shouye maps to page 0, toutiao to page 1, daquan to page 2 and wode to page
     * 3. Their ImageViews sy, tt, dk and wd switch between a normal and a selected icon.
     */
    private LinearLayout shouye, daquan, toutiao, wode;
    private ImageView fabu;
    private ImageView sy, tt, dk, wd;
    private CustomViewPager vp;
    /**
     * Page list shared by initData and the pager adapter. It is created in initV, so initV must
     * run before initData.
     */
    private List<Fragment> fraglist;
    private FragmentMainHome fragshouye;
    private FragmentMainHeadline fragtoutiao;
    private FragmentMainMine fragwode;
    private Context context;
    private TextView textHome;
    private TextView textTopLine;
    private TextView textMaster;
    private TextView textMine;
    /**
     * Set to true only when getMsgCount shows the red dot, and then posted as the value of
     * MsgShow.
     */
    boolean isMsg;
    private View red;
    private TextView msgCount;
    /**
     * Result of the last getCircle call: true when the user's "my" circle list is not empty. It
     * selects which upCircle dialog is shown.
     */
    private boolean isCircle;
    /**
     * Topic code taken from the last FreshBean event. The upCircle positive buttons do nothing
     * while it is null.
     */
    private String tCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = MainActivity.this;
        // Starts page timing for this activity's canonical class name. onDestroy ends it with the
        // same key.
        JAnalyticsInterface.onPageStart(this, this.getClass().getCanonicalName());//jiguang统计
        setWindow();
        // initV and then initData, in that order: initData adds pages to fraglist and sets the
        // adapter on vp, and initV creates both of them.
        initV();
        initData();
        // Does nothing unless login info exists, so a user who is not logged in gets no RongIM
        // connection or info providers.
        connectRongCloud();
        APP.mApp.addActivity(this);
        // Registration is needed before setCircle and getMsgCount can receive events. onDestroy
        // unregisters, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        LogUtils.i(getPackageName());
    }

    private void getCircle() {
        // A progress dialog is shown before the request. onError, onResponse and onAfter each
        // dismiss it, so it is closed on every path.
        APP.mApp.showDialog(MainActivity.this);
        OkHttpUtils.post().url("https://api.photoapp.example/api/getCircles")
                .addParams("UCode", APP.getUcode(this))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        APP.mApp.dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        APP.mApp.dismissDialog();
                        try {
                            Gson gson = new Gson();
                            BeanCircle beanCircle = gson.fromJson(response, BeanCircle.class);
                            // When data or data.my is missing, the method returns early and no
                            // dialog is shown, so the user gets no prompt in that case.
                            if (beanCircle.getData() == null) {
                                return;
                            } else if (beanCircle.getData().getMy() == null) {
                                return;
                            }
                            // Example: a "my" list with 2 entries gives isCircle = true and the
                            // push-to-circle prompt; an empty list gives false and the
                            // join-a-circle prompt.
                            if (beanCircle.getData().getMy().size() > 0) {
                                isCircle = true;
                            } else {
                                isCircle = false;
                            }
                            // Parsing failures fall into the catch below, which logs the stack
                            // trace as a string and shows no dialog.
                            upCircle(isCircle);
                        } catch (Exception e) {
                            e.printStackTrace();
                            //把错误堆栈信息 转换成字符串打印出来
                            StringWriter sw = new StringWriter();
                            PrintWriter pw = new PrintWriter(sw, true);
                            e.printStackTrace(pw);
                            //查看错误信息
                            Log.e("这是json错误信息", sw.toString());
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        APP.mApp.dismissDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from the app's activity list before the framework teardown, then
        // unregisters from EventBus.
        APP.mApp.removeActivity(this);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        JAnalyticsInterface.onPageEnd(this, this.getClass().getCanonicalName());//jiguang统计
    }

    private void connectRongCloud() {
        // The RongIM token comes from the stored login info, so a login must have finished before
        // this runs.
        if (APP.mApp.getLoginIfo() != null) {
            APP.connect(MainActivity.this, APP.mApp.getLoginIfo().getRongCloudToken());

            //设置用户信息提供者。
            RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                @Override
                public UserInfo getUserInfo(final String userId) {
                    // Asks the server for the user's nickname and avatar by UCode. The answer
                    // arrives on a callback and not as this method's return value.
                    OkHttpUtils.post().url("https://api.photoapp.example/api/getAvatarByUCode").addParams("UCode", userId)
                            .build().execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                UserBean bean= GsonTools.getObj(response,UserBean.class);
                                // Pushes the fetched name and avatar into RongIM's user cache,
                                // because getUserInfo has already returned. A missing data object
                                // or field throws, and the catch just logs it.
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId,bean.getData().getNickName(),Uri.parse(bean.getData().getUserHead())));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });
                    // Returning null while the request is still running leaves RongIM to rely on
                    // the refreshUserInfoCache call above once the response arrives.
                    return null;
                }
            }, true);

            //设置群组信息提供者
            RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
                @Override
                public Group getGroupInfo(final String groupId) {
                    // Same async pattern as the user provider, keyed by the circle code CCode. It
                    // reads CName as the group name and ICoin as the group image.
                    OkHttpUtils.post().url("https://api.photoapp.example/api/circle/getCircleNameImg").addParams("CCode", groupId)
                            .build().execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject obj=new JSONObject(response);
                                // Only a code of 200 updates the cache. Any other code, or a
                                // missing key, leaves the group info unchanged.
                                if(obj.getInt("code")==200){
                                    JSONObject data=obj.getJSONObject("data");
                                    RongIM.getInstance().refreshGroupInfoCache(new Group(groupId,data.getString("CName"),Uri.parse(data.getString("ICoin"))));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });
                    // null is returned at once, and the group entry is filled later by
                    // refreshGroupInfoCache.
                    return null;
                }
            }, true);
        }
    }

    private void setWindow() {
        View decorView = getWindow().getDecorView();
        // From Lollipop on, the status bar is set to transparent with the light-status-bar flag.
        // Older versions only get the layout-stable flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Hides the support action bar, so this screen draws its own tab bar and has no toolbar.
        getSupportActionBar().hide();
    }

    private void initV() {
        shouye = (LinearLayout) findViewById(R.id.main_shouye);
        daquan = (LinearLayout) findViewById(R.id.main_daquan);
        toutiao = (LinearLayout) findViewById(R.id.main_toutiao);
        wode = (LinearLayout) findViewById(R.id.main_wode);
        fabu = (ImageView) findViewById(R.id.main_fabu);
        sy = (ImageView) findViewById(R.id.ima_sy);
        tt = (ImageView) findViewById(R.id.ima_tt);
        dk = (ImageView) findViewById(R.id.ima_dk);
        wd = (ImageView) findViewById(R.id.ima_wd);
        red = findViewById(R.id.red);
        msgCount = (TextView) findViewById(R.id.msg_count);
        vp = (CustomViewPager) findViewById(R.id.main_vp);
        // Turns on setNoScroll, so page changes happen through the setCurrentItem calls in the tab
        // listeners below.
        vp.setNoScroll(true);
        textHome = (TextView) findViewById(R.id.main_tv_sy);
        textTopLine = (TextView) findViewById(R.id.main_tv_tt);
        textMaster = (TextView) findViewById(R.id.main_tv_sys);
        textMine = (TextView) findViewById(R.id.main_tv_wd);
        // Each tab passes a single tap and a double tap to the two callbacks. A double tap posts a
        // ToTOpBean with its own value for subscribers elsewhere: 4 for this tab, 5, 2 and 3 for
        // the others.
        shouye.setOnClickListener(new DoubleClickBackToContentTopListener(new DoubleClickBackToContentTopListener.IBackToContentTopView() {
            @Override
            public void onDoubleClick(View view) {
                LogUtils.i("4");
                EventBus.getDefault().post(new ToTOpBean(4));
            }

            @Override
            public void onTapClick(View view) {
                // Only this tab opens without a login check. Each tab sets its own icon to the "1"
                // variant, sets its own label to black and sets the other three labels to #858585.
                vp.setCurrentItem(0);
                sy.setBackgroundResource(R.mipmap.shouye1);
                tt.setBackgroundResource(R.mipmap.tutoutiao);
                dk.setBackgroundResource(R.mipmap.sheyingshi);
                wd.setBackgroundResource(R.mipmap.wode);
                textHome.setTextColor(Color.BLACK);
                textTopLine.setTextColor(Color.parseColor("#858585"));
                textMaster.setTextColor(Color.parseColor("#858585"));
                textMine.setTextColor(Color.parseColor("#858585"));
            }
        }));
        //头条
        toutiao.setOnClickListener(new DoubleClickBackToContentTopListener(new DoubleClickBackToContentTopListener.IBackToContentTopView() {
            @Override
            public void onDoubleClick(View view) {
                EventBus.getDefault().post(new ToTOpBean(5));
            }

            @Override
            public void onTapClick(View view) {
                // With no login info, a tap opens LoginActivity and leaves the current page and
                // icons unchanged.
                if (APP.mApp.getLoginIfo() == null) {
                    LoginActivity.start(context);
                } else {
                    vp.setCurrentItem(1);
                    sy.setBackgroundResource(R.mipmap.shouye);
                    tt.setBackgroundResource(R.mipmap.tutoutiao1);
                    dk.setBackgroundResource(R.mipmap.sheyingshi);
                    wd.setBackgroundResource(R.mipmap.wode);
                    textTopLine.setTextColor(Color.BLACK);
                    textHome.setTextColor(Color.parseColor("#858585"));
                    textMaster.setTextColor(Color.parseColor("#858585"));
                    textMine.setTextColor(Color.parseColor("#858585"));
                }
            }
        }));
        //大全
        daquan.setOnClickListener(new DoubleClickBackToContentTopListener(new DoubleClickBackToContentTopListener.IBackToContentTopView() {
            @Override
            public void onDoubleClick(View view) {
                EventBus.getDefault().post(new ToTOpBean(2));
            }

            @Override
            public void onTapClick(View view) {
                if (APP.mApp.getLoginIfo() == null) {
                    LoginActivity.start(context);
                } else {
                    // The daquan tab shows page 2 and highlights the dk icon together with
                    // textMaster, the main_tv_sys label.
                    vp.setCurrentItem(2);
                    sy.setBackgroundResource(R.mipmap.shouye);
                    tt.setBackgroundResource(R.mipmap.tutoutiao);
                    dk.setBackgroundResource(R.mipmap.sheyingshi1);
                    wd.setBackgroundResource(R.mipmap.wode);
                    textMaster.setTextColor(Color.BLACK);
                    textHome.setTextColor(Color.parseColor("#858585"));
                    textTopLine.setTextColor(Color.parseColor("#858585"));
                    textMine.setTextColor(Color.parseColor("#858585"));
                }
            }
        }));
        //我的
        wode.setOnClickListener(new DoubleClickBackToContentTopListener(new DoubleClickBackToContentTopListener.IBackToContentTopView() {
            @Override
            public void onDoubleClick(View view) {
                EventBus.getDefault().post(new ToTOpBean(3));
            }

            @Override
            public void onTapClick(View view) {
                if (APP.mApp.getLoginIfo() == null) {
                    LoginActivity.start(context);
                } else {
                    vp.setCurrentItem(3);
                    sy.setBackgroundResource(R.mipmap.shouye);
                    tt.setBackgroundResource(R.mipmap.tutoutiao);
                    dk.setBackgroundResource(R.mipmap.sheyingshi);
                    wd.setBackgroundResource(R.mipmap.wode1);
                    textMine.setTextColor(Color.BLACK);
                    textHome.setTextColor(Color.parseColor("#858585"));
                    textMaster.setTextColor(Color.parseColor("#858585"));
                    textTopLine.setTextColor(Color.parseColor("#858585"));
                }
            }
        }));
        fabu.setOnClickListener(this);
        fraglist = new ArrayList<Fragment>();
        fragshouye = new FragmentMainHome();
        fragtoutiao = new FragmentMainHeadline();
        fragwode = new FragmentMainMine();
        // Reads the stored "countMsg" flag (default false) to decide whether the red dot shows at
        // start. Both the null check and the boolean cast rely on the stored value being a
        // Boolean.
        if (SharedPreferencesUtils.getParam(this, "countMsg", false) != null && (boolean) SharedPreferencesUtils.getParam(this, "countMsg", false)) {
            red.setVisibility(View.VISIBLE);
        } else {
            red.setVisibility(View.GONE);
        }
    }

    /**
     * 版本更新监听
     */
    public interface OnUpdateCheckSuccess {
        /**
         * 开始加载数据
         */
        public void onStart();

        /**
         * 成功加载数据
         *
         * @param isVersionCanNewer 是否有新版本
         */
        public void onSuccess(boolean isVersionCanNewer);
    }

    /**
     * 版本更新检测
     *
     * @param context
     * @param onUpdateCheckSuccess
     */
    public static void checkUpdata(final Context context, final OnUpdateCheckSuccess onUpdateCheckSuccess) {

        // The presenter sends the load lifecycle to these MView callbacks: onSart, then
        // refreshData or showLoadFailMsg. The callback argument may be null, so each use is
        // guarded.
        new MPresenterImpl(new MView<UpVerison>() {
            @Override
            public void onSart() {
                if (onUpdateCheckSuccess != null) {
                    onUpdateCheckSuccess.onStart();
                }
            }

            @Override
            public void showLoadFailMsg(String errorMsg) {
                // A load failure is reported as "no newer version" and not as an error.
                if (onUpdateCheckSuccess != null) {
                    onUpdateCheckSuccess.onSuccess(false);
                }
            }

            @Override
            public void refreshData(final UpVerison t) {
                // Responses whose code is not 200 end the check without calling onSuccess at all.
                if (t.getCode() == 200) {
                    try {
                        LogUtils.i(VersionUtil.compareVersion("6.1.10", "6.1.11") + "");
                        // A result of -1 from comparing the installed version name with the
                        // server's version counts as an update being available. Any other result
                        // reports onSuccess(false).
                        if (VersionUtil.compareVersion(APP.getLocalVersionName(context), t.getData().getVersion()) == -1) {
                            if (onUpdateCheckSuccess != null) {
                                onUpdateCheckSuccess.onSuccess(true);
                            }
                            final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.updateDialogStyle);
                            View view = LayoutInflater.from(context).inflate(R.layout.update_layout, null);
                            builder.setView(view);
                            // A forced update turns off cancel-on-back here, and further down it
                            // also hides the close icon, so the dialog can only be left through
                            // the update button.
                            if (t.getData().isForce()) {
                                builder.setCancelable(false);
                            }
                            final NumberProgressBar progressBar = (NumberProgressBar) view.findViewById(R.id.update_progress_bar);
                            final TextView versionText = (TextView) view.findViewById(R.id.update_version);
                            TextView contentText = (TextView) view.findViewById(R.id.update_content);
                            final Button update_btn = (Button) view.findViewById(R.id.update_btn);
                            final ImageView dialog_pay_del = (ImageView) view.findViewById(R.id.dialog_pay_del);
                            versionText.setText("V" + t.getData().getVersion());
                            contentText.setText(t.getData().getContent());
                            final AlertDialog alertDialog = builder.create();
                            update_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {


                                    // The saved file name is the last segment of the URL split on
                                    // "/". For example, "a/b/app.apk" gives ["a","b","app.apk"],
                                    // so the file is "app.apk". Java's split drops trailing empty
                                    // strings, so "a/b/" gives "b".
                                    String[] strs = t.getData().getUrl().split("/");


                                    LogUtils.i("/sdcard/PhotoApp/" + strs[strs.length - 1]);
                                    // Downloads the file into /sdcard/PhotoApp. While it runs, the
                                    // button and close icon are hidden and the progress bar is
                                    // shown.
                                    OkHttpUtils.get().url(t.getData().getUrl())
                                            .build()
                                            .execute(new FileCallBack("/sdcard/PhotoApp", strs[strs.length - 1]) {
                                                @Override
                                                public void onBefore(Request request, int id) {
                                                    super.onBefore(request, id);
                                                    ToastUtils.showToast(context, "正在下载请耐心等待");
                                                    update_btn.setVisibility(View.GONE);
                                                    progressBar.setVisibility(View.VISIBLE);
                                                    dialog_pay_del.setVisibility(View.GONE);
                                                }


                                                @Override
                                                public void inProgress(float progress, long total, int id) {
                                                    super.inProgress(progress, total, id);
                                                    // progress is a 0–1 fraction scaled to a whole
                                                    // percent. For example, 0.456f × 100 = 45.6 is
                                                    // truncated to 45.
                                                    progressBar.setProgress((int) (progress * 100));
                                                }

                                                @Override
                                                public void onError(Call call, Exception e, int id) {

                                                    // On a download error, a toast is shown and the
                                                    // dialog is dismissed. The update button stays
                                                    // hidden until checkUpdata is run again.
                                                    ToastUtils.showToast(context, "下载发生异常，请稍后再试");
                                                    alertDialog.dismiss();

                                                }

                                                @Override
                                                public void onResponse(File response, int id) {
                                                    // Hands the absolute path of the finished file to
                                                    // APP.install.
                                                    APP.install(context, response.getAbsolutePath());
                                                }


                                            });
                                }
                            });

                            dialog_pay_del.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();

                                }
                            });

                            if (t.getData().isForce()) {
                                dialog_pay_del.setVisibility(View.GONE);
                            }
                            alertDialog.show();
                        } else {
                            if (onUpdateCheckSuccess != null) {
                                onUpdateCheckSuccess.onSuccess(false);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception thrown while building the dialog falls back to opening the
                        // update URL with whatever app handles ACTION_VIEW.
                        Uri uri = Uri.parse(t.getData().getUrl());
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(it);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }
        }).loadData(UpVerison.class, "https://api.photoapp.example/api/version", null);
    }

    public void initData() {
        // The page order must match the tab indices 0–3 used in initV's setCurrentItem calls.
        // PhotoActivity is used as a Fragment here because fraglist only holds Fragments.
        fraglist.add(new PhotoActivity());
        fraglist.add(ShopFragment.getInstance("https://mall.photoapp.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile","商城"));
        fraglist.add(ShopFragment.getInstance("https://vote.photoapp.example/app/index.php?i=1&c=entry&do=list&m=tyzm_diamondvote","评选"));
        fraglist.add(new SeetIngfragment());
        // Offscreen limit 3 with four pages keeps every page alive from any position, so the web
        // pages are not rebuilt when tabs change.
        vp.setOffscreenPageLimit(3);
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {


                // Returns the pre-built instances. FragmentPagerAdapter asks for a position only
                // when it has no fragment for it yet, so each instance is attached once.
                return fraglist.get(position);
            }

            @Override
            public int getCount() {
                return fraglist.size();

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_fabu:
                // Publishing needs a login first, then both storage permissions. If they are
                // already granted, PopActivity opens at once with no transition animation.
                if (APP.mApp.getLoginIfo() != null) {
                    String[] strings = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (EasyPermissions.hasPermissions(this, strings)) {
                    Intent intent = new Intent(MainActivity.this, PopActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    } else {
                        // Request code 0 is the only one used in this class. The answer comes back
                        // through onRequestPermissionsResult and into the EasyPermissions
                        // callbacks below.
                        EasyPermissions.requestPermissions(this, "必要的权限", 0, strings);
                    }
                } else {
                    LoginActivity.start(context);
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
    }

    /**
     * The null checks let this run safely before initV has found the views. It returns the pager
     * and icons to the page-0 state.
     */
    public void initializeHome() {
        if (vp != null && sy != null && tt != null && dk != null && wd != null) {
            vp.setCurrentItem(0);
            sy.setBackgroundResource(R.mipmap.shouye1);
            tt.setBackgroundResource(R.mipmap.tutoutiao);
            dk.setBackgroundResource(R.mipmap.sheyingshi);
            wd.setBackgroundResource(R.mipmap.wode);
        }
    }


    @Subscribe
    public void setCircle(FreshBean freshBean) {
        if (freshBean != null) {
            // Stores the topic code first, so that the dialog buttons shown after getCircle's
            // response can read it.
            tCode = freshBean.getTCode();
            getCircle();
        }
    }

    @Subscribe
    public void getMsgCount(JPushMsgBean jPushMsgBean) {
        // The dot shows only when the event says there is a message and the stored "countMsg" flag
        // is also true. Either one being false hides it.
        if (jPushMsgBean.isMsg() && (boolean) SharedPreferencesUtils.getParam(this, "countMsg", false)) {
            red.setVisibility(View.VISIBLE);
            isMsg = true;
            EventBus.getDefault().post(new MsgShow(isMsg));
        } else {
            red.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only hides the dot when the stored flag is false. It never shows the dot, which is left
        // to initV and getMsgCount.
        if (!(boolean) SharedPreferencesUtils.getParam(this, "countMsg", false)) {
            red.setVisibility(View.GONE);
        }
    }

    /**
     * Shows one of two confirm dialogs. true offers to open SelectCircleActivity with the TCode
     * extra, and false offers to open CircleActivity.
     */
    private void upCircle(boolean isCircle) {
        if (isCircle) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("温馨提示");
            builder.setMessage("是否推送主题到圈子");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (tCode != null) {
                        Intent intent = new Intent(MainActivity.this, SelectCircleActivity.class);
                        intent.putExtra("TCode", tCode);
                        startActivity(intent);
                    }
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel posts the plain string "fresh" on EventBus for any String subscriber,
                    // then closes the dialog.
                    EventBus.getDefault().post("fresh");
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("温馨提示");
            builder.setMessage("您还没加入圈子,是否去加入圈子");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (tCode != null) {
                        Intent intent = new Intent(MainActivity.this, CircleActivity.class);
                        startActivity(intent);
                    }
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    EventBus.getDefault().post("fresh");
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    @Override
    protected void onPause() {
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back opens the launcher home screen in a new task instead of finishing, so this activity
        // stays in the back stack.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtils.i("获取成功的权限" + perms);
        // Does the same as the direct path in onClick, because the only permission request here is
        // the one for publishing.
        Intent intent = new Intent(MainActivity.this, PopActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtils.i("获取失败的权限" + perms);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("您需要在设置中打开权限");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Denial offers a dialog whose confirm button opens the app's settings page
                // through APP.toSelfSetting, where the user can grant storage access by hand.
                APP.mApp.toSelfSetting(context);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
