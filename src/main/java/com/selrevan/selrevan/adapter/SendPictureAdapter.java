/*
 * Shows the picked images in a RecyclerView and, while there are fewer than maxImgCount of them,
 * appends a blank ImageItem at the end as an add tile. isAdded records whether that tile is
 * present, and getImages strips it off again. Each row's delete button removes its image from
 * getImages' result and passes the list back to setImages, which re-adds the tile when there is
 * room and redraws. A tap on a row reports the image's position, or -1 for the add tile.
 */
package com.selrevan.selrevan.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.selrevan.selrevan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享图片适配器
 */
public class SendPictureAdapter extends RecyclerView.Adapter<SendPictureAdapter.SelectedPicViewHolder> {
    private boolean isAdded;//是否在最后位置添加了一个加号
    private List<ImageItem> mData;
    private Context mContext;
    private int maxImgCount;//允许选择图片最大数
    private View v;

    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }


    //初始化Images
    public void setImages(List<ImageItem> images) {
        // The copy is taken before clearing because images can be mData itself, as in the
        // constructor call or when getImages returns mData. mData.clear() empties the list stored
        // earlier, which for the first call is the caller's list, and mData is then replaced by
        // the copy.
        List<ImageItem> copy = new ArrayList<>(images);
        mData.clear();
        mData = copy;
        // getItemCount now counts only real images. For example, with maxImgCount 9 and 3 images,
        // 3 < 9, so a tile is appended and 4 rows show; with 9 images, no tile is added.
        if (getItemCount() < maxImgCount) {//是否添加了+号
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    /**
     * 获取Images
     */
    public List<ImageItem> getImages() {
        if (isAdded) {
            // This returns a new list without the trailing tile. With no tile it returns mData
            // itself, so changes to the result change the adapter's data directly.
            return new ArrayList<>(mData.subList(0, mData.size() - 1));
        } else {
            return mData;
        }
    }

    /**
     * maxImgCount and mData are assigned before setImages because it compares against the limit
     * and clears mData. mData must not be null.
     */
    public SendPictureAdapter(int maxImgCount, Context mContext, List<ImageItem> mData) {
        this.maxImgCount = maxImgCount;
        this.mContext = mContext;
        this.mData = mData;
        setImages(mData);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        v = LayoutInflater.from(mContext).inflate(R.layout.item_send_img, parent, false);
        return new SelectedPicViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private void remove(int position) {
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView del_img, iv_img;
        /**
         * -1 marks the add tile; otherwise this holds the position captured at bind.
         */
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.item_img1);
            del_img = itemView.findViewById(R.id.del_imge);
        }

        public void bind(final int position) {
            itemView.setOnClickListener(this);

            del_img.setOnClickListener(this);
            del_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position was captured at bind. The images are set again, so the add tile
                    // comes back below the maximum and deleting the add tile itself removes no image.
                    List<ImageItem> images = getImages();
                    if (position < images.size()) images.remove(position);
                    setImages(images);
                }
            });

            ImageItem item = mData.get(position);



            if (isAdded && position == getItemCount() - 1) {//最后一个,显示添加图片
                iv_img.setImageResource(R.mipmap.tianjiatp);
                clickPosition = -1;
            } else {
                // mContext is cast to Activity here, so the adapter must be built with an Activity
                // context or this bind throws ClassCastException.
                ImagePicker.getInstance().
                        getImageLoader().displayImage((Activity) mContext, item.path, iv_img, 0, 0);

                clickPosition = position;
            }
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view, clickPosition);
            }
        }
    }
}
