/*
 * Shows a paged list of photo-story entries from the shoot-list endpoint, with pull-to-refresh and
 * load-more. onCreate builds the views first, then sends the first request with an empty
 * CreateDate, then wires the refresh layout. Paging is keyed by the createDate field: each
 * non-empty response stores the last item's timestamp, formatted by timet, and the next load-more
 * sends it back as the cursor, while refresh clears it. Loaded items accumulate in the shared list
 * the PhotoAdapter is built over. Item clicks open the editor, delete the entry on the server, or
 * open its web page.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.PhotoAdapter;
import com.selrevan.selrevan.bean.BeanShoot;
import com.selrevan.selrevan.customview.TitleLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageStoryActivity extends BaseActivity {
    private RecyclerView recyclerView;
    SmartRefreshLayout smartPhoto;
    /**
     * Created while the activity is constructed on the main thread, so Runnables posted to it from
     * OkHttp worker callbacks run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Paging cursor sent as CreateDate by initData. It is null until a non-empty page arrives, is
     * set to "" by refresh, and otherwise holds a string in the "yyyy-MM-dd  HH:mm:ss" pattern
     * produced by timet.
     */
    private String createDate;
    /**
     * The adapter is constructed over this same list object, so items appended here are what
     * notifyDataSetChanged shows. Every successful response appends to it, and nothing in this
     * class clears it.
     */
    List<BeanShoot.DataBean> list = new ArrayList<>();
    private List<BeanShoot.DataBean> data;
    private PhotoAdapter photoAdapter;
    private DialogLoad dialogLoad;
    private TitleLayout titleLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joke);
        setWindow();
        // Must run before getPhotoTopicList, because that request shows dialogLoad at once and its
        // callback uses recyclerView.
        initView();
        getPhotoTopicList("");
        setRefreshAndLoadMore();
    }

    /**
     * Posts the first page with fixed TId -2, PageSize 10 and STId 4101, and CrateDate as the
     * cursor. The body is parsed on the OkHttp thread, and only the view and adapter setup is
     * posted to handler. If data is null, no adapter is created here, and initData builds one
     * later.
     */
    private void getPhotoTopicList(final String CrateDate) {//第一次网络请求的数据
        dialogLoad.show();
        OkHttpClient client = new OkHttpClient();
        FormBody requestBody = new FormBody.Builder().add("TId", "-2")
                .add("PageSize", "10")
                .add("CreateDate", CrateDate)
                .add("STId", "4101")
                .build();
        Request request = new Request.Builder().url("https://api.sample-host.example/api/getShootList").post(requestBody).build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dialogLoad.dismiss();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.getInstance()._short(ImageStoryActivity.this, "加载失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dialogLoad.dismiss();
                // On a non-2xx response the body is closed with no message. On success, string()
                // reads the body and releases it.
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    final BeanShoot beanshoot = new Gson().fromJson(s, BeanShoot.class);
                    if (beanshoot.getData() != null) {
                        data = beanshoot.getData();
                        list.addAll(data);
                        if (!data.isEmpty()) {
                            // Takes the CreateDate of the last item on the page as the next
                            // cursor. For example, a last item with "60" stores the formatted time
                            // one minute after the epoch, and the next load-more asks the server
                            // for entries relative to that time.
                            createDate = timet(beanshoot.getData().get(beanshoot.getData().size() - 1).getCreateDate());
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Each time this runs it installs a new layout manager and a new
                                // adapter over the shared list.
                                recyclerView.setLayoutManager(new LinearLayoutManager(ImageStoryActivity.this));
                                photoAdapter = new PhotoAdapter(ImageStoryActivity.this, list);
                                photoAdapter.setOnItemClicklistener(listener);
                                recyclerView.setAdapter(photoAdapter);
                            }
                        });
                    }
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * Dispatches on the id of the clicked child view: the edit text, the delete text, or anything
     * else in the row.
     */
    private PhotoAdapter.OnitemClickListener listener = new PhotoAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View view, final int position, BeanShoot.DataBean bean) {
            switch (view.getId()) {
                case R.id.item_text_bianji:
                    Intent intent = new Intent(ImageStoryActivity.this, PhotoGraphyActivity.class);
                    // Passes the whole bean to the editor, which requires DataBean to be
                    // Serializable or Parcelable for this putExtra overload.
                    intent.putExtra("dataBean", bean);
                    startActivity(intent);
                    break;
                case R.id.item_text_del:
                    // Deletes by the entry's SCode and its creator's UCode. Any response that is
                    // not a transport error counts as success: the row at the position captured at
                    // click time is removed without looking at the body.
                    OkHttpUtils.post()
                            .url("https://api.sample-host.example/api/delShoot")
                            .addParams("SCode", bean.getSCode())
                            .addParams("UCode", bean.getCreateUCode())
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    ToastUtil.getInstance()._short(ImageStoryActivity.this, "删除失败");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    photoAdapter.removeData(position);
                                    ToastUtil.getInstance()._short(ImageStoryActivity.this, "删除成功");
                                }

                            });
                    break;
                default:
                    // Opens the story page, passing the base URL and the SCode separately as "ID",
                    // with type 1.
                    Intent intent1 = new Intent(ImageStoryActivity.this, WebViewActivity.class);
                    intent1.putExtra("url", "https://api.sample-host.example/front/web_pc/story.html?SCode=");
                    intent1.putExtra("ID", bean.getSCode());
                    intent1.putExtra("type", 1);
                    startActivity(intent1);
                    break;
            }
        }
    };


    /**
     * Loads a page for the refresh layout, with num 1 meaning load-more and num 2 meaning refresh.
     * New items are appended to list and the cursor advances as in the first request. If no
     * adapter exists yet, because the first load returned no data, one is built here. Otherwise
     * load-more only notifies, and refresh also hands the page to setData with true. The request
     * is tagged with this activity for OkGo.
     */
    private void initData(final int num) {
        OkGo.<String>post("https://api.sample-host.example/api/getShootList")
                .tag(this)
                .params("TId", "-2", new boolean[]{})
                .params("PageSize", "10", new boolean[]{})
                .params("CreateDate", createDate, new boolean[]{})
                .params("STId", "4101", new boolean[]{})
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        BeanShoot beanshoot = new Gson().fromJson(response.body(), BeanShoot.class);

                        if (beanshoot.getData() != null) {
                            data = beanshoot.getData();
                            list.addAll(data);
                            if (!data.isEmpty()) {
                                createDate = timet(beanshoot.getData().get(beanshoot.getData().size() - 1).getCreateDate());
                            }
                            if (photoAdapter == null) {
                                recyclerView.setLayoutManager(new LinearLayoutManager(ImageStoryActivity.this));
                                photoAdapter = new PhotoAdapter(ImageStoryActivity.this, list);
                                photoAdapter.setOnItemClicklistener(listener);
                                recyclerView.setAdapter(photoAdapter);
                            } else if (num == 1) {
                                photoAdapter.notifyDataSetChanged();
                            } else if (num == 2) {
                                photoAdapter.setData(beanshoot.getData(), true);
                                photoAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (num == 1) {
                            smartPhoto.finishLoadmore();
                        } else {
                            smartPhoto.finishRefresh();
                        }
                    }
                });
    }

    /**
     * Both callbacks defer initData by posting it through a Handler on the calling thread, so the
     * request starts after the callback returns.
     */
    private void setRefreshAndLoadMore() {
        smartPhoto.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        initData(1);
                    }
                });
            }

            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Clearing the cursor before the request makes refresh ask for the newest page
                // instead of continuing after the last loaded item.
                createDate = "";
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        initData(2);
                    }
                });
            }
        });
    }

    /**
     * Looks up views by the joke layout ids and creates the loading dialog. It also shows the
     * right title action, which opens PhotoGraphyActivity with STId 4101 and closes this screen.
     */
    private void initView() {
        recyclerView = findViewById(R.id.recycler_joke);
        smartPhoto = findViewById(R.id.joke_smart);
        dialogLoad = new DialogLoad(this, R.style.dialog);
        titleLayout = findViewById(R.id.joke_title_layout);
        titleLayout.setRightTitle();
        titleLayout.setTitle("图片故事");
        titleLayout.setRightListener(new TitleLayout.RightTextViewClickListener() {
            @Override
            public void onClick(View v) {
                //跳转至图片拍摄
                Intent inten = new Intent(ImageStoryActivity.this, PhotoGraphyActivity.class);
                inten.putExtra("STId", "4101");
                startActivity(inten);
                finish();
            }
        });
    }

    /**
     * Treats times as whole seconds since the epoch and formats them in the device's default time
     * zone, with two spaces between date and time. The seconds are multiplied by 1000L, so the
     * millisecond value is computed as a long. A non-numeric string, or one beyond int range,
     * throws NumberFormatException.
     */
    public String timet(String times) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Long lcc = Long.valueOf(times);
        int i = Integer.parseInt(times);
        return sdr.format(new Date(i * 1000L));
    }

    private void setWindow() {//设置状态栏与文字或图标为一体化（同一颜色）
        View decorView = getWindow().getDecorView();
        // On Lollipop and later the layout extends under a transparent status bar with the
        // light-status-bar flag requested; on older versions it keeps stable insets instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getSupportActionBar().hide();//隐藏头部标题栏
    }
}
