/*
 * Lists one user's items in a two-column grid, with the item Type taken from the arguments, using
 * cursor paging on CreateDate and pull-to-refresh. Tapping an item opens ParticularsActivity with
 * the item as an extra. The fragment registers on the default EventBus in init and unregisters in
 * onDestroy. While registered, a posted Boolean true resets the cursor and reloads the first page.
 * Requests are tagged with the fragment and cancelled in onDestroyView, and cancelled calls
 * produce no toast.
 */
package com.selrevan.selrevan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import cc.shinichi.library.bean.BeanTopicList;
import cc.shinichi.library.tool.GsonTools;
import cc.shinichi.library.tool.LogUtils;

import com.selrevan.selrevan.Base.BaseFragment;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.MasterHpageAdapter;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.RecyclerItemDecoration;
import com.selrevan.selrevan.view.ParticularsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentMineTab extends BaseFragment {

    private RecyclerView rv;
    private String path="https://api.photo-host.example";
    private String path_user="/api/getPersonalData";
    /**
     * Cursor holding the CreateDate of the last received item. Empty asks for the first page.
     */
    private String createDate;
    private List<BeanTopicList.DataBean> beanlist=new ArrayList<>();
    private String Ucode;
    private SmartRefreshLayout smartRefreshLayout;
    private String thisUcode="";
    private MasterHpageAdapter adapter;
    /**
     * Sent as the Type parameter, so the same fragment can list different kinds of items. Without
     * arguments it is empty.
     */
    private String type="";
    /**
     * Read in both onResponse and onAfter to choose between replace and append, and between
     * finishing refresh and finishing load-more.
     */
    boolean isRefresh = true;
    public static FragmentMineTab newInstance(String thisUcode,String type){

        FragmentMineTab fragmentMineTab = new FragmentMineTab();
        Bundle bundle = new Bundle();
        bundle.putString("thisUcode", thisUcode);
        bundle.putString("type",type);
        fragmentMineTab.setArguments(bundle);
        return fragmentMineTab;
    }


    @Override
    protected int getResRootViewId() {
        return R.layout.fragment_mine_tab;
    }

    @Override
    protected void init(Bundle arguments) {
        // EventBus throws on register if the class has no @Subscribe method; setMessage satisfies
        // that. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        thisUcode = getArguments()!=null?getArguments().getString("thisUcode"):"";
        // Missing arguments leave type empty, and that empty value is sent as Type.
        type = getArguments()!=null?getArguments().getString("type"):"";
        initView(mView);
    }

    @Override
    public void lazyLoad() {
        LogUtils.i("FragmentMineTab  lazyLoad");
        createDate="";
        isRefresh = true;
        getMineData1();
    }
    private void initView(View view){
        smartRefreshLayout=view.findViewById(R.id.smart_mine_theme);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setOnRefreshListener(refreshListener);
        smartRefreshLayout.setOnLoadmoreListener(smartlistener);
        rv=view.findViewById(R.id.rv_mine_tab);
        rv.addItemDecoration(new RecyclerItemDecoration(5,2));

        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),2);
        rv.setLayoutManager(gridLayoutManager);
        adapter=new MasterHpageAdapter(getActivity(),beanlist);
        adapter.setOnItemClicklistener(listener);
        emptyWrapper=new EmptyWrapper(adapter);
        emptyWrapper.setEmptyView(R.layout.emptylayout);
        rv.setAdapter(emptyWrapper);
    }

    /**
     * Held in a field and attached in initView. It resets the cursor so the first page replaces
     * the list.
     */
    OnRefreshListener refreshListener=new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            createDate="";
            isRefresh = true;
            getMineData1();
        }
    };
    /**
     * Keeps the cursor so the next page is appended after the last item.
     */
    OnLoadmoreListener smartlistener=new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            isRefresh = false;
            getMineData1();
        }
    };

    EmptyWrapper emptyWrapper;

    /**
     * Every click opens the detail screen, whatever view inside the item was tapped.
     */
    MasterHpageAdapter.OnitemClickListener listener=new MasterHpageAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View view, final int position, final BeanTopicList.DataBean bean) {

            view.getId();
            Intent intent=new Intent(getActivity(), ParticularsActivity.class);
            intent.putExtra("topiclist",bean);
            startActivity(intent);
        }


    };

    private void getMineData1(){
        // Takes the logged-in code from APP. An empty thisUcode falls back to it and keeps it for
        // later requests.
        Ucode = APP.getUcode(getContext());
        if(thisUcode==null||thisUcode.equals("")){
            thisUcode=Ucode;
        }
        LogUtils.i(""+thisUcode+"    getMineData1");
        OkHttpUtils.post().url(path+path_user)
                .addParams("CurrentUCode",Ucode)
                .addParams("UCode", thisUcode)
                .addParams("PageSize", "10")
                .addParams("CreateDate", APP.timet(createDate))
                .addParams("Type", type)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    LogUtils.i(response);
                    BeanTopicList beanTopicList= GsonTools.getObj(response,BeanTopicList.class);
                   // The list is cleared only when a response arrives, so a failed request keeps
                   // the items already shown.
                   if(isRefresh){
                       beanlist.clear();
                   }
                    // A page of 10 moves the cursor to its tenth item's CreateDate. An empty page
                    // leaves the cursor and list as they are.
                    if(beanTopicList.getData()!=null&&beanTopicList.getData().size()>0){
                        createDate=beanTopicList.getData().get(beanTopicList.getData().size()-1).getCreateDate();
                            beanlist.addAll(beanTopicList.getData());
                        }
                    // Notifies through the wrapper so the empty layout shows when nothing was
                    // loaded.
                    emptyWrapper.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Finishes only the indicator for the current mode, using isRefresh as it stands
                // when this runs.
                if(isRefresh){
                    smartRefreshLayout.finishRefresh();
                }else {
                    smartRefreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                // Cancellations from onDestroyView arrive here too, and are kept silent.
                if (getActivity() != null && !call.isCanceled()) {
                    Toast.makeText(getActivity(), "加载失败，请下拉重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Subscribe()
    public void setMessage(Boolean refresh){
        if(refresh){
            createDate="";
            isRefresh=true;
            getMineData1();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters late in the lifecycle, so events keep reloading the list while the view is
        // destroyed but the fragment still exists.
        EventBus.getDefault().unregister(this);
    }
}
