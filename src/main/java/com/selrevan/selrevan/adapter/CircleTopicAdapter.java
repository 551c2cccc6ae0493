/*
 * Lists circles for a topic in a RecyclerView, one item_circletopic row per BeanTopicPas.DataBean
 * showing icon, name, member count and a join image. setData either replaces the rows or appends
 * to them, working on the same list object the constructor received. A click on either the join
 * image or the whole row goes to an optional OnitemClickListener. The listener gets the view, the
 * position and the bean that row was bound to, and any further action is left to it.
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
import com.selrevan.selrevan.bean.BeanTopicPas;

import java.util.ArrayList;
import java.util.List;

public class CircleTopicAdapter extends RecyclerView.Adapter<CircleTopicAdapter.ViewHolder> {
    private Context context;
    private List<BeanTopicPas.DataBean> list = new ArrayList<>();
    public CircleTopicAdapter(Context context, List<BeanTopicPas.DataBean> list){
        this.context=context;
        this.list=list;
    }
    @Override
    public CircleTopicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_circletopic,null);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }
    /**
     * b true empties the shared list before adding, which also empties the caller's list, since it
     * is the same object. The RecyclerView is not notified here.
     */
    public void setData(List<BeanTopicPas.DataBean> list, boolean b) {
        if (b) {
            this.list.clear();
        }
        this.list.addAll(list);

    }
    @Override
    public void onBindViewHolder(ViewHolder holder,  int position) {
        Glide.with(context).load(list.get(position).getICoin()).into(holder.icon);
        // Kept final so both click handlers pass the listener the exact bean drawn in this row,
        // not whatever sits at that index later.
        final BeanTopicPas.DataBean dataBean = list.get(position);
        holder.name.setText(list.get(position).getCName());
        holder.pcount.setText(list.get(position).getMemberCount());
        // "0" gives tuiguang1 and "1" gives master_lt. Other values leave the recycled image in
        // place, and a null Exists throws here.
        if(list.get(position).getExists().equals("0")){
            holder.join.setImageResource(R.mipmap.tuiguang1);
        }else if(list.get(position).getExists().equals("1")){
            holder.join.setImageResource(R.mipmap.master_lt);
        }
        holder.join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemclick(v, position,dataBean);
                }
                // The image is switched to master_lt on every join tap. The bean's Exists is not
                // changed, so a rebind shows the data's state again.
                holder.join.setImageResource(R.mipmap.master_lt);
            }
        });
        // Row clicks only notify the listener; this adapter starts no screen itself.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemclick(v, position,dataBean);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
    private OnitemClickListener listener;

    public void setOnItemClicklistener(OnitemClickListener listener) {
        this.listener = listener;
    }



    public interface OnitemClickListener {
        void onItemclick(View v, int p,BeanTopicPas.DataBean bean);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView pcount;
        private ImageView join;
        private ImageView icon;
        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.item_topic_icon);
            join = (ImageView)itemView.findViewById(R.id.item_topic_join);
            name = (TextView)itemView.findViewById(R.id.item_topic_name);
            pcount = (TextView)itemView.findViewById(R.id.item_topic_pcount);
        }
    }
}
