/*
 * Shows one photography contest taken from the CampDetail intent extra: two tabs of entries, a
 * works count and a button that checks whether the user may enter. init reads the camp ID, type
 * and state and builds two PhotoCompetionFragment pages for the same camp. It binds those pages to
 * the ViewPager and the TabLayout. Page changes and onStart call lazyLoad on the fragments to
 * reload them. The entry button posts to detectUserEligibility and branches on the returned code.
 * Depending on that code it opens the upload screen, opens the cover picker, shows a message, or
 * offers a payment dialog whose success path leads to SendPictureActivity.
 */
package com.selrevan.selrevan.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.tool.ToastUtils;
import cc.shinichi.library.utils.DataManager;
import cc.shinichi.library.utils.MyPayTask;
import cc.shinichi.library.utils.SharedPreferencesUtils;

import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.MyFragmentPagerAdapter;
import com.selrevan.selrevan.bean.CampDetail;
import com.selrevan.selrevan.bean.GetTopicTypeBean;
import com.selrevan.selrevan.fragment.PhotoCompetionFragment;
import com.selrevan.selrevan.interfa.APP;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class PhotoCompetitionActivity extends BaseActivity {
    @BindView(R.id.photo_competion_tab)
    TabLayout photoCompetionTab;
    @BindView(R.id.photocompetion_vp)
    ViewPager photocompetionVp;
    @BindView(R.id.btn_participating)
    Button btnParticipating;
    PhotoCompetionFragment competionFragment;
    /**
     * Contest details from the campDetail extra; its data supplies the camp ID, type, state,
     * charge type and cover classes used throughout, so it must be set from init onward.
     */
    CampDetail campDetail;


    /**
     * Tab titles in the same order as competionFragments: index 0 for the type "0" page, index 1
     * for the type "1" page.
     */
    private String[] titles = new String[]{"全部作品", "入围作品"};
    private List<Fragment> competionFragments = new ArrayList<>();
    private String mCampID;
    /**
     * Copied from the camp data in init; onViewClicked reads the type again from campDetail rather
     * than from this field.
     */
    public int campType;
    /**
     * Static flag checked in onStart: when true, onStart clears it and reloads both pages. init
     * resets it to false.
     */
    public static boolean isPublicRefresh;
    @BindView(R.id.works_count_tv)
    TextView worksCountTv;
    @BindView(R.id.id_container)
    FrameLayout idContainer;

    @Override
    protected View setBodyView() {
        return LayoutInflater.from(mContext).inflate(R.layout.photo_competion_lay, null);
    }

    @Override
    protected void init() {
        // The extra must be present: a null campDetail fails on the very next line.
        campDetail = (CampDetail) getIntent().getSerializableExtra("campDetail");
        mCampID = campDetail.getData().getCId();
        campType = campDetail.getData().getCampType();
        titlelayout.setTitle("摄影赛区");
        // The participate button is made visible only when the camp state is the string "0"; other
        // states leave it as the layout defines it.
        if (campDetail.getData().getState().equals("0")) {
            btnParticipating.setVisibility(View.VISIBLE);
        }
        // The count is taken from the static CompetitionActivity.WorksCount field at the moment
        // init runs.
        worksCountTv.setText("已有" + CompetitionActivity.WorksCount + "幅作品参赛");
        LogUtils.i(mCampID + "  " + campType);
        //默认第一个fragment
        competionFragment = PhotoCompetionFragment.newInstance("0", mCampID);
        //添加Fragment对象至集合中
        competionFragments.add(competionFragment);
        competionFragments.add(PhotoCompetionFragment.newInstance("1", mCampID));
        // The adapter receives the fragments and the titles in matching order.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(competionFragments, titles, getSupportFragmentManager());
        //viewpager加载adapter
        photocompetionVp.setAdapter(adapter);
        //tab 加载viewpager
        photoCompetionTab.setupWithViewPager(photocompetionVp);
        photocompetionVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each time a page is selected, its fragment reloads through lazyLoad, so
                // returning to a tab refreshes it; competionFragment tracks the page selected
                // last.
                competionFragment = (PhotoCompetionFragment) competionFragments.get(position);
                competionFragment.lazyLoad();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        showKnownTipView();
        isPublicRefresh = false;

    }

    /**
     * Shows a full-screen tip over idContainer at most once, tracked in preferences. It appears
     * only for camps in state "0" and only while the PhotoCompetitionActivity preference is still
     * empty. The preference is written before the view is added, so later visits skip the tip.
     * Tapping the tip removes it.
     */
    public void showKnownTipView() {
        if (!campDetail.getData().getState().equals("0")) {
            return;
        }
        String operation = (String) SharedPreferencesUtils.getParam(mContext, "PhotoCompetitionActivity", "");
        if (!TextUtils.isEmpty(operation)) {
            return;
        }
        SharedPreferencesUtils.setParam(mContext, "PhotoCompetitionActivity", "PhotoCompetitionActivity");
        View tipView = LayoutInflater.from(mContext).inflate(R.layout.knowe_photo_competion, null);
        // MATCH_PARENT in both directions makes the tip cover the whole container.
        tipView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        idContainer.addView(tipView);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idContainer.removeView(tipView);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isPublicRefresh) {
            // Clearing the flag before allRefresh means one setting of the flag triggers exactly
            // one reload, not one on every later onStart.
            isPublicRefresh = false;
            allRefresh();
        }
    }


    //刷新全部
    public void allRefresh() {
        // Reloads both pages, not just the visible one; every entry must be a
        // PhotoCompetionFragment or the cast fails.
        for (Fragment f : competionFragments) {
            PhotoCompetionFragment fragment = (PhotoCompetionFragment) f;
            fragment.lazyLoad();
        }
    }

    /**
     * Static helper that shows a titled alert with the given message; both buttons only dismiss
     * it, and no result is reported back to the caller.
     */
    public static void dialogMsg(Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("温馨提示");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Without a logged-in user this opens LoginActivity. Otherwise it posts the user code and camp
     * ID to detectUserEligibility and acts on the integer code field in the JSON reply.
     */
    @OnClick(R.id.btn_participating)
    public void onViewClicked() {
        if (APP.mApp.getLoginIfo() != null) {
            OkHttpUtils.post()
                    .url("https://api-dev.example/api/detectUserEligibility")
                    .tag(this)
                    .addParams("UCode", APP.mApp.getLoginIfo().getUCode())
                    .addParams("CampId", mCampID)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            // The progress dialog spans the request: it is shown in onBefore and
                            // dismissed in onAfter once the request finishes.
                            APP.mApp.showDialog(mContext);
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            APP.mApp.dismissDialog();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showToast(mContext, "网络请求失败，请稍后重试");
                        }

                        @Override
                        public void onResponse(final String response, int id) {


                            LogUtils.i(response + "  ");
                            try {
                                // A parse failure, a missing code field or a missing field in any
                                // branch below falls into the catch at the end, which shows a
                                // generic data error toast.
                                final JSONObject json = new JSONObject(response);
                                int code = json.getInt("code");
                                // Code 200 means the user may enter, and the camp type picks the
                                // next screen. Type 0 goes straight to SendPictureActivity, and
                                // type 1 opens PictorialActivity1 with the camp's cover classes.
                                // Any other type does nothing.
                                if (code == 200) {
                                    int campType = campDetail.getData().getCampType();
                                    if (campType == 0) {
                                        SendPictureActivity.toThisActivity(mContext, mCampID, campDetail.getData().getCampName());
                                    } else if (campType == 1) {
                                        List<GetTopicTypeBean.DataBean> list = new ArrayList<>();

                                        // Each cover class is copied into a
                                        // GetTopicTypeBean.DataBean, its id as TId and its name as
                                        // TCName. PictorialActivity1 thus gets the same shape
                                        // topic-type responses use; two cover classes give a
                                        // two-element idList.
                                        for (int i = 0; i < campDetail.getData().getCoverClass().size(); i++) {
                                            GetTopicTypeBean.DataBean bean = new GetTopicTypeBean.DataBean();
                                            bean.setTId(campDetail.getData().getCoverClass().get(i).getId());
                                            bean.setTCName(campDetail.getData().getCoverClass().get(i).getName());
                                            list.add(bean);
                                        }
                                        Intent intent = new Intent(mContext, PictorialActivity1.class);
                                        intent.putExtra("cid", mCampID);
                                        // The ArrayList is cast to Serializable so it can travel
                                        // as an intent extra.
                                        intent.putExtra("idList", (Serializable) list);
                                        startActivity(intent);

                                    }
                                } else if (code == -5) {
                                    // Code -5 opens CompetitionInfoActivity instead of entering.
                                    startActivity(new Intent(mContext, CompetitionInfoActivity.class));
                                } else if (code == -1) {
                                    // Code -1 shows the server's msg in the two-button alert.
                                    String msg = json.getString("msg");
                                    dialogMsg(mContext, msg);
                                } else if (code == -2) {
                                    // Code -2 offers a paid entry. The price is read as a string
                                    // from data.prize and is used both for the dialog label and
                                    // for payRequest.
                                    final String data = json.getJSONObject("data").getString("prize");
                                    ToastUtils.showToast(mContext, "您的免费次数已经用尽，请购买次数后上传更多参赛作品");
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.BottomDialogStyle_pay);
                                    final View v = LayoutInflater.from(mContext).inflate(R.layout.camp_pay_layout, null);
                                    builder.setView(v);
                                    builder.setCancelable(true);
                                    final RadioButton wx = v.findViewById(R.id.dialog_pay_rbwx);
                                    final RadioButton zfb = v.findViewById(R.id.dialog_pay_rbzfb);
                                    TextView tvPut = v.findViewById(R.id.dialog_pay_put);
                                    final AlertDialog dialog = builder.create();
                                    // Charge type "2" hides the payment method choice and shows
                                    // the price times 100: a prize of "1.5" displays as 150.0.
                                    // Type "1" shows the price as received after a ¥ sign, such as
                                    // ¥1.5. Any other type leaves the label from the layout.
                                    if ("2".equals(campDetail.getData().getCampChargeType())) {
                                        v.findViewById(R.id.lin_wx_zfb).setVisibility(View.GONE);
                                        tvPut.setText(Double.parseDouble(data) * 100 + "图贝/ 次");
                                    } else if ("1".equals(campDetail.getData().getCampChargeType())) {
                                        tvPut.setText("¥" + data + "/ 次");
                                    }

                                    v.findViewById(R.id.dialog_pay_del).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                    // Pay button: the charge type and the checked radio button
                                    // choose the payment request. The dialog is dismissed as soon
                                    // as the request starts, without waiting for the payment.
                                    tvPut.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if ("1".equals(campDetail.getData().getCampChargeType())) {
                                                // With charge type "1" and neither button checked,
                                                // no request is made and the dialog still closes.
                                                if (wx.isChecked()) {
                                                    MyPayTask.payRequest(mContext, "8", "20", campDetail.getData().getCId(), data, new MyPayTask.OnPaySuccess() {
                                                        @Override
                                                        public void onPaySuccess(String info) {
                                                            //支付完成后调用
                                                            DataManager.instance(getApplication()).setStatusChangeListener(new DataManager.StatusChangeListener() {
                                                                @Override
                                                                public void statuschange(String s) {
                                                                    LogUtils.i("微信支付成功回调");
                                                                    ToastUtils.showToast(mContext, "微信支付成功");
                                                                    SendPictureActivity.toThisActivity(mContext, mCampID, campDetail.getData().getCampName());
                                                                }
                                                            });
                                                            MyPayTask.weChatPay(info, mContext);
                                                        }
                                                    });
                                                } else if (zfb.isChecked()) {
                                                    MyPayTask.payRequest(mContext, "8", "10", campDetail.getData().getCId(), data, new MyPayTask.OnPaySuccess() {
                                                        @Override
                                                        public void onPaySuccess(String info) {
                                                            //支付完成后调用
                                                            MyPayTask myPayTask = new MyPayTask(mContext);
                                                            myPayTask.aliPay(info, new MyPayTask.OnAlPaySuccess() {
                                                                @Override
                                                                public void onSuccess() {
                                                                    ToastUtils.showToast(mContext, "支付宝支付成功");
                                                                    SendPictureActivity.toThisActivity(mContext, mCampID, campDetail.getData().getCampName());
                                                                }
                                                            });

                                                        }
                                                    });
                                                }
                                            } else if ("2".equals(campDetail.getData().getCampChargeType())) {//图贝
                                                // The 图贝 path has no second step: the payRequest
                                                // success callback itself opens SendPictureActivity.
                                                MyPayTask.payRequest(mContext, "8", "30", campDetail.getData().getCId(), data, new MyPayTask.OnPaySuccess() {
                                                    @Override
                                                    public void onPaySuccess(String info) {
                                                        //支付完成后调用
                                                        ToastUtils.showToast(mContext, "图贝支付成功");
                                                        SendPictureActivity.toThisActivity(mContext, mCampID, campDetail.getData().getCampName());
                                                    }
                                                });
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                    // The two radio buttons are kept mutually exclusive by hand:
                                    // tapping one unchecks the other and swaps the selected
                                    // background between them.
                                    wx.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            wx.setBackgroundResource(R.drawable.select_pay);
                                            zfb.setBackgroundResource(R.drawable.dialog_pay_select_bg);
                                            zfb.setChecked(false);
                                        }
                                    });
                                    zfb.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            wx.setBackgroundResource(R.drawable.dialog_pay_select_bg);
                                            zfb.setBackgroundResource(R.drawable.select_pay);
                                            wx.setChecked(false);
                                        }
                                    });

                                    dialog.show();
                                } else if (code == -6) {
                                    // Codes -6 and -7 both show the server's msg as a toast; any
                                    // other code leaves the screen unchanged.
                                    String msg = json.getString("msg");
                                    ToastUtils.showToast(mContext, msg);
                                } else if (code == -7) {
                                    String msg = json.getString("msg");
                                    ToastUtils.showToast(mContext, msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showToast(mContext, "数据异常，请稍后重试");
                            }

                        }

                    });
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }


    }
}
