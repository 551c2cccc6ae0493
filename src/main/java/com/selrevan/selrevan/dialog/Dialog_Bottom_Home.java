/*
 * Bottom sheet for one topic that either shares an image through the UMeng share SDK or builds a
 * single tall bitmap from the topic's photos. Sharing uses the first photo's URL and falls back to
 * the topic's img. The long-picture path closes the sheet and loads every photo with Glide,
 * counting finished loads in flag. When all loads have reported, it draws the author, title and
 * loaded images into an off-screen layout rendered to the static longBitmap, then starts
 * LongPicActivity with an Intent that carries no extras. The static measureView and layoutView
 * size views that are not attached to a window.
 */
package com.selrevan.selrevan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.library.bean.BeanTopicList;
import cc.shinichi.library.tool.LogUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.view.LongPicActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

/**
 * 话题的底部操作框：把话题的第一张图分享到微信、朋友圈、QQ、微博，或者把作者、标题和全部图片
 * 拼成一张长图（longBitmap），交给 LongPicActivity 显示。
 */
public class Dialog_Bottom_Home extends Dialog implements View.OnClickListener {
    /**
     * Static and public; the Intent carries no extras, so the bitmap leaves this dialog only
     * through this field. Each run replaces it, and the previous bitmap stays referenced until
     * then.
     */
    public static Bitmap longBitmap;

    private Context context;
    private BeanTopicList.DataBean bean;
    private ShareAction shareAction;
    /**
     * One slot per photo, indexed like photolist, so images keep the list order even when Glide
     * finishes them out of order; a failed load leaves its slot null.
     */
    private Bitmap[] bitmaps;
    /**
     * Failures are counted too, so the count reaches size once every load has reported, and that
     * triggers drawing.
     */
    private int flag;//已加载的图片张数

    public Dialog_Bottom_Home(Context context, BeanTopicList.DataBean bean) {
        super(context, R.style.BottomDialogStyle);
        Window window = getWindow();
        // Removing the decor padding and using MATCH_PARENT width let the sheet span the full
        // screen width at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layout = window.getAttributes();   //设置参数
        layout.width = WindowManager.LayoutParams.MATCH_PARENT;
        layout.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(layout);
        this.context = context;
        this.bean = bean;
        // The cast requires an Activity context; any other Context throws ClassCastException
        // during construction.
        shareAction = new ShareAction((Activity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_home);
        findViewById(R.id.home_share_vx).setOnClickListener(this);
        findViewById(R.id.home_share_pyq).setOnClickListener(this);
        findViewById(R.id.home_share_qq).setOnClickListener(this);
        findViewById(R.id.home_share_vb).setOnClickListener(this);
        findViewById(R.id.home_long_pic).setOnClickListener(this);
        findViewById(R.id.home_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_share_vx:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.home_share_pyq:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.home_share_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.home_share_vb:
                share(SHARE_MEDIA.SINA);
                break;
            case R.id.home_long_pic:
                // The sheet closes before loading starts; makeLongPic then shows the shared
                // loading dialog.
                dismiss();
                makeLongPic();
                break;
            case R.id.home_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void share(SHARE_MEDIA platform) {
        List<BeanTopicList.DataBean.PhotolistBean> photolist = bean.getPhotolist();
        // With photos [a, b] the URL is a's imgName; with a null or empty list it is
        // bean.getImg().
        String url = photolist != null && photolist.size() > 0 ? photolist.get(0).getImgName() : bean.getImg();
        UMImage image = new UMImage(context, url);
        // The thumbnail is built from the same URL as the main image.
        image.setThumb(new UMImage(context, url));
        shareAction.setPlatform(platform).withMedia(image).setCallback(listener).share();
    }

    /**
     * 按顺序加载全部图片，都加载完（或失败）后拼成长图
     */
    private void makeLongPic() {
        final List<BeanTopicList.DataBean.PhotolistBean> photolist = bean.getPhotolist();
        // A null list is treated as empty, so the array and the counter stay valid.
        final int size = photolist == null ? 0 : photolist.size();
        bitmaps = new Bitmap[size];
        // Reset on each run, because the same dialog object can start another run.
        flag = 0;
        // In this flow only drawLongPic dismisses this dialog, so every path has to end there.
        APP.mApp.showDialog(context);
        if (size == 0) {
            // With no photos no callback would ever fire, so the picture is drawn at once with
            // only the name and title.
            drawLongPic();
            return;
        }
        for (int i = 0; i < size; i++) {
            // A final copy of i, so each callback writes to its own slot.
            final int index = i;
            Glide.with(context).asBitmap().load(photolist.get(i).getImgName()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    bitmaps[index] = resource;
                    // With 3 photos, callbacks in any order raise flag to 1, 2 and 3, and only the
                    // one reaching 3 draws. Glide delivers these callbacks on the main thread, so
                    // the counter is not shared across threads.
                    if (++flag == size) {
                        drawLongPic();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // Failures count toward the total but leave their slot null, so drawLongPic
                    // skips them instead of waiting for them.
                    if (++flag == size) {
                        drawLongPic();
                    }
                }
            });
        }
    }

    private void drawLongPic() {
        // The full screen width in pixels; every image and the root are laid out to it.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        View root = LayoutInflater.from(context).inflate(R.layout.home_long_pic, null);
        TextView title = root.findViewById(R.id.home_long_title);
        // A null title becomes empty, but a null nickname prints as the text null because of
        // string concatenation.
        title.setText(bean.getNickName() + "\n" + (bean.getTitle() == null ? "" : bean.getTitle()));
        LinearLayout lin = root.findViewById(R.id.home_long_lin);
        for (Bitmap bitmap : bitmaps) {
            if (bitmap == null) {
                continue;
            }
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(bitmap);
            // The height keeps each bitmap's aspect ratio: an 800x1200 bitmap on a 1080px screen
            // gets 1080*1200/800 = 1620px. Multiplying before dividing keeps integer precision,
            // though a very large product would overflow int.
            lin.addView(imageView, new LinearLayout.LayoutParams(width, width * bitmap.getHeight() / bitmap.getWidth()));
        }
        // An exact width with an unspecified height lets the layout report its natural full
        // height, which then sizes the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = root.getMeasuredHeight();
        // The view is never attached to a window, so it must be measured and laid out by hand
        // before draw renders anything.
        layoutView(root, width, height);
        // RGB_565 uses 2 bytes per pixel and has no alpha, which is why the canvas is filled white
        // first; a 1080x5000 picture takes about 10.8 MB.
        longBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(longBitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // Dismissed only after drawing, so the loading dialog covers the whole load-and-render
        // time.
        APP.mApp.dismissDialog();
        context.startActivity(new Intent(context, LongPicActivity.class));
    }

    /**
     * 不限大小测量view
     *
     * @return {宽, 高}
     */
    public static int[] measureView(View view) {
        // UNSPECIFIED with size 0 lets the view take whatever size its content asks for in both
        // directions.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    /**
     * 按给定宽高测量并布局view（用于把不在屏幕上的view画到bitmap上）
     */
    public static void layoutView(View view, int width, int height) {
        // EXACTLY in both directions forces the given size; layout then places the view at the
        // origin, and draw needs that to produce output.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private UMShareListener listener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Only errors are logged; start, result and cancel are ignored.
            LogUtils.e(t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
}
