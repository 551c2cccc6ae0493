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

/**
 * Binds the views of PhotoliveDetailActivity into its fields and sends every clickable one to
 * target.onViewClicked. It keeps each view that gets a listener so unbind() can detach it.
 */
public class PhotoliveDetailActivity_ViewBinding implements Unbinder {
    private PhotoliveDetailActivity target;

    /**
     * Each field holds one view that received a click listener below. unbind() reads them to
     * remove those listeners, so every view given a listener must also be stored here.
     */
    private View view2131296633;
    private View view2131296629;
    private View view2131296630;
    private View view2131296631;
    private View view2131296628;
    private View view2131296632;
    private View view2131296541;
    private View view2131296543;
    private View view2131297001;
    private View view2131297270;
    private View view2131297269;

    @UiThread
    public PhotoliveDetailActivity_ViewBinding(PhotoliveDetailActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoliveDetailActivity_ViewBinding(final PhotoliveDetailActivity target, View source) {
        this.target = target;

        View view;
        // Views without click handling are only looked up, cast and assigned. Nothing else keeps
        // them.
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
        // Clickable views follow a fixed order: find once, cast into the activity field, store for
        // unbind, then attach the listener. The same view instance is used for all four steps.
        view = Utils.findRequiredView(source, R.id.float_erwema_btn, "field 'floatErwemaBtn' and method " +
                "'onViewClicked'");
        target.floatErwemaBtn = Utils.castView(view, R.id.float_erwema_btn, "field 'floatErwemaBtn'",
                FloatingActionButton.class);
        view2131296629 = view;
        // The debouncing listener drops rapid repeat clicks before forwarding. All clickable views
        // share onViewClicked, so the activity must tell them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.float_member_btn, "field 'floatMemberBtn' and method " +
                "'onViewClicked'");
        target.floatMemberBtn = Utils.castView(view, R.id.float_member_btn, "field 'floatMemberBtn'",
                FloatingActionButton.class);
        view2131296630 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.float_submit_btn, "field 'floatSubmitBtn' and method " +
                "'onViewClicked'");
        target.floatSubmitBtn = Utils.castView(view, R.id.float_submit_btn, "field 'floatSubmitBtn'",
                FloatingActionButton.class);
        view2131296632 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.float_topic_btn, "field 'floatTopicBtn' and method " +
                "'onViewClicked'");
        target.floatTopicBtn = Utils.castView(view, R.id.float_topic_btn, "field 'floatTopicBtn'",
                FloatingActionButton.class);
        view2131296633 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.float_set_btn, "field 'floatSetBtn' and method " +
                "'onViewClicked'");
        target.floatSetBtn = Utils.castView(view, R.id.float_set_btn, "field 'floatSetBtn'",
                FloatingActionButton.class);
        view2131296631 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.float_delete_btn, "field 'floatDeleteBtn' and method " +
                "'onViewClicked'");
        target.floatDeleteBtn = Utils.castView(view, R.id.float_delete_btn, "field 'floatDeleteBtn'",
                FloatingActionButton.class);
        view2131296628 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // fab1 is the menu holding the float buttons above. It is bound without a listener, so it
        // has no field for unbind to clean up.
        target.fab1 = Utils.findRequiredViewAsType(source, R.id.fab1, "field 'fab1'", FloatingActionMenu.class);
        view = Utils.findRequiredView(source, R.id.detail_bootom_cancle, "field 'detailBootomCancle' and method " +
                "'onViewClicked'");
        target.detailBootomCancle = Utils.castView(view, R.id.detail_bootom_cancle, "field " +
                "'detailBootomCancle'", TextView.class);
        view2131296541 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.detail_bootom_topic, "field 'detailBootomTopic' and method " +
                "'onViewClicked'");
        target.detailBootomTopic = Utils.castView(view, R.id.detail_bootom_topic, "field " +
                "'detailBootomTopic'", TextView.class);
        view2131296543 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Container only. No click handling is wired to it.
        target.detailBootomLin = Utils.findRequiredViewAsType(source, R.id.detail_bootom_lin, "field " +
                "'detailBootomLin'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.publish_live_head, "field 'publishLiveHead' and method " +
                "'onViewClicked'");
        target.publishLiveHead = Utils.castView(view, R.id.publish_live_head, "field " +
                "'publishLiveHead'", AnimationImage.class);
        view2131297269 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.publish_live_nickname, "field 'publishLiveNickname' and method " +
                "'onViewClicked'");
        target.publishLiveNickname = Utils.castView(view, R.id.publish_live_nickname, "field " +
                "'publishLiveNickname'", TextView.class);
        view2131297270 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_detail_share_tv, "field 'liveDetailShareTv' and method " +
                "'onViewClicked'");
        target.liveDetailShareTv = Utils.castView(view, R.id.live_detail_share_tv, "field 'liveDetailShareTv'",
                TextView.class);
        view2131297001 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoliveDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the target before the fields. Any later call then fails at the null check above
        // instead of touching a released activity.
        this.target = null;

        // Nulling the fields drops the activity's references to views of a layout that is being
        // torn down.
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

        // The anonymous listeners capture the target activity. Removing them keeps the views from
        // holding the activity and stops clicks reaching it after unbind.
        view2131296629.setOnClickListener(null);
        view2131296629 = null;
        view2131296630.setOnClickListener(null);
        view2131296630 = null;
        view2131296632.setOnClickListener(null);
        view2131296632 = null;
        view2131296633.setOnClickListener(null);
        view2131296633 = null;
        view2131296631.setOnClickListener(null);
        view2131296631 = null;
        view2131296628.setOnClickListener(null);
        view2131296628 = null;
        view2131296541.setOnClickListener(null);
        view2131296541 = null;
        view2131296543.setOnClickListener(null);
        view2131296543 = null;
        view2131297269.setOnClickListener(null);
        view2131297269 = null;
        view2131297270.setOnClickListener(null);
        view2131297270 = null;
        view2131297001.setOnClickListener(null);
        view2131297001 = null;
    }
}
