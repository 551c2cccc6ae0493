/*
 * Shows an editable list of PhotoGraphyBean items in a RecyclerView; each row has a picture, a
 * text field and a delete icon. The adapter works directly on the list given to its constructor,
 * so edits and deletions change the caller's list. Typed text flows back into the bean through a
 * TextWatcher that is attached only while the row's EditText has focus, and getEdit later reads
 * that content out escaped. Clicks on a row, its picture or its add-image layout go to the
 * listener from setOnItemClicklistener; the delete icon removes the bean and redraws every row.
 */
package com.selrevan.selrevan.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cc.shinichi.library.tool.LogUtils;

import com.bumptech.glide.Glide;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.PhotoGraphyBean;

import java.util.ArrayList;
import java.util.List;

public class PGAdapter extends RecyclerView.Adapter<PGAdapter.ViewHolder>{

    private Context mContext;
    /**
     * The empty list is replaced by the constructor argument, which is kept by reference rather
     * than copied.
     */
    private List<PhotoGraphyBean> mList = new ArrayList<>();
    private OnitemClickListener listener;

    public PGAdapter(Context mContext, List<PhotoGraphyBean> mList) {
        this.mContext = mContext;
        this.mList=mList;
    }

    /**
     * Returns the item's text escaped for a quoted XML/HTML attribute. Null content is first
     * stored back as "". "&" is replaced first so the entities added after it are not escaped
     * again. Line breaks are dropped, so a"b plus a newline plus c becomes a&quot;bc.
     */
    public String getEdit(int position){
        if (mList.get(position).getContent()==null){
            mList.get(position).setContent("");
        }
        String content=mList.get(position).getContent();
        content = content.replace("&","&amp;");
        content = content.replace("\n","");
        content = content.replace("\r","");
        content = content.replace("\"","&quot;");
        content = content.replace("'","&apos;");
        return content;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the item layout's root are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sendg,null);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    //在这个里面设置adapter_item里面控件的赋值以及事件的监听
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PhotoGraphyBean beans=mList.get(position);
        holder.itemSendpEt.setText(beans.getContent());
        // The placeholder shows until the picture loads, which also hides a picture left over from
        // a recycled row.
        Glide.with(mContext).load(beans.getPicture())
                .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.mipmap.tianjiatp))
                .into(holder.photoImg);
        holder.itemImageDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the bean at the position captured when this row was bound, then removes
                // it through deleteData.
                deleteData(mList.get(position));
            }
        });
    }

    //获取列表长度
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Receives the clicked view, its current adapter position and the bean there; invoked from
     * ViewHolder.onClick.
     */
    public interface OnitemClickListener {
        void onItemclick(View view, int position, PhotoGraphyBean bean);
    }

    public void setOnItemClicklistener(OnitemClickListener listener) {
        this.listener = listener;
    }

    /**
     * List.remove(Object) drops the first bean equal to beanData and does nothing else if none
     * matches. notifyDataSetChanged then rebinds all rows, so the positions captured by the delete
     * listeners are refreshed.
     */
    public void deleteData(PhotoGraphyBean beanData){
        mList.remove(beanData);
        notifyDataSetChanged();
    }

    //这里设置样式布局的ID
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.photo_img)
        ImageView photoImg;
        @BindView(R.id.add_img_layout)
        LinearLayout addImgLayout;
        @BindView(R.id.item_sendp_et)
        EditText itemSendpEt;
        @BindView(R.id.item_sendp_tuod)
        ImageView itemSendpTuod;
        @BindView(R.id.item_image_del)
        ImageView itemImageDel;

        public LinearLayout ll_item;

        ViewHolder(View view) {
            super(view);
            // Views are found by id here, filling the same fields that the @BindView annotations
            // name.
            photoImg = view.findViewById(R.id.photo_img);
            addImgLayout = view.findViewById(R.id.add_img_layout);
            itemSendpEt = view.findViewById(R.id.item_sendp_et);
            itemSendpTuod = view.findViewById(R.id.item_sendp_tuod);
            itemImageDel = view.findViewById(R.id.item_image_del);
            // All three views share this holder's onClick, so the listener can tell them apart
            // only by the view it is passed.
            itemView.setOnClickListener(this);
            photoImg.setOnClickListener(this);
            addImgLayout.setOnClickListener(this);

            // A single watcher per holder lets the focus listener remove exactly the instance it
            // added.
            final TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    LogUtils.i(s.toString()+"*************  "+getAdapterPosition());
                    // getAdapterPosition gives the row's current index, so the text lands in the
                    // bean shown now, not the one at bind time.
                    mList.get(getAdapterPosition()).setContent(s.toString());
                }
            };
            // The watcher is attached only while focused, so the setText in onBindViewHolder on an
            // unfocused field does not write into the list.
            itemSendpEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                             @Override
                             public void onFocusChange(View v, boolean hasFocus) {
                                 if (hasFocus) {
                                     // 此处为得到焦点时的处理内容
                                     itemSendpEt.addTextChangedListener(textWatcher);
                                 } else {
                                     // 此处为失去焦点时的处理内容
                                     itemSendpEt.removeTextChangedListener(textWatcher);
                                 }
                             }
                         });
        }

        @Override
        public void onClick(View v) {
            int p = getAdapterPosition();
            // Clicks are dropped when no listener is set or when the row has no position, for
            // example while it is being removed.
            if (listener != null && p != RecyclerView.NO_POSITION) {
                listener.onItemclick(v, p, mList.get(p));
            }
        }
    }
}
