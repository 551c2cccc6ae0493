/*
 * Shows a paged two-column grid of picture-bank items for one category, whose ptid and display
 * name come from the launching intent. Pull-to-refresh resets the page counter to 1 and load-more
 * advances it. Both then post a form request with page size 10, the stored user code and ptid
 * through OkHttp. A parsed result is handed to the adapter on the main thread together with the
 * refresh-or-append flag of its own request. When a load-more request fails, rollbackPage steps
 * the counter back so the next load-more asks for the same page again.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.tool.GsonTools;
import cc.shinichi.library.utils.SharedPreferencesUtils;

import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.FragBankAdapter;
import com.selrevan.selrevan.bean.BeanBanklist;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BankListActivity extends BaseActivity implements View.OnClickListener {
    private String pathTopicList = "/api/getSelreVanList";
    private String path = "https://api.picshare.example";
    private Handler handler = new Handler();
    private RecyclerView rv;
    private String ptid;
    private FragBankAdapter adapterList;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Mode of the latest request: each listener sets it before calling getTopiclist, which
     * receives the value as a parameter, so later changes to the field do not affect a request
     * already in flight.
     */
    private boolean isRefresh = true;
    private BeanBanklist banklist;
    /**
     * One-based number of the last requested page; load-more raises it before the response
     * arrives, so it can run one ahead of the loaded data until the request succeeds or is rolled
     * back.
     */
    private int page = 1;
    private String ucode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banklist);
        setWindow();
        initView();
    }


    private void initView() {
        ucode = (String) SharedPreferencesUtils.getParam(this, "Ucode", "");
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        ptid = intent.getStringExtra("ptid");

        rv = findViewById(R.id.banklist_rv);
        ImageView back = findViewById(R.id.banklist_back);
        TextView bankname = findViewById(R.id.banklist_name);

        smartRefreshLayout = findViewById(R.id.smart_photo);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setOnRefreshListener(refreshListener);
        smartRefreshLayout.setOnLoadmoreListener(loadmoreListener);
        bankname.setText("图片银行-" + name);

        back.setOnClickListener(this);


        // Two columns laid out top to bottom, each item placed in the shorter column.
        StaggeredGridLayoutManager sgm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        adapterList = new FragBankAdapter(this);
        rv.setLayoutManager(sgm);
        rv.setAdapter(adapterList);
    }


    OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // A refresh always starts again from the first page, whatever was loaded before.
            page = 1;
            isRefresh = true;
            getTopiclist(isRefresh, page);

        }
    };
    OnLoadmoreListener loadmoreListener = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // For example, after pages 1 to 3 have loaded, this sets page to 4 and requests page
            // 4.
            page = page + 1;
            isRefresh = false;
            getTopiclist(isRefresh, page);
        }
    };

    /**
     * Runs on the main thread through the handler, where the listeners also change page. Only
     * load-more requests are undone, and only if page still equals the failed request's page.
     * Example: a failed request for page 4 with page still 4 sets it to 3; if a refresh has
     * meanwhile reset page to 1, then 1 is not 4 and nothing changes.
     */
    private void rollbackPage(final boolean isRefresh, final int page) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isRefresh && BankListActivity.this.page == page) {
                    BankListActivity.this.page = page - 1;
                }
            }
        });
    }

    /**
     * isRefresh and page are passed in as finals so that the callbacks act on this request's
     * values rather than on fields a newer gesture may have overwritten.
     */
    private void getTopiclist(final boolean isRefresh, final int page) {
        OkHttpClient client = new OkHttpClient();

        FormBody form = new FormBody.Builder()
                .add("PageSize", "10")
                .add("Page", page + "")
                .add("UCode", ucode)
                .add("PTId", ptid)
                .build();

        Request request = new Request.Builder().url(path + pathTopicList).post(form).build();

        Call call = client.newCall(request);

        // The request runs asynchronously and both callbacks run off the main thread, which is why
        // adapter and counter updates are posted to the handler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Ending both indicators covers whichever gesture started this request.
                rollbackPage(isRefresh, page);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String string = response.body().string();
                        Log.e("这是图片银行", string);
                        // A null parse result is handled like a failed response and rolls the page
                        // back.
                        final BeanBanklist result = GsonTools.getObj(string, BeanBanklist.class);
                        if (result != null) {
                            banklist = result;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Passes this request's own mode along with the new items, so
                                    // the adapter can either replace its data or append to it.
                                    adapterList.setData(result.getData(), isRefresh);
                                    adapterList.notifyDataSetChanged();
                                }
                            });
                        } else {
                            rollbackPage(isRefresh, page);
                        }
                    } else {
                        rollbackPage(isRefresh, page);
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                    rollbackPage(isRefresh, page);
                }
                // Reached on every branch of the response path, so the refresh or load-more
                // spinner always stops.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        });
    }


    /**
     * The base-class hooks are left empty because this activity sets its own content view in
     * onCreate.
     */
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
     * On Lollipop and above, a transparent status bar with dark icons; on older versions, only a
     * stable layout flag. The support action bar is hidden in both cases.
     */
    private void setWindow() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getSupportActionBar().hide();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.banklist_back:
                finish();
                break;

        }
    }
}
