/*
 * Shows a list of BeanJPCircle.DataBean items in a RecyclerView, each row with a name, an
 * introduction text, an image loaded by Glide and a join icon chosen from the item's exists flag.
 * Callers fill the backing list through setData and register one OnitemClickListener. A tap on the
 * join icon and a tap on the whole row both go to that same listener, with the row position and
 * the bound item.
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
import com.selrevan.selrevan.bean.BeanJPCircle;

import java.util.ArrayList;
import java.util.List;


public class JPAdapter extends RecyclerView.Adapter<JPAdapter.ViewHolder>
{
    private Context context;
    /**
     * Owned by the adapter and filled only through setData; getItemCount reads its size.
     */
    private List<BeanJPCircle.DataBean> list=new ArrayList<>();
    private OnitemClickListener listener;

    public JPAdapter(Context context)
    {
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view=LayoutInflater.from(context).inflate(R.layout.item_jptj,null);
        JPAdapter.ViewHolder viewHolder=new JPAdapter.ViewHolder(view);
        return viewHolder;
    }

    /**
     * Appends datalist, emptying the list first when isClear is true, as for a refresh versus
     * loading a further page. No notify call is made here, so the RecyclerView redraws only when
     * the caller notifies the adapter.
     */
    public void setData(List<BeanJPCircle.DataBean>datalist,boolean isClear)
    {
        if (isClear)
        {
            list.clear();
        }
        list.addAll(datalist);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        // The item is captured once so both click handlers below pass the same object that was
        // bound to this row.
        final BeanJPCircle.DataBean dataBean=list.get(position);
        holder.name.setText(list.get(position).getCName());
        holder.count.setText(list.get(position).getIntroduction());
        Glide.with(context).load(list.get(position).getICoin()).into(holder.tx);
        // An exists value of "1" shows the master_lt icon and "0" shows tuiguang1; any other value
        // leaves the icon as it already was on this view.
        if (list.get(position).getExists().equals("1"))
        {
            holder.join.setImageResource(R.mipmap.master_lt);
        }else if (list.get(position).getExists().equals("0"))
        {
            holder.join.setImageResource(R.mipmap.tuiguang1);
        }
        //给加入按钮设置点击事件
        holder.join.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clicks that come before setOnItemClicklistener is called are ignored rather than
                // failing.
                if (listener!=null)
                {
                    listener.onItemclick(v,position,dataBean);
                }
            }
        });
        //给每一项设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener!=null)
                {
                    listener.onItemclick(v,position,dataBean);
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return list==null?0:list.size();
    }

    class ViewHolder extends RecyclerView .ViewHolder
    {
        private TextView name,count;
        private ImageView tx,join;

        public ViewHolder(View itemView)
        {
            super(itemView);
            name=itemView.findViewById(R.id.item_jp_name);
            count=itemView.findViewById(R.id.item_jp_pcount);
            tx=itemView.findViewById(R.id.item_jp_tx);
            join=itemView.findViewById(R.id.item_jp_join);
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and passing null stops
     * click reporting.
     */
    public void setOnItemClicklistener(OnitemClickListener listener)
    {
        this.listener=listener;
    }

    public interface OnitemClickListener
    {
        void onItemclick(View view, int potsition, BeanJPCircle.DataBean dataBean);
    }


}
