/*
 * Shows picture-board items in cells with an image, a name and a price tag. A price of exactly
 * "0.00" shows "免费" (free) with the free badge, and any other price is shown with the 元 unit and
 * the vip badge. Taps on the image or the cell go to the registered listener with the current
 * adapter position.
 */
package com.selrevan.selrevan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.PicBoardBean;
import com.selrevan.selrevan.utils.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PictorialAdapter extends RecyclerView.Adapter<PictorialAdapter.ViewHolder> {
    private List<PicBoardBean.DataBean> list = new ArrayList<>();
    private Context context;
    private String typeId;
    private OnitemClickListener listener;
private OnRecyclerItemClickListener itemClickListener;
    /**
     * The list must not be null, because getItemCount calls size on it directly.
     */
    public PictorialAdapter(Context context, List<PicBoardBean.DataBean> list, String typeId) {
        this.context = context;
        this.list = list;
        this.typeId = typeId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pictorial, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        Glide.with(context).load(list.get(i).getPicUrl()).into(viewHolder.imageView);
        viewHolder.textTitle.setText(list.get(i).getPicName());
        // The match is an exact string match: "0.00" shows free, while "0" or "0.0" take the paid
        // branch and would show "0元". "12.50" is shown as "12.50元".
        if (list.get(i).getPicPrice().equals("0.00")){
            viewHolder.textPrice.setText("免费");
            viewHolder.imageFlag.setBackgroundResource(R.mipmap.free);
        }else{
            viewHolder.textPrice.setText(list.get(i).getPicPrice()+"元");
            viewHolder.imageFlag.setBackgroundResource(R.mipmap.vip);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
       ImageView imageView;
       TextView textTitle, textPrice;
        ImageView imageFlag;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_board_image);
            textTitle = itemView.findViewById(R.id.item_board_txt_title);
            textPrice = itemView.findViewById(R.id.item_board_txt_price);
            imageFlag = itemView.findViewById(R.id.image_flag);
            // The image and the cell share one handler, so either tap gives the same callback.
            imageView.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position is passed on without a check, so a tap during a layout change can
                // deliver RecyclerView.NO_POSITION (-1), and the listener must handle it.
                listener.onItemclick(v, getAdapterPosition());
            }
        }
    }


    public interface OnitemClickListener {
        void onItemclick(View V, int position);
    }

    public void setOnItemClicklistener(OnitemClickListener listener) {
        this.listener = listener;
    }



}
