/*
 * Lets the user place a picked photo inside a pictorial template and publish it. Launch extras
 * supply the board image URLs, a JSON template whose optional frame rectangle uses a 1080-wide
 * scale, and the template id, name and price. init then queries membership and, when that
 * succeeds, the remaining free uses; together these decide which bottom buttons show. The use
 * button either opens the single-image picker or, when no access remains, a payment dialog whose
 * success leads back into the membership query. The picked image goes into a zoomable PhotoView
 * sized to the frame or to the whole board, and publishing snapshots that view to a JPEG and
 * uploads it as a multipart form.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.utils.DataManager;
import cc.shinichi.library.utils.MyPayTask;
import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.MakeInfoBean;
import com.selrevan.selrevan.bean.PictorialIsVipBean;
import com.selrevan.selrevan.bean.PictorialNumber;
import com.selrevan.selrevan.bean.UserBean;
import com.selrevan.selrevan.customview.TitleLayout;
import com.selrevan.selrevan.dialog.Dialog_Bottom_Home;
import com.selrevan.selrevan.fragment.FragmentMainMine;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.GlideImageLoader;
import com.selrevan.selrevan.utils.ScreenUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Fields here are shared between the click handlers and the asynchronous network and image-loading
 * callbacks, which fill them in as results arrive.
 */
public class MakePictorialActivity extends BaseActivity implements View.OnClickListener {
    private File file;
    private ImageView boardView;
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * left, top, width and height are the template frame in its 1080-wide scale, set only once a
     * photo is picked and the template has a frame; isVIP comes from the launch extras; number is
     * the server's remaining free-use count.
     */
    private int left, top, width, height, isVIP, number;
    private String typeId, typeName, picName, makeInfo,price;
    MakeInfoBean.NewspaperBean bean;
    ArrayList<ImageItem> images = null;
    PhotoView photoView;
    private ImageView imageTi;
    private FrameLayout frame_conter;
    private TextView useTxt;
    private RelativeLayout useFree,useVIP;
    /**
     * Availability flag from getCoverVipInfo; a value of 1 grants use regardless of the free-use
     * count.
     */
    private int isAvailable;
    /**
     * Static so other screens can request a refresh; onStart re-runs the membership query once and
     * clears it.
     */
    public static boolean isefreshR;

    public MakePictorialActivity() {
    }

