/*
 * Binds a list of BeanMineList.DataBean rows to RecyclerView items inflated from item_circletopic,
 * loading each row's icon through Glide and showing its name and introduction text. One listener,
 * set after construction through setOnItemClicklistener, gets taps on a whole row along with its
 * position and bean; until it is set, taps do nothing. The constructor keeps the caller's list by
 * reference, so the caller's later edits show up once the caller notifies the adapter.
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
import com.selrevan.selrevan.bean.BeanMineList;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's circles in the item_circletopic layout: icon, name and introduction. The
 * join image is hidden, since the user is a member of every circle here.
 */
public class CircleMineListAdapter extends RecyclerView.Adapter<CircleMineListAdapter.ViewHolder> {
    private Context context;
    /**
     * The constructor replaces this empty list with its argument, which may be null; getItemCount
     * then reports zero rows instead of failing.
     */
    private List<BeanMineList.DataBean> list = new ArrayList<>();

    public CircleMineListAdapter(Context context, List<BeanMineList.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CircleMineListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_circletopic, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(context).load(list.get(position).getICoin()).into(holder.icon);
        holder.name.setText(list.get(position).getCName());
        holder.pcount.setText(list.get(position).getIntroduction());
        holder.join.setVisibility(View.GONE);
        // A new click listener is attached on every bind. It reads the listener field when the tap
        // happens, so a listener set after the rows were bound still receives taps on them.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemclick(v, position, list.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Null until setOnItemClicklistener is called; each click checks it before calling
     * onItemclick.
     */
    private OnitemClickListener listener;

    public void setOnItemClicklistener(OnitemClickListener listener) {
        this.listener = listener;
    }

    public interface OnitemClickListener {
        void onItemclick(View v, int p, BeanMineList.DataBean bean);
    }

    /**
     * Looks up the four views of one item once, when the holder is created, so binding does not
     * search the layout again on each recycle.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView pcount;
        private ImageView join;
        private ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_topic_icon);
            join = itemView.findViewById(R.id.item_topic_join);
            name = itemView.findViewById(R.id.item_topic_name);
            pcount = itemView.findViewById(R.id.item_topic_pcount);
        }
    }
}
