/*
 * Shows the message centre: entry icons for comments, followed conversations and likes, an
 * official-messages row, and a preview of the newest official message. On creation it posts a
 * request for page 1 with five messages, appends the results to list and fills the preview row
 * with the first item's time and title. A red dot follows the boolean "weiShootMsg" value in
 * shared preferences. initView shows or hides the dot once, and onResume can only hide it again
 * when the value reads false.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.WeiShootMsgBean;
import com.selrevan.selrevan.customview.TitleLayout;
import com.selrevan.selrevan.interfa.APP;

import java.util.ArrayList;
import java.util.List;

public class ConversationListActivity extends BaseActivity implements View.OnClickListener {
    private TitleLayout titleLayout;
    private ImageView com, con, like;
    private RelativeLayout relativeLayout;
    private TextView time, desc;
    private View redView;
    /**
     * Collects every loaded page in order; the preview always reads element 0, which is the first
     * item of the earliest page that returned data.
     */
    private List<WeiShootMsgBean.DataBean> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversationlist);
        titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        titleLayout.setTitle("消息");
        initView();

        setWindow();
    }
    private void initView() {
        com = (ImageView) findViewById(R.id.msg_img_comment);
        con = (ImageView) findViewById(R.id.msg_img_concerned);
        like = (ImageView) findViewById(R.id.msg_img_like);
        time = (TextView) findViewById(R.id.text_np_time);
        desc = (TextView) findViewById(R.id.text_np_content);
        redView = findViewById(R.id.red_dot);
        relativeLayout = (RelativeLayout) findViewById(R.id.rel_guanfang);
        relativeLayout.setOnClickListener(this);
        com.setOnClickListener(this);
        con.setOnClickListener(this);
        like.setOnClickListener(this);

        // The value is read twice with false passed as the default; the null check guards the
        // unboxing cast, and anything other than true hides the dot.
        if(SharedPreferencesUtils.getParam(this,"weiShootMsg",false)!=null&&(boolean) SharedPreferencesUtils.getParam(this,"weiShootMsg",false)){
            redView.setVisibility(View.VISIBLE);
        }else {
            redView.setVisibility(View.GONE);
        }

        initData(1);
    }

    /**
     * index is sent as the page number with a fixed page size of 5; the loading dialog shown here
     * is closed in both the success and the error callback.
     */
    private void initData(int index) {
        APP.mApp.showDialog(this);
        OkGo.<String>post("https://api-dev.photos.example/api/getWeishootMessageList")
                .tag(this)
                .isMultipart(false)
                .params("page", "" + index)
                .params("pageSize", "5")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        APP.mApp.dismissDialog();
                        // An unsuccessful response, or one whose data list is null, only closes
                        // the dialog and leaves the preview texts as the layout set them.
                        if (response.isSuccessful()) {
                            WeiShootMsgBean weiShootMsgBean = new Gson().fromJson(response.body(), WeiShootMsgBean.class);
                            if(weiShootMsgBean.getData()!=null){
                                // Items are appended rather than replacing earlier ones; since
                                // only page 1 is requested, list.get(0) is the first message the
                                // server returned.
                                list.addAll(weiShootMsgBean.getData());
                                if(list!=null&&list.size()>0){
                                    time.setText(list.get(0).getTime());
                                    desc.setText(list.get(0).getTitle());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        APP.mApp.dismissDialog();
                        // The response's message text is shown as a short toast.
                        ToastUtil.getInstance()._short(ConversationListActivity.this,response.message());
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This only ever hides the dot; if the value became true while the screen was paused, the
        // dot keeps the state initView gave it.
        if(!(boolean)SharedPreferencesUtils.getParam(this,"weiShootMsg",false)){
            redView.setVisibility(View.GONE);
        }
    }

    /**
     * On Lollipop and later the status bar is made transparent and the light-status-bar flag asks
     * for dark icons; older versions only get the stable-layout flag.
     */
    private void setWindow() {
        View decor = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    public void onClick(View view) {
        // The comment and like icons open the same screen and differ only by mode, 1 for comments
        // and 2 for likes; the followed-conversations icon and the official row each open their
        // own activity.
        switch (view.getId()){
            case R.id.msg_img_comment://评论
                CommentActivity.startActivity(this,1);
                break;
            case R.id.msg_img_concerned://关注的会话
                startActivity(new Intent(this,ConcernedActivity.class));
                break;
            case R.id.msg_img_like://赞
                CommentActivity.startActivity(this,2);
                break;
            case R.id.rel_guanfang:
                startActivity(new Intent(this,OfficialActivity.class));
                break;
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
