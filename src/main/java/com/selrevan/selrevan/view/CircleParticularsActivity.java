/*
 * Shows one circle's detail page: the circle code comes from the launching intent and the user
 * code from shared preferences, and both are posted to the server for the circle's header data and
 * for pages of its topics. The circle response fills the header views and decides three things:
 * whether the post button shows, what the join button does (send a join request or open the group
 * chat), and which menu the more button opens. Topic paging keeps a cursor in `time`, built from
 * the last loaded topic's CreateDate. Pull-to-refresh clears that cursor and reloads, while
 * load-more requests the page after it. Topic clicks lead to image preview, like, follow, share or
 * the topic detail screen, and a successful join or exit posts an Event_CircleRefresh on EventBus.
 */
package com.selrevan.selrevan.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.BeanTopicList;
import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.Tab1Adapter;
import com.selrevan.selrevan.bean.BeanCircleExit;
import com.selrevan.selrevan.bean.BeanCircleJoin;
import com.selrevan.selrevan.bean.BeanCirclepar;
import com.selrevan.selrevan.bean.BeanGuanzhu;
import com.selrevan.selrevan.bean.BeanTopicZan;
import com.selrevan.selrevan.dialog.Dialog_Bottom_Home;
import com.selrevan.selrevan.dialog.Dialog_Bottom_web;
import com.selrevan.selrevan.event.Event_CircleRefresh;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.MsgTools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaaach.toprightmenu.MenuItem;
import com.zaaach.toprightmenu.TopRightMenu;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;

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

/**
 * Header clicks for more, back and post arrive in onClick below; join is also registered here at
 * first, but onClick has no case for its id, so a join tap does nothing until getCircleMsg
 * installs its own listener.
 */
