/*
 * Shows a list of past events. On creation it lets the content draw under a transparent status
 * bar, hides the action bar, wires the back button and posts a paging form to the past-events
 * endpoint with OkHttp. The JSON reply is parsed with Gson into BeanTodayListago on OkHttp's
 * worker thread. The resulting list is handed to the main thread through a Handler, where the
 * RecyclerView gets its layout manager and adapter. Tapping a row starts TodayPasActivity with
 * that event's title, cover image, start date, code and the row's bean.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.ComprtitionAgoAdapter;
import com.selrevan.selrevan.bean.BeanTodayListago;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CompetitionAgoActivity extends BaseActivity {

    private RecyclerView rv;
    private ImageView backImage;
    private String path = "https://api-dev.example";
    private String pathago = "/api/getPastEvents";
    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper; the network callback uses it to reach the views.
     */
    private Handler handler = new Handler();
    private BeanTodayListago todayBean;
    /**
     * Filled from the reply and shared by the adapter and the click listener, which indexes it by
     * row position; it stays null until a successful reply arrives.
     */
    private List<BeanTodayListago.DataBean> agoList;
    private ComprtitionAgoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ago);
          setWindow();
        initView();
    }

    private void setWindow() {  //设置全屏
        View decorView = getWindow().getDecorView();
        // On API 21 and up the content lays out under a transparent status bar, with dark icons
        // where the light-status-bar flag is supported; older versions only get the fullscreen and
        // stable layout flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getSupportActionBar().hide();
    }

    @Override
    protected View setBodyView() {
        return null;
    }

    private void initView() {
        rv = (RecyclerView) findViewById(R.id.ago_rv);
        backImage = (ImageView) findViewById(R.id.ago_back);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getTodayComp();
    }

    private void getTodayComp() {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        // Only the first page, of size ten, is requested; no later page is ever fetched.
        formBuilder.add("PageIndex", "1");
        formBuilder.add("PageSize", "10");
        FormBody body = formBuilder.build();
        Request request = new Request.Builder().url(path + pathago)
                .post(body)
                .build();
        // enqueue runs the call asynchronously, so both callbacks arrive off the main thread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.getInstance()._short(CompetitionAgoActivity.this,"获取列表失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, so this branch needs no
                    // separate close.
                    String body = response.body().string();
                    //得到comp的对象
                    //得到comp的集合

                    Gson gson = new Gson();
                    todayBean = gson.fromJson(body, BeanTodayListago.class);
                    agoList = todayBean.getData();
                    //加载数据到recycleview表现层
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayoutManager manager = new LinearLayoutManager(CompetitionAgoActivity.this);
                            rv.setLayoutManager(manager);
                            adapter = new ComprtitionAgoAdapter(CompetitionAgoActivity.this,agoList);
                            adapter.setOnItemClicklistener(listener);
                            rv.setAdapter(adapter);
                        }
                    });
                } else {
                    // Closes the unread body so its connection is released.
                    response.body().close();
                }
            }
        });
    }


    @Override
    protected void init() {

    }

    @Override
    protected void requestTask() {

    }

    /**
     * Field initialisers run when the activity is constructed, before the request is sent, so this
     * listener is already set when the adapter receives it.
     */
    ComprtitionAgoAdapter.OnitemClickListener listener = new ComprtitionAgoAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View view,int position, BeanTodayListago.DataBean point) {
            view.getId();
            Intent intent1 = new Intent(CompetitionAgoActivity.this,TodayPasActivity.class);
            // Title, cover, date and code are read from agoList at the tapped position, while
            // point is passed whole as the bean extra and fromType is the fixed value activity.
            intent1.putExtra("name",agoList.get(position).getTitle());
            intent1.putExtra("img",agoList.get(position).getCoverImg());
            intent1.putExtra("date",agoList.get(position).getStartDate());
            intent1.putExtra("TsCode",agoList.get(position).getTsCode());
            intent1.putExtra("bean", point);
            intent1.putExtra("fromType", "activity");
            startActivity(intent1);
        }
    };
}
