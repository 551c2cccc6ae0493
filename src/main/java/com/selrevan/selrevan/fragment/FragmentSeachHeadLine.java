/*
 * Shows search results of type "1" as a scrolling list and reacts to taps on each result. onCreate
 * registers the fragment on the default EventBus and onDestroy unregisters it. A matching
 * EventSearch stores key and type, clears beanlist and loads the first page. Each page is a POST
 * for ten items whose reply is appended to beanlist, the list handed to Tab1Adapter, and the last
 * item's CreateDate, formatted by timet, becomes the time cursor for the next load-more request.
 * Item taps open circle, author, detail or share views, and a like tap either sends the user to
 * login or posts a like through dianzan.
 */
package com.selrevan.selrevan.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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
import cc.shinichi.library.utils.SharedPreferencesUtils;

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
import com.selrevan.selrevan.view.DialogLoad;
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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentSeachHeadLine extends Fragment {
    private View v;

    private BeanTopicList topicList;
    private List<ImageInfo> imageInfoList;
    private List<String> tcodeList,pcodeList;
    private DialogLoad dialogLoad;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Ucode is the viewer's code, first read from SharedPreferences in initView and refreshed from
     * APP before each like. key and type hold the last search and stay null until an event
     * arrives.
     */
    private String Ucode,createDate,type,key;
    List<String> images;
    private List<BeanTopicList.DataBean.PhotolistBean> photolist;
    private Tab1Adapter adapter;
    private RecyclerView rv;
    private ImageInfo imageInfo;
    ////////////////////////////以下是设置图片预览的样式
    boolean enableClickClose = false;
    boolean enableDragClose = true;
    boolean showIndicator = true;
    boolean showCloseButton = false;
    boolean showDownButton = false;
    private String path = "https://api-dev.example";
    private String pathzan= "/api/zan";
    private String pathguanzhu= "/api/attentionOption";
    /**
     * Holds all results shown so far. A new search clears it, each page reply appends to it, and
     * the author click indexes it by adapter position.
     */
    private List<BeanTopicList.DataBean> beanlist = new ArrayList<>();
    /**
     * Default Handler bound to the looper of the creating thread. dianzan posts its success toast
     * through it.
     */
    private Handler handler = new Handler();
    /**
     * Paging cursor sent as CreateDate. It is empty on a new search, then holds the formatted
     * CreateDate of the last loaded item.
     */
    private String  time = "";
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v= inflater.inflate(R.layout.fragment_search_tab, null);
        initView(v);
        return v;
    }
    private void initView(View v) {
        dialogLoad=  new DialogLoad(getActivity(),R.style.dialog);
        rv = (RecyclerView) v.findViewById(R.id.search_recycler);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built over beanlist, the same list that initData appends to.
        adapter = new Tab1Adapter(getContext(), beanlist, 0);
        adapter.setOnItemClicklistener(listener);
        rv.setAdapter(adapter);
        smartRefreshLayout = (SmartRefreshLayout) v.findViewById(R.id.search_smart);
        // Pull-to-refresh is off, so only load-more at the bottom fetches data, and the first page
        // comes from an EventSearch.
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadmoreListener(loadmoreListener);
        Ucode = (String) SharedPreferencesUtils.getParam(getContext(), "Ucode", "");

    }


    /**
     * Chooses by the id of the tapped child view. A tap on any id not listed opens the detail
     * screen with the whole item as the "topiclist" extra, so DataBean must be Serializable or
     * Parcelable for putExtra to accept it.
     */
    private Tab1Adapter.OnitemClickListener listener = new Tab1Adapter.OnitemClickListener() {
        @Override
        public void onItemclick(View v, int position, BeanTopicList.DataBean listbean) {

            switch (v.getId()){
                case R.id.theme_circle://跳转到圈子
                    Intent intent_theme = new Intent(getActivity(), CircleParticularsActivity.class);
                    intent_theme.putExtra("ccode",listbean.getCCode());
                    startActivity(intent_theme);

                    break;
                case R.id.theme_camp://跳转到阵营

                    break;
                case R.id.homefoot_share:

                    Dialog_Bottom_Home dialog_bottom = new Dialog_Bottom_Home(getActivity(),listbean);
                    dialog_bottom.show();
                    break;
                // The author's code and nickname are read from beanlist at the click position,
                // while the other cases use listbean.
                case  R.id.tapicl_tx://头像点击跳转
                    Intent intent = new Intent(getActivity(), MasterHpageActivity.class);
                    intent.putExtra("TUcode",beanlist.get(position).getUCode());
                    intent.putExtra("nikename",beanlist.get(position).getNickName());
                    intent.putExtra("Ucode",Ucode);
                    startActivity(intent);

                    break;
                case R.id.topicdz1://点赞操作
                    // Ucode is read again here so a login made after the fragment was created is
                    // used. An empty code leads to the login screen instead of a request.
                    Ucode = APP.getUcode(getContext());
                    if (Ucode.equals("")||Ucode == null){
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }else {
                        //给服务器发送点赞数据

                        dianzan(position,listbean);
                    }

                    break;

                default:
                    Intent intent_default = new Intent(getActivity(), ParticularsActivity.class);
                    intent_default.putExtra("topiclist",listbean);
                    startActivity(intent_default);
                    break;
            }
        }
    };

    OnLoadmoreListener loadmoreListener= new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // Load-more fetches only when a search has set both key and type. With flag 0 and the
            // stored cursor, the reply is appended below the current items.
            if (key!=null &&!key.equals("")&&type!=null&&!type.equals("")){
                initData(key,type,0,time);
            }
            // The load-more indicator is closed right after the request is started, not when its
            // reply arrives.
            smartRefreshLayout.finishLoadmore();

               }
    };

    @Subscribe
    public   void getEventMsg(EventSearch event){
        // Only events of type "1" start a search. Others are just logged below.
        if (event.getType().equals("1")){
            key = event.getMessage();
            type = event.getType();
            // Clearing before the request, with flag 1 and an empty cursor, makes the new search
            // start from the first page.
            beanlist.clear();
            initData(key,type,1,"");
        }
        Log.e("EventBus传过来的值", event.getMessage()+event.getType());
    }
    /**
     * Posts the search with the stored login UCode, a page size of 10 and the given cursor. flag
     * tells whether the reply extends the current list (0) or starts a new search (1). The loading
     * dialog is shown first and dismissed on both error and response.
     */
    public void initData(String key ,String type,final int flag,String time) {
        dialogLoad.show();
        OkHttpUtils.post().url("https://api-dev.example/api/getSearchInfo")
                .addParams("UCode", APP.mApp.getLoginIfo().getUCode())
                .addParams("Key",key)
                .addParams("CreateDate",time)
                .addParams("PageSize","10")
                .addParams("Type",type)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
               dialogLoad.dismiss();
            }

            @Override
            public void onResponse(String s, int i) {
                dialogLoad.dismiss();
                try {
                    topicList = GsonTools.getObj(s, BeanTopicList.class);
                    if (topicList.getData() != null) {
                        beanlist.addAll(topicList.getData());
                    }
                    // Worked example: if the last item has CreateDate "1500000000", timet turns it
                    // into a "yyyy-MM-dd  HH:mm:ss" string in the device time zone, and the next
                    // load-more sends that string as CreateDate. An empty page leaves the cursor
                    // unchanged.
                    if (topicList.getData().size() > 0) {
                        createDate = topicList.getData().get(topicList.getData().size() - 1).getCreateDate();
                        FragmentSeachHeadLine.this.time =timet(createDate);

                    }

                    //添加两种数据结果的刷新
                    if (flag==0){
                        adapter.notifyDataSetChanged();
                    }else if (flag==1){
                        // For a new search the page is also passed to setData with true. Both
                        // flags end in the notifyDataSetChanged below.
                        adapter.setData(topicList.getData(),true);
                    }
                    adapter.notifyDataSetChanged();
                    // Both lists are rebuilt for each page and hold only that page: each item's
                    // TCode and the PCode of its first photo. An item with an empty photo list
                    // throws here and ends in the catch below.
                    tcodeList = new ArrayList<>();
                    pcodeList = new ArrayList<>();
                    if (topicList.getData() != null && topicList.getData().size() > 0) {
                        for (int m = 0; m < topicList.getData().size(); m++) {
                            tcodeList.add(topicList.getData().get(m).getTCode());
                            pcodeList.add(topicList.getData().get(m).getPhotolist().get(0).getPCode());
                        }
                    }
                } catch (Exception e) {
                    // Any failure while parsing or updating, including a null data list reaching
                    // the size check, is caught here, and its full stack trace is logged as one
                    // string.
                    e.printStackTrace();
                    StringWriter errors = new StringWriter();
                    e.printStackTrace(new PrintWriter(errors,true));
                    Log.e("这是json错误信息",errors.toString());
                }

            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            // Registration lasts from onCreate until onDestroy, so the fragment receives searches
            // for its whole life rather than only while its view is shown.
            EventBus.getDefault().register(this);

    }

    //点zan
    private void dianzan(final int i, final BeanTopicList.DataBean listbean) {
        // Sends the viewer's code, the topic's TCode as FCode, the first photo's PCode as TUCode
        // and GType "1". Request errors are ignored.
        OkHttpUtils.post().url(path + pathzan)
                .addParams("UCode",Ucode)
                .addParams("FCode",listbean.getTCode())
                .addParams("TUCode",listbean.getPhotolist().get(0).getPCode())
                .addParams("GType","1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }
            @Override
            public void onResponse(String response, int id) {

                try{
                    final BeanTopicZan dianzan = new Gson().fromJson(response, BeanTopicZan.class);
                    // Only a reply code of "200" shows a toast, carrying the new count from the
                    // reply data. Other codes show nothing.
                    if (dianzan.getCode().equals("200")){
                        // The toast is posted through handler, so it runs on the looper thread
                        // that handler belongs to.
                        handler.post(new Runnable() {
                            @RequiresApi(api = Build.VERSION_CODES.M)
                            @Override
                            public void run() {
                                MsgTools.toast(getActivity(),"点赞成功 +"+dianzan.getData().getCount(),"");
                            }
                        });
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    StringWriter errors = new StringWriter();
                    e.printStackTrace(new PrintWriter(errors,true));
                    Log.e("这是json错误信息",errors.toString());
                }

            }
        });

    }

    /**
     * Posts a follow request with the item author's UCode as FCode and the viewer's code as PCode.
     * The loading dialog stays up until either callback dismisses it, and the parsed BeanGuanzhu
     * is kept only locally.
     */
    private void guanzhu( int i, BeanTopicList.DataBean listbean) {
        dialogLoad.show();
        String uCode=listbean.getUCode();
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
		        .add("tokenkey","")
                .add("FCode",uCode)
                .add("PCode",Ucode)
                .build();
        Request request = new Request.Builder()
                .url(path + pathguanzhu)
                .post(formBody)
                .build();
        final Call call = client.newCall(request);
        // enqueue runs asynchronously, and OkHttp calls both methods on a background thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialogLoad != null && dialogLoad.isShowing()){
                    dialogLoad.dismiss();
                }

            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (dialogLoad != null && dialogLoad.isShowing()){
                    dialogLoad.dismiss();
                }


                if (response.isSuccessful()) {

                    if (dialogLoad != null && dialogLoad.isShowing()){
                        dialogLoad.dismiss();
                    }

                    String  s = response.body().string();
                    BeanGuanzhu guanzhu = new Gson().fromJson(s, BeanGuanzhu.class);

                }

            }
        });

    }

    //设置图片大图
    private void setImg(int position ,int position1 ) {

        // Builds the preview list from the photos of the item at position. Each ImgName becomes
        // the origin URL of one ImageInfo, in photo order.
        photolist = new ArrayList<>();
        photolist.addAll(beanlist.get(position).getPhotolist());
        images = new ArrayList<>();
        for (int m = 0; m < photolist.size(); m++) {
            images.add(photolist.get(m).getImgName());
        }


        imageInfoList = new ArrayList<>();
        for (String originUrl : images) {
            imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(originUrl);
            imageInfoList.add(imageInfo);
        }
        LogUtils.i(position1+"   ---  "+imageInfoList.size());

        // Opens the preview at index position1 among those images, with zoom levels 1, 3 and 8 and
        // a 500 ms zoom transition. The close, drag and indicator options come from the style
        // fields above, and the item itself is passed with setData.
        ImagePreview.getInstance()
                .setContext(getActivity())
                .setIndex(position1)
                .setImageInfoList(imageInfoList)
                .setShowDownButton(true)
                .setLoadStrategy(ImagePreview.LoadStrategy.Default)
                .setScaleLevel(1, 3, 8)
                .setZoomTransitionDuration(500)
                .setEnableClickClose(enableClickClose)
                .setEnableDragClose(enableDragClose)
                .setShowCloseButton(showCloseButton)
                .setCloseIconResId(R.drawable.ic_action_close)
                .setShowDownButton(showDownButton)
                .setDownIconResId(R.drawable.icon_download_new)
                .setShowIndicator(showIndicator)
                .setData(beanlist.get(position ))
                .start();
    }
    /**
     * 时间戳转换成字符窜
     */
    public static String timet(String time) {
        // The pattern has two spaces between date and time and formats in the device's default
        // time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
          /*
           * 秒级别时间戳乘以1000变为毫秒级别时间
           */
        long lcc = Long.valueOf(time);
        // time must be a base-10 integer count of seconds. Long.valueOf and parseInt throw
        // NumberFormatException for anything else, and parseInt also throws for values beyond the
        // int range.
        int i = Integer.parseInt(time);
        // Multiplying by 1000L makes the product a long, so seconds become milliseconds without
        // int overflow. Worked example: "60" becomes Date(60000), one minute after the epoch.
        String times = simpleDateFormat.format(new Date(i * 1000L));

        return times;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

            // The isRegistered check keeps unregister from being called on a fragment that is not
            // registered.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }

    }
}
