/*
 * Shows a fans list with avatar and nickname per row, plus a follow icon whose visibility depends
 * on the list type given at construction and on each bean's attention flag. Rows reuse the view
 * ids of the dialog goods layout. Row clicks go through the holder to the OnitemClickListener with
 * the current position and bean.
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
import com.selrevan.selrevan.bean.BeanFansList;

import java.util.ArrayList;
import java.util.List;

public class FansListAdapter extends RecyclerView.Adapter<FansListAdapter.ViewHolder> {
    private Context context;
    /**
     * Replaced by the constructor's list, so setData edits the caller's list in place.
     */
    private List<BeanFansList.DataBean> list = new ArrayList<>();
    private String type;
    private OnitemClickListener listener;

    public FansListAdapter(Context context, List<BeanFansList.DataBean> list, String type) {
        this.context = context;
        this.list = list;
        this.type = type;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fanslist, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BeanFansList.DataBean dataBean1 = list.get(position);
        holder.name.setText(dataBean1.getNickName());
        Glide.with(context).load(dataBean1.getUserHead()).into(holder.tx);
        // type must be non-null. Type "2" always hides the icon; type "1" shows it only when
        // isAttention is not 1; any other type leaves the icon as the recycled view had it.
        if (type.equals("2")) {
            holder.gz.setVisibility(View.GONE);
        } else if (type.equals("1")) {
            if (dataBean1.getIsAttention() == 1) {
                holder.gz.setVisibility(View.GONE);
            } else {
                holder.gz.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * A null list only clears (on refresh) and adds nothing. The adapter is not notified here.
     */
    public void setData(List<BeanFansList.DataBean> list, boolean isRefresh) {
        if (isRefresh) {
            this.list.clear();
        }
        if (list != null)
            this.list.addAll(list);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView tx;
        private final ImageView gz;
        private final TextView name;

        public ViewHolder(View view) {
            super(view);
            tx = (ImageView) view.findViewById(R.id.dia_good_tx);
            gz = (ImageView) view.findViewById(R.id.dia_good_gz);
            name = (TextView) view.findViewById(R.id.dia_good_name);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Uses the current position and skips NO_POSITION while the row is being removed.
            int p = getAdapterPosition();
            if (listener != null && p != RecyclerView.NO_POSITION) {
                listener.onItemclick(view, p, list.get(p));
            }

        }
    }

    public void setOnItemClicklistener(FansListAdapter.OnitemClickListener listener) {
        this.listener = listener;
    }

    public interface OnitemClickListener {

        void onItemclick(View view, int postion, BeanFansList.DataBean dataBean);

    }
}
