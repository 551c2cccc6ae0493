/*
 * Shows one competition's photo page: it reads the name, cover, date, state, competition code and
 * a serializable bean from the launching Intent, sets the header by state, and pages through the
 * competition's photos in a two-column grid. Each page is fetched with an OkHttp POST whose
 * callback runs off the main thread; the body is parsed with Gson there and applied on the main
 * thread through the shared Handler. A page-1 result replaces the list the adapter shows, and
 * later pages append to it. Pull-to-refresh and load-more change the shared page number before
 * each fetch, and a like tap on a grid item posts to the like endpoint.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.TodayCampHead1Adapter;
import com.selrevan.selrevan.adapter.TodayCampHeadAdapter;
import com.selrevan.selrevan.adapter.TodaypasAdapter;
import com.selrevan.selrevan.bean.BeanTodayListago;
import com.selrevan.selrevan.bean.BeanTodayPas;
import com.selrevan.selrevan.bean.BeanTopicZan;
import com.selrevan.selrevan.bean.CompetitionJrBean;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.CalendarUtils;
import com.selrevan.selrevan.utils.MsgTools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
    今日赛事列表页

 */
public class TodayPasActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read in onStart: when true, the screen clears it and triggers one automatic refresh; being
     * static, it is shared by every instance of this activity.
     */
    public static   boolean isRefresh;
    private RecyclerView rv,rv1;
    private GridLayoutManager manager;
    private LinearLayout layout;
    /**
     * Base address joined with pathpas and pathzan to form the list and like request URLs.
     */
    private  String path="https://api-dev.example";
    private String pathpas="/api/getUsersPhotos";
    /**
     * Created while the activity is built on the main thread, so posted runnables run there;
     * network callbacks use it to touch views and the list.
     */
    private  Handler handler=new Handler();
    /**
     * The same list object is passed to todaypasAdapter, so the clear and addAll calls below
     * change what the grid shows once notifyDataSetChanged runs.
     */
    private List<BeanTodayPas.DataBean> data=new ArrayList<>();
    private  TodaypasAdapter todaypasAdapter;
    private String pathzan="/api/zan";
    private TextView textTitle , textPas, textIsFinish,textTag,textComp;
    private ImageView backImage;
    /**
     * User code sent with every list and like request.
     */
    private String Ucode;
    private TextView title;
    private String tsCode;
    private CountdownView countdownView;//倒计时控件
    /**
     * Filled from Intent extras in initView; each stays null when its extra is missing or empty.
     */
    String name,img,date,state;
    /**
     * Set only when fromType is "adapter"; todayListago is set for any other fromType, so at most
     * one of the two is non-null.
     */
    CompetitionJrBean.DataBean adapterBean;//接收adapter 适配器 传过来的对象 bean
    private BeanTodayListago.DataBean todayListago;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Page number of the photo list, starting at 1. Pull-to-refresh resets it to 1 and load-more
     * increments it; the response handler clears the list only for a page-1 response.
     */
    private int index=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because setWindow and initView look up views from it.
        setContentView(R.layout.activity_today_pas);
        setWindow();//设置沉浸式状态栏
        initView();//初始化控件
    }

    /**
     * 初始化控件
     */
    private void initView() {
        Ucode= APP.getUcode(this);
        Intent intent = getIntent();
        // Each string extra is copied only when present and non-empty, so an empty extra leaves
        // the field null instead of "".
        if(intent.getStringExtra("name")!=null&&!intent.getStringExtra("name").equals("")){
            name = intent.getStringExtra("name");//赛事名字
        }
        if(intent.getStringExtra("img")!=null&&!intent.getStringExtra("img").equals("")){
            img = intent.getStringExtra("img");//封面
        }
        if(intent.getStringExtra("date")!=null&&!intent.getStringExtra("date").equals("")){
            date = intent.getStringExtra("date");//比赛日期时间戳
        }
        if(intent.getStringExtra("TsCode")!=null&&!intent.getStringExtra("TsCode").equals("")){
            tsCode = intent.getStringExtra("TsCode");
        }
        // The bean is read only when both the bean and a non-empty fromType exist; the cast below
        // relies on the sender putting the type that matches fromType.
        if(intent.getSerializableExtra("bean")!=null&&!intent.getSerializableExtra("bean").equals("")
                &&intent.getStringExtra("fromType")!=null&&!intent.getStringExtra("fromType").equals("")){

            if(intent.getStringExtra("fromType").equals("adapter")){//来自发现频道
                adapterBean = (CompetitionJrBean.DataBean) intent.getSerializableExtra("bean");
            }else{
                //来自直播页面
                todayListago = (BeanTodayListago.DataBean) intent.getSerializableExtra("bean");
            }
        }
        if(intent.getStringExtra("state")!=null&&!intent.getStringExtra("state").equals("")){
            state = intent.getStringExtra("state");//比赛状态
        }
        //初始化所有涉及到的控件
        ImageView img_pas = (ImageView) findViewById(R.id.tpas_bag);//封面
        layout= (LinearLayout) findViewById(R.id.tpas_gg);//广告布局
        rv= (RecyclerView) findViewById(R.id.tpas_rv);//比赛图片列表
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
         // Two columns for the photo grid.
         manager=new GridLayoutManager(this,2);//两列
        //比赛日期标题
        textTitle = (TextView) findViewById(R.id.tpas_date);
        //比赛结束后显示的查看排行榜提示
        textPas= (TextView) findViewById(R.id.tpas_title);
        // 表示比赛结束   或者    即将开始
        textIsFinish = (TextView) findViewById(R.id.text_is_finish);
        //比赛名称标签
        textTag= (TextView) findViewById(R.id.tpas_name);
        //返回按钮
        backImage = (ImageView) findViewById(R.id.ago_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //倒计时控件
        countdownView = (CountdownView) findViewById(R.id. count_down);
        //参赛按钮
        textComp = (TextView) findViewById(R.id.textComp);
        //用户  参赛列表
        rv1=(RecyclerView) findViewById(R.id.rv_taps_head);
        textComp.setOnClickListener(this);//发图按钮
        title = (TextView) findViewById(R.id.today_title);//"今日赛事" 标题

        if(date!=null&&!date.equals("")){

        }
        //设置比赛名称
        if(textTag!=null){
            textTag.setText("#"+name+"#");
        }
        //如果比赛正在进行中
        if(state!=null&&state.equals("0")){
            //比赛倒计时时间
            long timeNow = new Date().getTime();
            // Counts down from now to the next midnight, e.g. at 22:30:00 the view starts at
            // 5,400,000 ms.
            long timesnight = getTimesnight();
            countdownView.start(timesnight-timeNow); // 启动
           countdownView.setVisibility(View.VISIBLE);
            textTitle.setText("今日赛事");
            title.setText("今日赛事");
           textIsFinish.setVisibility(View.GONE);
            textComp.setVisibility(View.VISIBLE);
            textPas.setVisibility(View.GONE);
            // 表示比赛未开始
        }else if(state!=null&&state.equals("1")){
            //设置比赛状态， 隐藏倒计时
             countdownView.setVisibility(View.GONE);
             //设置比赛日期 textview
             textTitle.setText(getWeekDate(Long.parseLong(date)));
             //设置文字控件显示
             textIsFinish.setVisibility(View.VISIBLE);
            //设置文字内容为比赛即将开始
             textIsFinish.setText("即将开始");
            //隐藏发图按钮
             textComp.setVisibility(View.GONE);
             //隐藏最后一个txtview
             textPas.setVisibility(View.GONE);

        }else  {//表示比赛结束了

            // Reached for every state other than "0" and "1", a null state included; the date
            // extra is parsed the same way as for "1".
            textTitle.setText(getWeekDate(Long.parseLong(date)));

            //隐藏倒计时
            countdownView.setVisibility(View.GONE);
            //显示 textview 是不是已经结束
            textIsFinish.setVisibility(View.VISIBLE);
            //表示比赛结束
            textIsFinish.setText("比赛结束");
            //隐藏发图动作
            textComp.setVisibility(View.GONE);
            //显示 底部    点击查看排行榜
             textPas.setVisibility(View.VISIBLE);

        }

        //此处开始处理SmartRefreshLayout控件
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_fresh);
       // The fetch is asynchronous, so finishRefresh runs as soon as the request is queued and
       // does not wait for the response.
       smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
           @Override
           public void onRefresh(RefreshLayout refreshlayout) {
                  // Resetting to 1 makes the response handler clear the list before adding, so
                  // refreshed data replaces the old pages.
                  index=1;//将页码重置为1
                  //执行网络请求
                  getCompetition(index);
               //通知smartRefreshLayout 刷新事件结束
               smartRefreshLayout.finishRefresh();

           }
       });
       smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
           @Override
           public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the fetch, so the first load-more after page 1 requests page
                // 2.
                index++;//将页码自增
              //执行网络请求
              getCompetition(index);
              smartRefreshLayout.finishLoadmore();//通知smartRefreshLayout 加载事件结束
           }
       });

        //初始化适配器对象
        todaypasAdapter = new TodaypasAdapter(this, data);

        //为适配器设置点击监听 事件
        todaypasAdapter.setOnItemClicklistener(listener);
        //设置网格布局管理器
        rv.setLayoutManager(manager);
        rv.setAdapter(todaypasAdapter);

        // Cover image taken from the img extra.
        Glide.with(this).load(img).into(img_pas);

        // Initial fetch of page 1, since index still holds its starting value here.
        getCompetition(index);

    }

    @Override
    protected void onStart() {
        super.onStart();
        //判断是否需要自动刷新
        if(isRefresh){
            // Cleared before refreshing so a later onStart does not refresh again unless the flag
            // is set true once more.
            isRefresh = false;
            //自动刷新
           smartRefreshLayout.autoRefresh();
        }

    }

    //时间戳格式化
    public static String timet(String timestamp){
        // Converts a seconds timestamp to local "yyyy-MM-dd  HH:mm:ss" text, with two spaces
        // between date and time.
        String date;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");// 要转换的时间格式
        Long times = Long.valueOf(timestamp).longValue();
        int i = Integer.parseInt(timestamp);
        // i is widened to long before multiplying, so "1500000000" becomes 1,500,000,000,000 ms
        // without int overflow; a string outside int range already throws in Integer.parseInt.
        times=(long)i*1000;
        date = sdf.format(new Date(times));
        return date;
    }

    //判断是否是今天的方法
    public static boolean isToday(Date date){
        // 获取系统当前时间yyyy-MM-dd hh:MM:ss
        Long currentTime = System.currentTimeMillis();
        // Builds today's local window from 00:00:01 to 23:59:58 out of the first ten characters,
        // "yyyy-MM-dd", of the formatted current time.
        Date date1 = new Date(currentTime);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format1 = format.format(date1);
        //截取当前时间的年月日
        String substring = format1.substring(0, 10);
        String  start=substring+" 00:00:01",ends=substring+" 23:59:58";
        Date star=null, end=null;
        try {
            star = format.parse(start);
            end = format.parse(ends);
        } catch (ParseException e) {
        }

        // Bounds are exclusive, so 00:00:01 itself, 23:59:58 itself and anything outside the
        // window give false.
        if (!date.after(star) || !date.before(end)) {
            return false;
        }
        return true;
    }

    /**
     * 拿到今天的午夜二十四点时间：
     * @return
     */
    public static long getTimesnight(){
        // Setting HOUR_OF_DAY to 24 rolls the lenient Calendar to the next day's 00 hour; clearing
        // minutes, seconds and milliseconds then gives the next midnight, e.g. 15:20:33.400 yields
        // 00:00:00.000 of the following day.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 24);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
    //赛事图片列表条目 的点赞
    TodaypasAdapter.OnitemClickListener listener=new TodaypasAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View v, int pastion, BeanTodayPas.DataBean data) {
            //v表示被点击的对象
            //v.getId()表示被点击对象的id
            if(v.getId()==R.id.item_tpas_dz){
                dianzan(pastion,data);

            }
        }
    };
    /**
     * 获取列表
     */
    private void getCompetition(int pageIndex) {
        //创建okhttpclient用来请求
        OkHttpClient client=new OkHttpClient();
        // Page size is fixed at 10; PageIndex is sent as text, e.g. "2" on the first load-more.
        FormBody body = new FormBody.Builder()
                .add("PageIndex",""+pageIndex)//页数
                .add("PageSize","10")//每页数量
                .add("UCode",Ucode)//用户id
                .add("TsCode",tsCode)//比赛id
                .build();
        // enqueue runs the callbacks on an OkHttp worker thread, which is why UI work is posted to
        // handler.
        client.newCall(new Request.Builder().url(path+pathpas).post(body).build())
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtil.getInstance()._short(TodayPasActivity.this,"获取列表失败");

                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if(response.isSuccessful()){
                            // The body is read and parsed on the worker thread, and only the
                            // finished bean is handed to the main thread.
                            String rs = response.body().string();//返回的json
                            BeanTodayPas beanPas = new Gson().fromJson(rs,BeanTodayPas.class);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A null data field leaves the list untouched; otherwise page
                                    // 1 replaces the list and later pages append.
                                    if(beanPas.getData() != null){
                                        //如果是刷新的时候
                                        if(pageIndex == 1){
                                            data.clear();
                                        }
                                        data.addAll(beanPas.getData());
                                    }
                                    // With no photos at all, both grids are hidden and the ad
                                    // layout is shown in their place.
                                    if (data.size() <= 0) {
                                        rv1.setVisibility(View.GONE);//正在参赛的用户图片隐藏
                                        rv.setVisibility(View.GONE);//比赛列表隐藏
                                        layout.setVisibility(View.VISIBLE);//广告布局显示
                                    }else{
                                        rv.setVisibility(View.VISIBLE);
                                        rv1.setVisibility(View.VISIBLE);
                                        layout.setVisibility(View.GONE);
                                        //来自于发现频道的对象
                                        if("adapter".equals(getIntent().getStringExtra("fromType"))){
                                            //adapterBean
                                            GridLayoutManager manager1 = new GridLayoutManager(TodayPasActivity.this,3);
                                            TodayCampHeadAdapter adapter2 = new TodayCampHeadAdapter(TodayPasActivity.this,adapterBean);
                                            rv1.setLayoutManager(manager1);
                                            rv1.setAdapter(adapter2);
                                        }else {//来自于直播页面的对象
                                            GridLayoutManager manager1 = new GridLayoutManager(TodayPasActivity.this,3);
                                            TodayCampHead1Adapter adapter1 = new TodayCampHead1Adapter(TodayPasActivity.this,todayListago);
                                            rv1.setLayoutManager(manager1);
                                            rv1.setAdapter(adapter1);
                                        }
                                        //刷新数据
                                        todaypasAdapter.notifyDataSetChanged();
                                    }
                                }
                            });

                        } else {
                            // A non-2xx response is closed without any UI change or message.
                            response.close();
                        }
                    }
                });

    }
 /**
  * 根据时间戳显示星期几
  */
    private String getWeekDate(long sugarTime) {
        // Each check is independent; DAY_OF_WEEK holds exactly one of the seven constants, so one
        // label is chosen, and the empty string remains only if none matches.
        String weekDeteName = "";
        Calendar calendar = CalendarUtils.zeroFromHour(sugarTime);
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
            weekDeteName = "周六赛事";
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
            weekDeteName = "周日赛事";
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY)
            weekDeteName = "周一赛事";
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY)
            weekDeteName = "周二赛事";
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY)
            weekDeteName = "周三赛事";
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY)
            weekDeteName = "周四赛事";
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY)
            weekDeteName = "周五赛事";
        return weekDeteName;
    }

    /** 处理点赞的方法
     * @param pastion 所点击的条目的位置
     * @param data 所点击的条目数据对象
     */
    private void dianzan(int pastion, BeanTodayPas.DataBean data) {
        // Sends the user code, the item's TCode as FCode and its PCode as TUCode, with GType fixed
        // at "1".
        OkHttpUtils.post()
                .url(path+pathzan)
                .addParams("UCode",Ucode)
                .addParams("FCode",data.getTCode())
                .addParams("TUCode",data.getPCode())
                .addParams("GType","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String Zan, int id) {
                        try {
                            BeanTopicZan dianzan = new Gson().fromJson(Zan,BeanTopicZan.class);
                            String code = dianzan.getCode();//状态码
                            // Only code "200" shows a toast with the new count from the response;
                            // other codes and request errors show nothing.
                            if(code.equals("200")){
                                handler.post(new Runnable() {
                                    @RequiresApi(api = Build.VERSION_CODES.M)
                                    @Override
                                    public void run() {
                                        //表示点赞成功
                                        MsgTools.toast(TodayPasActivity.this,"点赞成功 +"+dianzan.getData().getCount(), "");
                                    }
                                });
                            }
                        }catch (Exception e){
                            // A parse failure or missing code lands here and is logged with its
                            // full stack trace instead of reaching the user.
                            e.printStackTrace();
                            StringWriter sw = new StringWriter();
                            e.printStackTrace(new PrintWriter(sw, true));
                            Log.e("这是json错误信息",sw.toString());
                        }
                    }

                });
    }

    @Override
    public void onClick(View v) {
        // Without a login the user goes to LoginActivity; otherwise SendPictureActivity opens with
        // this competition's TsCode.
        switch (v.getId()){
            case R.id.textComp://发图按钮
                //判断是否登录
                if(APP.mApp.getLoginIfo()==null){
                    //跳转到登陆页面
                    LoginActivity.start(this);
                }else{
                    Intent intent=new Intent(this, SendPictureActivity.class);
                    intent.putExtra("TsCode",tsCode);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 设置沉浸式状态栏
     */
    private void setWindow() {
        View decorView = getWindow().getDecorView();
        // From Lollipop on, content is drawn under a transparent status bar with dark status
        // icons; older versions only get the full-screen, stable layout flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Hides the action bar so the page's own title row takes its place.
        getSupportActionBar().hide();
    }
}
