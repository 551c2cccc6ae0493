/*
 * Binds each hot circle's CName, ICoin image and joined state, and sends taps on either the row or
 * its add image to one listener set by the host. The caller's list is kept by reference;
 * setExistData changes the bean in that list, and the next bind draws the joined image from it.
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
import com.selrevan.selrevan.bean.BeanCircle;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists hot circles in the item_circle_rm layout, each with an image, a name and an add/joined
 * image.
 */
public class CircleHotAdapter extends RecyclerView.Adapter<CircleHotAdapter.ViewHolder> {
    private Context context;
    private List<BeanCircle.DataBean.HotBean> list = new ArrayList<>();

    public CircleHotAdapter(Context context, List<BeanCircle.DataBean.HotBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CircleHotAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent drops the root layout size; the layout manager's defaults apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_circle_rm, null);
        return new ViewHolder(view);
    }

    /**
     * Marks the row at index as joined ("1"); the caller notifies the adapter.
     */
    public void setExistData(int index) {
        // Throws IndexOutOfBoundsException for an index outside the list and NullPointerException
        // when the list is null.
        list.get(index).setExists("1");
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(list.get(position).getCName());
        // ICoin is handed to Glide as the image source, and the load is tied to the given context.
        Glide.with(context).load(list.get(position).getICoin()).into(holder.img);
        // "1".equals is null-safe: any other value, null included, shows the not-joined image.
        if ("1".equals(list.get(position).getExists())) {
            holder.add.setImageResource(R.mipmap.master_lt);
        } else {
            holder.add.setImageResource(R.mipmap.tuiguang1);
        }
        // One listener serves both views; the handler tells them apart by v, which is the add
        // ImageView or the whole row.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the bean itself, so the handler can read or change its fields.
                    listener.onItemclick(v, position, list.get(position));
                }
            }
        };
        holder.add.setOnClickListener(clickListener);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called on it.
        return list == null ? 0 : list.size();
    }

    private OnitemClickListener listener;

    public void setOnItemClicklistener(OnitemClickListener listener) {
        this.listener = listener;
    }

    public interface OnitemClickListener {
        void onItemclick(View v, int p, BeanCircle.DataBean.HotBean bean);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;
        ImageView add;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.circle_rm_img);
            name = itemView.findViewById(R.id.circle_rm_name);
            add = itemView.findViewById(R.id.circle_rm_add);
        }
    }
}
