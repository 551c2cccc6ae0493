/*
 * Shows one user's Type 2 records as a paged list inside a pull-to-refresh layout, with edit,
 * delete and open-in-web actions on each item. Paging uses a cursor: createDate holds the
 * CreateDate of the last item received and is sent through APP.timet with the next request. An
 * empty cursor combined with isRefresh=true means the response replaces the list, while load-more
 * keeps both so the response is appended. lazyLoad, pull-to-refresh and onStart after the edit
 * screen all reset the cursor before calling getPhotoTopicList. The list backs PhotoAdapter, which
 * is wrapped by EmptyWrapper, so every change is notified through the wrapper.
 */
package com.selrevan.selrevan.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cc.shinichi.library.tool.GsonTools;
import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.selrevan.selrevan.Base.BaseFragment;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.PhotoAdapter;
import com.selrevan.selrevan.bean.BeanShoot;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.view.PhotoGraphyActivity;
import com.selrevan.selrevan.view.WebViewActivity;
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

public class FragmentMinePhotoTab extends BaseFragment {

    private RecyclerView rv;
    /**
     * Base host for the list request and the story page link. The delete request writes the same
     * host literally, so a host change must touch both places.
     */
    private String path="https://api.photo-host.example";
    private String pathphoto="/api/getPersonalData";
    /**
     * Paging cursor: the CreateDate of the last item received. The empty string asks for the first
     * page.
     */
    private String createDate = "";

    /**
     * Backs PhotoAdapter. It is cleared on refresh, appended on load-more, and shrunk by a
     * successful delete.
     */
    List<BeanShoot.DataBean> list=new ArrayList<>();
    private String Ucode;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * The user whose records are listed. When it is null or empty, the first request replaces it
     * with the stored Ucode, and it keeps that value afterwards.
     */
    private String thisUcode="";
    /**
     * Decides in onResponse whether the page replaces or extends the list. It is read when the
     * response arrives, so it reflects whichever trigger set it last.
     */
    private boolean isRefresh = true;

    /**
     * Puts the user code into the arguments bundle, which init reads back. A null or empty code
     * makes the list fall back to the stored login code.
     */
    public static FragmentMinePhotoTab newInstance(String thisUcode) {
        FragmentMinePhotoTab fragmentMinePhotoTab = new FragmentMinePhotoTab();
        Bundle bundle = new Bundle();
        bundle.putString("thisUcode", thisUcode);
        fragmentMinePhotoTab.setArguments(bundle);
        return fragmentMinePhotoTab;
    }


    @Override
    protected int getResRootViewId() {
        return R.layout.fragment_photo;
    }

    @Override
    protected void init(Bundle arguments) {
        // A fragment created without newInstance has no arguments. The empty string then triggers
        // the Ucode fallback in getPhotoTopicList.
        thisUcode = getArguments()!=null?getArguments().getString("thisUcode"):"";
        // The listeners and network callbacks below dereference rv, smartRefreshLayout and
        // emptyWrapper, which are assigned here.
        initView(mView);
    }

    @Override
    public void lazyLoad() {
        LogUtils.i("FragmentMinePhotoTab");
        createDate="";
        // Resets both the cursor and the mode, so the first page replaces anything already listed.
        isRefresh=true;
        getPhotoTopicList();
    }

