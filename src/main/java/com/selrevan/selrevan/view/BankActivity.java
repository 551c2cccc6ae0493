/*
 * Lists material items in a two-column staggered grid, filtered by a topic category the user picks
 * from a drop-down popup. onCreate sets its own layout, and initView wires the views and starts an
 * automatic refresh that loads page 1 for the current pTid. Load-more increments page and appends
 * items, while refresh and a category pick reset page to 1 and replace the list; initBanklist's
 * first argument tells which. The popup fetches the category list each time it opens, and after a
 * category pick it closes once that category's items have loaded.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.BankTopicAdapter;
import com.selrevan.selrevan.adapter.FragBankAdapter;
import com.selrevan.selrevan.bean.BeanBank;
import com.selrevan.selrevan.bean.BeanBanklist;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 所有素材
 */
public class BankActivity extends BaseActivity{

    private ImageView back;
    /**
     * User code read from shared preferences in initView and sent as UCode with each item request;
     * empty string when none is stored.
     */
    private String Ucode;
    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout llAllType;
    private RecyclerView rvList;
    private RecyclerView rvtopic;
    private ImageView imageView;
    /**
     * Recreated on every showTypeDialog; a successful item response dismisses whichever instance
     * is showing.
     */
    PopupWindow popupWindow;
    private FragBankAdapter adapterList;
    private TextView textType;
    private Intent intent;
    /**
     * Overlay shown while the popup is open and hidden again by popListener.
     */
    private View view;
    //标签分类路径
    private String path ="https://api.app-backend.example";
    /**
     * Category endpoint path, appended to path; it differs from pathTopicList only in letter case.
     */
    private String pathTopiclist="/api/getAllTopicType";
    /**
     * Item-list endpoint path used by initBanklist.
     */
    private String pathTopicList="/api/getSelreVanList";
    private Handler handler=new Handler();
    //标签分类列表
    private List<BeanBank.DataBean> topicList;
    //素材列表
    private List<BeanBanklist.DataBean> bank=new ArrayList<>();
    /**
     * 1-based page index sent as Page.
     */
    private int page=1;
    /**
     * Category id sent as PTId; it stays "1" until the user picks another category.
     */
    private String pTid="1";
    private int mPosition;
    @Override
    protected View setBodyView() {
        // Returns null because onCreate sets the layout itself.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        setWindow();
        initView();
    }

