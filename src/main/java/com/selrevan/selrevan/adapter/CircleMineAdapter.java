/*
 * Binds each of the user's circles to a row showing its ICoin image and CName, and reports a tap
 * on the whole row with its position and MyBean to one listener. The caller's list is kept by
 * reference, so rows change when that list changes and the adapter is notified.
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
 * Lists the user's own circles in the item_circle_mine layout, each with an image and a name.
 */
public class CircleMineAdapter extends RecyclerView.Adapter<CircleMineAdapter.ViewHolder> {
    private Context context;
    private List<BeanCircle.DataBean.MyBean> list = new ArrayList<>();

    public CircleMineAdapter(Context context, List<BeanCircle.DataBean.MyBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CircleMineAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's layout size is dropped in favour of the
        // layout manager's defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.item_circle_mine, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(list.get(position).getCName());
        // ICoin is the image source passed to Glide, loaded under the given context's lifecycle.
        Glide.with(context).load(list.get(position).getICoin()).into(holder.img);
        // position is captured when the row is bound; list changes need a notify call that rebinds
        // rows for taps to report current positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the bean from the list, so the handler works on the same object the
                    // row shows.
                    listener.onItemclick(v, position, list.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null list, so onBindViewHolder never indexes into it.
        return list == null ? 0 : list.size();
    }

    private OnitemClickListener listener;

    /**
     * Holds a single listener; a later call replaces it, and null stops tap reports.
     */
    public void setOnItemClicklistener(OnitemClickListener listener) {
        this.listener = listener;
    }

    public interface OnitemClickListener {
        void onItemclick(View v, int p, BeanCircle.DataBean.MyBean bean);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.circle_mine_img);
            name = itemView.findViewById(R.id.circle_mine_name);
        }
    }
}
