/*
 * Binds each category's TCName into a text cell and forwards taps to one listener set by the host.
 * The constructor replaces the empty starting list with the caller's list, kept by reference, so
 * the caller changes rows by changing that list and notifying the adapter. A null list gives zero
 * rows.
 */
package com.selrevan.selrevan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.BeanBank;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picture bank categories in the category popup. A tap on a name reports its view
 * (id bank_topic_tv) and position.
 */
public class BankTopicAdapter extends RecyclerView.Adapter<BankTopicAdapter.ViewHolder> {
    private Context context;
    private List<BeanBank.DataBean> list = new ArrayList<>();

    public BankTopicAdapter(Context context, List<BeanBank.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public BankTopicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the item root's layout_width and layout_height; the
        // layout manager's default layout params are used instead.
        View view = LayoutInflater.from(context).inflate(R.layout.item_bank_topic, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(list.get(position).getTCName());
        // Only the text view takes taps; a tap elsewhere in the cell reports nothing.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A listener set after binding is still used, because the field is read at tap
                    // time.
                    listener.onItemclick(v, position);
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
        void onItemclick(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.bank_topic_tv);
        }
    }
}
