/*
 * Lists the members of a live session from CheckListBean.DataBean entries, each with an avatar, a
 * nickname and a remove button. The button is hidden on the logged-in user's own row, matched by
 * UCode. A click on it hands the position and the item to the registered listener, and removeData
 * then drops the row from the list shared with the caller.
 */
package com.selrevan.selrevan.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.CheckListBean;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.AnimationImage;

import java.util.ArrayList;
import java.util.List;

public class LiveMemberAdapter extends RecyclerView.Adapter<LiveMemberAdapter.ViewHolder> {
    private OnitemClickListener listener;
    private Context context;
    private List<CheckListBean.DataBean> list=new ArrayList<>();


    public LiveMemberAdapter(Context context,List<CheckListBean.DataBean> list){
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        View view=LayoutInflater.from(context).inflate(R.layout.live_member_list_item,null);
        LiveMemberAdapter.ViewHolder viewHolder=new LiveMemberAdapter.ViewHolder(view);
        return viewHolder;
    }

    public void setData(List<CheckListBean.DataBean> datalist,boolean isClear){
        if (isClear){
            list.clear();
        }
        list.addAll(datalist);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final  int position) {
        // Keeps its default when no user is logged in, so reading the login info below cannot fail
        // on a missing login.
        String UCode = "";
        if (APP.mApp.getLoginIfo() != null)
            UCode = APP.mApp.getLoginIfo().getUCode();
        Glide.with(context).load(list.get(position).getUserHead()).into(holder.image);
        holder.textView.setText(list.get(position).getNickName());
        // Visibility is set in both branches, so a recycled row never keeps the hidden state left
        // by another member.
        if (list.get(position).getUCode().equals(UCode)){//判断是否是当前登录用户
            holder.button.setVisibility(View.GONE);
        }else {
            holder.button.setVisibility(View.VISIBLE);
        }

        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClicklistener must be called first, since listener is used without a
                // null check; the position captured at bind time selects the item.
                listener.onItemclick(v,position,list.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private AnimationImage image;
        private TextView textView;
        private Button button;

        public ViewHolder (View view){
            super(view);
            image=(AnimationImage)view.findViewById(R.id.member_list_img);
            textView=(TextView) view.findViewById(R.id.member_list_txt);
            button=(Button)view.findViewById(R.id.member_list_del);
        }
    }
    public void removeData(int position) {
        list.remove(position);
        //删除动画
        notifyItemRemoved(position);
        // notifyDataSetChanged rebinds every row, so the positions captured in the click handlers
        // match the list after the removal.
        notifyDataSetChanged();

    }

    /**
     * A single listener is kept, and each call replaces the previous one.
     */
    public void setOnItemClicklistener(OnitemClickListener listener){this.listener=listener;}

    public interface OnitemClickListener{
        void onItemclick(View view, int position, CheckListBean.DataBean dataBean);
    }
}
