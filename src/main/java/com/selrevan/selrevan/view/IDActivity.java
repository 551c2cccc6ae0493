/*
 * Account and security screen: it shows the avatar passed in the "head" extra and the phone number
 * from the cached login data, and sends each row tap to its own screen. Tapping the avatar row
 * opens the single-image picker set up in initImagePicker. onActivityResult shows the chosen image
 * at once, and updateHead uploads it, putting the previous avatar back if the upload fails.
 * headstr holds the last avatar known to be good, while namestr and the bind-phone row's enabled
 * state are refreshed when the activity receives a new intent. The logout row asks for
 * confirmation before calling APP.mApp.eixt() and starting LoginActivity.
 */
package com.selrevan.selrevan.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.BeanLogin;
import com.selrevan.selrevan.bean.BeanUpdateHead;
import com.selrevan.selrevan.fragment.FragmentMainMine;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.GlideImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 账号与安全界面
 */
public class IDActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Disabled once a phone number is known, so an account with a bound number cannot open the
     * bind screen again.
     */
    LinearLayout bindPhone;//手机绑定
    // 请求码
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    // 裁剪大小
    private static int output_X = 480;
    private static int output_Y = 480;
    //头像的文件名
    private static final String IMAGE_FILE_NAME = "temp_head_image.jpg";
    /**
     * Current nickname, taken from the "name" extra and passed on to RenameActivity.
     */
    private String namestr;
    private String path = "https://api.example";
    private String path_head = "/api/updateAvatar";
    private String Ucode;
    /**
     * Avatar shown when the screen opened, or the local path after the last successful upload;
     * used to restore head_img when an upload fails.
     */
    private String headstr;
    private Dialog dialog;
    /**
     * Image chosen in the picker; set in onActivityResult before updateHead reads it.
     */
    private File file;
    private ImageView head_img;
    private TextView phoneText;



    @Override
    protected View setBodyView() {
        return layoutInflater.inflate(R.layout.activity_id,null);
    }

    @Override
    protected void init() {
        initImagePicker();
        titlelayout.setTitle("账号与安全");
        Ucode = (String) SharedPreferencesUtils.getParam(this, "Ucode", "");
        Intent intent = getIntent();
        namestr = intent.getStringExtra("name");
        headstr = intent.getStringExtra("head");
        LinearLayout id_linear_name = (LinearLayout) findViewById(R.id.id_name);
        LinearLayout id_linear_realname = (LinearLayout) findViewById(R.id.id_realname);
        LinearLayout id_linear_password = (LinearLayout) findViewById(R.id.id_password);
        LinearLayout id_linear_head = (LinearLayout) findViewById(R.id.id_head);
        bindPhone = (LinearLayout) findViewById(R.id.id_ll_phone);
        head_img = (ImageView) findViewById(R.id.id_head_img);
        Glide.with(this)
                .load(headstr)
                .into(head_img);
        LinearLayout id_linear_live = (LinearLayout) findViewById(R.id.id_live);
        TextView id_linear_exit = (TextView) findViewById(R.id.id_exitLogin);
        phoneText = (TextView) findViewById(R.id.text_phone);
        // Called after phoneText and bindPhone are looked up, since getMineData writes to both.
        getMineData();
        id_linear_name.setOnClickListener(this);
        id_linear_realname.setOnClickListener(this);
        id_linear_password.setOnClickListener(this);
        id_linear_live.setOnClickListener(this);
        id_linear_exit.setOnClickListener(this);

        id_linear_head.setOnClickListener(this);
        bindPhone.setOnClickListener(this);



    }


    @Override
    protected void requestTask() {

    }


    private void getMineData() {
        //得到个人信息
        BeanLogin.DataBean beanLogin = APP.mApp.getLoginIfo();
        // With no cached login data the phone text stays empty and the bind row stays enabled; a
        // non-empty number disables the row.
        if (beanLogin != null) {
            phoneText.setText(beanLogin.getTelephone());
            if (!phoneText.getText().toString().equals("")) {
                bindPhone.setEnabled(false);
            }
        }
    }

    /**
     * Configures the shared ImagePicker singleton, so the settings also reach any other screen
     * that uses the picker until they are changed there. The result is one image, with the camera
     * allowed, cropped in a circular frame of 800 by 800 pixels and saved at 1000 by 1000. Because
     * setSaveRectangle is called twice, the later false is the value in effect.
     */
    public static void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);  //设置单选还是多选
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.CIRCLE);  //裁剪框的形状
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存

        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }


    //修改头像
    private void updateHead() {
        // Sends UCode and the picked file as a multipart form under the field "Avatar" with the
        // file name "path_file". onBefore shows the loading dialog and onAfter dismisses it, so
        // the dialog closes whether the request succeeds or fails.
        OkHttpUtils
                .post()
                .addParams("UCode", Ucode)
                .addFile("Avatar", "path_file", file)
                .url(path + path_head)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        APP.mApp.showDialog(mContext);

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // head_img already shows the new picture, so on a network error it is
                        // reloaded from headstr, the last accepted avatar.
                        Log.e("这是错误", e.toString());
                        Glide.with(getApplicationContext()).load(headstr).into(head_img);
                        ToastUtil.getInstance()._short(IDActivity.this, "头像修改失败");

                    }



                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Gson gson = new Gson();
                            BeanUpdateHead beanUpdateHead = gson.fromJson(response,BeanUpdateHead.class);
                            // Only code 200 counts as success. The mine fragment's isChange flag
                            // is set, and headstr becomes the local file path, so a later failed
                            // upload reverts to this picture. The server message is shown in
                            // either case.
                            if (beanUpdateHead.getCode() == 200) {
                                //如果修改了头像
                                FragmentMainMine.isChange = true;
                                headstr = file.getPath();
                            }
                            ToastUtil.getInstance()._short(IDActivity.this,beanUpdateHead.getMsg());
                        }catch (Exception e) {
                            e.printStackTrace();
                            Glide.with(getApplicationContext()).load(headstr).into(head_img);
                            ToastUtil.getInstance()._short(IDActivity.this, "头像修改失败");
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
     * Handles extras delivered when this activity receives a new intent. A non-empty "phone" extra
     * is shown and disables the bind row. namestr is replaced by the "name" extra and becomes null
     * when that extra is absent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getStringExtra("phone") != null && !intent.getStringExtra("phone").equals("")) {
            phoneText.setText(intent.getStringExtra("phone"));
            bindPhone.setEnabled(false);
        }
        namestr = intent.getStringExtra("name");
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.id_head:
                // The limit of one is set again before opening the picker, and request code 1000
                // must match the check in onActivityResult.
                ImagePicker.getInstance().setSelectLimit(1);
                Intent intent1 = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent1, 1000);
                break;
            case R.id.id_ll_phone:
                intent = new Intent (this, BindPhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.id_name:
                intent = new Intent(this, RenameActivity.class);
                intent.putExtra("name", namestr);
                startActivity(intent);
                break;
            case R.id.id_realname:
                startActivity(new Intent(this, RealnameActivity.class));
                break;
            case R.id.id_password:
                startActivity(new Intent(this, RepasswordActivity.class));
                break;
            case R.id.id_live:
                startActivity(new Intent(this, LiveActivity.class));
                break;
            case R.id.id_exitLogin:
                dialogExitlogin();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the picker's result code and request code 1000 must match. Only the first returned
        // image is used, which fits the select limit of one.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//图片选择
            if (data != null && requestCode == 1000) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    String head_paths = images.get(0).path;
                    // The chosen image is shown before the upload finishes; updateHead restores
                    // headstr if the upload fails.
                    Glide.with(this)
                            .load(head_paths)
                            .into(head_img);
                    // file must be set before updateHead runs, because that method uploads it.
                    file = new File(head_paths);
                    updateHead();
                }
            }
        }
    }




    //退出登录提示框
    private void dialogExitlogin() {
        // Confirmation dialog: confirming calls APP.mApp.eixt() and then opens the login screen
        // through LoginActivity.start, while cancel only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("确定要退出当前账号吗");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                APP.mApp.eixt();
                LoginActivity.start(IDActivity.this);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }


}
