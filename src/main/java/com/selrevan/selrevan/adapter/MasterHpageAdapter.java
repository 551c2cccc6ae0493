/*
 * Shows topic cells in a RecyclerView, each with the number of photos in the topic, its first
 * photo and a best or recommended label. onBindViewHolder fills a cell from the item at its
 * position. A tap goes from ViewHolder.onClick to the listener registered with
 * setOnItemClicklistener. The constructor's list is held by reference, so setData clears or
 * appends to that same list.
 */
package com.selrevan.selrevan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.bean.BeanTopicList;

import com.bumptech.glide.Glide;
import com.selrevan.selrevan.R;

import java.util.ArrayList;
import java.util.List;

public class MasterHpageAdapter
    extends RecyclerView.Adapter<MasterHpageAdapter.ViewHolder> {
  private List<BeanTopicList.DataBean> list = new ArrayList<>();
  private Context context;

  public MasterHpageAdapter(Context context, List<BeanTopicList.DataBean> list) {
    this.context = context;
    this.list = list;
  }

  /**
   * isClear true replaces the content and false appends it; the adapter is not notified here.
   */
  public void setData(List<BeanTopicList.DataBean> list, boolean isClear) {
    if (isClear) {
      this.list.clear();
    }
    this.list.addAll(list);
  }

  @Override public MasterHpageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.fragment_master_hpage_item, null);
    ViewHolder holder = new ViewHolder(view);

    return holder;
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {

    // A null item skips every view update, so the cell keeps what its previous bind left.
    BeanTopicList.DataBean dataBean = list.get(position);
    // Any other exception here, such as a null photolist, is printed and swallowed. The
    // cell then keeps the views from its previous bind.
    try {
      if (dataBean != null) {
        // The photo count is shown as text, e.g. a list of 4 photos shows "4".
        holder.tv.setText(dataBean.getPhotolist().size() + "");
        // An empty photo list loads null into Glide instead of reading index 0, which would throw.
        Glide.with(context).load(dataBean.getPhotolist().isEmpty() ? null
            : dataBean.getPhotolist().get(0).getImgName()).into(holder.ima);

        // Best takes priority over recommended, so an item with both flags set to "1" shows only
        // the best label. Recycled cells reuse the view, so the GONE branch clears a label left by
        // an earlier item.
        if("1".equals(dataBean.getIsBest())){
          holder.label.setVisibility(View.VISIBLE);
          holder.label.setImageResource(R.mipmap.theme_best);
        }else  if("1".equals(dataBean.getIsRecommend())){
          holder.label.setVisibility(View.VISIBLE);
          holder.label.setImageResource(R.mipmap.theme_recommend);
        }else{
          holder.label.setVisibility(View.GONE);
        }


      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override public int getItemCount() {
    return list == null ? 0 : list.size();
  }

  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView ima;
    private TextView tv;
    private ImageView label;

    public ViewHolder(View itemView) {
      super(itemView);

      ima = itemView.findViewById(R.id.hpage_item_ima);
      tv = itemView.findViewById(R.id.tv_hpage);
      label = itemView.findViewById(R.id.theme_lable);

      itemView.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
      // The NO_POSITION check keeps a tap during removal or layout from reading an invalid index.
      int position = getAdapterPosition();
      if (listener != null && position != RecyclerView.NO_POSITION) {
        listener.onItemclick(v, position, list.get(position));
      }
    }
  }

  /**
   * Null until setOnItemClicklistener is called; taps are ignored while it is null.
   */
  private MasterHpageAdapter.OnitemClickListener listener;

  public void setOnItemClicklistener(MasterHpageAdapter.OnitemClickListener listener) {
    this.listener = listener;
  }

  public interface OnitemClickListener {
    void onItemclick(View v, int position, BeanTopicList.DataBean dataBean);
  }
}
