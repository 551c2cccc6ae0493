/*
 * Edits the user's nickname and saves it to the server. initView fills the field from the "name"
 * extra and shows the clear icon only when that text is not empty. The submit button posts the
 * user code, "NickName" as the field to update, the new name and the token key, all read from
 * shared preferences at start. On a "200" code it opens IDActivity with the new name, sets
 * FragmentMainMine.isChange and closes this screen. Every response then shows the server message
 * as a toast.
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
import android.widget.Toast;

import cc.shinichi.library.utils.SharedPreferencesUtils;

import com.google.gson.Gson;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.BeanUpadate;
import com.selrevan.selrevan.fragment.FragmentMainMine;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class RenameActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Base address, joined with pathUP to form the update URL.
     */
    private String path = "https://api-dev.example";
    private String Ucode;
    private String Utokenkey;
    private String pathUP="/api/updateUser";
    private EditText updatename;
    private ImageView del;
    private TextView put;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rename);
        setWindow();
        initView();
    }

    private void initView() {

        // Both values default to an empty string when nothing has been saved, and are sent as they
        // are.
        Ucode= (String) SharedPreferencesUtils.getParam(this,"Ucode","");
        Utokenkey= (String) SharedPreferencesUtils.getParam(this,"Utokenkey","");
        Intent getname=getIntent();
        String stringExtra = getname.getStringExtra("name");
        updatename = (EditText) findViewById(R.id.rename_update_username);
        del = (ImageView) findViewById(R.id.rename_del);
        ImageView back = (ImageView) findViewById(R.id.rename_back);
        // getStringExtra gives null when "name" is absent, and setText(null) leaves the field
        // empty, so the check below hides the clear icon.
        updatename.setText(stringExtra);
        // getText().toString() does not return null, so the empty-string test is what decides
        // whether the icon is shown.
        if (updatename.getText().toString().equals("")||updatename.getText().toString()==null ){
            del.setVisibility(View.GONE);
        }else{
            del.setVisibility(View.VISIBLE);
        }
        del.setOnClickListener(this);
        put = (TextView) findViewById(R.id.rename_put);
        put.setOnClickListener(this);
        back.setOnClickListener(this);
    }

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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rename_back:
                finish();
                break;
            case R.id.rename_del:
                // Clearing the text also hides the icon, matching the rule applied in initView.
                updatename.setText("");
                del.setVisibility(View.GONE);
                break;
            case R.id.rename_put:
                updateName();
                break;
        }
    }

    private void updateName() {

        // Captured as final so the callback can pass the exact submitted name on, even if the
        // field is edited while the request is running.
        final String newName = updatename.getText().toString();
        // Form fields: the user code, "NickName" as the field to update, the new value and the
        // token key.
        OkHttpUtils.post()
                .addParams("UCode",Ucode)
                .addParams("updateField","NickName")
                .addParams("NickName",newName)
                .addParams("UTokenkey",Utokenkey)

                .url(path+pathUP)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any transport failure shows a fixed retry message and leaves the screen
                        // open.
                        Toast.makeText(RenameActivity.this,"修改失败，请重试",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String json=response.toString();
                        Gson gson=new Gson();
                        BeanUpadate up = gson.fromJson(json, BeanUpadate.class);
                        // The code is compared as the string "200". On success the new name is
                        // forwarded to IDActivity and the static flag is set before this screen
                        // finishes.
                        if (up.getCode().equals("200")){
                            Intent intent = new Intent(mContext,IDActivity.class);
                            intent.putExtra("name", newName);
                            startActivity(intent);
                            FragmentMainMine.isChange=true;
                            finish();
                        }
                        
                        // This runs on both paths, so the server message is shown after a success
                        // too, since finish does not stop the method.
                        Toast.makeText(RenameActivity.this,up.getMsg(),Toast.LENGTH_LONG).show();
                    }
                });
    }
}
