/*
 * Shows recommended circles in a RecyclerView of item_circle_tj rows, each with an image, a name
 * and an add image chosen by the bean's Exists flag. Taps on the add image or the row go to an
 * optional listener with the position and the bean at that position. After a join, the caller can
 * mark a row joined with setExistData. The new image only appears once the RecyclerView rebinds
 * that row.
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

public class CircleTuijianAdapter extends RecyclerView.Adapter<CircleTuijianAdapter.ViewHolder> {
    private Context context;
    private List<BeanCircle.DataBean.RecommendBean> list = new ArrayList<>();
    public CircleTuijianAdapter(Context context, List<BeanCircle.DataBean.RecommendBean> list){
        this.context=context;
        this.list=list;
    }
    @Override
    public CircleTuijianAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_circle_tj,null);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }
    /**
     * Sets Exists to "1" on the bean at index, so the next bind shows master_lt; it does not
     * notify the adapter. An index outside the list throws IndexOutOfBoundsException.
     */
    public void setExistData(int index){
        list.get(index).setExists("1");
    }
    @Override
    public void onBindViewHolder(ViewHolder holder,  final int position) {
        holder.name.setText(list.get(position).getCName());
        Glide.with(context).load(list.get(position).getICoin()).into(holder.img);
        // "1" maps to master_lt and "0" maps to tuiguang1. Any other value keeps the image from
        // the holder's previous use.
        if(list.get(position).getExists().equals("1")){
            holder.add.setImageResource(R.mipmap.master_lt);
        }else if(list.get(position).getExists().equals("0")){
            holder.add.setImageResource(R.mipmap.tuiguang1);
        }
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The bean is looked up at click time with the position captured at bind time,
                    // so after inserts or removals without a rebind it may be a different item.
                    listener.onItemclick(v, position,list.get(position));
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemclick(v, position,list.get(position));
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }
    private OnitemClickListener listener;

    public void setOnItemClicklistener(OnitemClickListener listener) {
        this.listener = listener;
    }



    public interface OnitemClickListener {
        void onItemclick(View v, int p, BeanCircle.DataBean.RecommendBean bean);
    }

    /**
     * Caches the three row views, found once per inflated layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView img;
        TextView name;
        ImageView add;
        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView)itemView.findViewById(R.id.circle_tj_img);
            name= (TextView) itemView.findViewById(R.id.circle_tj_name);
            add = (ImageView)itemView.findViewById(R.id.circle_tj_add);
        }
    }
}
