/*
 * Builds a reusable title bar by inflating base_title_layout into this LinearLayout, then exposes
 * setters for the title text and for a right-side slot. Switching that slot to text hides the
 * icon, and switching it to an icon hides the text. The back button finishes the hosting Activity
 * when the context is one. Click handlers for the right text and icon come through two small
 * listener interfaces.
 */
package com.selrevan.selrevan.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrevan.selrevan.R;

/**
 * 标题栏：返回键、标题、右侧文字或右侧图标
 */
public class TitleLayout extends LinearLayout {
    /**
     * Public, so callers may set their own click listener; doing so replaces the finish-on-click
     * listener set in the constructor.
     */
    public ImageView head_back;
    private TextView title;
    private TextView rightTitle;
    private ImageView rightImg;

    public TitleLayout(Context context) {
        // Passes null attrs so both constructors inflate and wire the same views.
        this(context, null);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children directly, so the
        // findViewById calls below can only run after this line.
        LayoutInflater.from(context).inflate(R.layout.base_title_layout, this);
        head_back = findViewById(R.id.head_back);
        title = findViewById(R.id.head_title);
        rightTitle = findViewById(R.id.right_title);
        rightImg = findViewById(R.id.right_img);
        head_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity can be finished; in any other context, such as a wrapped one,
                // the click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * 显示右侧文字（隐藏右侧图标）
     */
    public void setRightTitle() {
        rightTitle.setVisibility(VISIBLE);
        rightImg.setVisibility(GONE);
    }

    public void setRightTitleDesc(String text) {
        rightTitle.setText(text);
        // Sets the text first and then switches the slot to text mode, so the text is in place
        // when it appears.
        setRightTitle();
    }

    /**
     * Calls the given listener with the clicked view on each tap of the right text; the listener
     * must not be null, because it is called without a check.
     */
    public void setRightListener(final RightTextViewClickListener listener) {
        rightTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    /**
     * 显示右侧图标（隐藏右侧文字）
     */
    public void setRightRec(int resId) {
        // resId must be a drawable resource; the icon is shown and the text is hidden, the mirror
        // of setRightTitle.
        rightImg.setImageResource(resId);
        rightImg.setVisibility(VISIBLE);
        rightTitle.setVisibility(GONE);
    }

    /**
     * This one attaches to the right icon, not the text, and its listener must also be non-null.
     */
    public void setOnMoreOnClickListener(final OnRightViewClickListener listener) {
        rightImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    public interface RightTextViewClickListener {
        void onClick(View view);
    }

    public interface OnRightViewClickListener {
        void onClick(View view);
    }
}
