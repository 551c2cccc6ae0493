/*
 * Shows a chat conversation screen whose target id and title come from query parameters of the
 * launching intent's data URI. When a login record exists, onCreate registers a RongIM group
 * members provider. On demand, the provider posts the group id and the current user's code to a
 * circle-members endpoint and turns the returned members into UserInfo entries for the chat
 * library. onCreate also installs a conversation click listener. Tapping another user's avatar
 * opens that user's home page, and every other click is left to the library's default handling.
 */
package com.selrevan.selrevan.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cc.shinichi.library.tool.GsonTools;
import cc.shinichi.library.tool.LogUtils;

import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.BeanCirclemember;
import com.selrevan.selrevan.customview.TitleLayout;
import com.selrevan.selrevan.interfa.APP;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ConversationActivity extends BaseActivity {
    private TitleLayout titleLayout;
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        titleLayout= (TitleLayout) findViewById(R.id.title_layout);
        // The activity must be started with a data URI that carries targetId and title query
        // parameters; targetId is only written to the log below.
        String content = getIntent().getData().getQueryParameter("targetId");//聊天id
        String title = getIntent().getData().getQueryParameter("title");//标题
        titleLayout.setTitle(title);
        LogUtils.i(title + "  ----   " + content);

        // The provider is registered only when someone is logged in, because the request below
        // needs the logged-in user's code; without a login this screen sets no provider.
        if (APP.mApp.getLoginIfo()!=null){
            /**
             * 设置群组成员数据提供者
             */
            RongIM.getInstance().setGroupMembersProvider(new RongIM.IGroupMembersProvider() {
                @Override
                public void getGroupMembers(String groupId, final RongIM.IGroupMemberCallback callback) {
                    APP.mApp.showDialog(ConversationActivity.this);
                    // Asks for page 1 with a page size of 3000 and a status filter of "1", so a
                    // single request is meant to return the whole circle; members beyond the first
                    // 3000 would not be returned.
                    OkHttpUtils.post()
                            .url("https://api-dev.photos.example/api/getCircleMembers")
                            .addParams("CCode", groupId)
                            .addParams("UCode", APP.mApp.getLoginIfo().getUCode())
                            .addParams("status","1")
                            .addParams("PageSize", "3000")
                            .addParams("PageIndex", "1")
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    APP.mApp.dismissDialog();
                                    // A network failure still answers the library, with an empty
                                    // list, so the request does not stay open.
                                    callback.onGetGroupMembersResult(new ArrayList<UserInfo>());
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    APP.mApp.dismissDialog();
                                    try {
                                        LogUtils.i(response);
                                        // Malformed JSON or any exception while building the list
                                        // falls into the catch below, which also answers with an
                                        // empty list.
                                        BeanCirclemember beanCirclemember= GsonTools.getObj(response,BeanCirclemember.class);
                                        List<UserInfo> userInfoList2=new ArrayList<>();
                                        // A response whose data list is null produces an empty
                                        // member list, not an error.
                                        if(beanCirclemember.getData()!=null){
                                            for(int i=0;i<beanCirclemember.getData().size();i++){
                                                BeanCirclemember.DataBean dataBean=beanCirclemember.getData().get(i);
                                                // A missing head URL leaves the portrait URI null
                                                // instead of passing null to Uri.parse; each member
                                                // becomes a UserInfo of user code, nickname and
                                                // portrait, so two data entries give a two-element
                                                // list in the same order.
                                                String url=dataBean.getUserHead();
                                                Uri uri=null;
                                                if(url!=null){
                                                    uri= Uri.parse(url);
                                                }
                                                userInfoList2.add(new UserInfo(dataBean.getUCode(),dataBean.getNickName(),uri ));
                                            }
                                        }
                                        callback.onGetGroupMembersResult(userInfoList2);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        callback.onGetGroupMembersResult(new ArrayList<UserInfo>());
                                    }
                                }
                            });
                }
            });
        }



        /**
         * 融云会话页面的所有点击事件监听
         */
        RongIM.setConversationClickListener(new MyConversationClickListener());
    }

    @Override
    protected void requestTask() {

    }

    @Override
    protected View setBodyView() {
        return null;
    }


    /**
     * 融云会话页面的 ConversationClickListener 事件监听器
     */
    private class MyConversationClickListener implements RongIM.ConversationClickListener {


        /**
         * 点击用户头像时触发，点击他人头像进入其个人主页
         * 返回true拦截事件
         */
        @Override
        public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId) {
            // A tap on one's own avatar, or any tap while logged out, opens nothing; the method
            // still returns true, so the library's default portrait action never runs.
            if(APP.mApp.getLoginIfo()!=null&&!user.getUserId().equals(APP.mApp.getLoginIfo().getUCode())){
                MasterHpageActivity.start(mContext,user.getUserId());
            }

            return true;
        }

        /**
         * 长按用户头像时触发，不拦截
         */
        @Override
        public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId) {
            return false;
        }

        /**
         * Message clicks, link clicks and message long presses all return false, leaving them to
         * RongIM's default behaviour.
         */
        @Override
        public boolean onMessageClick(Context context, View view, Message message) {
            return false;
        }

        @Override
        public boolean onMessageLinkClick(Context context, String s, Message message) {
            return false;
        }

        @Override
        public boolean onMessageLongClick(Context context, View view, Message message) {
            return false;
        }
    }
}
