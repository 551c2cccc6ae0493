/*
 * Runs the screen that lists chat circles for the current user and lets them join a circle, open
 * its group chat or open its details. Circle() posts the user code and fills three horizontal
 * lists (recommended, hot, mine) from one response, keeping it in circle and data for the click
 * listeners and joinCircle to index by position. getCircleTopic() loads the category list into
 * topicCircle for the ten category tiles in onClick. Pull-to-refresh posts an Event_CircleRefresh
 * that this activity itself receives through EventBus, so it is registered in initView and
 * unregistered in onDestroy.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.CircleHotAdapter;
import com.selrevan.selrevan.adapter.CircleMineAdapter;
import com.selrevan.selrevan.adapter.CircleTuijianAdapter;
import com.selrevan.selrevan.bean.BeanCircle;
import com.selrevan.selrevan.bean.BeanCircleJoin;
import com.selrevan.selrevan.bean.BeanTopicCircle;
import com.selrevan.selrevan.event.Event_CircleRefresh;
import com.selrevan.selrevan.interfa.APP;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CircleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * jprv shows the recommended list, rmrv the hot list and minerv the user's own circles; all
     * three are given horizontal layouts in Circle().
     */
    private RecyclerView jprv,rmrv,minerv;
    private CircleTuijianAdapter circleTuijianAdapter;
    private CircleMineAdapter circleMineAdapter;
    private CircleHotAdapter circleHotAdapter;
    private TextView add,jptj,hot;
    private ImageView back;
    /**
     * Last join response, written on the OkHttp callback thread and then read inside the runnable
     * posted to handler.
     */
    private BeanCircleJoin joimcircle;
    /**
     * Each request URL is the base path plus one endpoint path, e.g. path+pathjoin for joining a
     * circle.
     */
    private String path="https://api.circles.example",pathcircle="/api/getCircles",pathjoin="/api/joinCircle",pathtopic="/api/getCircleTypes";
    /**
     * Read from SharedPreferences in initView, with an empty string as the default; sent as
     * "UCode" to the circle list and as "UCodes" when joining.
     */
    private String Ucode;
    /**
     * Built when the activity is constructed on the main thread, so runnables posted here run on
     * the UI thread; callbacks use it to touch views and adapters.
     */
    private Handler handler=new Handler();
    /**
     * Circle code sent by joinCircle, picked from data by list type and position; if data is null
     * it keeps its previous value.
     */
    private String ccode;
    /**
     * Whole parsed circle response; the item click listeners read codes from it by the clicked
     * position.
     */
    private BeanCircle circle;
    /**
     * Stays null until a category request succeeds; onClick checks it through topicMissing before
     * indexing into it.
     */
    private BeanTopicCircle topicCircle;
    /**
     * Data part of circle, set in the same callback; joinCircle and the adapters read from it.
     */
    private BeanCircle.DataBean data;
    /**
     * Shared Intent field reused by the category tiles and the "mine" list entry in onClick.
     */
    private Intent intent;
    private int pageIndex=1;
    private SmartRefreshLayout smartRefreshLayout;
    private EditText serch;

    /**
     * Pull-to-refresh does not reload directly: it posts event value 0, which setMessage turns
     * into Circle() and getCircleTopic(). finishRefresh is called at once, so the refresh header
     * closes before the requests return and the loading dialog shown by Circle() covers the wait.
     */
    OnRefreshListener refreshListener =new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            EventBus.getDefault().post(new Event_CircleRefresh(0));
            smartRefreshLayout.finishRefresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before setWindow and initView, because both use the window and
        // the views it inflates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle);
        setWindow();
        initView();
    }

    /**
     * Binds the views and wires every clickable one to onClick, then shows the loading dialog,
     * starts both requests and registers for refresh events.
     */
    private void initView(){
        Ucode=(String) SharedPreferencesUtils.getParam(this,"Ucode","");
        Log.e("这是ucode",Ucode);
        jprv=(RecyclerView) findViewById(R.id.circle_jp_rv);
        rmrv=(RecyclerView)findViewById(R.id.circle_rm_rv);
        minerv=(RecyclerView)findViewById(R.id.circle_mine_rv);
        add=(TextView)findViewById(R.id.circle_add);
        jptj=(TextView)findViewById(R.id.circle_jptj);
        back=(ImageView) findViewById(R.id.circle_back);
        hot=(TextView)findViewById(R.id.circle_hot);
        serch=(EditText)findViewById(R.id.circle_et);
        smartRefreshLayout=(SmartRefreshLayout)findViewById(R.id.smart_circle);
        smartRefreshLayout.setOnRefreshListener(refreshListener);
        smartRefreshLayout.setEnableLoadmore(false);//禁止加载更多

        // Ten category tiles; onClick maps each tile to a fixed index (0 to 9) in the category
        // list.
        LinearLayout top_city=(LinearLayout)findViewById(R.id.top_city);
        LinearLayout top_dw=(LinearLayout)findViewById(R.id.top_dw);
        LinearLayout top_gx=(LinearLayout)findViewById(R.id.top_gx);
        LinearLayout top_hw=(LinearLayout)findViewById(R.id.top_hw);
        LinearLayout top_ms=(LinearLayout)findViewById(R.id.top_ms);
        LinearLayout top_jg=(LinearLayout)findViewById(R.id.top_jg);
        LinearLayout top_ss=(LinearLayout)findViewById(R.id.top_ss);
        LinearLayout top_other=(LinearLayout)findViewById(R.id.top_other);
        LinearLayout top_st=(LinearLayout)findViewById(R.id.top_st);
        LinearLayout top_ty=(LinearLayout)findViewById(R.id.top_ty);
        LinearLayout circle_mine_lin=(LinearLayout)findViewById(R.id.circle_mine_lin);
        add.setOnClickListener(this);
        jptj.setOnClickListener(this);
        hot.setOnClickListener(this);
        back.setOnClickListener(this);
        top_city.setOnClickListener(this);
        top_dw.setOnClickListener(this);
        top_gx.setOnClickListener(this);
        top_hw.setOnClickListener(this);
        top_ms.setOnClickListener(this);
        top_jg.setOnClickListener(this);
        top_ss.setOnClickListener(this);
        top_other.setOnClickListener(this);
        top_st.setOnClickListener(this);
        top_ty.setOnClickListener(this);
        circle_mine_lin.setOnClickListener(this);
        serch.setOnClickListener(this);

        APP.mApp.showDialog(this);
        Circle();
        getCircleTopic();
        // Registered once per creation and paired with unregister in onDestroy, so events stop
        // reaching a destroyed activity.
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus delivers on the poster's thread by default, so the reload is posted to handler to
     * run on the UI thread; only event value 0 triggers it, and any other value is ignored.
     */
    @Subscribe
    public void setMessage(final Event_CircleRefresh event_circleRefresh){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (event_circleRefresh.getI()==0){
                    Circle();
                    getCircleTopic();
                }
            }
        });
    }


    /**
     * Posts the user code, parses the reply into BeanCircle and rebuilds all three lists; each
     * call replaces the adapters, so row state set through setExistData is lost on refresh.
     */
    private void Circle(){
        APP.mApp.showDialog(this);
        OkHttpUtils.post().url(path+pathcircle)
                .addParams("UCode",Ucode)
                .build()
                .execute(new StringCallback()
                {

                    // onAfter runs after either onResponse or onError, so the dialog is dismissed
                    // on every outcome.
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        APP.mApp.dismissDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        APP.mApp.dismissDialog();
                        ToastUtil.getInstance()._short(CircleActivity.this,e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        APP.mApp.dismissDialog();
                        // A parse failure is logged with its full stack trace and shown as a
                        // toast; the lists keep whatever adapters they already had.
                        try {
                            Gson gson=new Gson();
                            BeanCircle parsed=gson.fromJson(response,BeanCircle.class);
                            // data and circle are both set before the UI runnable is posted, so
                            // the click listeners index the same lists the new adapters are built
                            // from.
                            data=parsed.getData();
                            circle=parsed;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A separate LinearLayoutManager is needed for each
                                    // RecyclerView, because one manager can only be attached to a
                                    // single view.
                                    LinearLayoutManager llm=new LinearLayoutManager(CircleActivity.this);
                                    LinearLayoutManager llm1=new LinearLayoutManager(CircleActivity.this);
                                    LinearLayoutManager llm2=new LinearLayoutManager(CircleActivity.this);
                                    llm.setOrientation(LinearLayout.HORIZONTAL);
                                    llm1.setOrientation(LinearLayout.HORIZONTAL);
                                    llm2.setOrientation(LinearLayout.HORIZONTAL);
                                    jprv.setLayoutManager(llm);
                                    rmrv.setLayoutManager(llm1);
                                    minerv.setLayoutManager(llm2);
                                    // Recommended items go to jprv, mine to minerv and hot to
                                    // rmrv, each with the matching listener field declared below.
                                    circleTuijianAdapter=new CircleTuijianAdapter(CircleActivity.this,data.getRecommend());
                                    circleTuijianAdapter.setOnItemClicklistener(tjListener);
                                    circleMineAdapter=new CircleMineAdapter(CircleActivity.this,data.getMy());
                                    circleMineAdapter.setOnItemClicklistener(mineListenter);
                                    circleHotAdapter=new CircleHotAdapter(CircleActivity.this,data.getHot());
                                    circleHotAdapter.setOnItemClicklistener(hotListenter);
                                    jprv.setAdapter(circleTuijianAdapter);
                                    minerv.setAdapter(circleMineAdapter);
                                    rmrv.setAdapter(circleHotAdapter);
                                }
                            });

                        }catch (Exception e){
                            e.printStackTrace();
                            StringWriter sw=new StringWriter();
                            e.printStackTrace(new PrintWriter(sw,true));
                            Log.e("这是json错误信息",sw.toString());
                            ToastUtil.getInstance()._short(CircleActivity.this,e.toString());
                        }
                    }
                });
    }

    //获取圈子分类
    private void getCircleTopic(){
        // Posts an empty form body. The OkHttp callback runs on a background thread, and
        // topicCircle is assigned there directly; the UI thread reads it later in onClick.
        OkHttpClient client=new OkHttpClient.Builder().build();
        FormBody body=new FormBody.Builder().build();
        Request request=new Request.Builder().url(path+pathtopic).post(body).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.getInstance()._short(CircleActivity.this,e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A failed status closes the response without parsing, so topicCircle stays null
                // and the next category tap requests it again.
                if (response.isSuccessful()){
                    String s=response.body().string();
                    Log.e("这是圈子分类",s);
                    Gson gson=new Gson();
                    topicCircle=gson.fromJson(s,BeanTopicCircle.class);
                }else {
                    response.close();
                }
            }
        });
    }
    // Returns true and requests the categories again when they are not loaded yet.
    private boolean topicMissing(){
        // The tap that triggers the new request is used up: the user has to tap again once the
        // categories have arrived.
        if (topicCircle==null){
            getCircleTopic();
            return true;
        }
        return false;
    }
    //加入圈子
    private void joinCircle(final int position, final int type){
        // type 0 picks from the hot list and type 1 from the recommended list, matching the values
        // passed by hotListenter and tjListener; position is the clicked row.
        APP.mApp.showDialog(this);
        // For example, type 1 with position 2 sends data.getRecommend().get(2).getCCode() as
        // "CCode".
        if (type==0&&data!=null){
            ccode=data.getHot().get(position).getCCode();
        }else if (type==1&&data!=null){
            ccode=data.getRecommend().get(position).getCCode();
        }
        OkHttpClient client=new OkHttpClient.Builder().build();
        FormBody body=new FormBody.Builder()
                .add("CCode",ccode)
                .add("UCodes",Ucode)
                .build();
        Request request=new Request.Builder().url(path+pathjoin).post(body).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                APP.mApp.dismissDialog();
                ToastUtil.getInstance()._short(CircleActivity.this,e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The dialog is dismissed before the status check, so it also closes when the
                // server returns an error status.
                APP.mApp.dismissDialog();
                if (response.isSuccessful()){
                    String s=response.body().string();
                    LogUtils.i(s);
                   Gson gson=new Gson();
                   joimcircle=gson.fromJson(s,BeanCircleJoin.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A code of 200 marks the clicked row as joined in the adapter it came
                            // from and redraws that list; any other code shows the server's
                            // message in a toast.
                            if (joimcircle.getCode()==200&&type==0){
                                circleHotAdapter.setExistData(position);
                                circleHotAdapter.notifyDataSetChanged();
                            }else if (joimcircle.getCode()==200&&type==1){
                                circleTuijianAdapter.setExistData(position);
                                circleTuijianAdapter.notifyDataSetChanged();
                            }else {
                                ToastUtil.getInstance()._short(CircleActivity.this,joimcircle.getMsg());
                            }
                        }
                    });
                }else {
                    response.close();
                }
            }
        });
    }
    /**
     * Taps on the join button (circle_tj_add) with Exists "0" join the circle as type 1; any other
     * Exists value opens the group chat, using the circle code as the group id and the name as its
     * title. Taps anywhere else open the circle's detail page.
     */
    CircleTuijianAdapter.OnitemClickListener tjListener=new CircleTuijianAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View view, int position, BeanCircle.DataBean.RecommendBean recommendBean) {
                switch (view.getId()){
                    case R.id.circle_tj_add:
                        LogUtils.i(recommendBean.getExists());
                        if (recommendBean.getExists().equals("0")){
                            joinCircle(position, 1);
                        }else {
                            RongIM.getInstance().startGroupChat(CircleActivity.this,recommendBean.getCCode(),recommendBean.getCName());
                        }
                        break;
                    default:
                        // Reads the code from circle by position rather than from recommendBean;
                        // both point to the same recommended list the adapter was built from.
                        String ccode =circle.getData().getRecommend().get(position).getCCode();
                        Intent intent = new Intent(CircleActivity.this,CircleParticularsActivity.class);
                        intent.putExtra("ccode",ccode);
                        startActivity(intent);
                        break;
                }
        }
    };


    /**
     * Rows in the user's own list only open the detail page, passing the circle code as the
     * "ccode" extra.
     */
    CircleMineAdapter.OnitemClickListener mineListenter=new CircleMineAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View view, int position, BeanCircle.DataBean.MyBean myBean) {
            switch (view.getId()){
                default:
                    String ccode =circle.getData().getMy().get(position).getCCode();
                    Intent intent = new Intent(CircleActivity.this,CircleParticularsActivity.class);
                    intent.putExtra("ccode",ccode);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Same flow as tjListener, but for the hot list: the circle_rm_add button joins with type 0,
     * and other taps open the detail page.
     */
    CircleHotAdapter.OnitemClickListener hotListenter=new CircleHotAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View view, int position, BeanCircle.DataBean.HotBean hotBean) {
            switch (view.getId()){
                case R.id.circle_rm_add:
                    LogUtils.i(hotBean.getExists());
                    if (hotBean.getExists().equals("0")){
                        joinCircle(position, 0);
                    }else {
                        RongIM.getInstance().startGroupChat(CircleActivity.this,hotBean.getCCode(),hotBean.getCName());
                    }
                    break;
                default:
                   String ccode =circle.getData().getHot().get(position).getCCode();
                    Intent intent = new Intent(CircleActivity.this,CircleParticularsActivity.class);
                    intent.putExtra("ccode",ccode);
                    startActivity(intent);
                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.circle_add:
                startActivity(new Intent(CircleActivity.this,CreateCircleActivity.class));
                // Unlike the other entries, opening the create screen also finishes this activity,
                // so the back button does not return here.
                finish();
                break;
            case R.id.circle_jptj:
                startActivity(new Intent(CircleActivity.this,JpActivity.class));
                break;
            case R.id.circle_hot:
                startActivity(new Intent(CircleActivity.this,HotActivity.class));
                break;
            case R.id.circle_back:
                finish();
                break;
            case R.id.top_city:
                // Each tile returns early while the categories are missing; otherwise it passes
                // the code and name at its fixed index (city 0, jg 1, hw 2, ss 3, st 4, ms 5, dw
                // 6, gx 7, ty 8, other 9), so the server list needs at least ten entries.
                if (topicMissing()) break;
                intent=new Intent(CircleActivity.this,CircleTopicActivity.class);
                intent.putExtra("ctcode",topicCircle.getData().get(0).getCTCode());
                intent.putExtra("cname",topicCircle.getData().get(0).getCName());
                startActivity(intent);
                break;
            case R.id.top_jg:
                if (topicMissing()) break;
                intent=new Intent(CircleActivity.this,CircleTopicActivity.class);
                intent.putExtra("ctcode",topicCircle.getData().get(1).getCTCode());
                intent.putExtra("cname",topicCircle.getData().get(1).getCName());
                startActivity(intent);
                break;
            case R.id.top_hw:
                if (topicMissing()) break;
                intent=new Intent(CircleActivity.this,CircleTopicActivity.class);
                intent.putExtra("ctcode",topicCircle.getData().get(2).getCTCode());
                intent.putExtra("cname",topicCircle.getData().get(2).getCName());
                startActivity(intent);
                break;
            case R.id.top_ss:
                if (topicMissing()) break;
                intent=new Intent(CircleActivity.this,CircleTopicActivity.class);
                intent.putExtra("ctcode",topicCircle.getData().get(3).getCTCode());
                intent.putExtra("cname",topicCircle.getData().get(3).getCName());
                startActivity(intent);
                break;
            case R.id.top_st:
                if (topicMissing()) break;
                intent=new Intent(CircleActivity.this,CircleTopicActivity.class);
                intent.putExtra("ctcode",topicCircle.getData().get(4).getCTCode());
                intent.putExtra("cname",topicCircle.getData().get(4).getCName());
                startActivity(intent);
                break;
            case R.id.top_ms:
                if (topicMissing()) break;
                intent=new Intent(CircleActivity.this,CircleTopicActivity.class);
                intent.putExtra("ctcode",topicCircle.getData().get(5).getCTCode());
                intent.putExtra("cname",topicCircle.getData().get(5).getCName());
                startActivity(intent);
                break;
            case R.id.top_dw:
                if (topicMissing()) break;
                intent=new Intent(CircleActivity.this,CircleTopicActivity.class);
                intent.putExtra("ctcode",topicCircle.getData().get(6).getCTCode());
                intent.putExtra("cname",topicCircle.getData().get(6).getCName());
                startActivity(intent);
                break;
            case R.id.top_gx:
                if (topicMissing()) break;
                intent=new Intent(CircleActivity.this,CircleTopicActivity.class);
                intent.putExtra("ctcode",topicCircle.getData().get(7).getCTCode());
                intent.putExtra("cname",topicCircle.getData().get(7).getCName());
                startActivity(intent);
                break;
            case R.id.top_ty:
                if (topicMissing()) break;
                intent=new Intent(CircleActivity.this,CircleTopicActivity.class);
                intent.putExtra("ctcode",topicCircle.getData().get(8).getCTCode());
                intent.putExtra("cname",topicCircle.getData().get(8).getCName());
                startActivity(intent);
                break;
            case R.id.top_other:
                if (topicMissing()) break;
                intent=new Intent(CircleActivity.this,CircleTopicActivity.class);
                intent.putExtra("ctcode",topicCircle.getData().get(9).getCTCode());
                intent.putExtra("cname",topicCircle.getData().get(9).getCName());
                startActivity(intent);
                break;
            // Opens the full list of the user's own circles; no extras are passed.
            case R.id.circle_mine_lin:
                intent=new Intent(CircleActivity.this,CircleMineListActivity.class);
                startActivity(intent);
                break;
            case R.id.circle_et:
                startActivity(new Intent(CircleActivity.this,SearchCircleActivity.class));
                break;
        }
    }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * On API 21 and above, sets the light status bar flag and a transparent status bar color;
     * below that, it sets only the layout-stable flag. In both cases the support action bar is
     * hidden, so the theme must provide one.
     */
    private void setWindow() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= 21) {
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
        }
        getSupportActionBar().hide();
    }
}
