/*
 * Entry screen offering three actions whose views are bound through MainLoginActivity_ViewBinding.
 * A tap on main_login_weixin calls FragmentLogin.getwxLogin, the phone icon opens LoginActivity,
 * and the text link opens the agreement page in WebViewActivity. BaseActivity takes the layout
 * from setBodyView, and init and requestTask do nothing here.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.fragment.FragmentLogin;

public class MainLoginActivity extends BaseActivity {


    @BindView(R.id.main_login_weixin)
    ImageView mainLoginWeixin;
    @BindView(R.id.main_phone_login)
    ImageView mainPhoneLogin;
    @BindView(R.id.text_http)
    TextView textHttp;


    @Override
    protected View setBodyView() {
        // Inflated without a parent view; the returned root becomes the screen body.
        return layoutInflater.inflate(R.layout.activity_main_login, null);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void requestTask() {

    }

    @OnClick({R.id.main_login_weixin, R.id.main_phone_login, R.id.text_http})
    public void onViewClicked(View view) {
        // One handler serves all three ids listed in @OnClick, telling them apart by view id.
        switch (view.getId()) {
            case R.id.main_login_weixin:
                FragmentLogin.getwxLogin(this);
                break;
            case R.id.main_phone_login:
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.text_http:
                String url = "https://api-dev.photoapp.example/front/photoapp_pc/agreement_H5.html";
                WebViewActivity.toThisActivity(this,url);
                break;
        }
    }
}
