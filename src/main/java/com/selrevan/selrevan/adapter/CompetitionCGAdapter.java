/*
 * Lists competitions as full-width item_competition_cg cards with a banner image, name, entry
 * count, date range, an optional prize line and at most one corner badge. Start and end dates
 * arrive in seconds and are formatted with timet. Taps and long presses report only the position
 * to optional listeners, and the handling is left to the caller. Both listeners are read at event
 * time, so they may be set before or after binding.
 */
package com.selrevan.selrevan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.BeanCompetition;
import com.selrevan.selrevan.utils.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CompetitionCGAdapter extends RecyclerView.Adapter<CompetitionCGAdapter.ViewHolder> {
    private Context context;
    private List<BeanCompetition.DataBean> list = new ArrayList<>();
    /**
     * A single params object sized to the screen width with wrap-content height; every row's
     * container gets this same instance.
     */
    LinearLayout.LayoutParams layoutParams;
    public CompetitionCGAdapter(Context context, List<BeanCompetition.DataBean> list){
        this.context=context;
        this.list=list;
        layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    @Override
    public CompetitionCGAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_competition_cg,null);
        return new ViewHolder(view);
    }
    /**
     * Same parsing as a seconds count as elsewhere: text that is not an int throws
     * NumberFormatException, and i * 1000L is computed as a long. Only the date is formatted, with
     * the literal characters in the pattern kept as written.
     */
    public static String timet(String change) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日");
        long lcc = Long.valueOf(change);
        int i = Integer.parseInt(change);
        return sdr.format(new Date(i * 1000L));
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BeanCompetition.DataBean dataBean = list.get(position);

        // The prize line shows only for non-null, non-empty text. Otherwise it is set to GONE, so
        // a recycled card does not keep an older prize.
        if (dataBean.getCampPrizeMark() != null&&!dataBean.getCampPrizeMark().equals("")){
            holder.textJiang.setVisibility(View.VISIBLE);
            holder.textJiang.setText(dataBean.getCampPrizeMark());
        }else {
            holder.textJiang.setVisibility(View.GONE);
        }

        // Badge priority: IsTop "1" gives zhiding. Otherwise CampLevel "2" gives jingpin, then
        // CampType "1" gives board_, and anything else gives no badge. For example, IsTop "0",
        // CampLevel "2", CampType "1" shows jingpin. A null from any getter that is checked
        // throws.
        if (dataBean.getIsTop().equals("1")){
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setBackgroundResource(R.mipmap.zhiding);
        }else {
            // Hidden first so a card matching neither inner branch stays hidden even when its
            // holder showed a badge before.
            holder.imageView.setVisibility(View.GONE);
            if (dataBean.getCampLevel().equals("2")){//精品
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setBackgroundResource(R.mipmap.jingpin);
            }else if (dataBean.getCampType().equals("1")){//公告

                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setBackgroundResource(R.mipmap.board_);
            }
        }

        // Applied on every bind, which keeps each card at the full screen width.
        holder.linearLayout.setLayoutParams(layoutParams);
        holder.name.setText(dataBean.getCampName());
        holder.count.setText("已有"+dataBean.getWorksCount()+"幅作品参赛");

        Glide.with(context).load(dataBean.getTopCampImg()).into(holder.bg);

        // Appending "" turns the date into a String whatever its type, and timet then parses it as
        // seconds.
        String s1 = timet(dataBean.getStartDate()+"");
        String s2 = timet(dataBean.getEndDate()+"");
        holder.date.setText("参赛时间："+s1+"—"+s2);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports the position captured at bind time, not a position read at click
                    // time.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(position);
                }
                // Returning true consumes the long press even when no listener is set.
                return true;
            }
        });
    }
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView date;
        private TextView count;
        private ImageView bg;
        private TextView textJiang;
        private LinearLayout linearLayout;
        private ImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView)itemView.findViewById(R.id.comp_nv_name);
            bg = (ImageView)itemView.findViewById(R.id.comp_nv_bg);
            date = (TextView)itemView.findViewById(R.id.comp_nv_date);
            count = (TextView)itemView.findViewById(R.id.comp_nv_count);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.competion_lin);
            textJiang = (TextView) itemView.findViewById(R.id.comp_nv_jiang);
            imageView = (ImageView)itemView.findViewById(R.id.item_image_bg);
        }
    }

    /**
     * Optional; while null, taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    private OnItemLongClickListener onItemLongClickListener;
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
