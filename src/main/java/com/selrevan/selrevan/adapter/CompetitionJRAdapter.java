/*
 * Pages a list of competition items in a pager, one full-width page per item, each showing the
 * title, cover image and a status line chosen by the item's state string. A running item counts
 * down to the coming midnight from getTimesnight, while other states show a weekday label built by
 * getWeekDate from the start time. Tapping the cover opens TodayPasActivity with the item's fields
 * and the item itself as extras. Each page view is inflated in instantiateItem, added to the
 * container and returned as its own key, which isViewFromObject and destroyItem rely on.
 */
package com.selrevan.selrevan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.CompetitionJrBean;
import com.selrevan.selrevan.utils.CalendarUtils;
import com.selrevan.selrevan.view.TodayPasActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CompetitionJRAdapter extends PagerAdapter {

    private Context context;
    /**
     * Replaced by the constructor's list, so the adapter reads the caller's list directly;
     * getCount and every page index into it.
     */
    private List<CompetitionJrBean.DataBean>list=new ArrayList<>();

    // Millis of the coming midnight (end of today)
    public static long getTimesnight() {
        Calendar cal = Calendar.getInstance();
        // HOUR_OF_DAY 24 rolls over on a lenient Calendar to 00:00 of the next day; e.g. called at
        // 15:30 it returns the next midnight, 8.5 hours ahead once minutes, seconds and millis are
        // zeroed.
        cal.set(Calendar.HOUR_OF_DAY, 24);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    // True if the given time is at or after the start of today
    public static boolean isToady(long time) {
        long currentTime = new Date().getTime();
        Date d = new Date(currentTime);
        // Subtracts the elapsed hours, minutes and seconds of the local day but not the
        // milliseconds, so at 10:15:30.250 todayStart is 00:00:00.250 of today.
        long todayStart = currentTime - ((d.getHours() * 60 * 60 + d.getMinutes() * 60 + d.getSeconds()) * 1000);
        return time >= todayStart;
    }

    public CompetitionJRAdapter(Context context, List<CompetitionJrBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page fills the pager's full width.
        return 1f;
    }

    private String getWeekDate(long DateMil) {
        Calendar calendar = CalendarUtils.zeroFromHour(DateMil);
        String a = "";
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); each line keeps the earlier result
        // unless its day matches, so exactly one label wins, e.g. 4 gives the Wednesday label.
        a = (calendar.get(Calendar.DAY_OF_WEEK) == 7 ? "周六赛事" : "");
        a = (calendar.get(Calendar.DAY_OF_WEEK) == 1 ? "周日赛事" : a);
        a = (calendar.get(Calendar.DAY_OF_WEEK) == 2 ? "周一赛事" : a);
        a = (calendar.get(Calendar.DAY_OF_WEEK) == 3 ? "周二赛事" : a);
        a = (calendar.get(Calendar.DAY_OF_WEEK) == 4 ? "周三赛事" : a);
        a = (calendar.get(Calendar.DAY_OF_WEEK) == 5 ? "周四赛事" : a);
        a = (calendar.get(Calendar.DAY_OF_WEEK) == 6 ? "周五赛事" : a);
        return a;
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent; the view is attached by addView below and returned as the
        // page key.
        View view = LayoutInflater.from(context).inflate(R.layout.item_competition_jr, null);
        TextView name = (TextView) view.findViewById(R.id.comp_today_item_text);
        TextView date = (TextView) view.findViewById(R.id.comp_today_item_tag);
        date.setText("#" + list.get(position).getTitle() + "#");
        ImageView imageView = (ImageView) view.findViewById(R.id.comp_today_item_image);
        TextView isBegin = (TextView) view.findViewById(R.id.text_is_begin);
        TextView isFinish = (TextView) view.findViewById(R.id.text_is_finish);
        CountdownView countdownView = (CountdownView) view.findViewById(R.id.count_down);
        // getState must not be null; states other than "1", "0" and "-1" leave the status texts
        // and countdown as the layout defines them. getStartDate is parsed as a long of
        // milliseconds for the weekday label.
        if (list.get(position).getState().equals("1")){
            name.setText(getWeekDate(Long.parseLong(list.get(position).getStartDate())));
            isBegin.setVisibility(View.VISIBLE);
            countdownView.setVisibility(View.GONE);
        } else if (list.get(position).getState().equals("0")){
            name.setText("今日赛事");
            long date1 = new Date().getTime();
            // Counts down the milliseconds left until the coming midnight.
            countdownView.start(getTimesnight()-date1);
        }else if (list.get(position).getState().equals("-1")){
            name.setText(getWeekDate(Long.parseLong(list.get(position).getStartDate())));
            isFinish.setVisibility(View.VISIBLE);
            countdownView.setVisibility(View.GONE);
        }

        Glide.with(context).load(list.get(position).getCoverImg()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TodayPasActivity.class);
                intent.putExtra("name", list.get(position).getTitle());
                intent.putExtra("img", list.get(position).getCoverImg());
                intent.putExtra("date", list.get(position).getStartDate());
                intent.putExtra("TsCode", list.get(position).getTsCode());
                intent.putExtra("state", list.get(position).getState());
                // The cast needs the bean to implement Serializable, or a ClassCastException is
                // thrown on tap.
                intent.putExtra("bean", (Serializable) list.get(position));
                intent.putExtra("fromType", "adapter");
                context.startActivity(intent);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page key is the view itself, so removing it undoes the addView in instantiateItem.
        container.removeView((View) object);
    }
}
