/*
 * Feedback screen: the user types a message and an optional contact, and the submit button posts
 * both to the server. A request is sent only when the message is not empty. Any server response
 * shows a thank-you toast and closes the screen, while a network error leaves the screen open so
 * the user can retry.
 */
package com.selrevan.selrevan.view;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class IdeaActivity extends BaseActivity implements View.OnClickListener {

    private EditText msg;
    private EditText phone;

    private String path = "https://api.example";
    private String path_idea = "/api/addErrorBack";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idea);
        setWindow();
        initView();

    }

    private void initView() {

        ImageView back = (ImageView) findViewById(R.id.idea_back);
        msg = (EditText) findViewById(R.id.idea_msg);
        phone = (EditText) findViewById(R.id.idea_phone);

        TextView push = (TextView) findViewById(R.id.idea_push);



        back.setOnClickListener(this);
        push.setOnClickListener(this);
    }

    /**
     * Same window setup as HotActivity: on Lollipop and later the layout extends under a
     * transparent status bar, older versions get only the layout flags, and the action bar is
     * hidden.
     */
    private void setWindow() {
        View vfu = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            vfu.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }else {
            vfu.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        getSupportActionBar().hide();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.idea_back:
                finish();
                break;
            case R.id.idea_push:
                // An empty message does nothing and shows no prompt; the contact field may be left
                // empty.
                if (!TextUtils.isEmpty(msg.getText().toString())) {
                    push();
                }
        }
    }

    private void push() {
        String phonestr = phone.getText().toString();
        String msgstr = msg.getText().toString();
        // Posts contact and errorContent as form parameters; the response body is never read, so
        // any reply counts as success.
        OkHttpUtils
                .post()
                .url(path + path_idea)
                .addParams("contact",phonestr + "")
                .addParams("errorContent",msgstr)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.getInstance()._short(IdeaActivity.this,"提交失败,请检查网络后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ToastUtil.getInstance()._short(IdeaActivity.this,"感谢您对我们的支持,您的宝贵意见是我们前行的动力!");
                        finish();
                    }
                });
    }
}
