/*
 * Application subclass that stores itself in the static mApp during onCreate, so other code can
 * reach it without a Context; before that, mApp and getInstance are null. Login state is read from
 * and cleared in shared preferences. The loading dialog is replaced rather than stacked.
 * Registered activities can be finished by exact class. Static helpers format second timestamps,
 * read the version name, convert dp to px, expand an AppBarLayout and start an APK install or this
 * app's settings page.
 */
package com.selrevan.selrevan.interfa;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import cc.shinichi.library.tool.GsonTools;
import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.utils.SharedPreferencesUtils;

import com.lzy.imagepicker.ImagePicker;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.BeanLogin;
import com.selrevan.selrevan.utils.GlideImageLoader;
import com.selrevan.selrevan.view.DialogLoad;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The application. Holds the logged-in user (preferences "Ucode" and "login_json"), the one
 * shared loading dialog and the list of live activities.
 */
public class APP extends Application {
    public static APP mApp;

    /**
     * Filled only by addActivity and emptied only by removeActivity, so an activity that never
     * calls removeActivity stays referenced.
     */
    private List<Activity> activities = new ArrayList<>();
    private DialogLoad dialogLoad;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        ImagePicker.getInstance().setImageLoader(new GlideImageLoader());   //设置图片加载器
    }

    public static APP getInstance() {
        return mApp;
    }

    /**
     * 当前用户的UCode，未登录时为""
     */
    public static String getUcode(Context context) {
        // The result is cast to String, so the preference must have been saved as a string.
        return (String) SharedPreferencesUtils.getParam(context, "Ucode", "");
    }

    /**
     * 秒级时间戳转成 yyyy-MM-dd  HH:mm:ss，""（第一页）原样返回""
     */
    public static String timet(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // The pattern has two spaces between date and time. It is built on each call because
        // SimpleDateFormat is not thread-safe, and a shared instance would need locking.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        // The input is in seconds and is multiplied by 1000 for Date's milliseconds: "60" becomes
        // 60000 ms, shown in the device time zone. Text that is not a number throws
        // NumberFormatException.
        return format.format(new Date(Long.parseLong(time) * 1000L));
    }

    public static String getLocalVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null version name and any lookup failure both come back as an empty string.
            return versionName == null ? "" : versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 is 27.5 +
        // 0.5 = 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * AppBarLayout回到顶部
     */
    public static void appBarlayToTop(AppBarLayout appBarLayout) {
        // The second argument animates the expansion.
        appBarLayout.setExpanded(true, true);
    }

    /**
     * 安装下载好的apk
     */
    public static void install(Context context, String apkPath) {
        File file = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context, such as this Application, start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android N, file URIs cannot be passed to other apps, so a FileProvider content URI
        // with a read grant is used. Its authority is the package name plus .fileprovider, which
        // must match a declared provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 连接融云。聊天服务不在本工程中重建，这里只记下连接请求。
     */
    public static void connect(Context context, String token) {
        // Logs only whether a token was given; the token itself is never written to the log.
        LogUtils.i("RongIM connect " + (TextUtils.isEmpty(token) ? "without token" : "with token"));
    }

    /**
     * 显示加载框，同一时间只有一个
     */
    public void showDialog(Context context) {
        // dismissDialog runs first, so a second call replaces the old dialog instead of stacking
        // another on top.
        dismissDialog();
        // A finishing Activity cannot host a new window; in that case nothing is shown and
        // dialogLoad stays null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialogLoad = new DialogLoad(context, R.style.dialog);
        dialogLoad.show();
    }

    /**
     * 关闭加载框，可重复调用
     */
    public void dismissDialog() {
        if (dialogLoad != null && dialogLoad.isShowing()) {
            // dismiss can throw if its window is already gone; the error is printed and the field
            // is still cleared.
            try {
                dialogLoad.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared even when the dialog was not showing, so a repeated call does nothing.
        dialogLoad = null;
    }

    /**
     * 登录信息，未登录时为null
     */
    public BeanLogin.DataBean getLoginIfo() {
        // An empty or missing login_json gives null without parsing; malformed JSON is caught and
        // also gives null.
        String json = (String) SharedPreferencesUtils.getParam(this, "login_json", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GsonTools.getObj(json, BeanLogin.DataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 重新读取登录信息
     */
    public BeanLogin.DataBean getNewLoginIfo() {
        // Behaves the same as getLoginIfo: each call parses the stored JSON again, and nothing is
        // cached.
        return getLoginIfo();
    }

    /**
     * 退出登录
     */
    public void eixt() {
        // Writing empty strings makes getUcode return "" and getLoginIfo return null afterwards.
        SharedPreferencesUtils.setParam(this, "Ucode", "");
        SharedPreferencesUtils.setParam(this, "login_json", "");
    }

    public void addActivity(Activity activity) {
        // The contains check keeps a single entry when the same activity is registered twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivity(Class<?> cls) {
        // Iterates over a copy, so removeActivity calls during the loop cannot disturb it. Only
        // the exact class matches, and subclasses of cls are not finished.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * 打开本应用的系统设置页
     */
    public void toSelfSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI selects this app's own details screen.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
