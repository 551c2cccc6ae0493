/*
 * Bottom share sheet that shares a web link instead of an image through Umeng. Each constructor
 * builds one UMWeb for the URL with a fixed remote logo as its thumbnail: the three-argument form
 * picks a random description from titleStr, and the four-argument form uses the caller's text. On
 * each click the title is set on that UMWeb, and WeChat, Moments and QQ share it with a listener
 * that only logs errors. Weibo shares an object of its own.
 */
package com.selrevan.selrevan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.shinichi.library.tool.LogUtils;

import com.selrevan.selrevan.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Random;

//网页链接分享
public class Dialog_Bottom_web extends Dialog implements View.OnClickListener {
    private ShareAction shareAction;
    private UMWeb web;
    private String ShareUrl= "";
    private String Logo="https://static.photoshare.example/Images/share.png";
    private String mTitle;
    /**
     * Candidate descriptions; the three-argument constructor draws one per dialog, and every share
     * from that dialog keeps it.
     */
    private String[] titleStr = new String[]{"图片社交+图头条+图爆料+图笑话，图享就这样火了！"
            , "图片社交平台火了，都市白领、蓝领都在这里拍拍拍！"
            , "读图时代，图享成为图片社交平台的领航者！"
            , "摄影爱好者的家园，最牛的大咖们都在这里！"
            , "这里的图片实在太棒了！邀您成为好友一起分享图片！"
            , "图享成为无数摄影人和手机用户的新选择！"
            , "摄影的家园、图片的家园。图享，手机上火爆的图片社交世界！"
    };
    private Random random = new Random();

    public Dialog_Bottom_web(Context context, String url, String title){
        super(context, R.style.BottomDialogStyle);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layout = window.getAttributes();   //设置参数
        layout.width = WindowManager.LayoutParams.MATCH_PARENT;
        layout.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        window.setAttributes(layout);

        ShareUrl = url;
        // The context must be an Activity; any other Context throws ClassCastException on this
        // cast.
        shareAction = new ShareAction((Activity) context);
        web = new UMWeb(ShareUrl);
        web.setThumb(new UMImage(context, "https://static.photoshare.example/Images/share.png"));
        mTitle = title;
        // nextInt(length) returns 0 to 6 for these seven strings, so any entry can be chosen; for
        // example, 3 picks the fourth.
        web.setDescription(titleStr[random.nextInt(titleStr.length)]);
    }

    /**
     * Same setup as the other constructor but with a description chosen by the caller, so every
     * share from this dialog carries the same text.
     */
    public Dialog_Bottom_web(Context context, String url, String title, String description){
        super(context, R.style.BottomDialogStyle);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layout = window.getAttributes();   //设置参数
        layout.width = WindowManager.LayoutParams.MATCH_PARENT;
        layout.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        window.setAttributes(layout);

        ShareUrl = url;
        shareAction = new ShareAction((Activity) context);
        web = new UMWeb(ShareUrl);
        web.setThumb(new UMImage(context, "https://static.photoshare.example/Images/share.png"));
        mTitle = title;
        web.setDescription(description);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        initView();
    }
    /**
     * Uses the same layout and view ids as the bitmap share sheet, and all five entries, Weibo
     * included, are routed to onClick.
     */
    private void initView(){
        ImageView  del_share = findViewById(R.id.del_share);
        LinearLayout vx = findViewById(R.id.vx_share);
        LinearLayout pyq =findViewById(R.id.pyq_share);
        LinearLayout qq = findViewById(R.id.qq_share);
        LinearLayout vb = findViewById(R.id.vb_share);


        del_share.setOnClickListener(this);
        vx.setOnClickListener(this);
        pyq.setOnClickListener(this);
        qq.setOnClickListener(this);
        vb.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // This runs on every click, close included, and sets mTitle on web just before the switch,
        // so every share of web from either constructor carries the title.
        Log.e("这是分享链接",ShareUrl);
        web.setTitle(mTitle);
        switch (v.getId()){
            case R.id.del_share:
                dismiss();
                break;
            case R.id.vx_share:
                LogUtils.i(ShareUrl +"  " + mTitle);
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(listener).share();
                break;
            case R.id.pyq_share:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(listener).share();
                break;
            case R.id.qq_share:
                shareAction.setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(listener).share();
                break;
            case R.id.vb_share:
                // Weibo gets a fresh UMWeb with a fixed description and no thumbnail. It is kept
                // local, so later clicks in this dialog still share the original object.
                UMWeb sinaWeb = new UMWeb(ShareUrl);
                sinaWeb.setDescription("图享商城！");
                shareAction.setPlatform(SHARE_MEDIA.SINA).withMedia(sinaWeb).setCallback(listener).share();
                break;
            default:
                break;

        }
    }

    /**
     * Only errors are handled, by logging the throwable's message; the start, result and cancel
     * callbacks are empty, so the dialog stays open after a share.
     */
    UMShareListener listener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.e(t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

}
