/*
 * Lists users in a dialog with avatar, nickname and a follow icon chosen from each bean's
 * attention flag. Tapping the icon calls FragmentTab.guanzhu with the user's code, and its success
 * callback writes the new flag back to the bean and refreshes only that row. Tapping the row
 * reports the current position and bean to the OnitemClickListener. setData appends or replaces
 * data but leaves notifying the adapter to the caller.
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
import com.selrevan.selrevan.bean.BeanGoodsList;
import com.selrevan.selrevan.fragment.FragmentTab;

import java.util.ArrayList;
import java.util.List;

public class DialogGoodListAdapter extends RecyclerView.Adapter<DialogGoodListAdapter.ViewHolder> {
    /**
     * The constructor replaces this with the caller's list, so setData clears and fills that same
     * object.
     */
    private List<BeanGoodsList.DataBean> list =new ArrayList<>();
    private Context context;
    private OnitemClickListener listener;

    public DialogGoodListAdapter(Context context, List<BeanGoodsList.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * isRefresh true empties the list before appending; the incoming list must be non-null. No
     * notify call is made here.
     */
    public void setData(List<BeanGoodsList.DataBean> list,boolean isRefresh){
       if (isRefresh){
           this.list.clear();
       }
        this.list.addAll(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_goods, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BeanGoodsList.DataBean dataBean = list.get(position);
        holder.name.setText(list.get(position).getNickName());
        Glide.with(context).load(list.get(position).getUserHead()).into(holder.tx);
        // "0" selects one icon and any other value, null included, selects the other, so a
        // recycled row always gets its icon reset.
        if ("0".equals(dataBean.getIsAttention())) {
            holder.gz.setImageResource(R.mipmap.group9);
        } else {
            holder.gz.setImageResource(R.mipmap.mokuai2);
        }
        holder.gz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the returned flag is stored on the bean and the row is rebound.
                // The row index is looked up in the current list when the request completes.
                FragmentTab.guanzhu(context, dataBean.getUCode(), new FragmentTab.OnSuccess() {
                    @Override
                    public void onsuccess(String flag) {
                        dataBean.setIsAttention(flag);
                        int index = list.indexOf(dataBean);
                        if (index >= 0) {
                            notifyItemChanged(index);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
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

            // The holder is its own row click listener, registered once at creation rather than on
            // each bind.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reads the row's current position; NO_POSITION during removal is skipped.
            int p = getAdapterPosition();
            if (listener != null && p != RecyclerView.NO_POSITION) {
                listener.onItemclick(view, p, list.get(p));
            }

        }
    }

    public void setOnItemClicklistener(OnitemClickListener listener) {
        this.listener = listener;
    }

    public interface OnitemClickListener {

        void onItemclick(View view, int postion, BeanGoodsList.DataBean dataBean);

    }

}
