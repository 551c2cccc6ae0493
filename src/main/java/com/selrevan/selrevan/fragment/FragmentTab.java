/*
 * Shows one topic tab of the home feed as a paged list of posts for the topic id passed in the
 * fragment arguments. Loading starts from the view setup, and further pages come from the pull-up
 * load-more gesture; an EventBus message can also reload the first page. Both paths go through
 * getTopiclist, which fills the shared beanlist that the adapter displays and keeps the creation
 * time of the last item as the cursor for the next page. Item clicks go through one listener that
 * opens other screens or sends like and delete requests. Results come back to the caller through
 * the OnSuccess callback.
 */
package com.selrevan.selrevan.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.BeanTopicList;
import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.tool.GsonTools;
import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.tool.ToastUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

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
import com.selrevan.selrevan.view.ImageBaoLiaoActivity;
import com.selrevan.selrevan.view.ImageJokeActivity;
import com.selrevan.selrevan.view.LoginActivity;
import com.selrevan.selrevan.view.MasterHpageActivity;
import com.selrevan.selrevan.view.ParticularsActivity;
import com.selrevan.selrevan.view.WebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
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

// 首页上边Tab页的  标题+内容 页面
public class FragmentTab extends Fragment {

    /**
     * Root view inflated in onCreateView; initData looks up every widget inside it, so it must be
     * set before initData runs.
     */
    private View v;
    // 刷新类
    private SmartRefreshLayout smartRefreshLayout;
    // 察看大图的开关.
    boolean enableClickClose = false;
    /**
     * Options passed to the image previewer in setImg: drag to close and the page indicator are
     * on, while click to close, the close button and the download button are off.
     */
    boolean enableDragClose = true;
    boolean showIndicator = true;
    boolean showCloseButton = false;
    boolean showDownButton = false;


