/*
 * Shows two MyboolistFragment pages, indices 0 and 1, in a ViewPager with a linked TabLayout
 * inside the base activity's title layout. After the tabs exist, setIndicatorWidth reaches into
 * each tab view by reflection so that the tab is as wide as its label with 40dp on each side,
 * making the indicator underline match the text.
 */
package com.selrevan.selrevan.view;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cc.shinichi.library.tool.LogUtils;

import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.MyFragmentPagerAdapter;
import com.selrevan.selrevan.customview.TitleLayout;
import com.selrevan.selrevan.fragment.MyboolistFragment;
import com.selrevan.selrevan.interfa.APP;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MyBookListActivity extends BaseActivity {
    private static final String TAG ="MyBookListActivity";
    @BindView(R.id.user_center_tab)
    TabLayout userCenterTab;
    @BindView(R.id.mybooklist_vp)
    ViewPager mybooklistVp;
    MyFragmentPagerAdapter myAdapter;
    List<Fragment> fragments=new ArrayList<>();
    /**
     * Title order matches the fragment indices added in init.
     */
    String[] titles={"我的微摄书","摄影号文章"};
    @Override
    protected View setBodyView() {
        return layoutInflater.inflate(R.layout.mybooklist_layout,null);
    }

    @Override
    protected void init() {
        titlelayout.setTitle("我的微摄书");
        titlelayout.setRightTitleDesc("新建");
        titlelayout.setRightListener(new TitleLayout.RightTextViewClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        fragments.add(MyboolistFragment.newInstance(0));
        fragments.add(MyboolistFragment.newInstance(1));
        myAdapter=new MyFragmentPagerAdapter(fragments,titles,getSupportFragmentManager());
        mybooklistVp.setAdapter(myAdapter);
        userCenterTab.setupWithViewPager(mybooklistVp);
       // Called after setupWithViewPager so that the tab views to resize already exist.
       setIndicatorWidth(userCenterTab);

    }
    public void setIndicatorWidth(final TabLayout tabLayout) {
        // Posting defers the sizing until later on the UI thread, after the tabs have usually been
        // laid out and have widths; the zero-width fallback below covers the other case.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    // 40dp is converted to pixels once and used as both side margins of every tab.
                    int dp40 = APP.dpToPx(tabLayout.getContext(), 40);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        // Padding is cleared so the tab's width can equal the measured text width
                        // exactly.
                        tabView.setPadding(0, 0, 0, 0);
                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // measure(0, 0) passes UNSPECIFIED in both directions, so the measured
                            // width is the text's natural width.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        LogUtils.i(""+width);
                        // Example: a label measuring 120px on a 3x screen gets width 120 and 120px
                        // margins on each side.
                        params.width = width;
                        params.leftMargin = dp40;
                        params.rightMargin = dp40;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    protected void requestTask() {

    }
}
