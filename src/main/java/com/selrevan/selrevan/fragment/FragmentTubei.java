/*
 * Shows the user's coin balance passed in the arguments, above a paged list of coin records loaded
 * for the user code stored in shared preferences. The first reply creates the adapter, and later
 * replies pass the new records to setData. Pull-down refresh clears the createDate cursor and
 * loads with flag 1. Pull-up load-more keeps the cursor and loads with flag 0. The cursor is the
 * raw creation value of the last record received.
 */
package com.selrevan.selrevan.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cc.shinichi.library.utils.SharedPreferencesUtils;

import com.google.gson.Gson;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.MoneyListAdapter;
import com.selrevan.selrevan.bean.BeanMoneyList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

//  我的--图贝 点击  内容
public class FragmentTubei extends Fragment {
    private View v;
    private SmartRefreshLayout smartRefreshLayout;
private RecyclerView rv;
    private TextView tb;
    /**
     * Balance text from the "tubei" argument; it stays null when there are no arguments.
     */
    private  String tubei;    // 图贝数量
    private String Ucode;
    /**
     * Created on the thread that builds the fragment, so the runnables the listeners post run on
     * that thread's queue.
     */
    private Handler handler = new Handler();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = View.inflate(getActivity(), R.layout.property_tubei,null);
        //获取传过来的值
       Bundle bundle = getArguments();
     if (bundle!=null){
         tubei = bundle.getString("tubei");
     }
     //初始化组件
        initView();
        return v;
    }

    private void initView() {
        // Read from shared preferences rather than the arguments; it defaults to an empty string
        // when no value is saved.
        Ucode = (String) SharedPreferencesUtils.getParam(getActivity(), "Ucode", "");
            rv =  (RecyclerView) v.findViewById(R.id.tubei_rv);
            tb =  (TextView) v.findViewById(R.id.tubei_count);
            // Shows the balance passed in and never updates it from the server.
            tb.setText(tubei);

        smartRefreshLayout = (SmartRefreshLayout) v.findViewById(R.id.smart_tubei);
        smartRefreshLayout.setOnRefreshListener(refreshListener);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setOnLoadmoreListener(loadmoreListener);
        // The first load runs with an empty cursor.
        getMoneyList(1);


    }

    // createdata 转换  2017-10-10 10:10:00
    public static String timet(String timeStamp) {
        // The format has two spaces between date and time; seconds are multiplied by 1000, for
        // example "60" becomes 60000 ms.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        long num = java.lang.Long.valueOf(timeStamp).longValue();
        int i = Integer.parseInt(timeStamp);
        return sdf.format(new Date(i * 1000L));
    }



    // 获取图贝明细
    private String pathfans= "/api/getIntegrationRecordDetails";
    private String path= "https://api.photoapp.example";
    private String createDate="";
    /**
     * Stays null until the first reply parses; that reply creates it whatever the flag.
     */
    private MoneyListAdapter adapter;
    private void getMoneyList(final int flag) {
        // The cursor is sent as CreateDate; an empty value asks for the newest records.
        OkHttpUtils.post().url(path+pathfans)
                .addParams("UCode", Ucode)
                .addParams("Type", "0")
                .addParams("CreateDate", createDate)
                .addParams("InCome", "0")
                .addParams("PageSize", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("获取图贝明细失败", String.valueOf(e));
                        // Checks that the fragment is still attached before showing a toast.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "获取图贝明细失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Gson son = new Gson();
                            BeanMoneyList beanmoneylist = son.fromJson(response, BeanMoneyList.class);
                            if (adapter==null){
                                rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                                // The first reply's record list is given straight to the adapter;
                                // the cursor is then taken from its last record.
                                adapter = new MoneyListAdapter(getActivity(), beanmoneylist.getData().getDetail());
                                rv.setAdapter(adapter);
                                // 记下最后一条的时间,上拉加载下一页时使用
                                if (beanmoneylist.getData().getDetail()!=null && beanmoneylist.getData().getDetail().size()>0){
                                    // Stores the raw value without formatting; an empty first page
                                    // leaves the cursor empty.
                                    createDate=beanmoneylist.getData().getDetail().get( beanmoneylist.getData().getDetail().size()-1).getCreateDate();
                                }
                            }else{
                                if(flag==0){

                                    // Load-more passes false to setData, while refresh passes
                                    // true; if the detail list is null, the size check throws and
                                    // the catch below only logs it.
                                    adapter.setData(beanmoneylist.getData().getDetail(),false);
                                    adapter.notifyDataSetChanged();
                                    if (beanmoneylist.getData().getDetail().size()>0){
                                        createDate=beanmoneylist.getData().getDetail().get( beanmoneylist.getData().getDetail().size()-1).getCreateDate();
                                    }

                                }else if(flag==1){
                                    adapter.setData(beanmoneylist.getData().getDetail(),true);
                                    adapter.notifyDataSetChanged();

                                    if (beanmoneylist.getData().getDetail().size()>0){
                                        createDate=beanmoneylist.getData().getDetail().get( beanmoneylist.getData().getDetail().size()-1).getCreateDate();
                                    }

                                }
                            }
                        }
                        catch (Exception e) {
                            // A parse error leaves the adapter and cursor unchanged, so the next
                            // gesture repeats the same request.
                            e.printStackTrace();
                            StringWriter sw = new StringWriter();
                            e.printStackTrace(new PrintWriter(sw, true));
                            String str = sw.toString();
                            Log.e("这是json错误信息", str);
                        }
                    }
                });
    }


    /**
     * 下拉刷新的监听器
     */
    OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(final RefreshLayout refreshlayout) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Clears the cursor before the request so the refresh asks for the newest
                    // records.
                    createDate="";
                    getMoneyList(1);
                    // Closes the refresh header right after the request is sent, before the reply
                    // arrives.
                    smartRefreshLayout.finishRefresh();
                }
            });
        }
    };


    /**
     * 上拉加载的监听器
     */
    OnLoadmoreListener loadmoreListener = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(final RefreshLayout refreshlayout) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getMoneyList(0);
                    // The footer also closes at once; the new rows appear only when onResponse
                    // calls setData.
                    smartRefreshLayout.finishLoadmore();
                }
            });
        }
    };


}
