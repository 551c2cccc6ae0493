/*
 * Shows one topic passed in through the intent extra "topiclist" and lets the viewer comment,
 * like, follow its author, tip it, share it, report it, delete their own topic and open its photos
 * full screen. initView copies the topic into fields (tcode, fcode, isgood, dzc), wires the clicks
 * to onClick or to inline listeners, and starts three independent loads: the first page of
 * comments, the reward list and the recommendation ads. Replies arrive through OkHttpUtils
 * StringCallbacks, an MPresenter/MView pair, or raw OkHttp callbacks; the raw ones run off the
 * main thread, so their success paths post view changes through handler. After a comment, a like
 * or a payment the affected part is reloaded or updated in place, and a deletion posts an EventBus
 * event and closes the screen.
 */
package com.selrevan.selrevan.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.BeanTopicList;
import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.utils.DataManager;
import cc.shinichi.library.utils.MyPayTask;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.CommentListAdapter;
import com.selrevan.selrevan.adapter.ParImgAdapter;
import com.selrevan.selrevan.bean.BeanAddComment;
import com.selrevan.selrevan.bean.BeanCommentList;
import com.selrevan.selrevan.bean.BeanTopicZan;
import com.selrevan.selrevan.bean.LanuchAd;
import com.selrevan.selrevan.bean.RewardListBean;
import com.selrevan.selrevan.dialog.Dialog_Bottom_Home;
import com.selrevan.selrevan.dialog.Dialog_Bottom_dzllist;
import com.selrevan.selrevan.fragment.FragmentTab;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.interfa.MPresenter;
import com.selrevan.selrevan.interfa.MPresenterImpl;
import com.selrevan.selrevan.interfa.MView;
import com.selrevan.selrevan.interfa.SoftKeyBoardListener;
import com.selrevan.selrevan.utils.MsgTools;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 作品详情
 */
