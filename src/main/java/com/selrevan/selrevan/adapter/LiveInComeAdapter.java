/*
 * Shows income records as rows with a broadcast title, a source title, an update time and an
 * amount. The list comes from the constructor, and setData clears or extends that same list
 * object. No clicks are handled.
 */
package com.selrevan.selrevan.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.LiveInComeBean;

import java.util.ArrayList;
import java.util.List;

public class LiveInComeAdapter extends RecyclerView.Adapter<LiveInComeAdapter.ViewHolder>{
    private Context context;
    private List<LiveInComeBean.DataBean.DetailBean> list=new ArrayList<>();



    public LiveInComeAdapter(Context context,List<LiveInComeBean.DataBean.DetailBean> list){
        this.context=context;
        // The caller's list is kept, so setData changes the list the caller holds as well.
        this.list=list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        View view= LayoutInflater.from(context).inflate(R.layout.income_list_item,null);
        return new LiveInComeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveInComeAdapter.ViewHolder holder, int position) {
        holder.txtTitle.setText(list.get(position).getBroadTitle());
        holder.txtFrom.setText(list.get(position).getTitle());
        holder.txtDate.setText(list.get(position).getUpdate_time());
        // The amount is shown with a leading plus sign; for example, a num of 20 reads "+20".
        holder.txtInCome.setText("+"+list.get(position).getNum());
    }

    /**
     * With isClear true the rows are replaced, otherwise they are appended, as when loading
     * further pages. The adapter is not notified here.
     */
    public void setData(List<LiveInComeBean.DataBean.DetailBean>datalist,boolean isClear){
        if (isClear){
            list.clear();
        }
        list.addAll(datalist);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTitle;
        private TextView txtInCome;
        private TextView txtDate;
        private TextView txtFrom;



        public ViewHolder(View view){
            super(view);
            txtTitle = (TextView) view.findViewById(R.id.income_list_txt_title);
            txtInCome = (TextView) view.findViewById(R.id.income_list_txt_income);
            txtDate = (TextView) view.findViewById(R.id.income_list_txt_date);
            txtFrom = (TextView) view.findViewById(R.id.income_list_txt_from);


        }
    }

}
