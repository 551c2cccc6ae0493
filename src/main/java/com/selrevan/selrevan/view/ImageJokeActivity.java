/*
 * Shows a paged, pull-to-refresh list of picture topics for one fixed topic type and handles the
 * taps on each row. onCreate builds the views and then asks the server for the first page; each
 * response appends to the shared list that the adapter displays, and the last item's CreateDate
 * becomes the cursor for the next load-more. Refresh clears the list and asks again with an empty
 * cursor. Row taps branch by view id into like, follow, delete, share, profile, circle,
 * full-screen image preview or topic detail, each doing its own HTTP call or starting another
 * activity.
 */
package com.selrevan.selrevan.view;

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
 * The list, the adapter, the cursor and the user code are fields shared by the network callbacks,
 * the refresh and load-more listeners and the click handler, so they all act on the same data.
 */
public class ImageJokeActivity extends BaseActivity {
    private SmartRefreshLayout smartRefreshLayout;//巨大的刷新控件
    private RecyclerView recyclerView;//列表控件
    /**
     * Backing list handed to the adapter by reference: initData appends to it, refresh clears it,
     * and the click handler reads rows from it by adapter position, so it must stay in step with
     * what is on screen.
     */
    private List<BeanTopicList.DataBean> list = new ArrayList<>();//列表装载数据
    private Tab1Adapter adapter;
    private TitleLayout titleLayout;

    private DialogLoad dialogLoad;//加载中提示框
    private String Ucode;//用户编码
    /**
     * Paging cursor sent as CreateDate: empty asks for the newest page, otherwise it holds the
     * formatted CreateDate of the last row received so far.
     */
    private String time = "";

    /**
     * Base URL that the like, follow and delete calls join with their relative paths; the list
     * request writes its full URL out separately.
     */
    private String path = "https://api-dev.example";
    private String pathzan = "/api/zan";
    private String pathguanzhu = "/api/attentionOption";

    /**
     * Holds only the most recent page response, not the whole list.
     */
    private BeanTopicList topicList;//主页话题列表
    private List<BeanTopicList.DataBean.PhotolistBean> photolist;//每个话题图片列表
    List<String> images;
    private List<ImageInfo> imageInfoList;
    private ImageInfo imageInfo;

