/*
 * Shows the user's name, avatar and a QR code, and lets a logged-in user share an invitation link.
 * initView takes nickname and head from the launching Intent, appends the stored Ucode to path and
 * encodes the result as a 156 by 156 QR bitmap. The share label opens Dialog_Bottom_web with url
 * plus the logged-in user's code, or LoginActivity when there is no login info.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.utils.SharedPreferencesUtils;

import com.bumptech.glide.Glide;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.dialog.Dialog_Bottom_web;
import com.selrevan.selrevan.interfa.APP;
import com.yzq.zxinglibrary.encode.CodeCreator;

public class QRActivity extends BaseActivity{
    private ImageView back;
    /**
     * The stored user code is appended in initView, and the combined string is what the QR code
     * encodes.
     */
    private String path = "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.photoshare&u=";
    /**
     * Invitation page base; the share dialog appends the code from the login info, not the one
     * read from preferences.
     */
    private String url = "https://api.photoshare.example/front/photoshare_pc/Invitation_H5.html?UCode=";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);
        initView();
        setWindow();
    }

    private void initView() {
        String ucode = (String) SharedPreferencesUtils.getParam(QRActivity.this, "Ucode", "");
        Intent intent = getIntent();
        String nickname = intent.getStringExtra("nickname");
        String head = intent.getStringExtra("head");
        // path is changed in place, so a second initView call would append the code again.
        path=path+ucode;
        back = (ImageView) findViewById(R.id.qr_back);
        TextView qr_fx = (TextView) findViewById(R.id.qr_fx);
        qr_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (APP.mApp.getLoginIfo() != null) {
                    Dialog_Bottom_web dialog_bottom = new Dialog_Bottom_web(QRActivity.this,url+APP.mApp.getLoginIfo().getUCode(),"我想邀请你加入PhotoShare成为好友");
                    dialog_bottom.show();
                } else {
                    // Login opens on top of this screen, which stays open behind it.
                    startActivity(new Intent(QRActivity.this, LoginActivity.class));
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView name = (TextView) findViewById(R.id.name_qr);
        name.setText(nickname);
        ImageView qr_head = (ImageView) findViewById(R.id.head_qr);
        Glide.with(this).load(head).into(qr_head);
        ImageView ima = (ImageView) findViewById(R.id.qr_user);
        
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_launch);
        // The QR bitmap is generated synchronously on the main thread at 156 by 156, with null as
        // the last argument.
        Bitmap bitmap = CodeCreator.createQRCode(path, 156, 156, null);
        ima.setImageBitmap(bitmap);
    }


    private void setWindow() {
        //透明状态栏
        View decorView = getWindow().getDecorView();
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
