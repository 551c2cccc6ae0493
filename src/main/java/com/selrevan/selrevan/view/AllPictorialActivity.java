/*
 * Shows a three-column grid of cover templates of one type, paged nine at a time from the server,
 * and opens the maker screen for a tapped template. init wires the grid and wraps the adapter in
 * an EmptyWrapper for the empty state. When the intent carries typeId, it also sets the title and
 * loads page 1. Pull-to-refresh resets index to 1 and clears list; load-more increments index and
 * appends. Responses arrive on OkHttp's worker thread, so new items are added to list through
 * handler on the main thread, and the grid is notified through emptyWrapper rather than the inner
 * adapter.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.PictorialAdapter;
import com.selrevan.selrevan.bean.PicBoardBean;
import com.selrevan.selrevan.bean.PictorialIsVipBean;
import com.selrevan.selrevan.bean.PictorialNumber;
import com.selrevan.selrevan.interfa.APP;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 所有模板(VIP+免费)
 */
public class AllPictorialActivity extends BaseActivity {

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Backing list shared with the adapter; only the refresh listener clears it and only the
     * posted response runnable fills it.
     */
    private  List<PicBoardBean.DataBean> list = new ArrayList<>();
    private PictorialAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Sent as TId in each page request; set from the intent in init.
     */
    private String typeId = "";
    private Handler handler = new Handler();
    /**
     * 1-based page number sent as PageIndex.
     */
    private int index = 1;
    /**
     * Filled only by isVIP.
     */
    private List<PictorialIsVipBean.DataBean> vipList = new ArrayList<>();
    private List<PictorialNumber.DataBean> numberList = new ArrayList<>();
    private String number;
    EmptyWrapper emptyWrapper;
    @Override
    protected View setBodyView() {
        return layoutInflater.inflate(R.layout.activity_all_pictorial, null);
    }

    @Override
    protected void init() {
        super.init();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_all);
        // Three columns; with a page size of 9, each page fills three rows.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        adapter = new PictorialAdapter(this, list,typeId);
        adapter.setOnItemClicklistener(listener);
        // Wrapped so an empty list shows the empty layout; change notifications therefore go to
        // the wrapper.
        emptyWrapper=new EmptyWrapper(adapter);
        emptyWrapper.setEmptyView(R.layout.emptylayout);
        recyclerView.setAdapter(emptyWrapper);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_all);
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page advances before the request, so the first load-more asks for page 2.
                index +=1;
                //加载更多
                initData(index+"");
                emptyWrapper.notifyDataSetChanged();
                // Ends the footer animation as soon as the request is queued; the new items appear
                // later, when the response is posted.
                smartRefreshLayout.finishLoadmore();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //下拉刷新
                index = 1;
                // Clearing first makes the refreshed page 1 replace the existing items instead of
                // being appended after them.
                list.clear();
                emptyWrapper.notifyDataSetChanged();
                initData(index+"");
                smartRefreshLayout.finishRefresh();
            }
        });
        // Without a typeId extra nothing is requested and the grid stays empty.
        if (getIntent().getStringExtra("typeId") != null) {
            typeId = getIntent().getStringExtra("typeId");
            // Type "-2" selects the first title string; any other type gets the second.
            if (typeId.equals("-2")) {
                titlelayout.setTitle("\u514d\u8d39\u4e13\u533a");
            } else {
                titlelayout.setTitle("VIP\u4e13\u533a");
            }
            initData(index+"");
        }

    }
    private PictorialAdapter.OnitemClickListener listener = new PictorialAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View view, int position) {
            // Only taps on the item image open the maker; taps on other views in the item are
            // ignored.
            if (view.getId() == R.id.item_board_image) {
                getPictorialNumber(position);
            }
        }
    };
    private void initData(String page) {
        APP.mApp.showDialog(this);
        // A new OkHttpClient is built for every page request.
        OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("TId", typeId)
                .add("UCode", APP.getUcode(this))
                .add("PageIndex",page)
                .add("PageSize", "9")
                .build();
        final Request request = new Request.Builder()
                .url("https://api.app-backend.example/api/getSomeTypeCoverTpl")
                .post(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                APP.mApp.dismissDialog();
                ToastUtil.getInstance()._short(AllPictorialActivity.this, e.getMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                APP.mApp.dismissDialog();
                if (response.isSuccessful()) {
                    // body().string() reads and closes the body, so it is read only once here.
                    final PicBoardBean picBoardBean = new Gson().fromJson(response.body().string(), PicBoardBean.class);
                    // A null data list leaves the grid unchanged; an empty list adds nothing.
                    if (picBoardBean.getData() != null) {
                        // list and the wrapper are touched only on the main thread, through
                        // handler, because this callback runs on OkHttp's worker thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                list.addAll(picBoardBean.getData());
                                emptyWrapper.notifyDataSetChanged();
                            }
                        });
                    }
                } else {
                    ToastUtil.getInstance()._short(AllPictorialActivity.this, response.message());
                    // The body was not read in this branch, so it is closed explicitly.
                    response.body().close();
                }
            }
        });
    }

    /****************判断是否是VIP************************/
    public void isVIP() {
        // Posts UCode as a multipart form to the VIP info endpoint.
        PostRequest request = (PostRequest) ((PostRequest) ((PostRequest) OkGo.
                <PictorialIsVipBean>post("https://api.app-backend.example/api/getCoverVipInfo")
                .tag(this))
                .isMultipart(true))
                .params("UCode", APP.getUcode(this));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                if (response.isSuccessful()) {
                    PictorialIsVipBean pictorialIsVipBean = new Gson().fromJson(response.body(), PictorialIsVipBean.class);
                    // Only a code of 200 adds the returned data to vipList; other codes and
                    // unsuccessful responses are ignored.
                    if (pictorialIsVipBean.getCode() == 200) {
                        vipList.add(pictorialIsVipBean.getData());

                    }
                }
            }
        });
    }
    /**
     * i is the adapter position passed by the click listener and indexes list; each of the
     * template's fields goes to the maker screen as an extra.
     */
    public void getPictorialNumber(int i) {
        Intent intent = new Intent(this, MakePictorialActivity.class);
        intent.putExtra("urlPng", list.get(i).getPicUrlpng());
        intent.putExtra("makeInfo", list.get(i).getMakeInfo());
        intent.putExtra("isVIP", list.get(i).getIsVip());
        intent.putExtra("url", list.get(i).getPicUrl());
        intent.putExtra("typeName", list.get(i).getCoverName());
        intent.putExtra("picName", list.get(i).getPicName());
        intent.putExtra("CPId", list.get(i).getCPId());
        // Concatenation with an empty string sends the price as a string extra.
        intent.putExtra("price", list.get(i).getPicPrice() + "");
        startActivity(intent);
    }
}
