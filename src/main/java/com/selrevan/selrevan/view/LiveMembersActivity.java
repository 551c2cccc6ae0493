/*
 * Shows the members who have joined one live-photo event, ten per page, and lets the user remove a
 * member after a confirmation dialog. init reads the user's code from the login info and the event
 * id from the BPId extra, then loads page 1. Pull-to-refresh and an intent carrying flash=1 both
 * clear the list and reload page 1, while load-more asks for the next page. Every page response is
 * appended to the shared list, which the adapter renders directly. Deleting goes from the item
 * click listener through the dialog to delMember, which removes the row only after the server
 * answers with code 200.
 */
package com.selrevan.selrevan.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.LiveMemberAdapter;
import com.selrevan.selrevan.bean.CheckListBean;
import com.selrevan.selrevan.bean.UserBean;
import com.selrevan.selrevan.customview.TitleLayout;
import com.selrevan.selrevan.interfa.APP;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 图直播，成员列表页面，可以删除成员
 */

public class LiveMembersActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private LiveMemberAdapter adapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Next page number to request; it starts at 1, is reset to 1 on refresh and rises by one for
     * each load-more.
     */
    private int page = 1;
    /**
     * Backing list shared with the adapter, so it is changed in place (cleared or appended) and
     * the adapter is then notified.
     */
    private List<CheckListBean.DataBean> list = new ArrayList<>();
    private String uCode;
    /**
     * Event id taken from the BPId extra only when that extra is present and non-empty; it is sent
     * with the list request and passed as CCode to the add-member screen.
     */
    private String bPID = "";

    @Override
    protected View setBodyView() {
        return View.inflate(LiveMembersActivity.this, R.layout.activity_live_member, null);
    }

    @Override
    protected void requestTask() {

    }

    @Override
    protected void init() {
        if (APP.mApp.getLoginIfo() != null) {
            uCode = APP.mApp.getLoginIfo().getUCode();
        }
        if (getIntent().getStringExtra("BPId") != null && !getIntent().getStringExtra("BPId").equals("")) {
            bPID = getIntent().getStringExtra("BPId");
        }
        //标题栏按钮设置
        titlelayout.setTitle("成员列表");
        titlelayout.setRightTitle();
        titlelayout.setRightTitleDesc("添加成员");
        // The right-hand title action opens ShareActivity in its add-members mode for this event.
        titlelayout.setRightListener(new TitleLayout.RightTextViewClickListener() {
            @Override
            public void onClick(View view) {
                //添加成员
                Intent intent = new Intent(LiveMembersActivity.this, ShareActivity.class);
                intent.putExtra("type", "liveAddMembers");
                intent.putExtra("tab", "1");
                intent.putExtra("CCode", bPID);
                startActivity(intent);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.live_member_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.live_member_smart);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing and notifying before the request stops the adapter from showing old
                // rows while page 1 loads again.
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                initData(page, 0);
                // The refresh indicator is closed right after the request is sent, not when the
                // response arrives.
                smartRefreshLayout.finishRefresh();
            }
        });

        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                // Passes flag 1 only when an adapter already exists; otherwise 0, so the first
                // page that arrives creates and attaches the adapter.
                initData(page, adapter == null ? 0 : 1);
                smartRefreshLayout.finishLoadmore();
            }
        });
        initData(page, 0);
    }

    /**
     * 删除点击事件
     */
    private LiveMemberAdapter.OnitemClickListener listener = new LiveMemberAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View view, final int position, final CheckListBean.DataBean bean) {
            // Only clicks on the delete control react; any other view reported by the adapter is
            // ignored, and deleting waits for the positive button.
            if (view.getId() == R.id.member_list_del) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LiveMembersActivity.this);
                builder.setTitle("温馨提示");
                builder.setMessage("删除不可撤销");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //删除
                        delMember(position, bean);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        }
    };


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Another screen can deliver an intent with flash set to 1 to make this page reload from
        // page 1, the same way as a pull-to-refresh.
        if (intent.getStringExtra("flash") != null && intent.getStringExtra("flash").equals("1")) {
            list.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            page = 1;
            initData(page, 0);
        }
    }

    /**
     * 成员列表数据（已加入的）
     *
     * @param pageIndex 页码
     */
    private void initData(int pageIndex, final int flag) {
        APP.mApp.showDialog(LiveMembersActivity.this);
        OkGo.<String>post("https://api-dev.example/api/getBroadcastUnpassMemberList").tag(this)
                .isMultipart(true)
                .params("PageIndex", pageIndex)
                .params("PageSize", "10")
                .params("UCode", uCode)     //发起人ucode
                .params("BPId", bPID)  //活动B点id
                .params("IsPass", "1")//是否通过 1 正常成员
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The loading dialog is closed on both the success and the error path.
                        APP.mApp.dismissDialog();
                        if (response.isSuccessful()) {
                            CheckListBean bean = new Gson().fromJson(response.body(), CheckListBean.class);
                            // Rows are added only for code 200 with a non-null data list; any
                            // other answer leaves the list as it is and shows no message.
                            if (bean.getCode() == 200 && null != bean.getData()) {
                                // Results are always appended: after page 1 returns 10 members, a
                                // page 2 with 4 members makes rows 11 to 14. Flag 0 then builds a
                                // new adapter over the list, any other flag only notifies the
                                // existing one.
                                list.addAll(bean.getData());
                                if (flag == 0) {
                                    adapter = new LiveMemberAdapter(LiveMembersActivity.this, list);
                                    adapter.setOnItemClicklistener(listener);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }

                            }

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        APP.mApp.dismissDialog();
                    }
                });
    }

    /**
     * 删除成员
     */
    private void delMember(final int position, CheckListBean.DataBean bean) {
        String CreateUCode = "";
        if (APP.mApp.getLoginIfo() != null) {
            CreateUCode = APP.mApp.getLoginIfo().getUCode();
        }
        // When the member's code equals the logged-in user's code, no request is sent and a toast
        // says the event's initiator cannot be removed.
        if(CreateUCode.equals(bean.getUCode())){
            ToastUtil.getInstance()._short(LiveMembersActivity.this,"不能删除活动发起人");
            return;
        }
        OkGo.<String>post("https://api-dev.example/api/delBroadcastMember").tag(this)
                .isMultipart(true)
                .params("BPId", bean.getBPId())
                .params("UCode", bean.getUCode())
                .params("CreateUCode",CreateUCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            UserBean bean = new Gson().fromJson(response.body(), UserBean.class);
                            if (bean.getCode() == 200) {
                                // The position was captured when the dialog opened, and the row is
                                // removed locally only after the server reports code 200.
                                adapter.removeData(position);
                                ToastUtil.getInstance()._short(LiveMembersActivity.this, bean.getMsg());
                            }
                        } else {
                            // An unsuccessful HTTP response shows its status message; a successful
                            // response with a code other than 200 shows nothing.
                            ToastUtil.getInstance()._short(LiveMembersActivity.this, response.message());
                        }
                    }
                });
    }
}
