/*
 * Shows a full-width share sheet at the bottom of the screen that sends one bitmap to social
 * platforms through the Umeng share SDK. The constructor wraps the bitmap once as a UMImage, with
 * a second UMImage of the same bitmap as its thumbnail. Every share button click reuses that image
 * and the same ShareAction and changes only the target platform. The layout is inflated in
 * onCreate, so the buttons and their listeners exist only once the dialog has been created, which
 * show() triggers.
 */
package com.selrevan.selrevan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selrevan.selrevan.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class Dialog_Bottom extends Dialog implements View.OnClickListener {
    ShareAction shareAction;
    private Bitmap bitmap;

    private UMImage image;

    /**
     * The context is cast to Activity for ShareAction, so passing any other kind of Context throws
     * ClassCastException while the dialog is being built.
     */
    public Dialog_Bottom(Context context, Bitmap bitmap) {
        super(context, R.style.BottomDialogStyle);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layout = window.getAttributes();   //设置参数
        layout.width = WindowManager.LayoutParams.MATCH_PARENT;
        layout.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        this.bitmap = bitmap;
        shareAction = new ShareAction((Activity) context);
        image = new UMImage(getContext(), bitmap);
        image.setThumb(new UMImage(context, bitmap));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        initView();
    }


    private void initView() {

        ImageView del_share = findViewById(R.id.del_share);
        LinearLayout vx = findViewById(R.id.vx_share);
        LinearLayout pyq = findViewById(R.id.pyq_share);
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
        // Clicks are dispatched on view id: the close icon dismisses the dialog, and each platform
        // case calls setPlatform before share, which lets the one ShareAction serve every button.
        switch (v.getId()) {
            case R.id.del_share:
                dismiss();
                break;
            case R.id.vx_share:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image).share();
                break;
            case R.id.pyq_share:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(image).share();
                break;
            case R.id.qq_share:
                shareAction.setPlatform(SHARE_MEDIA.QQ).withMedia(image).share();
                break;
            default:
                break;

        }
    }

}
