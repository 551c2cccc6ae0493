/*
 * Lists topics from BeanTopicList.DataBean items, each row showing the topic's first photo, the
 * author's avatar, the title and the nickname. Tapping the main picture opens ParticularsActivity
 * and passes the whole DataBean as a Serializable extra under "topiclist". The list given to the
 * constructor is kept by reference, so later changes to it appear after a notify call.
 */
package com.selrevan.selrevan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.bean.BeanTopicList;

import com.bumptech.glide.Glide;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.view.ParticularsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PPAdapter extends RecyclerView.Adapter<PPAdapter.ViewHolder> {
    private Context context;
    private List<BeanTopicList.DataBean> list=new ArrayList<>();

    public PPAdapter(Context context,List<BeanTopicList.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public PPAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pp, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PPAdapter.ViewHolder viewHolder, final int i) {
       // get(0) requires every item to have a non-empty photo list.
       Glide.with(context).load(list.get(i).getPhotolist().get(0).getImgName()).into(viewHolder.img);
        Glide.with(context).load(list.get(i).getUserHead()).into(viewHolder.icon);
        viewHolder.mark.setText(list.get(i).getTitle());
        viewHolder.name.setText(list.get(i).getNickName());

        viewHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ParticularsActivity.class);
                // The cast selects putExtra's Serializable overload. It throws ClassCastException
                // at click time if DataBean does not implement Serializable.
                intent.putExtra("topiclist",(Serializable)list.get(i));
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached for it.
        return list == null ? 0 : list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon, img, fx;
        private TextView name, mark;

        public ViewHolder(View view) {
            super(view);
            fx = view.findViewById(R.id.item_pp_fx);
            icon = view.findViewById(R.id.item_pp_icon);
            img = view.findViewById(R.id.item_pp_img);
            name = view.findViewById(R.id.item_pp_name);
            mark = view.findViewById(R.id.item_pp_mark);
        }
    }
}
