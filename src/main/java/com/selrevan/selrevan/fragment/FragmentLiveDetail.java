/*
 * Shows a paged photo grid for one broadcast, identified by the host activity's mBPId, and lets
 * the user select photos either for deletion or for a collage of up to nine. Setup happens in init
 * only when the IsPopular argument is "0". lazyLoad then requests page 1, and the load-more
 * listener requests later pages through the presenter, which calls back refreshData,
 * showLoadFailMsg and onCompleted. Each refreshData appends to list and rebuilds imageInfoList and
 * dataBean from it, so the preview data stays index-aligned with the adapter; remove relies on
 * that alignment.
 */
package com.selrevan.selrevan.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.BeanTopicList;
import cc.shinichi.library.bean.DetailPhotoList;
import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.tool.LogUtils;

import com.bumptech.glide.Glide;
import com.selrevan.selrevan.Base.BaseFragment;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.interfa.MPresenter;
import com.selrevan.selrevan.interfa.MPresenterImpl;
import com.selrevan.selrevan.interfa.MView;
import com.selrevan.selrevan.utils.RecyclerItemDecoration;
import com.selrevan.selrevan.view.PhotoliveDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FragmentLiveDetail extends BaseFragment implements MView<DetailPhotoList> {
    @BindView(R.id.fragment_live_detail_rc)
    RecyclerView fragmentLiveDetailRc;
    @BindView(R.id.fragment_live_detail_rf)
    SmartRefreshLayout fragmentLiveDetailRf;
    @BindView(R.id.desc_tv)
    TextView descTv;

    EmptyWrapper emptyWrapper;
    MPresenter<DetailPhotoList> mPresenter;
    /**
     * Holds the fixed request parameters built in init; mypost only overwrites PageIndex before
     * each request.
     */
    LinkedHashMap map;
    String BPId;
    String IsPopular;
    /**
     * Backing list shared by the adapter, getList, remove and the preview data; selection state
     * lives in each item's select flag and count.
     */
    private List<DetailPhotoList.DataBean> list = new ArrayList<>();
    /**
     * 1-based page number; it is incremented before a load-more request and rolled back by
     * showLoadFailMsg if that request fails.
     */
    int PageIndex = 1;
    PhotoliveDetailActivity activity;
    /**
     * Controls whether each cell shows its checkbox frame; setCheckBoxVisable sets it and convert
     * reads it.
     */
    boolean isVisable = false;
    boolean isDelMode = false;
    /**
     * Preview images, one per item of list and in the same order.
     */
    List<ImageInfo> imageInfoList;
    BeanTopicList.DataBean dataBean;
    private int count;

    public static FragmentLiveDetail newInstance(String IsPopular) {

        Bundle args = new Bundle();
        // Concatenating with "" stores a null argument as the text "null", so the equals check in
        // init does not throw on it.
        args.putString("IsPopular", "" + IsPopular);
        FragmentLiveDetail fragment = new FragmentLiveDetail();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getResRootViewId() {
        return R.layout.fragment_live_detail;
    }

    @Override
    protected void init(Bundle arguments) {
        // Assumes the host is PhotoliveDetailActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (PhotoliveDetailActivity) getActivity();
        BPId = activity.mBPId;
        IsPopular = arguments.getString("IsPopular");
        LogUtils.i(BPId + "   " + IsPopular);
        // Any other value leaves the adapter, presenter and request map unset, and lazyLoad
        // likewise skips loading.
        if (IsPopular.equals("0")) {
            fragmentLiveDetailRc.setLayoutManager(new GridLayoutManager(getContext(), 3));
            fragmentLiveDetailRc.addItemDecoration(new RecyclerItemDecoration(13, 3));
            // Pull-to-refresh is off, so the list is reset only through lazyLoad and later pages
            // arrive only through load-more.
            fragmentLiveDetailRf.setEnableRefresh(false);
            fragmentLiveDetailRf.setEnableLoadmore(true);
            fragmentLiveDetailRf.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    PageIndex++;
                    mypost(false);
                }
            });
            MyAdapter adapter = new MyAdapter(getContext(), R.layout.fragment_live_detail_item, list);
            // The wrapper shows the empty layout while list has no items, which is why every
            // redraw notifies the wrapper rather than the inner adapter.
            emptyWrapper = new EmptyWrapper(adapter);
            emptyWrapper.setEmptyView(R.layout.emptylayout);
            fragmentLiveDetailRc.setAdapter(emptyWrapper);
            mPresenter = new MPresenterImpl<>(this);
            map = new LinkedHashMap();
            map.put("PageSize", "15");
            map.put("BPId", BPId);
            map.put("IsPopular", IsPopular);
            map.put("UCode", APP.getUcode(getContext()));

        }
    }

    public void setText(String desc) {
        fragmentLiveDetailRf.setVisibility(View.GONE);
        // Hides the refresh layout together with the grid inside it, leaving only the description
        // text.
        descTv.setText(desc);
    }

    @Override
    public void onSart() {
    }

    @Override
    public void lazyLoad() {
        // Resets paging and clears the list, so a repeated lazy load starts again from page 1.
        if (IsPopular.equals("0")) {
            PageIndex = 1;
            mypost(true);
        }
    }

    /**
     * Walks backwards so that removing entry i from the parallel lists does not shift indexes
     * still to be checked. For example, with matches at 1 and 3, index 3 goes first and index 1
     * still points at the same photo. Requires refreshData to have run, so that imageInfoList and
     * dataBean exist and follow list's order.
     */
    public void remove(List<DetailPhotoList.DataBean> indexs) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (indexs.contains(list.get(i))) {
                imageInfoList.remove(i);
                dataBean.getPhotolist().remove(i);
            }
        }
        // list is trimmed last because the loop above reads it by index.
        list.removeAll(indexs);
        emptyWrapper.notifyDataSetChanged();
    }

    private void mypost(boolean isRef) {
        // A refresh starts from an empty list, while load-more appends to what is already there.
        if (isRef)
            list.clear();
        map.put("PageIndex", "" + PageIndex);
        mPresenter.loadData(DetailPhotoList.class, "https://api-dev.photo-service.example/api/getBroadcastPhotoList", map);
    }

    @Override
    public void showLoadFailMsg(String msg) {
        // Undoes the load-more increment so the next attempt asks for the same page. For example,
        // if page 3 fails, PageIndex returns to 2 and the next load-more requests 3 again. Page 1
        // is never decremented.
        if (PageIndex > 1)
            PageIndex--;
    }

    @Override
    public void onCompleted() {
        // Ends the load-more animation on the refresh layout.
        fragmentLiveDetailRf.finishLoadmore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void refreshData(DetailPhotoList detailPhotoList) {
        // Appends the new page, then rebuilds the preview structures from the whole list, not just
        // from the new items.
        list.addAll(detailPhotoList.getData());
        imageInfoList = new ArrayList<>();
        dataBean = new BeanTopicList.DataBean();
        List<BeanTopicList.DataBean.PhotolistBean> photolist = new ArrayList<>();
        for (DetailPhotoList.DataBean bean : list) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(bean.getImgUrl());
            imageInfo.setThumbnailUrl(bean.getImgUrl());
            imageInfoList.add(imageInfo);
            // Price and UCode are overwritten on every pass, so the last item in list supplies
            // them.
            dataBean.setPrice((int) bean.getBroadcast().getPrice());
            BeanTopicList.DataBean.PhotolistBean p = new BeanTopicList.DataBean.PhotolistBean();
            p.setPCode(bean.getBPPId());
            p.setIsBuyed(""+bean.getIsBuyed());
            // Every entry is marked for sale, and its purchase state is copied from the item as
            // text.
            p.setIsSale(1);
            p.setImgName(bean.getImgUrl());
            p.setUCode(bean.getOwnerUCode());
            photolist.add(p);
            dataBean.setUCode(bean.getBroadcast().getCreateUCode());
        }
        dataBean.setPhotolist(photolist);
        dataBean.setNickName("");
        dataBean.setUserHead("");
        dataBean.setIsOnlyMoney("1");
        dataBean.setTType("1000");
        emptyWrapper.notifyDataSetChanged();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            emptyWrapper.notifyDataSetChanged();
        }
    };

    public boolean isDelMode() {
        return isDelMode;
    }

    /**
     * Binds each photo cell: the thumbnail, the checkbox, the order number and a tap that opens
     * the full-screen preview at that position.
     */
    class MyAdapter extends CommonAdapter<DetailPhotoList.DataBean> {

        public MyAdapter(Context context, int layoutId, List<DetailPhotoList.DataBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(final ViewHolder holder, final DetailPhotoList.DataBean bankDataBean, final int position) {

            Glide.with(getActivity()).load(bankDataBean.getImgUrl()).into((ImageView) holder.getView(R.id.item_photo_detail_img));
            final CheckBox checkBox = holder.getView(R.id.detail_item_checkbox);
            // Keeps the item's select flag, its number label and the bottom button's count in step
            // with the checkbox, whether the user changed it or setChecked below did.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    bankDataBean.setSelect(isChecked);
                    holder.setVisible(R.id.check_no_tv, isChecked);
                    // The label counts selected items, worded for delete mode or for collage mode.
                    if (isDelMode)
                        activity.detailBootomTopic.setText("删除（" + getList().size() + "）");
                    else
                        activity.detailBootomTopic.setText("开始拼图（" + getList().size() + "）");
                }
            });

            // On a user tap the checkbox has already toggled and onCheckedChanged has already run,
            // so getList already includes or excludes this item.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.i("onCheckedChanged    " + getList().size());
                    // Checking a tenth photo makes getList return 10 items, which is over the
                    // limit of 9. Unchecking it fires onCheckedChanged again, and that clears the
                    // flag. Delete mode has no limit.
                    if (!isDelMode && checkBox.isChecked() && getList().size() > 9)
                    {
                        Toast.makeText(getContext(), "最多选择9张图片", Toast.LENGTH_SHORT).show();
                        checkBox.setChecked(false);
                        return;
                    }
                    if (checkBox.isChecked()) {
                        // For example, the third photo checked gets number 3.
                        bankDataBean.setCount(getList().size());//设置序号，选几张就是几
                        holder.setText(R.id.check_no_tv, "" + bankDataBean.getCount());
                    } else {//取消的时候，选中的序号  大于  取消的点的序号 N-1
                        // With numbers 1, 2 and 3 and the photo numbered 2 unchecked, the photo
                        // numbered 3 becomes 2.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelect())
                                if (list.get(i).getCount() > bankDataBean.getCount()) {
                                    list.get(i).setCount(list.get(i).getCount() - 1);
                                    LogUtils.i(list.get(i).getCount() + "  " + bankDataBean.getCount());
                                }
                        }
                        bankDataBean.setCount(0);
                        // Rebinds all cells so the shifted numbers are redrawn.
                        emptyWrapper.notifyDataSetChanged();
                    }
                }
            });

            // Restores the number label of a selected item when its cell is rebound.
            if (bankDataBean.isSelect())
                holder.setText(R.id.check_no_tv, "" + bankDataBean.getCount());

            // The listener is attached first, so if the recycled checkbox's state differs, this
            // call runs it for this item and updates the bottom label.
            if (bankDataBean.isSelect())
                checkBox.setChecked(true);
            else checkBox.setChecked(false);

            holder.setVisible(R.id.check_frame, isVisable);
            holder.setOnClickListener(R.id.item_photo_detail_img, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens at the adapter position, which indexes imageInfoList because both
                    // follow list's order. The later setShowDownButton(false) overrides the
                    // earlier true.
                    ImagePreview
                            .getInstance()
                            .setContext(mContext)
                            // 设置从第几张开始看（索引从0开始）
                            .setIndex(position)
                            .setImageInfoList(imageInfoList)
                            .setShowDownButton(true)
                            .setLoadStrategy(ImagePreview.LoadStrategy.Default)//设置加载大图的策略
                            .setScaleLevel(1, 3, 8)//设置放大缩小的3个级别值，scaleLevel1 < scaleLevel2 < scaleLevel3。
                            .setZoomTransitionDuration(500)//设置点击放大的动画时间
                            .setEnableClickClose(false)//启用点击图片或空白位置关闭图片预览功能
                            .setEnableDragClose(true)//启用拖动关闭
                            .setShowCloseButton(false)//是否显示关闭按钮
                            .setCloseIconResId(R.drawable.ic_action_close)//设置关闭按钮图片资源
                            .setShowDownButton(false)//设置是否显示下载按钮
                            .setDownIconResId(R.drawable.icon_download_new)//设置下载按钮图片
                            .setShowIndicator(true)// 显示indicator（带数字的）
                            .setData(dataBean)
                            .start();
                }
            });
        }
    }

    /**
     * Switches selection mode: it resets the bottom label to a zero count in the chosen mode's
     * wording and clears every item's selection before redrawing.
     */
    public void setCheckBoxVisable(boolean isVisable, boolean isDel) {
        this.isVisable = isVisable;
        isDelMode = isDel;
        count = 0;
        if (isDel) activity.detailBootomTopic.setText("删除（" + count + "）");
        else activity.detailBootomTopic.setText("开始拼图（" + count + "）");
        for (DetailPhotoList.DataBean dataBean : list) {
            dataBean.setSelect(false);
        }
        emptyWrapper.notifyDataSetChanged();
    }

    /**
     * Builds a new list of the selected items in grid order on each call; its size drives the
     * limit check, the numbering and the bottom label.
     */
    public List<DetailPhotoList.DataBean> getList() {
        List<DetailPhotoList.DataBean> selList = new ArrayList<>();
        for (DetailPhotoList.DataBean dataBean : list) {
            if (dataBean.isSelect()) selList.add(dataBean);
        }
        return selList;
    }
}
