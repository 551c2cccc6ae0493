/*
 * Lists one user's Type 5 items in a two-column grid, using the same cursor paging as the other
 * profile tabs. Unlike them, the cursor is passed to getPictoriallist as an argument, while the
 * response callback still updates the createDate field. Requests are tagged with the fragment and
 * cancelled in onDestroyView. Because of that, onAfter skips the indicators once the view is gone,
 * and onError stays silent for cancelled calls.
 */
package com.selrevan.selrevan.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cc.shinichi.library.bean.BeanTopicList;
import cc.shinichi.library.tool.GsonTools;
import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.selrevan.selrevan.Base.BaseFragment;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.PictGoodAdapter;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.RecyclerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FragmentMinePictorialTab extends BaseFragment{


    private RecyclerView rv;
    private String path="https://api.photo-host.example";
    private String pathpico="/api/getPersonalData";
    /**
     * Cursor holding the CreateDate of the last received item. lazyLoad and refresh set it to
     * empty to ask for the first page.
     */
    private String createDate;

    private List<BeanTopicList.DataBean> list=new ArrayList<>();
    private String Ucode;
    private SmartRefreshLayout smartRefreshLayout;
    private String thisUcode="";
    PictGoodAdapter adapter;
    /**
     * Read in onResponse to choose between replacing and appending the list.
     */
    boolean isRefresh = true;
    public static FragmentMinePictorialTab newInstance(String thisUcode) {

        FragmentMinePictorialTab fragmentMinePictorialTab = new FragmentMinePictorialTab();
        Bundle bundle = new Bundle();
        bundle.putString("thisUcode", thisUcode);
        fragmentMinePictorialTab.setArguments(bundle);
        return fragmentMinePictorialTab;
    }

    @Override
    protected int getResRootViewId() {
        return R.layout.fragment_mine_tab;
    }

    @Override
    protected void init(Bundle arguments) {
        // Missing arguments give an empty code, which the request replaces with the stored Ucode.
        thisUcode = getArguments()!=null?getArguments().getString("thisUcode"):"";
       initView(mView);
    }

    @Override
    public void lazyLoad() {
        LogUtils.i("FragmentMinePictorialTab");
        isRefresh = true;
        createDate="";
        // The field is passed as the argument, but the callback writes the next cursor back to the
        // field, not to the parameter.
        getPictoriallist(createDate);
    }

    private  void initView(View view){

        smartRefreshLayout=view.findViewById(R.id.smart_mine_theme);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                createDate="";
                getPictoriallist(createDate);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                isRefresh = false;
                // Passes the current cursor, so the page continues after the last item shown.
                getPictoriallist(createDate);

            }
        });
        rv=view.findViewById(R.id.rv_mine_tab);
        SmartRefreshLayout layout=view.findViewById(R.id.smart_pico_good);

        rv.addItemDecoration(new RecyclerItemDecoration(5,2));
        // Two columns per row.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),2);
        rv.setLayoutManager(gridLayoutManager);
        adapter=new PictGoodAdapter(getContext(),list);
        // The RecyclerView receives the adapter's inner adapter, so list changes are announced
        // through notifyData.
        rv.setAdapter(adapter.getAdapter());

    }

    private void getPictoriallist(String createdata){
        Ucode = (String) SharedPreferencesUtils.getParam(getActivity(),"Ucode","1");
        if(thisUcode==null||thisUcode.equals("")){
            thisUcode=Ucode;
        }
        OkHttpUtils.post().url(path+pathpico)
                .tag(this)
                .addParams("CurrentUCode",Ucode)
                .addParams("UCode", thisUcode)
                .addParams("PageSize", "10")
                .addParams("CreateDate", APP.timet(createdata))
                .addParams("Type", "5")
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    LogUtils.i(response);
                    BeanTopicList beanTopicList= GsonTools.getObj(response,BeanTopicList.class);
                    // The list is cleared only when parsing produced an object, so a null parse
                    // result keeps the old items.
                    if(isRefresh && beanTopicList!=null){
                        list.clear();
                    }
                    // An empty page keeps the previous cursor and adds nothing.
                    if(beanTopicList.getData()!=null&&beanTopicList.getData().size()>0){
                        createDate=beanTopicList.getData().get(beanTopicList.getData().size()-1).getCreateDate();

                             list.addAll(beanTopicList.getData());
                        }

                    adapter.notifyData();

                } catch (Exception e) {
                    // Parse failures are only logged; the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // With no view left there is nothing to finish, so the indicators are not touched.
                if (getView() == null) {
                    return;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Cancellations issued by onDestroyView also come here. They are skipped so
                // leaving the screen shows no error toast.
                if (!call.isCanceled() && getContext() != null) {
                    ToastUtil.getInstance()._short(getContext(), "加载失败，请检查网络");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels this fragment's tagged requests before the view is torn down.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroyView();
    }

}
