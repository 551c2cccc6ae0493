/*
 * Shows one row per nickname from the competition bean's comma-separated nickNames string, with
 * the head image URL at the same index in its comma-separated userHeads string. Both strings are
 * split once when the adapter is built, so the row count and contents stay fixed afterwards.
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
import com.selrevan.selrevan.bean.BeanTodayPas;
import com.selrevan.selrevan.bean.CompetitionJrBean;

/**
 * Describe : 今日推荐的PAS集合头像adapter
 * 切磋过关后
 */
public class TodayCampHeadAdapter extends RecyclerView.Adapter<TodayCampHeadAdapter.ViewHolder> {
    private Context context;
    private CompetitionJrBean.DataBean list;
    private OnitemClickListener listener;
    private String[] arr;
    private String[] imageArr;

    /**
     * The bean must not be null. For example, userHeads "x,y" and nickNames "a,b,c" give 3 rows,
     * and the third row loads no image. A null string leaves its array null.
     */
    public TodayCampHeadAdapter(Context context, CompetitionJrBean.DataBean list) {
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
        // The row count comes from arr; rows without a matching head entry load no image.
        Glide.with(context).load(imageArr != null && i < imageArr.length ? imageArr[i] : null).into(viewHolder.head);
        // arr[i] is always in range because the row count is arr.length.
        viewHolder.hz.setText(arr[i]);

    }

    @Override
    public int getItemCount() {
        // Without a nickNames string there are no rows, whatever userHeads holds.
        if (arr == null) {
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
        }
    }

    public interface OnitemClickListener {
        void onItemclick(View view, int position, BeanTodayPas.DataBean bean);
    }

    public void setOnItemClicklistener(OnitemClickListener listener) {
        this.listener = listener;
    }

}
