/*
 * Wires PhotoliveDetailActivity's view fields to the views in its layout and sends clicks on
 * eleven of those views to the activity's single onViewClicked(View) handler. The constructor
 * looks up each view by resource id under a root view, checks its type and assigns it to the
 * matching activity field. Views that get a click listener are also kept in this class's own
 * fields. unbind() may run once: it nulls every activity field and detaches each stored listener,
 * and a second call throws. Because every listener forwards to the same method, the activity has
 * to tell the clicks apart by the view's id.
 */
package com.selrevan.selrevan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ddz.floatingactionbutton.FloatingActionButton;
import com.ddz.floatingactionbutton.FloatingActionMenu;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.utils.AnimationImage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PhotoliveDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It is set in the constructor and nulled by unbind(), which uses that
     * null to detect a repeated call.
     */
    private PhotoliveDetailActivity target;

    /**
     * Each view that got a click listener is kept here so unbind() can remove the listener and
     * drop the view. Views bound without a listener have no field in this class.
     */
    private View floatTopicBtnView;
    private View floatErwemaBtnView;
    private View floatMemberBtnView;
    private View floatSetBtnView;
    private View floatDeleteBtnView;
    private View floatSubmitBtnView;
    private View detailBootomCancleView;
    private View detailBootomTopicView;
    private View liveDetailShareTvView;
    private View publishLiveNicknameView;
    private View publishLiveHeadView;

    @UiThread
    public PhotoliveDetailActivity_ViewBinding(PhotoliveDetailActivity target) {
        // Uses the window's decor view as the search root, so each id may sit anywhere in the
        // activity's window. The content view must already be inflated, or the required lookups
        // below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoliveDetailActivity_ViewBinding(final PhotoliveDetailActivity target, View source) {
        this.target = target;

        // Reused scratch variable: each clickable view is first found as a plain View, then cast
        // for the activity field, then given its listener.
        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is absent under source or
        // the view is not of the given class. The quoted description is only used in that error
        // message.
        target.photoDetailCover = Utils.findRequiredViewAsType(source, R.id.photo_detail_cover,
                "field 'photoDetailCover'", ImageView.class);
        target.photoLivePic = Utils.findRequiredViewAsType(source, R.id.photo_live_pic, "field 'photoLivePic'",
                TextView.class);
        target.photoLiveFang = Utils.findRequiredViewAsType(source, R.id.photo_live_fang, "field 'photoLiveFang'",
                TextView.class);
        target.photoLiveDate = Utils.findRequiredViewAsType(source, R.id.photo_live_date, "field 'photoLiveDate'",
                TextView.class);
        target.photoDetailTitle = Utils.findRequiredViewAsType(source, R.id.photo_detail_title, "field " +
                        "'photoDetailTitle'",
                TextView.class);
        target.photoLiveTab = Utils.findRequiredViewAsType(source, R.id.photo_live_tab, "field 'photoLiveTab'",
                TabLayout.class);
        target.photoLiveDetailViewpager = Utils.findRequiredViewAsType(source, R.id.photo_live_detail_viewpager,
                "field 'photoLiveDetailViewpager'", ViewPager.class);
        target.photoLiveSmartrefreshlayout = Utils.findRequiredViewAsType(source, R.id
                        .photo_live_smartrefreshlayout, "field 'photoLiveSmartrefreshlayout'",
                SmartRefreshLayout.class);
        // The description names both the field and the method because this view serves both, so a
        // failure message tells which binding broke.
        view = Utils.findRequiredView(source, R.id.float_erwema_btn, "field 'floatErwemaBtn' and method " +
                "'onViewClicked'");
        target.floatErwemaBtn = Utils.castView(view, R.id.float_erwema_btn, "field 'floatErwemaBtn'",
                FloatingActionButton.class);
        // Stored before the listener is attached so unbind() can later clear exactly this view's
        // listener.
        floatErwemaBtnView = view;
        // The debouncing listener ignores a repeat click that arrives before the main thread has
        // finished handling the current one, so a quick double tap reaches the handler once. Every
        // clickable view below gets the same kind of listener calling onViewClicked with the
        // clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.float_member_btn, "field 'floatMemberBtn' and method " +
                "'onViewClicked'");
        target.floatMemberBtn = Utils.castView(view, R.id.float_member_btn, "field 'floatMemberBtn'",
                FloatingActionButton.class);
        floatMemberBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.float_submit_btn, "field 'floatSubmitBtn' and method " +
                "'onViewClicked'");
        target.floatSubmitBtn = Utils.castView(view, R.id.float_submit_btn, "field 'floatSubmitBtn'",
                FloatingActionButton.class);
        floatSubmitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.float_topic_btn, "field 'floatTopicBtn' and method " +
                "'onViewClicked'");
        target.floatTopicBtn = Utils.castView(view, R.id.float_topic_btn, "field 'floatTopicBtn'",
                FloatingActionButton.class);
        floatTopicBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.float_set_btn, "field 'floatSetBtn' and method " +
                "'onViewClicked'");
        target.floatSetBtn = Utils.castView(view, R.id.float_set_btn, "field 'floatSetBtn'",
                FloatingActionButton.class);
        floatSetBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.float_delete_btn, "field 'floatDeleteBtn' and method " +
                "'onViewClicked'");
        target.floatDeleteBtn = Utils.castView(view, R.id.float_delete_btn, "field 'floatDeleteBtn'",
                FloatingActionButton.class);
        floatDeleteBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a field only. No listener is attached, so there is no stored view for it and
        // unbind() only nulls the activity field.
        target.fab1 = Utils.findRequiredViewAsType(source, R.id.fab1, "field 'fab1'", FloatingActionMenu.class);
        view = Utils.findRequiredView(source, R.id.detail_bootom_cancle, "field 'detailBootomCancle' and method " +
                "'onViewClicked'");
        target.detailBootomCancle = Utils.castView(view, R.id.detail_bootom_cancle, "field " +
                "'detailBootomCancle'", TextView.class);
        detailBootomCancleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.detail_bootom_topic, "field 'detailBootomTopic' and method " +
                "'onViewClicked'");
        target.detailBootomTopic = Utils.castView(view, R.id.detail_bootom_topic, "field " +
                "'detailBootomTopic'", TextView.class);
        detailBootomTopicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Container bound as a field only, without a click listener.
        target.detailBootomLin = Utils.findRequiredViewAsType(source, R.id.detail_bootom_lin, "field " +
                "'detailBootomLin'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.publish_live_head, "field 'publishLiveHead' and method " +
                "'onViewClicked'");
        // Cast to the app's AnimationImage type, so the layout must declare that class at this id
        // or castView throws.
        target.publishLiveHead = Utils.castView(view, R.id.publish_live_head, "field " +
                "'publishLiveHead'", AnimationImage.class);
        publishLiveHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.publish_live_nickname, "field 'publishLiveNickname' and method " +
                "'onViewClicked'");
        target.publishLiveNickname = Utils.castView(view, R.id.publish_live_nickname, "field " +
                "'publishLiveNickname'", TextView.class);
        publishLiveNicknameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_detail_share_tv, "field 'liveDetailShareTv' and method " +
                "'onViewClicked'");
        target.liveDetailShareTv = Utils.castView(view, R.id.live_detail_share_tv, "field 'liveDetailShareTv'",
                TextView.class);
        liveDetailShareTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoliveDetailActivity target = this.target;
        // Makes unbinding one-shot: the first call clears target, so a second call fails here
        // rather than running the clean-up again on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, so once past the check the binding is already
        // marked as spent.
        this.target = null;

        // Nulls every activity field the constructor assigned, so the activity no longer holds its
        // views. A field added in the constructor must also be cleared here.
        target.photoDetailCover = null;
        target.photoLivePic = null;
        target.photoLiveFang = null;
        target.photoLiveDate = null;
        target.photoDetailTitle = null;
        target.photoLiveTab = null;
        target.photoLiveDetailViewpager = null;
        target.photoLiveSmartrefreshlayout = null;
        target.floatErwemaBtn = null;
        target.floatMemberBtn = null;
        target.floatSubmitBtn = null;
        target.floatTopicBtn = null;
        target.floatSetBtn = null;
        target.floatDeleteBtn = null;
        target.fab1 = null;
        target.detailBootomCancle = null;
        target.detailBootomTopic = null;
        target.detailBootomLin = null;
        target.publishLiveHead = null;
        target.publishLiveNickname = null;
        target.liveDetailShareTv = null;

        // Each anonymous listener captures target, so removing the listeners keeps the views from
        // keeping the activity reachable. Each stored view reference is then dropped.
        floatErwemaBtnView.setOnClickListener(null);
        floatErwemaBtnView = null;
        floatMemberBtnView.setOnClickListener(null);
        floatMemberBtnView = null;
        floatSubmitBtnView.setOnClickListener(null);
        floatSubmitBtnView = null;
        floatTopicBtnView.setOnClickListener(null);
        floatTopicBtnView = null;
        floatSetBtnView.setOnClickListener(null);
        floatSetBtnView = null;
        floatDeleteBtnView.setOnClickListener(null);
        floatDeleteBtnView = null;
        detailBootomCancleView.setOnClickListener(null);
        detailBootomCancleView = null;
        detailBootomTopicView.setOnClickListener(null);
        detailBootomTopicView = null;
        publishLiveHeadView.setOnClickListener(null);
        publishLiveHeadView = null;
        publishLiveNicknameView.setOnClickListener(null);
        publishLiveNicknameView = null;
        liveDetailShareTvView.setOnClickListener(null);
        liveDetailShareTvView = null;
    }
}