    @Override
    protected View setBodyView() {
        return layoutInflater.inflate(R.layout.activity_make_pictorial, null);
    }
    //显示我知道了
    public void showKnownTipView(){
        // Empty until the tip has been shown; storing a non-empty value keeps it from appearing
        // again while the preference persists.
        String isShow= (String) SharedPreferencesUtils.getParam(mContext,"huabao_tip","");
        if (TextUtils.isEmpty(isShow)){
            SharedPreferencesUtils.setParam(mContext,"huabao_tip","huabao_tip");
            View knownView= LayoutInflater.from(mContext).inflate(R.layout.huabao_tip_layout, null);
            knownView.setLayoutParams(new LinearLayout.LayoutParams(-1,-1));
            RelativeLayout viewById = (RelativeLayout) findViewById(R.id.id_container);
            // The overlay fills id_container and takes touches until tapped, which removes it.
            viewById.addView(knownView);
            knownView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewById.removeView(view);
                }
            });
        }
    }
    @Override
    protected void init() {
        super.init();
        imageTi = (ImageView) findViewById(R.id.image_ti);
        titlelayout.setRightListener(new TitleLayout.RightTextViewClickListener() {
            @Override
            public void onClick(View view) {
                // No PhotoView exists until an image is picked, so the publish action does nothing
                // before that.
                if (photoView != null) {
                    // The cache is copied into a new bitmap before caching is disabled, because
                    // disabling it discards the cached bitmap. Only the PhotoView is captured: the
                    // photo as zoomed and panned inside its frame, not the board around it.
                    photoView.setDrawingCacheEnabled(true);
                    photoView.buildDrawingCache();
                    Bitmap saveBitmap = Bitmap.createBitmap(photoView.getDrawingCache());
                    photoView.setDrawingCacheEnabled(false);
                    // Replaces the picked photo's path, so publishPaper uploads this snapshot
                    // rather than the original file.
                    file = getFile(saveBitmap);
                    if (file == null) {
                        ToastUtil.getInstance()._short(MakePictorialActivity.this, "图片保存失败");
                        return;
                    }
                    // Without a template frame the photo covers the whole board, so the screen
                    // width and the board's measured height are sent.
                    if (bean == null) {

                        publicPaper(ScreenUtils.getScreenWidth(MakePictorialActivity.this) + "", Dialog_Bottom_Home.measureView(boardView)[1] + "");
                    } else {
                        // With a frame, the unscaled template width and height are sent, not the
                        // on-screen scaled sizes.
                        publicPaper(width + "", height + "");
                    }
                }
            }
        });
        useTxt = (TextView) findViewById(R.id.text_use);
        frame_conter = (FrameLayout) findViewById(R.id.frame_conter);
        boardView = (ImageView) findViewById(R.id.boardImage);
        useFree = (RelativeLayout)findViewById(R.id.btn_use);
        useVIP=(RelativeLayout)findViewById(R.id.btn_vip);
        useFree.setOnClickListener(this);
        useVIP.setOnClickListener(this);
        // Must run before setTitle and isVIP, because it fills picName and typeId from the extras.
        getDate();
        titlelayout.setTitle(picName);

        initImagePicker();
        // WeChat payment completion arrives through this shared listener rather than a direct
        // callback; re-querying membership refreshes the buttons and the free count.
        DataManager.instance(getApplication()).setStatusChangeListener(new DataManager.StatusChangeListener() {
            @Override
            public void statuschange(String status) {
                LogUtils.i("微信支付成功回调");
                isVIP();

            }
        });
        isVIP();
        // Clears the shared flag after the initial query, so only a later refresh request makes
        // onStart query again.
        isefreshR=false;

    }
    //显示隐藏按钮
    private void showOrDiss(){
        LogUtils.i(isVIP+"  "+isAvailable+"   "+number+"   "+price);
        // When isVIP is 0 or the server flag is 1, only the use button is made visible and the VIP
        // button keeps its current visibility. Otherwise the label shows the remaining uses, for
        // example number 3 gives 剩余3次, or at 0 the price per use, for example price 2 gives 2元/次,
        // with the VIP button shown.
        if (isVIP==0||isAvailable==1) {//vip
            useFree.setVisibility(View.VISIBLE);
        }else {
            if (number>0){//免费的
                useTxt.setText("剩余" +number+"次");
                useFree.setVisibility(View.VISIBLE);
                useVIP.setVisibility(View.GONE);
            }else {//不是vip，及免费次数用完
                useFree.setVisibility(View.VISIBLE);
                useTxt.setText(price+"元/次");
                useVIP.setVisibility(View.VISIBLE);
            }
        }
    }
    //判断是否是会员
    public void isVIP(){
        // First half of a two-request chain: on code 200 it stores isAvailable and then fetches
        // the free-use count, and only that second response updates the buttons. A non-200 code
        // shows the server message and stops the chain; an unsuccessful HTTP response only
        // dismisses the dialog.
        OkGo.<String>post("https://api.selrevan.example/api/getCoverVipInfo")
                .tag(this)
                .isMultipart(true)
                .params("UCode", APP.getUcode(this))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The loading dialog opened here is dismissed in onFinish of this request
                        // and again in getPictorialNumber's onFinish; that method opens none of
                        // its own.
                        APP.mApp.showDialog(MakePictorialActivity.this);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()){
                           PictorialIsVipBean bean=new Gson().fromJson(response.body(),PictorialIsVipBean.class);
                            LogUtils.i(response.body());
                            if (bean.getCode()==200){
                                // Without data, isAvailable keeps its previous value, which is 0
                                // on the first run.
                                if (bean.getData()!=null)
                                    isAvailable=bean.getData().getIsAvailable();
                                getPictorialNumber(typeId);
                            }else {
                                ToastUtil.getInstance()._short(MakePictorialActivity.this,bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        APP.mApp.dismissDialog();
                    }
                });
    }
    //获取画报免费次数
    public  void getPictorialNumber(String id){
        // Fetches how many free uses of template id remain for this user; on code 200 it stores
        // the count and then redraws the buttons through showOrDiss.
        OkGo.<String>post("https://api.selrevan.example/api/getChargeCoverTplInfo")
                .tag(this)
                .isMultipart(true)
                .params("CPId", id)
                .params("UCode", APP.getUcode(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()){
                            Gson gson=new Gson();
                            LogUtils.i(response.body());
                            PictorialNumber bean=gson.fromJson(response.body(),PictorialNumber.class);
                            if (bean.getCode()==200){
                                // Without data, number keeps its previous value, so the buttons
                                // are redrawn with the old count.
                                if (bean.getData()!=null)
                                    number=bean.getData().getUseableNum();
                                showOrDiss();//判断显示哪个按钮
                            }else {
                                ToastUtil.getInstance()._short(MakePictorialActivity.this,bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        APP.mApp.dismissDialog();
                    }
                });
    }

    private void getDate() {
        // The url image is the preview board shown before a photo is picked; urlPng replaces it
        // once one is.
        String url = getIntent().getStringExtra("url");
        Glide.with(this).load(url).into(boardView);
        LogUtils.i(getIntent().getStringExtra("urlPng"));
        makeInfo = getIntent().getStringExtra("makeInfo");
        Gson gson = new Gson();
        // The newspaper object holds the frame geometry as strings; a null bean selects the
        // full-board layout in onActivityResult and the publish handler.
        MakeInfoBean newspaperBean = gson.fromJson(makeInfo, MakeInfoBean.class);
        bean = newspaperBean.getNewspaper();
        // A missing extra reads as 0, which showOrDiss and onClick treat as unrestricted.
        isVIP = getIntent().getIntExtra("isVIP", 0);
        typeName = getIntent().getStringExtra("typeName");
        picName = getIntent().getStringExtra("picName");
        typeId = getIntent().getStringExtra("CPId");
        price=getIntent().getStringExtra("price");
    }

    private void initImagePicker() {
        // The picker is a shared singleton, so these settings apply to every later
        // ImageGridActivity launch: one image, camera entry shown, no crop step.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.CIRCLE);
        imagePicker.setSaveRectangle(true);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // The title's right text becomes the publish action, which reads photoView and
                // file.
                titlelayout.setRightTitle();
                titlelayout.setRightTitleDesc("发布");
                imageTi.setVisibility(View.VISIBLE);
                useTxt.setText("更换图片");
                 // Holds the original photo only until publishing, when the snapshot file replaces
                 // it.
                 file = new File(images.get(0).path);
                photoView = new PhotoView(this);
                PhotoViewAttacher attacher=new PhotoViewAttacher(photoView);
                attacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
                showKnownTipView();
                if (bean != null) {
                    // Integer.parseInt throws NumberFormatException if the template strings are
                    // not plain integers.
                    left = Integer.parseInt(bean.getLeft());
                    top = Integer.parseInt(bean.getTop());
                    width = Integer.parseInt(bean.getWidth());
                    height = Integer.parseInt(bean.getHeight());
                    double allWidth = ScreenUtils.getScreenWidth(this);
                    // 模板坐标基于1080宽度，按屏幕宽度缩放
                    double bl = allWidth / 1080;
                    int scaledLeft = (int) (left * bl);
                    int scaledTop = (int) (top * bl);
                    int scaledWidth = (int) (width * bl);
                    int scaledHeight = (int) (height * bl);
                    LogUtils.i(scaledLeft + " " + scaledTop + " " + scaledWidth + " " + scaledHeight);
                    // frame_conter is moved to the scaled offset with the frame size, and the
                    // PhotoView inside it gets the same size, so the photo exactly covers the
                    // template's opening.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(scaledWidth, scaledHeight);
                    params.setMargins(scaledLeft, scaledTop, 0, 0);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(scaledWidth, scaledHeight);
                    photoView.setLayoutParams(params2);
                    frame_conter.setLayoutParams(params);
                    frame_conter.addView(photoView);
                    // The urlPng board replaces the preview loaded in getDate.
                    Glide.with(this).load(getIntent().getStringExtra("urlPng")).into(boardView);
                    Glide.with(this).asBitmap().load(images.get(0).path).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            photoView.setImageBitmap(resource);
                        }
                    });
                } else {
                    // The PhotoView can only be sized once the board bitmap is set and measurable,
                    // so adding it and loading the photo are nested inside this callback.
                    Glide.with(this).asBitmap().load(getIntent().getStringExtra("urlPng")).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            boardView.setImageBitmap(resource);
                            LogUtils.i(Dialog_Bottom_Home.measureView(boardView)[0] + " " + Dialog_Bottom_Home.measureView(boardView)[1]);
                            LogUtils.i(resource.getWidth() + " " + resource.getHeight());
                            LogUtils.i(boardView.getWidth() + " " + boardView.getHeight());
                            // The PhotoView takes the board's measured width and height, so the
                            // photo spans the whole board.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Dialog_Bottom_Home.measureView(boardView)[0], Dialog_Bottom_Home.measureView(boardView)[1]);


                            photoView.setLayoutParams(params);
                            frame_conter.addView(photoView);
                            Glide.with(MakePictorialActivity.this).asBitmap().load(images.get(0).path).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    photoView.setImageBitmap(resource);

                                }
                            });
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set elsewhere to request a refresh; it is cleared before querying so one request
        // triggers one query.
        if (isefreshR){
            isefreshR=false;
            isVIP();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_use:
                // Same access test as showOrDiss: unrestricted, server-available, or free uses
                // left.
                if (isVIP==0||isAvailable==1||(number>0)){
                    startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_SELECT);
                }else {
                    // The payment dialog shows the template's name, price and preview image.
                    AlertDialog.Builder builder=new AlertDialog.Builder(mContext,R.style.BottomDialogStyle_pay);
                    View paymentView= LayoutInflater.from(mContext).inflate(R.layout.pay_dialog_library, null);
                    builder.setView(paymentView);
                    builder.setCancelable(true);

                    final RadioButton wx= (RadioButton) paymentView.findViewById(R.id.dialog_pay_rbwx);
                    final RadioButton zfb= (RadioButton) paymentView.findViewById(R.id.dialog_pay_rbzfb);
                    final RadioButton tb= (RadioButton) paymentView.findViewById(R.id.dialog_pay_rbtb);
                    RadioButton ye= (RadioButton) paymentView.findViewById(R.id.dialog_pay_rbye);
                    TextView goodsLib= (TextView) paymentView.findViewById(R.id.tv_danwei);
                    ImageView goodImage= (ImageView) paymentView.findViewById(R.id.dialog_pic);
                    TextView good_prcie= (TextView) paymentView.findViewById(R.id.dialog_pay_tv);
                    TextView goodsName= (TextView) paymentView.findViewById(R.id.dialog_who);
                    // Only WeChat and Alipay are offered; the other two options are hidden.
                    tb.setVisibility(View.GONE);
                    ye.setVisibility(View.GONE);
                    goodsName.setText(picName);
                    good_prcie.setText(price);
                    Glide.with(mContext).load(getIntent().getStringExtra("url")).into(goodImage);
                    final AlertDialog alertDialog=builder.create();

                    paymentView.findViewById(R.id.dialog_pay_del).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                    paymentView.findViewById(R.id.dialog_pay_put).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (wx.isChecked()){
                                // Both methods call payRequest with the template id and price and
                                // differ only in the second fixed code; the returned data goes to
                                // the matching payment call.
                                MyPayTask.payRequest(mContext,"6","20",typeId,price,(data)->{
                                    // WeChat completion is reported through the DataManager
                                    // listener registered in init, not here.
                                    MyPayTask.weChatPay(data,mContext);
                                });
                            }else if (zfb.isChecked()){
                                MyPayTask.payRequest(mContext,"6","10",typeId,price,(data)->{
                                    new MyPayTask(mContext).aliPay(data, new MyPayTask.OnAlPaySuccess() {
                                        @Override
                                        public void onSuccess() {
                                            // Alipay reports success directly, and re-querying
                                            // membership refreshes the free count and buttons.
                                            isVIP();
                                        }
                                    });
                                });
                            }
                            // The dialog closes as soon as a request is started, or at once if
                            // neither option is checked.
                            alertDialog.dismiss();
                        }
                    });
                    // Each option handler unchecks the other three and swaps backgrounds, so at
                    // most one method is checked and highlighted.
                    wx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            wx.setBackgroundResource(R.drawable.select_pay);
                            zfb.setBackgroundResource(R.drawable.dialog_pay_select_bg);
                            tb.setBackgroundResource(R.drawable.dialog_pay_select_bg);
                            ye.setBackgroundResource(R.drawable.dialog_pay_select_bg);
                            zfb.setChecked(false);
                            tb.setChecked(false);
                            ye.setChecked(false);
                        }
                    });
                    zfb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            wx.setBackgroundResource(R.drawable.dialog_pay_select_bg);
                            zfb.setBackgroundResource(R.drawable.select_pay);
                            tb.setBackgroundResource(R.drawable.dialog_pay_select_bg);
                            ye.setBackgroundResource(R.drawable.dialog_pay_select_bg);
                            wx.setChecked(false);
                            tb.setChecked(false);
                            ye.setChecked(false);
                        }
                    });
                    alertDialog.show();
                }
                break;
            case R.id.btn_vip:
                WebViewActivity.toThisActivity(mContext,"https://www.selrevan.example/hbVip.html?ucode="+APP.getUcode(mContext));
                break;
        }
    }

    //发布画报
    public void publicPaper(String imageWidth, String imageHeight) {
        // The dialog is dismissed in both OkHttp callbacks, on failure and on any response.
        APP.mApp.showDialog(this);
        LogUtils.i("campID " + getIntent().getStringExtra("cid"));
        // The upload uses a fresh OkHttpClient rather than OkGo, so the OkGo tag on this activity
        // does not cover this request.
        okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient();
        // Reads the snapshot written by getFile; the part is named Files with the file name
        // selrevan.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody body = null;
        // Mark joins the fixed 画报 label, typeName and picName with commas; PX and PY are always 0
        // because the snapshot is already cropped to the frame.
        MultipartBody.Builder multipartBody = new MultipartBody.Builder().setType
                (MultipartBody.FORM).addFormDataPart("Files", "selrevan", requestBody)
                .addFormDataPart("UCode", APP.getUcode(this))
                .addFormDataPart("Mark", "画报," + typeName + "," + picName)
                .addFormDataPart("NickName", (String) SharedPreferencesUtils.getParam(this, "Nickname", ""))
                .addFormDataPart("PWidth", imageWidth).addFormDataPart("PHeight", imageHeight)
                .addFormDataPart("PX", "0")
                .addFormDataPart("PY", "0")
                .addFormDataPart("CPId", typeId)
                .addFormDataPart("RegFrom", "YOUR_REG_FROM_ID");
        // CampID is added only when the activity was opened with a cid extra.
        if (getIntent().getStringExtra("cid") != null)
            multipartBody.addFormDataPart("CampID", getIntent().getStringExtra("cid"));
        body = multipartBody.build();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url("https://api.selrevan.example/api/addCover")
                .post(body)
                .build();
        // Runs asynchronously; the outcome is reported only through the two callbacks below.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                APP.mApp.dismissDialog();
                ToastUtil.getInstance()._short(MakePictorialActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                APP.mApp.dismissDialog();
                if (response.isSuccessful()) {
                    UserBean bean = new Gson().fromJson(response.body().string(), UserBean.class);
                    if (bean.getCode() == 200) {
                        // On code 200, the competition list, the mine fragment and EventBus
                        // subscribers of "fresh" are told to refresh, and both pictorial list
                        // screens are closed before this one finishes.
                        PhotoCompetitionActivity.isPublicRefresh = true;//通知摄影比赛界面刷新
                        EventBus.getDefault().post("fresh");
                        APP.mApp.finishActivity(PictorialActivity1.class);
                        APP.mApp.finishActivity(AllPictorialActivity.class);
                        FragmentMainMine.isChange=true;
                        finish();
                    }
                    // The server message is shown whether or not the code was 200.
                    ToastUtil.getInstance()._long(MakePictorialActivity.this, bean.getMsg());
                } else {
                    // A non-2xx HTTP status shows its reason phrase instead of a server message.
                    ToastUtil.getInstance()._short(MakePictorialActivity.this, response.message());
                }
            }
        });
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to one fixed temp.jpg on external storage and
     * returns that file, or null if any step throws; the caller then shows 图片保存失败.
     */
    public File getFile(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Each publish overwrites the same path, so only the latest snapshot is kept.
        File f = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
        FileOutputStream fos = null;
        try {
            // createNewFile returns false if the file already exists, and FileOutputStream then
            // truncates it, so an older snapshot is replaced.
            f.createNewFile();
            fos = new FileOutputStream(f);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            int len = 0;
            // Bytes are copied through a 102400-byte buffer; a 250000-byte JPEG takes three reads:
            // 102400, 102400 and 45200.
            byte[] buffer = new byte[1024 * 100];
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            // A null result tells the caller to abort the publish.
            return null;
        }
        return f;
    }
}
