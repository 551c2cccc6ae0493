/*
 * Changes the user's password after local checks. Three password fields each have an eye icon that
 * toggles between masked and plain text, with the state kept in three flags. The confirm button
 * runs updatePass. It rejects new passwords that are all digits, all letters, unequal to the
 * confirmation or shorter than six characters. Otherwise it posts the old and new passwords with
 * the user code and token key taken from the app's login info. A server code of 200 closes the
 * screen, and every reply or failure is reported with a toast.
 */
package com.selrevan.selrevan.view;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.UserBean;
import com.selrevan.selrevan.interfa.APP;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RepasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Taken from APP.mApp's login info in initView; they stay null when there is none, and null is
     * then what gets posted.
     */
    private String uCode;
    private ImageView oldEyes;
    private EditText oldEdit;
    private ImageView newEyes;
    private EditText newEdit;
    private EditText newAgainEdit;
    private ImageView newAgainEyes;
    private TextView textView;
    private String tokenKey;
    /**
     * True means the matching field is masked; each eye click flips its flag along with the icon
     * and the transformation method.
     */
    private boolean oldGone=true;
    private boolean newGone=true;
    private boolean newAgainGone=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repassword);
        setWindow();
        initView();
    }

    private void initView() {
        oldEdit = (EditText) findViewById(R.id.pw_old);
        newEdit = (EditText) findViewById(R.id.pw_new);
        newAgainEdit = (EditText) findViewById(R.id.pw_new_again);
        textView = (TextView) findViewById(R.id.pw_ok);
        textView.setOnClickListener(this);
        oldEyes = (ImageView) findViewById(R.id.old_eyes);
        newEyes = (ImageView) findViewById(R.id.new_eyes);
        newAgainEyes = (ImageView) findViewById(R.id.new_again_eyes);
        oldEyes.setOnClickListener(this);
        newEyes.setOnClickListener(this);
        newAgainEyes.setOnClickListener(this);
        // Guards against no logged-in user, leaving uCode and tokenKey unset.
        if (APP.mApp.getLoginIfo()!=null){
            uCode = APP.mApp.getLoginIfo().getUCode();
            tokenKey = APP.mApp.getLoginIfo().getUTokenkey();
        }
        findViewById(R.id.set_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * On API 21 and up the layout runs under a transparent status bar with dark icons requested;
     * older versions only extend the layout. The theme must supply a support action bar for the
     * hide call.
     */
    private void setWindow() {
        View decorView = getWindow().getDecorView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getSupportActionBar().hide();
    }

    /**
     * Checks run in order and the first failure returns with a toast. "123456" fails the digits
     * check, "abcdef" the letters check, and "abc12" reaches the length check and fails with 5 <
     * 6. "abc123", typed the same in both fields, is sent.
     */
    private void updatePass() {
        String pw = newEdit.getText().toString();

        String regex = "[0-9]*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(pw);

        String reg = "[a-zA-Z]*";
        Pattern p = Pattern.compile(reg);
        Matcher ma = p.matcher(pw);

        // matches() tests the whole string, so any mix of digits and letters, or any other
        // character, passes both checks. "[0-9]*" also matches the empty string, so an empty new
        // password stops here.
        if (matcher.matches()){
            ToastUtil.getInstance()._short(this,"密码为数字加字母组合,请重新输入");
            return;
        }
        if (ma.matches()){
            ToastUtil.getInstance()._short(this,"密码为数字加字母组合,请重新输入");
            return;
        }


        // Exact string equality, so case or a trailing space makes the two entries differ.
        if (!newEdit.getText().toString().equals(newAgainEdit.getText().toString())){
            ToastUtil.getInstance()._short(this,"俩次新密码不同,请重新输入");
            return;
        }
        if (newEdit.getText().toString().equals("")||newAgainEdit.getText().toString().equals("")){
            ToastUtil.getInstance()._short(this,"新密码不能为空");
        }
        // length() counts the characters of the field's text, so six characters of any kind pass.
        if (newEdit.length()<6){
            ToastUtil.getInstance()._short(this,"密码不能低于六位,请重新输入");
            return;
        }
            // The old password is not checked locally; the server decides whether it is right. The
            // request is tagged with this activity.
            APP.mApp.showDialog(this);
            // Multipart form: the user code, "NewPassword" as the field to update, the old and new
            // passwords and the token key.
            OkGo.<String>post("https://api-dev.example/api/updateUser")
                    .tag(this)
                    .isMultipart(true)
                    .params("UCode", uCode)
                    .params("updateField", "NewPassword")
                    .params("OldPassword", oldEdit.getText().toString())
                    .params("NewPassword", newEdit.getText().toString())
                    .params("UTokenkey", tokenKey)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            APP.mApp.dismissDialog();
                            // An HTTP failure shows the response message. Only a successful body
                            // is parsed, and only its code 200 closes the screen.
                            if (response.isSuccessful()) {
                                Gson gs = new Gson();
                                UserBean userInfo = gs.fromJson(response.body(), UserBean.class);
                                if (userInfo.getCode() == 200) {
                                    finish();
                                    ToastUtil.getInstance()._short(RepasswordActivity.this, userInfo.getMsg());
                                } else {
                                    ToastUtil.getInstance()._short(RepasswordActivity.this, userInfo.getMsg());
                                }
                            } else {
                                ToastUtil.getInstance()._short(RepasswordActivity.this, response.message());
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            APP.mApp.dismissDialog();
                            ToastUtil.getInstance()._short(RepasswordActivity.this, "网络错误,请稍后重试");
                        }
                    });
        }

    @Override
    public void onClick(View view) {
        // Each eye swaps its field between HideReturnsTransformationMethod, which shows plain
        // text, and PasswordTransformationMethod, and switches the icon to match, so the flag, the
        // icon and the masking stay in step.
        switch (view.getId()){
            case R.id.old_eyes:
                if (oldGone){
                    oldEyes.setImageResource(R.mipmap.xianshi);
                    oldEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    oldGone=false;
                }else{
                    oldEyes.setImageResource(R.mipmap.yincang);
                    oldEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    oldGone=true;
                }
                break;
            case R.id.new_eyes:
                if (newGone){
                    newEyes.setImageResource(R.mipmap.xianshi);
                    newEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newGone=false;
                }else{
                    newEyes.setImageResource(R.mipmap.yincang);
                    newEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newGone=true;
                }
                break;
            case R.id.new_again_eyes:
                if (newAgainGone){
                    newAgainEyes.setImageResource(R.mipmap.xianshi);
                    newAgainEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newAgainGone=false;
                }else{
                    newAgainEyes.setImageResource(R.mipmap.yincang);
                    newAgainEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newAgainGone=true;
                }
                break;
            case R.id.pw_ok:
                updatePass();
                break;
        }
    }


}
