/*
 * Lists the circles of one topic type, passed in as ctcode with a display title cname, and lets
 * the user join a circle or open its group chat or detail screen. circle() posts UCode, CType,
 * pageIndex and a page size of 10. The first successful response creates the adapter; later ones
 * hand the page to adapter.setData with a flag that marks refresh or load-more. Pull-to-refresh
 * and load-more post their work onto a main-thread Handler. joinCircle uses a plain OkHttpClient
 * whose callback posts back through the same Handler to reload page 1 and broadcast
 * Event_CircleRefresh. pageIndex is shared by all these paths and is rolled back when a load-more
 * request errors.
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
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.CircleTopicAdapter;
import com.selrevan.selrevan.bean.BeanCircleJoin;
import com.selrevan.selrevan.bean.BeanTopicPas;
import com.selrevan.selrevan.event.Event_CircleRefresh;
import com.selrevan.selrevan.interfa.APP;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;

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
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

//话题 圈子界面
public class CircleTopicActivity extends BaseActivity implements View.OnClickListener {



    private ImageView back;
    private String path="https://api.selrevan.example";
    private String path_pas ="/api/getCirclesByType";
    private String ctcode;
    private RecyclerView rv;
    private String ucode;
    private BeanTopicPas topicCircle;
    /**
     * Created with the activity on the main thread, so runnables posted here run on the UI thread;
     * joinCircle relies on this to leave OkHttp's background callback.
     */
    private Handler handler=new Handler();
    /**
     * Holds only the most recent page; it is overwritten on every successful response.
     */
    private List<BeanTopicPas.DataBean> data;
    private BeanCircleJoin joimcircle;
    private String pathjoin="/api/joinCircle";//加圈子 的接口
    private SmartRefreshLayout smartRefreshLayout;

    private List<BeanTopicPas.DataBean> list=new ArrayList<>();
    private CircleTopicAdapter adapter;
    /**
     * 1-based page number that circle() reads when it builds each request.
     */
    private int pageIndex=1;
    @Override
    protected void init() {

    }
    /**
     * Resets to page 1 and reloads with isload 1; finishRefresh is called as soon as the request
     * is queued, not when the response arrives.
     */
    OnRefreshListener refreshListener=new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    pageIndex=1;
                    circle(ctcode,1);
                    smartRefreshLayout.finishRefresh();
                }
            });

        }
    };
    OnLoadmoreListener loadmoreListener=new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            handler.post(new Runnable() {

                @Override
                public void run() {

                    // isload 0 marks load-more: the response is passed to the adapter with false,
                    // and an error rolls pageIndex back.
                    circle(ctcode,0);
                    smartRefreshLayout.finishLoadmore();

                }
            });
            // This runs before the posted runnable, because both happen on the main thread and the
            // runnable waits its turn, so circle() sends the incremented page; e.g. from 1 the
            // request asks for page 2.
            pageIndex++;
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circletopic);
        setWindow();
        initView();


    }

    private void initView() {
        smartRefreshLayout= (SmartRefreshLayout) findViewById(R.id.smart_circle_topic);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(refreshListener);
        smartRefreshLayout.setOnLoadmoreListener(loadmoreListener);
        ucode= (String) SharedPreferencesUtils.getParam(this,"Ucode","");
        Intent intent = getIntent();
        // ctcode is the topic type sent as CType on every request, including the reload after
        // joining.
        ctcode = intent.getStringExtra("ctcode");
        String cname = intent.getStringExtra("cname");

        rv= (RecyclerView) findViewById(R.id.cir_topic_rv);
        back = (ImageView) findViewById(R.id.cir_topic_back);
        TextView name= (TextView) findViewById(R.id.cir_topic_name);
        name.setText(cname);
        back.setOnClickListener(CircleTopicActivity.this);
        // The first load uses isload 1; since adapter is still null, the response creates the
        // adapter instead of calling setData.
        circle(ctcode,1);



    }
    /**
     * isload is 1 for the initial load or a refresh and 0 for load-more; it chooses the setData
     * flag and whether an error undoes the page increment.
     */
    private void circle(final String cType, final int isload){
        // The shared loading dialog is shown for each request and dismissed in both callbacks.
        APP.mApp.showDialog(this);
        OkHttpUtils
                .post()
                .url(path+path_pas)
                .addParams("UCode",ucode)
                .addParams("CType",cType)
                .addParams("PageIndex",""+pageIndex)
                .addParams("PageSize","10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        APP.mApp.dismissDialog();
                        // Only load-more undoes its increment; a failed refresh leaves pageIndex
                        // at 1.
                        if(isload==0){
                            pageIndex--;
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        APP.mApp.dismissDialog();

                        try {
                            Gson gson=new Gson();
                            topicCircle= gson.fromJson(response, BeanTopicPas.class);

                            data = topicCircle.getData();

                            // A response without a data array changes nothing on screen.
                            if (topicCircle.getData()!=null){

                                // The adapter and layout manager are set up lazily on the first
                                // page that arrives, and the adapter receives that page's list
                                // object.
                                if(adapter==null){
                                    adapter = new CircleTopicAdapter(CircleTopicActivity.this,data);
                                    adapter.setOnItemClicklistener(listener);
                                    rv.setLayoutManager(new LinearLayoutManager(CircleTopicActivity.this));
                                    rv.setAdapter(adapter);
                                }else {

                                    if(isload==0){
                                        adapter.setData(topicCircle.getData(),false);
                                        adapter.notifyDataSetChanged();
                                    }else
                                    if(isload==1){
                                        adapter.setData(topicCircle.getData(),true);
                                        adapter.notifyDataSetChanged();
                                    }


                                }




                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            StringWriter writer=new StringWriter();
                            e.printStackTrace(new PrintWriter(writer,true));
                            // A parse failure is only logged; the list stays as it was.
                            Log.e("这是json错误信息",writer.toString());
                        }

                    }
                });
    }
    CircleTopicAdapter.OnitemClickListener listener=new CircleTopicAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View view, int position, BeanTopicPas.DataBean item) {
            // The join button and the rest of the row share this listener and are told apart by
            // the clicked view's id.
            switch (view.getId()){
                case R.id.item_topic_join:
                    // Exists "0" sends the join request; any other value opens the circle's group
                    // chat, using its code as the group id and its name as the title.
                    if (item.getExists().equals("0")){
                        joinCircle(item);

                    }else {

                        RongIM.getInstance().startGroupChat(CircleTopicActivity.this,item.getCCode(),item.getCName());
                    }
                    break;
                default:
                    // Any other view in the row opens the circle detail screen with the circle
                    // code under ccode.
                    Intent intent = new Intent(CircleTopicActivity.this,CircleParticularsActivity.class);
                    intent.putExtra("ccode",item.getCCode());
                    startActivity(intent);
                    break;
            }
        }
    };
    /**
     * Posts CCode and the user's code as UCodes in a form body; the enqueued callbacks run off the
     * main thread, which is why the reload is posted to handler.
     */
    private void joinCircle(final BeanTopicPas.DataBean dataBean) {
        APP.mApp.showDialog(this);
        String ccode = dataBean.getCCode();
            OkHttpClient okhttp=new OkHttpClient();
            FormBody body=new FormBody.Builder()
                    .add("CCode", ccode)
                    .add("UCodes", ucode)
                    .build();
            Request datarequest=new Request.Builder()
                    .url(path+pathjoin)
                    .post(body)
                    .build();
            Call call = okhttp.newCall(datarequest);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    APP.mApp.dismissDialog();
                    ToastUtil.getInstance()._short(CircleTopicActivity.this,e.toString());

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    APP.mApp.dismissDialog();
                    // Only a successful HTTP status is parsed; otherwise the response is just
                    // closed after the dialog is dismissed.
                    if (response.isSuccessful()){
                        String responsestring=response.body().string();
                        Gson gson=new Gson();
                        joimcircle = gson.fromJson(responsestring, BeanCircleJoin.class);
                        ToastUtil.getInstance()._short(CircleTopicActivity.this,joimcircle.getMsg());
                        handler.post(new Runnable() {

                            @Override
                            public void run() {

                                // Fetches the topic list again from page 1; Event_CircleRefresh(0)
                                // is broadcast only when the server's code is 200.
                                pageIndex=1;
                                circle(ctcode,1);
                                if (joimcircle.getCode()==200){
                                    EventBus.getDefault().post(new Event_CircleRefresh(0));
                                }
                                ToastUtil.getInstance()._short(CircleTopicActivity.this,"加入圈子成功");

                            }
                        });

                    }else {
                        response.close();
                    }
                }
            });

    }


    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        switch (v.getId()){
            case R.id.cir_topic_back:
                finish();
                break;

        }
    }

    @Override
    protected View setBodyView() {
        // No body view is supplied; the layout is set with setContentView in onCreate.
        return null;
    }

    @Override
    protected void requestTask() {

    }
    /**
     * Same status-bar setup as the mine-list screen: a transparent bar with dark icons from
     * Lollipop on, a stable full-screen layout before that, and the action bar hidden either way.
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
