/*
 * Keeps its own list of BeanTopicList.DataBean rows, filled through setData, and binds each row to
 * an item_pp view. Each view shows the row's first photo, the poster's head image through Glide,
 * the title and the nickname. Tapping the picture starts ParticularsActivity with the tapped bean
 * passed as the topiclist extra.
 */
package com.selrevan.selrevan.adapter.prettypic;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.bean.BeanTopicList;

import com.bumptech.glide.Glide;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.view.ParticularsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the best topics of one tag, in the item_pp card layout; a tap on the picture opens the
 * topic's detail screen.
 */
public class FragmentPrettyPicAdapter extends RecyclerView.Adapter<FragmentPrettyPicAdapter.ViewHolder> {
    private Context context;
    /**
     * Owned by the adapter and never reassigned, so getItemCount reads its size without a null
     * check. setData copies the rows in rather than keeping the caller's list, so the caller's
     * later changes to that list do not reach the grid.
     */
    private List<BeanTopicList.DataBean> list = new ArrayList<>();

    public FragmentPrettyPicAdapter(Context context) {
        this.context = context;
    }

    /**
     * When clear is true the current rows are replaced, otherwise the new rows are appended. The
     * caller notifies the adapter.
     */
    public void setData(List<BeanTopicList.DataBean> data, boolean clear) {
        if (clear) {
            list.clear();
        }
        // addAll throws NullPointerException on a null argument, so callers must pass an empty
        // list when there are no rows. For example, two calls with clear false and three rows each
        // leave six rows.
        list.addAll(data);
    }

    @Override
    public FragmentPrettyPicAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pp, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        BeanTopicList.DataBean bean = list.get(i);
        // A null or empty photo list skips the picture load; only the first photo of a row is ever
        // shown.
        if (bean.getPhotolist() != null && !bean.getPhotolist().isEmpty()) {
            Glide.with(context).load(bean.getPhotolist().get(0).getImgName()).into(viewHolder.img);
        }
        Glide.with(context).load(bean.getUserHead()).into(viewHolder.icon);
        viewHolder.mark.setText(bean.getTitle());
        viewHolder.name.setText(bean.getNickName());
        viewHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ParticularsActivity.class);
                // The bean travels whole as an extra, which compiles only because its type is
                // Serializable or Parcelable. The key topiclist must match the key the receiving
                // screen reads.
                intent.putExtra("topiclist", list.get(i));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon, img;
        private TextView name, mark;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.item_pp_icon);
            img = view.findViewById(R.id.item_pp_img);
            name = view.findViewById(R.id.item_pp_name);
            mark = view.findViewById(R.id.item_pp_mark);
        }
    }
}
