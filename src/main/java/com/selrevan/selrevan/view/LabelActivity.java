/*
 * Lets the user pick one topic tag and submit it. initView shows the tag grid, and getTopicList
 * loads it from path + pathTop with the stored Ucode and Type "4". Tapping a tag stores its id in
 * mTids. The submit button then calls putTids, which posts the Ucode and the tag id to path +
 * pathadd. When the server answers 200 it closes the screen and posts a PrettyPicRefresh event.
 */
package com.selrevan.selrevan.view;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.LabelAdapter;
import com.selrevan.selrevan.adapter.LabelAdapterNew;
import com.selrevan.selrevan.bean.AddTagBean;
import com.selrevan.selrevan.bean.BeanLabel;
import com.selrevan.selrevan.event.PrettyPicRefresh;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class LabelActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rv;

    private TextView put;
    /**
     * Base address that both endpoint paths below are appended to when building request URLs.
     */
    private String path = "https://backend.example";
    private String pathTop = "/api/getAllTopicType";
    private String pathadd = "/api/addTopicTag";
    private String Ucode;
    private Handler handler = new Handler();
    /**
     * Backing list shared with the grid adapter; each successful tag response appends to it rather
     * than replacing it.
     */
    private List<BeanLabel.DataBean> list = new ArrayList<>();
    private LabelAdapter labelAdapter;
    private LabelAdapterNew labelAdapterNew;
    /**
     * Id of the last tapped tag; it stays null until a tag is tapped, and putTids refuses to
     * submit while it is null.
     */
    private String mTids;
    private int[] tids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because initView looks up rv and put by id.
        setContentView(R.layout.activity_label);
        setWindow();
        initView();
    }

    private void initView() {
        rv = (RecyclerView) findViewById(R.id.rv_label);

        put = (TextView) findViewById(R.id.label_put);
        put.setOnClickListener(this);
        getTopicList();
    }

    private void getTopicList() {
        // Ucode is kept in a field because putTids sends it again later; the stored value defaults
        // to "" when no "Ucode" preference exists.
        Ucode = (String) SharedPreferencesUtils.getParam(this, "Ucode", "");
        OkHttpUtils
                .post()
                .url(path + pathTop)
                .addParams("UCode", Ucode)
                .addParams("Type", "4")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.getInstance()._short(LabelActivity.this, "标签加载失败，请检查网络后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Gson g = new Gson();
                            // If the body does not parse, or parses to null, the error is thrown
                            // here or on the next lines and ends up in the catch block below, so
                            // no grid is shown.
                            BeanLabel bl = g.fromJson(response, BeanLabel.class);
                            List<BeanLabel.DataBean> label = bl.getData();

                            if (bl.getData() != null) {
                                list.addAll(label);
                                if (labelAdapter == null) {

                                    //rv布局新
                                    labelAdapterNew = new LabelAdapterNew(LabelActivity.this);
                                    // Three-column grid whose adapter reads the shared list, so
                                    // tags appended earlier stay visible.
                                    GridLayoutManager layoutManager = new GridLayoutManager(LabelActivity.this, 3);
                                    rv.setLayoutManager(layoutManager);
                                    labelAdapterNew.setData(list, true);
                                    rv.setAdapter(labelAdapterNew);
                                    labelAdapterNew.setOnClick(new LabelAdapterNew.OnClick() {
                                        @Override
                                        public void select(String tid) {
                                            Log.e("选中的tid", tid);
                                            // This callback is the only place mTids is set, which
                                            // is what enables the submit button's request.
                                            mTids = tid;// 这是选中的tid
                                        }
                                    });
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Writes the full stack trace into a string so the whole trace reaches
                            // the log as one entry.
                            StringWriter sw = new StringWriter();
                            e.printStackTrace(new PrintWriter(sw, true));
                            String exceptionDetail = sw.toString();
                            Log.e("这是json错误信息", exceptionDetail);

                        }

                    }
                });
    }

    /**
     * Builds the same three-column grid from the given list, but its select callback only logs the
     * tid and does not set mTids.
     */
    private void setAdapter(List<BeanLabel.DataBean> label) {
        labelAdapterNew = new LabelAdapterNew(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rv.setLayoutManager(layoutManager);
        labelAdapterNew.setData(label, true);
        rv.setAdapter(labelAdapterNew);
        labelAdapterNew.setOnClick(new LabelAdapterNew.OnClick() {
            @Override
            public void select(String tid) {
                Log.e("选中的tid", tid);
            }
        });
    }

    private void setWindow() {
        View view = getWindow().getDecorView();
        int option;
        // On API 21 and up the content is drawn behind a transparent status bar with dark status
        // icons; older versions get only the stable fullscreen layout flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            view.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            view.setSystemUiVisibility(option);

        }
        getSupportActionBar().hide();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the submit button is registered with this listener, so ids other than label_put
            // are ignored.
            case R.id.label_put:// 这里是提交按钮的事件
                putTids();
                break;
        }
    }

    private void putTids() {
        // Without a tapped tag, a toast asks the user to pick one and no request is sent.
        if (mTids == null) {
            ToastUtil.getInstance()._short(LabelActivity.this, "请选择感兴趣的标签");
            return;
        }
        // Ucode here is the value read in getTopicList, which initView runs before the submit
        // button can be tapped. tag(this) marks the request so OkGo can cancel it by this tag.
        OkGo.<String>post(path + pathadd)
                .tag(this)
                .params("UCode", Ucode)
                .params("TId", mTids)
                .execute(new com.lzy.okgo.callback.StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        AddTagBean atb = gson.fromJson(response.body(), AddTagBean.class);
                        // On code 200 the screen closes and a PrettyPicRefresh(1) event goes to
                        // EventBus subscribers. The server message is shown as a toast for any
                        // code.
                        if (atb.getCode() == 200) {
                            LabelActivity.this.finish();
                            EventBus.getDefault().post(new PrettyPicRefresh(1));
                        }
                        ToastUtil.getInstance()._short(LabelActivity.this, atb.getMsg());
                    }

                });
    }


    LabelAdapter.OnitemClickListener listener = new LabelAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View v, int position) {
            v.getId();
        }
    };
}
