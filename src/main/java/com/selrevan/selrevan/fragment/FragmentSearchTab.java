/*
 * Shows search results of type "0" as a list of topics and lets the user act on each row. A search
 * screen posts EventSearch messages over EventBus. getEventMsg keeps the key and type and calls
 * initData with flag 1, and each load-more gesture calls initData again with flag 0 and the time
 * cursor. initData posts to getSearchInfo, hands the page to Tab1Adapter.setData and stores the
 * last item's formatted CreateDate in time, so the next page starts from there. Row clicks arrive
 * in listener, which opens other screens, a share dialog or dianzan.
 */
package com.selrevan.selrevan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import com.google.gson.Gson;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.Tab1Adapter;
import com.selrevan.selrevan.bean.BeanGuanzhu;
import com.selrevan.selrevan.bean.BeanTopicZan;
import com.selrevan.selrevan.bean.EventSearch;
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered with EventBus from onCreate to onDestroy, so getEventMsg receives searches for the
 * fragment's whole life, not only while its view is shown.
 */
public class FragmentSearchTab extends Fragment {


    private View v;
    /**
     * Preview options read only by setImg when it configures ImagePreview: drag to close and the
     * page indicator are on, while click to close, the close button and the download button are
     * off.
     */
    boolean enableClickClose = false;
    boolean enableDragClose = true;
    boolean showIndicator = true;
    boolean showCloseButton = false;
    boolean showDownButton = false;
    private Tab1Adapter adapter;
    /**
     * Base address joined with pathzan in dianzan and with pathguanzhu in guanzhu; initData uses
     * its own full address instead.
     */
    private String path = "https://api-dev.photoapp.example";
    private String pathzan = "/api/zan";
    private String pathguanzhu = "/api/attentionOption";
    /**
     * Given to Tab1Adapter in initView; later pages reach the adapter through setData, and this
     * class never adds to the list itself.
     */
    private List<BeanTopicList.DataBean> mBeanlist = new ArrayList<>();
    private RecyclerView rv;
    /**
     * Created when the fragment is constructed, so it posts to that thread's looper; guanzhu uses
     * it to get back from the OkHttp background thread.
     */
    private Handler handler = new Handler();
    /**
     * Set only by getEventMsg; it stays null until the first type "0" search, which keeps
     * load-more idle until then.
     */
    private String key;
    /**
     * Receives every row click from Tab1Adapter and branches on the id of the clicked child view;
     * any id without its own case opens ParticularsActivity with the whole bean.
     */
    private Tab1Adapter.OnitemClickListener listener = new Tab1Adapter.OnitemClickListener() {
        @Override
        public void onItemclick(View v, int position, BeanTopicList.DataBean bean) {
            switch (v.getId()) {
                case R.id.homefoot_share:
                    Dialog_Bottom_Home dialog_bottom_home = new Dialog_Bottom_Home(getActivity(), bean);
                    dialog_bottom_home.show();
                    break;

                ///文章点赞
                case R.id.topicdz1:
                    // Read again on each click instead of relying on the value from initView, so a
                    // login done after the fragment was built is seen; a null or empty code sends
                    // the user to LoginActivity instead of liking.
                    Ucode = APP.getUcode(getActivity());
                    if (Ucode == null || Ucode.equals("")) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        dianzan(position, bean);
                    }
                    break;

                    //头像点击跳转
                case R.id.tapicl_tx:
                    MasterHpageActivity.start(getActivity(), bean.getUCode());
                    break;

                    ///创作营界面跳转
                case R.id.theme_camp:
                    // Has its own case so these clicks stop here and do not fall through to the
                    // default branch that opens the detail screen.
                    break;

                ///点击圈子跳转
                case R.id.theme_circle:
                    Intent intent1 = new Intent(getActivity(), CircleParticularsActivity.class);
                    intent1.putExtra("ccode", bean.getCCode());
                    startActivity(intent1);
                    break;

                default:
                    Intent intent = new Intent(getActivity(), ParticularsActivity.class);
                    intent.putExtra("topiclist", bean);
                    startActivity(intent);
                    break;
            }

        }
    };
    private SmartRefreshLayout smartRefreshLayout;
    private String createDate;
    private String type;
    /**
     * Paging cursor sent as CreateDate. initData replaces it with the formatted date of the last
     * item of each non-empty page, and an empty page leaves it unchanged.
     */
    private String time = "";
    private String Ucode;
    OnLoadmoreListener loadmoreListener = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // Both key and type must be non-empty, which only happens after getEventMsg; flag 0
            // makes initData pass false to setData. finishLoadmore runs straight away, not when
            // the response comes back, so the footer closes before new rows appear.
            if (key != null && !key.equals("") && type != null && !type.equals("")) {
                initData(key, type, 0, time);
            }
            smartRefreshLayout.finishLoadmore();
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_search_tab, null);
        initView(v);
        return v;
    }

    /**
     * Builds the list with the adapter in mode 0 and turns on only pull-up loading; pull-down
     * refresh is off, so paging only moves forward.
     */
    private void initView(View v) {
        rv = v.findViewById(R.id.search_recycler);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new Tab1Adapter(getContext(), mBeanlist, 0);
        adapter.setOnItemClicklistener(listener);
        rv.setAdapter(adapter);
        smartRefreshLayout = v.findViewById(R.id.search_smart);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadmoreListener(loadmoreListener);
        Ucode = APP.getUcode(getActivity());
    }


    @Subscribe
    public void getEventMsg(EventSearch msg) {
        // Only type "0" events are handled by this tab; other types are ignored but still logged
        // below. A new search starts with an empty cursor and flag 1.
        if (msg.getType().equals("0")) {
            key = msg.getMessage();
            type = msg.getType();
            initData(key, type, 1, "");
        }
        Log.e("EventBus传过来的值", msg.getMessage() + msg.getType());
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Posts for one page of ten results for key and type, starting at time (empty for the first
     * page), with the logged-in user's UCode. The parameter time hides the field, so the cursor is
     * written through FragmentSearchTab.this.time. Flag 1 passes true to setData and flag 0 passes
     * false; any other flag leaves the adapter data untouched but still moves the cursor and calls
     * notifyDataSetChanged.
     */
    public void initData(String key, String type, final int flag, String time) {
        OkHttpUtils.post()
                .url("https://api-dev.photoapp.example/api/getSearchInfo")
                .addParams("UCode", APP.mApp.getLoginIfo().getUCode())
                .addParams("Key", key)
                .addParams("CreateDate", time)
                .addParams("PageSize", "10")
                .addParams("Type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The loading dialog opens before the request goes out and onAfter closes
                        // it once the call has ended, whether it succeeded or failed.
                        APP.mApp.showDialog(getActivity());
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        APP.mApp.dismissDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MsgTools.toast(getActivity(), "加载失败", "");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            BeanTopicList obj = GsonTools.getObj(response, BeanTopicList.class);
                            // Null or empty data leaves both the list and the cursor as they were.
                            // timet runs before setData, so a createDate it cannot parse lands in
                            // the catch, and that page is only logged and never shown.
                            if (obj.getData() != null && obj.getData().size() > 0) {
                                createDate = obj.getData().get(obj.getData().size() - 1).getCreateDate();
                                // Example: a createDate of "1600000000" is read by timet as
                                // seconds, turned into a "yyyy-MM-dd  HH:mm:ss" string, and that
                                // string is what the next load-more sends as CreateDate.
                                FragmentSearchTab.this.time = timet(createDate);
                                if (flag == 0) {
                                    adapter.setData(obj.getData(), false);
                                } else if (flag == 1) {
                                    adapter.setData(obj.getData(), true);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            StringWriter writer = new StringWriter();
                            e.printStackTrace(new PrintWriter(writer, true));
                            Log.e("这是json错误信息", writer.toString());
                        }
                    }
                });
    }

    /**
     * Sends a like for the row's topic: FCode is the topic's TCode, TUCode is its author's UCode,
     * and UCode is the current user's code read just before the call. Only a reply code of "200"
     * shows a toast with the count from the reply; other codes show nothing, and a parse error is
     * only logged.
     */
    private void dianzan(int position, final BeanTopicList.DataBean bean) {
        OkHttpUtils.post()
                .url(path + pathzan)
                .addParams("UCode", Ucode)
                .addParams("FCode", bean.getTCode())
                .addParams("TUCode", bean.getUCode())
                .addParams("GType", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MsgTools.toast(getActivity(), "点赞失败", "");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Gson gson = new Gson();
                            BeanTopicZan zan = gson.fromJson(response, BeanTopicZan.class);
                            if (zan.getCode().equals("200")) {
                                MsgTools.toast(getActivity(), "点赞成功 +" + zan.getData().getCount(), "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            StringWriter writer = new StringWriter();
                            e.printStackTrace(new PrintWriter(writer, true));
                            Log.e("这是json错误信息", writer.toString());
                        }
                    }
                });
    }


    /**
     * Posts to the pathguanzhu endpoint with FCode set to the row author's UCode and PCode set to
     * the current Ucode, showing the loading dialog while it runs. Plain OkHttp callbacks run off
     * the main thread, so the success path closes the dialog through handler; the reply is parsed
     * into BeanGuanzhu only when the status is successful.
     */
    private void guanzhu(int position, BeanTopicList.DataBean bean) {
        APP.mApp.showDialog(getActivity());
        String fcode = bean.getUCode();
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("tokenkey", "")
                .add("FCode", fcode)
                .add("PCode", Ucode)
                .build();
        Request request = new Request.Builder()
                .url(path + pathguanzhu)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                APP.mApp.dismissDialog();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    String string = response.body().string();
                    Gson gson = new Gson();
                    BeanGuanzhu beanGuanzhu = gson.fromJson(string, BeanGuanzhu.class);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        APP.mApp.dismissDialog();
                    }
                });
            }
        });
    }

    private List<BeanTopicList.DataBean.PhotolistBean> photolist;
    List<String> images;
    private ImageInfo imageInfo;
    private List<ImageInfo> imageInfoList;

    /**
     * Turns the row's photos, in order, into ImageInfo entries whose origin URL is each photo's
     * image name. It then opens ImagePreview with position as the first image shown, so position
     * must be an index into the bean's photolist. The behaviour flags come from the fields
     * declared at the top of the class.
     */
    private void setImg(BeanTopicList.DataBean bean, int position) {
        /** 图片集合 */
        photolist = new ArrayList<>();
        photolist.addAll(bean.getPhotolist());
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
        LogUtils.i(position + "   ---  " + imageInfoList.size());

        ImagePreview.getInstance()
                .setContext(getActivity())
                // 设置从第几张开始看（索引从0开始）
                .setIndex(position)
                .setImageInfoList(imageInfoList)
                .setShowDownButton(true)
                .setLoadStrategy(ImagePreview.LoadStrategy.Default)

                /** 设置图片缩放比例。 */
                .setScaleLevel(1, 3, 8)
                /** 图片转场动画时长，单位ms。 */
                .setZoomTransitionDuration(500)
                /** 点击关闭预览。 */
                .setEnableClickClose(enableClickClose)
                /** 开启下拉关闭效果。 */
                .setEnableDragClose(enableDragClose)
                .setShowCloseButton(showCloseButton)
                /** 关闭按钮的资源图片。 */
                .setCloseIconResId(R.drawable.ic_action_close)
                /** 显示下载按钮。 */
                .setShowDownButton(showDownButton)
                /** 下载按钮的资源图片。 */
                .setDownIconResId(R.drawable.icon_download_new)
                /** 是否显示图片指示器控件。 */
                .setShowIndicator(showIndicator)
                .setData(bean)
                .start();

    }

    /**
     * 时间戳转换成年月日格式
     */
    public static String timet(String time) {
        // time must be whole seconds written as decimal digits within int range, or parsing throws
        // NumberFormatException. Multiplying by 1000L widens to long first, so 2000000000 becomes
        // 2000000000000 ms without int overflow. The result uses the device's default time zone
        // and has two spaces between the date and the time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Long aLong = Long.valueOf(time).longValue();
        int i = Integer.parseInt(time);
        return format.format(new Date(i * 1000L));
    }
}
