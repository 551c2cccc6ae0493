/*
 * Shows the comments under a post in a RecyclerView of home_xq_pl_item rows with avatar, nickname,
 * formatted time and text. setData replaces or extends the list that the constructor shares with
 * the caller. timet turns the server's creation time in seconds into display text. Only the avatar
 * is clickable. Each holder is its own listener and passes the current position and bean to an
 * optional OnitemClickListener.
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
import com.selrevan.selrevan.bean.BeanCommentList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.ViewHolder> {
    private Context context;
    private List<BeanCommentList.DataBean> list = new ArrayList<>();
    public CommentListAdapter(Context context, List<BeanCommentList.DataBean> list){
        this.context=context;
        this.list=list;
    }
    /**
     * Parses change as whole seconds and formats it in the device's default time zone with two
     * spaces between date and time. For example, "60" gives 60000 ms after the epoch.
     */
    public static String timet(String change) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        long lcc = Long.valueOf(change);
        // parseInt throws NumberFormatException for text that is not an int, including numbers
        // above Integer.MAX_VALUE. i * 1000L is a long product, so it does not overflow.
        int i = Integer.parseInt(change);
        return sdr.format(new Date(i * 1000L));
    }

    @Override
    public CommentListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_xq_pl_item,null);
        return new ViewHolder(view);
    }
    /**
     * b true clears before adding (replace), and b false appends. There is no notify call here, so
     * the caller has to refresh the RecyclerView.
     */
    public void setData(List<BeanCommentList.DataBean> list, boolean b) {
        if (b) {
            this.list.clear();
        }
        this.list.addAll(list);

    }
    @Override
    public void onBindViewHolder(final CommentListAdapter.ViewHolder holder, final int position) {
        String datas = timet(list.get(position).getCreateDate());
        holder.date.setText(datas+"");

        holder.mark.setText(list.get(position).getContents());
        holder.name.setText(list.get(position).getNickName());

        Glide.with(context).load(list.get(position).getUserHead()).into(holder.tx);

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
        void onItemclick(View v, int p, BeanCommentList.DataBean dataBean);
    }

    /**
     * The holder listens only on the avatar view tx; other views in the row have no click handling
     * here.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {
        private ImageView tx;
        private TextView name;
        private TextView date;
        private TextView mark;
        private TextView hf;
        public ViewHolder(View itemView) {
            super(itemView);
            tx = (ImageView)itemView.findViewById(R.id.home_pl_tx);
            name = (TextView) itemView.findViewById(R.id.home_pl_name);
            date = (TextView) itemView.findViewById(R.id.home_pl_date);
            mark = (TextView) itemView.findViewById(R.id.home_pl_mark);
            hf = (TextView) itemView.findViewById(R.id.home_pl_hf);
            tx.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it follows inserts and removals since
            // binding. NO_POSITION (item removed or a layout pending) makes the click do nothing.
            int p = getAdapterPosition();
            if (listener!=null && p != RecyclerView.NO_POSITION){
                listener.onItemclick(v,p,list.get(p));
            }
        }
    }

}
