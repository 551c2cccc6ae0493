/*
 * Lists CheckListBean.DataBean entries for review. Each row shows the user's avatar and name plus
 * the broadcast's cover image, title and description. The list is shared with the caller through
 * the constructor, and both setData and removeData change that same list. The row's button hands
 * the position and the item to the registered listener, and removeData later drops a row and
 * refreshes the list.
 */
package com.selrevan.selrevan.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.CheckListBean;
import com.selrevan.selrevan.utils.AnimationImage;

import java.util.ArrayList;
import java.util.List;

public class LiveCheckAdapter extends RecyclerView.Adapter<LiveCheckAdapter.ViewHolder> {
    private OnitemClickListener listener;
    private Context context;
    private List<CheckListBean.DataBean> list=new ArrayList<>();


    public LiveCheckAdapter(Context context,List<CheckListBean.DataBean> list){
        this.context=context;
        // The caller's list object is kept, so when setData clears or appends, the caller's list
        // changes too.
        this.list=list;
    }

    public void setData(List<CheckListBean.DataBean> datalist,boolean isClear){
        if (isClear){
            list.clear();
        }
        list.addAll(datalist);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        View view= LayoutInflater.from(context).inflate(R.layout.check_list_item,null);
        return new LiveCheckAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveCheckAdapter.ViewHolder holder, final int position) {
        Glide.with(context).load(list.get(position).getUserHead()).into(holder.roundedImageView);
        // Each item needs a non-null broadcast object, since the cover, the description and the
        // title are all read from it.
        Glide.with(context).load(list.get(position).getBroadcast().getCoverImg()).into(holder.imageContent);
        holder.txtContent.setText(list.get(position).getBroadcast().getDescribe());
        holder.txtDesc.setText(list.get(position).getBroadcast().getTitle());
        holder.userName.setText(list.get(position).getNickName());
        // The listener is called without a null check, so setOnItemClicklistener must come before
        // the first button tap.
        holder.checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time selects the item that is read when the click
                // happens.
                listener.onItemclick(v,position,list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private AnimationImage roundedImageView;
        private ImageView imageContent;
        private TextView userName;
        private TextView txtDesc;
        private TextView txtContent;
        private Button checkBtn;




        public ViewHolder(View view){
            super(view);
            roundedImageView = (AnimationImage) view.findViewById(R.id.check_list_img_head);
            imageContent = (ImageView) view.findViewById(R.id.check_list_img_content);
            userName = (TextView) view.findViewById(R.id.check_list_txt_title);
            txtDesc = (TextView) view.findViewById(R.id.check_list_txt_desc);
            txtContent = (TextView) view.findViewById(R.id.check_list_txt_content);
            checkBtn = (Button) view.findViewById(R.id.check_list_btn);


        }
    }

    public void removeData(int position) {
        // position must lie in 0..size-1, or remove throws IndexOutOfBoundsException.
        list.remove(position);
        //删除动画
        notifyItemRemoved(position);
        // Rebinding every row after the removal gives each row a click handler with its shifted
        // position; for example, the item at 3 moves to 2 when row 2 is removed.
        notifyDataSetChanged();

    }

    public void setOnItemClicklistener(OnitemClickListener listener){
        this.listener=listener;
    }
    public interface OnitemClickListener{
        void onItemclick(View view, int potsition, CheckListBean.DataBean dataBean);
    }
}
