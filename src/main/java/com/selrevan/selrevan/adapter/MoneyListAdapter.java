/*
 * Lists money records in a RecyclerView, one item_money cell per DetailBean, showing amount,
 * balance, date and description exactly as the bean gives them. The two-argument constructor holds
 * the caller's list by reference. The one-argument constructor keeps the internal empty list,
 * which setData then fills. timet is a static helper that formats a Unix time given in seconds.
 */
package com.selrevan.selrevan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.BeanMoneyList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MoneyListAdapter extends RecyclerView.Adapter<MoneyListAdapter.ViewHolder> {
    private List<BeanMoneyList.DataBean.DetailBean> list = new ArrayList<>();
    private Context context;



    public MoneyListAdapter(Context context, List<BeanMoneyList.DataBean.DetailBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The list field keeps its initial empty ArrayList, so setData can be called directly.
     */
    public MoneyListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MoneyListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_money, null);
        MoneyListAdapter.ViewHolder holder = new MoneyListAdapter.ViewHolder(view);

        return holder;
    }

    /**
     * isClear true replaces the records and false appends them; the adapter is not notified.
     */
    public void setData(List<BeanMoneyList.DataBean.DetailBean> list, boolean isClear) {
        if (isClear) {
            this.list.clear();
        }
        this.list.addAll(list);
    }



    /**
     * Parses timet as decimal seconds since the epoch and formats it in the device's default time
     * zone, with two spaces between date and time. The value must fit in an int or parseInt throws
     * NumberFormatException. Multiplying by a long literal keeps the milliseconds from
     * overflowing, e.g. 60 becomes 60000 ms, one minute after the epoch.
     */
    public static String timet(String timet){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Long times = Long.valueOf(timet);

        int time = Integer.parseInt(timet);
        String d = sdf.format(new Date(time*1000l));//秒

        return d;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        BeanMoneyList.DataBean.DetailBean dataBean = list.get(position);
        // Values go into the views as strings straight from the bean; the date is shown as
        // received, not through timet.
        holder.addcount.setText(dataBean.getMoneys());
        holder.balance.setText(dataBean.getIntegration());
        holder.date.setText(dataBean.getCreateDate());
        holder.msg.setText(dataBean.getOptionDesc());



    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView addcount;
        private TextView balance;
        private TextView msg;
        private TextView date;

        public ViewHolder(View itemView) {
            super(itemView);
            addcount = itemView.findViewById(R.id.addmoneycount);
            balance = itemView.findViewById(R.id.money_balance);
            msg = itemView.findViewById(R.id.money_msg);
            date = itemView.findViewById(R.id.moneydate);
        }
    }


}
