/*
 * Shows a paged list of topics for one column ID (tid, read from the fragment arguments) in a
 * RecyclerView inside a SmartRefreshLayout. Pull-down refresh calls getTopiclist with an empty
 * cursor and loca 1, which replaces the list. Load-more calls it with the time cursor and loca 0,
 * which appends. Each response moves that cursor to the last item's CreateDate. Item clicks are
 * routed by view ID to sharing, a user page, liking (login required), a circle page or a topic
 * detail page. While resumed, the fragment listens on EventBus for a ToTOpBean that scrolls it to
 * the top and refreshes it.
 */
package com.selrevan.selrevan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.BeanTopicList;
import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.tool.GsonTools;
import cc.shinichi.library.tool.ToastUtils;

import com.google.gson.Gson;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.Tab1Adapter;
import com.selrevan.selrevan.bean.BeanGuanzhu;
import com.selrevan.selrevan.bean.BeanTopicZan;
import com.selrevan.selrevan.bean.ToTOpBean;
import com.selrevan.selrevan.dialog.Dialog_Bottom_Home;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.MsgTools;
import com.selrevan.selrevan.view.CircleParticularsActivity;
import com.selrevan.selrevan.view.LoginActivity;
import com.selrevan.selrevan.view.MasterHpageActivity;
import com.selrevan.selrevan.view.ParticularsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @explain: 头条
 */

public class FragmentHeadlineTab extends Fragment {


    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Scratch data that setImg rebuilds on every call: one topic's photos, their URLs and the
     * ImageInfo wrappers handed to ImagePreview.
     */
    private List<BeanTopicList.DataBean.PhotolistBean> photolist;
    private List<ImageInfo> imageInfoList;
    private ImageInfo imageInfo;
    List<String> images;
    //查看大图属性
    boolean enableClickClose = false;
    /**
     * Viewer flags passed to ImagePreview in setImg: drag closes the viewer, a tap does not, the
     * indicator is shown, and the close and download buttons are hidden.
     */
    boolean enableDragClose = true;

    boolean showIndicator = true;
    boolean showCloseButton = false;

    boolean showDownButton = false;
    private RecyclerView rv;
    //接口root地址
    private String path = "https://api-dev.example";
    //获取首页列表
    private String pathTopicList = "/api/getTopicList";
    //点赞
    private String pathzan = "/api/zan";
    //关注
    private String pathguanzhu = "/api/attentionOption";

    /**
     * Root view inflated in onCreateView; initData looks up its child views here, so it must be
     * set before initData runs.
     */
    private View v;
    private Handler handler = new Handler();

    /**
     * Raw CreateDate of the last item in the most recent non-empty page, before timet formats it.
     */
    private String createDate;
    private Tab1Adapter adapter;

    //保存栏目ID
    private String tid = "";

    /**
     * The adapter receives this same list instance, so it is only changed in place (clear, addAll)
     * and never reassigned; otherwise the adapter would keep showing a stale list.
     */
    private List<BeanTopicList.DataBean> beanlist = new ArrayList<>();
    /**
     * Paging cursor sent as CreateDate on load-more. It stays empty until the first non-empty page
     * arrives, and refreshes always send an empty one.
     */
    private String time = "";

