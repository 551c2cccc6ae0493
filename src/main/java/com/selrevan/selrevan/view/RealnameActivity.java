/*
 * Lets the user pick one ID-card photo and upload it to the server as a multipart form together
 * with the stored user code. onCreate sets up the window, binds the views and configures the
 * shared ImagePicker. Tapping the card image opens the picker grid, and onActivityResult keeps the
 * first chosen image in `file` and previews it with Glide. The push button sends `file` with
 * "UCode" and shows the app-wide dialog until a callback arrives. `file` is the state shared
 * between picking and pushing: nothing is sent until an image has been picked or a cropped bitmap
 * has been saved through setImageToHeadView.
 */
package com.selrevan.selrevan.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.selrevan.selrevan.bean.BeanUpdateHead;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.GlideImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.Call;

public class RealnameActivity extends BaseActivity implements View.OnClickListener{
    /**
     * CODE_RESULT_REQUEST is the request code given to the crop intent; the picker is started with
     * the literal 1111, which is what onActivityResult checks.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    /**
     * Image to upload, set by onActivityResult or setImageToHeadView; while it is null, pushIDcard
     * returns without sending.
     */
    private File file;
    private String Ucode;
    /**
     * Base address, joined with pathID in pushIDcard to form the upload URL.
     */
    private String path="https://api-dev.example";
    private String pathID="/api/addRealIDImage";

    private ImageView idcard;

//自定义图片裁剪宽高
    private static int output_X =333;
    /**
     * Crop output size handed to cropRawPhoto; 333 by 197 is about 1.69 to 1, close to the 1.7
     * aspect it requests.
     */
    private static int output_Y =197;
    //头像文件名称

    private static String IMAGE_FILE_NAME = "temp_head_image.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initView, or its findViewById calls find no views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realname);
        setWindow();
        initView();
        initImagePicker();
    }



    /**
     * ImagePicker.getInstance returns one shared instance, so these settings also hold for any
     * later use of the picker in the process until something changes them. Single mode with a
     * limit of 1 is why onActivityResult reads only item 0.
     */
    private void initImagePicker() {
        ImagePicker mImagePicker = ImagePicker.getInstance();
        mImagePicker.setMultiMode(false);//这个是单选模式
        mImagePicker.setImageLoader(new GlideImageLoader());//设置图片加载器 Glide加载
        mImagePicker.setShowCamera(true);//显示相机
        mImagePicker.setCrop(false);//裁剪
        mImagePicker.setSaveRectangle(true);
        mImagePicker.setSelectLimit(1);//设置限制
        mImagePicker.setStyle(CropImageView.Style.CIRCLE);//裁剪框类型
        mImagePicker.setSaveRectangle(true);
        mImagePicker.setFocusWidth(800);//裁剪宽
        mImagePicker.setFocusHeight(800);//裁剪高度
        mImagePicker.setOutPutX(1000);
        mImagePicker.setOutPutY(1000);
    }


    private void initView() {

        // Falls back to an empty string when no "Ucode" has been saved, and that value is still
        // sent with the upload.
        Ucode= (String) SharedPreferencesUtils.getParam(RealnameActivity.this,"Ucode","");
        ImageView back = (ImageView) findViewById(R.id.real_back);
        back.setOnClickListener(this);


        TextView push = (TextView) findViewById(R.id.real_push);
        push.setOnClickListener(this);

        idcard = (ImageView) findViewById(R.id.real_idcard);
        idcard.setOnClickListener(this);
    }

    /**
     * On API 21 and up the layout runs under a transparent status bar and asks for dark status
     * icons; below that it only extends the layout fullscreen. Hiding the support action bar
     * requires the theme to provide one.
     */
    private void setWindow() {
        View decorView = getWindow().getDecorView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getSupportActionBar().hide();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.real_back:
                finish();
                break;
            case R.id.real_idcard:
                choseHeadImageFromGallery();
                break;
            case R.id.real_push:
                pushIDcard();
                break;
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 50 in memory, then copies it to temp.jpg at the
     * root of external storage in 102400-byte chunks, replacing that file on each call. A
     * 256000-byte JPEG is written as reads of 102400, 102400 and 51200. Exceptions are only
     * printed, so the returned File may be empty or missing.
     */
    public File getFile(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
        File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            InputStream isBm = new ByteArrayInputStream(outputStream.toByteArray());
            byte[] buffer = new byte[1024 * 100];
            int len = 0;
            while ((len = isBm.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Last picker result; it is passed back to the picker as the already selected set.
     */
    ArrayList<ImageItem> images = null;

    private void choseHeadImageFromGallery() {
        Intent intent = new Intent(RealnameActivity.this, ImageGridActivity.class);
        //        获取已选择的图片集合
        intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, images);
        // Request code 1111 must match the check in onActivityResult.
        startActivityForResult(intent, 1111);
    }

    /**
     * True only for MEDIA_MOUNTED; any other state, such as read-only, returns false.
     */
    public static boolean hasSdcard() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker's items result code is handled, so a cancelled pick leaves `file` and
        // the preview as they were.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            images = new ArrayList<>();
            images = (ArrayList<ImageItem>)data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

            if (data != null && requestCode == 1111) {
                if (images != null) {
                    // Item 0 is the only item, because the picker limit is 1; its path becomes the
                    // upload file and the preview.
                    file = new File(images.get(0).path);
                    Glide.with(this).load(images.get(0).path).into(idcard);
                }
            }
        }


    }

    /**
     * Reads the bitmap a crop activity returns under the "data" extra, as requested by return-data
     * in cropRawPhoto, and saves it through getFile as the upload file.
     */
    private void setImageToHeadView(Intent intent) {
//        将裁剪图片保存到本地

        Bundle extras = intent.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            file = getFile(photo);

        }
    }

    /**
     * Divides by screen density and adds 0.5 before truncating, which rounds to the nearest value:
     * 301 px at density 2.0 gives 150.5 + 0.5, so 151.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Starts the system crop action on the image URI with a 1.7 to 1 ratio and a 333 by 197
     * output, asking for the bitmap to be returned in the result intent.
     */
    public void cropRawPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1.7);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CODE_RESULT_REQUEST);

    }

    private void pushIDcard() {

        if (file == null) {
            return;
        }
        // The dialog is shown only once a file exists, and both callbacks dismiss it.
        APP.mApp.showDialog(this);
        // Multipart post: the user code as "UCode", and the image as part "Avatar" with the file
        // name "path_file".
        OkHttpUtils.post()
                .addParams("UCode",Ucode)
                .addFile("Avatar","path_file",file)
                .url(path+pathID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged; the user sees no message beyond the dialog
                        // closing.
                        APP.mApp.dismissDialog();
                        Log.e("这是错误",e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        APP.mApp.dismissDialog();
                        Gson gs= new Gson();
                        // The server message is shown whether or not the code is 200, and the
                        // screen stays open either way.
                        BeanUpdateHead upda= gs.fromJson(response,BeanUpdateHead.class);
                        if (upda.getCode()==200){
                            ToastUtil.getInstance()._short(RealnameActivity.this,upda.getMsg());
                        }else{
                            ToastUtil.getInstance()._short(RealnameActivity.this,upda.getMsg());
                        }
                        Log.e("上传",upda.toString());

                    }
                });
    }

}
