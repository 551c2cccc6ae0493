/*
 * Shows a photo live-broadcast screen with two lists fed by the same list endpoint: a looping
 * ViewPager carousel of recommended entries and a paged RecyclerView of all entries, wrapped with
 * an empty view. refreshAct starts both requests, the carousel through mPresenter and the paged
 * list through mPresenter2, while the load-more listener advances page and calls load alone; page
 * and isRefrush are shared between these paths and the second presenter's callbacks. A badge of
 * pending items is shown or hidden from a stored preference, EventBus messages and a count
 * request. Admins can long-press a list row to open a popup that deletes the entry or toggles its
 * recommendation, then reloads.
 */
package com.selrevan.selrevan.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.selrevan.selrevan.Base.BaseFragment;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.CheckCountBean;
import com.selrevan.selrevan.bean.JPushMsgBean;
import com.selrevan.selrevan.bean.PhotoLiveBeanList;
import com.selrevan.selrevan.bean.ToTOpBean;
import com.selrevan.selrevan.bean.UserBean;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.interfa.MPresenter;
import com.selrevan.selrevan.interfa.MPresenterImpl;
import com.selrevan.selrevan.interfa.MView;
import com.selrevan.selrevan.utils.GlideImageLoader;
import com.selrevan.selrevan.view.LiveMineActivity;
import com.selrevan.selrevan.view.LiveMyJoinActivity;
import com.selrevan.selrevan.view.LiveSendActivityActivity;
import com.selrevan.selrevan.view.PhotoliveDetailActivity;
import com.selrevan.selrevan.view.WebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Explaination:摄影直播
 */

