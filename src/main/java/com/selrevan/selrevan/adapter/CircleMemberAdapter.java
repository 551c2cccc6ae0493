/*
 * Binds each member's UserHead image and NickName to a row, and reports a tap on the whole row
 * with its position and member bean to one listener. The list given to the constructor is kept by
 * reference, so the caller updates rows by changing it and notifying the adapter.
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
import com.selrevan.selrevan.bean.BeanCirclemember;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the members of a circle, each with an avatar and a nickname.
 */
public class CircleMemberAdapter extends RecyclerView.Adapter<CircleMemberAdapter.ViewHolder> {
    private Context context;
    private List<BeanCirclemember.DataBean> list = new ArrayList<>();

    public CircleMemberAdapter(Context context, List<BeanCirclemember.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CircleMemberAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent drops the item root's layout size; the layout manager's default layout
        // params are used.
        View view = LayoutInflater.from(context).inflate(R.layout.item_circle_member, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // UserHead is given to Glide as the image source; the request follows the lifecycle of the
        // given context.
        Glide.with(context).load(list.get(position).getUserHead()).into(holder.head);
        holder.name.setText(list.get(position).getNickName());
        // The position is fixed at bind time; after inserts or removes the rows must be rebound or
        // taps report stale positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener field is read at tap time, so it can be set or replaced after
                    // binding.
                    listener.onItemclick(v, position, list.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no bind ever reads from it.
        return list == null ? 0 : list.size();
    }

    private OnitemClickListener listener;

    /**
     * Only one listener is kept; setting another replaces it, and null turns taps off.
     */
    public void setOnItemClicklistener(OnitemClickListener listener) {
        this.listener = listener;
    }

    public interface OnitemClickListener {
        void onItemclick(View v, int p, BeanCirclemember.DataBean item);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView head;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.circle_member_head);
            name = itemView.findViewById(R.id.circle_member_name);
        }
    }
}
