/*
 * Lists the shoots that belong to one tid, taken from the fragment arguments, ten at a time, and
 * lets the user edit, delete or open each one. The first page comes from getPhotoTopicList over a
 * plain OkHttp client; its background callback hands view work to handler. Pull-down and pull-up
 * go through getData over OkGo. Both loaders append rows to the shared list and set the createDate
 * cursor to the formatted date of the last row received, which the next request sends back. Item
 * clicks go through one listener, which is attached to the adapter each time it is created.
 */
package com.selrevan.selrevan.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.PhotoAdapter;
import com.selrevan.selrevan.bean.BeanShoot;
import com.selrevan.selrevan.view.PhotoGraphyActivity;
import com.selrevan.selrevan.view.WebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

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

public class FragmentPhotoTab extends Fragment{
    private View v;
    private  RecyclerView rv;
    private String Ucode;
    private PhotoAdapter photoAdapter;
    private String tid;
    private String path="http://api_dev7.weishoot.com";
    private String pathphoto="/api/getShootList";
    private Handler handler=new Handler();
    /**
     * Paging cursor: null before any reply, emptied on refresh, and otherwise the formatted date
     * of the last row loaded.
     */
    private String createDate;
    /**
     * Holds only the most recent page received.
     */
    private List<BeanShoot.DataBean> data;
    /**
     * Rows shown by the adapter. Both loaders append to this list, so an adapter built on it shows
     * new rows after notifyDataSetChanged.
     */
    List<BeanShoot.DataBean> list=new ArrayList<>();
    SmartRefreshLayout smartPhoto;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v=inflater.inflate(R.layout.fragment_photo,null);
        smartPhoto = (SmartRefreshLayout) v.findViewById(R.id.smart_photo);
        initView();
        unbinder= ButterKnife.bind(this,v);
        setRefreshAndLoadMore();
        return v;
    }

    private void initView() {
        Ucode = (String) SharedPreferencesUtils.getParam(getActivity(), "Ucode", "");
        Bundle bundle=getArguments();
        if (bundle!=null){
            tid=bundle.getString("tid");
        }

        rv=(RecyclerView)v.findViewById(R.id.photo_rv);
        // Loads the first page by passing an empty cursor as the argument, not through the field.
        getPhotoTopicList("");

    }

    private void setRefreshAndLoadMore() {
        smartPhoto.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // The work is posted through a new Handler, so getData runs on a later pass of
                // this thread's message loop. getData only queues the request, so finishLoadmore
                // runs as soon as the request is queued.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        getData(1);
                        refreshlayout.finishLoadmore();
                    }
                });
            }

            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                    // Clearing the cursor makes getData ask for the first page again.
                    createDate = "";
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                       // Flag 2 marks refresh; for it, getData also hands the page to the
                       // adapter's setData with true.
                       getData(2);
                        refreshlayout.finishRefresh();
                    }
                });
            }


        });
    }

    private void getData(final int flag) {

        OkGo.<String>post(path+pathphoto)
                .tag(this)
                .params("TId", tid, new boolean[0])
                .params("PageSize", "10", new boolean[0])
                .params("CreateDate", createDate, new boolean[0])
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("摄影号数据",response.body());
                        BeanShoot beanShoot = new Gson().fromJson(response.body(), BeanShoot.class);
                        // A reply without data changes nothing. A body that is not valid JSON
                        // makes Gson throw, and nothing here catches it.
                        if (beanShoot.getData()!=null){
                            data = beanShoot.getData();
                            list.addAll(data);
                            // The cursor moves only on a non-empty page, so an empty page leaves
                            // the next request on the same cursor.
                            if (beanShoot.getData().size()>0){
                                createDate = timet(beanShoot.getData().get(beanShoot.getData().size()-1).getCreateDate());
                            }
                            // Created here only if the first load has not built one yet. It wraps
                            // the shared list and gets the click listener.
                            if (photoAdapter == null) {
                                rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                                photoAdapter = new PhotoAdapter(getActivity(), list);
                                photoAdapter.setOnItemClicklistener(listener);
                                rv.setAdapter(photoAdapter);
                            }
                            // For load-more the rows are already in list, so a redraw is enough.
                            // For refresh the page, already appended to list above, is also handed
                            // to setData with true before the redraw.
                            if (flag == 1) {
                                photoAdapter.notifyDataSetChanged();
                            } else if (flag == 2) {
                                photoAdapter.setData(beanShoot.getData(), true);
                                photoAdapter.notifyDataSetChanged();
                            }
                        }


                    }

                });
    }



    /**
     * The parameter shadows the createDate field, so the field is written below through
     * FragmentPhotoTab.this.
     */
    private void getPhotoTopicList(String createDate){
        OkHttpClient okHttpClient=new OkHttpClient();
        // tid must be non-null here, because Log.e and FormBody.Builder.add both reject a null
        // value.
        Log.e("这是摄影号参数",tid);
        FormBody build = new FormBody.Builder()
                .add("TId",tid)
                .add("PageSize","10")
                .add("CreateDate",createDate)
                .build();
        Request post=new Request.Builder().url(path+pathphoto).post(build).build();
        // enqueue runs the callbacks on an OkHttp worker thread, so toasts and view changes are
        // posted to handler, which was created with the fragment.
        okHttpClient.newCall(post).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may be detached by the time the failure arrives; in that
                        // case no toast is shown.
                        if (getActivity() != null) {
                            ToastUtil.getInstance()._short(getActivity(), "加载失败");
                        }
                    }
                });

            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // Replies outside the 2xx range are dropped without a message.
                if (response.isSuccessful()){
                    // Reading, parsing and appending to list happen on the worker thread; only the
                    // adapter setup is posted to handler.
                    String string=response.body().string();
                    BeanShoot beanShoot=new Gson().fromJson(string,BeanShoot.class);
                    if (beanShoot.getData()!=null){
                        data=beanShoot.getData();
                       list.addAll(data);
                        if (beanShoot.getData().size()>0){
                            FragmentPhotoTab.this.createDate= timet(beanShoot.getData().get(beanShoot.getData().size()-1).getCreateDate());
                        }
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A new layout manager and adapter replace whatever rv
                                            // held. The adapter is built on the shared list and
                                            // wired to the same click listener.
                                            rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                                            photoAdapter = new PhotoAdapter(getActivity(), list);
                                            photoAdapter.setOnItemClicklistener(listener);
                                            rv.setAdapter(photoAdapter);
                                        }
                                    });
                    }
                }
            }
        });

    }


    /**
     * Dispatches on the id of the clicked child view: edit, delete, or, for any other view, open
     * the shoot's web page.
     */
    private PhotoAdapter.OnitemClickListener listener=new PhotoAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View v, final int position, final BeanShoot.DataBean bean) {

            switch (v.getId()){

                case R.id.item_text_bianji:
                    // The whole bean travels to the edit screen as the dataBean extra.
                    Intent intent=new Intent(getActivity(),PhotoGraphyActivity.class);
                    intent.putExtra("dataBean",bean);
                    startActivity(intent);
                    break;

                case R.id.item_text_del:
                    // Deletion asks for confirmation first; only the positive button sends the
                    // request.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("温馨提示");
                    builder.setMessage("确定要删除此条摄影号吗");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends the shoot code and the creator's user code, both taken from
                            // the clicked bean.
                            OkHttpUtils.post().url("http://api_dev7.weishoot.com/api/delShoot")
                                    .addParams("SCode",bean.getSCode())
                                    .addParams("UCode",bean.getCreateUCode())
                                    .build().execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    // Skips the toast if the fragment is no longer attached.
                                    if (getActivity() != null) ToastUtil.getInstance()._short(getActivity(), "删除失败");

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    // Removes the row at the position captured when the item was
                                    // clicked. This happens for any reply that the library
                                    // delivers as a response.
                                    photoAdapter.removeData(position);
                                    ToastUtil.getInstance()._short(getActivity(), "删除成功");

                                }
                            });
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
                    builder.create().show();
                    break;

                    default:
                        // Opens the web page for this shoot, passing its SCode, the bean and the
                        // fixed argument 1 to the web view screen.
                        WebViewActivity.toThisActivity(getContext(),"http://api_dev7.weishoot.com/front/weshoot_pc/story.html?SCode=",bean.getSCode(),bean,1);
                        break;
            }
        }
    };



    /**
     * Same conversion as in FragmentMoney: times holds seconds that must fit in an int, is
     * multiplied by 1000L into milliseconds, and is formatted in the default time zone. The paging
     * cursor therefore carries a formatted date, not raw seconds.
     */
    public String timet(String times) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Long lcc = Long.valueOf(times);
        int i = Integer.parseInt(times);
        return sdr.format(new Date(i * 1000L));
    }
}
