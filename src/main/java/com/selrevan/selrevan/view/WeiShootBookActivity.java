/*
 * Shows a preview screen: a pager of ReadFragment pages built from an in-memory list of answer
 * entries, a shadow image that slides with page swipes, and two bottom-anchored dialogs opened
 * from header images. init fills datas before initReadViewPager creates the adapter, and the
 * adapter reads datas on every getCount and getItem call, so the list must be filled first. Both
 * dialogs are stored in the single dialog field, which their buttons use to dismiss them.
 */
package com.selrevan.selrevan.view;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.BookBoardAdapter;
import com.selrevan.selrevan.bean.AnwerInfo;
import com.selrevan.selrevan.customview.TitleLayout;
import com.selrevan.selrevan.fragment.ReadFragment;
import com.selrevan.selrevan.utils.ReaderViewPager;

import java.util.ArrayList;
import java.util.List;

public class WeiShootBookActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Header images; all five send clicks to onClick, which reacts only to the title and board
     * images.
     */
    private ImageView imageTitle, imageBianJi, imageBoard, imageOk, imageImage;


    private int curPosition2, prePosition2;
    private ImageView shadowView;
    private ReaderViewPager readerViewPager;

    @Override
    protected View setBodyView() {
        return layoutInflater.inflate(R.layout.activity_book, null);
    }

    /**
     * Holds the most recently opened dialog; each show method replaces it, and the dismiss
     * handlers act on whatever it holds when clicked.
     */
    private Dialog dialog;
    /**
     * Backing list for the pager; its size is the page count.
     */
    private List<AnwerInfo.DataBean.SubDataBean> datas = new ArrayList<>();

    @Override
    protected void init() {
        super.init();
        // One bean instance is shared across the loop, so only iteration 3 adds to datas, leaving
        // a single entry; iterations 0 to 2 and 4 to 9 just overwrite its explain text, so it ends
        // holding the second string.
        AnwerInfo.DataBean.SubDataBean bean = new AnwerInfo.DataBean.SubDataBean();
        bean.setExplain("sdsadasdsadsa");
        for (int i = 0; i < 10; i++) {
            if (i == 3) {
                datas.add(bean);
            } else {
                bean.setExplain("23123123123213");

            }
        }
        titlelayout.setTitle("预览打印");
        titlelayout.setRightTitle();
        titlelayout.setRightTitleDesc("咨询");
        // The right-hand title gets a listener whose onClick does nothing.
        titlelayout.setRightListener(new TitleLayout.RightTextViewClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        imageTitle = findViewById(R.id.book_image_title);
        imageBianJi = findViewById(R.id.book_image_bianji);
        imageBoard = findViewById(R.id.book_image_board);
        imageOk = findViewById(R.id.book_image_ok);
        imageImage = findViewById(R.id.book_image_image);

        imageTitle.setOnClickListener(this);
        imageBianJi.setOnClickListener(this);
        imageBoard.setOnClickListener(this);
        imageOk.setOnClickListener(this);
        imageImage.setOnClickListener(this);

        // Must run after datas is filled, since the adapter sizes itself from it.
        initReadViewPager();

    }

    private void initReadViewPager() {
        shadowView = findViewById(R.id.shadowView);
        readerViewPager = findViewById(R.id.readerViewPager);

        // FragmentPagerAdapter keeps each created fragment in the fragment manager, so getItem is
        // called for a position only when no fragment exists for it yet.
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return ReadFragment.newInstance(datas.get(i));
            }


            @Override
            public int getCount() {
                return datas.size();
            }
        };
        readerViewPager.setAdapter(mAdapter);

        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the shadow so its offset shrinks as the drag grows: on a 1080-pixel-wide
                // pager, a 270-pixel drag puts it at 810.
                shadowView.setTranslationX(readerViewPager.getWidth() - positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                curPosition2 = position;
                prePosition2 = curPosition2;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the title and board images open dialogs; clicks on the other three registered
        // images match no case and do nothing.
        switch (v.getId()) {
            case R.id.book_image_title:
                showBookDia();
                break;
            case R.id.book_image_board:
                showBoardDia();
                break;
        }
    }

    private void showBoardDia() {
        // Builds a full-width dialog pinned to the bottom: zero decor padding lets the content
        // reach both edges, and MATCH_PARENT width with BOTTOM gravity are applied through
        // setAttributes before show.
        dialog = new Dialog(this, R.style.BottomDialogStyle1);
        dialog.setContentView(R.layout.dialog_book_board);
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        // This lookup runs in the dialog's window, so it finds the dialog's own ok image, not the
        // activity's header image with the same id.
        ImageView view1 = window.findViewById(R.id.book_image_ok);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The list gets a BookBoardAdapter built from this activity alone; nothing from datas is
        // passed to it.
        RecyclerView recyclerView = window.findViewById(R.id.recycler_book_board);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        BookBoardAdapter adapter = new BookBoardAdapter(this);
        recyclerView.setAdapter(adapter);
        dialog.show();
    }

    private void showBookDia() {
        // Same bottom, full-width setup as showBoardDia, using the edit layout.
        dialog = new Dialog(this, R.style.BottomDialogStyle1);
        dialog.setContentView(R.layout.pop_book_edit);

        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);


        EditText edt_title = window.findViewById(R.id.book_pop_title);
        EditText edt_athor = window.findViewById(R.id.book_pop_author);

        // Confirm and cancel both only dismiss the dialog.
        View btnOk = window.findViewById(R.id.book_pop_sure);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        View btnCancle = window.findViewById(R.id.book_pop_cancel);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

}
