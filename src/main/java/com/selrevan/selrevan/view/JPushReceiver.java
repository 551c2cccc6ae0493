package com.selrevan.selrevan.view;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cc.shinichi.library.utils.SharedPreferencesUtils;

import com.selrevan.selrevan.bean.JPushMsgBean;
import com.selrevan.selrevan.bean.JPushWeiBean;
import com.selrevan.selrevan.interfa.APP;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
    public static final String MSGKEY = "countMsg";
    public static final String MSGWEISHOOT = "weiShootMsg";
    private String type;
    private String txt;
    boolean countMsg;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.getString("cn.jpush.android.EXTRA") != null) {
                String extra_extra = bundle.getString("cn.jpush.android.EXTRA");
                try {
                    JSONObject jsonObject = new JSONObject(extra_extra);
                    type = jsonObject.getString("type");
                    if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                        ActivityManager am = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
                        txt = jsonObject.getString("url");
                        List<ActivityManager.RunningTaskInfo> shows = am.getRunningTasks(1);
                        if (!shows.get(0).topActivity.getClassName().contains("com.NationalPhotograpy.weishoot.view")) {
                            Intent mainIntent = new Intent(context, MainActivity.class);
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Intent ints = new Intent();
                            Intent[] intents = {mainIntent, ints};
                            switch (type) {
                                case "system_redirect":
                                    ints.setClass(context, WebViewActivity.class);
                                    ints.putExtra("url", txt);
                                    context.startActivities(intents);
                                    break;
                            }
                        } else {
                            Intent intent1 = new Intent();
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            switch (type) {
                                case "system_redirect":
                                    intent1.setClass(context, WebViewActivity.class);
                                    intent1.putExtra("url", txt);
                                    context.startActivity(intent1);
                                    break;
                                case "app_in":
                                    String NickName = jsonObject.getString("NickName");
                                    String Title = jsonObject.getString("Title");
                                    intent1.setClass(context, LiveActivity.class);
                                    intent1.putExtra("NickName", NickName);
                                    intent1.putExtra("Title", Title);
                                    context.startActivity(intent1);
                                    break;
                            }
                        }
                    } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                        if (type != null && type.equals("weishoot_send")) {
                            EventBus.getDefault().post(new JPushWeiBean(true, 2));
                            SharedPreferencesUtils.setParam(APP.getInstance().getApplicationContext(), MSGWEISHOOT, true);

                        } else if (type != null && type.equals("app_in")) {
                            SharedPreferencesUtils.setParam(APP.getInstance().getApplicationContext(), MSGKEY, true);
                            EventBus.getDefault().post(new JPushMsgBean(true, 1));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