public class ParticularsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Base address that commentList, sendComment and dianzan join with pathcomment, pathaddcomment
     * or pathzan by plain concatenation, so each suffix has to begin with a slash; the other
     * requests in this class write their full address inline instead.
     */
    private String path = "https://api-dev.photoapp.example";
    private String pathcomment = "/api/Comment/getComment";
    private String pathaddcomment = "/api/Comment/addComment";
    private String pathzan = "/api/zan";
    private String pathguanzhu = "/api/attentionOption";
    private RecyclerView imgrv, plrv;
    private ImageView tapiclhuiyuan;
    private ImageView back, gz, vdz, zf;
    private TextView send, more, pln, nullstr;
    private CommentListAdapter commentListAdapter;
    /**
     * Code of the topic shown here, read from beanTopic in initView; the comment and like requests
     * send it under the form key "FCode".
     */
    private String tcode;
    /**
     * Current user's code from APP.getUcode; compared with the topic author's code to decide
     * whether the delete icon appears, and sent as "UCode" in the comment and like requests.
     */
    private String ucode;
    /**
     * Topic author's UCode, handed to FragmentTab.guanzhu when the follow icon is tapped.
     */
    private String fcode;
    /**
     * Like flag of the topic as it was when the screen opened; onClick only sends a like while it
     * is "0", and it is not changed after a successful like.
     */
    private String isgood;
    /**
     * Like count as it was when the screen opened; shown in homedzcount and used by the xqdz click
     * to decide between the liker dialog and a toast.
     */
    private int dzc;
    private EditText et;
    private BeanTopicList.DataBean beanTopic;
    private ImageView theme_master_img, hot_recomond_list1;
    /**
     * Created while the activity is constructed on the main thread, so Runnables posted to it run
     * on the main looper; the raw OkHttp callbacks in sendComment and dianzan use it to reach the
     * views.
     */
    private Handler handler = new Handler();
    private ImageView delImage;
    private RecyclerView topicRewordRv, hotRecomondRv;
    /**
     * Wraps RewardAdapter so an empty rewardList shows the inflated empty view instead of rows;
     * getRewardList notifies this wrapper rather than the inner adapter.
     */
    private EmptyWrapper reaardEmptyWrapper;
    /**
     * These four flags and showDownButton are passed to ImagePreview in setImg to configure how
     * the full-screen viewer can be closed and what it shows.
     */
    boolean enableClickClose = false;
    boolean enableDragClose = true;
    boolean showIndicator = true;
    boolean showCloseButton = false;
    boolean showDownButton = false;
    /**
     * Reassigned for each photo while setImg builds imageInfoList, which is itself rebuilt on
     * every call.
     */
    private ImageInfo imageInfo;
    private List<ImageInfo> imageInfoList;
    private List<BeanTopicList.DataBean.PhotolistBean> photolist;
    List<String> images;
    /**
     * Posted as the EventBus event after a successful deletion; nothing in this class changes it,
     * so subscribers receive true.
     */
    private boolean isFresh=true;
    /**
     * The same list object is handed to RewardAdapter in initView, so getRewardList has to clear
     * and refill it in place; assigning a new list here would leave the adapter showing the old
     * one.
     */
    private List<RewardListBean.DataBean> rewardList=new ArrayList<>();
    /**
     * Tip amount as text; it starts at radio1's preset and, being a field, keeps the last preset
     * or typed amount when the tip dialog is opened again.
     */
    private String price="2";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView, because initView looks up every view by id.
        setContentView(R.layout.activity_particulars);
        // setWindow runs before initView so the status bar and action bar are adjusted before any
        // content is bound.
        setWindow();
        initView();
    }

    /**
     * On ACTION_DOWN, hides the soft keyboard when isShouldHideInput says the touch fell outside
     * the focused EditText, then dispatches normally. Every other action goes straight to the
     * window and then to onTouchEvent, which skips the user-interaction hook that the base
     * dispatch would call.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Uses the focused view's window token; isShouldHideInput only returns true
                    // when v is a non-null EditText, so v is non-null here.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Reached only when no view in the window consumed the event, giving the activity's own
        // onTouchEvent the last chance.
        return onTouchEvent(ev);
    }

    /**
     * Returns true, meaning hide the keyboard, only when the focused view is an EditText and the
     * touch lies above or to the left of that field's top-left corner in window coordinates.
     * Example: field at (40, 1700): a touch at (500, 900) fails the y test and yields true, while
     * a touch at (500, 1750) yields false. Any other focused view yields false.
     */
    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            if (event.getX() > left && event.getY() > top) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }


    /**
     * 初始化视图
     */
    private void initView() {
        // Header image of the recommendation block; it must be looked up here because
        // getHotRecommondList, started later in this method, loads the first ad into it.
        hot_recomond_list1 = ((ImageView) findViewById(R.id.hot_recomond_list1));

        ucode = APP.getUcode(this);
        findViewById(R.id.report).setOnClickListener(this);
        Intent intent = getIntent();
        // Precondition: the activity must be started with a serializable BeanTopicList.DataBean
        // under "topiclist"; without it beanTopic is null and the next line throws. getUCode and
        // getIsAttention must also be non-null, because equals is called on them below.
        beanTopic = (BeanTopicList.DataBean) intent.getSerializableExtra("topiclist");
        String nickName = beanTopic.getNickName();
        tcode = beanTopic.getTCode();
        String mark = beanTopic.getTitle();
        fcode = beanTopic.getUCode();
        String tapicTime = beanTopic.getCreateDate();
        isgood = beanTopic.getIsGood();
        String gzs = beanTopic.getIsAttention();
        String tx = beanTopic.getUserHead();
        dzc = beanTopic.getGoodCount();
        //判断主题是否为自己发的,是的话可以删除
        delImage = ((ImageView) findViewById(R.id.theme_del));
        // When the current user is the author the delete icon becomes visible; otherwise it keeps
        // whatever visibility the layout gives it, though its click listener is attached either
        // way.
        if (beanTopic.getUCode().equals(ucode)) {
            delImage.setVisibility(View.VISIBLE);
        }
        delImage.setOnClickListener(this);
        LinearLayout layout = ((LinearLayout) findViewById(R.id.xqdz));
        tapiclhuiyuan = ((ImageView) findViewById(R.id.tapiclhuiyuan));
        plrv = ((RecyclerView) findViewById(R.id.pas_rv));
        back = (ImageView) findViewById(R.id.pas_back);
        imgrv = ((RecyclerView) findViewById(R.id.xq_img_rv));
        imgrv.setLayoutManager(new LinearLayoutManager(this));
        //悬赏列表
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topicRewordRv = (RecyclerView) findViewById(R.id.topic_reword__rv);
        hotRecomondRv = (RecyclerView) findViewById(R.id.hot_recomond_rv);
        topicRewordRv.setLayoutManager(manager);
        RewardAdapter adapter = new RewardAdapter(mContext, R.layout.item_circle_mine, rewardList);
        // The wrapper, not RewardAdapter, is set on the RecyclerView, so the empty view shows
        // whenever rewardList has no items.
        reaardEmptyWrapper = new EmptyWrapper<RewardListBean.DataBean>(adapter);
        View empty_view = LayoutInflater.from(mContext).inflate(R.layout.emptylayout, null);
        empty_view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView empty_tv = (TextView) empty_view.findViewById(R.id.empty_tv);
        // The empty text is given a fixed height of 40 dp, converted to pixels by APP.dpToPx for
        // this screen's density.
        empty_tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, APP.dpToPx(mContext, 40)));
        empty_tv.setText("暂时没有打赏");
        reaardEmptyWrapper.setEmptyView(empty_view);
        topicRewordRv.setAdapter(reaardEmptyWrapper);

        // The photo adapter is attached only when the topic has at least one photo; its image
        // clicks go to listener, which opens setImg at the matching index.
        if (beanTopic.getPhotolist() != null) {
            if (beanTopic.getPhotolist().size() > 0) {
                ParImgAdapter parImgAdapter = new ParImgAdapter(this, beanTopic.getPhotolist());
                parImgAdapter.setOnItemClicklistener(listener);
                imgrv.setLayoutManager(new LinearLayoutManager(this));
                imgrv.setAdapter(parImgAdapter);
            }
        }
        TextView tapiclfrom = (TextView) findViewById(R.id.tapiclfrom);
        tapiclfrom.setText(beanTopic.getCreateFrom());
        pln = (TextView) findViewById(R.id.home_pl_null);
        send = (TextView) findViewById(R.id.pas_send);
        et = (EditText) findViewById(R.id.pas_et);
        more = (TextView) findViewById(R.id.home_pl_more);
        nullstr = (TextView) findViewById(R.id.home_pl_null);
        send.setOnClickListener(this);
        more.setOnClickListener(this);
        ImageView tapiclTx = ((ImageView) findViewById(R.id.tab).findViewById(R.id.tapicl_tx));
        theme_master_img = ((ImageView) findViewById(R.id.theme_master_img));
        // timet expects the creation time as a string of epoch seconds.
        String timet = timet(tapicTime);
        TextView date = ((TextView) findViewById(R.id.tab).findViewById(R.id.tapicldate));
        date.setText(timet);
        Glide.with(this).load(tx).into(tapiclTx);
        tapiclTx.setOnClickListener(this);
        gz = ((ImageView) findViewById(R.id.tab).findViewById(R.id.tapiclgz));
        vdz = ((ImageView) findViewById(R.id.pas_detail_dz));
        zf = ((ImageView) findViewById(R.id.pas_zf));
        TextView tapiclName = ((TextView) findViewById(R.id.tab).findViewById(R.id.tapiclname));
        tapiclName.setText(nickName);
        TextView tapiclMark = ((TextView) findViewById(R.id.tab).findViewById(R.id.tapiclmark));
        tapiclMark.setSingleLine(false);
        // An empty title hides the title view; setText still runs so the view holds the empty
        // string.
        if (TextUtils.isEmpty(mark)) {
            tapiclMark.setVisibility(View.GONE);
        }
        tapiclMark.setText(mark);
        TextView dc = (TextView) findViewById(R.id.homedzcount);
        // Uses the like count from the opening snapshot; it is not updated after the viewer likes
        // the topic.
        dc.setText("点赞人数" + dzc + "人");
        zf.setOnClickListener(this);
        vdz.setOnClickListener(this);
        layout.setOnClickListener(this);
        gz.setOnClickListener(this);
        back.setOnClickListener(this);
        // First page of comments is requested here; sendComment calls commentList again to reload
        // it.
        commentList();
        // "0" shows the not-followed icon and "1" the followed icon; any other value leaves the
        // layout's default image.
        if (gzs.equals("0")) {
            gz.setImageResource(R.mipmap.group9);
        } else if (gzs.equals("1")) {
            gz.setImageResource(R.mipmap.mokuai2);
        }
        // "1" shows the liked image and disables the button; any other value enables it, but
        // onClick only sends a like when isgood is exactly "0".
        if ("1".equals(isgood)) {
            vdz.setImageResource(R.drawable.dainzan1max);
            vdz.setEnabled(false);
        } else {
            vdz.setEnabled(true);
            vdz.setImageResource(R.drawable.dainzanmax);
        }
        // The VipType letter picks one of three badges; any other value leaves the layout's
        // default image.
        if ("C".equals(beanTopic.getVipType())) {
            tapiclhuiyuan.setImageResource(R.mipmap.putonghuiyuan);
        } else if ("B".equals(beanTopic.getVipType())) {
            tapiclhuiyuan.setImageResource(R.mipmap.gaojihuiyuan);
        } else if ("A".equals(beanTopic.getVipType())) {
            tapiclhuiyuan.setImageResource(R.mipmap.zuanshihuiyuan);
        }
        if ("1".equals(beanTopic.getIsCele())) {
            theme_master_img.setVisibility(View.VISIBLE);
        }
        /**
         * 监听软键盘
         */
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                send.setVisibility(View.VISIBLE);
                zf.setVisibility(View.GONE);
                vdz.setVisibility(View.GONE);
                findViewById(R.id.pas_detail_ds).setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                send.setVisibility(View.GONE);
                zf.setVisibility(View.VISIBLE);
                vdz.setVisibility(View.VISIBLE);
                findViewById(R.id.pas_detail_ds).setVisibility(View.VISIBLE);
            }
        });
        // The reward and recommendation loads run independently of commentList and of each other;
        // each fills only its own views.
        getRewardList();
        getHotRecommondList();
        // Tip dialog: preset amounts or a typed amount, one of two payment choices, then a payment
        // request for this topic.
        findViewById(R.id.pas_detail_ds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.BottomDialogStyle_pay);
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.reward_dialog_lay, null);
                builder.setView(inflate);
                builder.setCancelable(true);
                final RadioButton wx = (RadioButton) inflate.findViewById(R.id.dialog_pay_rbwx);
                final RadioButton zfb = (RadioButton) inflate.findViewById(R.id.dialog_pay_rbzfb);
                ImageView dialog_pic = (ImageView) inflate.findViewById(R.id.dialog_pic);
                final TextView dialog_pay_tv = (TextView) inflate.findViewById(R.id.dialog_pay_tv);
                final EditText input_money= (EditText) inflate.findViewById(R.id.input_money);
                // Digits with a decimal point are allowed, so a typed amount such as 2.5 reaches
                // price as text.
                input_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                dialog_pay_tv.setText("您正在给" + beanTopic.getNickName() + "的图片进行打赏");
                Glide.with(mContext).load(beanTopic.getUserHead()).into(dialog_pic);
                // The dialog is created before the listeners below so the close and submit
                // handlers can capture it and dismiss it.
                final AlertDialog alertDialog = builder.create();
                //初始化按钮监听器
                final RadioButton radio1 = (RadioButton) inflate.findViewById(R.id.radio1);
                final RadioButton radio2 = (RadioButton) inflate.findViewById(R.id.radio2);
                final RadioButton radio3 = (RadioButton) inflate.findViewById(R.id.radio3);
                final RadioButton radio4 = (RadioButton) inflate.findViewById(R.id.radio4);
                final RadioButton radio5 = (RadioButton) inflate.findViewById(R.id.radio5);
                final RadioButton radio6 = (RadioButton) inflate.findViewById(R.id.radio6);
                View.OnClickListener radioButtonListener;

                // One listener serves the six preset buttons and the amount field. A preset click
                // sets every button explicitly so exactly one stays checked, stores its amount in
                // price and writes it into input_money; for example radio4 leaves only radio4
                // checked, price "20" and the field showing 20.
                RadioButton.OnClickListener selectListener = radioButtonListener=new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.radio1:
                                radio1.setChecked(true);
                                radio2.setChecked(false);
                                radio3.setChecked(false);
                                radio4.setChecked(false);
                                radio5.setChecked(false);
                                radio6.setChecked(false);
                                price="2";
                                input_money.setText(price);
                                break;
                            case R.id.radio2:
                                radio1.setChecked(false);
                                radio2.setChecked(true);
                                radio3.setChecked(false);
                                radio4.setChecked(false);
                                radio5.setChecked(false);
                                radio6.setChecked(false);
                                price="5";
                                input_money.setText(price);
                                break;
                            case R.id.radio3:
                                radio1.setChecked(false);
                                radio2.setChecked(false);
                                radio3.setChecked(true);
                                radio4.setChecked(false);
                                radio5.setChecked(false);
                                radio6.setChecked(false);
                                price="10";
                                input_money.setText(price);
                                break;
                            case R.id.radio4:
                                radio1.setChecked(false);
                                radio2.setChecked(false);
                                radio3.setChecked(false);
                                radio4.setChecked(true);
                                radio5.setChecked(false);
                                radio6.setChecked(false);
                                price="20";
                                input_money.setText(price);
                                break;
                            case R.id.radio5:
                                radio1.setChecked(false);
                                radio2.setChecked(false);
                                radio3.setChecked(false);
                                radio4.setChecked(false);
                                radio5.setChecked(true);
                                radio6.setChecked(false);
                                price="50";
                                input_money.setText(price);
                                break;
                            case R.id.radio6:
                                radio1.setChecked(false);
                                radio2.setChecked(false);
                                radio3.setChecked(false);
                                radio4.setChecked(false);
                                radio5.setChecked(false);
                                radio6.setChecked(true);
                                price="100";
                                input_money.setText(price);
                                break;
                            // Tapping the amount field clears every preset but leaves price alone;
                            // a typed amount only takes effect when the submit button reads the
                            // field.
                            case R.id.input_money:
                                radio1.setChecked(false);
                                radio2.setChecked(false);
                                radio3.setChecked(false);
                                radio4.setChecked(false);
                                radio5.setChecked(false);
                                radio6.setChecked(false);
                                break;
                            default:
                                break;
                        }
                    }
                };
                radio1.setOnClickListener(radioButtonListener);
                radio2.setOnClickListener(radioButtonListener);
                radio3.setOnClickListener(radioButtonListener);
                radio4.setOnClickListener(radioButtonListener);
                radio5.setOnClickListener(radioButtonListener);
                radio6.setOnClickListener(radioButtonListener);
                input_money.setOnClickListener(radioButtonListener);

                inflate.findViewById(R.id.dialog_pay_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                inflate.findViewById(R.id.dialog_pay_put).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-empty field overrides price; an empty field keeps the last preset
                        // or earlier value. Example: radio2 sets "5", the user clears the field,
                        // and submit still sends "5".
                        if(!TextUtils.isEmpty(input_money.getText().toString())){
                            price=input_money.getText().toString();
                        }
                        // The wx choice requests a payment for this topic with the fixed codes
                        // "10" and "20" and the amount; on success it registers a status listener
                        // that reloads the rewards and then starts weChatPay, so the listener is
                        // already registered when the status change is reported.
                        if (wx.isChecked()) {
                            MyPayTask.payRequest(mContext, "10", "20", beanTopic.getTCode(),price, new MyPayTask.OnPaySuccess() {
                                @Override
                                public void onPaySuccess(String money) {
                                    DataManager.instance(mContext).setStatusChangeListener(new DataManager.StatusChangeListener() {
                                        @Override
                                        public void statuschange(String status) {
                                            LogUtils.i("微信支付成功回调");
                                            getRewardList();
                                        }
                                    });
                                    MyPayTask.weChatPay(money, mContext);
                                }
                            });

                        } else if (zfb.isChecked()) {
                            MyPayTask.payRequest(mContext, "10", "10", beanTopic.getTCode(),price, new MyPayTask.OnPaySuccess() {
                                @Override
                                public void onPaySuccess(String money) {
                                    MyPayTask task = new MyPayTask(mContext);
                                    task.aliPay(money, new MyPayTask.OnAlPaySuccess() {
                                        @Override
                                        public void onSuccess() {
                                            getRewardList();
                                        }
                                    });

                                }
                            });
                        }
                        // The dialog closes right after the request starts; if neither payment
                        // choice is checked, nothing is sent and it still closes.
                        alertDialog.dismiss();
                    }
                });
                // The two payment choices exclude each other: each click unchecks the other one
                // and swaps which of the two shows the selected background.
                wx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wx.setBackgroundResource(R.drawable.select_pay);
                        zfb.setBackgroundResource(R.drawable.dialog_pay_select_bg);
                        zfb.setChecked(false);
                    }
                });
                zfb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wx.setBackgroundResource(R.drawable.dialog_pay_select_bg);
                        zfb.setBackgroundResource(R.drawable.select_pay);
                        wx.setChecked(false);
                    }
                });
                alertDialog.show();
            }
        });
    }

    /**
     * Binds one tipper per row: only the avatar is shown, and tapping the row opens that user's
     * page.
     */
    class RewardAdapter extends com.zhy.adapter.recyclerview.CommonAdapter<RewardListBean.DataBean>{
        public RewardAdapter(Context context, int layoutId, List<RewardListBean.DataBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final RewardListBean.DataBean bean, int position) {
            Glide.with(mContext).load(bean.getUserHead()).into((ImageView) holder.getView(R.id.circle_mine_img));
            // The name view of the shared item layout is hidden so the strip shows avatars only.
            holder.setVisible(R.id.circle_mine_name,false);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the tipper's home page using the UCode carried by that reward entry.
                    MasterHpageActivity.start(mContext,bean.getUCode());
                }
            });
        }
    }

    /**
     * Binds the recommendation ads that follow the header ad; each row shows image, title and an
     * optional description and opens the ad's link when tapped.
     */
    class HotRecommondAdapter extends CommonAdapter<LanuchAd.DataBean.Launch1Bean>{
        public HotRecommondAdapter(Context context, int layoutId, List<LanuchAd.DataBean.Launch1Bean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final LanuchAd.DataBean.Launch1Bean launch1Bean, int position) {
            Glide.with(mContext).load(launch1Bean.getAImage()).into((ImageView) holder.getView(R.id.hot_recommond_img));
            holder.setText(R.id.hot_recommond_title,launch1Bean.getAName());
            holder.setText(R.id.hot_recommond_desc,launch1Bean.getDescribe());
            // Visibility is set in both branches because RecyclerView reuses holders, and a row
            // without a description could otherwise keep a hidden or shown state from an earlier
            // row.
            if(TextUtils.isEmpty(launch1Bean.getDescribe())){
                holder.setVisible(R.id.hot_recommond_desc,false);
            }else {
                holder.setVisible(R.id.hot_recommond_desc,true);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the ad's link in WebViewActivity together with its URL type.
                    WebViewActivity.toThisActivity(mContext,launch1Bean.getALink(),launch1Bean.getUrlType());
                }
            });
        }
    }
    private void getRewardList() {
        // A new presenter is built on each call. refreshData replaces rewardList's contents and
        // refreshes the wrapper; the other three callbacks are empty, so a failed load leaves the
        // strip as it was.
        MPresenter mPresenter=new MPresenterImpl<>(new MView<RewardListBean>() {
            @Override
            public void refreshData(RewardListBean rewardListBean) {
                rewardList.clear();
                rewardList.addAll(rewardListBean.getData());
                reaardEmptyWrapper.notifyDataSetChanged();
            }

            @Override
            public void showLoadFailMsg(String code) {

            }

            @Override
            public void onSart() {

            }

            @Override
            public void onCompleted() {

            }
        });
        LinkedHashMap<String,String> map=new LinkedHashMap<>();
        map.put("TCode",beanTopic.getTCode());
        // Page 1 with a page size of 999 asks for the whole reward list in a single request.
        map.put("pageIndex","1");
        map.put("pageSize","999");

        mPresenter.loadData(RewardListBean.class,"https://api-dev.photoapp.example/api/getTopicRewardList",map);
    }

    /**
     * 获取热门推荐
     */
    private void getHotRecommondList() {
        // Requests the ads of type "TopicDetial"; the first one fills the header image and the
        // rest go into hotRecomondRv.
        OkHttpUtils.post().url("https://api-dev.photoapp.example/api/getADs").addParams("Type","TopicDetial").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i(e.getMessage()+"  "+i);
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.i(s);
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    // Only a reply with code 200 and a data object is used; its "TopicDetial1"
                    // array is parsed with Gson into ad beans.
                    if(jsonObject.getInt("code")==200 &&jsonObject.getString("data")!=null){
                        JSONObject data=jsonObject.getJSONObject("data");
                        LogUtils.i(data.getJSONArray("TopicDetial1").toString());
                        Gson gson=new Gson();
                        List<LanuchAd.DataBean.Launch1Bean>list=gson.fromJson(data.getJSONArray("TopicDetial1").toString(),new TypeToken<List<LanuchAd.DataBean.Launch1Bean>>(){}.getType());
                        // The first ad becomes the header; with four ads the header shows one and
                        // the list three. An empty array makes get(0) throw
                        // IndexOutOfBoundsException, which the catch below absorbs, so neither the
                        // header nor the list is filled.
                        final LanuchAd.DataBean.Launch1Bean topBean=list.get(0);
                        hot_recomond_list1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebViewActivity.toThisActivity(mContext,topBean.getALink(),topBean.getUrlType());
                            }
                        });
                        Glide.with(mContext).load(list.get(0).getAImage()).into(hot_recomond_list1);
                        // The header ad is removed before building the adapter so it does not
                        // appear again as a list row.
                        list.remove(0);
                        HotRecommondAdapter hotRecommondAdapter=new HotRecommondAdapter(mContext,R.layout.hot_recommond_item,list);
                        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
                        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider));
                        // A divider drawn from the divider drawable is added between rows before
                        // the adapter is set.
                        hotRecomondRv.addItemDecoration(divider);
                        // This layout manager refuses vertical scrolling, so the RecyclerView does
                        // not scroll its rows itself.
                        hotRecomondRv.setLayoutManager(new LinearLayoutManager(mContext){
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        // Nested scrolling is turned off as well, so the list does not take part
                        // in scrolling with a parent.
                        hotRecomondRv.setNestedScrollingEnabled(false);
                        hotRecomondRv.setHasFixedSize(true);
                        hotRecomondRv.setFocusable(false);
                        hotRecomondRv.setAdapter(hotRecommondAdapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    /**
     * 获取评论列表
     */
    private void commentList() {
        // Requests page 1 with five comments of CType "1" for this topic, sending the topic code
        // as "FCode"; sendComment calls this again so the new comment appears.
        OkHttpUtils.post().url(path + pathcomment).addParams("FCode", tcode).addParams("PageIndex", "1").addParams("PageSize", "5").addParams("CType", "1").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.getInstance()._short(ParticularsActivity.this, e.getMessage());


            }

            @Override
            public void onResponse(String s, int i) {

                try {
                    BeanCommentList beanCommentList = new Gson().fromJson(s, BeanCommentList.class);
                    // A reply without a data list returns early and keeps whatever adapter plrv
                    // already has.
                    if (beanCommentList.getData() == null) {
                        return;
                    }
                    if (beanCommentList.getData() != null) {
                        // An empty list hides the "more" entry and shows the no-comments text.
                        if (beanCommentList.getData().size() == 0) {
                            more.setVisibility(View.GONE);
                            nullstr.setVisibility(View.VISIBLE);
                        }
                    }
                    // A new adapter is built on every call, so a reload replaces the whole list;
                    // its item clicks go to listenerComm.
                    commentListAdapter = new CommentListAdapter(ParticularsActivity.this, beanCommentList.getData());
                    commentListAdapter.setOnItemClicklistener(listenerComm);
                    plrv.setLayoutManager(new LinearLayoutManager(ParticularsActivity.this));
                    plrv.setAdapter(commentListAdapter);

                } catch (Exception e) {
                    // A parse failure prints the stack trace and logs it as a string; plrv keeps
                    // its earlier adapter.
                    e.printStackTrace();
                    StringWriter errors = new StringWriter();
                    e.printStackTrace(new PrintWriter(errors, true));
                    Log.e("这是json错误信息", errors.toString());
                }

            }


        });
    }

    /**
     * item点击事件
     */
    CommentListAdapter.OnitemClickListener listenerComm = new CommentListAdapter.OnitemClickListener() {
        // Only a click on the commenter's avatar does something: it opens that commenter's page,
        // passing their UCode as "TUcode" and their nickname as "nikename"; other view ids are
        // ignored.
        @Override
        public void onItemclick(View view, int pos, BeanCommentList.DataBean bean) {
            switch (view.getId()) {

                case R.id.home_pl_tx:
                    Intent intent = new Intent(ParticularsActivity.this, MasterHpageActivity.class);
                    intent.putExtra("TUcode", bean.getUCode());
                    intent.putExtra("nikename", bean.getNickName());
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Central click handler for the views wired in initView; the tip button and the dialogs
        // use their own listeners.
        switch (v.getId()) {
            case R.id.pas_back:
                //返回
                finish();
                break;
            case R.id.pas_zf:
                //转发
                new Dialog_Bottom_Home(mContext, beanTopic).show();
                break;
            case R.id.tapicl_tx:
                //进入主页
                Intent intent = new Intent(ParticularsActivity.this, MasterHpageActivity.class);
                intent.putExtra("TUcode", beanTopic.getUCode());
                startActivity(intent);
                break;
            case R.id.tapiclgz:
                // Following needs login info; without it the login screen opens. guanzhu works on
                // the author's code fcode and reports the new state, and "1" picks the followed
                // icon, the same icon initView uses for "1".
                if (APP.mApp.getLoginIfo() != null) {
                    FragmentTab.guanzhu(mContext, fcode, new FragmentTab.OnSuccess() {
                        @Override
                        public void onsuccess(String isgz) {
                            if ("1".equals(isgz)) {
                                gz.setImageResource(R.mipmap.mokuai2);
                            } else {
                                gz.setImageResource(R.mipmap.group9);
                            }
                        }
                    });

                } else {
                    startActivity(new Intent(ParticularsActivity.this, LoginActivity.class));
                }

                break;
            case R.id.pas_detail_dz:
                LogUtils.i(isgood);
                // A like is sent only while isgood is "0"; after a successful like dianzan
                // disables the button instead of changing isgood.
                if ("0".equals(isgood)) {
                    dianzan();
                }
                break;
            case R.id.xqdz:
                // The liker dialog opens only when the opening like count is above zero; otherwise
                // a toast is shown.
                if (dzc > 0) {
                    new Dialog_Bottom_dzllist(this, tcode).show();
                } else {
                    ToastUtil.getInstance()._short(this, "还没有人点赞");
                }
                break;
            case R.id.home_pl_more:
                //进入全部评论界面
                Intent plmore = new Intent(this, CommentListActivity.class);
                // The full comment screen receives this topic's code under "tcode".
                plmore.putExtra("tcode", beanTopic.getTCode());
                startActivity(plmore);
                break;
            case R.id.pas_send:
                // Only a zero-length field is blocked; any other text, spaces included, is sent as
                // typed.
                if (!TextUtils.isEmpty(et.getText().toString())) {
                    sendComment();

                } else {
                    ToastUtil.getInstance()._short(ParticularsActivity.this, "请输入评论内容");
                }
                break;
            case R.id.theme_del:
                //删除主题
                AlertDialog.Builder delalert = new AlertDialog.Builder(this);
                delalert.setTitle("温馨提示");
                delalert.setMessage("确定要删除这条主题吗");
                delalert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OkHttpUtils.post().url("https://api-dev.photoapp.example/api/delTopic").addParams("TCode", beanTopic.getTCode()).addParams("UCode", beanTopic.getUCode()).build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                ToastUtil.getInstance()._short(ParticularsActivity.this, e.getMessage());
                            }

                            @Override
                            public void onResponse(String s, int i) {
                                try {
                                    // A reply whose code is not 200, or that cannot be parsed as
                                    // JSON, shows the failure toast and keeps the screen open.
                                    if (new JSONObject(s).optInt("code") != 200) {
                                        ToastUtil.getInstance()._short(ParticularsActivity.this, "删除失败");
                                        return;
                                    }
                                } catch (Exception e) {
                                    ToastUtil.getInstance()._short(ParticularsActivity.this, "删除失败");
                                    return;
                                }
                                // On success the EventBus event and the static isPublicRefresh
                                // flag let other screens reload, then this screen finishes.
                                EventBus.getDefault().post(isFresh);
                                PhotoCompetitionActivity.isPublicRefresh=true;
                                ParticularsActivity.this.finish();
                                ToastUtil.getInstance()._short(ParticularsActivity.this, "删除成功");
                            }
                        });
                    }
                });
                delalert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog delalertDialog = delalert.create();
                delalertDialog.show();
                break;
            case R.id.report:
                Intent report = new Intent(this, ReportActivity.class);
                // The report screen receives the topic code and the type "1" for a topic.
                report.putExtra("code", beanTopic.getTCode());
                report.putExtra("codeType","1");
                startActivity(report);
                break;

        }
    }

    /**
     * 发送评论
     */
    private void sendComment() {
        // Reads the field at call time; onClick has already checked that it is not empty.
        String sendet = this.et.getText().toString();
        // A new OkHttpClient is built per call; enqueue runs the request in the background, and
        // its callbacks run on OkHttp's worker thread, not the main thread.
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder().add("UCode", ucode).add("FCode", tcode).add("CType", "1").add("Contents", sendet).build();
        Request request = new Request.Builder().url(path + pathaddcomment).post(formBody).build();
        Call call1 = okHttpClient.newCall(request);
        call1.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                ToastUtil.getInstance()._short(ParticularsActivity.this, e.toString());
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String inbody = response.body().string();
                    final BeanAddComment addComment = new Gson().fromJson(inbody, BeanAddComment.class);
                    // The reply's code is compared as the string "200"; any other code returns
                    // silently and leaves the typed text in the field.
                    if (!"200".equals(addComment.getCode())) {
                        return;
                    }
                    // Reloads the first page of comments so the new comment shows.
                    commentList();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // On the main thread: shows the count returned in the reply, hides the
                            // keyboard, which through the keyboard listener brings back the share,
                            // like and tip buttons, and clears the field.
                            MsgTools.toast(ParticularsActivity.this, "评论成功 +" + addComment.getData().getCount(), "");
                            InputMethodManager inputMethodManager = (InputMethodManager) ParticularsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (inputMethodManager != null) {
                                inputMethodManager.hideSoftInputFromWindow(ParticularsActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                            }
                            ParticularsActivity.this.et.setText("");
                        }
                    });

                } else {
                    // For a non-successful HTTP status the response is closed and no message is
                    // shown.
                    response.close();
                }
            }
        });
    }

    /**
     * 点赞
     */
    private void dianzan() {
        // Form fields: UCode is the current user, FCode the topic, TUCode the topic author, and
        // GType "1" marks a topic like.
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder().add("UCode", ucode).add("FCode", tcode).add("TUCode", beanTopic.getUCode()).add("GType", "1").build();
        Request request = new Request.Builder().url(path + pathzan).post(formBody).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            // Holds the parsed reply so the Runnable posted from onResponse can read it on the
            // main thread.
            private BeanTopicZan dianzan;

            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.getInstance()._short(ParticularsActivity.this, e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read on OkHttp's worker thread; only the view changes are posted
                    // to handler.
                    String s = response.body().string();
                    LogUtils.i(s);
                    dianzan = new Gson().fromJson(s, BeanTopicZan.class);
                    handler.post(new Runnable() {
                        @RequiresApi(api = Build.VERSION_CODES.M)
                        @Override
                        public void run() {
                            // A "200" reply leaves the button in the same state initView gives a
                            // topic already liked: disabled with the liked image, so it cannot be
                            // tapped again.
                            if (dianzan.getCode().equals("200")) {
                                vdz.setEnabled(false);
                                vdz.setImageResource(R.drawable.dainzan1max);
                                MsgTools.toast(ParticularsActivity.this, "点赞成功" + dianzan.getData().getCount(), "");
                            }
                        }
                    });
                } else {
                    // For a non-successful HTTP status the response is closed and the button stays
                    // enabled.
                    response.close();
                }
            }
        });
    }

    /**
     * 大图浏览
     *
     * @param index
     */
    private void setImg(int index) {
        // Copies the topic's photo names into a new list; index must lie within 0 to the photo
        // count minus one, since it picks the first photo the viewer shows.
        photolist = new ArrayList<>();
        photolist.addAll(beanTopic.getPhotolist());
        images = new ArrayList<>();
        for (int i = 0; i < photolist.size(); i++) {
            String imgName = photolist.get(i).getImgName();
            images.add(imgName);
        }
        imageInfoList = new ArrayList<>();
        for (String srcImagePath : images) {
            // Each ImageInfo carries only the photo's name as its origin URL.
            imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(srcImagePath);
            imageInfoList.add(imageInfo);
        }
        // Opens the full-screen viewer at index with the built image list and the preview flags
        // above, and attaches beanTopic through setData.
        ImagePreview
                .getInstance()
                .setContext(ParticularsActivity.this)
                .setIndex(index)
                .setImageInfoList(imageInfoList)
                .setShowDownButton(true)
                .setLoadStrategy(ImagePreview.LoadStrategy.Default)
                .setScaleLevel(1, 3, 8)
                .setZoomTransitionDuration(500)
                .setEnableClickClose(enableClickClose)
                .setEnableDragClose(enableDragClose)
                .setShowCloseButton(showCloseButton)
                .setCloseIconResId(R.drawable.ic_action_close)
                .setShowDownButton(showDownButton)
                .setDownIconResId(R.drawable.icon_download_new)
                .setShowIndicator(showIndicator)
                .setData(beanTopic)
                .start();
    }

    /**
     * Turns the id of the tapped image into a photo index: item_tabN_imgK gives K-1, for example
     * item_tab5_img3 gives 2, and item_tab1_img gives 0. The pos and bean arguments are not used;
     * unknown ids do nothing.
     */
    ParImgAdapter.OnitemClickListener listener = new ParImgAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View v, int pos, BeanTopicList.DataBean.PhotolistBean photolistBean) {
            switch (v.getId()) {
                case R.id.item_tab1_img:
                    setImg(0);
                    break;
                case R.id.item_tab2_img1:
                    setImg(0);
                    break;
                case R.id.item_tab2_img2:
                    setImg(1);
                    break;
                case R.id.item_tab3_img1:
                    setImg(0);
                    break;
                case R.id.item_tab3_img2:
                    setImg(1);
                    break;
                case R.id.item_tab3_img3:
                    setImg(2);
                    break;
                case R.id.item_tab4_img1:
                    setImg(0);
                    break;
                case R.id.item_tab4_img2:
                    setImg(1);
                    break;
                case R.id.item_tab4_img3:
                    setImg(2);
                    break;
                case R.id.item_tab4_img4:
                    setImg(3);
                    break;
                case R.id.item_tab5_img1:
                    setImg(0);
                    break;
                case R.id.item_tab5_img2:
                    setImg(1);
                    break;
                case R.id.item_tab5_img3:
                    setImg(2);
                    break;
                case R.id.item_tab5_img4:
                    setImg(3);
                    break;
                case R.id.item_tab5_img5:
                    setImg(4);
                    break;
                case R.id.item_tab6_img1:
                    setImg(0);
                    break;
                case R.id.item_tab6_img2:
                    setImg(1);
                    break;
                case R.id.item_tab6_img3:
                    setImg(2);
                    break;
                case R.id.item_tab6_img4:
                    setImg(3);
                    break;
                case R.id.item_tab6_img5:
                    setImg(4);
                    break;
                case R.id.item_tab6_img6:
                    setImg(5);
                    break;
                case R.id.item_tab7_img1:
                    setImg(0);
                    break;
                case R.id.item_tab7_img2:
                    setImg(1);
                    break;
                case R.id.item_tab7_img3:
                    setImg(2);
                    break;
                case R.id.item_tab7_img4:
                    setImg(3);
                    break;
                case R.id.item_tab7_img5:
                    setImg(4);
                    break;
                case R.id.item_tab7_img6:
                    setImg(5);
                    break;
                case R.id.item_tab7_img7:
                    setImg(6);
                    break;
                case R.id.item_tab8_img1:
                    setImg(0);
                    break;
                case R.id.item_tab8_img2:
                    setImg(1);
                    break;
                case R.id.item_tab8_img3:
                    setImg(2);
                    break;
                case R.id.item_tab8_img4:
                    setImg(3);
                    break;
                case R.id.item_tab8_img5:
                    setImg(4);
                    break;
                case R.id.item_tab8_img6:
                    setImg(5);
                    break;
                case R.id.item_tab8_img7:
                    setImg(6);
                    break;
                case R.id.item_tab8_img8:
                    setImg(7);
                    break;
                case R.id.item_tab9_img1:
                    setImg(0);
                    break;
                case R.id.item_tab9_img2:
                    setImg(1);
                    break;
                case R.id.item_tab9_img3:
                    setImg(2);
                    break;
                case R.id.item_tab9_img4:
                    setImg(3);
                    break;
                case R.id.item_tab9_img5:
                    setImg(4);
                    break;
                case R.id.item_tab9_img6:
                    setImg(5);
                    break;
                case R.id.item_tab9_img7:
                    setImg(6);
                    break;
                case R.id.item_tab9_img8:
                    setImg(7);
                    break;
                case R.id.item_tab9_img9:
                    setImg(8);
                    break;
                case R.id.item_tab10_img1:
                    setImg(0);
                    break;
                case R.id.item_tab10_img2:
                    setImg(1);
                    break;
                case R.id.item_tab10_img3:
                    setImg(2);
                    break;
                case R.id.item_tab10_img4:
                    setImg(3);
                    break;
                case R.id.item_tab10_img5:
                    setImg(4);
                    break;
                case R.id.item_tab10_img6:
                    setImg(5);
                    break;
                case R.id.item_tab10_img7:
                    setImg(6);
                    break;
                case R.id.item_tab10_img8:
                    setImg(7);
                    break;
                case R.id.item_tab10_img9:
                    setImg(8);
                    break;
                case R.id.item_tab10_img10:
                    setImg(9);
                    break;
                default:
                    break;
            }
        }
    };




    private void setWindow() {
        // Status bar setup; it works on the decor view and the support action bar, which exist
        // once the layout has been set in onCreate.
        View decorView = getWindow().getDecorView();
        // On API 21 and above the light status bar flag is set and the status bar made
        // transparent; below that only the stable layout flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);

            }
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Needs a theme that provides a support action bar, since getSupportActionBar is used
        // without a null check.
        getSupportActionBar().hide();
    }

    /**
     * Turns a string of epoch seconds into "yyyy-MM-dd  HH:mm:ss" (two spaces) in the device's
     * default time zone. Seconds are multiplied by 1000L, so the product is a long and does not
     * overflow; "90" becomes 90000 ms. Input that is not digits, or exceeds the int range, makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static String timet(String c) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Long aLong = Long.valueOf(c);
        int i = Integer.parseInt(c);
        return simpleDateFormat.format(new Date(i * 1000L));
    }


}
