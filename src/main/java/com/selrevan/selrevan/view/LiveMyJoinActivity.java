/*
 * Shows a paged list of photo live broadcasts fetched from a server, in one of several modes
 * picked from the launching intent: the user's own ones (type 1 or 2), a recommended list, or a
 * keyword search. init wires pull-to-refresh, load-more and the search button. Each of these calls
 * initData with a page number and a flag that says whether to replace or append. initData posts
 * the query and, on success, fills the shared list that MyAdapter2 renders through an
 * EmptyWrapper, which shows an empty layout when nothing is loaded. The pageIndex field tracks the
 * last requested page and is rolled back when an appended page fails.
 */
package com.selrevan.selrevan.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.tool.ToastUtils;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.PhotoLiveBeanList;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.GlideImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 图直播
 */

public class LiveMyJoinActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private MyAdapter2 commonAdapte2;
    private SmartRefreshLayout smartRefreshLayout;
    private TextView textView;
    /**
     * Sent as the Type parameter; init sets it to 2 or 1 for the user's own lists and to 0 for the
     * search and recommended modes, and it stays 0 when no extra matches.
     */
    private int type;
    /**
     * One-based page of the most recent request; load-more raises it before asking, while refresh
     * and a new search reset it to 1.
     */
    private int pageIndex = 1;
    private EmptyWrapper emptyWrapper;
    /**
     * The same list object is handed to MyAdapter2, so the network callback and the refresh
     * listener change what the RecyclerView shows by mutating it and then notifying emptyWrapper.
     */
    private List<PhotoLiveBeanList.DataBean> list = new ArrayList<>();
    private String uCode;
    /**
     * Search keyword; it stays "" unless the search button sets it, and it is then sent with every
     * later request, including load-more pages.
     */
    private String key = "";
    /**
     * Recommendation flag sent as a string; it is "0" unless the intent carries an IsRecommend
     * extra.
     */
    private String IsRecommend = "0";
    @BindView(R.id.search_live_list)
    EditText searchLiveList;
    @BindView(R.id.search_live_put)
    TextView searchLivePut;
    @BindView(R.id.search_live_relative)
    RelativeLayout searchLiveRelative;

    @Override
    protected View setBodyView() {
        return View.inflate(this, R.layout.activity_live_join, null);
    }

    @Override
    protected void requestTask() {
    }

    @Override
    protected void init() {
        uCode = APP.getUcode(mContext);
        textView = (TextView) findViewById(R.id.text_title);
        recyclerView = (RecyclerView) findViewById(R.id.live_join_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.live_join_smart);
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, and onError with i == 1 takes it back:
                // with pages 1 and 2 loaded, load-more asks for 3, and a failure returns pageIndex
                // to 2 so the next pull retries page 3.
                pageIndex++;
                initData(pageIndex, 1);
                // The footer is closed at once, not when the response arrives; the loading dialog
                // shown by initData covers the wait.
                smartRefreshLayout.finishLoadmore();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is emptied here and the adapter is told at once.
                list.clear();
                emptyWrapper.notifyDataSetChanged();
                pageIndex = 1;
                initData(pageIndex, 0);
                smartRefreshLayout.finishRefresh();
            }
        });
        commonAdapte2 = new MyAdapter2(this, R.layout.photo_live_item, list);
        emptyWrapper = new EmptyWrapper(commonAdapte2);
        emptyWrapper.setEmptyView(R.layout.emptylayout);
        recyclerView.setAdapter(emptyWrapper);
        // The extra checks are independent: each one that matches runs, and a later one overwrites
        // type and may start another request.
        if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("2")) {
            titlelayout.setTitle("我参加的图直播");
            textView.setText("我参加的图直播");
            type = 2;
            initData(pageIndex, 0);
        }
        if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("1")) {
            titlelayout.setTitle("我发起的图直播");
            textView.setText("我发起的图直播");
            type = 1;
            initData(pageIndex, 0);
        }
        // In search mode refresh is turned off and nothing loads until the user submits a keyword.
        if (getIntent().getStringExtra("key") != null) {
            smartRefreshLayout.setEnableRefresh(false);
            titlelayout.setVisibility(View.GONE);
            type = 0;
            searchLiveRelative.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        }
        if (getIntent().getStringExtra("IsRecommend") != null) {
            IsRecommend = getIntent().getStringExtra("IsRecommend");
            LogUtils.i(IsRecommend);
            type = 0;
            textView.setVisibility(View.GONE);
            titlelayout.setTitle("今日图直播推荐");
            initData(pageIndex, 0);
        }
        searchLivePut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                key = searchLiveList.getText().toString();
                // An empty keyword shows a toast and sends nothing; a non-empty one restarts at
                // page 1 and replaces the list.
                if (!TextUtils.isEmpty(key)) {
                    pageIndex = 1;
                    initData(pageIndex, 0);
                } else {
                    ToastUtils.showToast(mContext, "请输入关键字");
                }
            }
        });
    }

    // i == 0 replaces the current list, otherwise the page is appended
    private void initData(int pageIndex, final int i) {
        // This pageIndex parameter shadows the field. The dialog is dismissed in onSuccess or onError.
        APP.mApp.showDialog(this);
        OkGo.<String>post("https://api-dev.example/api/getBroadcastList")
                .tag(this)
                .isMultipart(true)
                .params("PageIndex", pageIndex)
                .params("PageSize", "10")
                .params("UCode", uCode)
                .params("Type", type)
                .params("Key", key)
                .params("IsRecommend", IsRecommend)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        APP.mApp.dismissDialog();
                        // When isSuccessful is false, nothing happens beyond the dialog being
                        // dismissed.
                        if (response.isSuccessful()) {
                            PhotoLiveBeanList result = new Gson().fromJson(response.body(), PhotoLiveBeanList.class);
                            // The list is changed only for code 200 with non-null data; any other
                            // code shows the server's message instead.
                            if (result.getCode() == 200 && result.getData() != null) {
                                // With i == 0 the old rows are dropped, so refresh and search show
                                // only page 1; with i == 1 the new page is appended after them.
                                if (i == 0) {
                                    list.clear();
                                }
                                list.addAll(result.getData());
                                // The wrapper, not commonAdapte2, is the RecyclerView's adapter,
                                // so it is the one notified; it then shows either the rows or the
                                // empty layout.
                                emptyWrapper.notifyDataSetChanged();
                            } else {
                                ToastUtils.showToast(mContext, result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        APP.mApp.dismissDialog();
                        ToastUtils.showToast(mContext, "请求失败");
                        // Only an append rolls the field back; refreshes and searches leave
                        // pageIndex at 1.
                        if (i == 1) LiveMyJoinActivity.this.pageIndex--;
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the three @BindView fields through LiveMyJoinActivity_ViewBinding by looking their
        // ids up in this activity's window; any use of searchLiveList, searchLivePut or
        // searchLiveRelative needs this done first.
        ButterKnife.bind(this);
    }

    /**
     * Renders one broadcast per row from the photo_live_item layout.
     */
    class MyAdapter2 extends CommonAdapter<PhotoLiveBeanList.DataBean> {


        public MyAdapter2(Context context, int layoutId, List<PhotoLiveBeanList.DataBean> datas) {
            super(context, layoutId, datas);

        }

        @Override
        protected void convert(ViewHolder holder, final PhotoLiveBeanList.DataBean s, int position) {
            // The cover is loaded through Glide with the activity as context, then the text fields
            // are filled; counts are joined into strings, so a click count of 12 gives "12人浏览".
            GlideImageLoader.displayImage(LiveMyJoinActivity.this, (ImageView) holder.getView(R.id.photo_live_2), s.getCoverImg());
            holder.setText(R.id.photo_live_title, s.getTitle());
            holder.setText(R.id.photo_live_describe, s.getDescribe());
            holder.setText(R.id.photo_live_photos_count, "直播图片" + s.getPhotos_count() + "张");
            holder.setText(R.id.photo_live_ClickNum, s.getClickNum() + "人浏览");
            // A new listener is set each time a row is bound and captures that row's item, so a
            // recycled view opens the broadcast it currently shows, by its BPId.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoliveDetailActivity.goThis(LiveMyJoinActivity.this, s.getBPId());
                }
            });
        }
    }
}