    private void initView(View view){

        rv=view.findViewById(R.id.photo_rv);
        smartRefreshLayout=view.findViewById(R.id.smart_photo);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh=true;
                createDate="";
                getPhotoTopicList();
            }
        });

        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Leaves createDate untouched, so the request continues after the last item
                // already shown.
                isRefresh = false;
                getPhotoTopicList();
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        photoAdapter=new PhotoAdapter(getActivity(),list);
        photoAdapter.setOnItemClicklistener(listener);
        // EmptyWrapper shows emptylayout when the list is empty. Because the wrapper is the
        // RecyclerView's adapter, notifications must go to it.
        emptyWrapper=new EmptyWrapper(photoAdapter);
        emptyWrapper.setEmptyView(R.layout.emptylayout);
        rv.setAdapter(emptyWrapper);

    }
    PhotoAdapter photoAdapter;

    EmptyWrapper emptyWrapper;
    /**
     * Dispatches on the id of the clicked view. The edit view opens the editor, the delete view
     * asks for confirmation, and any other view opens the story page.
     */
    private PhotoAdapter.OnitemClickListener listener=new PhotoAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View view, final int position, final BeanShoot.DataBean bean) {
            switch (view.getId()){
                case R.id.item_text_bianji:
                    isRefresh2=true;
                    Intent intent=new Intent(getActivity(), PhotoGraphyActivity.class);
                    // The bean travels as an Intent extra, so DataBean must be Serializable or
                    // Parcelable.
                    intent.putExtra("dataBean",bean);
                    startActivity(intent);
                    break;
                case R.id.item_text_del:
                    AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                    builder.setTitle("温馨提示");
                    builder.setMessage("确定要删除此条摄影号吗");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Sends the item's SCode and its creator's UCode. The click position
                            // and bean are captured as finals for use in the callback.
                            OkHttpUtils.post().url("https://api.photo-host.example/api/delShoot")
                            .addParams("SCode",bean.getSCode())
                            .addParams("UCode",bean.getCreateUCode())
                            .build().execute(new StringCallback() {
                                @Override
                                public void onResponse(String response, int id) {
                                    // Any response that reaches onResponse counts as success; the
                                    // body is not inspected. The item is removed by its click-time
                                    // index, and the wrapper refresh lets the empty view appear
                                    // after the last delete.
                                    photoAdapter.removeData(position);
                                    emptyWrapper.notifyDataSetChanged();
                                    ToastUtil.getInstance()._short(getActivity(),"删除成功");
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    if (getActivity() != null) ToastUtil.getInstance()._short(getActivity(),"删除失败");
                                }
                            });
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create().show();
                    break;

                    default:
                        // The story URL prefix ends in SCode=, and the item's SCode is passed
                        // separately alongside the bean.
                        WebViewActivity.toThisActivity(getContext(),path+"/front/weshoot_pc/story.html?SCode=",bean.getSCode(),bean,1);
                        break;
            }
        }
    };

    private void getPhotoTopicList(){
        // Reads the logged-in code from shared preferences, defaulting to "1" when none is stored.
        Ucode = (String) SharedPreferencesUtils.getParam(getActivity(),"Ucode","1");
        if(thisUcode==null||thisUcode.equals("")){
            thisUcode=Ucode;
        }
        // Requests pages of 10 items of Type 2. On the first load CreateDate is APP.timet("").
        // After a page of 10, the tenth item's CreateDate becomes the cursor for load-more.
        OkHttpUtils.post().url(path+pathphoto)
                .addParams("CurrentUCode",Ucode)
                .addParams("UCode", thisUcode)
                .addParams("PageSize", "10")
                .addParams("CreateDate", APP.timet(createDate))
                .addParams("Type", "2")
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    LogUtils.i(response);
                    BeanShoot beanShoot= GsonTools.getObj(response,BeanShoot.class);

                    if(isRefresh){
                        // The list is cleared only once a response arrives, so old items stay
                        // visible while loading and survive a failed request.
                        list.clear();
                    }
                    // An empty page leaves the cursor unchanged. On refresh, the list stays
                    // cleared and the empty view shows.
                    if(beanShoot.getData()!=null&&beanShoot.getData().size()>0){
                        createDate=beanShoot.getData().get(beanShoot.getData().size()-1).getCreateDate();
                        list.addAll(beanShoot.getData());
                    }
                    emptyWrapper.notifyDataSetChanged();

                } catch (Exception e) {
                    // Parse or null failures end up here and are reported as a load failure.
                    e.printStackTrace();
                    if (getActivity() != null) ToastUtil.getInstance()._short(getActivity(),"加载失败");
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Stops both indicators, whichever gesture started the request.
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (getActivity() != null) ToastUtil.getInstance()._short(getActivity(),"加载失败");
            }
        });
    }
    // Set when the edit screen is opened, so the list reloads on return
    boolean isRefresh2=false;
    @Override
    public void onStart() {
        super.onStart();
        if(isRefresh2){
            isRefresh2=false;
            isRefresh = true;
            createDate="";
            getPhotoTopicList();
        }
    }
}
