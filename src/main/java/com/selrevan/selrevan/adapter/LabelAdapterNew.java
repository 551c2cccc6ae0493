/*
 * Shows selectable labels from BeanLabel.DataBean items. Tapping a label's image flips that item's
 * select flag and the visibility of its selection overlay. After every tap, the ids of all
 * selected labels are joined and sent to the OnClick callback. The select flag lives on the data
 * items, so a recycled row gets its state back in onBindViewHolder. Rows are filled through
 * setData, and views are found through ButterKnife bindings.
 */
package com.selrevan.selrevan.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.BeanLabel;
import com.selrevan.selrevan.utils.AnimationImage;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapterNew extends RecyclerView.Adapter<LabelAdapterNew.ViewHolder> {
    private Context mContext;
    private List<BeanLabel.DataBean> mList = new ArrayList<>();
    private OnClick mOnClick;

    public LabelAdapterNew(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Appends list, clearing first when isClean is true; the adapter is not notified here.
     */
    public void setData(List<BeanLabel.DataBean> list, boolean isClean) {
        if (isClean)
            mList.clear();
        mList.addAll(list);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the item root's layout parameters;
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_label, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final BeanLabel.DataBean dataBean = mList.get(position);
        holder.itemLabelTv.setText(dataBean.getTCName());
        Glide.with(mContext).load(dataBean.getICoin()).into(holder.itemLabelImg);
        // Visibility is set from the item's flag on every bind, so a recycled holder never shows
        // another row's selection.
        holder.itemLabelLin.setVisibility(dataBean.getSelect() == true ? View.VISIBLE : View.GONE);

        holder.itemLabelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay's visibility, which mirrors the flag set at bind, decides which way
                // to toggle. The flag is changed together with the view, so later binds and
                // getTids see the same state.
                if (holder.itemLabelLin.getVisibility() == View.VISIBLE){
                    dataBean.setSelect(false);
                    holder.itemLabelLin.setVisibility(View.GONE);
                } else {
                    dataBean.setSelect(true);
                    holder.itemLabelLin.setVisibility(View.VISIBLE);
                }

                getTids();
            }
        });
    }

    // 将选中标签的id以逗号拼接后回调
    private void getTids() {
        // Walks the whole list, not just the visible rows, so selections scrolled off screen are
        // included. For example, items with ids 3 and 7 selected give "3,7,", and the last comma
        // is cut to leave "3,7". With nothing selected the buffer stays empty and null is passed
        // on.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i<mList.size(); i++) {
            BeanLabel.DataBean bean = mList.get(i);
            if (bean.getSelect()==true) {
                sb.append(bean.getTId());
                sb.append(",");
            }
        }
        String s = null;
        if (sb.length()>1){
            s = sb.substring(0,sb.length()-1);
        }
        // setOnClick must have been called before the first tap, since mOnClick is used here
        // without a check.
        mOnClick.select(s);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The fields are package-private and non-final so the generated binding class can assign them
     * and clear them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ltem_label_sel)
        AnimationImage ltemLabelSel;
        @BindView(R.id.item_label_tv)
        TextView itemLabelTv;
        @BindView(R.id.item_label_lin)
        RelativeLayout itemLabelLin;
        @BindView(R.id.item_label_img)
        ImageView itemLabelImg;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnClick{
        public void select(String tids);
    }

    public OnClick getOnClick() {
        return mOnClick;
    }

    public void setOnClick(OnClick onClick) {
        mOnClick = onClick;
    }
}
