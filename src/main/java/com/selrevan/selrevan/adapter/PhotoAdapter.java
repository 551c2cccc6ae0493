/*
 * Shows shoot posts as feed rows, each with a title, author, view count, creation time, avatar and
 * either one cover image or a strip of up to three covers split from a comma-separated string. An
 * edit area appears only on rows whose creator code matches the "Ucode" saved in shared
 * preferences. When the logged-in user is an admin, a long press opens a full-screen bottom popup
 * whose actions each post a multipart request through OkGo. On a 200 reply, some actions flip a
 * flag on the shared item and refresh, delete removes the row, and the story actions only show the
 * reply message. Row and button taps go to the registered OnitemClickListener with the current
 * adapter position and item.
 */
package com.selrevan.selrevan.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.BeanShoot;
import com.selrevan.selrevan.bean.UserBean;
import com.selrevan.selrevan.interfa.APP;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    /**
     * Backing list shared with the caller: the constructor stores the caller's reference, so
     * setData, removeData and delShoot change the caller's list too.
     */
    private List<BeanShoot.DataBean> list = new ArrayList<>();
    private Context context;
    private  OnitemClickListener listener;
    public PhotoAdapter(Context context, List<BeanShoot.DataBean> list) {
        this.context = context;
        this.list = list;
}
    /**
     * flag true replaces the contents and false appends, so ["a"] plus setData(["b"], false) gives
     * ["a","b"]. No notify call is made here, so the caller must refresh the adapter afterwards.
     */
    public void setData( List<BeanShoot.DataBean> list, boolean flag){
        if (flag){
            this.list.clear();
        }
        this.list.addAll(list);
    }
    /**
     * Refreshed from shared preferences on every bind, so a login change shows on rows bound
     * later.
     */
    String uCode;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo, null);
        return new ViewHolder(view);
    }
    /**
     * Reads the argument as whole seconds since the epoch and multiplies by 1000 to get
     * milliseconds for SimpleDateFormat, so "60" becomes 60000 ms. The pattern prints year, month
     * and day with Chinese unit characters, followed by hour and minute.
     */
    public static String timet(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Long times = Long.valueOf(time);
        int i = Integer.parseInt(time);
        return format.format(i * 1000L);
    }
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        BeanShoot.DataBean dataBean = list.get(i);
        // An empty default keeps the match below false when no code is saved.
        uCode = (String) SharedPreferencesUtils.getParam(context,"Ucode","");
        if (uCode == null){
            uCode = "";
        }else {
            uCode = (String) SharedPreferencesUtils.getParam(context,"Ucode","");
        }
        // Checks for null before equals, so posts with no creator code simply hide the edit area.
        if (list.get(i).getCreateUCode() != null&&list.get(i).getCreateUCode().equals(uCode)){
            viewHolder.lBian.setVisibility(View.VISIBLE);
        }else {
            viewHolder.lBian.setVisibility(View.GONE);
        }
        // Splitting "a.jpg" gives one part, which shows the single large image. Splitting
        // "a.jpg,b.jpg" gives two parts, so the three-image strip is used and img3 is loaded with
        // null because there is no third part.
        if (dataBean.getCoverImgNew().split(",").length == 1){
            String s = dataBean.getCoverImgNew().split(",")[0];
            viewHolder.img.setVisibility(View.VISIBLE);
            Glide.with(context).load(s).into(viewHolder.img);
            viewHolder.lImage.setVisibility(View.GONE);
        }else {
            String img1 = dataBean.getCoverImgNew().split(",")[0];
            String img2 = dataBean.getCoverImgNew().split(",")[1];
            // Guards index 2 so that a two-image string does not throw
            // ArrayIndexOutOfBoundsException.
            String img3 = dataBean.getCoverImgNew().split(",").length > 2 ? dataBean.getCoverImgNew().split(",")[2] : null;
            Glide.with(context).load(img1).into(viewHolder.img1);
            Glide.with(context).load(img2).into(viewHolder.img2);
            Glide.with(context).load(img3).into(viewHolder.img3);
            viewHolder.img.setVisibility(View.GONE);
            viewHolder.lImage.setVisibility(View.VISIBLE);
        }
        viewHolder.title.setText(dataBean.getTitle());
        viewHolder.name.setText(dataBean.getNickName());
        viewHolder.count.setText("浏览量：" + dataBean.getClicks());
        viewHolder.date.setText(timet(dataBean.getCreateDate()));
        Glide.with(context).load(dataBean.getUserHead()).into(viewHolder.icon);
       // The favourite and recommend badges are hidden on every row, whatever the item's flags.
       viewHolder.shoucang.setVisibility(View.GONE);
        viewHolder.isrecom.setVisibility(View.GONE);
        // Without login info the method returns here, so the admin long-press below is never
        // attached.
        if (APP.mApp.getLoginIfo()==null){
            return;
        }
       if (APP.mApp.getLoginIfo().getIsAdmin().equals("1")){
           viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
               @Override
               public boolean onLongClick(View v) {
                   // Reads the position at press time rather than using the bound i, because
                   // deletions shift rows after binding.
                   int pos = viewHolder.getAdapterPosition();
                   if (pos == RecyclerView.NO_POSITION) {
                       return true;
                   }
                   showPopwindow(list.get(pos),pos,v);
                   return true;
               }
           });
       }
    }

    /**
     * Builds a new popup on each call. The recommend label is chosen from the item's current
     * IsRecommend value, so after setRecommend toggles it the next popup shows the opposite
     * action.
     */
    private void showPopwindow(BeanShoot.DataBean shoot,int position,View V){
        View popwindow = View.inflate(context, R.layout.pop_layout, null);
        LinearLayout ll = popwindow.findViewById(R.id.content_shoot);
        ll.setVisibility(View.VISIBLE);
        TextView recom = popwindow.findViewById(R.id.shoot_set_recommend);
        TextView focus = popwindow.findViewById(R.id.shoot_set_jiaodain);
        TextView earth = popwindow.findViewById(R.id.shoot_set_earth);
        TextView story = popwindow.findViewById(R.id.shoot_set_story);
        TextView del = popwindow.findViewById(R.id.shoot_pop_del);
        TextView cancel = popwindow.findViewById(R.id.shoot_cancel);
        if (shoot.getIsRecommend().equals("1")){
            recom.setText("取消推荐");
        }else{
            recom.setText("设为推荐");
        }
        // The popup fills the screen, and the content is anchored at the bottom by showAtLocation.
        final PopupWindow  mPopWindow = new PopupWindow(popwindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        // Dims the hosting Activity window to half opacity; popListener sets it back to full when
        // the popup is dismissed by any route.
        backgroundAlpha(0.5f);
        mPopWindow.setOnDismissListener(new popListener());
        mPopWindow.setFocusable(true);
        popwindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopWindow.setOutsideTouchable(true);
        // A non-null background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // One listener serves all six buttons and chooses the action by view id. Each action
        // starts an asynchronous request and returns at once.
        View.OnClickListener clickListerner = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    //删除
                    case R.id.shoot_pop_del:
                        delShoot(shoot,position);
                        break;
                    //设置地球
                    case R.id.shoot_set_earth:
                        // The earth and story buttons both call setStory and differ only in the
                        // STId value they send.
                        setStory(shoot,"4100");
                        break;
                    //设为焦点
                    case R.id.shoot_set_jiaodain:
                        setFocus(shoot);
                        break;
                    //设置推荐
                    case R.id.shoot_set_recommend:
                        setRecommend(shoot);
                        break;
                    //设置故事
                    case R.id.shoot_set_story:
                        setStory(shoot, "4101");
                        break;
                    case R.id.shoot_cancel:
                        mPopWindow.dismiss();
                        break;
                }
                // After any action the popup closes; for cancel it is already dismissed, so
                // isShowing is false and dismiss is not called twice.
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        };
        //设置监听器
        recom.setOnClickListener(clickListerner);
        earth.setOnClickListener(clickListerner);
        focus.setOnClickListener(clickListerner);
        story.setOnClickListener(clickListerner);
        del.setOnClickListener(clickListerner);
        cancel.setOnClickListener(clickListerner);
        //设置窗口显示的位置
        mPopWindow.showAtLocation(V, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list instead of throwing.
        return list == null ? 0 : list.size();
    }
    /**
     * The position must be within the list bounds, or List.remove throws
     * IndexOutOfBoundsException.
     */
    public void removeData(int position) {//移除数据
        list.remove(position);
        notifyItemRemoved(position);//notifyItemRemoved用于通知刷新
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views, found once per inflated row, and forwards taps on the row, the edit
     * text and the delete text to the shared listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
     private    TextView title;
     private    TextView name;
     private    TextView date;
     private    TextView count;
     private    ImageView img;
     private  ImageView img1;
     private    ImageView img2;
     private    ImageView img3;
     private    ImageView icon;
     private ImageView isrecom;
     private ImageView shoucang;
     private LinearLayout lImage;
     private   LinearLayout lBian;
     private    TextView textBian;
     private    TextView textDel;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_photo_title);
            name = (TextView)itemView. findViewById(R.id.item_photo_name);
            date = (TextView) itemView.findViewById(R.id.item_photo_date);
            count = (TextView)itemView. findViewById(R.id.item_photo_count);
            img = (ImageView) itemView.findViewById(R.id.item_photo_img);
            img1 = (ImageView)itemView.findViewById(R.id.item_photo_img1);
            img2 = (ImageView)itemView.findViewById(R.id.item_photo_img2);
            img3 = (ImageView)itemView.findViewById(R.id.item_photo_img3);
            icon = (ImageView) itemView.findViewById(R.id.item_photo_icon);
            lImage = itemView.findViewById(R.id.image_ll);
            shoucang = itemView.findViewById(R.id.item_photo_shoucang);
            isrecom = itemView.findViewById(R.id.item_photo_isrecommend);
            lBian = itemView.findViewById(R.id.item_bian);
            textBian = itemView.findViewById(R.id.item_text_bianji);
            textDel = itemView.findViewById(R.id.item_text_del);
            textDel.setOnClickListener(this);
            textBian.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }



        @Override
        public void onClick(View v) {
           // Rows that are no longer bound report NO_POSITION and are ignored, so list.get never
           // receives -1.
           int p = getAdapterPosition();
           if (listener != null && p != RecyclerView.NO_POSITION) {
               // The same callback receives taps on the whole row, the edit text and the delete
               // text, so the receiver tells them apart by the view passed in.
               listener.onItemclick(v, p, list.get(p));
           }
        }
    }
    public interface OnitemClickListener{
        void onItemclick(View V,int position,BeanShoot.DataBean bena);
    }
    public void setOnItemClicklistener(OnitemClickListener listener){
        this.listener = listener;
    }
    /**
     * context must be an Activity, otherwise the cast throws ClassCastException; the adapter is
     * therefore meant to be built with an Activity.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }
    public class popListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Sends the user code, the shoot code, Type "2" and IsPush "1". Only the reply code 200
     * changes local state.
     */
    public void setRecommend(final BeanShoot.DataBean bean){
        OkGo.<String>post("https://api.picshare.example/api/setRecommend")
                .tag(this)
                .isMultipart(true)
                .params("UCode", APP.getUcode(context))
                .params("SCode",bean.getSCode())
                .params("Type","2")
                .params("IsPush","1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()){
                            UserBean userBean = new Gson().fromJson(response.body(), UserBean.class);
                            // The reply's message is toasted whether or not the code is 200; only
                            // the 200 branch flips the flag.
                            if (userBean.getCode() == 200){
                                ToastUtil.getInstance()._short(context,userBean.getMsg());
                                // Toggles between "1" and "0" locally instead of reloading, so the
                                // item matches the server without a new fetch.
                                if (bean.getIsRecommend().equals("1")){
                                    bean.setIsRecommend("0");
                                }else{
                                    bean.setIsRecommend("1");
                                }
                                notifyDataSetChanged();
                            }else {
                                ToastUtil.getInstance()._short(context,userBean.getMsg());
                            }
                        }else {
                            ToastUtil.getInstance()._short(context,response.message());
                        }
                    }
                });
    }
    /**
     * Works like setRecommend but toggles IsFocus. It sends only the user and shoot codes.
     */
    public void setFocus(final BeanShoot.DataBean bean){
        OkGo.<String>post("https://api.picshare.example/api/setShootFocus")
                .tag(this)
                .isMultipart(true)
                .params("UCode", APP.getUcode(context))
                .params("SCode",bean.getSCode())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()){
                            UserBean userBean = new Gson().fromJson(response.body(), UserBean.class);
                            if (userBean.getCode() == 200){
                                ToastUtil.getInstance()._short(context,userBean.getMsg());
                                if (bean.getIsFocus().equals("1")){
                                    bean.setIsFocus("0");
                                }else{
                                    bean.setIsFocus("1");
                                }
                                notifyDataSetChanged();
                            }else {
                                ToastUtil.getInstance()._short(context,userBean.getMsg());
                            }
                        }else {
                            ToastUtil.getInstance()._short(context,response.message());
                        }
                    }
                });
    }
    /**
     * The i parameter is not used for removal, because the list may have changed while the request
     * was in flight.
     */
    public void delShoot(final BeanShoot.DataBean bean,final int i){
        OkGo.<String>post("https://api.picshare.example/api/delShoot")
                .tag(this)
                .isMultipart(true)
                .params("UCode", APP.getUcode(context))
                .params("SCode",bean.getSCode())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()){
                            UserBean userBean = new Gson().fromJson(response.body(), UserBean.class);
                            if (userBean.getCode() == 200){
                                ToastUtil.getInstance()._short(context,userBean.getMsg());
                                // The item is looked up again by equality when the reply arrives.
                                // If it is already gone, indexOf returns -1 and nothing is
                                // removed.
                                int pos = list.indexOf(bean);
                                if (pos >= 0) {
                                    removeData(pos);
                                }
                            }else {
                                ToastUtil.getInstance()._short(context,userBean.getMsg());
                            }
                        }else {
                            ToastUtil.getInstance()._short(context,response.message());
                        }
                    }
                });
    }
    /**
     * Sends s as STId. It only shows the reply message and changes no local item state.
     */
    public void setStory(final BeanShoot.DataBean bean,String s){
        OkGo.<String>post("https://api.picshare.example/api/setShootClass")
                .tag(this)
                .isMultipart(true)
                .params("UCode", APP.getUcode(context))
                .params("SCode",bean.getSCode())
                .params("STId",s)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()){
                            UserBean userBean = new Gson().fromJson(response.body(), UserBean.class);
                            if (userBean.getCode() == 200){
                                ToastUtil.getInstance()._short(context,userBean.getMsg());
                            }else {
                                ToastUtil.getInstance()._short(context,userBean.getMsg());
                            }
                        }else {
                            ToastUtil.getInstance()._short(context,response.message());
                        }
                    }
                });
    }
}
