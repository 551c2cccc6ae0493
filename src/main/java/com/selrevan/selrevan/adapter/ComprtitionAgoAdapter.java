/*
 * Shows past competitions in a RecyclerView, each row with the title between hash marks, a start
 * date formatted by timet and a cover image. Row clicks reach the registered OnitemClickListener
 * together with the row's bean; with no listener set, clicks do nothing.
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
import com.selrevan.selrevan.bean.BeanTodayListago;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ComprtitionAgoAdapter extends RecyclerView.Adapter<ComprtitionAgoAdapter.ViewHolder> {

    private Context context;
    private OnitemClickListener listener;

    /**
     * Kept as passed in; getItemCount treats null as empty, and binding reads it by position.
     */
    private List<BeanTodayListago.DataBean> list;

    public ComprtitionAgoAdapter(Context context, List<BeanTodayListago.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClicklistener(OnitemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ago, null);
        return new ViewHolder(view);
    }

    // Formats a timestamp in seconds as a date
    public static String timet(String time) {
        // Year-month-day pattern, formatted in the device's default time zone.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日");
        Long.valueOf(time);
        // The string must be whole seconds that fit in an int, else NumberFormatException;
        // multiplying by 1000L widens to long before scaling, e.g. "1600000000" becomes
        // 1600000000000 ms.
        int i_time = Integer.parseInt(time);
        return sdr.format(new Date(i_time * 1000L));

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText("#"+list.get(position).getTitle()+"#");
        String times = timet(list.get(position).getStartDate());
        holder.date.setText(times);
        Glide.with(context).load(list.get(position).getCoverImg()).into(holder.bg);
        // Uses the position captured at bind time rather than getAdapterPosition.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemclick(holder.itemView, position, list.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private  TextView name;
        private  TextView date;
        private  ImageView bg;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.comp_ago_name);
            date = view.findViewById(R.id.comp_ago_date);
            bg = view.findViewById(R.id.comp_ago_bg);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current place; NO_POSITION, seen while the row is
            // being removed, is skipped.
            int p = getAdapterPosition();
            if (listener != null && p != RecyclerView.NO_POSITION) {
                listener.onItemclick(view, p, list.get(p));
            }
        }
    }

    public interface OnitemClickListener {

        /**
         * Receives the clicked view, its position and the bean at that position.
         */
        void onItemclick(View view, int postion, BeanTodayListago.DataBean dataBean);

    }


}
