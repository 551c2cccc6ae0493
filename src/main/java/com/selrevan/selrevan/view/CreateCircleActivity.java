/*
 * Collects the details for a new circle (name, description, category and a head image) and posts
 * them as a multipart form to create it. On start it fetches the category list in the background
 * and fills list with the category names, which the single-choice picker later shows. Choosing a
 * name stores the matching category code in id. The head image comes back from an image-picker
 * activity through onActivityResult, and member codes can arrive through onNewIntent into UCodes.
 * The create button checks that all four inputs are present before createCircle sends them, and a
 * 200 reply opens the circle list and closes this screen.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.tool.ToastUtils;
import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.BeanTopicCircle;
import com.selrevan.selrevan.bean.UserBean;
import com.selrevan.selrevan.event.Event_CircleRefresh;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.SinglePickerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建圈子
 */

public class CreateCircleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set only after an image is picked; createCircle is only called from the submit handler,
     * which refuses to proceed while this is null.
     */
    private File file;//头像
    private String namestr;//圈子名称
    private String introductionstr;//描述
    /**
     * Read from shared preferences in initView with an empty string passed as the default, and
     * sent as the creator's code.
     */
    private String Ucode;//用户code
    private EditText introduction;//描述
    private EditText name;//圈子名称
    private TextView select;//分类选择
    /**
     * Category code chosen in the picker; it stays null until a selected name matches a category,
     * which blocks submission.
     */
    private String id;//分类id
    /**
     * Category names in the server's order, rebuilt on the main thread after getCircletopic
     * succeeds; its size decides whether the picker opens at all.
     */
    private ArrayList<String> list = new ArrayList<>();//分类列表
    /**
     * The parsed category response, kept so the picker handler can map a selected name back to its
     * code.
     */
    private BeanTopicCircle topicCircle;
    private String path = "https://api-dev.photos.example";
    private String pathcreate = "/api/addCircle";
    private String pathtopic = "/api/getCircleTypes";
    private static final int CODE_GALLERY_REQUEST = 160;//头像
    private static final int CODE_RESULT_REQUEST = 162;
    private ImageView icon = null;
    public SinglePickerView mSinglePickerView;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted from the
     * network callback run on the UI thread, where list is rebuilt and read.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createcircle);
        setWindow();
        initView();
    }

    private void initView() {
        Ucode = (String) SharedPreferencesUtils.getParam(this,"Ucode","");

        //注册点击事件
        ImageView back = (ImageView) findViewById(R.id.create_circle_back);
        icon = (ImageView) findViewById(R.id.create_circle_icon);
        name = (EditText) findViewById(R.id.create_circle_name);
        TextView put = (TextView) findViewById(R.id.create_circle_put);
        introduction = (EditText) findViewById(R.id.create_circle_introduction);
        select = (TextView) findViewById(R.id.create_circle_tvselect);
        LinearLayout linear = (LinearLayout) findViewById(R.id.create_circle_select);
        RelativeLayout relative = (RelativeLayout) findViewById(R.id.create_circle_invite);
        back.setOnClickListener(this);
        icon.setOnClickListener(this);
        put.setOnClickListener(this);
        linear.setOnClickListener(this);
        relative.setOnClickListener(this);

        //获取圈子分类
        getCircletopic();
        IDActivity.initImagePicker();

    }

    private void setWindow() {
        View decor = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decor.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getSupportActionBar().hide();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_circle_back://返回上级目录
                finish();
                break;
            case R.id.create_circle_icon://点击上传头像
                // Limits the picker to a single image; the result comes back in onActivityResult
                // under request code 1000.
                ImagePicker.getInstance().setSelectLimit(1);
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, 1000);
                break;
            case R.id.create_circle_put://点击进行创建，判断信息完整性
                namestr = name.getText().toString();
                introductionstr = introduction.getText().toString();
                // Checks run in the order name, description, category, image, and the first
                // missing item shows its toast and stops the submit; only an exactly empty string
                // is rejected, so a name of spaces passes.
                if (namestr == null || namestr.equals("")) {
                    ToastUtil.getInstance()._short(this, "圈子名称不能为空");
                    break;
                }
                if (introductionstr == null || introductionstr.equals("")) {
                    ToastUtil.getInstance()._short(this, "请填写圈子描述");
                    break;
                }
                if (id == null) {
                    ToastUtil.getInstance()._short(this, "请选择分类");
                    break;
                }
                if (file == null) {
                    ToastUtil.getInstance()._short(this, "请选择圈子头像");
                    break;
                }
                createCircle();
                break;
            case R.id.create_circle_select://圈子分类选择
                setDialog();
                break;
            case R.id.create_circle_invite:
                // Opens the share screen with type "CreateCircle" on tab "0"; separately,
                // onNewIntent below takes a non-empty UCodes extra whenever this activity receives
                // a new intent.
                Intent intent1 = new Intent(this, ShareActivity.class);
                intent1.putExtra("type","CreateCircle");
                intent1.putExtra("tab","0");
                startActivity(intent1);
                break;

        }
    }

    /**
     * 获取圈子分类
     */
    private void getCircletopic() {
        // Uses a plain OkHttp client with an empty form POST; enqueue runs the callback off the
        // main thread, so the list update is posted to handler. Failures are ignored, which leaves
        // list empty and makes the picker report that categories could not be loaded.
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .build();
        Request request = new Request.Builder()
                .url(path + pathtopic)
                .post(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read once as a string, which consumes it; the else branch closes
                    // a body that was never read.
                    String resultjson = response.body().string();
                    LogUtils.i(resultjson);
                    Gson gson = new Gson();
                    topicCircle = gson.fromJson(resultjson, BeanTopicCircle.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared before refilling so a repeated fetch does not duplicate
                            // names; the names keep the order of getData, which setDialog depends
                            // on.
                            list.clear();
                            for (int i = 0; i < topicCircle.getData().size(); i++) {
                                list.add(topicCircle.getData().get(i).getCName());
                            }
                        }
                    });
                } else {
                    response.body().close();
                }
            }
        });
    }


    /**
     * 创建圈子
     */
    private void createCircle() {
        APP.mApp.showDialog(this);
        namestr = name.getText().toString();
        introductionstr = introduction.getText().toString();

        // Sends the image under the part name "circleHead" with the fixed file name "path_file",
        // together with the creator code, the invited member codes (an empty string if none
        // arrived), the category code, the name and the description.
        OkHttpUtils.post()
                .addFile("circleHead", "path_file", file)
                .addParams("CreateUCode", Ucode)
                .addParams("UCodes",UCodes)
                .addParams("CType", id)
                .addParams("CName", namestr)
                .addParams("Introduction",introductionstr)
                .url(path + pathcreate)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        APP.mApp.dismissDialog();
                        Log.e("这是错误",e.toString());
                        ToastUtil.getInstance()._short(CreateCircleActivity.this, "创建失败，请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        APP.mApp.dismissDialog();
                        // Posted before the result code is examined, so subscribers are told to
                        // refresh circles whatever the server's answer.
                        EventBus.getDefault().post(new Event_CircleRefresh(0));
                        UserBean result = new Gson().fromJson(response, UserBean.class);
                        // Only code 200 opens the circle list and finishes this screen; any other
                        // code keeps the form open. In both cases the server's msg is shown as a
                        // toast.
                        if (result.getCode() == 200) {
                            Intent intent = new Intent(CreateCircleActivity.this, CircleActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        ToastUtil.getInstance()._short(CreateCircleActivity.this, result.getMsg());
                    }
                });
    }

    /**
     * Declared after its first use in createCircle, which Java allows for fields; it starts empty
     * and is replaced only by a non-empty UCodes extra.
     */
    private String UCodes = "";

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing or empty extra leaves the earlier value in place, so a later intent without
        // codes does not erase codes already received.
        if (intent.getStringExtra("UCodes") != null && !intent.getStringExtra("UCodes").equals("")) {
            UCodes = intent.getStringExtra("UCodes");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //图片选择返回结果
        if (resultCode == 1004 && data != null && requestCode == 1000) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null) {
                Glide.with(this).load(images.get(0).path).into(icon);
                file = new File(images.get(0).path);
            }
        }
    }

    /**
     * Builds a new picker over the current names on every call. The handler first sets the label,
     * then scans for the category whose CName equals the selection and stores its CTCode. For
     * example, with names [A, B] and selection B, the scan sets id to B's code at index 1. If list
     * is empty, only a toast appears.
     */
    private void setDialog() {
        mSinglePickerView = new SinglePickerView(this,
                new SinglePickerView.ResultHandler() {
                    @Override
                    public void handle(String selected) {
                        select.setText(selected);
                        if (selected != null) {
                            // Positions from list are used to index topicCircle.getData(), so both
                            // must have the same length and order, as getCircletopic builds them.
                            for (int i = 0; i <list.size(); i++) {
                                BeanTopicCircle.DataBean dataBean = topicCircle.getData().get(i);
                                if (dataBean.getCName().equals(selected)) {
                                    id = dataBean.getCTCode();
                                }
                            }
                        }
                    }
                }, list);
        if (list.size() > 0) {
            mSinglePickerView.show();
        } else {
            ToastUtils.showToast(this, "分类获取失败");
        }

    }

    @Override
    protected void init() {

    }

    @Override
    protected void requestTask() {

    }

    @Override
    protected View setBodyView() {
        return null;
    }
}
