/*
 * Lists friends to share with, each row showing an avatar, a nickname and a checkbox. The checked
 * state is stored on each DataBean's select flag, written by the checkbox listener. getUCode later
 * reads these flags to build the codes of the chosen friends. The static isSelected map is shared
 * by all instances and is rebuilt as all false on each bind.
 */
package com.selrevan.selrevan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.BeanFriendShape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Describe : 分享选择适配器
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {
    private Context context;
    private List<BeanFriendShape.DataBean> list = new ArrayList<>();
    /**
     * This field is static, so every ShareAdapter instance reads and replaces the same map.
     */
    private static HashMap<Integer, Boolean> isSelected;
    private onCheckListener checkListener;
    /**
     * A field, so it outlives a single getUCode call; getUCode resets it at the start.
     */
    private StringBuffer stringBuffer = new StringBuffer();

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        ShareAdapter.isSelected = isSelected;
    }

    public void setListener(onCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public ShareAdapter(Context context, List<BeanFriendShape.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * b true replaces the contents and false appends. A null list only clears, or does nothing
     * when b is false. The list is the one passed to the constructor, so the caller's list changes
     * too.
     */
    public void setData(List<BeanFriendShape.DataBean> list, boolean b) {
        if (b) {
            this.list.clear();
        }
        if (list != null) {
            this.list.addAll(list);
        }
    }

    /**
     * The map gets keys 0 to size-1, each set to false.
     */
    private void initMap() {
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public ShareAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share, null);
        return new ShareAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShareAdapter.ViewHolder viewHolder, int i) {
        BeanFriendShape.DataBean dataBean = list.get(i);
        // Each bind replaces the static map with a fresh all-false one sized to the whole list, so
        // earlier entries are lost. For example, 5 friends give keys 0 to 4, all false.
        isSelected = new HashMap<Integer, Boolean>();
        for (int j = 0; j < list.size(); j++) {
            getIsSelected().put(j, false);
        }
        Glide.with(context).load(dataBean.getUserHead()).into(viewHolder.icon);
        viewHolder.name.setText(dataBean.getNickName());

        // The old listener is removed before setChecked. Otherwise, setting a recycled checkbox to
        // this bean's state would fire the listener from its previous row and overwrite that other
        // bean's flag.
        viewHolder.sel.setOnCheckedChangeListener(null);

        viewHolder.sel.setChecked(dataBean.getSelect()); //重置，防止错乱

        viewHolder.sel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The choice is stored on the bean rather than the view, so it survives recycling
                // and getUCode can read it.
                dataBean.setSelect(b);
            }
        });
    }

    public String getUCode() {
        // Each selected friend adds a comma and then its code, e.g. two selected give ",a,b".
        // Output from earlier calls is dropped first.
        stringBuffer.setLength(0);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSelect()) {
                stringBuffer.append("," + list.get(i).getUCode());
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private CheckBox sel;
        private TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.circle_friend_icon);
            sel = itemView.findViewById(R.id.circle_friend_sel);
            name = itemView.findViewById(R.id.circle_friend_name);
        }
    }

    public interface onCheckListener {
        void onCheck(HashMap<Integer, Boolean> map);
    }
}
