/*
 * Shows search results of type "2" as a list of shoots, with delete, edit and open actions on each
 * row. getEventMsg stores key and type, empties list and calls initData1, which fetches the first
 * page and builds a fresh PhotoAdapter over list. Load-more calls initData with the stored
 * createDate cursor and appends the next page. Both fetches use plain OkHttp, so results are
 * handed to the main thread through handler before list or the views are touched. Deleting a row
 * clears list and reloads the first page.
 */
package com.selrevan.selrevan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.PhotoAdapter;
import com.selrevan.selrevan.bean.BeanShoot;
import com.selrevan.selrevan.bean.EventSearch;
import com.selrevan.selrevan.bean.GetTopicTypeBean;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.view.DialogLoad;
import com.selrevan.selrevan.view.PhotoGraphyActivity;
import com.selrevan.selrevan.view.WebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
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

public class FragmentShoot extends Fragment {
    private View v;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Shared by both fetches and the adapter: initData1 and initData append to it on the main
     * thread, getEventMsg and a delete clear it, and click positions index into it.
     */
    List<BeanShoot.DataBean> list = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    private DialogLoad dialogLoad;
    /**
     * key and type come from the last type "2" event; createDate is the paging cursor, the
     * formatted date of the last item of the newest non-empty page.
     */
    private String key, createDate;
    private List<GetTopicTypeBean.DataBean> topicList;
    private String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_search_tab, null);
        initView(v);
        return v;
    }

    /**
     * Only pull-up loading is turned on here; the list gets its layout manager and adapter later,
     * in initData1.
     */
    private void initView(View v) {
        dialogLoad = new DialogLoad(getActivity(), R.style.dialog);
        recyclerView = v.findViewById(R.id.search_recycler);
        smartRefreshLayout = v.findViewById(R.id.search_smart);
        smartRefreshLayout.setOnLoadmoreListener(loadmoreListener);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadmore(true);
    }

    /**
     * Fetches the first page of ten with an empty CreateDate. Every call builds a new PhotoAdapter
     * over list and sets it on the RecyclerView, so the adapter exists only after the first
     * successful reply; initData relies on that when flag is 1.
     */
    public void initData1(String key, String type) {
        dialogLoad.show();
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("UCode", APP.mApp.getLoginIfo().getUCode())
                .add("Key", key)
                .add("CreateDate", "")
                .add("PageSize", "10")
                .add("Type", type)
                .build();
        Request request = new Request.Builder()
                .url("https://api-dev.photoapp.example/api/getSearchInfo")
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the dialog is closed and list stays as it was.
                dialogLoad.dismiss();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                dialogLoad.dismiss();
                if (response.isSuccessful()) {
                    String string = response.body().string();
                    Gson gson = new Gson();
                    BeanShoot beanShoot = gson.fromJson(string, BeanShoot.class);
                    // A null data array stops here without touching list or the adapter; an empty
                    // array still rebuilds the adapter but keeps the old cursor.
                    if (beanShoot.getData() != null) {
                        final List<BeanShoot.DataBean> data = beanShoot.getData();
                        if (!beanShoot.getData().isEmpty()) {
                            // The last item's createDate, seconds as text, is converted by timet
                            // to a "yyyy-MM-dd  HH:mm" string, which load-more sends back as
                            // CreateDate.
                            createDate = timet(beanShoot.getData().get(beanShoot.getData().size() - 1).getCreateDate());
                        }
                        // OkHttp delivers onResponse on a background thread, so list and the
                        // RecyclerView are changed only inside this posted Runnable.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                list.addAll(data);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                photoAdapter = new PhotoAdapter(getActivity(), list);
                                photoAdapter.setOnItemClicklistener(listener);
                                recyclerView.setAdapter(photoAdapter);
                            }
                        });
                    }
                }
            }
        });
    }

    OnLoadmoreListener loadmoreListener = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // Loads only after a type "2" search has set key and type; flag 1 makes the reply
            // refresh the adapter. finishLoadmore runs at once, before the request finishes.
            if (key != null && !key.equals("") && type != null && !type.equals("")) {
                initData(key, type, 1, createDate);
            }
            smartRefreshLayout.finishLoadmore();
        }
    };

    /**
     * Made when the fragment is constructed, so it posts to that thread's looper; both fetch
     * callbacks use it to reach the main thread.
     */
    private Handler handler = new Handler();

    /**
     * Fetches the next page of ten starting at time and appends it to list. Only flag 1 calls
     * notifyDataSetChanged, so with any other flag the rows go into list but are not shown until
     * the adapter is refreshed some other way. photoAdapter must already exist, which a successful
     * initData1 ensures.
     */
    public void initData(String key, String type, final int flag, String time) {
        dialogLoad.show();
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("UCode", APP.mApp.getLoginIfo().getUCode())
                .add("Key", key)
                .add("CreateDate", time)
                .add("PageSize", "10")
                .add("Type", type)
                .build();
        Request request = new Request.Builder()
                .url("https://api-dev.photoapp.example/api/getSearchInfo")
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dialogLoad.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dialogLoad.dismiss();
                // A failed status closes the response at once, and the next check skips reading
                // the body.
                if (!response.isSuccessful()) {
                    response.close();
                }
                if (response.isSuccessful()) {
                    String string = response.body().string();
                    Gson gson = new Gson();
                    BeanShoot beanShoot = gson.fromJson(string, BeanShoot.class);
                    if (beanShoot.getData() != null) {
                        final List<BeanShoot.DataBean> data = beanShoot.getData();
                        if (!beanShoot.getData().isEmpty()) {
                            createDate = timet(beanShoot.getData().get(beanShoot.getData().size() - 1).getCreateDate());
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                list.addAll(data);
                                if (flag == 1) {
                                    photoAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @Subscribe
    public void getEventMsg(EventSearch msg) {
        // Only type "2" events are handled by this tab. list is cleared and the old adapter is
        // notified before the new search, so stale rows disappear while the first page loads.
        if (msg.getType().equals("2")) {
            key = msg.getMessage();
            type = msg.getType();
            list.clear();
            if (photoAdapter != null) photoAdapter.notifyDataSetChanged();
            initData1(msg.getMessage(), msg.getType());
        }
    }

    /**
     * Handles clicks from PhotoAdapter by the id of the clicked child view: delete, edit, or any
     * other id, which opens the shoot's story page in WebViewActivity with its SCode.
     */
    private PhotoAdapter.OnitemClickListener listener = new PhotoAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View v, final int position, BeanShoot.DataBean dataBean) {
            switch (v.getId()) {
                case R.id.item_text_del:
                    // SCode and UCode are read from list at position, not from dataBean, so
                    // position must still match list when the click arrives. The success path does
                    // not inspect the reply: any response clears list and reloads the first page
                    // for the stored key and type.
                    OkHttpUtils.post()
                            .url("https://api-dev.photoapp.example/api/delShoot")
                            .addParams("SCode", list.get(position).getSCode())
                            .addParams("UCode", list.get(position).getCreateUCode())
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    ToastUtil.getInstance()._short(getActivity(), "删除失败");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    list.clear();
                                    if (photoAdapter != null) photoAdapter.notifyDataSetChanged();
                                    initData1(key, type);
                                    ToastUtil.getInstance()._short(getActivity(), "删除成功");
                                }
                            });
                    break;
                case R.id.item_text_bianji:
                    Intent intent = new Intent(getActivity(), PhotoGraphyActivity.class);
                    // The whole row bean is passed to PhotoGraphyActivity under the key
                    // "dataBean".
                    intent.putExtra("dataBean", dataBean);
                    startActivity(intent);
                    break;
                default:
                    WebViewActivity.toThisActivity(getContext(), "https://api-dev.photoapp.example/front/pc/story.html?SCode=", dataBean.getSCode(), dataBean, 1);
                    break;
            }
        }
    };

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
     * 时间戳转换成年月日格式
     */
    public String timet(String time) {
        // Same conversion as FragmentSearchTab.timet but without seconds and not static. The input
        // is seconds within int range written as digits; it is multiplied by 1000L to get long
        // milliseconds and formatted in the default time zone. Non-numeric or oversized text
        // throws NumberFormatException.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        Long aLong = Long.valueOf(time).longValue();
        int i = Integer.parseInt(time);
        return format.format(new Date(i * 1000L));
    }
}
