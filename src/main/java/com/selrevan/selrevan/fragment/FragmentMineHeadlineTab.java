/*
 * Shows one user's posts from the personal-data endpoint with Type 1 in a vertical list, paged by
 * a date cursor rather than a page number. Refresh clears the cursor. Each non-empty response
 * stores the CreateDate of its last post, and load-more sends that date to fetch the posts after
 * it. Row clicks open a share dialog, delete the post and drop its row, send a like, or open the
 * detail screen. List and like requests are tagged with the fragment and cancelled in
 * onDestroyView, and their callbacks check for cancellation and a live context before showing a
 * toast. Helpers for opening an image preview and sending a follow request live alongside these.
 */
package com.selrevan.selrevan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.BeanTopicList;
import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.tool.GsonTools;
import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.selrevan.selrevan.Base.BaseFragment;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.Tab1Adapter;
import com.selrevan.selrevan.bean.BeanGuanzhu;
import com.selrevan.selrevan.bean.BeanTopicZan;
import com.selrevan.selrevan.dialog.Dialog_Bottom_Home;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.MsgTools;
import com.selrevan.selrevan.view.DialogLoad;
import com.selrevan.selrevan.view.LoginActivity;
import com.selrevan.selrevan.view.ParticularsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FragmentMineHeadlineTab extends BaseFragment {


    private String path = "https://api.example";
    private String pathTopicList = "/api/getPersonalData";
    private String pathzan = "/api/zan";
    private String pathguanzhu = "/api/attentionOption";
    private List<BeanTopicList.DataBean> beanlist = new ArrayList<>();
    private Tab1Adapter adapter;
    private RecyclerView rv;
    private List<BeanTopicList.DataBean.PhotolistBean> photolist;
    List<String> images;
    private Handler handler = new Handler();
    /**
     * Paging cursor. An empty string asks for the newest posts. After each non-empty response it
     * holds the CreateDate of that page's last post, and it is passed through APP.timet before
     * being sent.
     */
    private String createDate = "";
    /**
     * Assigned only in getTopiclist from SharedPreferences, so the click handlers and dianzan use
     * the value read by the most recent list load.
     */
    private String Ucode;
    private String thisUcode = "";
    /**
     * Loading dialog created in init and shown by guanzhu while its request is pending.
     */
    private DialogLoad dialogLoad;
    private List<ImageInfo> imageInfoList;
    private ImageInfo imageInfo;
    /**
     * When true, the next response replaces beanlist; when false, it is appended.
     */
    private boolean isRefresh=true;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void init(Bundle arguments) {
        dialogLoad = new DialogLoad(getActivity(), R.style.dialog);
        // getArguments is null when the fragment was not created via newInstance, and the code
        // then uses an empty code, which getTopiclist replaces with the stored one.
        thisUcode = getArguments()!=null?getArguments().getString("thisUcode"):"";
        initData(mView);
    }

    @Override
    public void lazyLoad() {
        LogUtils.i("FragmentMineHeadlineTab");
        createDate = "";
        isRefresh=true;
        getTopiclist();
    }

    public static FragmentMineHeadlineTab newInstance(String thisUcode) {
        FragmentMineHeadlineTab fragment = new FragmentMineHeadlineTab();
        Bundle args = new Bundle();
        args.putString("thisUcode", thisUcode);
        fragment.setArguments(args);
        return fragment;
    }

    private void initData(View view) {
        Intent intent = getActivity().getIntent();
        final String ntid = intent.getStringExtra("tid");
        //智能刷新
        smartRefreshLayout = view.findViewById(R.id.smart_fragment_headline);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setOnRefreshListener(refreshListener);//刷新
        smartRefreshLayout.setOnLoadmoreListener(loadmoreListener);//加载


        rv = view.findViewById(R.id.rv_tab_headline);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new Tab1Adapter(getActivity(), beanlist,0);
        adapter.setFrom(1);
        adapter.setOnItemClicklistener(listener);
        // The RecyclerView receives the object returned by adapter.getAdapter(), so list updates
        // go through adapter.notifyData() rather than a notify call on the RecyclerView adapter.
        rv.setAdapter(adapter.getAdapter());
    }



    OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            isRefresh = true;
            // An empty cursor makes the request start again from the newest posts.
            createDate = "";
            getTopiclist();
        }
    };
    OnLoadmoreListener loadmoreListener = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
            // The cursor is not changed here; the request reuses the createDate left by the last
            // successful response.
            isRefresh = false;
            getTopiclist();
        }
    };


    private Tab1Adapter.OnitemClickListener listener = new Tab1Adapter.OnitemClickListener() {
        @Override
        public void onItemclick(View view, final int postion, final BeanTopicList.DataBean datalistBean) {
            switch (view.getId()) {
                case R.id.homefoot_share:

                    Dialog_Bottom_Home dialog_bottom_home = new Dialog_Bottom_Home(getActivity(), datalistBean);
                    dialog_bottom_home.show();
                    break;
                case R.id.theme_del:
                    // FragmentTab.dialogDelTheme performs the confirmation and the deletion. Only
                    // its success callback removes the row at postion from the adapter.
                    FragmentTab.dialogDelTheme(getContext(), datalistBean, new FragmentTab.OnSuccess() {
                        @Override
                        public void onsuccess(String success) {
                            ToastUtil.getInstance()._short(getContext(), "删除成功");

                            adapter.removeData(postion);
                        }
                    });

                    break;
                case R.id.topicdz1:
                    // With an empty user code the login screen opens instead of a like being sent.
                    if (Ucode.equals("") || Ucode == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        dianzan(postion, datalistBean);
                    }
                    break;
                // A theme_camp click does nothing, and giving it its own case keeps it out of the
                // default branch that opens details.
                case R.id.theme_camp:
                    break;
                default:
                    Intent intent = new Intent(getActivity(), ParticularsActivity.class);
                    // The whole item is passed as an extra, which requires DataBean to be
                    // Serializable or Parcelable.
                    intent.putExtra("topiclist", datalistBean);
                    startActivity(intent);
                    break;
            }

        }


    };


    /**
     * Builds a preview list from the photos of the item at postion and opens ImagePreview at index
     * type. A null photo list gives an empty preview list instead of an exception.
     */
    private void setImg(int postion, int type) {
        photolist = new ArrayList<>();
        if (beanlist.get(postion).getPhotolist() != null) {
            photolist.addAll(beanlist.get(postion).getPhotolist());
        }
        Log.e("这是列表", photolist.toString());
        {
            images = new ArrayList<>();
            for (int i = 0; i < photolist.size(); i++) {
                images.add((photolist.get(i).getImgName()));
            }
        }
        imageInfoList = new ArrayList<>();
        // Each photo's image name is used directly as the origin URL of one ImageInfo, keeping the
        // photo order, so index type selects the same photo.
        for (String url : images) {
            imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(url);
            imageInfoList.add(imageInfo);
        }
        ImagePreview.getInstance()
                .setContext(getContext())
                .setIndex(type)
                .setImageInfoList(imageInfoList)
                .setShowDownButton(true)
                // 加载策略
                .setLoadStrategy(ImagePreview.LoadStrategy.Default)
                // 缩放比例范围
                .setScaleLevel(1, 3, 8)
                .setZoomTransitionDuration(500)
                // 点击图片关闭当前
                .setEnableClickClose(false)
                // 滑动关闭当前
                .setEnableDragClose(true)
                .setShowCloseButton(false)
                .setCloseIconResId(R.drawable.ic_action_close)
                .setShowDownButton(false)
                .setDownIconResId(R.drawable.icon_download_new)
                .setShowIndicator(true)
                .setData(beanlist.get(postion))
                .start();
    }

    private void getTopiclist() {
        // The user code is re-read on every load, and "1" is used when none is stored.
        Ucode = (String) SharedPreferencesUtils.getParam(getActivity(),"Ucode","1");
        if (thisUcode==null||thisUcode.equals("")){
            thisUcode = Ucode;
        }
        OkHttpUtils.post().url(path + pathTopicList)
                .addParams("CurrentUCode", Ucode)
                .addParams("UCode", thisUcode)
                .addParams("PageSize", "10")
                .addParams("CreateDate", APP.timet(createDate))
                .addParams("Type", "1")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Requests cancelled by onDestroyView also end up here. They get no toast, and
                // neither does a fragment that has lost its context.
                if (!call.isCanceled() && getContext() != null) {
                    ToastUtil.getInstance()._short(getContext(), "加载失败，请检查网络");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    BeanTopicList beantopicList = GsonTools.getObj(response, BeanTopicList.class);
                    if (isRefresh){
                        beanlist.clear();
                    }
                    if (beantopicList.getData() != null && beantopicList.getData().size()>0){
                        // The cursor advances to the last post on the page. For example, if the
                        // 10th post has CreateDate D, the next load-more sends APP.timet(D). An
                        // empty page leaves the cursor as it was.
                        createDate = beantopicList.getData()
                                .get(beantopicList.getData().size()-1)
                                .getCreateDate();
                        beanlist.addAll(beantopicList.getData());
                    }
                    // Notification is sent even when nothing was added, so a refresh that returns
                    // no posts still clears the shown rows.
                    adapter.notifyData();
                } catch (Exception je) {
                    je.printStackTrace();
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels all pending list and like requests tagged with this fragment once its views are
        // gone.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Sends a like for a post, using the current user, the post's TCode, its author's UCode and
     * GType 1. A toast showing the returned count appears only on success.
     */
    private void dianzan(final int postion, BeanTopicList.DataBean datalistBean1) {
        OkHttpUtils.post().url(path + pathzan)
                .addParams("UCode", Ucode)
                .addParams("FCode", datalistBean1.getTCode())
                .addParams("TUCode", datalistBean1.getUCode())
                .addParams("GType", "1")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!call.isCanceled() && getContext() != null) {
                    ToastUtil.getInstance()._short(getContext(), "点赞失败，请重试");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Gson gson = new Gson();
                    final BeanTopicZan beantopicList = gson.fromJson(response, BeanTopicZan.class);
                    // Only a code of "200" gives feedback; any other code is ignored silently.
                    if (beantopicList.getCode().equals("200")) {
                        MsgTools.toast(getActivity(), "点赞成功 +" + beantopicList.getData().getCount(), "");
                    }

                } catch (Exception je) {
                    je.printStackTrace();
                    // The stack trace is written into a string so that it can also be sent to
                    // Log.e in one piece.
                    Writer writer = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(writer, true);
                    je.printStackTrace(printWriter);
                    Log.e("这是json错误信息", writer.toString());
                }

            }
        });

    }

    /**
     * Sends a follow request for the post's author through its own OkHttpClient. That request is
     * not tagged, so onDestroyView does not cancel it, and the loading dialog stays up until
     * either callback dismisses it.
     */
    private void guanzhu(int postion, BeanTopicList.DataBean datalistBean1) {
        dialogLoad.show();
        String tcode = datalistBean1.getUCode();

        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("tokenkey", "")
                .add("FCode",tcode)
                .add("PCode", Ucode)
                .build();
        Request request = new Request.Builder()
                .url(path + pathguanzhu)
                .post(formBody)
                .build();
        // Both the failure and the response callback dismiss the loading dialog, so it never stays
        // open after the request ends.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (null != dialogLoad && dialogLoad.isShowing()) {
                    dialogLoad.dismiss();
                }
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (null != dialogLoad && dialogLoad.isShowing()) {
                    dialogLoad.dismiss();
                }
                if (response.isSuccessful()) {
                    if (null != dialogLoad && dialogLoad.isShowing()) {
                        dialogLoad.dismiss();
                    }
                    // The body is read only for a successful HTTP status. A response body can be
                    // read just once.
                    String responejson = response.body().string();
                    Gson gson = new Gson();
                    BeanGuanzhu gz = gson.fromJson(responejson, BeanGuanzhu.class);
                }
            }
        });
    }

    @Override
    protected int getResRootViewId() {
        return R.layout.fragment_tab_headline;
    }
}
