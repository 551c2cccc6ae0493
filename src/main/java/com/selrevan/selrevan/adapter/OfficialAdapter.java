/*
 * Shows official messages in a RecyclerView using one item_official layout that holds two
 * alternative blocks, with one made visible per cell. onBindViewHolder picks the block from the
 * item's type and fills it. It also sets a click listener that opens WebViewActivity with the
 * item's URL. The constructor's list is held by reference and must not be null, because
 * getItemCount reads its size directly.
 */
package com.selrevan.selrevan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.WeiShootMsgBean;
import com.selrevan.selrevan.view.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class OfficialAdapter extends RecyclerView.Adapter<OfficialAdapter.ViewHolder> {
    private List<WeiShootMsgBean.DataBean> list = new ArrayList<>();
    private Context context;

    public OfficialAdapter(Context context, List<WeiShootMsgBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_official, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {

        // Type "2" selects the image block with photo and intro; any other type selects the text
        // block with title and intro in textDesc. getType must not return null, since equals is
        // called on it. Both branches set both blocks' visibility because a recycled cell may have
        // shown the other one.
        if(list.get(i).getType().equals("2")){
            viewHolder.type1.setVisibility(View.VISIBLE);
            viewHolder.type2.setVisibility(View.GONE);
            // asBitmap decodes the photo as a Bitmap before it is set on the rounded image view.
            Glide.with(context).asBitmap().load(list.get(i).getPhoto()).into(viewHolder.imageView);

            // textTime is looked up once, so both branches write the time into the same view.
            viewHolder.textTime.setText(list.get(i).getTime());
            viewHolder.textContent.setText(list.get(i).getIntro());
            // The listener is replaced on every bind and captures the bind-time index i.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.toThisActivity(context,list.get(i).getUrl());
                }
            });
        }else{
            viewHolder.type2.setVisibility(View.VISIBLE);
            viewHolder.type1.setVisibility(View.GONE);
            viewHolder.textDesc.setText(list.get(i).getIntro());
            viewHolder.textTime.setText(list.get(i).getTime());
            viewHolder.textTitle.setText(list.get(i).getTitle());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.toThisActivity(context,list.get(i).getUrl());
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // A null list throws NullPointerException here.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView imageView;
        private TextView textTime;
        private TextView textContent;
        private TextView textTitle;
        private LinearLayout type1;
        private RelativeLayout type2;
        private LinearLayout llMore;
        private TextView textDesc;
        /**
         * Looks up the views of both blocks once; onBindViewHolder only toggles and fills them.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.item_official_image);
            textTime = itemView.findViewById(R.id.item_official_time);
            textContent = itemView.findViewById(R.id.item_official_content);
            textTitle = itemView.findViewById(R.id.item_official_title);
            type1 = itemView.findViewById(R.id.ll_type1);
            type2 = itemView.findViewById(R.id.rel_type2);
            llMore = itemView.findViewById(R.id.item_ll_more);
            textDesc = itemView.findViewById(R.id.item_official_desc);
        }
    }
}
