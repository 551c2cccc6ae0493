/*
 * Renders a fixed nine rows of the item_like layout with nothing bound to them, so every row shows
 * the layout exactly as inflated. No data list or click handling is kept; the context is used only
 * to get a LayoutInflater.
 */
package com.selrevan.selrevan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrevan.selrevan.R;

public class LikeAdapter extends RecyclerView.Adapter<LikeAdapter.ViewHolder>
{
    private Context context;

    public LikeAdapter(Context context)
    {
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view= LayoutInflater.from(context).inflate(R.layout.item_like,null);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {

    }

    @Override
    public int getItemCount()
    {
        // The count is constant and does not depend on any data.
        return 9;
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {

        public ViewHolder(View itemView)
        {
            super(itemView);
        }
    }

}
