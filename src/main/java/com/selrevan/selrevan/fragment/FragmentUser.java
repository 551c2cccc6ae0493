/*
 * Shows user search results. A search event of type "3" arriving over EventBus stores the keyword
 * and type, clears the list and posts a form query to the search endpoint. The reply is parsed
 * with Gson and, on the handler's thread, either replaces the list and builds a new adapter or
 * appends a page to the existing one. Pulling up for more reuses the stored key and type and sends
 * the formatted date of the last loaded row as the paging cursor, so appending relies on an
 * adapter made by an earlier first-page reply. Tapping a row opens the profile screen of that
 * user.
 */
package com.selrevan.selrevan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.FansListAdapter;
import com.selrevan.selrevan.bean.BeanFansList;
import com.selrevan.selrevan.bean.EventSearch;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.view.MasterHpageActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
* 搜索功能
* */
public class FragmentUser extends Fragment{
    
    private RecyclerView rv;
    /**
     * Rows shown by the adapter. A first-page reply replaces this reference with the reply's own
     * list, and later pages are appended to whatever list it then holds.
     */
    private List<BeanFansList.DataBean> list;
    /**
     * Created with the fragment, so posted work runs on that thread's looper rather than on
     * OkHttp's callback thread.
     */
    private Handler handler = new Handler();
    private int pageindex = 1;

    private FansListAdapter adapter;
    private BeanFansList fansList;
    private String path = "https://api-dev.example";
    private String pathfans = "/api/getFriendOrFansByUCode";
    private SmartRefreshLayout smartRefreshLayout;
    private int fansType = 1;
    /**
     * Paging cursor sent as CreateDate on load-more: the last row's CreateDate as formatted by
     * timet. It stays empty until a non-empty page arrives and keeps its old value after an empty
     * page.
     */
    private String time1 = "";
    private String createDate;
    private TextView title;

    private String Ucode;
    //搜索的类型
    private String type;
    //搜索的关键字
    private String key;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_search_tab, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        list=new ArrayList<>();
        rv= (RecyclerView) view.findViewById(R.id.search_recycler);
        rv.setLayoutManager(new LinearLayoutManager(view.getContext()));
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.search_smart);
        // Only pulling up is enabled and pull-to-refresh is off, so a new search can only start
        // through getEventMsg.
        smartRefreshLayout.setOnLoadmoreListener(loadmoreListener);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableRefresh(false);
    }

    OnLoadmoreListener loadmoreListener=new OnLoadmoreListener() {

        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // Nothing is fetched until a search event has set both key and type; flag 1 makes the
            // reply append rather than replace.
            if(key!=null&&!key.equals("")&&type!=null&&!type.equals("")) {
                initData1(key, type, 1, time1);
            }
            // The footer is closed right away, before the request finishes; the dialog shown by
            // initData1 covers the wait.
            smartRefreshLayout.finishLoadmore();
        }
    };
    @Subscribe
    public void getEventMsg(EventSearch data) {
        // Only type "3" searches are handled here; flag 0 with an empty CreateDate asks for the
        // first page and rebuilds the adapter. The log below runs for every event.
        if (data.getType().equals("3")) {
            list.clear();
            key=data.getMessage();
            type=data.getType();
            initData1(data.getMessage(),data.getType(), 0, "");
        }
        Log.e("EventBus传过来的值",data.getMessage()+data.getType());
        }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check lets onDestroy finish even when registration did not happen.
        if (EventBus.getDefault().isRegistered(this)){
            //取消注册
            EventBus.getDefault().unregister(this);
        }
    }

    /*按关键字和类型搜索，flag为1时把下一页追加到列表，否则重建列表*/
    public void initData1(final String key, final String type, final int flag,String lastDate) {
        // The dialog is dismissed in both callbacks, so a failed call, a non-2xx status or a reply
        // with null data all close it.
        APP.mApp.showDialog(getActivity());
        OkHttpClient okHttpClient = new OkHttpClient();
        // Each request carries the logged-in user's code; PageSize is fixed at 10 and CreateDate
        // holds the cursor, empty for a first page.
        FormBody formBody = new FormBody.Builder()
                .add("UCode", APP.mApp.getLoginIfo().getUCode())
                .add("Key", key)
                .add("CreateDate", lastDate)
                .add("PageSize", "10")
                .add("Type", type).build();
        Request request = new Request.Builder()
                .url("https://api-dev.example/api/getSearchInfo")
                .post(formBody)
                .build();
        // enqueue runs the callbacks on an OkHttp worker thread, which is why list and adapter
        // changes below are posted through handler.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                APP.mApp.dismissDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                APP.mApp.dismissDialog();
                // string() reads and closes the body; the other branch closes the response itself
                // so the connection is released.
                if (response.isSuccessful()) {
                    String fl = response.body().string();
                    final BeanFansList beanFansList = new Gson().fromJson(fl, BeanFansList.class);
                    // A reply without data changes nothing, leaving the current list, adapter and
                    // cursor as they were.
                    if(beanFansList.getData()!=null) {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (flag == 1) {
                                    list.addAll(beanFansList.getData());
                                    if (!beanFansList.getData().isEmpty()) {
                                        // The last row's CreateDate becomes the next cursor. An
                                        // empty page keeps the old one, so the next load-more
                                        // sends the same request again.
                                        createDate = beanFansList.getData().get(beanFansList.getData().size() - 1).getCreateDate();
                                        time1 = timet(createDate);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // Any flag other than 1 takes this branch: the reply list
                                    // becomes the list, and a new adapter with the click listener
                                    // replaces the old one.
                                    list = beanFansList.getData();
                                    if (!beanFansList.getData().isEmpty()) {
                                        createDate = beanFansList.getData().get(beanFansList.getData().size() - 1).getCreateDate();
                                        time1 = timet(createDate);
                                    }
                                    adapter = new FansListAdapter(getActivity(), list, type);
                                    adapter.setOnItemClicklistener(listener);
                                    adapter.notifyDataSetChanged();
                                    rv.setAdapter(adapter);
                                }
                            }
                        });
                    }
                } else {
                    response.close();
                }
            }
        });
    }
    /**
     * Treats strTime as whole seconds since the epoch and formats them in the device's default
     * time zone as year-month-day, two spaces, then hour:minute. For "86400" the Date gets 86400 *
     * 1000L = 86,400,000 ms. The text must be a decimal integer within int range, or parseInt
     * throws NumberFormatException. Multiplying by a long keeps second counts above 2,147,483 from
     * overflowing int.
     */
    public static String timet(String strTime)
    {
        SimpleDateFormat timeFormatter = new SimpleDateFormat(
                "yyyy-MM-dd  HH:mm");
        Long times = Long.valueOf(strTime);
        int number = Integer.parseInt(strTime);
        return timeFormatter.format(new Date(number * 1000L));

    }
    /**
     * Opens MasterHpageActivity for the tapped user, passing that user's code and nickname
     * together with this fragment's Ucode field.
     */
    FansListAdapter.OnitemClickListener listener=new FansListAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View view, int position, BeanFansList.DataBean bean) {
            int id = view.getId();
            //查询到的用户详情
            Intent intent = new Intent(getActivity(), MasterHpageActivity.class);
            intent.putExtra("TUcode",bean.getUCode());
            intent.putExtra("nikename",bean.getNickName());
            intent.putExtra("Ucode",Ucode);
            startActivity(intent);
        }
    };
}
