/*
 * Shows recommended users as cards, each with a nickname, an avatar loaded by Glide, and a
 * background image loaded from the bean's image code. A like button reflects the bean's isGood
 * flag, and tapping the background opens MasterHpageActivity for that user. Tapping like reports
 * the row to the listener, then switches the button to its liked image and disables it. The bean's
 * isGood is not changed here, so a later rebind shows the bean's own value again.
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

import com.bumptech.glide.Glide;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.BeanTodayPas;
import com.selrevan.selrevan.utils.GlideImageLoader;
import com.selrevan.selrevan.view.MasterHpageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe : 今日推荐的PAS集合adapter
 */
public class TodaypasAdapter extends RecyclerView.Adapter<TodaypasAdapter.ViewHolder> {
    private Context context;
    private List<BeanTodayPas.DataBean> list = new ArrayList<>();
    private OnitemClickListener listener;

    public TodaypasAdapter(Context context, List<BeanTodayPas.DataBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_todaypas, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final BeanTodayPas.DataBean bean = list.get(i);
        viewHolder.name.setText(bean.getNickName());
        Glide.with(context).load(bean.getUserHead()).into(viewHolder.icon);
        GlideImageLoader.displayImage(context, viewHolder.bg, bean.getImgCode());
        //根据是否点赞,切换点赞按钮
        if (bean.getIsGood().equals("1")) {
            viewHolder.dz.setImageResource(R.mipmap.dianzan1);
            viewHolder.dz.setEnabled(false);
        } else if (bean.getIsGood().equals("0")) {
            viewHolder.dz.setImageResource(R.mipmap.dianzan);
            viewHolder.dz.setEnabled(true);
        }

        // This replaces the listener set in the ViewHolder constructor. The position i is captured
        // at bind, so it can be stale if rows move without a rebind.
        viewHolder.dz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemclick(view, i, list.get(i));
                }
                // Disabling the button after reporting blocks a second like from the same card
                // until the row is rebound.
                viewHolder.dz.setImageResource(R.mipmap.dianzan1);
                viewHolder.dz.setEnabled(false);
            }
        });
        //图片
        viewHolder.bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转用户详情
                Intent intent = new Intent(context, MasterHpageActivity.class);
                intent.putExtra("TUcode", bean.getUCode());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView icon, bg, dz;
        private TextView name, imageCount;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_tpas_icon);
            bg = itemView.findViewById(R.id.item_tpas_bg);
            dz = itemView.findViewById(R.id.item_tpas_dz);
            name = itemView.findViewById(R.id.item_tpas_name);
            imageCount = itemView.findViewById(R.id.tv_hpage);
            dz.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemclick(view, getAdapterPosition(), list.get(getAdapterPosition()));
            }
        }
    }

    public interface OnitemClickListener {
        void onItemclick(View view, int position, BeanTodayPas.DataBean bean);
    }

    public void setOnItemClicklistener(OnitemClickListener listener) {
        this.listener = listener;
    }

}
