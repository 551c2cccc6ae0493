/*
 * Shows a paged list of shoot entries, using request parameters TId -2 and STId 4100, in a
 * RecyclerView wrapped by a pull-to-refresh layout. The first page is fetched with plain OkHttp,
 * and later pages and refreshes go through OkGo. All requests share a cursor in createDate, which
 * holds the formatted date of the last item received and is sent as CreateDate to get the next
 * page. Every page received is appended to the list that backs the adapter. Item clicks open a web
 * page, open an edit screen, or send a delete request.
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

public class ImageEarthActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private Handler handler = new Handler();
    private DialogLoad dialogLoad;
    private PhotoAdapter photoAdapter;
    private TitleLayout titleLayout;
    /**
     * Holds only the most recent page; the full, growing set lives in list.
     */
    private List<BeanShoot.DataBean> data;
    SmartRefreshLayout smartPhoto;
    /**
     * Backing list handed to PhotoAdapter's constructor, so appending here and calling
     * notifyDataSetChanged shows new rows.
     */
    List<BeanShoot.DataBean> list = new ArrayList<>();
    /**
     * Paging cursor: the formatted CreateDate of the last item received, or empty to request the
     * newest page.
     */
    private String createDate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joke);
        setWindow();
        // initView must run before getPhotoTopicList, because it creates dialogLoad, which the
        // request shows straight away.
        initView();
        getPhotoTopicList("");
        setRefreshAndLoadMore();
    }

    /**
     * Loads the first page, passing an empty CreateDate, and shows the loading dialog until a
     * callback dismisses it.
     */
    private void getPhotoTopicList(String CreateDate) {
        dialogLoad.show();
        OkHttpClient client = new OkHttpClient();
        //创建表单请求体
        FormBody requestBody = new FormBody.Builder()
                .add("TId", "-2")
                .add("PageSize", "10")
                .add("CreateDate", CreateDate)
                .add("STId", "4100")
                .build();
        //然后，创建一个请求对象
        Request request = new Request.Builder()
                .url("https://api-dev.example/api/getShootList")
                .post(requestBody)
                .build();
        //发送请求获取响应
        client.newCall(request).enqueue(new okhttp3.Callback() {
            // OkHttp calls this off the main thread, so the toast is posted through handler, which
            // is bound to the thread that created the activity.
            @Override
            public void onFailure(Call call, IOException e) {
                dialogLoad.dismiss();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.getInstance()._short(ImageEarthActivity.this, "加载失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dialogLoad.dismiss();
                //判断请求是否成功
                if (response.isSuccessful()) {
                    //读取服务器返回的结果
                    String responseData = response.body().string();
                    // Only a successful HTTP status reaches parsing; an empty or null data array
                    // leaves the list and adapter untouched.
                    BeanShoot beanJoke = new Gson().fromJson(responseData, BeanShoot.class);
                    if (beanJoke.getData() != null && !beanJoke.getData().isEmpty()) {
                        data = beanJoke.getData();
                        list.addAll(data);
                        // Converts the last item's CreateDate from seconds to a date string and
                        // stores it as the cursor for the next load-more request.
                        createDate = timet(beanJoke.getData().get(beanJoke.getData().size() - 1).getCreateDate());
                        // The RecyclerView is set up on the handler's thread, because this
                        // callback runs on an OkHttp worker thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.setLayoutManager(new LinearLayoutManager(ImageEarthActivity.this));
                                photoAdapter = new PhotoAdapter(ImageEarthActivity.this, list);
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
     * flag 1 means load more and flag 2 means refresh. flag also decides which SmartRefreshLayout
     * animation onFinish stops.
     */
    private void initData(int flag) {
        OkGo.<String>post("https://api-dev.example/api/getShootList")
                .tag(this).params("TId", "-2")
                .params("PageSize", "10")
                .params("CreateDate", createDate)
                .params("STId", "4100")
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        BeanShoot beanJoke = new Gson().fromJson(response.body(), BeanShoot.class);
                        if (beanJoke.getData() != null && !beanJoke.getData().isEmpty()) {
                            data = beanJoke.getData();
                            list.addAll(data);
                            createDate = timet(beanJoke.getData().get(beanJoke.getData().size() - 1).getCreateDate());
                            // When the first page failed or came back empty, the adapter does not
                            // exist yet, so the first OkGo success builds it instead of notifying.
                            if (photoAdapter == null) {
                                recyclerView.setLayoutManager(new LinearLayoutManager(ImageEarthActivity.this));
                                photoAdapter = new PhotoAdapter(ImageEarthActivity.this, list);
                                photoAdapter.setOnItemClicklistener(listener);
                                recyclerView.setAdapter(photoAdapter);
                            } else if (flag == 1) {
                                photoAdapter.notifyDataSetChanged();
                            } else if (flag == 2) {
                                // On refresh the new page is appended to list and also handed to
                                // the adapter through setData with true.
                                photoAdapter.setData(beanJoke.getData(), true);
                                photoAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (flag == 1) {
                            smartPhoto.finishLoadmore();
                        } else {
                            smartPhoto.finishRefresh();
                        }
                    }
                });

    }

    private void setRefreshAndLoadMore() {
        smartPhoto.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // Defers the request to a later message on the current thread's queue rather than
                // starting it inside the listener call.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        initData(1);
                    }
                });
            }

            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Clearing the cursor makes the refresh request ask for the newest page, as the
                // first load does.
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

    private void initView() {
        recyclerView = findViewById(R.id.recycler_joke);
        smartPhoto = findViewById(R.id.joke_smart);
        dialogLoad = new DialogLoad(this, R.style.dialog);
        titleLayout = findViewById(R.id.joke_title_layout);
        titleLayout.setRightTitle();
        titleLayout.setTitle("地球探索");
        titleLayout.setRightListener(new TitleLayout.RightTextViewClickListener() {
            @Override
            public void onClick(View view) {
                // The right title button opens the photography screen with the same STId used in
                // the list requests, then closes this list.
                Intent intent = new Intent(ImageEarthActivity.this, PhotoGraphyActivity.class);
                intent.putExtra("STId", "4100");
                startActivity(intent);
                ImageEarthActivity.this.finish();
            }
        });
    }

    /**
     * Treats time as whole seconds since the epoch and formats it in the device's time zone, with
     * two spaces between date and time. For example, "86400" gives 86400 * 1000 ms, which is
     * "1970-01-02  00:00:00" in UTC. The value must fit in an int, or parseInt throws
     * NumberFormatException.
     */
    public String timet(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        String times;
        Long.valueOf(time);

        int i = Integer.parseInt(time);
        // Multiplying by the long 1000L widens before the multiply, so large second counts do not
        // overflow int arithmetic.
        times = format.format(new Date(i * 1000L));
        return times;
    }

    /**
     * 设置状态栏
     */
    private void setWindow() {
        //透明状态栏
        View decorView = getWindow().getDecorView();

        // From Lollipop on, the layout extends under a transparent status bar with dark status
        // icons. Older versions only extend the layout, with stable insets.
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

        // 隐藏顶部标题栏
        getSupportActionBar().hide();
    }

    /**
     * Shared by every adapter row. The clicked child view's id selects the action, and position
     * and dataBean belong to the row that was clicked.
     */
    private PhotoAdapter.OnitemClickListener listener = new PhotoAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View view, final int position, BeanShoot.DataBean dataBean) {
            switch (view.getId()) {
                // Any id other than the edit and delete views opens the story page, sending the
                // base URL and the item's SCode as separate extras.
                default:
                    Intent intent = new Intent(ImageEarthActivity.this, WebViewActivity.class);
                    intent.putExtra("url", "https://api-dev.example/front/pc/story.html?SCode=");
                    intent.putExtra("ID", dataBean.getSCode());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    break;
                case R.id.item_text_bianji:
                    Intent intent1 = new Intent(ImageEarthActivity.this, PhotoGraphyActivity.class);
                    // Passes the whole entry to the photography screen through the intent, so
                    // BeanShoot.DataBean must be serializable or parcelable for putExtra to accept
                    // it.
                    intent1.putExtra("dataBean", dataBean);
                    startActivity(intent1);
                    break;
                case R.id.item_text_del:
                    // Deletes the entry by its SCode and its creator's UCode.
                    OkHttpUtils.post()
                            .url("https://api-dev.example/api/delShoot")
                            .addParams("SCode", dataBean.getSCode())
                            .addParams("UCode", dataBean.getCreateUCode())
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    ToastUtil.getInstance()._short(ImageEarthActivity.this, "删除失败");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    // Any successful HTTP reply removes the row at the position
                                    // captured at click time, without reading the response body.
                                    photoAdapter.removeData(position);
                                    ToastUtil.getInstance()._short(ImageEarthActivity.this, "删除成功");
                                }
                            });
                    break;
            }
        }
    };
}
