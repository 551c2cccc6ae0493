/*
 * Lists hot circles as a ranked RecyclerView: each row shows the rank number, name, introduction,
 * icon and a join icon chosen by the bean's exists flag. Ranks 1 to 3 keep the layout's original
 * rank background and later ranks turn gray. The join icon and the whole row both report to the
 * same OnitemClickListener, which can tell them apart by the view passed in. setData appends or
 * replaces data without notifying the adapter.
 */
package com.selrevan.selrevan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.BeanHotCircle;

import java.util.ArrayList;
import java.util.List;


public class HotAdapter extends RecyclerView.Adapter<HotAdapter.ViewHolder> {

    private Context context;
    private List<BeanHotCircle.DataBean> list = new ArrayList<>();

    private OnitemClickListener listener;

    public HotAdapter(Context context) {
        this.context = context;
    }


    /**
     * dlist must be non-null; isRefresh true drops existing rows first.
     */
    public void setData(List<BeanHotCircle.DataBean> dlist, boolean isRefresh) {

        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(dlist);

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hot, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        BeanHotCircle.DataBean dataBean = list.get(position);
        holder.name.setText(list.get(position).getCName());
        // Rank is 1-based, e.g. position 0 shows 1.
        holder.count.setText((position + 1) + "");
        holder.mark.setText(list.get(position).getIntroduction());
        Glide.with(context).load(list.get(position).getICoin()).into(holder.icon);
        // getExists must be non-null; values other than "1" and "0" keep whatever icon the
        // recycled view had.
        if (list.get(position).getExists().equals("1")) {
            holder.join.setImageResource(R.mipmap.master_lt);

        } else if (list.get(position).getExists().equals("0")) {
            holder.join.setImageResource(R.mipmap.tuiguang1);
        }
        holder.join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemclick(view, position, dataBean);
                }
            }
        });
        // Positions 0 to 2 restore a fresh copy of the saved background, because a recycled holder
        // may still carry the gray set for a lower row; e.g. a holder bound at position 5 then
        // reused at 1 loses its gray.
        if (position > 2) {
            holder.count.setBackgroundColor(Color.GRAY);
        } else {
            holder.count.setBackgroundDrawable(holder.countBackground == null ? null : holder.countBackground.newDrawable());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemclick(view, position, dataBean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {


        private TextView name, count, mark;
        private ImageView icon, join;
        /**
         * Saved in the constructor before any bind changes the background, so it reflects the
         * layout's original.
         */
        private Drawable.ConstantState countBackground;


        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.item_hot_tx);
            join = view.findViewById(R.id.item_hot_join);
            name = view.findViewById(R.id.item_hot_name);
            count = view.findViewById(R.id.item_hot_count);
            mark = view.findViewById(R.id.item_hot_mark);
            // newDrawable on this state later gives each bind its own drawable instance.
            countBackground = count.getBackground() == null ? null : count.getBackground().getConstantState();

        }


    }

    public void setOnItemClicklistener(OnitemClickListener listener) {
        this.listener = listener;
    }

    public interface OnitemClickListener {

        void onItemclick(View view, int postion, BeanHotCircle.DataBean dataBean);

    }

}
