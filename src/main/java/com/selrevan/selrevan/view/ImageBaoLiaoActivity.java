/*
 * Shows a paged feed of topics with TId 4001 in a pull-to-refresh list and routes taps inside each
 * row to the matching action. initData posts a request for a page of 10 rows, appends the parsed
 * rows to the shared list and stores the last row's CreateDate, formatted by timet, as the cursor
 * for the next load-more. Pull-to-refresh clears the list and requests again with an empty date.
 * Taps on image views open a full-screen preview at the tapped index; other taps post a like, a
 * follow or a delete, or open another screen, and like and follow send users with no stored Ucode
 * to login instead. initView must run before initData, because the request reads Ucode and shows
 * the load dialog that initView sets up.
 */
package com.selrevan.selrevan.view;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.BeanTopicList;
import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.tool.GsonTools;
import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.Tab1Adapter;
import com.selrevan.selrevan.bean.BeanGuanzhu;
import com.selrevan.selrevan.bean.BeanTopicZan;
import com.selrevan.selrevan.customview.TitleLayout;
import com.selrevan.selrevan.dialog.Dialog_Bottom_Home;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.MsgTools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the feed rows, the paging cursor and the user code that every request method reads, so the
 * request methods and the adapter all work on the same state.
 */
public class ImageBaoLiaoActivity extends BaseActivity {
    /**
     * Rows shown by the adapter. initData appends to it, refresh empties it, and it is indexed by
     * the positions the adapter reports in clicks, so a position only points at the intended row
     * while this list and the adapter agree.
     */
    private List<BeanTopicList.DataBean> list = new ArrayList<>();
    private Tab1Adapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private TitleLayout titleLayout;
    /**
     * Last parsed page response, replaced by each initData response.
     */
    private BeanTopicList topicList;
    private DialogLoad dialogLoad;
    /**
     * Paging cursor. It starts empty, and after each non-empty page it holds that page's last
     * CreateDate as formatted by timet, which load-more sends back as CreateDate. An empty page
     * leaves it unchanged.
     */
    private String time = "";
    /**
     * Current user's code, read from SharedPreferences in initView with an empty default. The like
     * and follow branches treat empty or null as logged out.
     */
    private String Ucode;
    /**
     * Base URL that delTopic, dianzan and guanzhu prepend to their endpoint paths; initData builds
     * its own full URL instead.
     */
    private String path = "https://api-dev.example";
    private String pathzan = "/api/zan";

    private String pathguanzhu = "/api/attentionOption";
    /**
     * Created while the activity is built on the main thread, so runnables posted to it run on the
     * main looper; dianzan uses it for its success toast.
     */
    private Handler handler = new Handler();

    /**
     * images, photolist, imageInfoList and imageInfo are scratch state that each setImg call
     * rebuilds from scratch.
     */
    List<String> images;
    private List<BeanTopicList.DataBean.PhotolistBean> photolist;
    private List<ImageInfo> imageInfoList;
    private ImageInfo imageInfo;

