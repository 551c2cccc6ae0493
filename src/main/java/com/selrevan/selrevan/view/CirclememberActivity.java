/*
 * Shows the members of one circle, identified by the Ccode extra, as a paged list of 20 per page
 * with pull-to-refresh and load-more. initView wires the share and back buttons and the adapter,
 * then autoRefresh starts the first load through the refresh listener. getMember posts the circle
 * code, page and user code. Its callback reads the shared isRefrush flag to decide whether to
 * clear the list and which indicator to stop. onNewIntent lets a later launch switch the circle or
 * force a reload on the existing instance. Tapping a member opens that member's home page.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cc.shinichi.library.utils.SharedPreferencesUtils;

import com.google.gson.Gson;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.CircleMemberAdapter;
import com.selrevan.selrevan.bean.BeanCirclemember;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CirclememberActivity extends BaseActivity {
    private String Ucode;
    private RecyclerView rv;
    private CircleMemberAdapter adapter;
    private String path="https://api.selrevan.example";
    private String pathmember ="/api/getCircleMembers";
    /**
     * Shared with the adapter by reference; it is cleared and refilled in place.
     */
    private List<BeanCirclemember.DataBean> data=new ArrayList<>();
    private Handler handler=new Handler();
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circlemember);
        setWindow();
        initView();

    }
    // flash 为 "1" 时刷新成员列表；带有 Ccode 时更新当前圈子
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String ccode1 = intent.getStringExtra("Ccode");
        // A missing or empty Ccode keeps the current circle.
        if(ccode1!=null&&!ccode1.equals("")){
            ccode=ccode1;
        }
        // Reloads from page 1 only when flash is "1"; a new Ccode alone does not trigger a fetch.
        if(intent.getStringExtra("flash")!=null&&intent.getStringExtra("flash").equals("1")){
            isRefrush= true;
            page = 1;
            getMember();
        }

    }
    /**
     * getMember's callback reads this when the response arrives, not when the request was sent, to
     * choose between replacing and appending.
     */
    private  boolean isRefrush=true;
    private TextView share;
    private SmartRefreshLayout smartJp;
    private int page=1;
    /**
     * Overwritten in initView with the Ccode extra from the launching intent.
     */
    private String ccode="";
    private void initView() {
        Ucode= (String) SharedPreferencesUtils.getParam(this,"Ucode","");



        ccode = getIntent().getStringExtra("Ccode");
        rv= (RecyclerView) findViewById(R.id.mbe_rv);
        share = (TextView) findViewById(R.id.mbe_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CirclememberActivity.this,ShareActivity.class);
                // The share screen gets the current circle code under CCode, along with flag "0".
                intent.putExtra("CCode",ccode);
                Log.e("这是ccode1",ccode);
                intent.putExtra("flag","0");
                startActivity(intent);
            }
        });
        findViewById(R.id.mbe_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        smartJp = (SmartRefreshLayout) findViewById(R.id.smart_jp);
        smartJp.setEnableLoadmore(true);
        smartJp.setOnRefreshListener(refreshListener);
        smartJp.setOnLoadmoreListener(loadmoreListener);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter=new CircleMemberAdapter(this,data);
        adapter.setOnItemClicklistener(listener);
        rv.setAdapter(adapter);
       // autoRefresh fires refreshListener, so the first page loads through the same path as a
       // manual pull.
       smartJp.autoRefresh();

    }
    OnRefreshListener refreshListener=new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            isRefrush=true;
            page = 1;
            getMember();
        }

    };
    OnLoadmoreListener loadmoreListener=new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            isRefrush=false;
            // For example, from page 2 load-more requests page 3; onError or a parse failure puts
            // it back to 2.
            page++;
            getMember();
        }
    };
    /**
     * Every click on a row opens the member's home page, with the viewer's code as Ucode and the
     * member's as TUcode.
     */
    CircleMemberAdapter.OnitemClickListener listener=new CircleMemberAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View view, int position, BeanCirclemember.DataBean item) {
            switch(view.getId()){
                default:

                    Intent intent = new Intent(CirclememberActivity.this,MasterHpageActivity.class);
                    intent.putExtra("Ucode",Ucode);
                    intent.putExtra("TUcode",item.getUCode());
                    startActivity(intent);
                    break;

            }
        }
    };
    /**
     * Posts status 1, the circle code, the page, the user code and a page size of 20; on success
     * it clears data first for a refresh and appends otherwise.
     */
    private void getMember() {
        OkHttpUtils
                .post()
                .url(path+pathmember)
                .addParams("tokenkey","")
                .addParams("status","1")
                .addParams("CCode",ccode)
                .addParams("PageIndex",""+page)
                .addParams("UCode",Ucode)
                .addParams("PageSize","20")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(isRefrush){
                            smartJp.finishRefresh();
                        }else{
                            smartJp.finishLoadmore();
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {

                            Gson gson=new Gson();
                            BeanCirclemember circlemember = gson.fromJson(response, BeanCirclemember.class);
                            if(isRefrush){
                               data.clear();
                               smartJp.finishRefresh();
                            }else{
                                smartJp.finishLoadmore();
                            }

                            // A null data array makes addAll throw, which falls into the catch and
                            // is handled like a network error.
                            data.addAll(circlemember.getData());
                            adapter.notifyDataSetChanged();

                        }catch (Exception e){
                            e.printStackTrace();
                            StringWriter writer=new StringWriter();
                            e.printStackTrace(new PrintWriter(writer,true));
                            Log.e("这是json错误信息",writer.toString());
                            // Same recovery as onError: stop the running indicator and, for
                            // load-more, undo the page increment so the page can be retried.
                            if(isRefrush){
                                smartJp.finishRefresh();
                            }else{
                                smartJp.finishLoadmore();
                                page--;
                            }
                        }

                    }
                });
    }

    @Override
    protected View setBodyView() {
        // No body view is supplied; the layout comes from setContentView in onCreate.
        return null;
    }

    @Override
    protected void requestTask() {

    }
    /**
     * Lets content draw under the status bar: a transparent bar with dark icons from Lollipop on,
     * a stable full-screen layout before that, and the support action bar hidden in both cases.
     */
    private void setWindow() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
        }
        getSupportActionBar().hide();
    }

}
