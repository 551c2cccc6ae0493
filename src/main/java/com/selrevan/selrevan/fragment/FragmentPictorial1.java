/*
 * Shows two 3-column grids of cover templates, a free list and a VIP list, each filled from the
 * same POST endpoint with a TId, page index and page size, and opens the template editor when an
 * image in either grid is tapped. onAttach takes typeId from the arguments, init builds the views
 * and adapters, and lazyLoad then picks the mode. With typeId "-2" both sections are shown with
 * six items each and no load-more; any other typeId pages the VIP grid nine at a time with
 * load-more. Network callbacks post list changes back through a shared Handler, and the page
 * counters indexFree and indexVip are shared by refresh, load-more and the per-section refresh
 * buttons.
 */
package com.selrevan.selrevan.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.selrevan.selrevan.Base.BaseFragment;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.PictorialAdapter;
import com.selrevan.selrevan.bean.PicBoardBean;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.view.AllPictorialActivity;
import com.selrevan.selrevan.view.MakePictorialActivity;
import com.selrevan.selrevan.view.PictorialActivity1;
import com.selrevan.selrevan.view.WebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 服务于PictorialActivity1 的fragment1
 */

public class FragmentPictorial1 extends BaseFragment implements View.OnClickListener {
    private RecyclerView recyclerViewFree,recyclerViewVIP;
    private View v;
    /**
     * Backing lists handed to the free and VIP adapters in initView; each change to them is
     * followed by notifyDataSetChanged on the matching adapter, and they are changed only in the
     * refresh listener or inside Runnables posted to handler.
     */
    private List<PicBoardBean.DataBean> listFree=new ArrayList<>();
    private List<PicBoardBean.DataBean> listVIP=new ArrayList<>();
    private Button btnFree,btnVIP;
    private PictorialAdapter adapter,adapter1;
    /**
     * Created along with the fragment, so it is bound to the looper of the thread that constructs
     * it; the OkHttp callbacks post through it to touch the lists and adapters.
     */
    private Handler handler=new Handler();
    private RelativeLayout relativeLayout;
    private LinearLayout llFree,llVIP;
    /**
     * 1-based page numbers sent as PageIndex; reset to 1 by lazyLoad and pull-to-refresh, and
     * raised by one before each next-page request.
     */
    private int indexFree=1;
    private int indexVip=1;
    EmptyWrapper emptyWrapper;
    private FragmentInteraction fragmentInteraction;
    private SmartRefreshLayout smartRefreshLayout;
    private Button passVIP;
    /**
     * typeId must be set from the arguments before lazyLoad runs, since lazyLoad calls equals on
     * it.
     */
    private String typeId,typeName,cPid;

    /**
     * Contract the host activity must implement; onAttach(Activity) rejects any host that does
     * not, and the reference is kept until onDetach.
     */
    public interface FragmentInteraction {
        public void process(String cPId, String isVIP, String url, String name);
    }

    @Override
    protected int getResRootViewId() {
        return R.layout.fragment_pictorial1;
    }

    @Override
    protected void init(Bundle arguments) {

        // The arguments bundle is not read here, because typeId was already taken from
        // getArguments in onAttach.
        initView();
    }

