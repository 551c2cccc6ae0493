/*
 * Edits an existing circle. It shows the icon and introduction passed as intent extras, lets the
 * user pick a new icon, and then saves or dissolves the circle. On submit, CircleUpdate is called
 * directly when no image was picked. Otherwise updateHead uploads the image first and chains into
 * CircleUpdate on success. The loading dialog shown by updateHead is dismissed on its failure
 * paths or after a successful introduction save. Both saves set
 * CircleParticularsActivity.isRefresh, and CircleUpdate also posts Event_CircleRefresh and closes
 * the screen. The exit view calls delCircle, which sends the delete through OkHttpUtils rather
 * than OkGo and, on success, posts the same event and opens CircleActivity.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.UserBean;
import com.selrevan.selrevan.event.Event_CircleRefresh;
import com.selrevan.selrevan.interfa.APP;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class SetCircleActivity extends BaseActivity implements View.OnClickListener {
    private EditText et;
    /**
     * Only path and pathdel are combined in the shown code, forming the delete URL in delCircle.
     */
    private String path = "https://api-dev.example";
    private String pathupdate = "/api/updateCircle";
    private String pathdel = "/api/deleteCircle";
    /**
     * Ucode comes from shared preferences, defaulting to "", and is sent only by delCircle. ccode
     * identifies the circle in all three requests.
     */
    private String Ucode,ccode;


    /**
     * Holds at most one picked image. An empty list means the icon is kept, which makes submit
     * skip the upload.
     */
    private List<File> file = new ArrayList<>();
    private ImageView icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setcircle);

        setWindow();
        initView();
        IDActivity.initImagePicker();
    }

    private void initView() {
        //获取用户登录信息
        Ucode = (String) SharedPreferencesUtils.getParam(this, "Ucode", "");

        Intent intent = getIntent();
        String name = intent.getStringExtra("Cname");
        String imgurl = intent.getStringExtra("Cicon");
        String jieshao = intent.getStringExtra("Cms");
        // Null if the extra is missing, in which case every request sends a null CCode.
        ccode = intent.getStringExtra("Ccode");

        View icon_lin = findViewById(R.id.sc_icon);
        icon_lin.setOnClickListener(this);
        ImageView sc_back = (ImageView) findViewById(R.id.sc_back);
        sc_back.setOnClickListener(this);
        TextView exit = (TextView) findViewById(R.id.sc_exit);
        exit.setOnClickListener(this);
        TextView put = (TextView) findViewById(R.id.sc_put);
        put.setOnClickListener(this);

        et = (EditText) findViewById(R.id.sc_et);
        icon = (ImageView) findViewById(R.id.sc_icon);
        Glide.with(this).load(imgurl).into(icon);
        et.setText(jieshao);


    }

    private void setWindow() {
        View decorView = getWindow().getDecorView();
        // From Lollipop on, the layout extends under a transparent status bar with dark status
        // icons. Older versions only get the fullscreen and stable layout flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
        }
        getSupportActionBar().hide();

    }

    @Override
    protected void onDestroy() {
        // Dismissing before super keeps a dialog left open by an unfinished request from outliving
        // the activity.
        APP.mApp.dismissDialog();
        super.onDestroy();
    }

    /**
     * Uploads the picked file under ICoin. On a 200 reply it keeps the dialog open and calls
     * CircleUpdate, so one dialog covers both requests.
     */
    private void updateHead() {
        OkGo.<String>post("https://api-dev.example/api/updateCircleImg")
                .tag(this)
                .isMultipart(true)
                .params("UCode",APP.getUcode(this))
                .addFileParams("ICoin",file)
                .params("updateField", "ICoin")
                .params("CCode",ccode)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        APP.mApp.showDialog(mContext);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            UserBean bean = new Gson().fromJson(response.body(), UserBean.class);
                            if (bean.getCode() == 200) {

                                ToastUtil.getInstance()._short(SetCircleActivity.this, bean.getMsg());
                                CircleParticularsActivity.isRefresh = true;
                                CircleUpdate();


                            } else {
                                APP.mApp.dismissDialog();
                                ToastUtil.getInstance()._short(SetCircleActivity.this, bean.getMsg());
                            }

                        } else {
                            APP.mApp.dismissDialog();
                            ToastUtil.getInstance()._short(SetCircleActivity.this, response.message());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        APP.mApp.dismissDialog();
                    }
                });
    }
    private void CircleUpdate() {
        String msg = et.getText().toString();
            // Sends only the introduction text, read from the EditText at call time, with
            // updateField naming Introduction.
            OkGo.<String>post("https://api-dev.example/api/updateCircle")
                    .tag(this)
                    .isMultipart(true)
                    .params("Introduction",msg)
                    .params("updateField", "Introduction")
                    .params("CCode", ccode)

                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (response.isSuccessful()) {
                                UserBean bean = new Gson().fromJson(response.body(), UserBean.class);
                                if (bean.getCode() == 200) {
                                    EventBus.getDefault().post(new Event_CircleRefresh(0));
                                    ToastUtil.getInstance()._short(SetCircleActivity.this, bean.getMsg());
                                    CircleParticularsActivity.isRefresh = true;
                                    // The dialog is dismissed only on this success branch.
                                    APP.mApp.dismissDialog();
                                    SetCircleActivity.this.finish();
                                } else {
                                    ToastUtil.getInstance()._short(SetCircleActivity.this, bean.getMsg());
                                }

                            } else {
                                ToastUtil.getInstance()._short(SetCircleActivity.this, response.message());
                            }
                        }
                    });
        }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sc_back:
                this.finish();
                break;
            case R.id.sc_put:
                // With no picked image, only the introduction is saved. Otherwise the image upload
                // runs first and then saves the introduction itself.
                if (file == null || file.size() == 0) {
                    CircleUpdate();
                } else {
                    updateHead();
                }
                break;
            case R.id.sc_exit:
                delCircle();
                // The screen finishes without waiting for the delete reply. The reply is still
                // handled by delCircle's callback.
                finish();
                break;
            case R.id.sc_icon:
                // Limited to one image because onActivityResult uses only the first returned item.
                ImagePicker.getInstance().setSelectLimit(1);
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, 1000);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 combined with the request code 1000 used at launch is handled.
        // Anything else, including a cancelled pick, leaves the current icon and file list
        // untouched.
        if (resultCode == 1004) {
            if (data != null && requestCode == 1000) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                if (images != null) {
                    Glide.with(this).load(images.get(0).path).into(icon);

                    // Clearing before adding keeps the list at one entry, so a second pick
                    // replaces the first.
                    file.clear();
                    file.add(new File(images.get(0).path));
                }

            }
        }
    }

    private void delCircle() {
        OkHttpUtils.post().url(path + pathdel)
                .addParams("UCode", Ucode)
                .addParams("CCode", ccode)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                        UserBean bean = new Gson().fromJson(response.body().string(), UserBean.class);
                        if (bean.getCode() != 200) {
                            throw new Exception(bean.getMsg());
                        }
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // e.toString() shows the exception class name in front of the message.
                        ToastUtil.getInstance()._short(SetCircleActivity.this, e.toString());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Event_CircleRefresh(0) is the same event CircleUpdate posts, so
                        // listeners refresh after either a save or a deletion.
                        EventBus.getDefault().post(new Event_CircleRefresh(0));
                        Intent intent = new Intent(SetCircleActivity.this, CircleActivity.class);
                        startActivity(intent);
                        SetCircleActivity.this.finish();
                        ToastUtil.getInstance()._short(SetCircleActivity.this, "圈子解散成功");
                        finish();
                    }
                });

    }


}