    /**
     * Created as a field while the activity is constructed on the main thread, so runnables posted
     * to it run on the UI thread; the callbacks use it to touch views from background threads.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joke);
        setWindow();
        // initView must run before initData, because initData uses dialogLoad, adapter and Ucode,
        // which are only set in initView.
        initView();
        initData(time, 1);
    }

    /**
     * Requests one page of 10 topics of type 4000 older than the given date and appends it to the
     * list. With date "" it asks for the first page; with the cursor it continues after the last
     * row already shown.
     */
    private void initData(String date, final int type) {
        dialogLoad.show();
        OkHttpUtils.post().url("https://api-dev.example/api/getTopicList")
                .addParams("CurrentUCode", Ucode)
                .addParams("CreateDate", date)
                .addParams("PageSize", "10")
                .addParams("TId", "4000")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The loading dialog is closed on both paths so a failed request does not leave it
                // up; the error text is shown as a short toast.
                dialogLoad.dismiss();
                ToastUtil.getInstance()._short(ImageJokeActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                dialogLoad.dismiss();
                try {
                    // A response whose data is null adds nothing and leaves the cursor unchanged,
                    // so the next load-more repeats the same date.
                    topicList = GsonTools.getObj(response, BeanTopicList.class);
                    if (topicList.getData() != null) {
                        list.addAll(topicList.getData());
                    }

                    if (topicList.getData() != null && topicList.getData().size() > 0) {
                        // Example: if the last row's CreateDate is "1500000000", timet turns it
                        // into a formatted date string, and that string is sent as CreateDate on
                        // the next load-more.
                        time = timet(topicList.getData().get(topicList.getData().size() - 1).getCreateDate());
                    }
                    // Called even when nothing was added, so the adapter always redraws after a
                    // response.
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    // Parse or cursor errors are only logged with their full stack trace; the list
                    // keeps whatever it already held.
                    e.printStackTrace();
                    StringWriter writer = new StringWriter();
                    e.printStackTrace(new PrintWriter(writer, true));
                    Log.e("这是json错误信息", writer.toString());
                }
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        smartRefreshLayout = findViewById(R.id.joke_smart);
        recyclerView = findViewById(R.id.recycler_joke);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tab1Adapter is built over the same list object, so later changes to list show up after
        // notifyDataSetChanged without handing the adapter new data.
        adapter = new Tab1Adapter(this, list, 0);//列表适配器
        adapter.setFrom(1);
        adapter.setOnItemClicklistener(listener);

        recyclerView.setAdapter(adapter);

        //自动加载
        smartRefreshLayout.setEnableLoadmore(true);//是否启用加载更多
        // Pull-down triggers refreshListener and scrolling to the end triggers loadmoreListener;
        // both go through initData.
        smartRefreshLayout.setOnRefreshListener(refreshListener);
        smartRefreshLayout.setOnLoadmoreListener(loadmoreListener);

        titleLayout = findViewById(R.id.joke_title_layout);
        titleLayout.setRightTitle();
        dialogLoad = new DialogLoad(this, R.style.dialog);
        // Ucode defaults to "" when nothing is stored; the like and follow branches treat "" as
        // not logged in and open LoginActivity instead.
        Ucode = (String) SharedPreferencesUtils.getParam(this, "Ucode", "");
        titleLayout.setTitle("趣图");
        // The right-hand title button opens SendPictureActivity with the same TId 4000 used for
        // the list request and then closes this screen.
        titleLayout.setRightListener(new TitleLayout.RightTextViewClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ImageJokeActivity.this, SendPictureActivity.class);
                intent.putExtra("TId", "4000");

                startActivity(intent);
                finish();

            }
        });

    }

    /**
     * Refresh rebuilds the list from the first page rather than merging new rows into it.
     */
    OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Clearing and redrawing first empties the screen, so the first page is not appended
            // after stale rows and adapter positions stay valid.
            list.clear();
            adapter.notifyDataSetChanged();
            initData("", 0);
            // The refresh indicator is closed right after the request is queued, not when the
            // response arrives; the loading dialog covers the wait.
            smartRefreshLayout.finishRefresh();
        }
    };
    /**
     * Load-more passes the current cursor, so each call fetches the page after the last row
     * already held.
     */
    OnLoadmoreListener loadmoreListener = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            initData(time, 1);
            smartRefreshLayout.finishLoadmore();
        }
    };

    /**
     * Converts a CreateDate given as whole seconds into display text. The string must fit an int,
     * because Integer.parseInt is used for the value. Example: "1500000000" gives 1500000000 ×
     * 1000 = 1500000000000 milliseconds for Date, which is then formatted.
     */
    public static String timet(String timeString) {
        // The pattern has two spaces between date and time, and the result is sent back to the
        // server as the cursor, so the format must stay the same as the one the server expects.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        long time = Long.valueOf(timeString);
        int i = Integer.parseInt(timeString);
        // The cast to long happens before the multiplication, so seconds × 1000 does not overflow
        // int arithmetic.
        return format.format(new Date(i * (long) 1000));
    }


    /**
     * 列表点击监听
     */
    private Tab1Adapter.OnitemClickListener listener = new Tab1Adapter.OnitemClickListener() {
        @Override
        public void onItemclick(View v, int position, BeanTopicList.DataBean data) {

            // Dispatches on the id of the view tapped inside the row; position is the adapter
            // position and data is that row's bean.
            switch (v.getId()) {
                // Follow requires a stored user code; without one LoginActivity is opened instead.
                case R.id.tapiclgz:
                    if (Ucode.equals("") || Ucode == null) {
                        Intent intent = new Intent(ImageJokeActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        guanzhu(position, data);
                    }
                    break;
                // Share opens a bottom dialog built from the tapped topic.
                case R.id.homefoot_share:
                    Dialog_Bottom_Home dialog_bottom_home = new Dialog_Bottom_Home(ImageJokeActivity.this, data);
                    dialog_bottom_home.show();
                    break;

                // Tapping the avatar opens the author's home page with the author's code, nickname
                // and the current user's code.
                case R.id.tapicl_tx:
                    Intent intent1 = new Intent(ImageJokeActivity.this, MasterHpageActivity.class);
                    intent1.putExtra("TUcode", list.get(position).getUCode());
                    intent1.putExtra("nikename", list.get(position).getNickName());
                    intent1.putExtra("Ucode", Ucode);
                    startActivity(intent1);
                    break;

                case R.id.theme_camp:
                    //不做处理
                    break;

                // Opens the circle the topic belongs to, identified by its CCode.
                case R.id.theme_circle:
                    Intent intent5 = new Intent(ImageJokeActivity.this, CircleParticularsActivity.class);
                    intent5.putExtra("ccode", data.getCCode());
                    startActivity(intent5);
                    break;

                // Unlike like and follow, delete checks the application's login info rather than
                // Ucode, and asks for confirmation before any request.
                case R.id.theme_del:
                    if (APP.mApp.getLoginIfo() != null) {
                        dialogDelTheme(position, data);
                    } else {
                        Intent intent9 = new Intent(ImageJokeActivity.this, LoginActivity.class);
                        startActivity(intent9);
                    }
                    break;

                // Like follows the same login rule as follow.
                case R.id.topicdz1:
                    if (Ucode.equals("") || Ucode == null) {
                        Intent intent8 = new Intent(ImageJokeActivity.this, LoginActivity.class);
                        startActivity(intent8);
                    } else {
                        dianzan(position, data);
                    }
                    break;

                // Each image cell maps to the zero-based index of the picture it shows: imgK opens
                // the preview at index K − 1, for example item_tab3_img2 opens at index 1.
                case R.id.item_tab1_img:
                    setImg(position, 0);
                    break;

                case R.id.item_tab2_img1:
                    setImg(position, 0);
                    break;

                case R.id.item_tab2_img2:
                    setImg(position, 1);
                    break;

                case R.id.item_tab3_img1:
                    setImg(position, 0);
                    break;

                case R.id.item_tab3_img2:
                    setImg(position, 1);
                    break;

                case R.id.item_tab3_img3:
                    setImg(position, 2);
                    break;

                case R.id.item_tab4_img1:
                    setImg(position, 0);
                    break;

                case R.id.item_tab4_img2:
                    setImg(position, 1);
                    break;

                case R.id.item_tab4_img3:
                    setImg(position, 2);
                    break;

                case R.id.item_tab4_img4:
                    setImg(position, 3);
                    break;

                case R.id.item_tab5_img1:
                    setImg(position, 0);
                    break;

                case R.id.item_tab5_img2:
                    setImg(position, 1);
                    break;

                case R.id.item_tab5_img3:
                    setImg(position, 2);
                    break;

                case R.id.item_tab5_img4:
                    setImg(position, 3);
                    break;

                case R.id.item_tab5_img5:
                    setImg(position, 4);
                    break;

                case R.id.item_tab6_img1:
                    setImg(position, 0);
                    break;

                case R.id.item_tab6_img2:
                    setImg(position, 1);
                    break;

                case R.id.item_tab6_img3:
                    setImg(position, 2);
                    break;

                case R.id.item_tab6_img4:
                    setImg(position, 3);
                    break;

                case R.id.item_tab6_img5:
                    setImg(position, 4);
                    break;

                case R.id.item_tab6_img6:
                    setImg(position, 5);
                    break;

                case R.id.item_tab7_img1:
                    setImg(position, 0);
                    break;

                case R.id.item_tab7_img2:
                    setImg(position, 1);
                    break;

                case R.id.item_tab7_img3:
                    setImg(position, 2);
                    break;

                case R.id.item_tab7_img4:
                    setImg(position, 3);
                    break;

                case R.id.item_tab7_img5:
                    setImg(position, 4);
                    break;

                case R.id.item_tab7_img6:
                    setImg(position, 5);
                    break;

                case R.id.item_tab7_img7:
                    setImg(position, 6);
                    break;

                case R.id.item_tab8_img1:
                    setImg(position, 0);
                    break;

                case R.id.item_tab8_img2:
                    setImg(position, 1);
                    break;

                case R.id.item_tab8_img3:
                    setImg(position, 2);
                    break;

                case R.id.item_tab8_img4:
                    setImg(position, 3);
                    break;

                case R.id.item_tab8_img5:
                    setImg(position, 4);
                    break;

                case R.id.item_tab8_img6:
                    setImg(position, 5);
                    break;

                case R.id.item_tab8_img7:
                    setImg(position, 6);
                    break;

                case R.id.item_tab8_img8:
                    setImg(position, 7);
                    break;

                case R.id.item_tab9_img1:
                    setImg(position, 0);
                    break;

                case R.id.item_tab9_img2:
                    setImg(position, 1);
                    break;

                case R.id.item_tab9_img3:
                    setImg(position, 2);
                    break;

                case R.id.item_tab9_img4:
                    setImg(position, 3);
                    break;

                case R.id.item_tab9_img5:
                    setImg(position, 4);
                    break;

                case R.id.item_tab9_img6:
                    setImg(position, 5);
                    break;

                case R.id.item_tab9_img7:
                    setImg(position, 6);
                    break;

                case R.id.item_tab9_img8:
                    setImg(position, 7);
                    break;

                case R.id.item_tab9_img9:
                    setImg(position, 8);
                    break;

                case R.id.item_tab10_img1:
                    setImg(position, 0);
                    break;

                case R.id.item_tab10_img2:
                    setImg(position, 1);
                    break;

                case R.id.item_tab10_img3:
                    setImg(position, 2);
                    break;

                case R.id.item_tab10_img4:
                    setImg(position, 3);
                    break;

                case R.id.item_tab10_img5:
                    setImg(position, 4);
                    break;

                case R.id.item_tab10_img6:
                    setImg(position, 5);
                    break;

                case R.id.item_tab10_img7:
                    setImg(position, 6);
                    break;

                case R.id.item_tab10_img8:
                    setImg(position, 7);
                    break;

                case R.id.item_tab10_img9:
                    setImg(position, 8);
                    break;

                case R.id.item_tab10_img10:
                    setImg(position, 9);
                    break;

                default:
                    //其余点击进入话题详情
                    Intent intent6 = new Intent(ImageJokeActivity.this, ParticularsActivity.class);
                    // Any other tap opens the topic detail with the whole bean as an extra, so the
                    // bean type has to be Serializable or Parcelable for putExtra to accept it.
                    intent6.putExtra("topiclist", data);
                    startActivity(intent6);
                    break;
            }
        }
    };

    /**
     * Lays the content out behind a transparent status bar and hides the support action bar, since
     * the screen draws its own title bar through TitleLayout.
     */
    private void setWindow() {
        View decorView = getWindow().getDecorView();
        // From API 21 the status bar is set transparent and asked for dark icons; older versions
        // only get the fullscreen-layout and stable flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //沉浸式状态栏
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getSupportActionBar().hide();
    }

    //删除话题
    private void delTopic(final int position, BeanTopicList.DataBean data) {
        // Deletes one topic for the current user; position is the adapter position captured when
        // the row was tapped.
        OkHttpUtils.post().url(path + "/api/delTopic")
                .addParams("TCode", data.getTCode())
                .addParams("UCode", Ucode)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.getInstance()._short(ImageJokeActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    BeanGuanzhu del = new Gson().fromJson(response, BeanGuanzhu.class);
                    // Only code "200" counts as success; any other code gives no message and
                    // leaves the row in place.
                    if (del.getCode().equals("200")) {
                        ToastUtil.getInstance()._short(ImageJokeActivity.this, "删除成功");
                        // Removes the row through the adapter by the position captured at tap
                        // time; if the list has changed since, that position may point to another
                        // row.
                        adapter.removeData(position);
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

    //删除确认对话框
    private void dialogDelTheme(final int position, final BeanTopicList.DataBean data) {
        // Confirmation dialog: the positive button starts delTopic with the captured position and
        // bean, the negative button only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(ImageJokeActivity.this);
        builder.setTitle("温馨提示");
        builder.setMessage("删除不可撤销");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                delTopic(position, data);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog del = builder.create();
        del.show();
    }


    //点赞
    private void dianzan(final int position, final BeanTopicList.DataBean data) {
        // TUCode is the PCode of the topic's first photo, or "" when the topic has no photos, so
        // the request always carries the parameter.
        String tuCode = (data.getPhotolist() != null && !data.getPhotolist().isEmpty())
                ? data.getPhotolist().get(0).getPCode() : "";
        // GType is always "1" here; FCode carries the topic code and UCode the current user.
        OkHttpUtils.post().url(path + pathzan)
                .addParams("UCode", Ucode)
                .addParams("FCode", data.getTCode())
                .addParams("TUCode", tuCode)
                .addParams("GType", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.getInstance()._short(ImageJokeActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    final BeanTopicZan dianzan = new Gson().fromJson(response, BeanTopicZan.class);
                    if (dianzan.getCode().equals("200")) {
                        // The success toast is posted through the handler so it runs on the main
                        // thread even if this callback is not already there.
                        handler.post(new Runnable() {
                            @RequiresApi(api = Build.VERSION_CODES.M)
                            @Override
                            public void run() {
                                // The toast shows the count returned by the server, for example
                                // "+5" when getCount returns 5.
                                MsgTools.toast(ImageJokeActivity.this, "点赞成功 +" + dianzan.getData().getCount(), "");


                            }
                        });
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
    private void guanzhu(final int position, final BeanTopicList.DataBean data) {
        // Follow uses a plain OkHttp client instead of OkHttpUtils, so its callbacks come on an
        // OkHttp background thread and UI work has to be posted to the handler.
        dialogLoad.show();
        final String fCode = data.getUCode();
        OkHttpClient okHttpClient = new OkHttpClient();
        // The form sends the author's UCode as FCode and the current user's code as PCode, with an
        // empty tokenkey.
        FormBody build = new FormBody.Builder()
                .add("tokenkey", "")
                .add("FCode", fCode)
                .add("PCode", Ucode)
                .build();

        Request request = new Request.Builder()
                .url(path + pathguanzhu)
                .post(build)
                .build();

        // enqueue runs the call asynchronously; neither callback runs on the main thread.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final String msg = e.getMessage();
                // The message is copied into a final local before posting, so the runnable can
                // show it on the main thread along with closing the dialog.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialogLoad != null && dialogLoad.isShowing()) {
                            dialogLoad.dismiss();
                        }
                        ToastUtil.getInstance()._short(ImageJokeActivity.this, msg);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The dialog is closed here, directly on the OkHttp thread, before the status is
                // checked.
                if (dialogLoad != null && dialogLoad.isShowing()) {
                    dialogLoad.dismiss();
                }
                if (response.isSuccessful()) {
                    if (dialogLoad != null && dialogLoad.isShowing()) {
                        dialogLoad.dismiss();
                    }
                    // A response body can be read only once; string() reads it fully and closes
                    // it.
                    String json = response.body().string();
                    BeanGuanzhu beanGuanzhu = new Gson().fromJson(json, BeanGuanzhu.class);
                } else {
                    // On a non-success status the body is not read, so close releases the
                    // connection.
                    response.close();
                }
            }
        });
    }

    /**
     * 图片点击监听
     */
    private void setImg(int position, int index) {
        //图片集合
        photolist = new ArrayList<>();
        // Rebuilds the photo, URL and ImageInfo lists on every tap from the tapped row; a row
        // without photos gives empty lists.
        if (list.get(position).getPhotolist() != null) {
            photolist.addAll(list.get(position).getPhotolist());
        }
        Log.e("这是列表", photolist.toString());
        images = new ArrayList<>();
        // Keeps the photo order, so the index given by the tapped cell points to the same picture
        // in the preview.
        for (int i = 0; i < photolist.size(); i++) {
            images.add(photolist.get(i).getImgName());
        }

        imageInfoList = new ArrayList<>();
        for (String url : images) {
            imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(url);
            imageInfoList.add(imageInfo);
        }
        // ImagePreview is a shared singleton configured through chained setters and then started.
        // setShowDownButton appears twice in the chain, with true and then false, and setData
        // passes the whole row bean along with the image list.
        ImagePreview
                .getInstance()
                // 上下文
                .setContext(this)
                // 设置从第几张开始看（索引从0开始）
                .setIndex(index)
                // 图片数据
                .setImageInfoList(imageInfoList)
                .setShowDownButton(true)
                // 加载策略
                .setLoadStrategy(ImagePreview.LoadStrategy.Default)
                // 缩放级别
                .setScaleLevel(1, 3, 8)
                // 缩放动画时长
                .setZoomTransitionDuration(500)
                // 点击关闭、拖拽关闭
                .setEnableClickClose(false)
                .setEnableDragClose(true)
                .setShowCloseButton(false)
                // 设置关闭按钮图标
                .setCloseIconResId(R.drawable.ic_action_close)
                // 设置是否显示保存按钮
                .setShowDownButton(false)
                // 设置保存按钮图标
                .setDownIconResId(R.drawable.icon_download_new)
                // 设置是否显示顶部指示器
                .setShowIndicator(true)
                .setData(list.get(position))
                // 开启预览
                .start();
    }

}
