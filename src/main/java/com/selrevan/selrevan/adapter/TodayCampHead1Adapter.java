/*
 * Shows one row per nickname taken from the bean's comma-separated nickNames string. Each row
 * pairs the nickname with the head image URL at the same index in the comma-separated userHeads
 * string. Both strings are split once in the constructor, so later changes to the bean are not
 * shown.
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
import com.selrevan.selrevan.bean.BeanTodayPas;

/**
 * Describe : 今日推荐的PAS集合头像adapter
 * 切磋过关后
 */
public class TodayCampHead1Adapter extends RecyclerView.Adapter<TodayCampHead1Adapter.ViewHolder> {
    private Context context;
    private BeanTodayListago.DataBean list;
    private OnitemClickListener listener;
    private String[] arr;
    private String[] imageArr;

    /**
     * The bean must not be null, since its getters are called directly. For example, nickNames
     * "a,b,c" gives 3 rows. String.split drops trailing empty strings, so "a,b," gives only 2
     * rows. A null string leaves its array null.
     */
    public TodayCampHead1Adapter(Context context, BeanTodayListago.DataBean list) {
        this.context = context;
        this.list = list;
        if (list.getUserHeads() != null) {
            imageArr = list.getUserHeads().split(",");
        }
        if (list.getNickNames() != null) {
            arr = list.getNickNames().split(",");
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_camp_success, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Rows past the end of imageArr load no head image, since the row count comes from arr.
        String headUrl = imageArr != null && i < imageArr.length ? imageArr[i] : null;
        Glide.with(context).load(headUrl).into(viewHolder.head);
        // This index is always in range, because getItemCount takes the row count from arr.
        viewHolder.hz.setText(arr[i]);

    }

    @Override
    public int getItemCount() {
        // A missing nickNames string, which leaves arr null, gives no rows, even if head URLs
        // exist.
        if (list == null || arr == null) {
            return 0;
        }
        return arr.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView head;
        private TextView hz;

        public ViewHolder(View itemView) {
            super(itemView);
            hz = itemView.findViewById(R.id.camp_suc_hz);
            head = itemView.findViewById(R.id.camp_suc_head);
        }}

    public interface OnitemClickListener {
        void onItemclick(View view, int position, BeanTodayPas.DataBean bean);
    }

    public void setOnItemClicklistener(OnitemClickListener listener) {
        this.listener = listener;
    }

}
