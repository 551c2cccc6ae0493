/*
 * Shows a user's comment or like notices in a RecyclerView of item_comment rows: sender avatar,
 * picture, time, nickname and a text line. mWhere, fixed at construction, picks what that text
 * line shows. Tapping the avatar opens MasterHpageActivity for the sender when APP.mApp reports
 * login info. Without login info it shows a toast instead. The views of each row come from
 * ButterKnife through the @BindView fields.
 */
package com.selrevan.selrevan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.tool.ToastUtils;

import com.bumptech.glide.Glide;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.MyCommentList;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.view.MasterHpageActivity;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    private Context context;
    private List<MyCommentList.DataBean> mList=new ArrayList<>();
    /**
     * Row mode for every row of this adapter: 2 shows the fixed caption and the title, and any
     * other value shows the comment contents.
     */
    private int mWhere;
    public CommentAdapter(Context context, List<MyCommentList.DataBean> mList,int mWhere){
        this.context=context;
        this.mList=mList;
        this.mWhere=mWhere;
    }
    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout attributes are not applied as layout
        // params here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentAdapter.ViewHolder holder, int position) {
        final MyCommentList.DataBean dataBean = mList.get(position);
        Glide.with(context).load(dataBean.getUserHead()).into(holder.myCommontHead);
        Glide.with(context).load(dataBean.getUrl()).into(holder.myCommontPic);
        holder.myCommontDataTv.setText(dataBean.getTime());
        holder.myCommontWho.setText(dataBean.getNickName());
        // mWhere never changes, so every row takes the same branch. In the other branch
        // commentLike keeps the text it has from the layout.
        if (mWhere==2){
            holder.commentLike.setText("点赞了您的照片");
            holder.myCommontMy.setText(dataBean.getTitle());
        }else {
            holder.myCommontMy.setText(dataBean.getContents());
        }
        holder.myCommontHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLoginIfo being non-null is the only login test. On success, the TUcode,
                // nikename and Ucode extras carry the sender to the profile screen.
                if (APP.mApp.getLoginIfo() != null){
                    Intent it = new Intent(context, MasterHpageActivity.class);
                    it.putExtra("TUcode",dataBean.getTUCode());
                    it.putExtra("nikename",dataBean.getNickName());
                    it.putExtra("Ucode",dataBean.getUCode());
                    context.startActivity(it);
                }else {
                    ToastUtils.showToast(context,"未登录");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // No null check here, so a null list from the constructor throws once the RecyclerView
        // asks for the count.
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.my_commont_head)
        ImageView myCommontHead;
        @BindView(R.id.my_commont_data_tv)
        TextView myCommontDataTv;
        @BindView(R.id.my_commont_who)
        TextView myCommontWho;

        @BindView(R.id.my_commont_pic)
        ImageView myCommontPic;
        @BindView(R.id.comment_like)
        TextView commentLike;

        @BindView(R.id.my_commont_my)
        TextView myCommontMy;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
