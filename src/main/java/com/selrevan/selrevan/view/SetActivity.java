/*
 * Settings screen that reads the name and head extras, wires up the rows, and shows the app
 * version and the current image cache size. Row taps go through onClick. The account row opens
 * login when no name was passed, and otherwise the profile screen with name and head. The other
 * rows open feedback, an about web page and the cooperation screen. The update row delegates to
 * MainActivity.checkUpdata and shows a dialog while the check runs. The cache row runs
 * AsyncTaskTest, which clears Glide's disk cache off the main thread and then refreshes the size
 * label.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.library.tool.ToastUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.bumptech.glide.Glide;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.GlideCacheUtil;

public class SetActivity extends BaseActivity implements View.OnClickListener {

    private TextView huncun;
    /**
     * name decides the account row's target. A null or empty value sends the user to login.
     */
    private String name = null, head;

    @Override
    protected View setBodyView() {
        return layoutInflater.inflate(R.layout.acticity_set, null);
    }

    @Override
    protected void requestTask() {

    }

    @Override
    protected void init() {
        titlelayout.setTitle("设置");
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        head = intent.getStringExtra("head");
        LinearLayout id = findViewById(R.id.set_id);
        LinearLayout huncunLL = findViewById(R.id.set_huancun);
        LinearLayout yijian = findViewById(R.id.set_yijian);
        LinearLayout guanyu = findViewById(R.id.set_guanyu);
        LinearLayout shangwu = findViewById(R.id.set_shangwu);
        huncun = findViewById(R.id.set_huancun_tv);
        guanyu.setOnClickListener(this);
        id.setOnClickListener(this);
        huncunLL.setOnClickListener(this);
        yijian.setOnClickListener(this);
        guanyu.setOnClickListener(this);
        shangwu.setOnClickListener(this);
        TextView textView = findViewById(R.id.set_version_name);
        textView.setText(APP.getLocalVersionName(mContext));
        //设置版本更新
        findViewById(R.id.set_check_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.checkUpdata(mContext,new MainActivity.OnUpdateCheckSuccess() {
                    @Override
                    public void onStart() {
                        // The dialog is shown when the check starts and dismissed in onSuccess.
                        APP.mApp.showDialog(mContext);
                    }

                    @Override
                    public void onSuccess(boolean isValue) {
                        APP.mApp.dismissDialog();
                        // Only the false case, meaning no newer version, gets a toast here.
                        if (!isValue) {
                            ToastUtils.showToast(mContext, "已经是最新版本");
                        }
                    }
                });
            }
        });
        // Size read once at start. It is re-read after clearing, in onPostExecute.
        huncun.setText(GlideCacheUtil.getInstance().getCacheSize(mContext));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.set_id:
                // TextUtils.isEmpty treats both a missing extra (null) and "" as not logged in.
                if (TextUtils.isEmpty(name)) {
                    Intent i = new Intent(this, LoginActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(this, IDActivity.class);
                    i.putExtra("name", name);
                    i.putExtra("head", head);
                    startActivity(i);
                }

                break;
            case R.id.set_huancun:
                // A new task is created on every tap because an AsyncTask instance can be executed
                // only once.
                AsyncTaskTest asyncTaskTest = new AsyncTaskTest();
                asyncTaskTest.execute();
                break;
            case R.id.set_yijian:
                Intent i = new Intent(this, WeiShootBookActivity.class);
                startActivity(i);
                break;
            case R.id.set_guanyu:
                Intent j = new Intent(mContext, WebViewActivity.class);
                j.putExtra("url", "https://img.example/site/");
                startActivity(j);

                break;
            case R.id.set_shangwu:
                Intent k = new Intent(this, CooperationActivity.class);
                startActivity(k);
                break;

        }

    }

    //清理图片磁盘缓存
    class AsyncTaskTest extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            ToastUtil.getInstance()._short(mContext, "缓存清理中");
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Glide's clearDiskCache must be called off the main thread, which is why it runs in
            // doInBackground.
            Glide.get(mContext).clearDiskCache();
            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            ToastUtil.getInstance()._short(mContext, "缓存清理成功");
            // onPostExecute runs on the main thread, so the label can be updated here with the
            // size after clearing.
            huncun.setText(GlideCacheUtil.getInstance().getCacheSize(mContext));
        }
    }
}
