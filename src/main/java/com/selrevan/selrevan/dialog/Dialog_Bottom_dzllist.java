/*
 * A bottom dialog that lists the users who liked one picture and loads more of them as the user
 * pulls up. The constructor stores the picture code and reads the logged-in user's code from
 * shared preferences. onCreate inflates the layout and requests page 1, and each pull-up raises
 * pageindex and requests the next page. Responses are parsed with Gson into BeanGoodsList: the
 * first response creates the adapter, and later ones hand their data to that adapter. Tapping a
 * row opens that user's home page.
 */
package com.selrevan.selrevan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.utils.SharedPreferencesUtils;

import com.google.gson.Gson;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.DialogGoodListAdapter;
import com.selrevan.selrevan.bean.BeanGoodsList;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.view.MasterHpageActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import okhttp3.Call;

public class Dialog_Bottom_dzllist extends Dialog implements View.OnClickListener {
    private RecyclerView rv;//点赞用户列表
    private String path = "https://api-dev.photoshare.example";
    private String path_list = "/api/getGoodUsers";
    private BeanGoodsList goodsList;
    private List<BeanGoodsList.DataBean> data;
    private DialogGoodListAdapter dialogGoodListAdapter;
    private Activity context;
    private String ucode;
    private  String Tcode;//传入进来要查询的图的fcode
    /**
     * Bound to the thread that constructs the dialog; the load-more listener posts its work
     * through it.
     */
    private Handler handler =new Handler();
    private String pathguanzhu="/api/attentionOption";
    /**
     * The 1-based page number sent as PageIndex. It is raised before each load-more request and
     * lowered again if that request fails, so a failed page is asked for again on the next pull.
     */
    private int pageindex=1;
    private SmartRefreshLayout smartRefreshLayout;
    public Dialog_Bottom_dzllist(Activity context,  String code) {
        super(context, R.style.BottomDialogStyle);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layout = window.getAttributes();   //设置参数
        layout.width = WindowManager.LayoutParams.MATCH_PARENT;
        layout.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(layout);
        // Falls back to the default given here when no "Ucode" preference is stored; the value is
        // sent as UCode with every request and passed on to the profile screen.
        ucode = (String) SharedPreferencesUtils.getParam(context, "Ucode", "");
        Tcode = code;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dz_list);
        initView();
    }


    private void initView() {

        ImageView del_share = findViewById(R.id.dialog_dz_del);
        TextView count = findViewById(R.id.dialog_dz_count);
        rv = findViewById(R.id.dialog_dz_rv);
        smartRefreshLayout=(SmartRefreshLayout) findViewById(R.id.smart_dzlist);
        // Only pull-up loading is on and pull-down refresh is off, so page 1 is requested once,
        // from initView.
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableRefresh(false);//禁用刷新
        //上拉加载
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {

                        pageindex++;
                        // Passing 0 marks this as a load-more call, so onError undoes the
                        // increment: for example, pageindex goes from 2 to 3, the request fails,
                        // and it returns to 2.
                        giveGoods(0);
                        smartRefreshLayout.finishLoadmore(); // 结束加载更多
                    }
                });

            }
        });

        del_share.setOnClickListener(this);

        giveGoods(1);
    }

    /**
     * code is 1 for the first load and 0 for load-more, and only 0 rolls pageindex back on error.
     * Each request posts the picture code, the page index, a page size of 10 and the user code.
     * The progress dialog shown here is dismissed in both callbacks.
     */
    private void giveGoods(final int code) {//加载点赞列表
        APP.mApp.showDialog(context);
        OkHttpUtils.post()
                .url(path+path_list)
                .addParams("tokenkey","")
                .addParams("FCode",Tcode)
                .addParams("PageIndex",pageindex+"")
                .addParams("PageSize","10")
                .addParams("UCode",ucode)//获取本地存放的登录id
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        APP.mApp.dismissDialog();
                        if (code == 0) {
                            pageindex--;
                        }
                    }

                    @Override
                    public void onResponse(String string, int id) {
                        APP.mApp.dismissDialog();
                        try {
                            Gson gson = new Gson();
                            //解析json
                            goodsList = gson.fromJson(string, BeanGoodsList.class);
                            data = goodsList.getData();//获得解析数据

                            // The first successful response sets the layout manager, creates the
                            // adapter with the item listener and attaches it. Later pages go to
                            // the existing adapter through setData, followed by
                            // notifyDataSetChanged.
                            if (dialogGoodListAdapter==null) {
                                rv.setLayoutManager(new LinearLayoutManager(context));
                                dialogGoodListAdapter = new DialogGoodListAdapter(context, data);
                                dialogGoodListAdapter.setOnItemClicklistener(listener);
                                rv.setAdapter(dialogGoodListAdapter);
                            }else{
                                dialogGoodListAdapter.setData(goodsList.getData(),false);
                                dialogGoodListAdapter.notifyDataSetChanged();
                            }

                        } catch(Exception e){
                            e.printStackTrace();
                            StringWriter writer = new StringWriter();
                            e.printStackTrace(new PrintWriter(writer, true));
                            Log.e("这是json错误信息",writer.toString());

                        }

                    }
                });



    }

    /**
     * A tap on any view other than the follow button opens MasterHpageActivity for the tapped
     * user, passing that user's code, their nickname and the current user's code as extras.
     */
    DialogGoodListAdapter.OnitemClickListener listener=new DialogGoodListAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View view, int code, BeanGoodsList.DataBean c) {

            final BeanGoodsList.DataBean pinglun=c;

            switch (view.getId()){
                case R.id.dia_good_gz://关注
                    break;
                default:
                    Intent intent=new Intent(context, MasterHpageActivity.class);
                    intent.putExtra("TUcode",pinglun.getUCode());//主页用户id
                    intent.putExtra("nikename",pinglun.getNickName());
                    intent.putExtra("Ucode",ucode);
                    context.startActivity(intent);
                    break;
            }

        }
    };



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_dz_del:
                dismiss();
                break;

            default:
                break;

        }
    }
}
