/*
 * Binds BeanLabel.DataBean entries into label rows, each showing an icon loaded by Glide and a
 * name. The list handed to the constructor is read directly, so changes the caller makes to it
 * appear once the adapter is notified. Each row's holder reports its own clicks to the registered
 * listener, using the row's position at the moment of the click.
 */
package com.selrevan.selrevan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.BeanLabel;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.ViewHolder>
{
    private Context context;
    private List<BeanLabel.DataBean> list=new ArrayList<>();
    private OnitemClickListener listener;

    public LabelAdapter(Context context,List<BeanLabel.DataBean> list)
    {
        this.context=context;
        // The caller's list object replaces the default empty list, so getItemCount and binding
        // follow whatever the caller puts in it.
        this.list=list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view=LayoutInflater.from(context).inflate(R.layout.item_label,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        Glide.with(context).load(list.get(position).getICoin()).into(holder.img);
        holder.tv.setText(list.get(position).getTCName());
    }

    @Override
    public int getItemCount()
    {
        return list==null?0:list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private ImageView img,sel;
        private TextView tv;
        private LinearLayout lin;

        public ViewHolder(View itemView)
        {
            super(itemView);
            img=itemView.findViewById(R.id.item_label_img);
            tv=itemView.findViewById(R.id.item_label_tv);
            lin=itemView.findViewById(R.id.item_label_lin);
            sel=itemView.findViewById(R.id.ltem_label_sel);
            // The holder registers itself as listener once, at creation, instead of getting a new
            // listener on each bind; the position is looked up when the click happens.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            if (listener!=null)
            {
                // getAdapterPosition gives the row's current position, which can be
                // RecyclerView.NO_POSITION (-1) while the row is being removed or a data change
                // has not been laid out yet.
                listener.onItemclick(v,getAdapterPosition());
            }

        }
    }

    public void setOnItemClicklistener(OnitemClickListener listener)
    {
        this.listener=listener;
    }

    public interface OnitemClickListener
    {
        void onItemclick(View view, int potsition);
    }


}
