/*
 * Shows the user's cash balance and a paged list of income records, which pull-down refreshes and
 * pull-up extends. Every load goes through getMoneyList. It posts the user code, a fixed record
 * type, a page size of 10 and the createDate cursor. An empty cursor asks for the first page, and
 * each non-empty reply moves the cursor to the last row's date. The balance starts from the
 * "money" argument and is replaced by the server's available cash on each successful reply. The
 * withdraw button sets a flag so that onStart reloads from the first page when the user comes
 * back.
 */
package com.selrevan.selrevan.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.utils.SharedPreferencesUtils;

import com.google.gson.Gson;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.MyMoneyAdapter;
import com.selrevan.selrevan.bean.MoneyBean;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.view.WithdrawActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class FragmentMoney extends Fragment {
    private String money;
    private View v;
    private RecyclerView rv;
    private TextView mon;
    private String Ucode;
    private Button property_btn;
    private SmartRefreshLayout smartRefreshLayout;
    private MyMoneyAdapter adapter;
    private Handler handler=new Handler();
    private String path="http://api_dev7.weishoot.com";
    private String pathfans="/api/getIntegrationRecordDetails";
    /**
     * Paging cursor sent as CreateDate. It is empty for the first page; otherwise it holds the
     * createDate of the last row received, so the next load-more continues after that row.
     */
    private String createDate="";
    /**
     * Backing list given to the adapter in initView. Replies reach the adapter through setData,
     * not by adding to this list.
     */
    private List<MoneyBean.DataBean.DetailBean> list=new ArrayList<>();
    /**
     * Set when the withdraw screen is opened and consumed by onStart, so only a return from that
     * screen triggers a reload, not every start.
     */
    boolean isrefresh =false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v=View.inflate(getActivity(), R.layout.property_money,null);
        Bundle bundle=getArguments();
        if (bundle!=null){
            money=bundle.getString("money");

        }
        initView();
          return  v;
    }

    private void initView() {
        property_btn=(Button)v.findViewById(R.id.property_btn);
        // User code from shared preferences; an empty string is sent when none was stored.
        Ucode = (String) SharedPreferencesUtils.getParam(getActivity(), "Ucode", "");
        rv=(RecyclerView)v.findViewById(R.id.money_rv);
        mon=(TextView)v.findViewById(R.id.money_count);
        smartRefreshLayout=(SmartRefreshLayout) v.findViewById(R.id.smart_money_pas);
        smartRefreshLayout.setOnRefreshListener(refreshListener);
        smartRefreshLayout.setOnLoadmoreListener(loadmoreListener);

        mon.setText(money);
        // Clearing the cursor and passing 1 takes the refresh path of getMoneyList; 0 is the
        // load-more path.
        createDate="";
        getMoneyList(1);

       property_btn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
              isrefresh=true;
               WithdrawActivity.start(getContext());

           }
       });

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Built around the still-empty backing list; getMoneyList has only queued its request at
        // this point.
        adapter=new MyMoneyAdapter(getActivity(),list);
        rv.setAdapter(adapter);

    }
    @Override
    public void onStart() {
        super.onStart();
        // Reloads only when the withdraw button set isrefresh. The flag is cleared first so that
        // later starts skip the reload.
        if (isrefresh){
            isrefresh=false;
            createDate="";
            getMoneyList(1);
        }
    }

    /**
     * Converts a decimal count of seconds into a local date-time string with two spaces between
     * date and time. times must be digits that fit in an int, or Long.valueOf/parseInt throw
     * NumberFormatException. Multiplying by 1000L makes the product a long, so 1500000000 seconds
     * becomes 1500000000000 ms without int overflow.
     */
    public static String timet(String times) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Long lcc = Long.valueOf(times);
        int i = Integer.parseInt(times);
        return sdr.format(new Date(i * 1000L));
    }


    OnRefreshListener refreshListener=new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Pull-down clears the cursor so the request returns the newest page.
            createDate="";
            getMoneyList(1);
        }
    };

    OnLoadmoreListener loadmoreListener=new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            // Pull-up keeps the current cursor, so it asks for the page after the last row already
            // shown.
            getMoneyList(0);
        }
    };

    private void getMoneyList(final int falg){
        // Shows the app-wide progress dialog; onError and onResponse both dismiss it.
        APP.mApp.showDialog(getActivity());
        OkHttpUtils.post().url(path+pathfans)
                .addParams("UCode",Ucode)
                .addParams("Type","1")
                .addParams("CreateDate",createDate)
                .addParams("InCome","0")
                .addParams("PageSize","10")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
               APP.mApp. dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                APP.mApp. dismissDialog();
                try {
                    MoneyBean moneyBean = new Gson().fromJson(response, MoneyBean.class);

                    // The code is compared as a string; any other code leaves the list and the
                    // balance unchanged.
                    if (moneyBean.getCode().equals("200")) {
                        LogUtils.i(response);
                        mon.setText(moneyBean.getData().getAvailableCash());
                        if (adapter == null) {
                            rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                            adapter = new MyMoneyAdapter(getActivity(), moneyBean.getData().getDetail());
                            rv.setAdapter(adapter);
                        } else {
                            // Load-more (falg 0) passes false to setData and refresh (falg 1)
                            // passes true. In both cases the cursor moves to the last row's
                            // createDate only when the page is non-empty, so an empty page leaves
                            // it where it was.
                            if (falg == 0) {
                                adapter.setData(moneyBean.getData().getDetail(),false);
                                if (moneyBean.getData().getDetail().size()>0){
                                    createDate=moneyBean.getData().getDetail().get(moneyBean.getData().getDetail().size()-1).getCreateDate();
                                }
                            } else if (falg == 1) {
                                adapter.setData(moneyBean.getData().getDetail(),true);
                                if (moneyBean.getData().getDetail().size()>0){
                                    createDate=moneyBean.getData().getDetail().get(moneyBean.getData().getDetail().size()-1).getCreateDate();
                                }
                            }

                            adapter.notifyDataSetChanged();
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        });
    }



}