    /**
     * Kept in step with the user-visible hint, so it only tracks visibility when a pager drives
     * that hint; it decides whether the loading dialog shows and whether a scroll-to-top event is
     * handled.
     */
    protected boolean isVisible;// 标记页面是否被用户所见.

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after calling super rather than using the argument directly; for the
        // base Fragment both hold the same value.
        if (this.getUserVisibleHint()) {
            isVisible = true;
        } else {
            isVisible = false;
        }
    }

    /**
     * Inflates with a null parent, so layout params from the container are not applied to the root
     * view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 获取组件
        v = View.inflate(getActivity(), R.layout.fragment_tab, null);

        initData();
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so getTopMes events posted while this page is paused are
        // missed, not queued.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters in onPause to pair with the onResume registration; calling it twice would
        // throw from EventBus.
        EventBus.getDefault().unregister(this);
    }

    // 点击底部条目时回到最上边并刷新首页数据
    @Subscribe
    public void getTopMes(ToTOpBean bean) {
        // Handles only where == 0, and only in the tab the user can see, so hidden tabs ignore the
        // same event and do not send requests.
        if (bean.getWhere() == 0 && isVisible) {
            rv.scrollToPosition(0);
            getTopiclist(1, "");
        }
    }

    // 话题标识Id
    private String mTid;

    //配置数据初始化.
    private void initData() {
        // Requires arguments with a "tid" entry; with no arguments Bundle this line throws.
        mTid = getArguments().getString("tid");

        // 下拉控件
        smartRefreshLayout = (SmartRefreshLayout) v.findViewById(R.id.smart_frag_tab);
        smartRefreshLayout.setEnableLoadmore(true);
        // Pull-down refresh is turned off, so only getTopMes can reload page one after the first
        // load.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadmoreListener(loadmoreListener);

        // 为RecyclerView配置多条目的适配器.
        rv = (RecyclerView) v.findViewById(R.id.rv_tab);
        //第三个构造参数  看解析显示什么布局
        adapter = new Tab1Adapter(getActivity(), beanlist, 0);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The listener must be set before the adapter is attached so the first clicks already
        // reach it.
        adapter.setOnItemClicklistener(listener);
        // The RecyclerView gets the adapter's inner adapter, not the Tab1Adapter itself;
        // notifyData is then called on the wrapper.
        rv.setAdapter(adapter.getAdapter());
        // 加载第一页数据
        getTopiclist(1, "");
    }



    // createdata 转换  2017-10-10 10:10:00
    public static String timet(String timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Both parses must succeed: a value beyond int range fails at parseInt even though
        // Long.valueOf accepts it.
        long num = java.lang.Long.valueOf(timeStamp).longValue();
        int i = Integer.parseInt(timeStamp);
        // Converts seconds to milliseconds before formatting; for example "1000" becomes 1000000
        // ms. The result uses the device time zone.
        return sdf.format(new Date(i * 1000L));
    }

    // 放大图的信息载体
    private List<ImageInfo> imageInfoList;
    // 放大图的信息载体
    private ImageInfo imageInfo;
    // 图片集合的网址集合.
    List<String> images;
    /**
     * Holds the photos of the post last opened in the previewer; it is replaced on each setImg
     * call.
     */
    private List<BeanTopicList.DataBean.PhotolistBean> photolist;

    // 设置大图的数据配置
    private void setImg(BeanTopicList.DataBean mdata, int position) {
        // Copies the post's photo list first, so a null photo list throws here.
        photolist = new ArrayList<>();
        photolist.addAll(mdata.getPhotolist());
        images = new ArrayList<>();
        for (int i = 0; i < photolist.size(); i++) {
            String imgName = photolist.get(i).getImgName();
            images.add(imgName);
        }
        imageInfoList = new ArrayList<>();
        // Each photo URL is used as both the full image and its thumbnail.
        for (String image : images) {
            imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(image);
            imageInfo.setThumbnailUrl(image);
            imageInfoList.add(imageInfo);
        }
        // position picks the first image shown and should be a valid index into imageInfoList.
        // setShowDownButton is called twice, and the later call passes showDownButton.
        ImagePreview.getInstance()
                // 上下文
                .setContext(getActivity())
                // 设置从第几张开始看;
                .setIndex(position)
                // 有多少图片就传多少bean;
                .setImageInfoList(imageInfoList)
                // 可选-是否显示下载按钮
                .setShowDownButton(true)
                // 可选-图片加载策略;
                .setLoadStrategy(ImagePreview.LoadStrategy.Default)
                // 可选-调整缩放倍数
                .setScaleLevel(1, 3, 8)
                // 可选-单击后的返回动画的时间设置：毫秒为单位；
                .setZoomTransitionDuration(500)
                // 可选-是否支持单击退出
                .setEnableClickClose(enableClickClose)
                // 可选-是否支持拖拽退出
                .setEnableDragClose(enableDragClose)
                // 可选-是否显示关闭按钮
                .setShowCloseButton(showCloseButton)
                // 可选-关闭按钮资源图标
                .setCloseIconResId(R.drawable.ic_action_close)
                // 可选-是否显示下载按钮
                .setShowDownButton(showDownButton)
                // 可选-下载按钮资源图标
                .setDownIconResId(R.drawable.icon_download_new)
                // 可选-是否显示数字指示器
                .setShowIndicator(showIndicator)
                // 设置大图展示的数据
                .setData(mdata)
                // 开始
                .start();
    }


    // 这个配置是用于底部上拉刷新时下一页的加载使用
    private OnLoadmoreListener loadmoreListener = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // Sends flag 0 with the cursor saved by the last successful page, so the new page
            // comes after the items already shown.
            getTopiclist(0, time);
        }
    };


    /**
     * Joined with path at request time to form the topic-list URL.
     */
    private String pathTopicList = "/api/getTopicList";
    /**
     * Raw creation value of the last item received, kept only to compute time.
     */
    private String createDate;
    // 最后一条的创造时间,上拉加载下一页时使用
    private String time = "";

    // 获取下拉  或刷新数据
    private void getTopiclist(final int flag, String createdate) {
        // Tagged with this fragment so onDestroyView can cancel it. Page size is fixed at 10. An
        // empty CreateDate asks for the first page.
        OkHttpUtils.post().tag(this)
                .addHeader("version", "7.1")
                .url(path + pathTopicList)
                .addParams("CurrentUCode", APP.getUcode(getActivity()))
                .addParams("CreateDate", createdate)
                .addParams("PageSize", "10")
                .addParams("TId", mTid)
                .addParams("IsRecommend", "0")
                .build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);

                // 加载提示
                adapter.setLoadIngText("加载中...");
                // 下拉的控件执行效果/加载的进度条效果
                if (flag == 1 && isVisible) {
                    // The blocking dialog appears only for a first-page load in the visible tab; a
                    // load-more relies on the footer animation instead.
                    APP.mApp.showDialog(getActivity());

                }
            }


            @Override
            public void onAfter(int id) {
                super.onAfter(id);

                // 如果是加载更多就执行完成加载效果
                if (flag == 0) {
                    // A load-more ends the footer animation. Otherwise the dialog is dismissed,
                    // even if it was never shown because the tab was hidden.
                    smartRefreshLayout.finishLoadmore();
                } else {
                    // 否则我就取消加载进度对话框
                    APP.mApp.dismissDialog();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The adapter's placeholder text changes, but beanlist is kept, so the items
                // already shown stay on screen.
                adapter.setLoadIngText("加载失败");
                ToastUtil.getInstance()._short(getContext(), "加载失败");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The placeholder is set first so that an empty result shows the no-content
                    // text.
                    adapter.setLoadIngText("暂时没有内容");
                    BeanTopicList beantopiclist = GsonTools.getObj(response, BeanTopicList.class);
                    // 如果是刷新数据就清空集合
                    if (flag == 1) {
                        // Clearing only on flag 1 keeps earlier pages when loading more, because
                        // both paths add to the same list.
                        beanlist.clear();
                    }
                    // An empty or missing page leaves the cursor as it was, so the next load-more
                    // asks for the same page again.
                    if (beantopiclist.getData() != null && beantopiclist.getData().size() > 0) {
                        // 创作时间  得到当前条目创造时间
                        createDate = beantopiclist.getData().get(beantopiclist.
                                getData().size() - 1).getCreateDate();
                        // The cursor is the last item's time as a formatted date string, not the
                        // raw value; a value that is not an integer throws and is logged below.
                        time = FragmentTab.timet(createDate);
                        // 集合添加数据,下拉上拉,都需要这个数据集合,因为上拉是在当前下拉的基础上加载第二页
                        beanlist.addAll(beantopiclist.getData());
                    }
                    // Called even when nothing was added, so a flag 1 reply with no data redraws
                    // an empty list.
                    adapter.notifyData();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Writes the full stack trace into a string so it appears in one log entry.
                    StringWriter sw = new StringWriter();
                    e.printStackTrace(new PrintWriter(sw, true));
                    String str = sw.toString();
                    Log.e("这是json错误信息", str);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // 取消本页发出的请求
        OkHttpUtils.getInstance().cancelTag(this);

        super.onDestroyView();
    }

    /**
     * Created in initData; getTopMes uses it to scroll back to the top.
     */
    private RecyclerView rv;
    // 条目重新加载数据需要用
    private Tab1Adapter adapter;
    // 请求回来的json数据 解析后 放入的集合
    private List<BeanTopicList.DataBean> beanlist = new ArrayList();
    // 根路径
    private String path = "https://api.photoapp.example";

    // 首页条目的点击事件
    private Tab1Adapter.OnitemClickListener listener = new Tab1Adapter.OnitemClickListener() {

        @Override
        public void onItemclick(View view, int position, BeanTopicList.DataBean dataBean) {
            LogUtils.i(view.getId() + "");
            // Choices are made on the id of the view that was tapped; any id not listed opens the
            // post detail.
            switch (view.getId()) {
                // 头像点击事件//姓名点击事件
                case R.id.tapicl_tx:
                case R.id.tapiclname:
                    // The avatar and the name both open the author's home page using the author
                    // code.
                    MasterHpageActivity.start(getContext(), dataBean.getUCode());
                    break;
                // 赞
                case R.id.topicdz1:
                    // Without login data the user goes to the login screen and no request is sent.
                    if (APP.mApp.getLoginIfo() == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    dianzan(dataBean, new OnSuccess() {
                        @Override
                        public void onsuccess(String s) {
                            // After a successful like only the local item changes: it is marked
                            // liked and its count goes up by one, for example 5 to 6, without
                            // reloading the list.
                            dataBean.setIsGood("1");
                            dataBean.setGoodCount(dataBean.getGoodCount() + 1);
                            adapter.notifyData();
                        }
                    });
                    break;
                // 通过id跳转到 大赛活动的.
                case R.id.theme_camp:
                    // Passes the page URL and the post's CampID to the web view separately.
                    WebViewActivity.toThisActivity(
                            getActivity(),
                            "https://api.photoapp.example/front/photoapp_h5/shootMatch_h5/shootMatchDetails_h5.html?CampID=",
                            dataBean.getCampID(), null, 9);
                    break;
                // 底栏分享按钮
                case R.id.homefoot_share:
                    // Opens the share sheet for this post.
                    new Dialog_Bottom_Home(getActivity(), dataBean).show();
                    break;
                // 底栏吐槽按钮
                case R.id.tag_joke:
                    if (APP.mApp.getLoginIfo() == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    // Both the joke and the report buttons require login and then open their own
                    // screens without passing any data.
                    startActivity(new Intent(getActivity(), ImageJokeActivity.class));
                    break;
                // 底栏爆料按钮
                case R.id.tag_baoliao:
                    if (APP.mApp.getLoginIfo() == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    startActivity(new Intent(getActivity(), ImageBaoLiaoActivity.class));
                    break;
                // 圈子分类跳转
                case R.id.theme_circle:
                    // Passes the post's circle code under "ccode".
                    Intent intentcircle = new Intent(getActivity(), CircleParticularsActivity.class);
                    intentcircle.putExtra("ccode", dataBean.getCCode());
                    startActivity(intentcircle);
                    break;
                // 删除话题
                case R.id.theme_del:
                    if (APP.mApp.getLoginIfo() == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    // Nothing is deleted until the user confirms in the dialog.
                    dialogDelTheme(getContext(), dataBean, new OnSuccess() {
                        @Override
                        public void onsuccess(String s) {
                            ToastUtil.getInstance()._short(getContext(), "删除成功");
                            // Removes the row by the position given when it was clicked; if the
                            // list changed before the reply arrives, this index may point to
                            // another row.
                            adapter.removeData(position);
                        }
                    });
                    break;
                default:
                    // The whole item is passed under "topiclist".
                    Intent intent = new Intent(getActivity(), ParticularsActivity.class);
                    intent.putExtra("topiclist", dataBean);
                    startActivity(intent);
            }
        }
    };

    // 点赞事件
    private void dianzan(final BeanTopicList.DataBean mdata, final OnSuccess onSuccess) {
        // Sends the current user's code, the topic code as FCode, the author's code as TUCode and
        // GType "1".
        OkHttpUtils.post().url("https://api.photoapp.example/api/zan").addParams("UCode", APP.getUcode(getActivity()))
                .addParams("FCode", mdata.getTCode())
                .addParams("TUCode", mdata.getUCode())
                .addParams("GType", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.getInstance()._short(getContext(), "点赞失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Gson son = new Gson();
                            BeanTopicZan beantopiczan = son.fromJson(response, BeanTopicZan.class);
                            // Only code "200" counts as success; any other code gives no message
                            // to the user.
                            if (beantopiczan.getCode().equals("200")) {
                                // The caller's callback runs before the toast, so the list updates
                                // first; the toast shows the count the server returned.
                                onSuccess.onsuccess("1");
                                MsgTools.toast(getActivity(), "点赞成功 +" + beantopiczan.getData().getCount(), "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            StringWriter sw = new StringWriter();
                            e.printStackTrace(new PrintWriter(sw, true));
                            String str = sw.toString();
                            Log.e("这是json错误信息", str);
                        }
                    }
                });
    }

    /**
     * One-method callback used by like, follow and delete; the string is "1" for like and delete
     * and the attention state for follow.
     */
    public interface OnSuccess {
        void onsuccess(String s);
    }

    // 关注事件.
    public static void guanzhu(final Context context, String owerID, final OnSuccess onSuccess) {
        // Static so that other screens can follow a user with only a Context; FCode is the user
        // being followed and PCode is the current user.
        OkHttpUtils.post().url("https://api.photoapp.example/api/attentionOption").addParams("tokenkey", "")
                .addParams("FCode", owerID).addParams("PCode", APP.getUcode(context))
                .build()
                .execute(new StringCallback() {
                    // Shows the global loading dialog for this request; onAfter hides it.
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        APP.mApp.showDialog(context);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        APP.mApp.dismissDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Gson son = new Gson();
                            BeanGuanzhu beanguanzhu = son.fromJson(response, BeanGuanzhu.class);
                            // On code "200" the callback gets the new attention state returned by
                            // the server.
                            if (beanguanzhu.getCode().equals("200")) {
                                // Sets a static flag in FragmentMainMine before the callback runs.
                                FragmentMainMine.isChange = true;
                                onSuccess.onsuccess(beanguanzhu.getData().getIsAttention());
                            }
                            // The server message is shown whatever the response code.
                            ToastUtils.showToast(context, beanguanzhu.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                            StringWriter sw = new StringWriter();
                            e.printStackTrace(new PrintWriter(sw, true));
                            String str = sw.toString();
                            Log.e("这是json错误信息", str);
                        }
                    }
                });
    }


    /**
     * Run only from the confirm button in dialogDelTheme.
     */
    private static void delTopic(final Context context, final BeanTopicList.DataBean mdata, final OnSuccess onSuccess) {

        OkHttpUtils.post().url("https://api.photoapp.example/api/delTopic")
                .addParams("TCode", mdata.getTCode())
                .addParams("UCode", APP.getUcode(context))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.getInstance()._short(context, "删除失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {

                            Gson son = new Gson();
                            // The reply is parsed with BeanGuanzhu only to read its code; "200"
                            // calls the callback with "1".
                            BeanGuanzhu beanguanzhu = son.fromJson(response, BeanGuanzhu.class);
                            if (beanguanzhu.getCode().equals("200")) {
                                onSuccess.onsuccess("1");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            StringWriter sw = new StringWriter();
                            e.printStackTrace(new PrintWriter(sw, true));
                            String str = sw.toString();
                            Log.e("这是json错误信息", str);
                        }
                    }
                });
    }

    // 删除话题时的  提示框
    public static void dialogDelTheme(final Context context, final BeanTopicList.DataBean dataBean, final OnSuccess onSuccess) {

        AlertDialog.Builder bulder = new AlertDialog.Builder(context);
        bulder.setTitle("温馨提示");
        bulder.setMessage("删除不可撤销");
        // 确定
        bulder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The delete request is sent only from the confirm button; the cancel button only
                // closes the dialog.
                delTopic(context, dataBean, onSuccess);
            }
        });
        // 取消
        bulder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Builds and shows the dialog at once; the Context must be able to host a dialog.
        bulder.create().show();
    }
}