    @Override
    public void lazyLoad() {

    // "-2" is the overview mode: both sections are made visible and refetched from page 1 with six
    // items per page, and load-more stays off because paging there is done with the per-section
    // refresh buttons.
    if (typeId.equals("-2")){
        recyclerViewFree.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.VISIBLE);
        btnVIP.setVisibility(View.VISIBLE);
        btnFree.setVisibility(View.VISIBLE);
        llVIP.setVisibility(View.VISIBLE);
        llFree.setVisibility(View.VISIBLE);

        indexFree=1;
        indexVip=1;
        getFreeList(indexFree+"",false);
        getVIPlist("6","-1",indexVip+"",false);
        smartRefreshLayout.setEnableLoadmore(false);
    }else {
        // Any other typeId pages only the VIP grid at nine items per page, and load-more appends
        // each next page (isClear false).
        getVIPlist("9",typeId,indexVip+"",false);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The counter is raised before the call, so the first load-more asks for page 2;
                // finishLoadmore runs as soon as the request is queued, not when it answers.
                indexVip++;
                getVIPlist("9",typeId,indexVip+"",false);
                smartRefreshLayout.finishLoadmore();
            }
        });

    }

        // Pull-to-refresh empties both lists at once so the grids go blank, then refetches page 1
        // of each; the free list is refetched in both modes, with typeId as its TId.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                indexVip=1;
                indexFree=1;
                listFree.clear();
                listVIP.clear();
                adapter.notifyDataSetChanged();
                adapter1.notifyDataSetChanged();
                if (typeId.equals("-2")){
                    getVIPlist("6","-1",indexVip+"",true);
                }else {
                    getVIPlist("9",typeId,indexVip+"",true);
                }

                getFreeList(indexFree+"",true);
                smartRefreshLayout.finishRefresh();
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_free:
                Intent intent1=new Intent(getActivity(), AllPictorialActivity.class);
                intent1.putExtra("typeId","-2");
                startActivity(intent1);
                break;
            case R.id.ll_vip:
                Intent intent=new Intent(getActivity(), AllPictorialActivity.class);
                intent.putExtra("typeId","-1");
                startActivity(intent);
                break;
            // Each refresh button steps its section to the next page and replaces what is shown
            // (isClear true): with page size six, a tap on the VIP button moves from page 1 to
            // page 2 and swaps out those six items, and if the server returns no data the old
            // items stay.
            case R.id.text_refresh_free:
                indexFree++;
                getFreeList(indexFree+"",true);
                break;
            case R.id.text_refresh_vip:
                indexVip++;
                getVIPlist("6","-1",indexVip+"",true);
                break;
            case R.id.text_pass_vip:
                // Opens the VIP page in a web view, with the current user's ucode added as a query
                // parameter.
                WebViewActivity.toThisActivity(mContext,"https://www.picapp.example/hbVip.html?ucode="+APP.getUcode(mContext));
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments must not be null here; typeId and typeName are overwritten only when a
        // typeId is present.
        if (getArguments().getString("typeId")!=null){
           typeId=getArguments().getString("typeId");
           typeName=getArguments().getString("typeName");
        }

    }

    /**
     * Handles taps in the VIP grid: position indexes listVIP directly, and only taps on the item
     * image open the editor.
     */
    private PictorialAdapter.OnitemClickListener listener1=new PictorialAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View view, int position) {
            if (view.getId()==R.id.item_board_image){
                getPictorialNumber(listVIP.get(position).getCPId(),listVIP.get(position).getPicUrlpng(),listVIP.get(position).getMakeInfo(),listVIP.get(position).getIsVip(),listVIP.get(position).getPicUrl(),listVIP.get(position).getCoverName(),listVIP.get(position).getPicName(),listVIP.get(position).getPicPrice());
            }
        }
    };


    /**
     * Same handling for the free grid, reading the tapped item from listFree.
     */
    private PictorialAdapter.OnitemClickListener listener=new PictorialAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View view, int position) {
            if (view.getId()==R.id.item_board_image){
                getPictorialNumber(listFree.get(position).getCPId(),listFree.get(position).getPicUrlpng(),listFree.get(position).getMakeInfo(),listFree.get(position).getIsVip(),listFree.get(position).getPicUrl(),listFree.get(position).getCoverName(),listFree.get(position).getPicName(),listFree.get(position).getPicPrice());
            }
        }
    };


    /**
     * @param size 每页条数
     * @param typeID tid的数据传入
     * @param page 页数
     */

    private void getVIPlist(String size,String typeID, String page,boolean isClear) {
        // The loading dialog is shown only while the fragment is visible, but it is dismissed on
        // every response and failure.
        if (isVisible){
            APP.mApp.showDialog(getActivity());
        }
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody
                .Builder()
                .add("TId", typeID)
                .add("UCode", APP.getUcode(getActivity()))
                .add("PageIndex",page)
                .add("PageSize",size)
                .build();
        Request request = new Request
                .Builder()
                .url("https://api.picapp.example/api/getSomeTypeCoverTpl")
                .post(body)
                .build();

        // OkHttp runs these callbacks on its own background thread, which is why the list changes
        // below are posted to handler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                APP.mApp.dismissDialog();
                ToastUtil.getInstance()._short(getActivity(),e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                APP.mApp.dismissDialog();
                if (response.isSuccessful()){
                    String json = response.body().string();
                    PicBoardBean picBoardBean = new Gson().fromJson(json, PicBoardBean.class);
                    // A missing or empty data array leaves listVIP untouched even when isClear is
                    // true, so the previous page stays on screen.
                    if (picBoardBean.getData() != null && picBoardBean.getData().size() > 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing inside the posted Runnable, right before addAll, keeps
                                // the grid from showing an empty state between pages.
                                if (isClear){
                                    listVIP.clear();
                                }
                                listVIP.addAll(picBoardBean.getData());
                                adapter1.notifyDataSetChanged();
                            }
                        });

                    }
                }else {
                    // A non-2xx response closes the body and shows the HTTP status message as a
                    // toast.
                    response.close();
                    ToastUtil.getInstance()._short(getActivity(),response.message());
                }

            }
        });
    }

    /**
     * @param page 第几页
     */
    private void getFreeList(String page,boolean isclear) {
        if (isVisible){
            APP.mApp.showDialog(getActivity());
        }
        OkHttpClient client = new OkHttpClient();
        // Page size is fixed at six and TId is the fragment's typeId, so in overview mode this
        // requests TId "-2".
        FormBody body = new FormBody.Builder()
                .add("TId", typeId)
                .add("UCode", APP.getUcode(getActivity()))
                .add("PageIndex",page)
                .add("PageSize","6")
                .build();
        Request request = new Request.Builder()
                .url("https://api.picapp.example/api/getSomeTypeCoverTpl")
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                APP.mApp.dismissDialog();
                ToastUtil.getInstance()._short(getActivity(),e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                APP.mApp.dismissDialog();
                if (response.isSuccessful()){
                    String s= response.body().string();
                    PicBoardBean picBoardBean = new Gson().fromJson(s, PicBoardBean.class);
                    // Empty or missing data keeps the current free items, so stepping past the
                    // last page leaves the grid as it was while indexFree keeps growing.
                    if (picBoardBean.getData()!=null&&picBoardBean.getData().size()>0){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isclear){
                                    listFree.clear();
                                }
                                listFree.addAll( picBoardBean.getData());
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }else {
                    response.close();
                    ToastUtil.getInstance()._short(getActivity(),response.message());
                }

            }
        });

    }

    private void initView() {

        // Every view is found and click handling wired before any fetch; lazyLoad relies on the
        // adapters and smartRefreshLayout created here.
        llFree = (LinearLayout) find(R.id.ll_free);
        llVIP = (LinearLayout) find(R.id.ll_vip);
        btnFree = (Button) find(R.id.text_refresh_free);
        btnVIP = (Button) find(R.id.text_refresh_vip);
        passVIP = (Button) find(R.id.text_pass_vip);
        passVIP.setOnClickListener(this);
        llFree.setOnClickListener(this);
        llVIP.setOnClickListener(this);
        btnFree.setOnClickListener(this);
        btnVIP.setOnClickListener(this);

        relativeLayout = (RelativeLayout) find(R.id.relative_pass_vip);
        recyclerViewFree = (RecyclerView) find(R.id.recycler_free);
        recyclerViewVIP = (RecyclerView) find(R.id.recycler_vip);
        smartRefreshLayout = (SmartRefreshLayout) find(R.id.smart_refresh);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        GridLayoutManager manager1=new GridLayoutManager(getContext(),3);

        recyclerViewFree.setLayoutManager(manager);
        recyclerViewVIP.setLayoutManager(manager1);
        recyclerViewFree.setHasFixedSize(true);
        recyclerViewFree.setNestedScrollingEnabled(false);
        recyclerViewVIP.setHasFixedSize(true);
        recyclerViewVIP.setNestedScrollingEnabled(false);

        // Each adapter is built over its own backing list and paired with the listener that reads
        // that same list, so taps resolve against the items that grid shows.
        adapter1 = new PictorialAdapter(getActivity(), listVIP, "");
        adapter1.setOnItemClicklistener(listener1);
        recyclerViewVIP.setAdapter(adapter1);
        adapter = new PictorialAdapter(getActivity(), listFree, "");
        adapter.setOnItemClicklistener(listener);
        recyclerViewFree.setAdapter(adapter);
    }

    /**
     * Opens MakePictorialActivity with the tapped template's fields as extras. The host must be a
     * PictorialActivity1, because its mCampID is read through a cast and sent as "cid". The
     * listeners pass the cover name in the typeName slot.
     */
    public void getPictorialNumber(String cpId, String urlPng, String makeInfo, int isVip,String url, String typeName,String picName,String price) {



        Intent intent = new Intent(getActivity(), MakePictorialActivity.class);
        intent.putExtra("urlPng",urlPng);
        intent.putExtra("makeInfo",makeInfo);
        intent.putExtra("isVIP",isVip);
        intent.putExtra("url",url);
        intent.putExtra("typeName",typeName);
        intent.putExtra("picName",picName);
        intent.putExtra("CPId",cpId);
        intent.putExtra("price",price);
        intent.putExtra("cid", ((PictorialActivity1)getActivity()).mCampID);
        startActivity(intent);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement FragmentInteraction fails at attach time with
        // IllegalArgumentException, before any view is built.
        if (!(activity instanceof FragmentInteraction))
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        fragmentInteraction = (FragmentInteraction)activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the fragment keeps no activity after detaching.
        fragmentInteraction = null;
    }

}
