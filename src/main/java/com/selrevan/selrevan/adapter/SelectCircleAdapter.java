/*
 * Shows circles in a RecyclerView, each row with an icon loaded by Glide and a name, and marks one
 * chosen row by showing an overlay image and dimming its icon. The chosen row is kept only as an
 * index in lastPosition, which the caller sets through setSelection. Neither setSelection nor
 * setData notifies the RecyclerView, so the caller must refresh it afterwards. A row tap goes
 * through the view holder to the registered listener with the row's current adapter position and
 * its bean.
 */
package com.selrevan.selrevan.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.MyCircleBean;
import com.selrevan.selrevan.utils.AnimationImage;

import java.util.ArrayList;
import java.util.List;

public class SelectCircleAdapter extends RecyclerView.Adapter<SelectCircleAdapter.ViewHolder> {
    private Context context;
    private List<MyCircleBean.DataBean> list = new ArrayList<>();
    /**
     * -1 matches no row index, so every row binds as unselected until setSelection is called.
     */
    private int lastPosition = -1;
    private OnitemClickListener listener;

    public SelectCircleAdapter(Context context, List<MyCircleBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The constructor keeps the caller's list rather than a copy, so clear and addAll here change
     * that same list. lastPage true replaces the contents; false appends the new page after the
     * rows already held.
     */
    public void setData(List<MyCircleBean.DataBean> list, boolean lastPage) {
        if (lastPage) {
            this.list.clear();
        }
        this.list.addAll(list);
    }

    public void setSelection(int position) {
        this.lastPosition = position;
    }

    public int getSelection() {
        return this.lastPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.select_circle_list_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        Glide.with(context).load(list.get(i).getICoin()).into(viewHolder.animationImage);
        viewHolder.textView.setText(list.get(i).getCName());
        // Both branches set visibility and alpha because holders are recycled. Without the else
        // branch, a holder last used for the selected row would keep its overlay and dimmed icon
        // on another row.
        if (lastPosition == i) {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.animationImage.setAlpha(0.5f);
        } else {
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.animationImage.setAlpha(1.0f);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView textView;
        private ImageView imageView;
        private AnimationImage animationImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            animationImage = itemView.findViewById(R.id.select_circle_image);
            imageView = itemView.findViewById(R.id.select_img);
            textView = itemView.findViewById(R.id.select_circle_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION while the item is being removed or the data
            // has changed without a new layout, and the guard skips the callback in that case.
            int p = getAdapterPosition();
            if (listener != null && p != RecyclerView.NO_POSITION) {
                listener.onItemclick(view, p, list.get(p));
            }
        }
    }

    public interface OnitemClickListener {
        void onItemclick(View view, int position, MyCircleBean.DataBean bean);
    }

    public void setOnItemClicklistener(OnitemClickListener listener) {
        this.listener = listener;
    }
}
