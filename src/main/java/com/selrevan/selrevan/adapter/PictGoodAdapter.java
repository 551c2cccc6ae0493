/*
 * Shows topic thumbnails in a list wrapped by an EmptyWrapper, which shows emptylayout when there
 * are no items. Callers should attach getAdapter() rather than this adapter, and refresh through
 * notifyData, so that the wrapper re-checks for emptiness. Each row loads the first photo of its
 * topic. A tap opens a single-image ImagePreview carrying the whole topic item. For topics owned
 * by the current user, a delete icon asks for confirmation, then posts the topic code and user
 * code through OkHttpUtils. On a "200" code it removes the item from the shared list and refreshes
 * the wrapper.
 */
package com.selrevan.selrevan.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.BeanTopicList;
import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.BeanGuanzhu;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.GlideImageLoader;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PictGoodAdapter extends RecyclerView.Adapter<PictGoodAdapter.ViewHolder> {
    private List<BeanTopicList.DataBean> list = new ArrayList<>();
    private Context context;
    /**
     * Wraps this adapter and is created in the constructor, so it exists before any caller asks
     * for getAdapter().
     */
    EmptyWrapper emptyWrapper;
    public PictGoodAdapter(Context context, List<BeanTopicList.DataBean> list) {
        this.context = context;
        this.list = list;
        emptyWrapper = new EmptyWrapper<>(this);
        emptyWrapper.setEmptyView(R.layout.emptylayout);
    }

    /**
     * Returns the adapter to set on the RecyclerView; setting this one directly would lose the
     * empty view.
     */
    public EmptyWrapper getAdapter() {
        return emptyWrapper;
    }
    /**
     * Refreshes through the wrapper, which passes the change to this adapter and re-checks whether
     * the list is empty.
     */
    public  void  notifyData(){
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_good_pictorial, null);
        return new ViewHolder(view);
    }
    /**
     * Overwritten on every bind, so it holds the most recently bound item rather than the item of
     * any given row.
     */
    private BeanTopicList.DataBean bean;

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        bean = list.get(position);
        // Calls equals on the item's UCode, so every item must have a non-null UCode.
        if (bean.getUCode().equals(APP.getUcode(context)))
        {
            viewHolder.delImg.setVisibility(View.VISIBLE);

        }
        else
        {
            viewHolder.delImg.setVisibility(View.GONE);
        }
        // A null or empty photo list, or a failed load, throws here; the catch clears the image so
        // that a recycled row does not keep an old picture.
        try {
            GlideImageLoader.displayImage(context, viewHolder.img, list.get(position).getPhotolist().get(0).getImgName());
        } catch (Exception e) {
            e.printStackTrace();
            Glide.with(context).clear(viewHolder.img);
        }
        // Uses the position captured at bind time, so a tap reads whichever item is at that index
        // when it happens.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the photo checks from binding so that a topic without a first image does
                // nothing when tapped, instead of crashing.
                if (list.get(position).getPhotolist() != null && !list.get(position).getPhotolist().isEmpty()
                        && list.get(position).getPhotolist().get(0).getImgName() != null) {
                    // The preview list holds only the first photo, used as both the original and
                    // the thumbnail URL, so index 0 is the only valid starting index.
                    ArrayList<ImageInfo> tempList = new ArrayList<>();
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setOriginUrl(list.get(position).getPhotolist().get(0).getImgName());
                    imageInfo.setThumbnailUrl(list.get(position).getPhotolist().get(0).getImgName());
                    tempList.add(imageInfo);
                    ImagePreview.getInstance()
                            // 上下文
                            .setContext(context)

                            // 设置从第几张开始看（索引从0开始）
                            .setIndex(0)

                            //=========设置图片相关=========//
                            // 设置图片的数据源
                            .setImageInfoList(tempList)
                            // 设置是否显示下载按钮
                            .setShowDownButton(true)

                            // 设置图片加载策略
                            .setLoadStrategy(ImagePreview.LoadStrategy.Default)

                            // 设置缩放倍数
                            .setScaleLevel(1, 3, 8)

                            //=========设置关闭相关=========//
                            // 设置缩放动画时长
                            .setZoomTransitionDuration(500)

                            // 设置是否可以点击关闭
                            .setEnableClickClose(false)

                            // 设置是否可以拖拽关闭
                            .setEnableDragClose(true)

                            //=========设置关闭按钮相关=========//
                            // 设置是否显示关闭按钮
                            .setShowCloseButton(false)

                            // 自定义关闭按钮的图标
                            .setCloseIconResId(R.drawable.ic_action_close)

                            //=========设置下载按钮相关=========//
                            // 设置是否显示下载按钮
                            .setShowDownButton(false)

                            // 自定义下载按钮的图标
                            .setDownIconResId(R.drawable.icon_download_new)

                            //=========设置底部相关=========//
                            // 设置是否显示底部指示器
                            .setShowIndicator(true)

                            // 传入当前画报数据
                            .setData(list.get(position))
                            //启动图片预览
                            .start();
                }
            }
        });

}
    @Override
    public int getItemCount() {
        // Returns 0 for a null list, which lets the wrapper show the empty view.
        return list == null ? 0 : list.size();
    }
    /**
     * Finds the image and delete icon once per row and sets up the delete flow, which reads the
     * row's position only when the user confirms.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView img;
        private ImageView delImg;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.item_good_pictorial);
            delImg = itemView.findViewById(R.id.theme_del);
            // The confirmation dialog is built with the adapter's context, so that context must be
            // able to host a dialog.
            delImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder Builders =
                            new AlertDialog.Builder(context);
                    Builders.setTitle("温馨提示");
                    Builders.setMessage("确定要删除此条画报吗");
                    Builders.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The position is read when the confirm button is pressed; if the row
                            // was unbound by then, nothing is sent.
                            final int pos = getAdapterPosition();
                            if (pos == RecyclerView.NO_POSITION) {
                                return;
                            }
                            // The item is captured before the request, so the removal below works
                            // by object identity even if positions shift during the request.
                            final BeanTopicList.DataBean item = list.get(pos);
                            OkHttpUtils
                                    .post()
                                    .url("https://api.picshare.example/api/delTopic")
                                    .addParams("TCode", item.getTCode())
                                    .addParams("UCode", APP.getUcode(context))
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            // Network failures show the exception message and
                                            // leave the list unchanged.
                                            ToastUtil.getInstance()._short(context,e.getMessage());
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            BeanGuanzhu bean = new Gson().fromJson(response, BeanGuanzhu.class);
                                            // The code is compared as the string "200"; any other
                                            // value shows the server message and keeps the item.
                                            if (!bean.getCode().equals("200")) {
                                                ToastUtil.getInstance()._short(context, bean.getMsg());
                                                return;
                                            }
                                            list.remove(item);
                                            // Notifies the wrapper rather than this adapter, so
                                            // deleting the last topic switches to the empty view.
                                            emptyWrapper.notifyDataSetChanged();
                                            ToastUtil.getInstance()._short(context,"删除成功");
                                        }
                                    });
                        }
                    });
                    Builders.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog Dialogs = Builders.create();
                    Dialogs.show();
                }
            });
        }
    }
}
