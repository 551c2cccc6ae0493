/*
 * Shows a full-width dialog pinned to the bottom of the screen that shares one network image,
 * given by URL, to one of four Umeng share platforms. The constructor sizes the window and builds
 * the shared UMImage before the dialog is shown. onCreate inflates the layout and routes the close
 * view and the four platform views to this dialog's onClick. onClick picks the platform from the
 * tapped view's id and sends the image through the single ShareAction with the shared listener.
 */
package cc.shinichi.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.shinichi.library.R;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Random;

public class DialogImage extends Dialog implements View.OnClickListener {
    private String ShareUrl = "";
    private String mTitle;
    //默认logo
    private String Logo = "https://share.example/Images/logo.png";
    private String[] titleStr = new String[]{"图片社交+图头条+图爆料+图笑话，图享就这样火了！"
            , "图片社交平台火了，都市白领、蓝领都在这里拍拍拍！"
            , "读图时代，图享成为图片社交平台的领航者！"
            , "摄影爱好者的家园，最牛的大咖们都在这里！"
            , "这里的图片实在太棒了！邀您成为好友一起分享图片！"
            , "图享成为无数摄影人和手机用户的新选择！"
            , "摄影的家园、图片的家园。图享，手机上火爆的图片社交世界！"};

    private Random random = new Random();
    /**
     * 分享socialMedia
     */
    private ShareAction shareAction;
    UMImage image;

    public DialogImage(Context context, String shareUrl) {
        super(context, R.style.BottomDialogStyle);
        final Window window = getWindow();
        // Clearing the decor view's padding keeps the MATCH_PARENT width below from being inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // These attributes are applied in the constructor, so the window is already full-width and
        // bottom-centred when show() first lays it out.
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);

        ShareUrl = shareUrl;
        // The context is cast to Activity, so building this dialog from a non-Activity context
        // throws ClassCastException. One ShareAction is reused for every tap, and each tap sets
        // platform, media and callback again before share().
        shareAction = new ShareAction((Activity) context);

        // The image is built once from the URL and used as its own thumbnail, so all four
        // platforms receive the same UMImage object.
        image = new UMImage(getContext(), ShareUrl);//网络图片
        image.setThumb(image);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        initView();

    }


    private void initView() {
        ImageView del = findViewById(R.id.del_share);
        LinearLayout vx = findViewById(R.id.vx_share);
        LinearLayout pyq = findViewById(R.id.pyq_share);
        LinearLayout qq = findViewById(R.id.qq_share);
        LinearLayout vb = findViewById(R.id.vb_share);

        del.setOnClickListener(this);
        vx.setOnClickListener(this);
        pyq.setOnClickListener(this);
        qq.setOnClickListener(this);
        vb.setOnClickListener(this);
    }

    // 设置分享回调
    UMShareListener listener = new UMShareListener() {
        /**
         * 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        /**
         * 分享失败的回调
         *
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        /**
         * 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close view only dismisses the dialog. Each of the other four ids maps to exactly one
        // SHARE_MEDIA value, and an unknown id does nothing.
        if (id == R.id.del_share) {
            dismiss();
        } else if (id == R.id.vx_share) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(image)
                    .setCallback(listener).share();
        } else if (id == R.id.pyq_share) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(image)
                    .setCallback(listener).share();
        } else if (id == R.id.qq_share) {
            shareAction.setPlatform(SHARE_MEDIA.QQ)
                    .withMedia(image)
                    .setCallback(listener).share();
        } else if (id == R.id.vb_share) {
            shareAction.setPlatform(SHARE_MEDIA.SINA)
                    .withMedia(image)
                    .setCallback(listener).share();
        }
    }
}
