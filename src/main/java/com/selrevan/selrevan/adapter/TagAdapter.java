/*
 * Shows a list of strings as item_send_tag rows, writing each string into that row's send_tag_tv
 * text view. Rows have no click handling, and a null list yields zero rows.
 */
package com.selrevan.selrevan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrevan.selrevan.R;

import java.util.List;

/**
 * Shows the tags picked for a new picture topic, one label per tag.
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.ViewHolder> {
    /**
     * Kept by reference, so list order is row order, and the caller's edits appear only after the
     * caller notifies the adapter.
     */
    private List<String> list;
    private Context context;

    public TagAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public TagAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_send_tag, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is used directly as the list index, so the list must not shrink between
        // getItemCount and binding unless a notify call comes in between.
        holder.tag.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tag;

        public ViewHolder(View itemView) {
            super(itemView);
            tag = itemView.findViewById(R.id.send_tag_tv);
        }
    }
}