public class PhotoLiveFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Being static, it can be set without a reference to this fragment; onStart consumes it by
     * resetting it to false and reloading both lists, so one set causes one reload.
     */
    public static boolean isPublishAct = false;
    @BindView(R.id.photo_live_mine)
    TextView photoLiveMine;
    @BindView(R.id.photo_live_et)
    EditText photoLiveEt;
    @BindView(R.id.photo_live_publish)
    ImageView photoLivePublish;
    @BindView(R.id.home_title_lin)
    LinearLayout homeTitleLin;
    @BindView(R.id.photo_live_wanfa)
    TextView photoLiveWanfa;
    @BindView(R.id.photolive_recycle)
    RecyclerView photoliveRecycle;
    @BindView(R.id.smart_rf)
    SmartRefreshLayout smartRf;
    @BindView(R.id.photolive_viewpager_tj)
    ViewPager photoliveViewpagerTj;
    @BindView(R.id.rela_msg)
    RelativeLayout relativeLayout;
    @BindView(R.id.msg_count)
    TextView msgCount;
    @BindView(R.id.fragment_photo_live_scrollview)
    NestedScrollView nestedScrollView;
    /**
     * Pager adapter for the recommended carousel; it reads dataBeanList1.
     */
    private MyAdapter adapter;
    /**
     * Wraps the paged-list adapter so the empty layout shows while dataBeanList2 has no items;
     * change notifications must go through this wrapper.
     */
    private EmptyWrapper emptyWrapper2;
    /**
     * Recommended entries for the carousel, replaced as a whole on each successful recommended
     * fetch.
     */
    private List<PhotoLiveBeanList.DataBean> dataBeanList1 = new ArrayList<>();
    /**
     * Rows of the paged list, cleared on a refresh response and appended to on a load-more
     * response.
     */
    private List<PhotoLiveBeanList.DataBean> dataBeanList2 = new ArrayList<>();
    /**
     * Read once in init from the login info; only the value "1" enables the long-press popup.
     */
    private String isAdmin;
    /**
     * True for a refresh from page 1, false for load-more; mPresenter2 uses it to choose between
     * replacing and appending rows, and to decide whether a failure rolls page back.
     */
    private boolean isRefrush = true;
    /**
     * Index of the last requested page of the full list, starting at 1.
     */
    private int page = 1;
    /**
     * Request params for the paged list; PageSize and UCode are set once in init and PageIndex is
     * overwritten by every load call.
     */
    private LinkedHashMap hashMap2 = new LinkedHashMap<>();
    /**
     * User code from the login info, sent with the count, delete and recommend requests; it stays
     * null when there is no login info.
     */
    private String uCode;

    /**
     * Unregisters from EventBus, matching the registration in init, so push and scroll-to-top
     * events stop reaching this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getResRootViewId() {
        return R.layout.fragment_photo_live;
    }

    @Override
    protected void init(Bundle arguments) {
        EventBus.getDefault().register(this);
        smartRf.setEnableLoadmore(true);
        smartRf.setOnRefreshListener(refreshListener);
        smartRf.setOnLoadmoreListener(loadmoreListener);
        photoLiveMine.setOnClickListener(this);
        photoLivePublish.setOnClickListener(this);
        photoLiveEt.setOnClickListener(this);
        adapter = new MyAdapter();
        // Pages sit 20 pixels apart, and up to two pages on each side of the current one stay
        // instantiated.
        photoliveViewpagerTj.setPageMargin(20);
        photoliveViewpagerTj.setOffscreenPageLimit(2);
        photoliveViewpagerTj.setAdapter(adapter);

        MyAdapter2 myAdapter2 = new MyAdapter2(getContext(), R.layout.photo_live_item, dataBeanList2);
        emptyWrapper2 = new EmptyWrapper(myAdapter2);
        emptyWrapper2.setEmptyView(R.layout.emptylayout);
        // Vertical scrolling is turned off on the list itself, and nested scrolling below, so the
        // surrounding NestedScrollView scrolls the whole screen and the list lays out all its
        // rows.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        photoliveRecycle.setLayoutManager(linearLayoutManager1);
        photoliveRecycle.setNestedScrollingEnabled(false);
        photoliveRecycle.setHasFixedSize(true);
        // Keeps the list from taking focus when its rows load.
        photoliveRecycle.setFocusable(false);
        photoliveRecycle.setAdapter(emptyWrapper2);

        // Fixed part of the paged-list request; load adds PageIndex per request.
        hashMap2.put("PageSize", "10");
        hashMap2.put("UCode", APP.getUcode(getContext()));
        if (APP.mApp.getLoginIfo() != null) {
            isAdmin = APP.mApp.getLoginIfo().getIsAdmin();
            uCode = APP.mApp.getLoginIfo().getUCode();
        }
        // The badge is shown at setup only when the stored countMsg preference is true, with false
        // passed as the default for a missing key.
        if ((Boolean) SharedPreferencesUtils.getParam(getActivity(), "countMsg", false) != null && (boolean) SharedPreferencesUtils.getParam(getActivity(), "countMsg", false)) {
            relativeLayout.setVisibility(View.VISIBLE);
        } else {
            relativeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void lazyLoad() {
        refreshAct();
    }

    /**
     * Pull-to-refresh restarts both lists from page 1.
     */
    OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            refreshAct();
        }
    };
    /**
     * Load-more fetches only the next page of the full list and leaves the carousel alone. If that
     * request fails, showLoadFailMsg in mPresenter2 steps page back, so a failed page 3 leaves
     * page at 2 and the next load-more asks for 3 again.
     */
    OnLoadmoreListener loadmoreListener = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            isRefrush = false;
            page++;
            load();
        }
    };

    @Subscribe
    public void getUnShow(JPushMsgBean jPushMsgBean) {
        if (jPushMsgBean.getState() == 2 && !(Boolean) SharedPreferencesUtils.getParam(getActivity(), "countMsg", false)) {
            relativeLayout.setVisibility(View.GONE);
        } else {
            getCheckCount();
        }
    }

    @Subscribe
    public void getTopMes(ToTOpBean bean) {
        if(bean.getWhere()==2) {
            nestedScrollView.scrollTo(0,0);
            smartRf.autoRefresh();
        }
    }

    /**
     * Posts the user code as a multipart form and shows the badge with the returned number when it
     * is above zero, hiding it at zero or below. A progress dialog covers the request and is
     * dismissed on both success and error.
     */
    private void getCheckCount() {
        APP.mApp.showDialog(getActivity());
        OkGo.<String>post("https://api.livephoto.example/api/getBroadcastApplyTotal")
                .tag(this)
                .isMultipart(true)
                .params("UCode", uCode)
                .execute(new StringCallback() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onSuccess(Response<String> response) {
                        APP.mApp.dismissDialog();
                        // A non-successful HTTP response leaves the badge unchanged.
                        if (!response.isSuccessful()) {
                            return;
                        }
                        try {
                            CheckCountBean checkCountBean = new Gson().fromJson(response.body(), CheckCountBean.class);
                            // Only code 200 updates the badge; other codes, or a body that fails
                            // to parse, leave it as it was.
                            if (checkCountBean.getCode() == 200) {
                                if (checkCountBean.getData().getNum() > 0) {
                                    relativeLayout.setVisibility(View.VISIBLE);
                                    msgCount.setText(checkCountBean.getData().getNum() + "");
                                } else {
                                    relativeLayout.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        APP.mApp.dismissDialog();
                    }
                });
    }

    /**
     * Requests the current page of the full list through mPresenter2 with the shared params;
     * callers set page and isRefrush first.
     */
    private void load() {
        hashMap2.put("PageIndex", page + "");
        mPresenter2.loadData(PhotoLiveBeanList.class, "https://api.livephoto.example/api/getBroadcastList", hashMap2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is cleared before reloading, so each start after it is set reloads the lists
        // only once.
        if (isPublishAct) {
            isPublishAct = false;
            refreshAct();
        }
        // On every start the badge is refreshed from the server when countMsg is true, and hidden
        // otherwise.
        if ((boolean) SharedPreferencesUtils.getParam(getActivity(), "countMsg", false)) {
            getCheckCount();
        } else {
            relativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resets paging and fires two requests: the recommended page (IsRecommend 1, PageIndex 1,
     * PageSize 10) on mPresenter for the carousel, then page 1 of the full list through load on
     * mPresenter2. isRefrush must be true before load so that response replaces the old rows
     * instead of appending.
     */
    public void refreshAct() {
        isRefrush = true;
        page = 1;
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("PageIndex", "1");
        hashMap.put("PageSize", "10");
        hashMap.put("IsRecommend", "1");
        hashMap.put("UCode", APP.getUcode(getContext()));
        mPresenter.loadData(PhotoLiveBeanList.class, "https://api.livephoto.example/api/getBroadcastList", hashMap);
        load();
    }

    @Override
    public void onClick(View v) {
        // Handles the three title-bar views wired in init; the text field acts as a button and
        // opens the joined list with key "1".
        switch (v.getId()) {
            case R.id.photo_live_et:
                Intent intent = new Intent(getContext(), LiveMyJoinActivity.class);
                intent.putExtra("key", "1");
                startActivity(intent);
                break;
            case R.id.photo_live_mine:
                startActivity(new Intent(getActivity(), LiveMineActivity.class));
                break;
            case R.id.photo_live_publish:
                startActivity(new Intent(getActivity(), LiveSendActivityActivity.class));
                break;
        }
    }

    /**
     * Receives the recommended fetch for the carousel; its failure callback does nothing, so a
     * failed fetch keeps the previous carousel entries.
     */
    MPresenter<PhotoLiveBeanList> mPresenter = new MPresenterImpl<>(new MView<PhotoLiveBeanList>() {
        @Override
        public void refreshData(PhotoLiveBeanList photoLiveBeanList) {
            dataBeanList1.clear();
            dataBeanList1.addAll(photoLiveBeanList.getData());
            // Jumps far into the near-endless pager so the user can swipe both ways; the index is
            // a multiple of the list size, so with 5 entries it is 5000, and 5000 % 5 = 0 shows
            // the first entry.
            photoliveViewpagerTj.setCurrentItem(1000 * dataBeanList1.size());
            // Pages are rebuilt here because MyAdapter reports POSITION_NONE for every page.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void showLoadFailMsg(String msg) {

        }

        // Both presenters end both the refresh and the load-more indicator, since either request
        // may be the one still running.
        @Override
        public void onCompleted() {
            smartRf.finishRefresh();
            smartRf.finishLoadmore();
        }

        @Override
        public void onSart() {

        }
    });

    /**
     * Receives pages of the full list; it shares isRefrush and page with refreshAct and the
     * load-more listener.
     */
    MPresenter<PhotoLiveBeanList> mPresenter2 = new MPresenterImpl<>(new MView<PhotoLiveBeanList>() {
        @Override
        public void refreshData(PhotoLiveBeanList photoLiveBeanList) {
            // A refresh response replaces the rows and a load-more response appends, so page 2
            // adds up to 10 rows after the first 10.
            if (isRefrush) {
                dataBeanList2.clear();
            }
            dataBeanList2.addAll(photoLiveBeanList.getData());
            emptyWrapper2.notifyDataSetChanged();
        }

        @Override
        public void showLoadFailMsg(String msg) {
            // Rolls back the page increment of a failed load-more; a failed refresh stays on page
            // 1.
            if (!isRefrush && page > 1) {
                page--;
            }
        }

        @Override
        public void onCompleted() {
            smartRf.finishRefresh();
            smartRf.finishLoadmore();
        }

        @Override
        public void onSart() {

        }
    });

    /**
     * Reached through the debouncing listeners set by the view binder; the rules view opens the
     * in-app web view, and the 'all' view opens the joined list with IsRecommend "1".
     */
    @OnClick({R.id.photo_live_wanfa, R.id.photo_live_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.photo_live_wanfa:
                WebViewActivity.toThisActivity(getContext(), "https://www.livephoto.example/tuzhiboh5_rule.html");
                break;
            case R.id.photo_live_all:
                Intent intent = new Intent(getContext(), LiveMyJoinActivity.class);
                intent.putExtra("IsRecommend", "1");
                startActivity(intent);
                break;
        }
    }

    /**
     * Row adapter for the full list; it binds each entry's cover, title, description, photo count
     * and click count.
     */
    class MyAdapter2 extends CommonAdapter<PhotoLiveBeanList.DataBean> {
        public MyAdapter2(Context context, int layoutId, List<PhotoLiveBeanList.DataBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final PhotoLiveBeanList.DataBean dataBean, int position) {
            GlideImageLoader.displayImage(getActivity(), (ImageView) holder.getView(R.id.photo_live_2), dataBean.getCoverImg());
            holder.setText(R.id.photo_live_title, dataBean.getTitle());
            holder.setText(R.id.photo_live_describe, dataBean.getDescribe());
            holder.setText(R.id.photo_live_photos_count, "直播图片" + dataBean.getPhotos_count() + "张");
            holder.setText(R.id.photo_live_ClickNum, dataBean.getClickNum() + "次");
            // The recommended tag shows only when IsRecommend is the string "1"; the else branch
            // hides it again because row views are reused.
            if (dataBean.getIsRecommend().equals("1")) {
                holder.getView(R.id.photo_live_tuijain).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.photo_live_tuijain).setVisibility(View.GONE);
            }
            // Tapping a row opens its detail screen by BPId.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoliveDetailActivity.goThis(getContext(), dataBean.getBPId());
                }
            });
            // Only admins get the long-press popup; returning true consumes the long press, so the
            // tap listener does not also fire.
            if (isAdmin != null && isAdmin.equals("1")) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showPopwindow(dataBean.getBPId(), dataBean.getIsRecommend());
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Carousel adapter that reports Integer.MAX_VALUE pages and maps each position onto
     * dataBeanList1 by modulo, which makes the recommended entries loop.
     */
    class MyAdapter extends PagerAdapter {
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.photo_live_tj_item, null);
            if (dataBeanList1.size() > 0) {
                // With 3 entries, position 3001 shows entry 3001 % 3 = 1.
                final PhotoLiveBeanList.DataBean dataBean = dataBeanList1.get(position % dataBeanList1.size());
                ImageView imageView = view.findViewById(R.id.photo_live_);
                TextView textView = view.findViewById(R.id.photo_name);
                Glide.with(getActivity()).load(dataBean.getCoverImg()).into(imageView);
                textView.setText(dataBean.getTitle());
                container.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoliveDetailActivity.goThis(getContext(), dataBean.getBPId());
                    }
                });
            }
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public float getPageWidth(int position) {
            return 1f;
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Changes the alpha of the whole host window: 0.5 while the popup is up, 1 after it closes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Builds the admin action popup for one entry; the first button reads as cancel-recommendation
     * for a recommended entry and set-recommendation otherwise, but setRecommend sends only the
     * BPId, so the request is the same for both labels.
     */
    private void showPopwindow(final String BPId, String isRecommend) {
        View inflate = View.inflate(getActivity(), R.layout.pop_layout, null);
        LinearLayout content = inflate.findViewById(R.id.content);
        content.setVisibility(View.VISIBLE);
        TextView setRecommend = inflate.findViewById(R.id.set_recommend);
        TextView pop_del = inflate.findViewById(R.id.pop_del);
        TextView cancel = inflate.findViewById(R.id.cancel);
        if (isRecommend.equals("1")) {
            setRecommend.setText("取消推荐");
        } else {
            setRecommend.setText("设为推荐");
        }
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        backgroundAlpha(0.5f); //透明度
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popupWindow.setOnDismissListener(new popupDismissListener());
        // Focusable and outside-touchable with a background drawable, the popup closes on an
        // outside tap or the back key, and each close restores the window alpha.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancel:
                        popupWindow.dismiss();
                        break;
                    case R.id.pop_del:
                        delActivity(BPId);
                        break;
                    case R.id.set_recommend:
                        setRecommend(BPId);
                        break;
                }
                // Every action closes the popup; the isShowing check skips a second dismiss after
                // cancel has already closed it.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        };
        setRecommend.setOnClickListener(onClickListener);
        pop_del.setOnClickListener(onClickListener);
        cancel.setOnClickListener(onClickListener);
        // Shown at the bottom centre of the activity view whose id is photo_frag.
        popupWindow.showAtLocation((View) getActivity().findViewById(R.id.photo_frag), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //关闭pop窗口时调用
    public class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Deletes the entry by BPId, sending the user code as a multipart form. The server message is
     * toasted whether or not the code is 200, and only 200 reloads both lists through refreshAct,
     * so the entry leaves both the carousel and the list.
     */
    private void delActivity(String BPId) {
        //删除
        OkGo.<String>post("https://api.livephoto.example/api/delBroadcast")
                .isMultipart(true)
                .tag(this)
                .params("UCode", uCode)
                .params("BPId", BPId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // An HTTP-level failure toasts the response's status message and stops
                        // there.
                        if (!response.isSuccessful()) {
                            ToastUtil.getInstance()._short(getActivity(), response.message());
                            return;
                        }
                        UserBean userBean = new Gson().fromJson(response.body(), UserBean.class);
                        if (userBean.getCode() == 200) {
                            ToastUtil.getInstance()._short(getActivity(), userBean.getMsg());
                            refreshAct();
                        } else {
                            ToastUtil.getInstance()._short(getActivity(), userBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends the same form to the recommend endpoint; on code 200 both lists reload, so the
     * carousel and the row tag show the new state.
     */
    private void setRecommend(String BPId) {
        //推荐
        OkGo.<String>post("https://api.livephoto.example/api/setBroadcastRecommend")
                .isMultipart(true)
                .tag(this)
                .params("UCode", uCode)
                .params("BPId", BPId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!response.isSuccessful()) {
                            ToastUtil.getInstance()._short(getActivity(), response.message());
                            return;
                        }
                        UserBean userBean = new Gson().fromJson(response.body(), UserBean.class);
                        if (userBean.getCode() == 200) {
                            ToastUtil.getInstance()._short(getActivity(), userBean.getMsg());
                            refreshAct();
                        } else {
                            ToastUtil.getInstance()._short(getActivity(), userBean.getMsg());
                        }
                    }
                });
    }
}
