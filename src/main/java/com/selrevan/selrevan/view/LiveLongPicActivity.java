/*
 * Builds one tall image from the pictures passed in the intent and lets the user add a caption,
 * save it or share it. getBitmap loads each picture through Glide, adds it as a full-width
 * ImageView to liveLongLin and sums the heights in hight, while flag counts finished loads. When
 * flag reaches the list size, buildLongBitmap draws liveLongScroll onto a new bitmap kept in
 * longBitmap. Confirming a caption sets the footer text and reruns getBitmap, and save and share
 * use the latest longBitmap, which is recycled before each rebuild and on destroy.
 */
package com.selrevan.selrevan.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.shinichi.library.bean.DetailPhotoList;
import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.tool.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.dialog.Dialog_Bottom;
import com.selrevan.selrevan.dialog.Dialog_Bottom_Home;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.ScreenShotUtil;
import com.selrevan.selrevan.utils.ScreenUtils;

import java.util.List;

/**
 * 制作长图
 */
public class LiveLongPicActivity extends BaseActivity {
    @BindView(R.id.live_long_lin)
    LinearLayout liveLongLin;
    @BindView(R.id.live_long_scroll)
    ScrollView liveLongScroll;
    @BindView(R.id.live_edit_wenzi)
    EditText liveEditWenzi;
    @BindView(R.id.wenzi_cancle)
    ImageView wenziCancle;
    @BindView(R.id.wenzi_ok)
    ImageView wenziOk;
    @BindView(R.id.bootom_lin_wenzi)
    LinearLayout bootomLinWenzi;
    @BindView(R.id.livewenzi)
    ImageView livewenzi;
    @BindView(R.id.livesave)
    ImageView livesave;
    @BindView(R.id.liveshare)
    ImageView liveshare;
    @BindView(R.id.bootom_lin_main)
    LinearLayout bootomLinMain;
    @BindView(R.id.wenzi_sc_btom)
    TextView wenziScBtom;

    /**
     * Running pixel height of the composed image: each loaded picture adds its scaled height plus
     * 8, and buildLongBitmap adds the caption's height and 20dp.
     */
    int hight;
    /**
     * Number of picture loads that have finished, successful or not; the bitmap is built once it
     * equals list.size().
     */
    int flag;
    List<DetailPhotoList.DataBean> list;
    Bitmap longBitmap;

    @Override
    protected View setBodyView() {
        return layoutInflater.inflate(R.layout.activity_live_long_pic, null);
    }

    @Override
    protected void init() {
        // Expects a serializable "list" extra of DetailPhotoList.DataBean items.
        list = (List<DetailPhotoList.DataBean>) getIntent().getSerializableExtra("list");
        getBitmap();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and click handler once super.onCreate has returned.
        ButterKnife.bind(this);
    }

    @Override
    protected void requestTask() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleBitmap();
    }

    /**
     * Can run repeatedly: an absent or already recycled bitmap is skipped, and the field is
     * cleared either way.
     */
    private void recycleBitmap() {
        if (this.longBitmap != null && !this.longBitmap.isRecycled()) {
            this.longBitmap.recycle();
        }
        this.longBitmap = null;
    }

    private void getBitmap() {
        // Frees the previous composite and empties the picture column first, so a caption change
        // rebuilds from scratch instead of stacking new views under the old ones.
        recycleBitmap();
        flag = 0;//获取网络图片张数标志
        hight = 0;//计算合成图片高
        APP.mApp.showDialog(mContext);
        liveLongLin.removeAllViews();
        for (DetailPhotoList.DataBean dataBean : list) {
            Glide.with(mContext).asBitmap().load(dataBean.getImgUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    flag++;//加1
                    // Scales each picture to the screen width keeping its aspect ratio: a 1080x720
                    // picture on a 1080-pixel-wide screen gives b = 1.5 and c = 720.
                    double b = (double) resource.getWidth() / (double) resource.getHeight();
                    double c = ((double) ScreenUtils.getScreenWidth(mContext)) / b;
                    // The compound assignment truncates the double sum to int, so the example adds
                    // 728; the 8 matches the bottom margin set on each view below.
                    hight += 8 + c;//8是item分割线的宽
                    LogUtils.i(resource.getWidth() + "*" + resource.getHeight() + "  --- " + b + "  " + c);
                    ImageView imageView = new ImageView(mContext);
                    // The view gets exactly the truncated height c, and FIT_XY stretches the
                    // bitmap into it, so the drawn column matches what was added to hight.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext), (int) c);
                    params.setMargins(0, 0, 0, 8);
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageBitmap(resource);
                    liveLongLin.addView(imageView);
                    LogUtils.i(flag + "");
                    // Views are added in the order loads finish, which can differ from the list
                    // order.
                    if (flag == list.size()) {
                        buildLongBitmap();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // A failed picture still counts toward the total, so one bad URL does not stop
                    // the build; it adds no view and no height.
                    flag++;
                    if (flag == list.size()) {
                        buildLongBitmap();
                    }
                }
            });
        }
    }

    private void buildLongBitmap() {
        // Passes the scroll view with the screen width and the summed picture height to
        // Dialog_Bottom_Home.layoutView before anything is drawn.
        Dialog_Bottom_Home.layoutView(liveLongScroll, ScreenUtils.getScreenWidth(mContext), hight);
        // A zero spec means UNSPECIFIED, so the caption reports its natural height, which is then
        // added with 20dp to the bitmap height.
        wenziScBtom.measure(0, 0);
        LogUtils.i(wenziScBtom.getMeasuredHeight());
        hight = hight + wenziScBtom.getMeasuredHeight() + APP.dpToPx(mContext, 20.0F);
        try {
            // RGB_565 takes 2 bytes per pixel with no alpha, e.g. 1080 x 3000 uses about 6.5 MB;
            // if creation throws, longBitmap stays null because getBitmap cleared it.
            longBitmap = Bitmap.createBitmap(ScreenUtils.getScreenWidth(mContext), hight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(longBitmap);
            liveLongScroll.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closes the dialog opened in getBitmap, reached only after the last load has finished.
        APP.mApp.dismissDialog();
    }

    @OnClick({R.id.wenzi_cancle, R.id.wenzi_ok, R.id.livewenzi, R.id.livesave, R.id.liveshare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wenzi_cancle:
                bootomLinWenzi.setVisibility(View.GONE);
                bootomLinMain.setVisibility(View.VISIBLE);
                break;
            case R.id.wenzi_ok:
                bootomLinWenzi.setVisibility(View.GONE);
                bootomLinMain.setVisibility(View.VISIBLE);
                // Copies the edited text into the footer and rebuilds, so the saved or shared
                // image includes it.
                wenziScBtom.setText(liveEditWenzi.getText().toString());
                getBitmap();
                break;
            case R.id.livewenzi:
                bootomLinWenzi.setVisibility(View.VISIBLE);
                bootomLinMain.setVisibility(View.GONE);
                break;
            case R.id.livesave:
                // Saves whatever longBitmap currently holds; the toast reflects only whether
                // savePic returned non-null.
                if (ScreenShotUtil.savePic(longBitmap) != null) {
                    ToastUtils.showToast(mContext, "图片已保存到示例文件夹");
                } else {
                    ToastUtils.showToast(mContext, "图片保存失败");
                }
                break;
            case R.id.liveshare:
                new Dialog_Bottom(mContext, longBitmap).show();
                break;
        }
    }
}
