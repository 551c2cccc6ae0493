/*
 * Turns a list of topic items into RecyclerView rows. Each row is either an ad card or a post
 * card, and a post card's picture grid is picked by how many photos the item has, from one to ten.
 * The adapter sits inside an EmptyWrapper that shows a placeholder when the list is empty, and
 * notifyData refreshes both of them together. Row and image taps go to one OnitemClickListener.
 * Follow, like, reward and tag taps are handled right in the binding code, and an admin's
 * long-press opens a bottom popup whose actions post to the server and, on a 200 reply, change the
 * item's flags and redraw. The item list, the reward price and the type set by setFrom are fields,
 * so every row shares them.
 */
package com.selrevan.selrevan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import cc.shinichi.library.bean.BeanTopicList;
import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.utils.DataManager;
import cc.shinichi.library.utils.MyPayTask;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaren.lib.view.LikeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.UserBean;
import com.selrevan.selrevan.fragment.FragmentTab;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.GlideImageLoader;
import com.selrevan.selrevan.view.ImageBaoLiaoActivity;
import com.selrevan.selrevan.view.ImageJokeActivity;
import com.selrevan.selrevan.view.LoginActivity;
import com.selrevan.selrevan.view.WebViewActivity;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The view type of a row is its photo count, so holders are only reused between items that have
 * the same number of pictures. This is what lets a holder prepare its grid image views once, in
 * its constructor.
 */
public class Tab1Adapter extends RecyclerView.Adapter<Tab1Adapter.ViewHolder> {
    /**
     * Prefix for the admin requests in this class. Each request appends an endpoint name to it,
     * such as setBest or delTopic.
     */
    private static final String BASE_URL = "https://api-dev.photoshare.example/api/";

    private Context context;
    private LayoutInflater inflater;
    /**
     * Given at construction and read in only one place: the circle block of a post row is shown
     * only when this is 0.
     */
    private int fromType;
    /**
     * Wraps this adapter so the view from emptylayout can stand in for the rows when there are no
     * items. The wrapper is what getAdapter hands out.
     */
    EmptyWrapper emptyWrapper;
    /**
     * The current user's code, read once in the constructor. The delete icon compares against this
     * copy, while the follow button reads APP.getUcode again on every bind.
     */
    private String Ucode;
    /**
     * The text view inside the empty placeholder, kept so setLoadIngText can change its message
     * later.
     */
    TextView emtyTextview;
    /**
     * The constructor replaces this with the caller's own List object. After that, clear, setData
     * and removeData change the caller's list as well.
     */
    private List<BeanTopicList.DataBean> list = new ArrayList<>();
    /**
     * The single receiver for row, image and like taps. It is set through setOnItemClicklistener
     * and may be null, in which case those taps are ignored.
     */
    private OnitemClickListener listener;
    /**
     * The reward amount as text. Because it is a field, it outlives any one dialog: it starts at
     * "2", changes when an amount button is tapped or a value is typed, and a later dialog starts
     * from whatever value was left here.
     */
    String price = "2";

    /**
     * Builds the empty wrapper right away, so getAdapter can be called as soon as the object
     * exists.
     */
    public Tab1Adapter(Context context, List<BeanTopicList.DataBean> list, int fromType) {
        this.context = context;
        this.list = list;
        this.fromType = fromType;
        inflater = LayoutInflater.from(context);
        // Read once here. If the login changes later, the delete icon in onBindViewHolder still
        // compares against this old value.
        Ucode = APP.getUcode(context);
        emptyWrapper = new EmptyWrapper(this);
        View emptyView = LayoutInflater.from(context).inflate(R.layout.emptylayout, null);
        // -1 is MATCH_PARENT, so the placeholder fills the whole list area both across and down.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        emtyTextview = emptyView.findViewById(R.id.empty_tv);
        emptyView.setLayoutParams(params);
        emptyWrapper.setEmptyView(emptyView);
    }

    /**
     * The RecyclerView should hold this wrapper rather than the adapter itself. Otherwise the
     * empty placeholder is never shown.
     */
    public EmptyWrapper getAdapter() {
        return emptyWrapper;
    }

    /**
     * Empties the list, which is shared with the caller, and redraws. If the wrapper is the
     * attached adapter, the empty placeholder then appears.
     */
    public void clear() {
        list.clear();
        notifyData();
    }

    /**
     * Notifies both this adapter and its wrapper. The RecyclerView redraws through whichever one
     * it holds, and the wrapper can switch between the placeholder and the rows.
     */
    public void notifyData() {
        notifyDataSetChanged();
        emptyWrapper.notifyDataSetChanged();
    }

    /**
     * Appends the given items, or replaces the current ones when clear is true. Nothing is redrawn
     * here, so callers must call notifyData afterwards. A null list throws NullPointerException at
     * addAll.
     */
    public void setData(List<BeanTopicList.DataBean> list, boolean clear) {
        if (clear) this.list.clear();
        this.list.addAll(list);
    }

    /**
     * Set by setFrom and read only by the tag logic in onBindViewHolder. It stays 0 until setFrom
     * is called.
     */
    private int type;

    /**
     * The value passed here changes which topic tags rows show, as described at the tag code in
     * onBindViewHolder.
     */
    public void setFrom(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without a parent. viewType is passed on so the holder wires up only the grid
        // that matches this photo count.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab, null);
        return new ViewHolder(view, viewType);
    }