    private void initView() {
        textType = (TextView) findViewById(R.id.text_type);
        imageView = (ImageView) findViewById(R.id.bank_image);
        // Arrow starts pointing down; showTypeDialog flips it up and popListener flips it back.
        imageView.setBackgroundResource(R.mipmap.down);
        view = findViewById(R.id.view);
        Ucode = (String) SharedPreferencesUtils.getParam(this, "Ucode", "");
        back = (ImageView) findViewById(R.id.bank_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llAllType = (LinearLayout) findViewById(R.id.ll_all_type);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_fragment_bank);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setOnRefreshListener(refreshListener);
        smartRefreshLayout.setOnLoadmoreListener(loadmoreListener);
        rvList = (RecyclerView) findViewById(R.id.bank_list_rv);
        //用StaggeredGridLayoutManager就把里面匹配父容器宽度并禁止内部滚动
        StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Tells RecyclerView that adapter changes do not resize the view itself.
        rvList.setHasFixedSize(true);
        //禁止父容器滚动时内部滚动
        rvList.setNestedScrollingEnabled(false);

        adapterList=new FragBankAdapter(this,bank);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapterList);
        llAllType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypeDialog();
            }
        });
    }


    private void showTypeDialog() {
        imageView.setBackgroundResource(R.mipmap.up);
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.pop_bank, null);
        // The last argument makes the popup focusable, so it receives touches and the back key.
        popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        backgroundAlpha();
        popupWindow.setOnDismissListener(new popListener());
        popupWindow.setTouchable(true);
        //添加这行，响应外部的触摸
        popupWindow.setOutsideTouchable(true);
        //设置点击后可以消失，如果是要设置空，就代表这不能够消失
        //只需要这只点击region就可以了，这个背景可以是null 也可以是bitmap对应的
        //背景代表的是这PopupWindow 弹出的显示范围之外的部分
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        rvtopic = (RecyclerView) view1.findViewById(R.id.bank_topic_tv);
        // Categories are requested every time the popup opens; the grid inside stays empty until
        // the response is posted.
        getCategory();
        // Anchored just below the category bar.
        popupWindow.showAsDropDown(llAllType);
    }

    /**
     * Only makes the overlay view visible; no window attribute is changed.
     */
    public void backgroundAlpha() {
        view.setVisibility(View.VISIBLE);
    }

    public class popListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Runs however the popup closes, whether by an outside touch, the back key or the
            // dismiss after loading, and restores the overlay and the arrow.
            view.setVisibility(View.GONE);
            imageView.setBackgroundResource(R.mipmap.down);
        }
    }


    private void getCategory() {
        OkHttpClient client=new OkHttpClient();
        RequestBody body=new FormBody.Builder()
                .add("Type","1")
                .build();
        final Request request=new Request.Builder()
                .url(path+pathTopiclist)
                .post(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showCategoryError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-successful status and a network failure end in the same toast, while a
                // parse failure inside only prints its stack trace.
                if (response.isSuccessful()){
                    try {
                        String json=response.body().string();
                        LogUtils.i(json);
                        BeanBank bankBean1=new Gson().fromJson(json,BeanBank.class);
                        // Written on OkHttp's worker thread, then read on the main thread by the
                        // posted runnable and the click listener.
                        topicList=bankBean1.getData();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A new adapter and layout manager are set each time because
                                // rvtopic belongs to the freshly inflated popup.
                                BankTopicAdapter adapterTopic=new BankTopicAdapter(BankActivity.this,topicList);
                                adapterTopic.setOnItemClicklistener(listener);
                                GridLayoutManager manager= new GridLayoutManager(BankActivity.this,3);
                                rvtopic.setLayoutManager(manager);
                                rvtopic.setAdapter(adapterTopic);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showCategoryError();
                }
            }
        });
    }

    private void showCategoryError() {
        // Posted to the main thread because both failure paths run on OkHttp's worker thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.getInstance()._short(BankActivity.this, "分类加载失败，请稍后重试");
            }
        });
    }
    /**
     * fkag 1 replaces the list (refresh or category pick) and 0 appends (load-more); page is
     * 1-based with 10 items per page, and pTid selects the category.
     */
    private void initBanklist(int fkag,int page,String pTid){

        OkHttpUtils
                .post()//
                .url(path + pathTopicList)//
                .addParams("PageSize", 10 + "")
                .addParams("UCode", Ucode)
                .addParams("Page", page + "")
                .addParams("PTId", pTid)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed load-more rolls page back so the next attempt asks for the same
                        // page; for example, page 3 failing returns page to 2, and the next pull
                        // requests 3 again.
                        if (fkag == 0) {
                            BankActivity.this.page--;
                        }
                        // Both finish calls run on error and on success, so whichever indicator is
                        // active stops.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            BeanBanklist bankBean1 = new Gson().fromJson(response, BeanBanklist.class);
                            Log.e("\u8fd9\u662fresponse",response);
                            // Null or empty data shows a toast, but processing goes on; with fkag
                            // 1 the list is still cleared, so an empty category shows an empty
                            // grid.
                            if(bankBean1.getData()==null||bankBean1.getData()!=null&& bankBean1.getData().size()==0){
                                ToastUtil.getInstance()._short(BankActivity.this,"\u6682\u65f6\u6ca1\u6709\u6570\u636e");
                            }

                            // Clearing only after parsing keeps the old items when the response is
                            // malformed, because the exception skips this line.
                            if (fkag==1) {
                                bank.clear();
                            }
                            if (bankBean1.getData() != null) {
                                bank.addAll(bankBean1.getData());
                            }
                            adapterList.notifyDataSetChanged();
                            // Closes the category popup only after a successful load, when the
                            // grid and the title already show the pick.
                            if (popupWindow != null && popupWindow.isShowing()){
                                popupWindow.dismiss();
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                            // Writes the full stack trace into a string so it can be logged with
                            // Log.e.
                            StringWriter sw = new StringWriter();
                            e.printStackTrace(new PrintWriter(sw, true));
                            String str = sw.toString();
                            Log.e("\u8fd9\u662fjson\u9519\u8bef\u4fe1\u606f",str);
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                    }
                });
    }

    /**
     * 下拉刷新
     */
    OnRefreshListener refreshListener=new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Refresh restarts from page 1 of the current category.
            page=1;
            initBanklist(1,page,pTid);
        }
    };
    /**
     * 上拉加载网络数据
     */
    OnLoadmoreListener loadmoreListener=new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // page advances before the request; onError undoes the step if the load fails.
            page++;
            initBanklist(0,page,pTid);
        }
    };
    /**
     * recyclerview的item点击事件
     */
    BankTopicAdapter.OnitemClickListener listener=new BankTopicAdapter.OnitemClickListener(){
        @Override
        public void onItemclick(View view, int position) {
            // Only clicks reported with the view id bank_topic_tv switch the category.
            if (view.getId()==R.id.bank_topic_tv){
                // Ignores clicks that arrive before the category list has loaded.
                if (topicList!=null&&topicList.size()>0) {
                    mPosition = position;
                    page=1;
                    // Switching category resets to page 1 and replaces the list; the popup stays
                    // open until the items arrive.
                    pTid=topicList.get(position).getTId();
                    textType.setText(topicList.get(position).getTCName());
                    initBanklist(1, page, pTid);
                }
            }
        }
    };

    /**
     * 设置沉浸式通知栏
     */
    private void setWindow() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up the status bar turns transparent with light styling, but the layout
            // flags do not place content behind it.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Requires a theme with a support action bar, or this call fails on null.
        getSupportActionBar().hide();
    }

    @Override
    protected void init() {

    }

    @Override
    protected void requestTask() {

    }
}
