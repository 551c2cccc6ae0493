/*
 * Shows circle search results in a RecyclerView, one item_circletopic row per
 * BeanSearchCircle.DataBean with icon, name, introduction and a join image. The caller hands over
 * the backing list and may later replace it or add to it through setData. It can also register one
 * OnitemClickListener. Both the join image and the whole row report clicks to that listener with
 * the row position. A row click also opens CircleParticularsActivity for that row's circle code.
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
import com.selrevan.selrevan.bean.BeanSearchCircle;
import com.selrevan.selrevan.view.CircleParticularsActivity;

import java.util.ArrayList;
import java.util.List;

public class CircleSearchAdapter extends RecyclerView.Adapter<CircleSearchAdapter.ViewHolder> {
    private Context context;
    /**
     * The empty list is only a default: the constructor swaps in the caller's list, so the adapter
     * and the caller share and change the same list object.
     */
    private List<BeanSearchCircle.DataBean> list = new ArrayList<>();
    public CircleSearchAdapter(Context context, List<BeanSearchCircle.DataBean> list){
        this.context=context;
        this.list=list;
    }
    @Override
    public CircleSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the inflater does not turn the row root's XML layout
        // attributes into layout params here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_circletopic,null);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }
    /**
     * With b true the current items are cleared first, so the call replaces the page; with b false
     * the new items are appended. Nothing here notifies the RecyclerView, so the screen only
     * changes once the caller calls a notify method.
     */
    public void setData(List<BeanSearchCircle.DataBean> list, boolean b) {
        if (b&&this.list != null) {
            this.list.clear();
        }
        this.list.addAll(list);

    }
    @Override
    public void onBindViewHolder(ViewHolder holder,  int position) {
        Glide.with(context).load(list.get(position).getICoin()).into(holder.icon);
        holder.name.setText(list.get(position).getCName());
        holder.pcount.setText(list.get(position).getIntroduction());
        // Exists "0" shows tuiguang1 and "1" shows master_lt. Any other value sets no image, so
        // the holder keeps whatever image its previous row left.
        if(list.get(position).getExists().equals("0")){
            holder.join.setImageResource(R.mipmap.tuiguang1);
        }else if(list.get(position).getExists().equals("1")){
            holder.join.setImageResource(R.mipmap.master_lt);
        }
        holder.join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemclick(v, position);
                }
                // Switches to master_lt after the listener runs, even when none is set, but leaves
                // the bean's Exists unchanged, so the next bind draws the image from the data
                // again.
                holder.join.setImageResource(R.mipmap.master_lt);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemclick(v, position);
                }
                // The position was captured when the row was bound; the code read at that index
                // goes out under the "ccode" extra.
                String cCode = list.get(position).getCCode();
                Intent intent=new Intent(context, CircleParticularsActivity.class);
                intent.putExtra("ccode",cCode);
                context.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
    /**
     * One listener serves both the join image and the row; while it is null, clicks only do their
     * built-in effects.
     */
    private OnitemClickListener listener;

    public void setOnItemClicklistener(OnitemClickListener listener) {
        this.listener = listener;
    }



    public interface OnitemClickListener {
        void onItemclick(View v, int p);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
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
