/*
 * Shows a list of photos as one RecyclerView row whose layout depends on how many photos there
 * are. getItemViewType turns a list size of 1 to 10 into that view type. onCreateViewHolder
 * inflates the matching item_img_tab layout into one of ten holder classes, and onBindViewHolder
 * has Glide load each photo's getImgName() value into the image at the same index. Any other size,
 * or a null list, gives type 0 and a single-image fallback holder. Every image forwards taps to
 * its holder's onClick, which reports them through the listener set by setOnItemClicklistener.
 */
package com.selrevan.selrevan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import cc.shinichi.library.bean.BeanTopicList;

import com.bumptech.glide.Glide;
import com.selrevan.selrevan.R;

import java.util.ArrayList;
import java.util.List;

public class ParImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for every layout inflation and every Glide load, and by ViewHolder1 to look up the
     * window service. The constructor is the only place it is assigned, so it is set before any
     * holder can be created.
     */
    private Context context;
    /**
     * Index k holds the photo shown in the (k+1)-th image of the row, and the size alone selects
     * the layout. The empty list created here is always replaced by the constructor argument,
     * which may be null; getItemViewType treats null as type 0.
     */
    private List<BeanTopicList.DataBean.PhotolistBean> list = new ArrayList<>();
    /**
     * Null until setOnItemClicklistener is called. Every onClick reads it at tap time, so taps
     * made before that are ignored rather than failing.
     */
    private OnitemClickListener listener;

    /**
     * Receives the tapped ImageView, the row's adapter position and the bean found at that
     * position in the list.
     */
    public interface OnitemClickListener {
        void onItemclick(View view, int position, BeanTopicList.DataBean.PhotolistBean bean);
    }

    //item点击事件
    public void setOnItemClicklistener(OnitemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list are seen by the next
     * type query, bind or tap. The RecyclerView only rebinds when the caller notifies the adapter.
     */
    public ParImgAdapter(Context context, List<BeanTopicList.DataBean.PhotolistBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // The whole photo list is a single row, so every position this adapter receives is 0. That
        // includes the position ignored by getItemViewType and the one read in each holder's
        // onClick.
        return 1;
    }

    /**
     * viewType comes from getItemViewType and equals the photo count for 1 to 10. Type N builds
     * ViewHolderN on layout item_img_tabN, which must contain the N image ids that holder looks
     * up. For example, 4 photos give type 4, layout item_img_tab4 and a ViewHolder4 holding img1
     * to img4.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 1){
            ViewHolder1 viewHolder1=new ViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_img_tab1,parent,false));
            return viewHolder1;
        }else if(viewType == 2){
            ViewHolder2 viewHolder2=new ViewHolder2(LayoutInflater.from(context).inflate(R.layout.item_img_tab2,parent,false));
            return viewHolder2;
        }else if(viewType == 3){
            ViewHolder3 viewHolder3=new ViewHolder3(LayoutInflater.from(context).inflate(R.layout.item_img_tab3,parent,false));
            return viewHolder3;
        }else if(viewType == 4){
            ViewHolder4 viewHolder4=new ViewHolder4(LayoutInflater.from(context).inflate(R.layout.item_img_tab4,parent,false));
            return viewHolder4;
        }else if(viewType == 5){
            ViewHolder5 viewHolder5=new ViewHolder5(LayoutInflater.from(context).inflate(R.layout.item_img_tab5,parent,false));
            return viewHolder5;
        }else if(viewType == 6){
            ViewHolder6 viewHolder6=new ViewHolder6(LayoutInflater.from(context).inflate(R.layout.item_img_tab6,parent,false));
            return viewHolder6;
        }else if(viewType == 7){
            ViewHolder7 viewHolder7=new ViewHolder7(LayoutInflater.from(context).inflate(R.layout.item_img_tab7,parent,false));
            return viewHolder7;
        }else if(viewType == 8){
            ViewHolder8 viewHolder8=new ViewHolder8(LayoutInflater.from(context).inflate(R.layout.item_img_tab8,parent,false));
            return viewHolder8;
        }else if(viewType == 9){
            ViewHolder9 viewHolder9=new ViewHolder9(LayoutInflater.from(context).inflate(R.layout.item_img_tab9,parent,false));
            return viewHolder9;
        }else if(viewType == 10){
            ViewHolder10 viewHolder10=new ViewHolder10(LayoutInflater.from(context).inflate(R.layout.item_img_tab10,parent,false));
            return viewHolder10;
        }
        // Type 0 (null list, empty list or more than ten photos) reaches here. It gets a
        // ViewHolder1 built on the item_tab1 layout instead of item_img_tab1, and ViewHolder1
        // still looks up item_tab1_img in it.
        return new ViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_tab1,parent,false));
    }

    /**
     * Picks the branch by the holder's class, not by the current list size, and loads
     * list.get(k).getImgName() into image k+1. For 3 photos the holder is a ViewHolder3, and
     * indices 0, 1 and 2 go to img1, img2 and img3 in that order.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loads are issued one after another, so an exception at one index, such as a list that
        // shrank after the holder was made, skips every later image in the row. The exception is
        // only printed and the method returns normally.
        try {
            // ViewHolder1 also serves the type 0 fallback, so this branch runs for lists longer
            // than ten and then shows only index 0. For a null or empty list the lookup throws,
            // and the catch below handles it.
            if (holder instanceof ViewHolder1){
                Glide.with(context).load(list.get(0).getImgName()).into(((ViewHolder1 )holder).img);
            }else if(holder instanceof ViewHolder2){
                Glide.with(context).load(list.get(0).getImgName()).into(((ViewHolder2)holder).img1);
                Glide.with(context).load(list.get(1).getImgName()).into(((ViewHolder2)holder).img2);
            }else if(holder instanceof ViewHolder3){
                Glide.with(context).load(list.get(0).getImgName()).into(((ViewHolder3)holder).img1);
                Glide.with(context).load(list.get(1).getImgName()).into(((ViewHolder3)holder).img2);
                Glide.with(context).load(list.get(2).getImgName()).into(((ViewHolder3 )holder).img3);
            }else if(holder instanceof ViewHolder4){
                Glide.with(context).load(list.get(0).getImgName()).into(((ViewHolder4)holder).img1);
                Glide.with(context).load(list.get(1).getImgName()).into(((ViewHolder4)holder).img2);
                Glide.with(context).load(list.get(2).getImgName()).into(((ViewHolder4)holder).img3);
                Glide.with(context).load(list.get(3).getImgName()).into(((ViewHolder4)holder).img4);
            }else if(holder instanceof ViewHolder5){
                Glide.with(context).load(list.get(0).getImgName()).into(((ViewHolder5)holder).img1);
                Glide.with(context).load(list.get(1).getImgName()).into(((ViewHolder5)holder).img2);
                Glide.with(context).load(list.get(2).getImgName()).into(((ViewHolder5)holder).img3);
                Glide.with(context).load(list.get(3).getImgName()).into(((ViewHolder5)holder).img4);
                Glide.with(context).load(list.get(4).getImgName()).into(((ViewHolder5)holder).img5);
            }else if(holder instanceof ViewHolder6){
                Glide.with(context).load(list.get(0).getImgName()).into(((ViewHolder6)holder).img1);
                Glide.with(context).load(list.get(1).getImgName()).into(((ViewHolder6)holder).img2);
                Glide.with(context).load(list.get(2).getImgName()).into(((ViewHolder6)holder).img3);
                Glide.with(context).load(list.get(3).getImgName()).into(((ViewHolder6)holder).img4);
                Glide.with(context).load(list.get(4).getImgName()).into(((ViewHolder6)holder).img5);
                Glide.with(context).load(list.get(5).getImgName()).into(((ViewHolder6)holder).img6);
            }else if(holder instanceof ViewHolder7){
                Glide.with(context).load(list.get(0).getImgName()).into(((ViewHolder7)holder).img1);
                Glide.with(context).load(list.get(1).getImgName()).into(((ViewHolder7)holder).img2);
                Glide.with(context).load(list.get(2).getImgName()).into(((ViewHolder7)holder).img3);
                Glide.with(context).load(list.get(3).getImgName()).into(((ViewHolder7)holder).img4);
                Glide.with(context).load(list.get(4).getImgName()).into(((ViewHolder7)holder).img5);
                Glide.with(context).load(list.get(5).getImgName()).into(((ViewHolder7)holder).img6);
                Glide.with(context).load(list.get(6).getImgName()).into(((ViewHolder7 )holder).img7);
            }else if(holder instanceof ViewHolder8){
                Glide.with(context).load(list.get(0).getImgName()).into(((ViewHolder8)holder).img1);
                Glide.with(context).load(list.get(1).getImgName()).into(((ViewHolder8)holder).img2);
                Glide.with(context).load(list.get(2).getImgName()).into(((ViewHolder8)holder).img3);
                Glide.with(context).load(list.get(3).getImgName()).into(((ViewHolder8)holder).img4);
                Glide.with(context).load(list.get(4).getImgName()).into(((ViewHolder8)holder).img5);
                Glide.with(context).load(list.get(5).getImgName()).into(((ViewHolder8)holder).img6);
                Glide.with(context).load(list.get(6).getImgName()).into(((ViewHolder8)holder).img7);
                Glide.with(context).load(list.get(7).getImgName()).into(((ViewHolder8 )holder).img8);
            }else if(holder instanceof ViewHolder9){
                Glide.with(context).load(list.get(0).getImgName()).into(((ViewHolder9)holder).img1);
                Glide.with(context).load(list.get(1).getImgName()).into(((ViewHolder9)holder).img2);
                Glide.with(context).load(list.get(2).getImgName()).into(((ViewHolder9)holder).img3);
                Glide.with(context).load(list.get(3).getImgName()).into(((ViewHolder9)holder).img4);
                Glide.with(context).load(list.get(4).getImgName()).into(((ViewHolder9)holder).img5);
                Glide.with(context).load(list.get(5).getImgName()).into(((ViewHolder9)holder).img6);
                Glide.with(context).load(list.get(6).getImgName()).into(((ViewHolder9)holder).img7);
                Glide.with(context).load(list.get(7).getImgName()).into(((ViewHolder9)holder).img8);
                Glide.with(context).load(list.get(8).getImgName()).into(((ViewHolder9 )holder).img9);
            }else if(holder instanceof ViewHolder10){
                Glide.with(context).load(list.get(0).getImgName()).into(((ViewHolder10)holder).img1);
                Glide.with(context).load(list.get(1).getImgName()).into(((ViewHolder10)holder).img2);
                Glide.with(context).load(list.get(2).getImgName()).into(((ViewHolder10)holder).img3);
                Glide.with(context).load(list.get(3).getImgName()).into(((ViewHolder10)holder).img4);
                Glide.with(context).load(list.get(4).getImgName()).into(((ViewHolder10)holder).img5);
                Glide.with(context).load(list.get(5).getImgName()).into(((ViewHolder10)holder).img6);
                Glide.with(context).load(list.get(6).getImgName()).into(((ViewHolder10)holder).img7);
                Glide.with(context).load(list.get(7).getImgName()).into(((ViewHolder10)holder).img8);
                Glide.with(context).load(list.get(8).getImgName()).into(((ViewHolder10)holder).img9);
                Glide.with(context).load(list.get(9).getImgName()).into(((ViewHolder10 )holder).img10);
            }
            
        } catch (Exception e) {
            // Nothing is shown to the user. Images not reached before the exception keep whatever
            // content their views already held.
            e.printStackTrace();
        }
    }

    /**
     * Ignores position because there is only one row. Returns the list size when it is between 1
     * and 10, so 7 photos give type 7. A null list, an empty list or, for example, 12 photos give
     * 0, which onCreateViewHolder maps to the fallback holder.
     */
    @Override
    public int getItemViewType(int position) {
        if(list != null){
            if(list.size() == 1){
                return 1;
            }else if(list.size() == 2){
                return 2;
            }else if(list.size() == 3){
                return 3;
            }else if(list.size() == 4){
                return 4;
            }else if(list.size() == 5){
                return 5;
            }else if(list.size() == 6){
                return 6;
            }else if(list.size() == 7){
                return 7;
            }else if(list.size() == 8){
                return 8;
            }else if(list.size() == 9){
                return 9;
            }else if(list.size() == 10){
                return 10;
            }
        }
        return 0;
    }

    /**
     * Delegates to RecyclerView.Adapter, so the id is not derived from any photo bean.
     */
    @Override
    public long getItemId(int position) {

        return super.getItemId(position);
    }

    /**
     * Single-image holder, used both for one photo and for the type 0 fallback.
     */
    class ViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView img;
        public ViewHolder1(View view){
            super(view);
            img = (ImageView) view.findViewById(R.id.item_tab1_img);
            img.setOnClickListener(this);
            // Caps the image at the default display's width and height in pixels, read once when
            // the holder is created. None of the other holders sets these limits.
            WindowManager wm= (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
            int width=wm.getDefaultDisplay().getWidth();
            int height=wm.getDefaultDisplay().getHeight();
            img.setMaxWidth(width);
            img.setMaxHeight(height);
        }

        @Override
        public void onClick(View view) {
            // Taps are dropped while no listener is set, or while the row is being removed
            // (getAdapterPosition() is NO_POSITION then). setOnItemClicklistener can be called
            // before or after the holders are created, because the listener is read at tap time.
            int p = getAdapterPosition();
            if (listener != null && p != RecyclerView.NO_POSITION) {
                // Passes list.get(position). With a single row that is always the first photo,
                // whichever image was tapped.
                listener.onItemclick(view, p, list.get(p));
            }
        }
    }
    /**
     * Two-image holder for type 2. img1 shows list.get(0) and img2 shows list.get(1).
     */
    class ViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView img1;
        private ImageView img2;

        public ViewHolder2(View view){
            super(view);
            img1 = (ImageView) view.findViewById(R.id.item_tab2_img1);
            img2 = (ImageView) view.findViewById(R.id.item_tab2_img2);
            // The holder itself is the click listener for each image, so one onClick serves both
            // images and tells them apart only through its view argument.
            img1.setOnClickListener(this);
            img2.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            // Same gating as ViewHolder1: with no listener, or with NO_POSITION, the tap is
            // dropped. The position belongs to the whole row, so both images report position 0 and
            // list.get(0), and only the view argument differs.
            int p = getAdapterPosition();
            if (listener != null && p != RecyclerView.NO_POSITION) {
                listener.onItemclick(view, p, list.get(p));
            }
        }
    }
    /**
     * Three-image holder for type 3. Each imgK is found by the id item_tab3_imgK and is bound to
     * list.get(K-1).
     */
    class ViewHolder3 extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView img1;
        private ImageView img2;
        private ImageView img3;
        public ViewHolder3(View view){
            super(view);
            img1 = (ImageView) view.findViewById(R.id.item_tab3_img1);
            img2 = (ImageView) view.findViewById(R.id.item_tab3_img2);
            img3 = (ImageView) view.findViewById(R.id.item_tab3_img3);
            img1.setOnClickListener(this);
            img2.setOnClickListener(this);
            img3.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            int p = getAdapterPosition();
            if (listener != null && p != RecyclerView.NO_POSITION) {
                listener.onItemclick(view, p, list.get(p));
            }
        }
    }
    /**
     * Four-image holder for type 4, built the same way: ids item_tab4_img1 to item_tab4_img4 are
     * bound to indices 0 to 3.
     */
    class ViewHolder4 extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView img1;
        private ImageView img2;
        private ImageView img3;
        private ImageView img4;
        public ViewHolder4(View view){
            super(view);
            img1 = (ImageView) view.findViewById(R.id.item_tab4_img1);
            img2 = (ImageView) view.findViewById(R.id.item_tab4_img2);
            img3 = (ImageView) view.findViewById(R.id.item_tab4_img3);
            img4 = (ImageView) view.findViewById(R.id.item_tab4_img4);
            img1.setOnClickListener(this);
            img2.setOnClickListener(this);
            img3.setOnClickListener(this);
            img4.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            int p = getAdapterPosition();
            if (listener != null && p != RecyclerView.NO_POSITION) {
                listener.onItemclick(view, p, list.get(p));
            }
        }
    }
    /**
     * Five-image holder for type 5; img5 receives list.get(4).
     */
    class ViewHolder5 extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView img1;
        private ImageView img2;
        private ImageView img3;
        private ImageView img4;
        private ImageView img5;
        public ViewHolder5(View view){
            super(view);
            img1 = (ImageView) view.findViewById(R.id.item_tab5_img1);
            img2 = (ImageView) view.findViewById(R.id.item_tab5_img2);
            img3 = (ImageView) view.findViewById(R.id.item_tab5_img3);
            img4 = (ImageView) view.findViewById(R.id.item_tab5_img4);
            img5 = (ImageView) view.findViewById(R.id.item_tab5_img5);
            img1.setOnClickListener(this);
            img2.setOnClickListener(this);
            img3.setOnClickListener(this);
            img4.setOnClickListener(this);
            img5.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            int p = getAdapterPosition();
            if (listener != null && p != RecyclerView.NO_POSITION) {
                listener.onItemclick(view, p, list.get(p));
            }
        }
    }
    /**
     * Six-image holder for type 6. Layout item_img_tab6 must define all six item_tab6 ids, because
     * each lookup result is used straight away to register the click listener.
     */
    class ViewHolder6 extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView img1;
        private ImageView img2;
        private ImageView img3;
        private ImageView img4;
        private ImageView img5;
        private ImageView img6;

        public ViewHolder6(View view){
            super(view);
            img1 = (ImageView) view.findViewById(R.id.item_tab6_img1);
            img2 = (ImageView) view.findViewById(R.id.item_tab6_img2);
            img3 = (ImageView) view.findViewById(R.id.item_tab6_img3);
            img4 = (ImageView) view.findViewById(R.id.item_tab6_img4);
            img5 = (ImageView) view.findViewById(R.id.item_tab6_img5);
            img6 = (ImageView) view.findViewById(R.id.item_tab6_img6);
            img1.setOnClickListener(this);
            img2.setOnClickListener(this);
            img3.setOnClickListener(this);
            img4.setOnClickListener(this);
            img5.setOnClickListener(this);
            img6.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            int p = getAdapterPosition();
            if (listener != null && p != RecyclerView.NO_POSITION) {
                listener.onItemclick(view, p, list.get(p));
            }
        }
    }
    /**
     * Seven-image holder for type 7, bound from indices 0 to 6.
     */
    class ViewHolder7 extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView img1;
        private ImageView img2;
        private ImageView img3;
        private ImageView img4;
        private ImageView img5;
        private ImageView img6;
        private ImageView img7;
        public ViewHolder7(View view){
            super(view);
            img1 = (ImageView) view.findViewById(R.id.item_tab7_img1);
            img2 = (ImageView) view.findViewById(R.id.item_tab7_img2);
            img3 = (ImageView) view.findViewById(R.id.item_tab7_img3);
            img4 = (ImageView) view.findViewById(R.id.item_tab7_img4);
            img5 = (ImageView) view.findViewById(R.id.item_tab7_img5);
            img6 = (ImageView) view.findViewById(R.id.item_tab7_img6);
            img7 = (ImageView) view.findViewById(R.id.item_tab7_img7);
            img1.setOnClickListener(this);
            img2.setOnClickListener(this);
            img3.setOnClickListener(this);
            img4.setOnClickListener(this);
            img5.setOnClickListener(this);
            img6.setOnClickListener(this);
            img7.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            int p = getAdapterPosition();
            if (listener != null && p != RecyclerView.NO_POSITION) {
                listener.onItemclick(view, p, list.get(p));
            }
        }
    }
    /**
     * Eight-image holder for type 8; onBindViewHolder reaches index 7 for img8.
     */
    class ViewHolder8 extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView img1;
        private ImageView img2;
        private ImageView img3;
        private ImageView img4;
        private ImageView img5;
        private ImageView img6;
        private ImageView img7;
        private ImageView img8;
        public ViewHolder8(View view){
            super(view);
            img1 = (ImageView) view.findViewById(R.id.item_tab8_img1);
            img2 = (ImageView) view.findViewById(R.id.item_tab8_img2);
            img3 = (ImageView) view.findViewById(R.id.item_tab8_img3);
            img4 = (ImageView) view.findViewById(R.id.item_tab8_img4);
            img5 = (ImageView) view.findViewById(R.id.item_tab8_img5);
            img6 = (ImageView) view.findViewById(R.id.item_tab8_img6);
            img7 = (ImageView) view.findViewById(R.id.item_tab8_img7);
            img8 = (ImageView) view.findViewById(R.id.item_tab8_img8);
            img1.setOnClickListener(this);
            img2.setOnClickListener(this);
            img3.setOnClickListener(this);
            img4.setOnClickListener(this);
            img5.setOnClickListener(this);
            img6.setOnClickListener(this);
            img7.setOnClickListener(this);
            img8.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            int p = getAdapterPosition();
            if (listener != null && p != RecyclerView.NO_POSITION) {
                listener.onItemclick(view, p, list.get(p));
            }
        }
    }
    /**
     * Nine-image holder for type 9. imgK shows list.get(K-1), so img9 shows index 8.
     */
    class ViewHolder9 extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView img1;
        private ImageView img2;
        private ImageView img3;
        private ImageView img4;
        private ImageView img5;
        private ImageView img6;
        private ImageView img7;
        private ImageView img8;
        private ImageView img9;
        public ViewHolder9(View view){
            super(view);
            img1 = (ImageView) view.findViewById(R.id.item_tab9_img1);
            img2 = (ImageView) view.findViewById(R.id.item_tab9_img2);
            img3 = (ImageView) view.findViewById(R.id.item_tab9_img3);
            img4 = (ImageView) view.findViewById(R.id.item_tab9_img4);
            img5 = (ImageView) view.findViewById(R.id.item_tab9_img5);
            img6 = (ImageView) view.findViewById(R.id.item_tab9_img6);
            img7 = (ImageView) view.findViewById(R.id.item_tab9_img7);
            img8 = (ImageView) view.findViewById(R.id.item_tab9_img8);
            img9 = (ImageView) view.findViewById(R.id.item_tab9_img9);
            img1.setOnClickListener(this);
            img2.setOnClickListener(this);
            img3.setOnClickListener(this);
            img4.setOnClickListener(this);
            img5.setOnClickListener(this);
            img6.setOnClickListener(this);
            img7.setOnClickListener(this);
            img8.setOnClickListener(this);
            img9.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            int p = getAdapterPosition();
            if (listener != null && p != RecyclerView.NO_POSITION) {
                listener.onItemclick(view, p, list.get(p));
            }
        }
    }
    /**
     * Ten-image holder, the largest type. A list of eleven or more photos never reaches it and
     * falls back to type 0 instead.
     */
    class ViewHolder10 extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView img1;
        private ImageView img2;
        private ImageView img3;
        private ImageView img4;
        private ImageView img5;
        private ImageView img6;
        private ImageView img7;
        private ImageView img8;
        private ImageView img9;
        private ImageView img10;
        public ViewHolder10(View view){
            super(view);
            img1 = (ImageView) view.findViewById(R.id.item_tab10_img1);
            img2 = (ImageView) view.findViewById(R.id.item_tab10_img2);
            img3 = (ImageView) view.findViewById(R.id.item_tab10_img3);
            img4 = (ImageView) view.findViewById(R.id.item_tab10_img4);
            img5 = (ImageView) view.findViewById(R.id.item_tab10_img5);
            img6 = (ImageView) view.findViewById(R.id.item_tab10_img6);
            img7 = (ImageView) view.findViewById(R.id.item_tab10_img7);
            img8 = (ImageView) view.findViewById(R.id.item_tab10_img8);
            img9 = (ImageView) view.findViewById(R.id.item_tab10_img9);
            img10 = (ImageView) view.findViewById(R.id.item_tab10_img10);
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
        }
        @Override
        public void onClick(View view) {
            // As in every holder, all ten images report row position 0 and list.get(0), so only
            // the view argument tells which of the ten images was tapped.
            int p = getAdapterPosition();
            if (listener != null && p != RecyclerView.NO_POSITION) {
                listener.onItemclick(view, p, list.get(p));
            }
        }
    }
}
