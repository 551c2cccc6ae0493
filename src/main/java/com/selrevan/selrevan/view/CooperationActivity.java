/*
 * Shows a fixed contact page with dial and SMS buttons for four contacts, plus a back button.
 * onCreate makes the window draw under a transparent status bar and hides the action bar. It then
 * wires each button to the shared onClick switch, which maps every dial or SMS button id to a
 * hard-coded number. Dial buttons open the system dialer with that number filled in. SMS buttons
 * open a compose screen addressed to the number.
 */
package com.selrevan.selrevan.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;

public class CooperationActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation);
        setWindow();
        initView();
    }
    private void initView() {
        ((ImageView) findViewById(R.id.dahe_yj)).setOnClickListener(this);//点击发送邮件

        ((ImageView) findViewById(R.id.dahe_dh)).setOnClickListener(this);//点击打电话

        ((ImageView) findViewById(R.id.dahe_dx)).setOnClickListener(this);//点击发短信

        ((ImageView) findViewById(R.id.lidan_yj)).setOnClickListener(this);//点击发送邮件

        ((ImageView) findViewById(R.id.lidan_dh)).setOnClickListener(this);//点击打电话

        ((ImageView) findViewById(R.id.lidan_dx)).setOnClickListener(this);//点击发短信

        ((ImageView) findViewById(R.id.guowei_yj)).setOnClickListener(this);//点击发送邮件

        ((ImageView) findViewById(R.id.guowei_dh)).setOnClickListener(this);//点击打电话

        ((ImageView) findViewById(R.id.guowei_dx)).setOnClickListener(this);//点击发短信

        ((ImageView) findViewById(R.id.liu_yj)).setOnClickListener(this);//点击发送邮件

        ((ImageView) findViewById(R.id.liu_dh)).setOnClickListener(this);//点击打电话

        ((ImageView) findViewById(R.id.liu_dx)).setOnClickListener(this);//点击发短信

        ((ImageView) findViewById(R.id.set_back)).setOnClickListener(this);//点击返回
    }
    @Override
    protected void requestTask() {

    }

    @Override
    protected View setBodyView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Each contact's dial case and SMS case use the same number, so the pair always targets
        // one contact; set_back just closes the screen.
        switch (v.getId()) {
            case R.id.dahe_dh://点击打电话
                call("10000000001");
                break;
            case R.id.dahe_dx://点击发短信
                sendSmsWithBody(this,"10000000001");
                break;
            case R.id.guowei_dh://点击打电话
                call("10000000002");
                break;
            case R.id.guowei_dx://点击发短信
                sendSmsWithBody(this,"10000000002");
                break;
            case R.id.lidan_dh://点击打电话
                call("10000000003");
                break;
            case R.id.lidan_dx://点击发短信
                sendSmsWithBody(this,"10000000003");
                break;
            case R.id.liu_dh://点击打电话
                call("10000000004");
                break;
            case R.id.liu_dx://点击发短信
                sendSmsWithBody(this,"10000000004");
                break;
            case R.id.set_back:
                finish();
                break;
        }
    }

    /**
     * LAYOUT_FULLSCREEN lets the content extend beneath the status bar, which is made transparent
     * on Lollipop and later; the action bar result is not null-checked, so the activity's theme
     * must provide a support action bar.
     */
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

    /**
     * 打电话
     * @param phone
     */
    private void call(String phone) {
        // A null or blank number shows a toast instead of dialing; valid numbers are trimmed, so "
        // 123 " becomes "tel:123". ACTION_DIAL only opens the dialer and does not place the call.
        if(phone!=null&&phone.trim().length()>0){
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim())));
        }else {
            Toast.makeText(this,"电话号码不能为空",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 发短信
     * @param context
     * @param phone
     */
    private void sendSmsWithBody(Context context, String phone) {
        // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the number with no
        // message text attached; unlike call, the number is neither checked nor trimmed.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:"+phone));
        context.startActivity(intent);
    }

}
