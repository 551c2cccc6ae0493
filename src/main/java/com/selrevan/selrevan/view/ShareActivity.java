/*
 * Shows a paged list of the user's friends or fans from the server, lets the user pick some, and
 * then either passes the chosen codes to another screen or posts an invite request. onCreate sets
 * up the window and views. The load starts when initView calls autoRefresh, which fires onRefresh
 * and getMember for page 1. Scrolling to the end loads the next page, and the search button
 * reloads with a keyword. All of these share pageIndex, searchKey and the list that the adapter
 * also reads. Pressing the share button reads the selection from the adapter and picks a target
 * based on the "type" and "flag" intent extras.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.ShareAdapter;
import com.selrevan.selrevan.bean.BeanFriendShape;
import com.selrevan.selrevan.bean.UserBean;
import com.selrevan.selrevan.interfa.APP;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class ShareActivity extends BaseActivity implements View.OnClickListener, ShareAdapter.onCheckListener {

    private RecyclerView rv;
    /**
     * Base address; getMember appends path_friend to it to form the list endpoint.
     */
    private String path = "https://api-dev.example";
    private String path_friend = "/api/getFriendOrFansByUCode";
    /**
     * One-based page number for the list request, with 10 rows per page. Refresh and search reset
     * it to 1, load-more increments it, and a failed load-more rolls it back.
     */
    private int pageIndex = 1;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * The same list instance is handed to the adapter, so it is cleared and filled in place and
     * then notifyDataSetChanged is called, never replaced.
     */
    private List<BeanFriendShape.DataBean> list = new ArrayList<>();
    private ShareAdapter adapter;
    /**
     * Sent as the "tab" parameter of every list request; it stays "0" unless the intent supplies a
     * non-empty "tab" extra.
     */
    private String tab = "0";
    /**
     * The current user's code read from SharedPreferences, defaulting to an empty string. Kept
     * separate from the selected member codes passed to the invite methods.
     */
    private String Ucode;
    private String UUCode;
    private TextView searchFriend;
    private EditText editText;
    /**
     * Sent as CCode in list and circle requests and as BPId in the broadcast invite. It stays
     * empty unless the intent carries a non-empty "CCode".
     */
    private String cCode = "";
    /**
     * The last submitted search term, reused by load-more so later pages stay within the same
     * search.
     */
    private String searchKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        setWindow();
        initView();
    }

    private void initView() {
        Ucode = (String) SharedPreferencesUtils.getParam(this, "Ucode", "");
        rv = (RecyclerView) findViewById(R.id.share_rv);

        rv.setLayoutManager(new LinearLayoutManager(this));

        TextView share_push = (TextView) findViewById(R.id.share_push);
        editText = (EditText) findViewById(R.id.friend_et);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setFocusable(true);

            }
        });
        searchFriend = (TextView) findViewById(R.id.search_friend);
        searchFriend.setOnClickListener(this);
        share_push.setOnClickListener(this);
        findViewById(R.id.friends_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_circle);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh drops any active search and reloads page 1 with flag 0, so the
                // results replace the list.
                pageIndex = 1;
                searchKey = "";
                getMember(pageIndex, 0, "");
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is bumped before the request; if the call fails, onError in getMember
                // decrements it again. For example, from page 1 a failed load-more leaves 1, so
                // the next attempt asks for page 2 again.
                pageIndex++;
                getMember(pageIndex, 1, searchKey);
            }
        });
        // An empty or missing extra keeps the default, so an empty string is never stored over it.
        if (getIntent().getStringExtra("CCode") != null && !getIntent().getStringExtra("CCode").equals("")) {
            cCode = getIntent().getStringExtra("CCode");
        }
        if (getIntent().getStringExtra("tab") != null && !getIntent().getStringExtra("tab").equals("")) {
            tab = getIntent().getStringExtra("tab");
        }
        // The adapter must be attached before autoRefresh, because the refresh callback fills list
        // and notifies the adapter.
        adapter = new ShareAdapter(this, list);
        adapter.setListener(this);
        rv.setAdapter(adapter);
        smartRefreshLayout.autoRefresh();
    }

    /**
     * flag 0 means a fresh load that replaces the list and closes the refresh indicator; any other
     * value appends a page and closes the load-more indicator. key is sent as "Key" and filters
     * the results on the server side.
     */
    private void getMember(int pageIndex, final int flag, String key) {
        APP.mApp.showDialog(this);
        OkHttpUtils.post()
                .url(path + path_friend)
                .addParams("UCode", Ucode)
                .addParams("PageIndex", pageIndex + "")
                .addParams("pageSize", "10")
                .addParams("Type", "1")
                .addParams("CCode", cCode)
                .addParams("tab", tab)
                .addParams("Key", key)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.getInstance()._short(ShareActivity.this, e.getMessage());
                        // Only load-more changes pageIndex on failure, because a fresh load always
                        // starts at 1 and has nothing to undo.
                        if (flag != 0) {
                            ShareActivity.this.pageIndex--;
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        APP.mApp.dismissDialog();
                        if (flag == 0) {
                            smartRefreshLayout.finishRefresh();
                        } else {
                            smartRefreshLayout.finishLoadmore();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            LogUtils.i(response);
                            BeanFriendShape beanFriendShape = new Gson().fromJson(response, BeanFriendShape.class);
                            // A reply with code 200 but null data shows the server message and
                            // leaves the list as it was. The same happens with any other code.
                            if (beanFriendShape.getCode() == 200) {
                                if (beanFriendShape.getData() != null) {

                                    if (flag == 0) {
                                        list.clear();
                                    }
                                    list.addAll(beanFriendShape.getData());
                                    adapter.notifyDataSetChanged();
                                } else {

                                    ToastUtil.getInstance()._short(ShareActivity.this, beanFriendShape.getMsg());
                                }
                            } else {
                                ToastUtil.getInstance()._short(ShareActivity.this, beanFriendShape.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            final Writer writer = new StringWriter();
                            final PrintWriter printWriter = new PrintWriter(writer, true);
                            e.printStackTrace(printWriter);
                            Log.e("这是json错误信息", writer.toString());
                        }
                    }
                });
    }


    private void setWindow() {
        View decorView = getWindow().getDecorView();
        // setStatusBarColor exists only from Lollipop on. Older devices get the layout flags
        // alone, with no change to the bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lay content out behind a transparent status bar with dark status bar icons
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        getSupportActionBar().hide();
    }

    /**
     * Nothing is tracked here; the selection is read from the adapter only when the share button
     * is pressed.
     */
    @Override
    public void onCheck(HashMap<Integer, Boolean> flood) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_push://分享
                // The adapter's code string is always passed on without its first character. For
                // example, a 12-character value becomes the last 11 characters, and a
                // one-character value becomes an empty string.
                UUCode = adapter.getUCode();

                // With nothing selected, a toast asks the user to choose a friend, and the screen
                // stays open.
                if (UUCode == null || UUCode.equals("")) {
                    ToastUtil.getInstance()._short(this, "请选择好友");
                } else {
                    // A non-empty "type" extra decides the target. "liveSend" and "CreateCircle"
                    // forward the codes as "UCodes" to their screens and close this one. Any other
                    // value sends a broadcast invite.
                    if (getIntent().getStringExtra("type") != null && !getIntent().getStringExtra("type").equals("")) {
                        if (getIntent().getStringExtra("type").equals("liveSend")) {
                            Intent intent = new Intent(this, LiveSendActivityActivity.class);
                            intent.putExtra("UCodes", UUCode.substring(1, UUCode.length()));
                            startActivity(intent);
                            finish();
                        } else if (getIntent().getStringExtra("type").equals("CreateCircle")) {
                            Intent intent = new Intent(this, CreateCircleActivity.class);
                            intent.putExtra("UCodes", UUCode.substring(1, UUCode.length()));
                            startActivity(intent);
                            finish();
                        } else {
                            inviteMember(UUCode.substring(1, UUCode.length()));
                        }
                    } else {
                        // Without a "type" extra, only a "flag" of "0" triggers the circle join
                        // request. Any other flag, or no flag, means the press does nothing after
                        // selection.
                        if (getIntent().getStringExtra("flag") != null && getIntent().getStringExtra("flag").equals("0")) {
                            inviteMemberCircle(UUCode.substring(1, UUCode.length()));
                        }
                    }
                }

                break;
            case R.id.search_friend:
                // A search starts over at page 1 with flag 0, so the matches replace the current
                // list. The key is kept for the load-more calls that follow.
                pageIndex = 1;
                searchKey = editText.getText().toString();
                getMember(pageIndex, 0, searchKey);
                break;

        }
    }

    /**
     * The UCode parameter holds the selected member codes, sent as "Members", while the field
     * Ucode identifies the inviting user. The request is tagged with this activity, so OkGo can
     * cancel it by tag.
     */
    private void inviteMember(String UCode) {
        APP.mApp.showDialog(this);
        PostRequest<String> request = OkGo.<String>post("https://api-dev.example/api/inviteBroadcastMember").tag(this).isMultipart(true);
        request.params("BPId", cCode);
        request.params("UCode", Ucode);
        request.params("Members", UCode);
        request.execute(new com.lzy.okgo.callback.StringCallback() {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                APP.mApp.dismissDialog();
            }

            @Override
            public void onSuccess(Response<String> response) {
                APP.mApp.dismissDialog();
                // If the HTTP call did not succeed, nothing is shown besides closing the dialog.
                // On code 200 the server message is shown, and LiveMembersActivity opens with
                // "flash" set to "1" before this screen finishes.
                if (response.isSuccessful()) {
                    UserBean userBean = new Gson().fromJson(response.body(), UserBean.class);
                    if (userBean.getCode() == 200) {
                        ToastUtil.getInstance()._short(ShareActivity.this, userBean.getMsg());
                        Intent intent = new Intent(ShareActivity.this, LiveMembersActivity.class);
                        intent.putExtra("flash", "1");
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.getInstance()._short(ShareActivity.this, userBean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Posts the circle code and the selected member codes as a multipart request, handled in the
     * same way as inviteMember.
     */
    private void inviteMemberCircle(String UCode) {
        APP.mApp.showDialog(this);
        PostRequest<String> request = OkGo.<String>post("https://api-dev.example/api/joinCircle")
                .tag(this)
                .isMultipart(true);
        request.params("CCode", cCode);
        request.params("UCodes", UCode);
        request.execute(new com.lzy.okgo.callback.StringCallback() {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                APP.mApp.dismissDialog();
            }

            @Override
            public void onSuccess(Response<String> response) {
                APP.mApp.dismissDialog();
                // On a successful call with code 200, the server message is shown and
                // CirclememberActivity opens with "flash" set to "1" before this screen closes.
                // Any other code only shows the message.
                if (response.isSuccessful()) {
                    UserBean userBean = new Gson().fromJson(response.body(), UserBean.class);
                    if (userBean.getCode() == 200) {
                        ToastUtil.getInstance()._short(ShareActivity.this, userBean.getMsg());
                        Intent intent = new Intent(ShareActivity.this, CirclememberActivity.class);
                        intent.putExtra("flash", "1");
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.getInstance()._short(ShareActivity.this, userBean.getMsg());
                    }
                }
            }
        });
    }
}