public class CircleParticularsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView more;

    private SmartRefreshLayout smartRefreshLayout_pas;

    private ImageInfo imageInfo;

    private List<ImageInfo> imageInfoList;

    private ImageView icon, join;
    private TextView name;
    private ImageView back;
    private TextView photocount;
    private TextView count, peoplecount;
    /**
     * Latest circle data from getCircleMsg; null until the first successful response, and read
     * later by setDialog and by the group-chat listener on the join button.
     */
    private BeanCirclepar.DataBean circle;
    /**
     * Current user's code as stored in shared preferences, or the empty string when none is
     * stored; the like and follow paths open LoginActivity when it is empty.
     */
    private String Ucode;
    /**
     * Circle code taken from the "ccode" extra that start() puts in the intent; sent with every
     * circle and topic request.
     */
    private String ccode;

    /**
     * Display options handed to every TopRightMenu built in setDialog.
     */
    private boolean showIcon = true;
    private boolean dimBg = true;
    private boolean needAnim = true;
    /**
     * Base address; each request URL is this plus one of the endpoint suffixes below.
     */
    private String path = "https://api-dev.example";
    private String pathpar = "/api/getCircle";

    private String pathexit = "/api/deleteCircleMember";

    private String pathTopicList = "/api/getTopicList";

    private String pathzan = "/api/zan";

    private String pathguanzhu = "/api/attentionOption";

    private String pathjoin = "/api/joinCircle";

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper; runnables posted to it can touch views even when the network callback ran on another
     * thread.
     */
    private Handler handler = new Handler();
    private TextView put, mark;
    private RecyclerView rv;
    private Tab1Adapter adapter;

    /**
     * Prefix of the share link; setDialog appends ccode to it.
     */
    private String path_share = "https://api-dev.example/front/app_h5/circle_share/circle_h5.html?CCode=";
    /**
     * Raw CreateDate of the last topic on the most recent non-empty page, kept as the string the
     * server sent.
     */
    private String createDate = "";
    /**
     * Image preview options read by setImg; showDownButton is the one that decides the download
     * button, because it is applied after the earlier literal true.
     */
    boolean enableClickClose = true;
    boolean enableDragClose = true;
    boolean showIndicator = true;
    boolean showCloseButton = false;
    boolean showDownButton = false;
    /**
     * Paging cursor sent as CreateDate: empty means the first page, otherwise it holds
     * timet(createDate) of the last topic loaded so far.
     */
    private String time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_hot);
        setWindow();
        initView();
    }

    /**
     * Entry point for other screens; the "ccode" extra key must match the one initView reads.
     */
    public static void start(Context context, String Ccode) {
        Intent intent = new Intent(context, CircleParticularsActivity.class);
        intent.putExtra("ccode",Ccode);
        context.startActivity(intent);
    }

    /**
     * Reads the user and circle codes, binds the views, wires the listeners and fires the first
     * two requests; it must run after setContentView, or the findViewById calls return null.
     */
    private void initView() {
        Ucode = (String) SharedPreferencesUtils.getParam(CircleParticularsActivity.this, "Ucode", "");
        ccode = getIntent().getStringExtra("ccode");

        rv = findViewById(R.id.circlehot_rv);
        more = findViewById(R.id.circle_par_more);
        icon = findViewById(R.id.circle_par_icon);
        join = findViewById(R.id.circle_par_join);
        name = findViewById(R.id.circle_par_name);
        back = findViewById(R.id.jptj_back);
        peoplecount = findViewById(R.id.circle_par_peoplecount);
        count = findViewById(R.id.circle_par_count);

        photocount = findViewById(R.id.circle_par_photocount);
        put = findViewById(R.id.circle_pas_put);
        mark = findViewById(R.id.circle_par_mark);
        smartRefreshLayout_pas = findViewById(R.id.smart_circle_pas);

        smartRefreshLayout_pas.setOnRefreshListener(refreshListener);
        smartRefreshLayout_pas.setEnableLoadmore(true);
        smartRefreshLayout_pas.setOnLoadmoreListener(loadmoreListener);
        more.setOnClickListener(this);
        back.setOnClickListener(this);
        join.setOnClickListener(this);
        put.setOnClickListener(this);
        // This layout manager never scrolls vertically and nested scrolling is off below, so the
        // RecyclerView does not scroll by itself and scrolling is left to the enclosing views.
        rv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv.setNestedScrollingEnabled(false);


        // First load: header data, plus the first topic page through getCircleList1 while `time`
        // is still empty. Clearing isRefresh here means the onStart that follows onCreate does not
        // start a second refresh.
        getCircleMsg(ccode);
        getCircleList1(1);
        isRefresh = false;

    }

    /**
     * Static, so it is shared across instances and any code can set it; the next onStart of this
     * screen consumes it.
     */
    public static boolean isRefresh = false;

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared before autoRefresh, so one request to refresh causes exactly one
        // refresh.
        if (isRefresh){
            isRefresh = false;
            smartRefreshLayout_pas.autoRefresh();
        }
    }

    //获取圈子的信息
    private void getCircleMsg(String ccode) {
        OkHttpUtils.post().url(path + pathpar)
                .addParams("UCode", Ucode)
                .addParams("CCode", ccode)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.getInstance()._short(CircleParticularsActivity.this, e.toString());
            }

            @Override
            public void onResponse(String s, int id) {
                try {
                    Gson gson = new Gson();
                    LogUtils.i(s);
                    BeanCirclepar par = gson.fromJson(s, BeanCirclepar.class);
                    // The field is replaced even when the response has no data; a null `circle`
                    // leaves the views unchanged and makes setDialog show no menu.
                    circle = par.getData();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Exists "0" hides the post button and turns join into a join request.
                            // Any other value shows the post button, but only "1" switches join to
                            // the chat icon and listener; other values leave the previous join
                            // listener in place.
                            if (circle != null && circle.getExists() != null) {
                                if (circle.getExists().equals("0")) {
                                    put.setVisibility(View.GONE);
                                } else {
                                    put.setVisibility(View.VISIBLE);
                                }
                                name.setText(circle.getCName());
                                peoplecount.setText(circle.getMemberCount());
                                photocount.setText(circle.getPicCount());
                                count.setText(circle.getHotPoint());
                                mark.setText(circle.getIntroduction());
                                Glide.with(CircleParticularsActivity.this).load(circle.getICoin()).into(icon);

                                if (circle.getExists().equals("0")) {
                                    join.setImageResource(R.mipmap.tuiguang1);
                                    // Replaces the activity-level listener that initView set on
                                    // join, so later taps go here instead of onClick.
                                    join.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            joinCircle();
                                        }
                                    });
                                } else if (circle.getExists().equals("1")) {
                                    join.setImageResource(R.mipmap.master_lt);

                                    //打开圈子群聊
                                    join.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The circle code is used as the group id and the
                                            // circle name as the chat title.
                                            RongIM.getInstance().startGroupChat(CircleParticularsActivity.this, circle.getCCode(), circle.getCName());
                                        }
                                    });
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // A parse failure is logged with its full stack trace and leaves the UI
                    // unchanged; the same pattern is used by every JSON callback in this class.
                    e.printStackTrace();
                    StringWriter writer = new StringWriter();
                    e.printStackTrace(new PrintWriter(writer, true));
                    Log.e("这是json错误信息", writer.toString());
                }
            }
        });
    }

    /**
     * Used by refresh (pull 1) and load-more (pull 0). It sends the current cursor with page size
     * 10 and IsRecommend 0, hands the page to the adapter with the flag true for refresh and false
     * for load-more, and moves the cursor forward only when the page is not empty.
     */
    private void getCircleList(final int pull) {
        // Each request shows the shared loading dialog, and both callbacks dismiss it, so a
        // finished request never leaves it on screen.
        APP.mApp.showDialog(this);
        OkHttpUtils.post().url(path + pathTopicList)
                .addParams("CurrentUCode", Ucode)
                .addParams("CreateDate", time)
                .addParams("PageSize", "10")
                .addParams("IsRecommend", "0")
                .addParams("CCode", ccode)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                APP.mApp.dismissDialog();
            }

            @Override
            public void onResponse(String s, int id) {
                APP.mApp.dismissDialog();
                try {
                    Gson gson = new Gson();
                    LogUtils.i(s);
                    BeanTopicList list = gson.fromJson(s, BeanTopicList.class);
                    // An adapter may not exist yet if the first load returned no topics; in that
                    // case an empty one is created and attached before the data is set.
                    if (adapter == null) {
                        adapter = new Tab1Adapter(CircleParticularsActivity.this, new ArrayList<BeanTopicList.DataBean>(), 1);
                        adapter.setOnItemClicklistener(listener);
                        rv.setAdapter(adapter);
                    }
                    // A null data list throws here, and the catch below handles it, so the adapter
                    // keeps its old contents.
                    if (list.getData().size() > 0) {
                        // Example: for a page of 10 topics, the 10th topic's CreateDate becomes
                        // createDate, and its formatted form becomes the CreateDate parameter of
                        // the next request.
                        createDate = list.getData().get(list.getData().size() - 1).getCreateDate();
                        time = timet(createDate);
                    }
                    if (pull == 0) {
                        adapter.setData(list.getData(), false);
                    } else if (pull == 1) {
                        adapter.setData(list.getData(), true);
                    }
                    adapter.notifyDataSetChanged();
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
     * Initial page load: when the response holds topics, it moves the cursor forward and attaches
     * a fresh adapter backed by that list. A null or empty first page leaves the RecyclerView
     * without an adapter until getCircleList creates one.
     */
    private void getCircleList1(final int pull) {
        APP.mApp.showDialog(this);
        OkHttpUtils.post().url(path + pathTopicList)
                .addParams("CurrentUCode", Ucode)
                .addParams("CreateDate", time)
                .addParams("PageSize", "10")
                .addParams("IsRecommend", "0")
                .addParams("CCode", ccode)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                APP.mApp.dismissDialog();
            }

            @Override
            public void onResponse(String s, int id) {
                APP.mApp.dismissDialog();
                try {
                    Gson gson = new Gson();
                    LogUtils.i(s);
                    BeanTopicList list = gson.fromJson(s, BeanTopicList.class);
                    if (list.getData() != null && list.getData().size() > 0) {
                        createDate = list.getData().get(list.getData().size() - 1).getCreateDate();
                        time = timet(createDate);
                        adapter = new Tab1Adapter(CircleParticularsActivity.this, list.getData(), 1);
                        adapter.setOnItemClicklistener(listener);
                        rv.setAdapter(adapter);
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

    //加入圈子
    private void joinCircle() {
        APP.mApp.showDialog(this);
        OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("CCode", ccode)
                .add("UCodes", Ucode)
                .build();
        Request request = new Request.Builder()
                .url(path + pathjoin)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                APP.mApp.dismissDialog();
                ToastUtil.getInstance()._short(CircleParticularsActivity.this, e.toString());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                APP.mApp.dismissDialog();
                if (response.isSuccessful()) {
                    //回调的方法执行在子线程。
                    String string = response.body().string();
                    final BeanCircleJoin joimcircle = new Gson().fromJson(string, BeanCircleJoin.class);
                    // Only code 200 counts as joined; any other code produces no toast and no
                    // visible change.
                    if (joimcircle.getCode() == 200) {
                        // Refetching the circle updates Exists, shows the post button and swaps
                        // the join listener to the group chat. The icon set just below shows the
                        // new state before that response arrives. The event asks other listeners
                        // to refresh their circle data.
                        getCircleMsg(ccode);
                        EventBus.getDefault().post(new Event_CircleRefresh(0));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                join.setImageResource(R.mipmap.master_lt);
                                ToastUtil.getInstance()._short(CircleParticularsActivity.this, joimcircle.getMsg());
                            }
                        });
                    }
                } else {
                    // On success, reading the body with string() consumes and closes it, so only
                    // the failure path closes the response explicitly.
                    response.close();
                }
            }
        });
    }

    /**
     * Clearing the cursor makes getCircleList ask for the first page. The refresh indicator is
     * finished right away instead of when the responses arrive.
     */
    OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            time = "";
            getCircleMsg(ccode);
            getCircleList(1);
            smartRefreshLayout_pas.finishRefresh();
        }
    };

    /**
     * Requests the page after the current cursor; the load-more indicator is likewise finished as
     * soon as the request is sent.
     */
    OnLoadmoreListener loadmoreListener = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getCircleList(0);
                    smartRefreshLayout_pas.finishLoadmore();
                }
            });
        }
    };

    /**
     * Routes clicks inside a topic row by view id. An id item_tab<N>_img<K> opens the preview at
     * photo index K-1 (for example item_tab7_img3 gives index 2), like and follow need a logged-in
     * user, share opens a bottom dialog, and any other id opens the topic detail screen.
     */
    private Tab1Adapter.OnitemClickListener listener = new Tab1Adapter.OnitemClickListener() {
        @Override
        public void onItemclick(View view, int position, BeanTopicList.DataBean bean) {
            Intent intent;
            switch (view.getId()) {
                case R.id.item_tab1_img:
                    setImg(bean, 0);
                    break;
                case R.id.item_tab2_img1:
                    setImg(bean, 0);
                    break;
                case R.id.item_tab2_img2:
                    setImg(bean, 1);
                    break;
                case R.id.item_tab3_img1:
                    setImg(bean, 0);
                    break;
                case R.id.item_tab3_img2:
                    setImg(bean, 1);
                    break;
                case R.id.item_tab3_img3:
                    setImg(bean, 2);
                    break;
                case R.id.item_tab4_img1:
                    setImg(bean, 0);
                    break;
                case R.id.item_tab4_img2:
                    setImg(bean, 1);
                    break;
                case R.id.item_tab4_img3:
                    setImg(bean, 2);
                    break;
                case R.id.item_tab4_img4:
                    setImg(bean, 3);
                    break;
                case R.id.item_tab5_img1:
                    setImg(bean, 0);
                    break;
                case R.id.item_tab5_img2:
                    setImg(bean, 1);
                    break;
                case R.id.item_tab5_img3:
                    setImg(bean, 2);
                    break;
                case R.id.item_tab5_img4:
                    setImg(bean, 3);
                    break;
                case R.id.item_tab5_img5:
                    setImg(bean, 4);
                    break;
                case R.id.item_tab6_img1:
                    setImg(bean, 0);
                    break;
                case R.id.item_tab6_img2:
                    setImg(bean, 1);
                    break;
                case R.id.item_tab6_img3:
                    setImg(bean, 2);
                    break;
                case R.id.item_tab6_img4:
                    setImg(bean, 3);
                    break;
                case R.id.item_tab6_img5:
                    setImg(bean, 4);
                    break;
                case R.id.item_tab6_img6:
                    setImg(bean, 5);
                    break;
                case R.id.item_tab7_img1:
                    setImg(bean, 0);
                    break;
                case R.id.item_tab7_img2:
                    setImg(bean, 1);
                    break;
                case R.id.item_tab7_img3:
                    setImg(bean, 2);
                    break;
                case R.id.item_tab7_img4:
                    setImg(bean, 3);
                    break;
                case R.id.item_tab7_img5:
                    setImg(bean, 4);
                    break;
                case R.id.item_tab7_img6:
                    setImg(bean, 5);
                    break;
                case R.id.item_tab7_img7:
                    setImg(bean, 6);
                    break;
                case R.id.item_tab8_img1:
                    setImg(bean, 0);
                    break;
                case R.id.item_tab8_img2:
                    setImg(bean, 1);
                    break;
                case R.id.item_tab8_img3:
                    setImg(bean, 2);
                    break;
                case R.id.item_tab8_img4:
                    setImg(bean, 3);
                    break;
                case R.id.item_tab8_img5:
                    setImg(bean, 4);
                    break;
                case R.id.item_tab8_img6:
                    setImg(bean, 5);
                    break;
                case R.id.item_tab8_img7:
                    setImg(bean, 6);
                    break;
                case R.id.item_tab8_img8:
                    setImg(bean, 7);
                    break;
                case R.id.item_tab9_img1:
                    setImg(bean, 0);
                    break;
                case R.id.item_tab9_img2:
                    setImg(bean, 1);
                    break;
                case R.id.item_tab9_img3:
                    setImg(bean, 2);
                    break;
                case R.id.item_tab9_img4:
                    setImg(bean, 3);
                    break;
                case R.id.item_tab9_img5:
                    setImg(bean, 4);
                    break;
                case R.id.item_tab9_img6:
                    setImg(bean, 5);
                    break;
                case R.id.item_tab9_img7:
                    setImg(bean, 6);
                    break;
                case R.id.item_tab9_img8:
                    setImg(bean, 7);
                    break;
                case R.id.item_tab9_img9:
                    setImg(bean, 8);
                    break;
                case R.id.item_tab10_img1:
                    setImg(bean, 0);
                    break;
                case R.id.item_tab10_img2:
                    setImg(bean, 1);
                    break;
                case R.id.item_tab10_img3:
                    setImg(bean, 2);
                    break;
                case R.id.item_tab10_img4:
                    setImg(bean, 3);
                    break;
                case R.id.item_tab10_img5:
                    setImg(bean, 4);
                    break;
                case R.id.item_tab10_img6:
                    setImg(bean, 5);
                    break;
                case R.id.item_tab10_img7:
                    setImg(bean, 6);
                    break;
                case R.id.item_tab10_img8:
                    setImg(bean, 7);
                    break;
                case R.id.item_tab10_img9:
                    setImg(bean, 8);
                    break;
                case R.id.item_tab10_img10:
                    setImg(bean, 9);
                    break;
                //点赞
                case R.id.topicdz1:
                    // An empty user code means nobody is logged in, so the login screen opens
                    // instead of sending the like.
                    if (Ucode.equals("") || Ucode == null) {
                        startActivity(new Intent(CircleParticularsActivity.this, LoginActivity.class));
                    } else {
                        dianzan(position, bean);
                    }
                    break;
                //分享
                case R.id.homefoot_share:
                    // Share uses the tapped topic as the dialog's data; no login check is made.
                    new Dialog_Bottom_Home(CircleParticularsActivity.this, bean).show();
                    break;
                //关注
                case R.id.tapiclgz:
                    if (Ucode.equals("") || Ucode == null) {
                        startActivity(new Intent(CircleParticularsActivity.this, LoginActivity.class));
                    } else {
                        guanzhu(position, bean);
                    }
                    break;
                default:
                    // Any view id not listed above, for example the row itself, opens
                    // ParticularsActivity with the topic under the "topiclist" extra.
                    intent = new Intent(CircleParticularsActivity.this, ParticularsActivity.class);
                    intent.putExtra("topiclist", bean);
                    Log.e("这是bean", bean.toString());
                    Log.e("这是position", position + "");
                    startActivity(intent);
                    break;
            }
        }
    };

    //点赞
    private void dianzan(int position, BeanTopicList.DataBean bean) {
        OkHttpUtils.post().url(path + pathzan)
                .addParams("UCode", Ucode)
                .addParams("FCode", bean.getTCode())
                .addParams("TUCode", bean.getPhotolist().get(0).getPCode())
                .addParams("GType", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String s, int id) {
                try {
                    BeanTopicZan zan = new Gson().fromJson(s, BeanTopicZan.class);
                    // Here the response code is compared as a string, unlike the integer codes of
                    // the join and exit responses; on success the toast shows the count the server
                    // returns.
                    if (zan.getCode().equals("200")) {
                        MsgTools.toast(CircleParticularsActivity.this, "点赞成功 +" + zan.getData().getCount(), "");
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

    //关注
    private void guanzhu(int position, BeanTopicList.DataBean bean) {
        String u = bean.getUCode();

        OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("tokenkey", "")
                .add("FCode", u)
                .add("PCode", Ucode)
                .build();
        Request request = new Request.Builder()
                .url(path + pathguanzhu)
                .post(body)
                .build();
        // A failed call or a non-success response gives the user no feedback; a successful body is
        // logged and parsed, and nothing on screen changes.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    //回调的方法执行在子线程。
                    String string = response.body().string();
                    Log.e("这是string", string);
                    BeanGuanzhu guanzhu = new Gson().fromJson(string, BeanGuanzhu.class);
                    guanzhu.getMsg().equals("200");
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * Photo URLs of the topic most recently opened in the preview; rebuilt from scratch on each
     * setImg call.
     */
    List<String> images;

    /**
     * Builds one ImageInfo per photo, with the photo's ImgName as the origin URL and in photolist
     * order, so `index` points at the tapped slot. Example: a tap on the third image of a row with
     * five photos passes index 2 and opens the preview on the third URL. The index must be less
     * than the number of photos.
     */
    private void setImg(BeanTopicList.DataBean bean, int index) {
        images = new ArrayList<>();
        for (int j = 0; j < bean.getPhotolist().size(); j++) {
            images.add(bean.getPhotolist().get(j).getImgName());
        }
        imageInfoList = new ArrayList<>();
        for (String url : images) {
            imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(url);
            imageInfoList.add(imageInfo);
        }
        // setShowDownButton is called twice in this chain; the later call with the showDownButton
        // field is the one in effect. The scale levels are the minimum, medium and maximum zoom.
        ImagePreview.getInstance()
                // 上下文
                .setContext(this)

                // 设置从第几张开始看；
                .setIndex(index)

                // 设置数据集合
                .setImageInfoList(imageInfoList)

                .setShowDownButton(true)

                // 加载策略；
                .setLoadStrategy(ImagePreview.LoadStrategy.Default)

                // 设置缩放级别
                .setScaleLevel(1, 3, 8)

                // 设置缩放时长
                .setZoomTransitionDuration(500)

                // 设置是否启用点击图片关闭
                .setEnableClickClose(enableClickClose)

                // 是否启用上拉/下拉关闭
                .setEnableDragClose(enableDragClose)

                // 设置是否显示关闭按钮
                .setShowCloseButton(showCloseButton)

                // 设置关闭按钮图标
                .setCloseIconResId(R.drawable.ic_action_close)

                // 设置是否显示下载按钮
                .setShowDownButton(showDownButton)

                // 设置下载按钮图标
                .setDownIconResId(R.drawable.icon_download_new)

                .setShowIndicator(showIndicator)

                .setData(bean)

                // 开启预览
                .start();
    }

    //退出圈子
    private void Circledel(String ccode, String currentUCode) {
        OkHttpUtils.post()
                .url(path + pathexit)
                .addParams("UCode", Ucode)
                .addParams("CCode", ccode)
                .addParams("CurrentUCode", currentUCode)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String s, int id) {
                try {
                    BeanCircleExit exit = new Gson().fromJson(s, BeanCircleExit.class);
                    ToastUtil.getInstance()._short(CircleParticularsActivity.this, exit.getMsg());
                    if (exit.getCode() == 200) {
                        EventBus.getDefault().post(new Event_CircleRefresh(0));
                        finish();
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

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.circle_par_more:
                setDialog();
                break;
            case R.id.jptj_back:
                finish();
                break;
            case R.id.circle_pas_put:
                // The post button is visible only when Exists is not "0", so only then can this
                // branch open SendPictureActivity with the circle code.
                intent = new Intent(this, SendPictureActivity.class);
                intent.putExtra("ccode", ccode);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows no menu until `circle` and its creator code are known. The creator gets share, member
     * management and settings; a member who is not the creator (Exists "1") gets share, members
     * and exit; anyone else gets share and members only, in a shorter menu of height 320 instead
     * of 460. Click positions follow the order in which the items were added.
     */
    private void setDialog() {
        TopRightMenu topRightMenu = new TopRightMenu(this);
        List<MenuItem> menuItems = new ArrayList<>();
        if (circle != null && circle.getCreateUCode() != null) {
            //圈子管理
            if (circle != null && circle.getCreateUCode().equals(Ucode)) {
                menuItems.add(new MenuItem(R.mipmap.fenxiangqz, "分享圈子"));
                menuItems.add(new MenuItem(R.mipmap.chengyuanqz, "成员管理"));
                menuItems.add(new MenuItem(R.mipmap.exitqz, "设置圈子"));

                topRightMenu
                        .setHeight(460)
                        .setWidth(350)
                        .showIcon(showIcon)     //显示菜单图标
                        .dimBackground(dimBg)           //背景变暗
                        .needAnimationStyle(needAnim)   //显示动画
                        .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                        .addMenuList(menuItems)
                        .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                            @Override
                            public void onMenuItemClick(int position) {
                                //点击菜单item回调
                                if (position == 0) {
                                    // The share link is path_share followed by the circle code,
                                    // and the invitation text uses the name currently shown in the
                                    // header.
                                    new Dialog_Bottom_web(mContext, path_share + ccode, "我想邀请你加入" + name.getText().toString()).show();
                                } else if (position == 1) {
                                    Intent intent = new Intent(CircleParticularsActivity.this, CirclememberActivity.class);
                                    // Member and settings screens read the circle code under the
                                    // key "Ccode", not "ccode".
                                    intent.putExtra("Ccode", circle.getCCode());
                                    startActivity(intent);
                                } else if (position == 2) {
                                    Intent intent = new Intent(CircleParticularsActivity.this, SetCircleActivity.class);
                                    intent.putExtra("Cname", circle.getCName());
                                    intent.putExtra("Cicon", circle.getICoin());
                                    intent.putExtra("Ccode", circle.getCCode());
                                    intent.putExtra("Cms", circle.getIntroduction());
                                    startActivity(intent);

                                }

                            }
                        })
                        .showAsDropDown(more, -225, 0);
            } else if (!circle.getCreateUCode().equals(Ucode) && circle.getExists().equals("1")) {
                menuItems.add(new MenuItem(R.mipmap.fenxiangqz, "分享圈子"));
                menuItems.add(new MenuItem(R.mipmap.chengyuanqz, "圈子成员"));
                menuItems.add(new MenuItem(R.mipmap.exitqz, "退出圈子"));

                topRightMenu
                        .setHeight(460)
                        .setWidth(350)
                        .showIcon(showIcon)     //显示菜单图标
                        .dimBackground(dimBg)           //背景变暗
                        .needAnimationStyle(needAnim)   //显示动画
                        .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                        .addMenuList(menuItems)
                        .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                            @Override
                            public void onMenuItemClick(int position) {
                                //点击菜单item回调
                                if (position == 0) {
                                    new Dialog_Bottom_web(mContext, path_share + ccode, "我想邀请你加入" + name.getText().toString()).show();
                                } else if (position == 1) {
                                    Intent intent = new Intent(CircleParticularsActivity.this, CirclememberActivity.class);
                                    intent.putExtra("Ccode", circle.getCCode());
                                    startActivity(intent);
                                } else if (position == 2) {
                                    // Exits the circle for the current user; on success the screen
                                    // closes.
                                    Circledel(ccode, Ucode);
                                }
                            }
                        })
                        .showAsDropDown(more, -225, 0);
            } else {
                menuItems.add(new MenuItem(R.mipmap.fenxiangqz, "分享圈子"));
                menuItems.add(new MenuItem(R.mipmap.chengyuanqz, "圈子成员"));

                topRightMenu
                        .setHeight(320)
                        .setWidth(350)
                        .showIcon(showIcon)     //显示菜单图标
                        .dimBackground(dimBg)           //背景变暗
                        .needAnimationStyle(needAnim)   //显示动画
                        .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                        .addMenuList(menuItems)
                        .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                            @Override
                            public void onMenuItemClick(int position) {
                                //点击菜单item回调
                                if (position == 0) {
                                    new Dialog_Bottom_web(mContext, path_share + ccode, "我想邀请你加入" + name.getText().toString()).show();
                                }else if (position == 1) {
                                    Intent intent = new Intent(CircleParticularsActivity.this, CirclememberActivity.class);
                                    intent.putExtra("Ccode", circle.getCCode());
                                    startActivity(intent);
                                }
                            }
                        })
                        .showAsDropDown(more, -225, 0);
            }
        }
    }

    @Override
    protected View setBodyView() {
        return null;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void requestTask() {

    }

    /**
     * On Lollipop and later, content is laid out under a transparent status bar and
     * light-status-bar icons are requested. Older versions get fullscreen-stable layout flags
     * instead. Both branches hide the support action bar, so the theme must supply one, or
     * getSupportActionBar returns null.
     */
    private void setWindow() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
        }
        getSupportActionBar().hide();
    }

    /**
     * Expects epoch seconds as a decimal string, multiplies them by 1000 to get milliseconds, and
     * formats the result in the default time zone; the pattern has two spaces between date and
     * time. Example: "90" becomes 90000 ms. Non-numeric input, or a value beyond the int range,
     * throws NumberFormatException, which the list callbacks' catch handles.
     */
    public String timet(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        String times = time;
        Long times2 = Long.valueOf(times);
        return format.format(new Date(Integer.parseInt(time) * 1000L));
    }
}