    //刷新回调监听
    OnRefreshListener refreshListener = new OnRefreshListener() {
        // An empty cursor and loca 1 request the newest page and make onResponse clear beanlist
        // before adding the results.
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            //下拉刷新
            getTopiclist("", 1);
        }
    };
    //载入更多回调监听
    OnLoadmoreListener loadmoreListener = new OnLoadmoreListener() {
        // Sends the cursor from the previous page with loca 0, so the next page is appended after
        // the current items.
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            getTopiclist(time, 0);
        }
    };

    /**
     * Single click handler for every item view. The clicked view's ID picks the action, and list
     * is the topic bound to that row.
     */
    private Tab1Adapter.OnitemClickListener listener = new Tab1Adapter.OnitemClickListener() {
        @Override
        public void onItemclick(View view, int position, BeanTopicList.DataBean list) {

            switch (view.getId()) {
                //分享
                case R.id.homefoot_share:
                    new Dialog_Bottom_Home(getActivity(), list).show();
                    break;
                case R.id.tapicl_tx:
                    // Looks the author up by position in beanlist rather than using list, so
                    // position must be a valid index into beanlist.
                    MasterHpageActivity.start(getActivity(), beanlist.get(position).getUCode());
                    break;
                case R.id.topicdz1:
                    // An empty user code means no one is logged in, so the login screen opens
                    // instead of sending a like.
                    if (TextUtils.isEmpty(APP.getUcode(getContext()))){
                        startActivity(new Intent(getActivity(),LoginActivity.class));
                    }else {
                        dianzan(position,list);
                    }
                    break;
                // Matched explicitly so that taps here do nothing instead of falling through to
                // the detail page.
                case R.id.theme_camp:

                    break;
                //圈子详情
                case R.id.theme_circle:
                    Intent intent = new Intent(getActivity(), CircleParticularsActivity.class);
                    intent.putExtra("ccode", list.getCCode());
                    startActivity(intent);
                    break;
                //其他点击进入详情
                default:
                    // Any other view ID opens the topic detail screen, passing the whole topic
                    // bean under the "topiclist" key.
                    Intent intent1 = new Intent(getActivity(), ParticularsActivity.class);
                    intent1.putExtra("topiclist", list);
                    startActivity(intent1);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without the container as parent; the fragment manager attaches the returned
        // view.
        v = View.inflate(getActivity(), R.layout.fragment_tab_headline, null);
        initData();
        return v;
    }

    /**
     * Requires an arguments bundle, because getArguments() returning null would throw on the next
     * line. The view must already be inflated. It wires the refresh listeners, adapter and click
     * listener, then starts the first load as a refresh.
     */
    private void initData() {
        //获取栏目ID
        tid = getArguments().getString("tid");
        //1刷新控件初始化
        smartRefreshLayout = v.findViewById(R.id.smart_fragment_headline);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setOnRefreshListener(refreshListener);
        smartRefreshLayout.setOnLoadmoreListener(loadmoreListener);
        //2、控件初始化
        rv = v.findViewById(R.id.rv_tab_headline);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter shares beanlist by reference, so later clear/addAll calls followed by
        // notifyData are what update the rows.
        adapter = new Tab1Adapter(getActivity(), beanlist, 0);
        //2.1接口初始化、
        adapter.setOnItemClicklistener(listener);
        // The RecyclerView is given the adapter returned by getAdapter(), not the Tab1Adapter
        // object itself.
        rv.setAdapter(adapter.getAdapter());
        //3调接口
        getTopiclist("", 1);
    }


    /**
     * Mirrors getUserVisibleHint(); getTopMes reads it so that only the visible tab reacts to
     * scroll-to-top events.
     */
    protected boolean isVisible;

    // 记录是否对用户可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //VISIBLE = true;代表用户可见
        if (getUserVisibleHint()) {
            isVisible = true;
        } else {
            isVisible = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps the pairing balanced.
        // EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void getTopMes(ToTOpBean bean) {
        // Only events whose where is 1 are handled, and only by a tab that is currently visible.
        // The others ignore them.
        if (bean.getWhere() == 1) {
            if (isVisible) {
                // 回到顶部并刷新
                rv.scrollToPosition(0);
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads timestamp as whole seconds and returns it formatted with two spaces between date and
     * time, in the default time zone. For example, "60" becomes 60000 ms after the epoch. Any
     * input that is not an int throws NumberFormatException, which the onResponse try block
     * catches.
     */
    public static String timet(String timestamp) {

        String tim;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Long times = Long.valueOf(timestamp);
        int times1 = Integer.parseInt(timestamp);
        // Multiplying by the long literal 1000L makes the product a long, so seconds near the int
        // limit do not overflow.
        java.util.Date dat = new Date(times1 * 1000L);
        tim = format.format(dat);

        return tim;

    }

    //查看大图
    private void setImg(int index, int loca) {
        // index selects the topic in beanlist and loca the photo to open first. A null photo list
        // gives an empty preview list rather than an exception.
        photolist = new ArrayList<>();
        if (beanlist.get(index).getPhotolist() != null) {
            photolist.addAll(beanlist.get(index).getPhotolist());
        }
        Log.e("这是列表", photolist.toString());
        images = new ArrayList<>();
        for (int i = 0; i < photolist.size(); i++) {
            images.add(photolist.get(i).getImgName());
        }
        imageInfoList = new ArrayList<>();
        for (String url : images) {
            imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(url);
            imageInfoList.add(imageInfo);
        }

        ImagePreview.getInstance()
                // 上下文
                .setContext(getActivity())
                // 设置从第几张开始看（索引从0开始）
                .setIndex(loca)
                // 设置原始图片地址集合
                .setImageInfoList(imageInfoList)
                .setShowDownButton(true)
                // 加载策略
                .setLoadStrategy(ImagePreview.LoadStrategy.Default)
                // 设置放大倍数：最小-中等-最大
                .setScaleLevel(1, 3, 8)
                // 启动/关闭动画时长(毫秒为单位)
                .setZoomTransitionDuration(500)
                // 是否点击关闭
                .setEnableClickClose(enableClickClose)
                // 是否滑动关闭
                .setEnableDragClose(enableDragClose)
                // 是否显示关闭图标
                .setShowCloseButton(showCloseButton)
                // 关闭按钮图标
                .setCloseIconResId(R.drawable.ic_action_close)
                // 是否显示下载图标
                .setShowDownButton(showDownButton)
                // 下载按钮图标
                .setDownIconResId(R.drawable.icon_download_new)
                // 是否显示顶部索引条
                .setShowIndicator(showIndicator)
                .setData(beanlist.get(index))
                // 开启预览
                .start();
    }


    /**
     * time is the paging cursor ("" for the newest page). loca 1 marks a refresh that replaces the
     * list and drives the refresh spinner and dialog. loca 0 marks a load-more that appends and
     * finishes the load-more spinner.
     */
    private void getTopiclist(String time, final int loca) {
        //post请求地址
        OkHttpUtils.post().tag(this).url(path + pathTopicList)
                //当前用户
                .addParams("CurrentUCode", APP.getUcode(getContext()))
                //分页时间点
                .addParams("CreateDate", time)
                //条数
                .addParams("PageSize", "10")
                //是否查询推荐-----------1：是-----------0：否
                .addParams("IsRecommend", "0")
                //栏目ID
                .addParams("TId", tid)
                //是否头条----------1：是-----------0：否
                .addParams("IsTutoutiao", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Shown by the adapter while the request runs. onResponse and onError then replace
                // it with the empty or failure text.
                adapter.setLoadIngText("加载中...");
                // The blocking dialog appears only for refreshes and only if this tab is visible,
                // so hidden tabs load silently.
                if (loca == 1) {
                    if (getUserVisibleHint()) {
                        APP.mApp.showDialog(getActivity());
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Ends whichever spinner the call belongs to. Refreshes also dismiss the dialog,
                // even when onBefore did not show one.
                if (loca == 1) {
                    smartRefreshLayout.finishRefresh();
                    APP.mApp.dismissDialog();
                } else {
                    smartRefreshLayout.finishLoadmore();
                }
            }

            //json数据返回成功
            @Override
            public void onResponse(String s, int i) {
                try {
                    // Set before parsing, so the adapter shows this text if the page turns out to
                    // be empty.
                    adapter.setLoadIngText("暂时没有内容");
                    BeanTopicList beanTopicList = GsonTools.getObj(s, BeanTopicList.class);
                    // A null or empty page changes nothing: the old rows and the cursor stay, even
                    // on a refresh.
                    if (beanTopicList.getData() != null) {
                        if (beanTopicList.getData().size() > 0) {
                            // 获取最后一条记录的时间点
                            createDate = beanTopicList.getData().get(beanTopicList.getData().size() - 1).getCreateDate();
                            // The qualifier is needed because the time parameter shadows the
                            // field. The formatted value becomes the cursor for the next
                            // load-more.
                            FragmentHeadlineTab.this.time = timet(createDate);
                            // The list is cleared only on a refresh, and only after a non-empty
                            // page has arrived, so a failed or empty refresh never blanks it.
                            if (loca == 1) {
                                beanlist.clear();
                            }
                            beanlist.addAll(beanTopicList.getData());
                            adapter.notifyData();
                        }
                    }
                } catch (Exception e) {
                    // Catches JSON parse failures, null fields and the NumberFormatException from
                    // timet, and writes the full stack trace to the log.
                    e.printStackTrace();
                    //将异常信息输出到日志
                    StringWriter writer = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(writer, true);
                    e.printStackTrace(printWriter);
                    Log.e("这是json错误信息", writer.toString());
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // Shows the failure both in the adapter's placeholder text and as a toast.
                adapter.setLoadIngText("加载失败");
                ToastUtils.showToast(getActivity(), "加载失败");
            }
        });

    }

    //取消请求
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels list requests tagged with this fragment. The like and follow requests carry no
        // tag and are not cancelled here.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    //--------------点赞
    private void dianzan(final int index, final BeanTopicList.DataBean list) {
        //post请求地址
        OkHttpUtils.post().url(path + pathzan)
                .addParams("UCode", APP.getUcode(getContext()))
                .addParams("FCode", list.getTCode())
                .addParams("TUCode", list.getUCode())
                .addParams("GType", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String s, int i) {
                try {
                    BeanTopicZan beanTopicZan = new Gson().fromJson(s, BeanTopicZan.class);
                    // A missing code makes equals throw a NullPointerException, which the catch
                    // below turns into a log entry.
                    if (beanTopicZan.getCode().equals("200")) {
                        MsgTools.toast(getActivity(), "点赞成功 +" + beanTopicZan.getData().getCount(), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //将异常信息输出到日志
                    StringWriter writer = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(writer, true);
                    e.printStackTrace(printWriter);
                    Log.e("这是json错误信息", writer.toString());
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // The fragment may already be detached when the callback fires, so the toast is
                // skipped when there is no activity.
                if (getActivity() != null) {
                    ToastUtils.showToast(getActivity(), "点赞失败，请重试");
                }
            }
        });
    }

    //--------------------------------------接口关注------------------------------------------------------
    private void guanzhu(final int index, final BeanTopicList.DataBean list) {

        //post请求地址
        OkHttpUtils.post().url(path + pathguanzhu)
                .addParams("tokenkey", "")
                .addParams("FCode", list.getUCode())
                .addParams("PCode", APP.getUcode(getContext()))
                .build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                APP.mApp.showDialog(getActivity());
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                APP.mApp.dismissDialog();
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    BeanGuanzhu beanGuanzhu = new Gson().fromJson(s, BeanGuanzhu.class);
                    ToastUtils.showToast(getActivity(), beanGuanzhu.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    //将异常信息输出到日志
                    StringWriter writer = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(writer, true);
                    e.printStackTrace(printWriter);
                    Log.e("这是json错误信息", writer.toString());
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {

            }
        });
    }
}
