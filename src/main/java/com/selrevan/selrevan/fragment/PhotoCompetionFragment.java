/*
 * Shows a paged two-column grid of competition entries for one CampID and Type. init sets up an
 * EmptyWrapper around MyAdapter, so an empty list shows a placeholder layout, and builds one
 * shared request-parameter map. lazyLoad, pull-to-refresh and load-more each set PageIndex and
 * isRefrush before myPost sends that map through the MPresenter. The presenter answers through
 * refreshData, showLoadFailMsg and onCompleted, which read isRefrush to decide whether rows are
 * replaced or appended and which indicator to stop. Each row can open a detail screen or send a
 * like, and for admin users a long press opens a popup that deletes the entry or toggles its
 * IsRuWei flag.
 */
package com.selrevan.selrevan.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cc.shinichi.library.bean.BeanTopicList;
import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.tool.ToastUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.selrevan.selrevan.Base.BaseFragment;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.PhotoCompetion;
import com.selrevan.selrevan.bean.UserBean;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.interfa.MPresenter;
import com.selrevan.selrevan.interfa.MPresenterImpl;
import com.selrevan.selrevan.interfa.MView;
import com.selrevan.selrevan.utils.GlideImageLoader;
import com.selrevan.selrevan.utils.RecyclerItemDecoration;
import com.selrevan.selrevan.view.ParticularsActivity;
import com.selrevan.selrevan.view.PhotoCompetitionActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class PhotoCompetionFragment extends BaseFragment implements MView<PhotoCompetion> {
    @BindView(R.id.common_recycle)
    RecyclerView commonRecycle;
    @BindView(R.id.common_refresh)
    SmartRefreshLayout commonRefresh;
    /**
     * This wrapper, not commonAdapter, is the adapter set on the RecyclerView, so data changes are
     * announced through it and it can swap in the empty layout.
     */
    EmptyWrapper emptyWrapper;
    MyAdapter commonAdapter;
    private MPresenter<PhotoCompetion> mPresenter;
    /**
     * True when the pending request is a first-page load, which replaces the rows and finishes the
     * refresh header. False for load-more, which appends rows and finishes the footer. Every
     * caller of myPost sets it first, and the presenter callbacks read it.
     */
    private boolean isRefrush = true;
    /**
     * One-based page number sent as PageIndex. Load-more increments it, and showLoadFailMsg rolls
     * it back when that load fails.
     */
    private int PageIndex = 1;
    /**
     * The same list object is handed to MyAdapter, so adding, clearing or removing here changes
     * what the grid shows once the wrapper is notified.
     */
    private List<PhotoCompetion.DataBean> dataBeans = new ArrayList<>();
    /**
     * Request parameters shared by every page request. CampID, Type, PageSize and, when logged in,
     * UCode are set once in init; myPost overwrites PageIndex before each call.
     */
    private LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();

    /**
     * init reads the "Type" and "CampID" keys stored here back into the request map.
     */
    public static PhotoCompetionFragment newInstance(String Type, String CampID) {
        PhotoCompetionFragment fragment = new PhotoCompetionFragment();
        Bundle args = new Bundle();
        args.putString("Type", Type);
        args.putString("CampID", CampID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pull-to-refresh restarts at page 1 in replace mode.
     */
    OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            isRefrush = true;
            PageIndex = 1;
            myPost();
        }
    };
    /**
     * Load-more switches to append mode and asks for the next page, e.g. after page 1 has loaded,
     * PageIndex becomes 2.
     */
    OnLoadmoreListener loadmoreListener = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            isRefrush = false;
            PageIndex++;
            myPost();
        }
    };

    @Override
    protected int getResRootViewId() {
        return R.layout.common_recycleview;
    }

    @Override
    protected void init(Bundle arguments) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);
        commonRecycle.addItemDecoration(new RecyclerItemDecoration(13,2));
        commonRecycle.setLayoutManager(gridLayoutManager);
        // The adapter binds item_photo_competion rows straight from dataBeans.
        commonAdapter = new MyAdapter(mContext, R.layout.item_photo_competion, dataBeans);
        emptyWrapper = new EmptyWrapper(commonAdapter);
        //空视图
        emptyWrapper.setEmptyView(R.layout.emptylayout);
        commonRecycle.setAdapter(emptyWrapper);
        commonRefresh.setEnableLoadmore(true);
        commonRefresh.setOnRefreshListener(refreshListener);
        commonRefresh.setOnLoadmoreListener(loadmoreListener);
        // The presenter is created here with this fragment as its view, and it must exist before
        // lazyLoad calls myPost.
        mPresenter = new MPresenterImpl<>(this);
        linkedHashMap.put("CampID", arguments.getString("CampID"));
        linkedHashMap.put("Type", arguments.getString("Type"));
        // Fixed page size of 20, so each successful load-more adds at most 20 rows.
        linkedHashMap.put("PageSize", "20");
        LogUtils.i(linkedHashMap.get("CampID") + " " +
                linkedHashMap.get("Type"));
        // UCode is added only when someone is logged in; otherwise the list is requested without
        // it.
        if(APP.mApp.getLoginIfo() != null) {
            linkedHashMap.put("UCode", APP.mApp.getLoginIfo().getUCode());
        }
    }

    @Override
    public void lazyLoad() {
        isRefrush = true;
        PageIndex = 1;
        myPost();
    }

    private void myPost() {
        // Only PageIndex changes between requests, sent as a string, e.g. after three load-mores
        // it is "4".
        this.linkedHashMap.put("PageIndex", "" + PageIndex);
        mPresenter.loadData(PhotoCompetion.class, "https://api-dev.photoservice.example/api/getCampTopicNew", linkedHashMap);
    }

    @Override
    public void onCompleted() {
        setHeadFooterState();
    }

    @Override
    public void onSart() {
    }

    @Override
    public void refreshData(PhotoCompetion photoCompetion) {
        if (isRefrush) {
            dataBeans.clear();
        }
        dataBeans.addAll(photoCompetion.getData());
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void showLoadFailMsg(String msg) {
        if (!isRefrush && PageIndex > 1) {
            PageIndex--;
        }
    }

    private void setHeadFooterState() {
        if (isRefrush) {
            commonRefresh.finishRefresh();
        } else {
            commonRefresh.finishLoadmore();
        }
    }

    /**
     * Binds each DataBean to a grid cell and wires its click, like and long-press handlers. It
     * uses the fragment's context, activity and dataBeans directly.
     */
    private class MyAdapter extends CommonAdapter<PhotoCompetion.DataBean> {
        public MyAdapter(Context context, int layoutId, List<PhotoCompetion.DataBean> datas) {
            super(context, layoutId, datas);
        }

        /**
         * Notifies this inner adapter only, not the EmptyWrapper that the RecyclerView uses.
         */
        public void refresh() {
            this.notifyDataSetChanged();
        }

        @Override
        protected void convert(final ViewHolder holder, final PhotoCompetion.DataBean photoDataBean, final int position) {
            Glide.with((Context) mContext).load(photoDataBean.getUserHead()).into((ImageView) holder.getView(R.id.item_photo_head));
            List<BeanTopicList.DataBean.PhotolistBean> photolist = photoDataBean.getPhotolist();
            // The host activity is cast to PhotoCompetitionActivity. When its campType is 1, the
            // image gets MATCH_PARENT width and WRAP_CONTENT height (-1, -2), and the photo-count
            // text is hidden.
            if (((PhotoCompetitionActivity)getActivity()).campType == 1){
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
                holder.getView(R.id.item_competion_img).setLayoutParams(params);
                holder.setVisible(R.id.tv_hpage, false);
            }
            // Only the first photo is shown as the cover; with no photos the image view is not
            // loaded.
            if (photolist != null && photolist.size() > 0) {
                GlideImageLoader.displayImage(mContext, (ImageView) holder.getView(R.id.item_competion_img), photoDataBean.getPhotolist().get(0).getImgName());
            }
            holder.setText(R.id.item_competion_nikename, photoDataBean.getNickName());
            // Shows how many photos the entry has, or 0 when the list is null.
            holder.setText(R.id.tv_hpage, (photolist != null ? photolist.size() : 0) + "");
            final ImageView imageViewZan = holder.getView(R.id.item_competion_dainzan);
            // IsGood "0" shows the not-liked icon; any other value shows the liked icon.
            if (photoDataBean.getIsGood().equals("0")) {
                imageViewZan.setImageResource(R.mipmap.dianzan);
            } else {
                imageViewZan.setImageResource(R.mipmap.dianzan1);
            }
            // Calling equals on the literal means a null IsRuWei simply hides the badge.
            if("1".equals(photoDataBean.getIsRuWei())) {
                holder.setVisible(R.id.photo_already_ruwei,true);
            } else {
                holder.setVisible(R.id.photo_already_ruwei,false);
            }
            // ParticularsActivity reads a BeanTopicList.DataBean under "topiclist". The entry's
            // fields are therefore copied one by one into that type, and only these sixteen fields
            // are carried over.
            holder.getView(R.id.item_competion_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BeanTopicList.DataBean dataBean = new BeanTopicList.DataBean();
                    dataBean.setNickName(photoDataBean.getNickName());
                    dataBean.setTCode(photoDataBean.getTCode());
                    dataBean.setUCode(photoDataBean.getUCode());
                    dataBean.setCreateDate(photoDataBean.getCreateDate());
                    dataBean.setIsGood(photoDataBean.getIsGood());
                    dataBean.setIsAttention(photoDataBean.getIsAttention());
                    dataBean.setUserHead(photoDataBean.getUserHead());
                    dataBean.setGoodCount(photoDataBean.getGoodCount());
                    dataBean.setPhotolist(photoDataBean.getPhotolist());
                    dataBean.setCreateFrom(photoDataBean.getCreateFrom());
                    dataBean.setCommentCount(photoDataBean.getCommentCount());
                    dataBean.setVipType(photoDataBean.getVipType());
                    dataBean.setIsCele(photoDataBean.getIsCele());
                    dataBean.setPrice(photoDataBean.getPrice());
                    dataBean.setIsOnlyMoney(photoDataBean.getIsOnlyMoney());
                    dataBean.setTType(photoDataBean.getTType());
                    Intent intent = new Intent(mContext, ParticularsActivity.class);
                    intent.putExtra("topiclist", dataBean);
                    startActivity(intent);
                }
            });
            // Likes are sent only for a logged-in user. FCode is the entry's TCode, UCode is the
            // current user, TUCode is the entry's author, and GType is fixed at "1".
            holder.getView(R.id.item_competion_dainzan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (APP.mApp.getLoginIfo() == null) {
                        return;
                    }
                    OkHttpUtils.post()
                            .url("https://api-dev.photoservice.example/api/zan")
                            .addParams("FCode", photoDataBean.getTCode())
                            .addParams("UCode", APP.mApp.getLoginIfo().getUCode())
                            .addParams("TUCode", photoDataBean.getUCode())
                            .addParams("GType", "1")
                            .build()
                            .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    ToastUtils.showToast(mContext, "点赞失败" + e.getMessage());
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    LogUtils.i(response);
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // A code of "200" switches the icon to liked, and "-1"
                                        // only shows a toast. Any other code leaves the view
                                        // unchanged, and unparsable JSON is just printed.
                                        if (jsonObject.getString("code").equals("200")) {
                                            imageViewZan.setImageResource(R.mipmap.dianzan1);

                                        } else if (jsonObject.getString("code").equals("-1")) {
                                            ToastUtils.showToast(mContext, "已点赞");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            });
            // The row container and the image share the same long-press rule. Only a logged-in
            // user whose IsAdmin is "1" gets the popup, and returning true consumes the press in
            // every case, so no click follows it.
            holder.getView(R.id.rel_com).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (APP.mApp.getLoginIfo() != null) {
                        if (APP.mApp.getLoginIfo().getIsAdmin().equals("1")) {
                            showPopwindow(dataBeans.get(position), position, v);
                        }
                    }
                    return true;
                }
            });
            holder.getView(R.id.item_competion_img).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (APP.mApp.getLoginIfo() != null) {
                        if (APP.mApp.getLoginIfo().getIsAdmin().equals("1")) {
                            showPopwindow(dataBeans.get(position), position, v);
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Opens a full-screen popup from the bottom with set/cancel IsRuWei, delete and cancel
     * actions. The host window is dimmed to 0.5 while it shows, and popListener restores it on
     * dismiss.
     */
    private void showPopwindow(final PhotoCompetion.DataBean dataBean, final int position, View v) {
        View popView = View.inflate(getActivity(), R.layout.pop_layout, null);
        LinearLayout lin_competition = popView.findViewById(R.id.content_competition);
        lin_competition.setVisibility(View.VISIBLE);
        TextView tv_recommend = popView.findViewById(R.id.competition_set_recommend);
        TextView tv_pop_del = popView.findViewById(R.id.competition_pop_del);
        TextView tv_pop_cancel = popView.findViewById(R.id.competition_cancel);
        // The label follows the entry's current flag: "0" offers to set it, and any other value
        // offers to remove it.
        if(dataBean.getIsRuWei().equals("0")) {
            tv_recommend.setText("设置入围");
        } else {
            tv_recommend.setText("取消入围");
        }
        //创建对象（获取布局）
        final PopupWindow popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //动画效果
        popWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        //初始化透明度
        backgroundAlpha(0.5f);
        //设置消失监听
        popWindow.setOnDismissListener(new popListener());
        //获取焦点
        popWindow.setFocusable(true);
        //可出发外部
        popView.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Outside-touch dismissal is paired with a background drawable on the PopupWindow, as the
        // platform requires.
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.competition_pop_del:
                        delCom(dataBean, position);
                        break;
                    case R.id.competition_cancel:
                        popWindow.dismiss();
                        break;
                    case R.id.competition_set_recommend:
                        setRecommend(dataBean);
                        break;
                }
                // The popup closes after any action. The cancel case has already dismissed it, so
                // the isShowing check avoids a second dismiss.
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
            }
        };
        tv_recommend.setOnClickListener(onClickListener);
        tv_pop_cancel.setOnClickListener(onClickListener);
        tv_pop_del.setOnClickListener(onClickListener);
        //设置显示出来的位置
        popWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * This only removes the row from the backing list; the caller must then notify emptyWrapper.
     */
    public void removeData(int position) {
        dataBeans.remove(position);
    }

    /**
     * Deletes the entry on the server as a multipart post, tagged with this fragment. On code 200
     * the row at the captured position is removed and the grid refreshed; otherwise the server or
     * HTTP message is toasted.
     */
    private void delCom(final PhotoCompetion.DataBean dataBean, final int position) {
        OkGo.<String>post("https://api-dev.photoservice.example/api/delTopic")
                .tag(this)
                .isMultipart(true)
                .params("UCode", APP.getUcode(getActivity()))
                .params("TCode", dataBean.getTCode())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            // The response body is read into UserBean only for its code and msg.
                            UserBean userBean = new Gson().fromJson(response.body(), UserBean.class);
                            LogUtils.i(response.body());
                            if (userBean.getCode() == 200) {
                                removeData(position);
                                ToastUtil.getInstance()._short(getActivity(), userBean.getMsg());
                                emptyWrapper.notifyDataSetChanged();
                            } else {
                                ToastUtil.getInstance()._short(getActivity(), userBean.getMsg());
                            }
                        } else {
                            ToastUtil.getInstance()._short(getActivity(), response.message());
                        }
                    }
                });
    }

    /**
     * Toggles the entry's IsRuWei flag on the server. On code 200 the host activity's allRefresh
     * is called, and the local flag is flipped between "1" and "0", so the badge and the popup
     * label update without reloading the page.
     */
    public void setRecommend(final PhotoCompetion.DataBean dataBean) {
        OkGo.<String>post("https://api-dev.photoservice.example/api/setCampTopicRuWei")
                .tag(this)
                .isMultipart(true)
                .params("UCode", APP.getUcode(getActivity()))
                .params("TCode", dataBean.getTCode())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            UserBean userBean = new Gson().fromJson(response.body(), UserBean.class);
                            if (userBean.getCode() == 200) {
                                ((PhotoCompetitionActivity)getActivity()).allRefresh();
                                ToastUtil.getInstance()._short(getActivity(), userBean.getMsg());
                                if (dataBean.getIsRuWei().equals("1")) {
                                    dataBean.setIsRuWei("0");
                                } else {
                                    dataBean.setIsRuWei("1");
                                }
                                emptyWrapper.notifyDataSetChanged();
                            } else {
                                ToastUtil.getInstance()._short(getActivity(), userBean.getMsg());
                            }
                        } else {
                            ToastUtil.getInstance()._short(getActivity(), response.message());
                        }
                    }
                });
    }

    /**
     * Sets the alpha of the whole host window, between 0.0 and 1.0: 0.5 while the popup is open
     * and 1 again when it closes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Restores full window opacity whenever the popup is dismissed, whether by an action, the
     * cancel button or an outside tap.
     */
    public class popListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }


}
