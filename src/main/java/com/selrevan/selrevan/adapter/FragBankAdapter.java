/*
 * Shows picture-bank items in a RecyclerView with the seller's name and avatar, the image and a
 * price label. Tapping a row opens the ImagePreview viewer on that single image, passing a
 * BeanTopicList.DataBean rebuilt from the bank item so the viewer gets the owner, price and
 * purchase fields. The boolean fields set the viewer's close, drag and indicator options. Data
 * comes from the constructor list or from setData, which edits the held list in place.
 */
package com.selrevan.selrevan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.BeanTopicList;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.BeanBanklist;
import com.selrevan.selrevan.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FragBankAdapter extends RecyclerView.Adapter<FragBankAdapter.ViewHolder> {

    private Context context;
    /**
     * Used as-is by the one-argument constructor; the two-argument one swaps in the caller's list.
     */
    private List<BeanBanklist.DataBean> list = new ArrayList<>();
    private Bitmap bitmap;
    /**
     * Viewer options read on each tap: tap-to-close off, drag-to-close on, page indicator on,
     * close button off.
     */
    boolean enableClickClose = false;
    boolean enableDragClose = true;
    boolean showIndicator = true;
    boolean showCloseButton = false;
    boolean showDownButton = false;

    public FragBankAdapter(Context context) {
        this.context = context;
    }

    public FragBankAdapter(Context context, List<BeanBanklist.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * isRefresh true empties the list first; list must be non-null. The adapter is not notified
     * here.
     */
    public void setData(List<BeanBanklist.DataBean> list, boolean isRefresh) {

        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(list);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.itemfragbank, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final BeanBanklist.DataBean bankDataBean = list.get(position);
        // "1" marks a cash-only item whose price is divided by 100 before the yuan suffix;
        // anything else shows the raw price with the other currency suffix.
        if ("1".equals(bankDataBean.getIsOnlyMoney())){
            holder.money.setText(bankDataBean.getImgPrice()/100+"元");
        }else {
            holder.money.setText(bankDataBean.getImgPrice() + "图贝");
        }
        holder.name.setText(bankDataBean.getNickName());
        Glide.with(context).load(bankDataBean.getUserHead()).into(holder.icon);
        GlideImageLoader.displayImage(context, holder.img, bankDataBean.getImgName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The viewer gets one image, used as both original and thumbnail, so index 0 is
                // the only valid index.
                List<ImageInfo> images = new ArrayList<>();
                ImageInfo info = new ImageInfo();
                info.setOriginUrl(bankDataBean.getImgName());
                info.setThumbnailUrl(bankDataBean.getImgName());
                images.add(info);
                BeanTopicList.DataBean dataBean = new BeanTopicList.DataBean();
                BeanTopicList.DataBean.PhotolistBean p = new BeanTopicList.DataBean.PhotolistBean();
                p.setPCode(bankDataBean.getPCode());
                p.setIsBuyed(bankDataBean.getIsBuyed());
                // getIsSale must be a numeric string, else parseInt throws on tap.
                p.setIsSale(Integer.parseInt(bankDataBean.getIsSale()));
                p.setImgName(bankDataBean.getImgName());
                List<BeanTopicList.DataBean.PhotolistBean> photolistBeans = new ArrayList<>();
                photolistBeans.add(p);
                dataBean.setUCode(bankDataBean.getUCode());
                dataBean.setPhotolist(photolistBeans);
                dataBean.setPrice(bankDataBean.getImgPrice());
                dataBean.setNickName(bankDataBean.getNickName());
                dataBean.setUserHead(bankDataBean.getUserHead());
                dataBean.setIsOnlyMoney(bankDataBean.getIsOnlyMoney());
                dataBean.setTType(bankDataBean.getTType());
                // setData attaches the rebuilt bean so the viewer can show the owner and price
                // alongside the picture.
                ImagePreview.getInstance()
                        .setContext(context)
                        .setIndex(0)
                        .setImageInfoList(images)
                        .setShowDownButton(true)
                        .setLoadStrategy(ImagePreview.LoadStrategy.Default)
                        .setScaleLevel(1, 3, 8)
                        .setZoomTransitionDuration(500)
                        .setEnableClickClose(enableClickClose)
                        .setEnableDragClose(enableDragClose)
                        .setShowCloseButton(showCloseButton)
                        .setCloseIconResId(R.drawable.ic_action_close)
                        .setShowDownButton(showDownButton)
                        .setDownIconResId(R.drawable.icon_download_new)

                        .setShowIndicator(showIndicator)
                        .setData(dataBean)
                        .start();
            }
        });
    }

    @Override
    public int getItemCount() {

        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final ImageView icon;
        private final ImageView img;
        private final TextView money;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.bank_main_list_name);
            icon = view.findViewById(R.id.bank_main_list_icon);
            money = view.findViewById(R.id.bank_main_list_money);
            img = view.findViewById(R.id.bank_main_list_img);


            // Caps the picture view at the screen's pixel width and height, read from the default
            // display each time a holder is created.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();

            img.setMaxWidth(width);
            img.setMaxHeight(height);


        }


    }
}