    /**
     * Order matters: the layout must be set before setWindow and initView touch the window and its
     * views, and initView must create dialogLoad and read Ucode before initData uses both. The
     * first page is requested with the empty cursor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joke);
        setWindow();
        initView();
        initData(time, 0);
    }

    /**
     * Posts the user code, the given time as CreateDate, a page size of 10 and TId 4001. The rows
     * are appended rather than replacing the list, so refresh must clear the list first. The
     * parameter time shadows the field: the request sends the argument, and the response writes
     * the field through the qualified name.
     */
    private void initData(String time, final int type) {
        dialogLoad.show();
        OkHttpUtils.post().url("https://api-dev.example/api/getTopicList")
                .addParams("CurrentUCode", Ucode)
                .addParams("CreateDate", time) //获取时间
                .addParams("PageSize", "10")//获取条数
                .addParams("TId", "4001")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The dialog is dismissed on both error and response, so the one shown at
                        // the start of initData never stays open.
                        dialogLoad.dismiss();
                        ToastUtil.getInstance()._short(ImageBaoLiaoActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialogLoad.dismiss();
                        // Any exception here, including a null topicList or a CreateDate that
                        // timet cannot parse, is only logged with its stack trace, and the steps
                        // after the failing one are skipped.
                        try {
                            topicList = GsonTools.getObj(response, BeanTopicList.class);

                            if (topicList.getData() != null) {
                                list.addAll(topicList.getData());
                            }

                            // The cursor comes from the last row of this page, not of the whole
                            // list. A last CreateDate of "1000" becomes 1,000,000 ms after the
                            // epoch, which formats in UTC as 1970-01-01  00:16:40, and load-more
                            // sends that string back.
                            if (topicList.getData() != null && topicList.getData().size() > 0) {
                                ImageBaoLiaoActivity.this.time = timet(topicList.getData().get(topicList.getData().size() - 1).getCreateDate());
                            }
                            // A full-data notify is used because rows were appended to the list in
                            // place.
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The stack trace is copied into a string so that the whole trace
                            // lands in a single Log.e entry.
                            StringWriter sw = new StringWriter();
                            PrintWriter pw = new PrintWriter(sw, true);
                            e.printStackTrace(pw);
                            Log.e("这是json错误信息", sw.toString());
                        }
                    }
                });
    }

    /**
     * Posts the topic's TCode with the current Ucode. Only a response whose code is the string
     * "200" shows the toast and removes the row, at the position captured when delete was tapped;
     * other codes show nothing. A null code throws inside the try and is only logged.
     */
    private void delTopic(int position, BeanTopicList.DataBean dataBean) {
        OkHttpUtils.post().url(path + "/api/delTopic")
                .addParams("TCode", dataBean.getTCode())
                .addParams("UCode", Ucode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.getInstance()._short(ImageBaoLiaoActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            BeanGuanzhu guanzhu = new Gson().fromJson(response, BeanGuanzhu.class);
                            if (guanzhu.getCode().equals("200")) {
                                ToastUtil.getInstance()._short(ImageBaoLiaoActivity.this, "删除成功");
                                // The position was recorded when the row was tapped. If the list
                                // is refreshed or changed while the request is pending, it can
                                // refer to a different row.
                                adapter.removeData(position);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            StringWriter sw = new StringWriter();
                            PrintWriter pw = new PrintWriter(sw, true);
                            e.printStackTrace(pw);
                            Log.e("这是json错误信息", sw.toString());
                        }
                    }
                });
    }

    /**
     * Asks for confirmation before deleting. Only the positive button sends the delete; the
     * negative one just closes the dialog. The anonymous listener captures position and dataBean,
     * so both must stay effectively final.
     */
    private void dialogDelTheme(int position, BeanTopicList.DataBean dataBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("删除不可撤销");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                delTopic(position, dataBean);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Wires the list, adapter, refresh callbacks and title bar, creates the load dialog and reads
     * Ucode. All of this must exist before initData runs, because the request and its callbacks
     * use dialogLoad, Ucode and adapter.
     */
    private void initView() {
        smartRefreshLayout = findViewById(R.id.joke_smart);
        recyclerView = findViewById(R.id.recycler_joke);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Tab1Adapter(this, list, 0);
        adapter.setFrom(2);
        adapter.setOnItemClicklistener(listener);
        recyclerView.setAdapter(adapter);

        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setOnRefreshListener(refreshListener);
        smartRefreshLayout.setOnLoadmoreListener(loadmoreListener);
        titleLayout = findViewById(R.id.joke_title_layout);
        titleLayout.setRightTitle();
        dialogLoad = new DialogLoad(this, R.style.dialog);
        // The cast assumes the stored value is a String. The default "" is what the like and
        // follow checks treat as no user.
        Ucode = (String) SharedPreferencesUtils.getParam(this, "Ucode", "");
        titleLayout.setTitle("图爆料");
        // The right title button opens SendPictureActivity for the same TId 4001 and finishes this
        // activity, so this screen is not kept behind the new one.
        titleLayout.setRightListener(new TitleLayout.RightTextViewClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ImageBaoLiaoActivity.this, SendPictureActivity.class);
                intent.putExtra("TId", "4001");
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Empties the list and redraws it before requesting with an empty CreateDate instead of the
     * cursor; the new page's last row then replaces the cursor. finishRefresh runs as soon as the
     * request is queued, so the refresh header closes before data arrives, and the load dialog
     * covers the wait.
     */
    OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {

            list.clear();
            adapter.notifyDataSetChanged();
            initData("", 0);
            smartRefreshLayout.finishRefresh();
        }
    };
    /**
     * Sends the stored cursor so the next page is appended below the current rows. finishLoadmore
     * is also called without waiting for the response.
     */
    OnLoadmoreListener loadmoreListener = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            initData(time, 1);
            smartRefreshLayout.finishLoadmore();
        }
    };

    /**
     * Treats the string as seconds since the epoch, multiplies by 1000 for milliseconds and
     * formats the result in the default time zone, with two spaces between date and time.
     * Long.valueOf throws NumberFormatException first for non-numeric input, and Integer.parseInt
     * throws for values outside the int range. a * 1000L is computed as a long, so 2147483647
     * gives 2,147,483,647,000 ms without overflow, and "86400" formats in UTC as 1970-01-02
     * 00:00:00.
     */
    public static String timet(String timeStamp) {
        String date = null;
        Long.valueOf(timeStamp).longValue();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        int a = Integer.parseInt(timeStamp);
        date = format.format(new Date(a * 1000L));
        return date;
    }

    /**
     * Lets the layout draw under the status bar. From Lollipop on, it also requests
     * light-status-bar icons and makes the bar transparent; older versions get a fullscreen layout
     * with stable insets. Hiding the support action bar leaves TitleLayout as the only title, and
     * it requires a theme that has an action bar, since getSupportActionBar returns null
     * otherwise.
     */
    @SuppressLint("NewApi")
    private void setWindow() {
        View view = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            view.setSystemUiVisibility(option);
        }
        getSupportActionBar().hide();
    }


    /**
     * Dispatches on the id of the view tapped inside a row. item_tab1_img and each item_tabN_imgK
     * open the preview at index K-1, so every img1 opens at 0 and item_tab10_img10 at 9. Other ids
     * act on the row's dataBean, and ids not listed reach default.
     */
    private Tab1Adapter.OnitemClickListener listener = new Tab1Adapter.OnitemClickListener() {
        @Override
        public void onItemclick(View view, int positon, BeanTopicList.DataBean dataBean) {

            switch (view.getId()) {
                case R.id.item_tab1_img:
                    setImg(positon, 0);
                    break;
                case R.id.item_tab2_img1:
                    setImg(positon, 0);
                    break;
                case R.id.item_tab2_img2:
                    setImg(positon, 1);
                    break;
                case R.id.item_tab3_img1:
                    setImg(positon, 0);
                    break;
                case R.id.item_tab3_img2:
                    setImg(positon, 1);
                    break;
                case R.id.item_tab3_img3:
                    setImg(positon, 2);
                    break;
                case R.id.item_tab4_img1:
                    setImg(positon, 0);
                    break;
                case R.id.item_tab4_img2:
                    setImg(positon, 1);
                    break;
                case R.id.item_tab4_img3:
                    setImg(positon, 2);
                    break;
                case R.id.item_tab4_img4:
                    setImg(positon, 3);
                    break;
                case R.id.item_tab5_img1:
                    setImg(positon, 0);
                    break;
                case R.id.item_tab5_img2:
                    setImg(positon, 1);
                    break;
                case R.id.item_tab5_img3:
                    setImg(positon, 2);
                    break;
                case R.id.item_tab5_img4:
                    setImg(positon, 3);
                    break;
                case R.id.item_tab5_img5:
                    setImg(positon, 4);
                    break;
                case R.id.item_tab6_img1:
                    setImg(positon, 0);
                    break;
                case R.id.item_tab6_img2:
                    setImg(positon, 1);
                    break;
                case R.id.item_tab6_img3:
                    setImg(positon, 2);
                    break;
                case R.id.item_tab6_img4:
                    setImg(positon, 3);
                    break;
                case R.id.item_tab6_img5:
                    setImg(positon, 4);
                    break;
                case R.id.item_tab6_img6:
                    setImg(positon, 5);
                    break;
                case R.id.item_tab7_img1:
                    setImg(positon, 0);
                    break;
                case R.id.item_tab7_img2:
                    setImg(positon, 1);
                    break;
                case R.id.item_tab7_img3:
                    setImg(positon, 2);
                    break;
                case R.id.item_tab7_img4:
                    setImg(positon, 3);
                    break;
                case R.id.item_tab7_img5:
                    setImg(positon, 4);
                    break;
                case R.id.item_tab7_img6:
                    setImg(positon, 5);
                    break;
                case R.id.item_tab7_img7:
                    setImg(positon, 6);
                    break;
                case R.id.item_tab8_img1:
                    setImg(positon, 0);
                    break;
                case R.id.item_tab8_img2:
                    setImg(positon, 1);
                    break;
                case R.id.item_tab8_img3:
                    setImg(positon, 2);
                    break;
                case R.id.item_tab8_img4:
                    setImg(positon, 3);
                    break;
                case R.id.item_tab8_img5:
                    setImg(positon, 4);
                    break;
                case R.id.item_tab8_img6:
                    setImg(positon, 5);
                    break;
                case R.id.item_tab8_img7:
                    setImg(positon, 6);
                    break;
                case R.id.item_tab8_img8:
                    setImg(positon, 7);
                    break;
                case R.id.item_tab9_img1:
                    setImg(positon, 0);
                    break;
                case R.id.item_tab9_img2:
                    setImg(positon, 1);
                    break;
                case R.id.item_tab9_img3:
                    setImg(positon, 2);
                    break;
                case R.id.item_tab9_img4:
                    setImg(positon, 3);
                    break;
                case R.id.item_tab9_img5:
                    setImg(positon, 4);
                    break;
                case R.id.item_tab9_img6:
                    setImg(positon, 5);
                    break;
                case R.id.item_tab9_img7:
                    setImg(positon, 6);
                    break;
                case R.id.item_tab9_img8:
                    setImg(positon, 7);
                    break;
                case R.id.item_tab9_img9:
                    setImg(positon, 8);
                    break;
                case R.id.item_tab10_img1:
                    setImg(positon, 0);
                    break;
                case R.id.item_tab10_img2:
                    setImg(positon, 1);
                    break;
                case R.id.item_tab10_img3:
                    setImg(positon, 2);
                    break;
                case R.id.item_tab10_img4:
                    setImg(positon, 3);
                    break;
                case R.id.item_tab10_img5:
                    setImg(positon, 4);
                    break;
                case R.id.item_tab10_img6:
                    setImg(positon, 5);
                    break;
                case R.id.item_tab10_img7:
                    setImg(positon, 6);
                    break;
                case R.id.item_tab10_img8:
                    setImg(positon, 7);
                    break;
                case R.id.item_tab10_img9:
                    setImg(positon, 8);
                    break;
                case R.id.item_tab10_img10:
                    setImg(positon, 9);
                    break;
                // A like needs a non-empty Ucode; otherwise the login screen opens and no request
                // is sent.
                case R.id.topicdz1:
                    if (Ucode == null || Ucode.equals("")) {
                        startActivity(new Intent(ImageBaoLiaoActivity.this, LoginActivity.class));
                    } else {
                        dianzan(positon, dataBean);
                    }
                    break;
                // theme_camp is listed so that it does nothing, instead of falling into default
                // and opening the detail screen.
                case R.id.theme_camp:
                    break;
                case R.id.theme_circle:
                    Intent intent2 = new Intent(ImageBaoLiaoActivity.this, CircleParticularsActivity.class);
                    intent2.putExtra("ccode", dataBean.getCCode());
                    startActivity(intent2);
                    break;
                // Delete tests APP.mApp.getLoginIfo() instead of Ucode, so its login check differs
                // from the like and follow branches.
                case R.id.theme_del://删除
                    if (APP.mApp.getLoginIfo() != null) {
                        dialogDelTheme(positon, dataBean);
                    } else {
                        startActivity(new Intent(ImageBaoLiaoActivity.this, LoginActivity.class));
                    }
                    break;
                // default sits between cases, but Java picks it only when no case label matches.
                // It passes the tapped row to ParticularsActivity under the key "topiclist". Every
                // branch ends in break, so none falls through.
                default:
                    Intent intent1 = new Intent(ImageBaoLiaoActivity.this, ParticularsActivity.class);
                    intent1.putExtra("topiclist", dataBean);
                    startActivity(intent1);
                    break;
                case R.id.homefoot_share:
                    new Dialog_Bottom_Home(ImageBaoLiaoActivity.this, dataBean).show();
                    break;
                case R.id.tapicl_tx:
                    Intent intent = new Intent(ImageBaoLiaoActivity.this, MasterHpageActivity.class);
                    // The author screen gets the code and nickname from list at positon rather
                    // than from dataBean, plus the viewer's Ucode.
                    intent.putExtra("TUcode", list.get(positon).getUCode());
                    intent.putExtra("nikename", list.get(positon).getNickName());
                    intent.putExtra("Ucode", Ucode);
                    startActivity(intent);
                    break;
                case R.id.tapiclgz:
                    if (Ucode == null || Ucode.equals("")) {
                        startActivity(new Intent(ImageBaoLiaoActivity.this, LoginActivity.class));
                    } else {
                        guanzhu(positon, dataBean);
                    }
                    break;
            }
        }
    };

    /**
     * Posts the viewer's Ucode, the topic's TCode as FCode, the first photo's PCode as TUCode (or
     * "" when the topic has no photos) and GType 1. Only a "200" code leads to a toast with the
     * returned count; the row in the list is not updated here.
     */
    private void dianzan(int position, final BeanTopicList.DataBean dataBean) {  //点赞
        OkHttpUtils.post().url(path + pathzan)
                .addParams("UCode", Ucode)
                .addParams("FCode", dataBean.getTCode())
                .addParams("TUCode", (dataBean.getPhotolist() != null && !dataBean.getPhotolist().isEmpty())
                        ? dataBean.getPhotolist().get(0).getPCode() : "")
                .addParams("GType", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.getInstance()._short(ImageBaoLiaoActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            final BeanTopicZan dianzan = new Gson().fromJson(response, BeanTopicZan.class);
                            if (dianzan.getCode().equals("200")) {
                                // The toast is posted through handler so it runs on the main
                                // looper, whatever thread delivers this callback.
                                handler.post(new Runnable() {
                                    @RequiresApi(api = Build.VERSION_CODES.M)
                                    @Override
                                    public void run() {
                                        MsgTools.toast(ImageBaoLiaoActivity.this, "点赞成功 +" + dianzan.getData().getCount(), "");
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            StringWriter sw = new StringWriter();
                            PrintWriter pw = new PrintWriter(sw, true);
                            e.printStackTrace(pw);
                            Log.e("这是json错误信息", sw.toString());
                        }
                    }
                });
    }

    /**
     * Sends a follow request with the row author's UCode as FCode and the viewer's Ucode as PCode.
     * It uses a new OkHttpClient and OkHttp's enqueue rather than OkHttpUtils, and OkHttp runs
     * these callbacks on its own background threads.
     */
    private void guanzhu(int position, BeanTopicList.DataBean dataBean) {
        dialogLoad.show();
        String UCode = dataBean.getUCode();
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody requestBody = new FormBody.Builder()
                .add("tokenkey", "")
                .add("FCode", UCode)
                .add("PCode", Ucode)
                .build();
        final Request request = new Request.Builder()
                .url(path + pathguanzhu)
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialogLoad != null && dialogLoad.isShowing()) {
                    dialogLoad.dismiss();
                }
                ToastUtil.getInstance()._short(ImageBaoLiaoActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (dialogLoad != null && dialogLoad.isShowing()) {
                    dialogLoad.dismiss();
                }
                // On success the body is read fully with string(), which also closes it; otherwise
                // it is closed explicitly, so the response body is released on both paths.
                if (response.isSuccessful()) {
                    if (dialogLoad != null && dialogLoad.isShowing()) {
                        dialogLoad.dismiss();
                    }
                    String ret = response.body().string();
                    BeanGuanzhu guanzhu = new Gson().fromJson(ret, BeanGuanzhu.class);
                } else {
                    response.body().close();
                }
            }
        });
    }

    /**
     * Builds the preview list for one row. It copies the row's photos (none if its list is null),
     * uses each ImgName as the full image URL and that URL plus "-1200" as the thumbnail, and
     * starts ImagePreview at index. For example, photos "a.jpg" and "b.jpg" with index 1 give
     * thumbnails "a.jpg-1200" and "b.jpg-1200" and open on b.jpg.
     */
    private void setImg(int position, int index) {

        photolist = new ArrayList<>();

        if (list.get(position).getPhotolist() != null) {
            photolist.addAll(list.get(position).getPhotolist());
        }
        Log.e("这是列表", photolist.toString());
        //存放图片数据
        images = new ArrayList<>();
        for (int i = 0; i < photolist.size(); i++) {
            String pic = photolist.get(i).getImgName();
            images.add(pic);
        }
        imageInfoList = new ArrayList<>();
        for (String url : images) {
            imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(url);
            imageInfo.setThumbnailUrl(url.concat("-1200"));
            imageInfoList.add(imageInfo);
        }
        // Along with the image list and the start index taken from the click mapping, the preview
        // receives the row itself through setData.
        ImagePreview.getInstance()
                // 上下文
                .setContext(this)
                // 设置从第几张开始看（索引从0开始）
                .setIndex(index)
                // 图片数据
                .setImageInfoList(imageInfoList)

                // 显示下载按钮
                .setShowDownButton(true)

                // 加载策略
                .setLoadStrategy(ImagePreview.LoadStrategy.Default)

                // 缩放级别
                .setScaleLevel(1, 3, 8)
                // 缩放动画时长
                .setZoomTransitionDuration(500)

                // 点击图片不关闭
                .setEnableClickClose(false)
                // 拖拽返回图片
                .setEnableDragClose(true)
                // 不显示关闭按钮
                .setShowCloseButton(false)
                // 关闭按钮图片资源
                .setCloseIconResId(R.drawable.ic_action_close)
                // 不显示下载按钮
                .setShowDownButton(false)

                .setDownIconResId(R.drawable.icon_download_new)
                .setShowIndicator(true)
                .setData(list.get(position))
                .start();
    }

}
