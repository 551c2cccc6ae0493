/*
 * Shows a list of photographers in a RecyclerView, each cell with a name, head image, three photo
 * thumbnails, counts, a famous badge and a follow button. onBindViewHolder fills a cell from the
 * item at its position and also reads the current user's Ucode from shared preferences into a
 * field. guanzhu sends that field when the follow button is tapped, so a follow request can only
 * go out after at least one bind. A tap elsewhere on a cell goes through ViewHolder.onClick to the
 * listener set by setOnItemClicklistener.
 */
package com.selrevan.selrevan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.BeanGuanzhu;
import com.selrevan.selrevan.bean.BeanMasterOld;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MasterAdapter
    extends RecyclerView.Adapter<MasterAdapter.ViewHolder> {
  /**
   * The constructor always replaces this empty list with its argument, so setData edits the
   * caller's list; if null is passed, getItemCount reports zero.
   */
  private List<BeanMasterOld.DataBean> list = new ArrayList<>();
  private Context context;


  /**
   * guanzhu joins this base with pathguanzhu to form the follow endpoint.
   */
  private String path ="https://api.example";
  private String pathguanzhu = "/api/attentionOption";
  /**
   * Current user's code, refreshed on every bind and sent as PCode by guanzhu.
   */
  private String Ucode;

  public MasterAdapter(Context context, List<BeanMasterOld.DataBean> list) {
    this.context = context;
    this.list = list;
  }

  @Override public MasterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.fragment_master_tab_item, null);
    ViewHolder holder = new ViewHolder(view);

    return holder;
  }

  @Override public void onBindViewHolder(final ViewHolder holder, final int position) {
    // Read again on each bind, so the next follow request sees a changed value; a missing key
    // yields the default given here.
    Ucode = (String) SharedPreferencesUtils.getParam(context,"Ucode","");
    // fans shows the photo count and zp the fan count, each after its label, e.g. a photo count of
    // 12 shows 作品：12.
    holder.fans.setText("作品："+list.get(position).getPhotoCount());
    holder.zp.setText("粉丝:"+list.get(position).getFansCount());

    holder.name.setText(list.get(position).getNickName());
    // The item needs at least three entries in its photo list, since indexes 0, 1 and 2 are read
    // directly; a shorter list throws IndexOutOfBoundsException during bind.
    Glide.with(context)
        .load(list.get(position)
            .getPhotoList()
            .get(0)
            .getImgCode())
        .into(holder.ima1);
    Glide.with(context)
        .load(list.get(position)
            .getPhotoList()
            .get(1)
            .getImgCode())
        .into(holder.ima2);
    Glide.with(context)
        .load(list.get(position)
            .getPhotoList()
            .get(2)
            .getImgCode())
        .into(holder.ima3);
    Glide.with(context).load(list.get(position).getUserHead()).into(holder.imah);
    // 1 selects the followed icon and 0 the not-followed icon; any other value leaves the icon
    // from the cell's previous bind.
    if(list.get(position).getIsAttention() == 1){
      holder.rec.setImageResource(R.mipmap.mokuai2);
    }else if(list.get(position).getIsAttention() == 0 ){
      holder.rec.setImageResource(R.mipmap.group9);
    }
    // equals is called on the literal, so a null isFamous hides the badge instead of throwing.
    if("1".equals(list.get(position).getIsFamous())){
      holder.master.setVisibility(View.VISIBLE);
    }else{
      holder.master.setVisibility(View.GONE);
    }
    // The listener captures the bind-time position. The icon switches to the followed image before
    // the request is sent, and neither callback in guanzhu changes it back.
    holder.rec.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        holder.rec.setImageResource(R.mipmap.mokuai2);
        guanzhu(position);
      }
    });



  }
  /**
   * isClear true replaces the items and false appends them. Only the list changes; the
   * RecyclerView redraws once the caller notifies the adapter.
   */
  public void setData(List<BeanMasterOld.DataBean> list,boolean isClear){
    if(isClear){
      this.list.clear();
    }
    this.list.addAll(list);
  }

  @Override public int getItemCount() {
    return list == null ? 0 : list.size();
  }

  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView imah;
    private ImageView ima1;
    private ImageView ima2;
    private ImageView ima3;
    private TextView fans;
    private TextView zp;
    private ImageView rec;
    private ImageView master;
    private TextView name;

    public ViewHolder(View itemView) {
      super(itemView);

      imah = itemView.findViewById(R.id.master_tab_item_hphoto);
      ima1 = itemView.findViewById(R.id.master_tab_item_photo1);
      ima2 = itemView.findViewById(R.id.master_tab_item_photo2);
      ima3 = itemView.findViewById(R.id.master_tab_item_photo3);
      master = itemView.findViewById(R.id.master_tab_img);
      rec = itemView.findViewById(R.id.master_tab_item_rec);
      fans = itemView.findViewById(R.id.master_tab_item_fans);
      zp = itemView.findViewById(R.id.master_tab_item_zp);
      name = itemView.findViewById(R.id.name_master);

      itemView.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
      // NO_POSITION comes back while the item is being removed or not yet laid out, so the check
      // keeps list.get from reading an invalid index.
      int p = getAdapterPosition();
      if (listener != null && p != RecyclerView.NO_POSITION) {
        listener.onItemclick(v, p, list.get(p));
      }
    }
  }
  // Sends a follow request for the user of the given item
  private void guanzhu(final int position) {
    // FCode is the tapped item's user code and PCode the current user's code stored by the last
    // bind.
    OkHttpUtils.post()
        .url(path+ pathguanzhu)
        .addParams("tokenkey", "")
        .addParams("FCode", list.get(position).getUCode())
        .addParams("PCode",Ucode)
        .build()
        .execute(new StringCallback() {
          @Override public void onError(Call call, Exception e, int id) {

          }

          // Only a code of "200" gives feedback. Any other code is silent, and a malformed body or
          // a null code throws inside the try and is logged with its stack trace.
          @Override public void onResponse(String response, int id) {
            try {
              Gson gson = new Gson();
              BeanGuanzhu beanGuanzhu = gson.fromJson(response, BeanGuanzhu.class);
              if (beanGuanzhu.getCode().equals("200")) {
                ToastUtil.getInstance()._short(context,"关注成功");

              }
            } catch (Exception e) {
              e.printStackTrace();
              StringWriter trace = new StringWriter();
              e.printStackTrace(new PrintWriter(trace, true));
              Log.e("这是json错误信息", trace.toString());
            }

          }
        });
  }
  /**
   * Null until setOnItemClicklistener is called; cell taps are ignored while it is null.
   */
  private MasterAdapter.OnitemClickListener listener;

  public void setOnItemClicklistener(MasterAdapter.OnitemClickListener listener) {
    this.listener = listener;
  }

  public interface OnitemClickListener {
    void onItemclick(View v, int position, BeanMasterOld.DataBean dataBean);
  }
}