    /**
     * Turns a time in seconds since the epoch, given as decimal text, into a date string in the
     * device's time zone. The text must be a whole number within int range. Anything else throws
     * NumberFormatException, and onBindViewHolder calls this outside its try block.
     */
    public static String timet(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
        Long lcc = Long.valueOf(time);
        int i = Integer.parseInt(time);
        // The 1000L makes the multiplication long, so a value such as 1600000000 seconds becomes
        // 1600000000000 ms without wrapping around.
        return sdf.format(new Date(i * 1000L));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes the shared list directly. getItemCount returns that list's size, so the
        // index is in range while the list stays unchanged between notifications.
        final BeanTopicList.DataBean dataBean = list.get(position);

        // A non-null TAId marks an ad row. The ad card is shown and the post card hidden, and none
        // of the post fields below are bound for it.
        if (dataBean.getTAId() != null) {//属于广告条目

            holder.topicLin2.setVisibility(View.VISIBLE);
            holder.topic_lin1.setVisibility(View.GONE);

            // The ad image, title and description come straight from the item. The ad card has no
            // login check and no like, follow or reward controls.
            GlideImageLoader.displayImage(context, holder.topAdImg, dataBean.getImg());

            holder.topAdTitle.setText(dataBean.getTitle());
            holder.topAdDescribe.setText(dataBean.getDescribe());

            // Tapping the ad card opens WebViewActivity with the item's link.
            holder.topicLin2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    WebViewActivity.toThisActivity(context, dataBean.getUrlLink(), 2);

                }
            });


        } else {
            // A post row. The two cards share one layout, so each bind sets both visibilities,
            // because a recycled holder may last have shown an ad.
            holder.topic_lin1.setVisibility(View.VISIBLE);
            holder.topicLin2.setVisibility(View.GONE);

            // Each bind adds the holder's grid view to content again. Adding a view that already
            // has a parent throws IllegalStateException, so the old one is detached first. This
            // also clears the grid of the item that used the holder before.
            holder.content.removeAllViews();
            // For a count of N, the Nth grid layout is added and photos 0 to N-1 are loaded into
            // img1 to imgN. For example, 3 photos load indices 0, 1 and 2 into view3. A count of 0
            // or above 10 matches no case and leaves content empty. Any exception here is only
            // printed, so the rest of the row still binds.
            try {
                // This is the same photo count the holder was created with, so the img fields used
                // below are the ones its constructor took from the matching grid.
                switch (getItemViewType(position)) {
                    case 1:
                        ImageView img1 = holder.img1;

                        holder.content.addView(holder.view1);
                        GlideImageLoader.displayImage(context, img1, dataBean.getPhotolist().get(0).getImgName());
                        break;
                    case 2:
                        ImageView img2 = holder.img1;
                        ImageView img2_1 = holder.img2;

                        GlideImageLoader.displayImage(context, img2, dataBean.getPhotolist().get(0).getImgName());
                        GlideImageLoader.displayImage(context, img2_1, dataBean.getPhotolist().get(1).getImgName());
                        holder.content.addView(holder.view2);
                        break;
                    case 3:
                        ImageView img3 = holder.img1;
                        ImageView img3_1 = holder.img2;
                        ImageView img3_2 = holder.img3;

                        GlideImageLoader.displayImage(context, img3, dataBean.getPhotolist().get(0).getImgName());
                        GlideImageLoader.displayImage(context, img3_1, dataBean.getPhotolist().get(1).getImgName());
                        GlideImageLoader.displayImage(context, img3_2, dataBean.getPhotolist().get(2).getImgName());
                        holder.content.addView(holder.view3);
                        break;
                    case 4:
                        ImageView img4 = holder.img1;
                        ImageView img4_1 = holder.img2;
                        ImageView img4_2 = holder.img3;
                        ImageView img4_3 = holder.img4;

                        GlideImageLoader.displayImage(context, img4, dataBean.getPhotolist().get(0).getImgName());
                        GlideImageLoader.displayImage(context, img4_1, dataBean.getPhotolist().get(1).getImgName());
                        GlideImageLoader.displayImage(context, img4_2, dataBean.getPhotolist().get(2).getImgName());
                        GlideImageLoader.displayImage(context, img4_3, dataBean.getPhotolist().get(3).getImgName());
                        holder.content.addView(holder.view4);
                        break;
                    case 5:
                        ImageView img5_1 = holder.img1;
                        ImageView img5_2 = holder.img2;
                        ImageView img5_3 = holder.img3;
                        ImageView img5_4 = holder.img4;
                        ImageView img5_5 = holder.img5;

                        GlideImageLoader.displayImage(context, img5_1, dataBean.getPhotolist().get(0).getImgName());
                        GlideImageLoader.displayImage(context, img5_2, dataBean.getPhotolist().get(1).getImgName());
                        GlideImageLoader.displayImage(context, img5_3, dataBean.getPhotolist().get(2).getImgName());
                        GlideImageLoader.displayImage(context, img5_4, dataBean.getPhotolist().get(3).getImgName());
                        GlideImageLoader.displayImage(context, img5_5, dataBean.getPhotolist().get(4).getImgName());
                        holder.content.addView(holder.view5);
                        break;
                    case 6:
                        ImageView img6_1 = holder.img1;
                        ImageView img6_2 = holder.img2;
                        ImageView img6_3 = holder.img3;
                        ImageView img6_4 = holder.img4;
                        ImageView img6_5 = holder.img5;
                        ImageView img6_6 = holder.img6;

                        GlideImageLoader.displayImage(context, img6_1, dataBean.getPhotolist().get(0).getImgName());
                        GlideImageLoader.displayImage(context, img6_2, dataBean.getPhotolist().get(1).getImgName());
                        GlideImageLoader.displayImage(context, img6_3, dataBean.getPhotolist().get(2).getImgName());
                        GlideImageLoader.displayImage(context, img6_4, dataBean.getPhotolist().get(3).getImgName());
                        GlideImageLoader.displayImage(context, img6_5, dataBean.getPhotolist().get(4).getImgName());
                        GlideImageLoader.displayImage(context, img6_6, dataBean.getPhotolist().get(5).getImgName());
                        holder.content.addView(holder.view6);
                        break;
                    case 7:
                        ImageView img7_1 = holder.img1;
                        ImageView img7_2 = holder.img2;
                        ImageView img7_3 = holder.img3;
                        ImageView img7_4 = holder.img4;
                        ImageView img7_5 = holder.img5;
                        ImageView img7_6 = holder.img6;
                        ImageView img7_7 = holder.img7;

                        GlideImageLoader.displayImage(context, img7_1, dataBean.getPhotolist().get(0).getImgName());
                        GlideImageLoader.displayImage(context, img7_2, dataBean.getPhotolist().get(1).getImgName());
                        GlideImageLoader.displayImage(context, img7_3, dataBean.getPhotolist().get(2).getImgName());
                        GlideImageLoader.displayImage(context, img7_4, dataBean.getPhotolist().get(3).getImgName());
                        GlideImageLoader.displayImage(context, img7_5, dataBean.getPhotolist().get(4).getImgName());
                        GlideImageLoader.displayImage(context, img7_6, dataBean.getPhotolist().get(5).getImgName());
                        GlideImageLoader.displayImage(context, img7_7, dataBean.getPhotolist().get(6).getImgName());
                        holder.content.addView(holder.view7);
                        break;
                    case 8:
                        ImageView img8_1 = holder.img1;
                        ImageView img8_2 = holder.img2;
                        ImageView img8_3 = holder.img3;
                        ImageView img8_4 = holder.img4;
                        ImageView img8_5 = holder.img5;
                        ImageView img8_6 = holder.img6;
                        ImageView img8_7 = holder.img7;
                        ImageView img8_8 = holder.img8;

                        GlideImageLoader.displayImage(context, img8_1, dataBean.getPhotolist().get(0).getImgName());
                        GlideImageLoader.displayImage(context, img8_2, dataBean.getPhotolist().get(1).getImgName());
                        GlideImageLoader.displayImage(context, img8_3, dataBean.getPhotolist().get(2).getImgName());
                        GlideImageLoader.displayImage(context, img8_4, dataBean.getPhotolist().get(3).getImgName());
                        GlideImageLoader.displayImage(context, img8_5, dataBean.getPhotolist().get(4).getImgName());
                        GlideImageLoader.displayImage(context, img8_6, dataBean.getPhotolist().get(5).getImgName());
                        GlideImageLoader.displayImage(context, img8_7, dataBean.getPhotolist().get(6).getImgName());
                        GlideImageLoader.displayImage(context, img8_8, dataBean.getPhotolist().get(7).getImgName());
                        holder.content.addView(holder.view8);
                        break;
                    case 9:
                        ImageView img9_1 = holder.img1;
                        ImageView img9_2 = holder.img2;
                        ImageView img9_3 = holder.img3;
                        ImageView img9_4 = holder.img4;
                        ImageView img9_5 = holder.img5;
                        ImageView img9_6 = holder.img6;
                        ImageView img9_7 = holder.img7;
                        ImageView img9_8 = holder.img8;
                        ImageView img9_9 = holder.img9;

                        GlideImageLoader.displayImage(context, img9_1, dataBean.getPhotolist().get(0).getImgName());
                        GlideImageLoader.displayImage(context, img9_2, dataBean.getPhotolist().get(1).getImgName());
                        GlideImageLoader.displayImage(context, img9_3, dataBean.getPhotolist().get(2).getImgName());
                        GlideImageLoader.displayImage(context, img9_4, dataBean.getPhotolist().get(3).getImgName());
                        GlideImageLoader.displayImage(context, img9_5, dataBean.getPhotolist().get(4).getImgName());
                        GlideImageLoader.displayImage(context, img9_6, dataBean.getPhotolist().get(5).getImgName());
                        GlideImageLoader.displayImage(context, img9_7, dataBean.getPhotolist().get(6).getImgName());
                        GlideImageLoader.displayImage(context, img9_8, dataBean.getPhotolist().get(7).getImgName());
                        GlideImageLoader.displayImage(context, img9_9, dataBean.getPhotolist().get(8).getImgName());
                        holder.content.addView(holder.view9);
                        break;
                    case 10:
                        ImageView img10_1 = holder.img1;
                        ImageView img10_2 = holder.img2;
                        ImageView img10_3 = holder.img3;
                        ImageView img10_4 = holder.img4;
                        ImageView img10_5 = holder.img5;
                        ImageView img10_6 = holder.img6;
                        ImageView img10_7 = holder.img7;
                        ImageView img10_8 = holder.img8;
                        ImageView img10_9 = holder.img9;
                        ImageView img10_10 = holder.img10;

                        GlideImageLoader.displayImage(context, img10_1, dataBean.getPhotolist().get(0).getImgName());
                        GlideImageLoader.displayImage(context, img10_2, dataBean.getPhotolist().get(1).getImgName());
                        GlideImageLoader.displayImage(context, img10_3, dataBean.getPhotolist().get(2).getImgName());
                        GlideImageLoader.displayImage(context, img10_4, dataBean.getPhotolist().get(3).getImgName());
                        GlideImageLoader.displayImage(context, img10_5, dataBean.getPhotolist().get(4).getImgName());
                        GlideImageLoader.displayImage(context, img10_6, dataBean.getPhotolist().get(5).getImgName());
                        GlideImageLoader.displayImage(context, img10_7, dataBean.getPhotolist().get(6).getImgName());
                        GlideImageLoader.displayImage(context, img10_8, dataBean.getPhotolist().get(7).getImgName());
                        GlideImageLoader.displayImage(context, img10_9, dataBean.getPhotolist().get(8).getImgName());
                        GlideImageLoader.displayImage(context, img10_10, dataBean.getPhotolist().get(9).getImgName());
                        holder.content.addView(holder.view10);
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // For example, a reward count of 3 shows "3人打赏". A count of 0 or less shows only the
            // bare reward label.
            String rewardText = "";
            if (dataBean.getRewardCount() > 0) {
                rewardText = dataBean.getRewardCount() + "人打赏";
            } else {
                rewardText = "打赏";
            }
            holder.top_reward_count.setText(rewardText);
            // "1".equals keeps a null flag safe: null hides the badge just like any other value.
            if ("1".equals(dataBean.getIsRuWei())) {
                holder.theme_camp_ruwei.setVisibility(View.VISIBLE);
            } else {
                holder.theme_camp_ruwei.setVisibility(View.GONE);
            }


            // Prefixing "" turns the int into text. TextView.setText(int) would treat the number
            // as a string resource id instead.
            holder.dzcount.setText("" + dataBean.getGoodCount());
            holder.plcount.setText(dataBean.getCommentCount());
            Glide.with(context).load(dataBean.getUserHead()).into(holder.touxiang);
            holder.uname.setText(dataBean.getNickName());
            // The creation date is in seconds; timet multiplies it to milliseconds before
            // formatting.
            String times = timet(dataBean.getCreateDate());
            holder.date.setText(times);
            // Each tag is hidden first and shown only when showinfo equals that tag's text. With
            // type 1 the headline and joke tags stay hidden, with type 2 the baoliao tag does, and
            // any other type shows the tag that matches.
            holder.tagImageHeadLine.setVisibility(View.GONE);
            holder.tagImageJoke.setVisibility(View.GONE);
            holder.tagImageBaoLiao.setVisibility(View.GONE);
            if (dataBean.getShowinfo() != null) {
                if (dataBean.getShowinfo().equals("图头条")) {
                    if (type == 1) {
                        holder.tagImageHeadLine.setVisibility(View.GONE);
                    } else {
                        holder.tagImageHeadLine.setVisibility(View.VISIBLE);
                    }

                }
            }
            if (dataBean.getShowinfo() != null) {
                if (dataBean.getShowinfo().equals("图笑话")) {
                    if (type == 1) {
                        holder.tagImageJoke.setVisibility(View.GONE);
                    } else {
                        holder.tagImageJoke.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (dataBean.getShowinfo() != null) {
                if (dataBean.getShowinfo().equals("图爆料")) {
                    if (type == 2) {
                        holder.tagImageBaoLiao.setVisibility(View.GONE);
                    } else {
                        holder.tagImageBaoLiao.setVisibility(View.VISIBLE);
                    }

                }
            }

            // TextUtils.isEmpty counts both null and "" as empty, so the title line is hidden in
            // either case.
            if (TextUtils.isEmpty(dataBean.getTitle())) {
                holder.mark.setVisibility(View.GONE);
            } else {
                holder.mark.setVisibility(View.VISIBLE);
                holder.mark.setText(dataBean.getTitle());
            }

            // The follow button shows only on other people's posts. getUCode must not be null, or
            // this equals call throws. The icon reflects isAttention, where "1" gives the followed
            // icon.
            if (!dataBean.getUCode().equals(APP.getUcode(context))) {
                if ("1".equals(dataBean.getIsAttention())) {
                    holder.guanzhu.setImageResource(R.mipmap.mokuai2);
                } else {
                    holder.guanzhu.setImageResource(R.mipmap.group9);
                }
                // With no login this opens LoginActivity instead. Otherwise it calls
                // FragmentTab.guanzhu for the post's author. On success, the returned attention
                // value is written to every loaded item by that author, so all their rows switch
                // icons at the same redraw.
                holder.guanzhu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (APP.mApp.getLoginIfo() == null) {
                            context.startActivity(new Intent(context, LoginActivity.class));
                        } else {
                            FragmentTab.guanzhu(context, dataBean.getUCode(), new FragmentTab.OnSuccess() {
                                @Override
                                public void onsuccess(String attention) {
                                    for (BeanTopicList.DataBean bean : list) {
                                        if (dataBean.getUCode().equals(bean.getUCode())) {
                                            bean.setIsAttention(attention);
                                        }
                                    }
                                    notifyData();
                                }
                            });

                        }
                    }
                });
                holder.guanzhu.setVisibility(View.VISIBLE);
            } else {
                holder.guanzhu.setVisibility(View.GONE);
            }

            // A View keeps one OnClickListener. This replaces the holder listener set in the
            // ViewHolder constructor, so a joke tag tap opens its screen (or the login screen) and
            // never reaches onItemclick. The headline tag has no such override, so its taps still
            // go to the holder.
            holder.tagImageJoke.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (APP.mApp.getLoginIfo() == null) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        context.startActivity(new Intent(context, ImageJokeActivity.class));
                    }

                }
            });
            // Replaces the holder listener in the same way. A logged-in tap opens
            // ImageBaoLiaoActivity and anything else opens the login screen.
            holder.tagImageBaoLiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (APP.mApp.getLoginIfo() == null) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        context.startActivity(new Intent(context, ImageBaoLiaoActivity.class));
                    }
                }
            });
            // A new dialog is inflated on each tap, with the item's author name and avatar. The
            // amount field accepts digits and a decimal point.
            holder.topReward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //底部弹出 自定义dialog
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.BottomDialogStyle_pay);
                    View fview = LayoutInflater.from(context).inflate(R.layout.reward_dialog_lay, null);
                    builder.setView(fview);
                    builder.setCancelable(true);
                    RadioButton wx = fview.findViewById(R.id.dialog_pay_rbwx);
                    RadioButton zfb = fview.findViewById(R.id.dialog_pay_rbzfb);

                    ImageView picView = (ImageView) fview.findViewById(R.id.dialog_pic);
                    TextView payTitle = (TextView) fview.findViewById(R.id.dialog_pay_tv);
                    EditText input_money = fview.findViewById(R.id.input_money);
                    input_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    payTitle.setText("您正在给" + dataBean.getNickName() + "的图片进行打赏");
                    Glide.with(context).load(dataBean.getUserHead()).into(picView);
                    // The dialog is created before the listeners below are set. The close and
                    // confirm handlers need this final reference to dismiss it.
                    final AlertDialog alertDialog = builder.create();

                    final RadioButton radio1 = (RadioButton) fview.findViewById(R.id.radio1);
                    final RadioButton radio2 = (RadioButton) fview.findViewById(R.id.radio2);
                    final RadioButton radio3 = (RadioButton) fview.findViewById(R.id.radio3);
                    final RadioButton radio4 = (RadioButton) fview.findViewById(R.id.radio4);
                    final RadioButton radio5 = (RadioButton) fview.findViewById(R.id.radio5);
                    final RadioButton radio6 = (RadioButton) fview.findViewById(R.id.radio6);
                    // The six amount buttons are kept exclusive by hand: each branch checks its
                    // own button and unchecks the other five. It also writes its fixed amount into
                    // both price and the input box. For example, tapping radio3 sets "10". Tapping
                    // the input box unchecks all six but leaves price and the typed text
                    // unchanged.
                    View.OnClickListener listener = (new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.radio1:
                                    radio1.setChecked(true);
                                    radio2.setChecked(false);
                                    radio3.setChecked(false);
                                    radio4.setChecked(false);
                                    radio5.setChecked(false);
                                    radio6.setChecked(false);
                                    price = "2";
                                    input_money.setText(""+price);
                                    break;
                                case R.id.radio2:
                                    radio1.setChecked(false);
                                    radio2.setChecked(true);
                                    radio3.setChecked(false);
                                    radio4.setChecked(false);
                                    radio5.setChecked(false);
                                    radio6.setChecked(false);
                                    price = "5";
                                    input_money.setText(""+price);
                                    break;
                                case R.id.radio3:
                                    radio1.setChecked(false);
                                    radio2.setChecked(false);
                                    radio3.setChecked(true);
                                    radio4.setChecked(false);
                                    radio5.setChecked(false);
                                    radio6.setChecked(false);
                                    price = "10";
                                    input_money.setText(""+price);
                                    break;
                                case R.id.radio4:
                                    radio1.setChecked(false);
                                    radio2.setChecked(false);
                                    radio3.setChecked(false);
                                    radio4.setChecked(true);
                                    radio5.setChecked(false);
                                    radio6.setChecked(false);
                                    price = "20";
                                    input_money.setText(""+price);
                                    break;
                                case R.id.radio5:
                                    radio1.setChecked(false);
                                    radio2.setChecked(false);
                                    radio3.setChecked(false);
                                    radio4.setChecked(false);
                                    radio5.setChecked(true);
                                    radio6.setChecked(false);
                                    price = "50";
                                    input_money.setText(""+price);
                                    break;
                                case R.id.radio6:
                                    radio1.setChecked(false);
                                    radio2.setChecked(false);
                                    radio3.setChecked(false);
                                    radio4.setChecked(false);
                                    radio5.setChecked(false);
                                    radio6.setChecked(true);
                                    price = "100";
                                    input_money.setText(""+price);
                                    break;
                                case R.id.input_money:
                                    radio1.setChecked(false);
                                    radio2.setChecked(false);
                                    radio3.setChecked(false);
                                    radio4.setChecked(false);
                                    radio5.setChecked(false);
                                    radio6.setChecked(false);
                                    break;
                            }
                        }
                    });
                    radio1.setOnClickListener(listener);
                    radio2.setOnClickListener(listener);
                    radio3.setOnClickListener(listener);
                    radio4.setOnClickListener(listener);
                    radio5.setOnClickListener(listener);
                    radio6.setOnClickListener(listener);

                    // Because the input box shares the amount listener, tapping it to type a
                    // custom value clears the button selection.
                    input_money.setOnClickListener(listener);


                    fview.findViewById(R.id.dialog_pay_del).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                    // A non-empty input box wins over the stored price. For example, pick radio2
                    // ("5") and then type "8", and price becomes "8". With an empty box, price
                    // keeps whatever it last held. If neither payment method is checked, no
                    // request is sent, but the dialog still closes.
                    fview.findViewById(R.id.dialog_pay_put).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(input_money.getText().toString())) {
                               price = input_money.getText().toString();
                            }

                            // WeChat path. payRequest is sent with the topic code and price, and
                            // its result is handed to weChatPay. The status listener is registered
                            // before weChatPay starts, so it is already in place when the status
                            // change comes in. On that change the reward count goes up by one, for
                            // example 4 to 5, and the rows are redrawn.
                            if (wx.isChecked()) {
                                //微信支付
                                MyPayTask.payRequest(context, "10", "20", dataBean.getTCode(), price, new MyPayTask.OnPaySuccess() {
                                    @Override
                                    public void onPaySuccess(String info) {
                                        DataManager.instance(context).setStatusChangeListener(new DataManager.StatusChangeListener() {
                                            @Override
                                            public void statuschange(String s) {
                                                LogUtils.i("微信支付成功回调");
                                                dataBean.setRewardCount(dataBean.getRewardCount() + 1);
                                                notifyData();
                                            }
                                        });
                                        MyPayTask.weChatPay(info, context);
                                    }
                                });
                            } else if (zfb.isChecked()) {
                                //支付宝支付
                                MyPayTask.payRequest(context, "10", "10", dataBean.getTCode(), price, new MyPayTask.OnPaySuccess() {
                                    @Override
                                    public void onPaySuccess(String s) {
                                        // Alipay path. The order info from payRequest goes to
                                        // aliPay. context must be an Activity here, or the cast
                                        // throws ClassCastException. On success the local reward
                                        // count goes up by one and the rows are redrawn.
                                        new MyPayTask((Activity) context).aliPay(s, new MyPayTask.OnAlPaySuccess() {
                                            @Override
                                            public void onSuccess() {
                                                dataBean.setRewardCount(dataBean.getRewardCount() + 1);
                                                notifyData();
                                            }
                                        });
                                    }
                                });
                            }

                            // The dialog closes as soon as the request is started and does not
                            // wait for the payment. The callbacks update the item through the
                            // dataBean they hold.
                            alertDialog.dismiss();

                        }
                    });
                    // The two payment choices are made exclusive by hand as well. Tapping one
                    // unchecks the other and swaps their backgrounds, so the confirm handler sees
                    // at most one checked.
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
                    alertDialog.show();
                }
            });

            // The listener gets the holder's layout position and the item at the position this row
            // was bound with. If a user code is present and isGood is "0", the like plays, the
            // count shows one higher, for example 7 to 8, and the button is disabled. The item's
            // own isGood and count are not changed here, so the next bind redraws from the stored
            // values.
            holder.dz1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemclick(view, holder.getLayoutPosition(), list.get(position));
                    }
                    if (!TextUtils.isEmpty(APP.getUcode(context))) {
                        if (dataBean.getIsGood().equals("0")) {
                            holder.dz.setChecked(true);//列表点赞
                            int goodCount = dataBean.getGoodCount() + 1;
                            holder.dzcount.setText(goodCount + "");
                            holder.dz1.setEnabled(false);

                        }
                    }
                }
            });
            // getIsVip must not be null, because equals is called on it directly. vipType C, B and
            // A each pick their own badge icon.
            if (dataBean.getIsVip().equals("1")) {
                if ("C".equals(dataBean.getVipType())) {
                    //普通会员
                    holder.huiyuan.setImageResource(R.mipmap.putonghuiyuan);
                } else if ("B".equals(dataBean.getVipType())) {
                    //高级会员
                    holder.huiyuan.setImageResource(R.mipmap.gaojihuiyuan);
                } else if ("A".equals(dataBean.getVipType())) {
                    //钻石会员
                    holder.huiyuan.setImageResource(R.mipmap.zuanshihuiyuan);
                }
                holder.huiyuan.setVisibility(View.VISIBLE);
            } else {
                holder.huiyuan.setVisibility(View.GONE);
            }
            // The master icon follows isCele; a null value hides it.
            if ("1".equals(dataBean.getIsCele())) {
                holder.master.setVisibility(View.VISIBLE);
            } else {
                holder.master.setVisibility(View.GONE);
            }

            // A null source shows empty text, so a recycled row never shows the previous item's
            // source.
            if (dataBean.getCreateFrom() != null) {
                holder.from.setText("来自" + dataBean.getCreateFrom());
            } else {
                holder.from.setText("");
            }
            // The like state is set again on every bind because holders are reused. A liked item
            // shows the checked like and a disabled button. Any other value re-enables the button
            // and unchecks it.
            if ("1".equals(dataBean.getIsGood())) {
                holder.dz.setChecked(true);
                holder.dz.setCheckedWithoutAnimator(true);
                holder.dz1.setEnabled(false);
            } else {
                holder.dz1.setEnabled(true);
                holder.dz.setChecked(false);
            }
            // Best takes priority over recommend. An item with both set to "1" shows only the best
            // icon. getIsBest, and getIsRecommend when best is not "1", must not be null.
            if (dataBean.getIsBest().equals("1")) {
                holder.label.setVisibility(View.VISIBLE);
                holder.label.setImageResource(R.mipmap.theme_best);
            } else if (dataBean.getIsRecommend().equals("1")) {
                holder.label.setVisibility(View.VISIBLE);
                holder.label.setImageResource(R.mipmap.theme_recommend);
            } else {
                holder.label.setVisibility(View.GONE);
            }
            // Compares against the user code captured in the constructor. A matching author shows
            // the delete icon, whose taps go to the holder's onClick.
            if (dataBean.getUCode().equals(Ucode)) {
                holder.del.setVisibility(View.VISIBLE);
            } else {
                holder.del.setVisibility(View.GONE);
            }
            // The event block appears only when campID is neither null nor empty.
            if (dataBean.getCampID() != null && !dataBean.getCampID().equals("")) {
                Log.e("这是赛事id+赛事name", dataBean.getCampID() + dataBean.getCampName());
                holder.camp.setVisibility(View.VISIBLE);
                holder.camp_name.setText(dataBean.getCampName());
            } else {
                holder.camp.setVisibility(View.GONE);
            }
            // The circle block needs a non-empty CCode and fromType 0. Any other fromType always
            // hides it.
            if (dataBean.getCCode() != null && !dataBean.getCCode().equals("") && fromType == 0) {
                holder.circle.setVisibility(View.VISIBLE);
                holder.cname.setText(dataBean.getCName());
                Glide.with(context).load(dataBean.getCICoin()).into(holder.cicon);
            } else {
                holder.circle.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The view type is the item's photo count. For example, 4 photos gives type 4 and a holder
     * built around view4. A null list, null item or null photo list gives 0, which creates a
     * holder with no grid image views.
     */
    @Override
    public int getItemViewType(int position) {
        if (list == null || list.get(position) == null || list.get(position).getPhotolist() == null)
            return 0;
        return list.get(position).getPhotolist().size();
    }

    /**
     * Reports 0 for a null list. The list is normally the caller's object, set in the constructor.
     */
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * index must be within the list, or remove throws. notifyItemRemoved lets this adapter animate
     * the removal, and notifyData then also updates the wrapper.
     */
    public void removeData(int index) {
        list.remove(index);
        notifyItemRemoved(index);
        notifyData();
    }

    /**
     * Finds every shared view of a row once and routes most taps to onClick and long-presses to
     * onLongClick. All ten grid layouts are inflated, but only the one matching viewType has its
     * image views stored and wired.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private ImageView touxiang, label, del, guanzhu, huiyuan, master, tagImageJoke, tagImageBaoLiao, tagImageHeadLine;
        private TextView uname, date, from, mark, dzcount, plcount, cname, camp_name;
        private LinearLayout camp, circle, topReward, dz1;
        private LikeView dz;
        private FrameLayout content;
        private View view1, view2, view3, view4, view5, view6, view7, view8, view9, view10;
        private ImageView img1, img2, img3, img4, img5, img6, img7, img8, img9, img10, topAdImg, cicon, theme_camp_ruwei;
        private TextView topAdTitle, topAdDescribe, top_reward_count;
        private LinearLayout topicLin2, topic_lin1;


        public ViewHolder(View view, int viewType) {
            super(view);

            top_reward_count = (TextView) view.findViewById(R.id.top_reward_count);
            topAdImg = (ImageView) view.findViewById(R.id.topic_ad_img);
            topAdTitle = (TextView) view.findViewById(R.id.topic_ad_title);
            topAdDescribe = (TextView) view.findViewById(R.id.topic_ad_describe);
            topicLin2 = (LinearLayout) view.findViewById(R.id.topic_lin2);
            topic_lin1 = (LinearLayout) view.findViewById(R.id.topic_lin1);
            theme_camp_ruwei = (ImageView) view.findViewById(R.id.theme_camp_ruwei);
            content = (FrameLayout) view.findViewById(R.id.content);
            tagImageJoke = (ImageView) view.findViewById(R.id.tag_joke);
            tagImageBaoLiao = (ImageView) view.findViewById(R.id.tag_baoliao);
            tagImageHeadLine = (ImageView) view.findViewById(R.id.tag_head_line);
            label = view.findViewById(R.id.theme_lable);
            del = view.findViewById(R.id.theme_del);
            camp = view.findViewById(R.id.theme_camp);
            circle = view.findViewById(R.id.theme_circle);
            camp_name = view.findViewById(R.id.theme_camp_name);
            cicon = view.findViewById(R.id.theme_cicon);
            cname = view.findViewById(R.id.theme_cname);
            dzcount = view.findViewById(R.id.topicldzcount);
            plcount = view.findViewById(R.id.topiclplcount);
            huiyuan = view.findViewById(R.id.tapiclhuiyuan);
            master = view.findViewById(R.id.theme_master_img);
            touxiang = view.findViewById(R.id.tapicl_tx);
            dz = view.findViewById(R.id.topicdz);
            uname = view.findViewById(R.id.tapiclname);
            date = view.findViewById(R.id.tapicldate);
            guanzhu = view.findViewById(R.id.tapiclgz);
            mark = view.findViewById(R.id.tapiclmark);
            from = view.findViewById(R.id.tapiclfrom);
            topReward = (LinearLayout) view.findViewById(R.id.top_reward);
            // The share button is looked up inside the footer view, so that footer must be in
            // item_tab.
            LinearLayout share = view.findViewById(R.id.xqfoot).findViewById(R.id.homefoot_share);
            dz1 = view.findViewById(R.id.topicdz1);
            share.setOnClickListener(this);
            // A tap anywhere on the row also goes to onClick. The listener tells what was tapped
            // by view.getId().
            view.setOnClickListener(this);
            touxiang.setOnClickListener(this);
            camp.setOnClickListener(this);
            del.setOnClickListener(this);
            circle.setOnClickListener(this);
            uname.setOnClickListener(this);


            // These tag listeners are the defaults. onBindViewHolder replaces the ones on the joke
            // and baoliao tags for post rows.
            tagImageJoke.setOnClickListener(this);
            tagImageBaoLiao.setOnClickListener(this);
            tagImageHeadLine.setOnClickListener(this);

            view1 = inflater.inflate(R.layout.item_img_tab1, null);
            view2 = inflater.inflate(R.layout.item_img_tab2, null);
            view3 = inflater.inflate(R.layout.item_img_tab3, null);
            view4 = inflater.inflate(R.layout.item_img_tab4, null);
            view5 = inflater.inflate(R.layout.item_img_tab5, null);
            view6 = inflater.inflate(R.layout.item_img_tab6, null);
            view7 = inflater.inflate(R.layout.item_img_tab7, null);
            view8 = inflater.inflate(R.layout.item_img_tab8, null);
            view9 = inflater.inflate(R.layout.item_img_tab9, null);
            view10 = inflater.inflate(R.layout.item_img_tab10, null);

            // A long-press on the row or on any grid image goes to onLongClick, which handles the
            // admin popup.
            view.setOnLongClickListener(this);
            // For a viewType of N, img1 to imgN are taken from the Nth grid using ids
            // item_tabN_img1 to item_tabN_imgN, and each gets both listeners. A viewType of 0 or
            // above 10 leaves every img field null.
            switch (viewType) {
                case 1:
                    img1 = (ImageView) view1.findViewById(R.id.item_tab1_img);
                    img1.setOnClickListener(this);
                    img1.setOnLongClickListener(this);
                    break;
                case 2:
                    img1 = (ImageView) view2.findViewById(R.id.item_tab2_img1);
                    img2 = (ImageView) view2.findViewById(R.id.item_tab2_img2);
                    img1.setOnClickListener(this);
                    img2.setOnClickListener(this);
                    img1.setOnLongClickListener(this);
                    img2.setOnLongClickListener(this);
                    break;
                case 3:
                    img1 = (ImageView) view3.findViewById(R.id.item_tab3_img1);
                    img2 = (ImageView) view3.findViewById(R.id.item_tab3_img2);
                    img3 = (ImageView) view3.findViewById(R.id.item_tab3_img3);
                    img1.setOnClickListener(this);
                    img2.setOnClickListener(this);
                    img3.setOnClickListener(this);
                    img1.setOnLongClickListener(this);
                    img2.setOnLongClickListener(this);
                    img3.setOnLongClickListener(this);
                    break;
                case 4:
                    img1 = (ImageView) view4.findViewById(R.id.item_tab4_img1);
                    img2 = (ImageView) view4.findViewById(R.id.item_tab4_img2);
                    img3 = (ImageView) view4.findViewById(R.id.item_tab4_img3);
                    img4 = (ImageView) view4.findViewById(R.id.item_tab4_img4);
                    img1.setOnClickListener(this);
                    img2.setOnClickListener(this);
                    img3.setOnClickListener(this);
                    img4.setOnClickListener(this);
                    img1.setOnLongClickListener(this);
                    img2.setOnLongClickListener(this);
                    img3.setOnLongClickListener(this);
                    img4.setOnLongClickListener(this);
                    break;
                case 5:
                    img1 = (ImageView) view5.findViewById(R.id.item_tab5_img1);
                    img2 = (ImageView) view5.findViewById(R.id.item_tab5_img2);
                    img3 = (ImageView) view5.findViewById(R.id.item_tab5_img3);
                    img4 = (ImageView) view5.findViewById(R.id.item_tab5_img4);
                    img5 = (ImageView) view5.findViewById(R.id.item_tab5_img5);
                    img1.setOnClickListener(this);
                    img2.setOnClickListener(this);
                    img3.setOnClickListener(this);
                    img4.setOnClickListener(this);
                    img5.setOnClickListener(this);
                    img1.setOnLongClickListener(this);
                    img2.setOnLongClickListener(this);
                    img3.setOnLongClickListener(this);
                    img4.setOnLongClickListener(this);
                    img5.setOnLongClickListener(this);
                    break;
                case 6:
                    img1 = (ImageView) view6.findViewById(R.id.item_tab6_img1);
                    img2 = (ImageView) view6.findViewById(R.id.item_tab6_img2);
                    img3 = (ImageView) view6.findViewById(R.id.item_tab6_img3);
                    img4 = (ImageView) view6.findViewById(R.id.item_tab6_img4);
                    img5 = (ImageView) view6.findViewById(R.id.item_tab6_img5);
                    img6 = (ImageView) view6.findViewById(R.id.item_tab6_img6);
                    img1.setOnClickListener(this);
                    img2.setOnClickListener(this);
                    img3.setOnClickListener(this);
                    img4.setOnClickListener(this);
                    img5.setOnClickListener(this);
                    img6.setOnClickListener(this);
                    img1.setOnLongClickListener(this);
                    img2.setOnLongClickListener(this);
                    img3.setOnLongClickListener(this);
                    img4.setOnLongClickListener(this);
                    img5.setOnLongClickListener(this);
                    img6.setOnLongClickListener(this);
                    break;
                case 7:
                    img1 = (ImageView) view7.findViewById(R.id.item_tab7_img1);
                    img2 = (ImageView) view7.findViewById(R.id.item_tab7_img2);
                    img3 = (ImageView) view7.findViewById(R.id.item_tab7_img3);
                    img4 = (ImageView) view7.findViewById(R.id.item_tab7_img4);
                    img5 = (ImageView) view7.findViewById(R.id.item_tab7_img5);
                    img6 = (ImageView) view7.findViewById(R.id.item_tab7_img6);
                    img7 = (ImageView) view7.findViewById(R.id.item_tab7_img7);
                    img1.setOnClickListener(this);
                    img2.setOnClickListener(this);
                    img3.setOnClickListener(this);
                    img4.setOnClickListener(this);
                    img5.setOnClickListener(this);
                    img6.setOnClickListener(this);
                    img7.setOnClickListener(this);
                    img1.setOnLongClickListener(this);
                    img2.setOnLongClickListener(this);
                    img3.setOnLongClickListener(this);
                    img4.setOnLongClickListener(this);
                    img5.setOnLongClickListener(this);
                    img6.setOnLongClickListener(this);
                    img7.setOnLongClickListener(this);
                    break;
                case 8:
                    img1 = (ImageView) view8.findViewById(R.id.item_tab8_img1);
                    img2 = (ImageView) view8.findViewById(R.id.item_tab8_img2);
                    img3 = (ImageView) view8.findViewById(R.id.item_tab8_img3);
                    img4 = (ImageView) view8.findViewById(R.id.item_tab8_img4);
                    img5 = (ImageView) view8.findViewById(R.id.item_tab8_img5);
                    img6 = (ImageView) view8.findViewById(R.id.item_tab8_img6);
                    img7 = (ImageView) view8.findViewById(R.id.item_tab8_img7);
                    img8 = (ImageView) view8.findViewById(R.id.item_tab8_img8);
                    img1.setOnClickListener(this);
                    img2.setOnClickListener(this);
                    img3.setOnClickListener(this);
                    img4.setOnClickListener(this);
                    img5.setOnClickListener(this);
                    img6.setOnClickListener(this);
                    img7.setOnClickListener(this);
                    img8.setOnClickListener(this);
                    img1.setOnLongClickListener(this);
                    img2.setOnLongClickListener(this);
                    img3.setOnLongClickListener(this);
                    img4.setOnLongClickListener(this);
                    img5.setOnLongClickListener(this);
                    img6.setOnLongClickListener(this);
                    img7.setOnLongClickListener(this);
                    img8.setOnLongClickListener(this);
                    break;
                case 9:
                    img1 = (ImageView) view9.findViewById(R.id.item_tab9_img1);
                    img2 = (ImageView) view9.findViewById(R.id.item_tab9_img2);
                    img3 = (ImageView) view9.findViewById(R.id.item_tab9_img3);
                    img4 = (ImageView) view9.findViewById(R.id.item_tab9_img4);
                    img5 = (ImageView) view9.findViewById(R.id.item_tab9_img5);
                    img6 = (ImageView) view9.findViewById(R.id.item_tab9_img6);
                    img7 = (ImageView) view9.findViewById(R.id.item_tab9_img7);
                    img8 = (ImageView) view9.findViewById(R.id.item_tab9_img8);
                    img9 = (ImageView) view9.findViewById(R.id.item_tab9_img9);
                    img1.setOnClickListener(this);
                    img2.setOnClickListener(this);
                    img3.setOnClickListener(this);
                    img4.setOnClickListener(this);
                    img5.setOnClickListener(this);
                    img6.setOnClickListener(this);
                    img7.setOnClickListener(this);
                    img8.setOnClickListener(this);
                    img9.setOnClickListener(this);
                    img1.setOnLongClickListener(this);
                    img2.setOnLongClickListener(this);
                    img3.setOnLongClickListener(this);
                    img4.setOnLongClickListener(this);
                    img5.setOnLongClickListener(this);
                    img6.setOnLongClickListener(this);
                    img7.setOnLongClickListener(this);
                    img8.setOnLongClickListener(this);
                    img9.setOnLongClickListener(this);
                    break;
                case 10:
                    img1 = (ImageView) view10.findViewById(R.id.item_tab10_img1);
                    img2 = (ImageView) view10.findViewById(R.id.item_tab10_img2);
                    img3 = (ImageView) view10.findViewById(R.id.item_tab10_img3);
                    img4 = (ImageView) view10.findViewById(R.id.item_tab10_img4);
                    img5 = (ImageView) view10.findViewById(R.id.item_tab10_img5);
                    img6 = (ImageView) view10.findViewById(R.id.item_tab10_img6);
                    img7 = (ImageView) view10.findViewById(R.id.item_tab10_img7);
                    img8 = (ImageView) view10.findViewById(R.id.item_tab10_img8);
                    img9 = (ImageView) view10.findViewById(R.id.item_tab10_img9);
                    img10 = (ImageView) view10.findViewById(R.id.item_tab10_img10);
                    img1.setOnClickListener(this);
                    img2.setOnClickListener(this);
                    img3.setOnClickListener(this);
                    img4.setOnClickListener(this);
                    img5.setOnClickListener(this);
                    img6.setOnClickListener(this);
                    img7.setOnClickListener(this);
                    img8.setOnClickListener(this);
                    img9.setOnClickListener(this);
                    img10.setOnClickListener(this);
                    img1.setOnLongClickListener(this);
                    img2.setOnLongClickListener(this);
                    img3.setOnLongClickListener(this);
                    img4.setOnLongClickListener(this);
                    img5.setOnLongClickListener(this);
                    img6.setOnLongClickListener(this);
                    img7.setOnLongClickListener(this);
                    img8.setOnLongClickListener(this);
                    img9.setOnLongClickListener(this);
                    img10.setOnLongClickListener(this);
                    break;
            }
        }

        /**
         * The position is read when the tap happens, so items removed since this row was bound do
         * not shift it onto the wrong entry. NO_POSITION, for example during a removal animation,
         * is ignored.
         */
        @Override
        public void onClick(View view) {
            LogUtils.i("" + view.getId());
            int p = getAdapterPosition();
            if (listener != null && p != RecyclerView.NO_POSITION) {
                listener.onItemclick(view, p, list.get(p));
            }
        }

        /**
         * Only a logged-in user whose isAdmin is exactly "1" gets the popup, and only while the
         * row has a valid position. It returns true in every case, so the long-press is consumed
         * and no click follows.
         */
        @Override
        public boolean onLongClick(View v) {
            if (APP.mApp.getLoginIfo() != null) {
                int p = getAdapterPosition();
                if (APP.mApp.getLoginIfo().getIsAdmin().equals("1") && p != RecyclerView.NO_POSITION) {
                    showPopwindow(list.get(p), p, v);
                }
            }
            return true;
        }
    }

    /**
     * Changes the message in the empty placeholder, which is shown only while the list is empty.
     */
    public void setLoadIngText(String text) {
        emtyTextview.setText(text);
    }

    /**
     * Receives the tapped view, the row position and that row's item. The callers in this class
     * pass the adapter position from onClick, or the layout position from the like button.
     */
    public interface OnitemClickListener {
        void onItemclick(View view, int position, BeanTopicList.DataBean bean);
    }

    /**
     * Replaces any earlier listener. Passing null turns click forwarding off.
     */
    public void setOnItemClicklistener(OnitemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 显示下方popwindow
     */
    private void showPopwindow(final BeanTopicList.DataBean dataBean, final int position, View v) {
        // The popup covers the full screen, with the content_topic section made visible. The item
        // and its position are captured for the actions below, so they act on the row that was
        // long-pressed.
        View view = View.inflate(context, R.layout.pop_layout, null);
        LinearLayout content = view.findViewById(R.id.content_topic);
        content.setVisibility(View.VISIBLE);
        TextView recommand = (TextView) view
                .findViewById(R.id.topic_set_recommend);
        TextView best = (TextView) view
                .findViewById(R.id.topic_set_jingpin);
        TextView famous = (TextView) view
                .findViewById(R.id.topic_set_daka);
        TextView baoliao = (TextView) view
                .findViewById(R.id.topic_set_baoliao);
        TextView qutu = (TextView) view
                .findViewById(R.id.topic_set_qutu);
        TextView deltopic = (TextView) view.findViewById(R.id.topic_pop_del);
        TextView cancel = (TextView) view.findViewById(R.id.topic_cancel);
        TextView doadmin = (TextView) view.findViewById(R.id.topic_set_fenghao);
        // Each label shows the opposite of the current flag. For example, isRecommend "1" gives
        // the cancel wording. getIsRecommend, getIsBest and getIsCele must all be non-null here.
        if (dataBean.getIsRecommend().equals("1")) {
            recommand.setText("取消推荐");
        } else {
            recommand.setText("设为推荐");
        }
        if (dataBean.getIsBest().equals("1")) {
            best.setText("取消精品");
        } else {
            best.setText("设为精品");
        }
        if (dataBean.getIsCele().equals("1")) {
            famous.setText("取消大咖");
        } else {
            famous.setText("设为大咖");
        }
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);// 创建PopupWindow实例
        // 定义popwindow的显示和消失时候的动画
        pop.setAnimationStyle(R.style.anim_menu_bottombar);
        // The window is dimmed to half opacity while the popup is open. popListener restores full
        // opacity however the popup closes.
        backgroundAlpha(0.5f);
        pop.setOnDismissListener(new popListener());
        pop.setFocusable(true);
        view.setBackgroundDrawable(new ColorDrawable(0));
        // Focus, outside touch and a non-null background together let a tap outside the popup, or
        // the back key, dismiss it.
        pop.setOutsideTouchable(true);
        // 这里就实现了按Menu健或者点击外部就可以关闭PopupWindow。此时popwindow背景必须存在
        pop.setBackgroundDrawable(new BitmapDrawable());
        // Each action starts its request and then closes the popup. The request finishes later
        // and, on success, updates the captured item and redraws.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.topic_set_qutu://图笑话
                        // The joke option sends "4000" and the baoliao option sends "4001".
                        // setTopType uses these two values to pick which tag text to store.
                        setTopType(dataBean, "4000");
                        break;
                    case R.id.topic_set_baoliao://爆料
                        setTopType(dataBean, "4001");
                        break;
                    case R.id.topic_set_recommend://推荐
                        setRecommend(dataBean);
                        break;
                    case R.id.topic_set_jingpin://精品
                        setBest(dataBean);
                        break;
                    case R.id.topic_set_daka://大咖
                        setFamous(dataBean);
                        break;
                    case R.id.topic_cancel://取消
                        pop.dismiss();
                        break;
                    case R.id.topic_pop_del://删帖
                        delTopic(dataBean, position);
                        break;
                    case R.id.topic_set_fenghao://取消管理员
                        delAdmin(dataBean);
                        break;
                }
                // After cancel the popup is already closed, so isShowing is false and dismiss is
                // not called a second time.
                if (pop.isShowing()) {
                    pop.dismiss();
                }

            }
        };
        recommand.setOnClickListener(click);
        baoliao.setOnClickListener(click);
        famous.setOnClickListener(click);
        best.setOnClickListener(click);
        qutu.setOnClickListener(click);
        deltopic.setOnClickListener(click);
        cancel.setOnClickListener(click);
        doadmin.setOnClickListener(click);
        // 显示PopupWindow，其中：
        // 第一个参数是父视图，第二个参数是对齐方式，第三和第四个参数分别是x、y偏移
        pop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void delAdmin(BeanTopicList.DataBean dataBean) {
        // Sends the current user's code and the post author's code as BUCode. The server's message
        // is shown as a toast whether the code is 200 or not, and the item in the list is left
        // unchanged.
        OkGo.<String>post(BASE_URL + "setRecommend")
                .tag(this)
                .isMultipart(true)
                .params("UCode", APP.getUcode(context))
                .params("BUCode", dataBean.getUCode())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // isSuccessful is true for an HTTP 2xx reply. The body is then parsed with
                        // Gson into a UserBean, whose code and msg are read.
                        if (response.isSuccessful()) {
                            String body = response.body();
                            UserBean userBean = new Gson().fromJson(body, UserBean.class);
                            if (userBean.getCode() == 200) {
                                ToastUtil.getInstance()._short(context, userBean.getMsg());
                            } else {
                                ToastUtil.getInstance()._short(context, userBean.getMsg());
                            }
                        } else {
                            ToastUtil.getInstance()._short(context, response.message());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request shows the response message as a toast after the default
                        // handling runs.
                        super.onError(response);
                        ToastUtil.getInstance()._short(context, response.message());
                    }
                });
    }

    //推荐
    public void setRecommend(final BeanTopicList.DataBean dataBean) {
        // Sends Type "1" and IsPush "0" with the topic code. On a reply code of 200 the local flag
        // is flipped and the rows redrawn, so the row icon and the popup label change without
        // reloading.
        OkGo.<String>post(BASE_URL + "setRecommend")
                .tag(this)
                .isMultipart(true)
                .params("UCode", APP.getUcode(context))
                .params("TCode", dataBean.getTCode())
                .params("Type", "1")
                .params("IsPush", "0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            String body = response.body();
                            UserBean userBean = new Gson().fromJson(body, UserBean.class);
                            if (userBean.getCode() == 200) {
                                ToastUtil.getInstance()._short(context, userBean.getMsg());
                                // The flip works like this: "1" becomes "0", and any other value,
                                // including "0", becomes "1".
                                if (dataBean.getIsRecommend().equals("1")) {
                                    dataBean.setIsRecommend("0");
                                } else {
                                    dataBean.setIsRecommend("1");
                                }
                                notifyData();
                            } else {
                                ToastUtil.getInstance()._short(context, userBean.getMsg());
                            }
                        } else {
                            ToastUtil.getInstance()._short(context, response.message());
                        }
                    }
                });
    }

    //精品
    public void setBest(final BeanTopicList.DataBean dataBean) {
        // Same flow as setRecommend but without Type. On code 200, isBest is flipped between "1"
        // and "0", which changes the row's label icon.
        OkGo.<String>post(BASE_URL + "setBest")
                .tag(this)
                .isMultipart(true)
                .params("UCode", APP.getUcode(context))
                .params("TCode", dataBean.getTCode())
                .params("IsPush", "0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            String body = response.body();
                            UserBean userBean = new Gson().fromJson(body, UserBean.class);
                            if (userBean.getCode() == 200) {
                                ToastUtil.getInstance()._short(context, userBean.getMsg());
                                if (dataBean.getIsBest().equals("1")) {
                                    dataBean.setIsBest("0");
                                } else {
                                    dataBean.setIsBest("1");
                                }
                                notifyData();
                            } else {
                                ToastUtil.getInstance()._short(context, userBean.getMsg());
                            }
                        } else {
                            ToastUtil.getInstance()._short(context, response.message());
                        }
                    }
                });
    }

    //大咖
    public void setFamous(final BeanTopicList.DataBean dataBean) {
        // Here the author's code goes in UCode and the current user's code in mUCode. On code 200,
        // isCele is flipped, which shows or hides the master icon.
        OkGo.<String>post(BASE_URL + "setFamous")
                .tag(this)
                .isMultipart(true)
                .params("UCode", dataBean.getUCode())
                .params("mUCode", APP.getUcode(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            String body = response.body();
                            UserBean userBean = new Gson().fromJson(body, UserBean.class);
                            if (userBean.getCode() == 200) {
                                ToastUtil.getInstance()._short(context, userBean.getMsg());
                                if (dataBean.getIsCele().equals("1")) {
                                    dataBean.setIsCele("0");
                                } else {
                                    dataBean.setIsCele("1");
                                }
                                notifyData();
                            } else {
                                ToastUtil.getInstance()._short(context, userBean.getMsg());
                            }
                        } else {
                            ToastUtil.getInstance()._short(context, response.message());
                        }
                    }
                });
    }

    /**
     * type is the value from the popup, "4000" or "4001", and is sent as TId. On code 200 the
     * item's showinfo text is changed to match, and the tag shown on the row follows it at the
     * next bind.
     */
    public void setTopType(final BeanTopicList.DataBean dataBean, final String type) {
        OkGo.<String>post(BASE_URL + "setTopicType")
                .tag(this)
                .isMultipart(true)
                .params("UCode", APP.getUcode(context))
                .params("TCode", dataBean.getTCode())
                .params("TId", type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            String body = response.body();
                            UserBean userBean = new Gson().fromJson(body, UserBean.class);
                            if (userBean.getCode() == 200) {
                                ToastUtil.getInstance()._short(context, userBean.getMsg());
                                // With "4000", showinfo becomes the joke text only if it currently
                                // holds the baoliao or headline text, or is empty. With any other
                                // type it becomes the baoliao text under the matching rule. Any
                                // other current text is kept. showinfo must not be null here.
                                if (type.equals("4000")) {
                                    if (dataBean.getShowinfo().equals("图爆料") || dataBean.getShowinfo().equals("") || dataBean.getShowinfo().equals("图头条")) {
                                        dataBean.setShowinfo("图笑话");
                                    }
                                } else {
                                    if (dataBean.getShowinfo().equals("图笑话") || dataBean.getShowinfo().equals("") || dataBean.getShowinfo().equals("图头条")) {
                                        dataBean.setShowinfo("图爆料");
                                    }
                                }
                                notifyData();
                            } else {
                                ToastUtil.getInstance()._short(context, userBean.getMsg());
                            }
                        } else {
                            ToastUtil.getInstance()._short(context, response.message());
                        }
                    }
                });
    }

    public void delTopic(BeanTopicList.DataBean dataBean, final int position) {
        // position is the index captured at long-press time. On code 200, removeData drops that
        // index and redraws.
        OkGo.<String>post(BASE_URL + "delTopic")
                .tag(this)
                .isMultipart(true)
                .params("UCode", APP.getUcode(context))
                .params("TCode", dataBean.getTCode())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            String body = response.body();
                            UserBean userBean = new Gson().fromJson(body, UserBean.class);
                            if (userBean.getCode() == 200) {
                                ToastUtil.getInstance()._short(context, userBean.getMsg());
                                removeData(position);
                            } else {
                                ToastUtil.getInstance()._short(context, userBean.getMsg());
                            }
                        } else {
                            ToastUtil.getInstance()._short(context, response.message());
                        }

                    }
                });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // context must be an Activity, or the cast throws. Setting the window's alpha fades the
        // whole screen behind the popup: 0.5 dims it and 1 restores it.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        // 0.0-1.0
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Set as the popup's dismiss listener. However the popup closes, by an action, cancel, an
     * outside tap or the back key, the dimming is undone.
     */
    public class popListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // 当popWindow消失的时候让背景从半透明恢复为不透明
            backgroundAlpha(1f);

        }
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }
}
