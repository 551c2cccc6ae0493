/*
 * Shows one photo live broadcast, identified by the BPId extra, and lets the user act on it.
 * requestTask asks the presenter for a PhotoLiveDetail, and refreshData then fills the header
 * views, stores permission flags and writes the description into the second of two
 * FragmentLiveDetail pages shown in a tabbed ViewPager. The field fragment always points at the
 * visible page, so refresh, selection mode, deletion and collage building all go to it. The
 * floating menu switches that page into selection mode and reveals a bottom bar whose button
 * either deletes the picked photos with a POST or opens the long-picture screen. The top-right
 * menu either applies for publish rights or opens photo sending, depending on IsPass.
 */
package com.selrevan.selrevan.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.shinichi.library.bean.DetailPhotoList;
import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.tool.ToastUtils;

import com.bumptech.glide.Glide;
import com.ddz.floatingactionbutton.FloatingActionButton;
import com.ddz.floatingactionbutton.FloatingActionMenu;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.LiveDetailAdapter;
import com.selrevan.selrevan.bean.BeanLogin;
import com.selrevan.selrevan.bean.PhotoLiveDetail;
import com.selrevan.selrevan.customview.TitleLayout;
import com.selrevan.selrevan.dialog.Dialog_Bottom_web;
import com.selrevan.selrevan.fragment.FragmentLiveDetail;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.interfa.MPresenter;
import com.selrevan.selrevan.interfa.MPresenterImpl;
import com.selrevan.selrevan.interfa.MView;
import com.selrevan.selrevan.utils.AnimationImage;
import com.selrevan.selrevan.utils.GlideImageLoader;
import com.selrevan.selrevan.utils.ScreenShotUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yzq.zxinglibrary.encode.CodeCreator;
import com.zaaach.toprightmenu.MenuItem;
import com.zaaach.toprightmenu.TopRightMenu;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class PhotoliveDetailActivity extends BaseActivity implements MView<PhotoLiveDetail> {
    @BindView(R.id.float_member_btn)
    FloatingActionButton floatMemberBtn;
    @BindView(R.id.float_set_btn)
    FloatingActionButton floatSetBtn;
    @BindView(R.id.float_erwema_btn)
    FloatingActionButton floatErwemaBtn;
    @BindView(R.id.float_delete_btn)
    FloatingActionButton floatDeleteBtn;
    @BindView(R.id.float_topic_btn)
    FloatingActionButton floatTopicBtn;
    @BindView(R.id.float_submit_btn)
    FloatingActionButton floatSubmitBtn;
    @BindView(R.id.photo_live_detail_viewpager)
    ViewPager photoLiveDetailViewpager;
    @BindView(R.id.fab1)
    FloatingActionMenu fab1;
    @BindView(R.id.detail_bootom_cancle)
    TextView detailBootomCancle;
    @BindView(R.id.detail_bootom_topic)
    public TextView detailBootomTopic;
    @BindView(R.id.detail_bootom_lin)
    LinearLayout detailBootomLin;
    @BindView(R.id.photo_detail_cover)
    ImageView photoDetailCover;
    @BindView(R.id.photo_detail_title)
    TextView photoDetailTitle;
    @BindView(R.id.photo_live_pic)
    TextView photoLivePic;
    @BindView(R.id.photo_live_fang)
    TextView photoLiveFang;
    @BindView(R.id.photo_live_date)
    TextView photoLiveDate;
    @BindView(R.id.photo_live_smartrefreshlayout)
    SmartRefreshLayout photoLiveSmartrefreshlayout;
    @BindView(R.id.photo_live_tab)
    TabLayout photoLiveTab;
    @BindView(R.id.live_detail_share_tv)
    TextView liveDetailShareTv;
    @BindView(R.id.publish_live_head)
    AnimationImage publishLiveHead;
    @BindView(R.id.publish_live_nickname)
    TextView publishLiveNickname;

    /**
     * The page currently shown. It starts at index 0 and onPageSelected replaces it, so every
     * selection and delete action targets whichever tab is visible.
     */
    FragmentLiveDetail fragment;
    /**
     * Read from the "BPId" intent extra in init. It is sent with every request and passed on to
     * each screen opened from here.
     */
    public String mBPId;
    /**
     * Tab labels. Their order must match fragments: index 0 is the photo list and index 1 is the
     * introduction page.
     */
    String[] title = new String[]{"全部照片", "简介"};
    List<FragmentLiveDetail> fragments = new ArrayList<>();
    MPresenter<PhotoLiveDetail> mPresenter;

    /**
     * Stays null until refreshData runs, which is why the click handlers check it before using
     * detail data.
     */
    PhotoLiveDetail photoLiveDetail;
    /**
     * Starts as the creator's UCode from the detail. For an admin login it is replaced by the
     * admin's own UCode, and it is sent as CreateUCode when deleting photos.
     */
    private String creatUcode = "";
    private int IsApply;
    /**
     * Controls the top-right menu: 0 offers a publish application and any other value offers photo
     * publishing. refreshData resets it from the server.
     */
    private int IsPass;
    /**
     * Still null when init creates the intro page, so that page only gets its text later through
     * setText in refreshData.
     */
    private String mDesc;

    @Override
    protected View setBodyView() {
        return layoutInflater.inflate(R.layout.activity_photolive_detail, null);
    }

    /**
     * Starts this screen for one broadcast id, which init reads back from the same "BPId" key.
     */
    public static void goThis(Context context, String id) {
        Intent intent = new Intent(context, PhotoliveDetailActivity.class);
        intent.putExtra("BPId", id);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        // This is null if the screen was started without the extra, and it is then sent as-is in
        // requests.
        mBPId = getIntent().getStringExtra("BPId");
        titlelayout.setRightRec(R.mipmap.publish_img);
        titlelayout.setOnMoreOnClickListener(new TitleLayout.OnRightViewClickListener() {
            @Override
            public void onClick(View v) {
                setDialog(v);
            }
        });
        titlelayout.setRightListener(new TitleLayout.RightTextViewClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Only pull-to-refresh is used here; loading more is switched off.
        photoLiveSmartrefreshlayout.setEnableLoadmore(false);
        photoLiveSmartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The pull animation ends at once, and progress for the reload is shown by the
                // dialog in onSart instead.
                refreshLayout.finishRefresh();
                requestTask();
                // Refreshes both the header detail and the photo list of the visible page, not
                // both pages.
                fragment.lazyLoad();
            }
        });
        mPresenter = new MPresenterImpl<>(this);
        // Page order here must match title. refreshData later writes the description into index 1
        // by position.
        fragments.add(FragmentLiveDetail.newInstance("0"));
        fragments.add(FragmentLiveDetail.newInstance(mDesc));
        fragment = fragments.get(0);
        LiveDetailAdapter adapter = new LiveDetailAdapter(title, fragments, getSupportFragmentManager());
        photoLiveDetailViewpager.setAdapter(adapter);
        photoLiveTab.setupWithViewPager(photoLiveDetailViewpager);
        // Only onPageSelected matters: it keeps fragment in step with the visible tab.
        photoLiveDetailViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                fragment = fragments.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent with isRefresh "1" reloads only the visible page's photos. The header
        // detail is not requested again.
        String isRefresh = intent.getStringExtra("isRefresh");
        if ("1".equals(isRefresh)) {
            fragment.lazyLoad();
        }
    }

    /**
     * Builds a menu with a single item whose label depends on IsPass when the menu opens. The
     * click handler reads IsPass again when clicked, so both checks agree unless the value changes
     * in between.
     */
    private void setDialog(View v) {
        TopRightMenu mTopRightMenu = new TopRightMenu(mContext);
        List<MenuItem> menuItems = new ArrayList<MenuItem>();
        if (IsPass == 0) {
            menuItems.add(new MenuItem(R.mipmap.shenqing_publish, "申请发布   "));
        } else {
            menuItems.add(new MenuItem(R.mipmap.publish_pic, "发布图片   "));
        }
        mTopRightMenu
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .showIcon(true)     //显示菜单图标
                .dimBackground(false)           //背景不变暗
                .needAnimationStyle(true)   //显示动画
                .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                .addMenuList(menuItems)
                .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position) {
                        // position is ignored because the menu only ever holds one item.
                        if (IsPass == 0) {
                            // Asks the server for publish rights on this broadcast, with IsPush
                            // fixed to "1".
                            OkHttpUtils
                                    .post()
                                    .url("https://api.selrevan.example/api/applyAddBroadcast")
                                    .addParams("BPId", mBPId)
                                    .addParams("UCode", APP.getUcode(mContext))
                                    .addParams("IsPush", "1")
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onBefore(Request request, int id) {
                                            super.onBefore(request, id);
                                            APP.mApp.showDialog(mContext);
                                        }

                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            ToastUtils.showToast(mContext, e.getMessage());
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            LogUtils.i(response);
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                // code is compared as the string "200". IsPass only
                                                // flips to 1 when the detail is already loaded and
                                                // its IsExamine is "0", so the next menu offers
                                                // publishing without a reload. The server msg is
                                                // shown in every parsed case.
                                                if (jsonObject.getString("code").equals("200")) {
                                                    if (photoLiveDetail != null && photoLiveDetail.getData().getIsExamine().equals("0")) {
                                                        IsPass = 1;
                                                    }
                                                }
                                                ToastUtils.showToast(mContext, jsonObject.getString("msg"));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onAfter(int id) {
                                            super.onAfter(id);
                                            APP.mApp.dismissDialog();
                                        }
                                    });
                        } else {
                            sendPic(mContext);
                        }
                    }
                })
                .showAsDropDown(v, -225, 0);
    }

    /**
     * The context parameter only builds the intent; the launch itself goes through this activity.
     */
    private void sendPic(Context mContext) {
        Intent intent = new Intent(mContext, LiveSendPictureActivity.class);
        intent.putExtra("BPId", mBPId);
        startActivity(intent);
    }

    @Override
    protected void requestTask() {
        String ucode = APP.getUcode(mContext);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("BPId", mBPId);
        map.put("UCode", ucode);
        mPresenter.loadData(PhotoLiveDetail.class, "https://api.selrevan.example/api/getBroadcastDetail", map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler to the inflated layout; views are null
        // before this runs.
        ButterKnife.bind(this);
    }

    @Override
    public void onSart() {
        APP.mApp.showDialog(mContext);
    }

    @Override
    public void onCompleted() {
        APP.mApp.dismissDialog();
    }

    @Override
    public void refreshData(PhotoLiveDetail data) {
        photoLiveDetail = data;
        creatUcode = photoLiveDetail.getData().getCreateUCode();
        BeanLogin.DataBean loginIfo = APP.mApp.getLoginIfo();
        if (loginIfo != null && !"0".equals(loginIfo.getIsAdmin())) {
            floatDeleteBtn.setVisibility(View.VISIBLE);
            creatUcode = loginIfo.getUCode();
        }
        if (!creatUcode.equals(APP.getUcode(mContext))) {
            floatSetBtn.setVisibility(View.GONE);
            floatMemberBtn.setVisibility(View.GONE);
        } else {
            floatSetBtn.setVisibility(View.VISIBLE);
            floatMemberBtn.setVisibility(View.VISIBLE);

            floatDeleteBtn.setVisibility(View.VISIBLE);
        }
        mDesc = photoLiveDetail.getData().getDescribe();
        // Index 1 is the intro page created with a null description in init.
        fragments.get(1).setText(mDesc);
        GlideImageLoader.displayImage(this, photoDetailCover, photoLiveDetail.getData().getCoverImg());

        Glide.with(this).load(photoLiveDetail.getData().getUserHead()).into(publishLiveHead);
        publishLiveNickname.setText(photoLiveDetail.getData().getNickName());
        // Overwrites any local change made by the apply callback with the server's value.
        IsPass = photoLiveDetail.getData().getIsPass();
        IsApply = photoLiveDetail.getData().getIsApply();
        photoDetailTitle.setText(photoLiveDetail.getData().getTitle());
        titlelayout.setTitle(photoLiveDetail.getData().getTitle());
        photoLivePic.setText("照片 " + photoLiveDetail.getData().getPhotos_count());
        photoLiveFang.setText("访问 " + photoLiveDetail.getData().getClickNum());

        // Both dates arrive as second-based timestamps; an empty one prints as an empty side of
        // the range.
        photoLiveDate.setText(timet(photoLiveDetail.getData().getStartDate()) + " - " + timet(photoLiveDetail.getData().getEndDate()));
    }

    /**
     * Reads time as Unix seconds and multiplies by 1000 for Date, then formats yyyy-MM-dd in the
     * device time zone. For example, "86400" gives 1970-01-02 in UTC. Null or empty returns "",
     * and non-numeric text throws NumberFormatException.
     */
    public static String timet(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long times = Long.valueOf(time);
        return format.format(new Date(times * 1000));
    }


    @OnClick({R.id.float_delete_btn, R.id.float_set_btn, R.id.float_member_btn, R.id.float_erwema_btn,
            R.id.float_topic_btn, R.id.float_submit_btn, R.id.detail_bootom_topic, R.id.detail_bootom_cancle,
            R.id.publish_live_nickname, R.id.publish_live_head, R.id.live_detail_share_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.float_member_btn:
                Intent intent = new Intent(mContext, LiveMembersActivity.class);
                intent.putExtra("BPId", mBPId);
                startActivity(intent);
                break;
            case R.id.float_set_btn:
                // The detail object itself is passed as an extra, so PhotoLiveDetail must be
                // Serializable or Parcelable for putExtra.
                if (photoLiveDetail != null) {
                    Intent intent1 = new Intent(mContext, LiveSendActivityActivity.class);
                    intent1.putExtra("photoLiveDetail", photoLiveDetail);
                    startActivity(intent1);
                }
                break;
            case R.id.float_erwema_btn:
                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.updateDialogStyle);
                View v = LayoutInflater.from(mContext).inflate(R.layout.photolive_erweima_layout, null);
                builder.setView(v);
                builder.setCancelable(true);

                Button btn = (Button) v.findViewById(R.id.photo_live_save_btn);
                ImageView erweima = (ImageView) v.findViewById(R.id.photo_live_erweima);
                ImageView cancel = (ImageView) v.findViewById(R.id.photo_live_cancle);
                final AlertDialog alertDialog = builder.create();

                // The QR code encodes the public share link for this BPId, drawn as a 149dp
                // square.
                final Bitmap image = CodeCreator.createQRCode("https://www.selrevan.example/tuzhiboh5_detail.html?BPID=" + mBPId, APP.
                        dpToPx(mContext, 149), APP.dpToPx(mContext, 149), null);
                Glide.with(mContext).load(image).into(erweima);

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // savePic returns null when saving fails. Only a real path triggers the
                        // toast and the media-scanner broadcast that makes the gallery show the
                        // file.
                        String path = ScreenShotUtil.savePic(image);
                        if (path != null) {
                            ToastUtils.showToast(mContext, "二维码已保存到本地相册");
                            //告诉图库更新
                            Intent intent = new Intent(Intent.
                                    ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(new File(path));
                            intent.setData(uri);
                            PhotoliveDetailActivity.this.sendBroadcast(intent);
                        }
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.cancel();
                    }
                });
                alertDialog.show();
                break;
            case R.id.float_delete_btn:
                // Collapses the floating menu before hiding it, so it is closed when it reappears.
                // The second true puts the page in delete mode, which isDelMode reports later.
                if (fab1.isExpaned())
                    fab1.toggle();
                fab1.setVisibility(View.GONE);
                detailBootomLin.setVisibility(View.VISIBLE);
                fragment.setCheckBoxVisable(true, true);
                detailBootomTopic.setText("删除（0）");
                break;
            case R.id.float_topic_btn:
                if (fab1.isExpaned())
                    fab1.toggle();
                fab1.setVisibility(View.GONE);
                detailBootomLin.setVisibility(View.VISIBLE);
                // Same selection mode, but with false, so the bottom button builds a long picture
                // instead of deleting.
                fragment.setCheckBoxVisable(true, false);
                detailBootomTopic.setText("开始拼图（0）");
                break;
            case R.id.float_submit_btn:
                Intent intent2 = new Intent(this, ReportActivity.class);
                intent2.putExtra("code", mBPId);
                intent2.putExtra("codeType", "3");
                startActivity(intent2);
                break;
            case R.id.detail_bootom_topic:
                // The page's selection decides the action. An empty selection only shows a toast,
                // and isDelMode picks between deletePic and the long-picture screen.
                if (fragment.getList().size() > 0) {
                    if (fragment.isDelMode()) {
                        deletePic();
                    } else {
                        Intent intent1 = new Intent(this, LiveLongPicActivity.class);
                        // The selected list is cast to Serializable, so the list the fragment
                        // returns must be serializable at runtime.
                        intent1.putExtra("list", (Serializable) fragment.getList());
                        startActivity(intent1);
                    }
                } else {
                    ToastUtils.showToast(mContext, "还没选中图片");
                }
                break;
            case R.id.detail_bootom_cancle:
                // Leaves selection mode: restores the floating menu, hides the bottom bar and the
                // page's checkboxes.
                fab1.setVisibility(View.VISIBLE);
                detailBootomLin.setVisibility(View.GONE);
                titlelayout.setRightRec(R.mipmap.publish_img);
                fragment.setCheckBoxVisable(false, false);
                break;
            case R.id.live_detail_share_tv:
                if (photoLiveDetail != null) {
                    // The share dialog uses the same public link as the QR code, with the title
                    // and description from the loaded detail.
                    new Dialog_Bottom_web(mContext, "https://www.selrevan.example/tuzhiboh5_detail.html?BPID=" + mBPId,
                            "【图直播】" + photoLiveDetail.getData().getTitle(),
                            photoLiveDetail.getData().getDescribe()
                    ).show();
                }
                break;
            case R.id.publish_live_nickname:
            case R.id.publish_live_head:
                if (photoLiveDetail != null) {
                    // Opens the creator's profile using the detail's CreateUCode, not creatUcode,
                    // which may hold an admin's code.
                    MasterHpageActivity.start(this, photoLiveDetail.getData().getCreateUCode());
                }
                break;
        }
    }

    /**
     * Joins the strings with commas and no trailing comma: {"a","b","c"} becomes "a,b,c", and an
     * empty array gives "".
     */
    public String getToString(String[] strings) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strings.length; i++) {
            sb.append(strings[i]);
            if (i < strings.length - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Sends the selected photos' BPPIds as one comma-separated string, for example ids 3 and 7
     * become "3,7". The list is captured first so the same items are removed from the page when
     * the server answers.
     */
    private void deletePic() {
        final List<DetailPhotoList.DataBean> dataBeans = fragment.getList();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < dataBeans.size(); i++) {
            builder.append(dataBeans.get(i).getBPPId());
            if (i < dataBeans.size() - 1) {
                builder.append(",");
            }
        }
        LogUtils.i(builder.toString());
        // The request carries creatUcode, which for an admin is the admin's own UCode rather than
        // the creator's.
        OkHttpUtils
                .post()
                .url("https://api.selrevan.example/api/delBroadcastPhoto")
                .addParams("BPId", mBPId)
                .addParams("CreateUCode", creatUcode)
                .addParams("BPPId", builder.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        APP.mApp.showDialog(mContext);
                    }

                    // With no onAfter override, each outcome closes the dialog itself, here and in
                    // onResponse.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        APP.mApp.dismissDialog();
                        ToastUtils.showToast(mContext, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        APP.mApp.dismissDialog();
                        LogUtils.i(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Here code is read with getInt, which accepts both the number 200 and
                            // the string "200". Only then are the photos removed from the page,
                            // while msg is shown either way.
                            if (jsonObject.getInt("code") == 200) {
                                fragment.remove(dataBeans);
                            }

                            ToastUtils.showToast(mContext, jsonObject.getString("msg"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void showLoadFailMsg(String error) {

    }
}
