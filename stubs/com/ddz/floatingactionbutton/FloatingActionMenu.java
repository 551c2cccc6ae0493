// Stands in for the ddz floating action button library's FloatingActionMenu (not served): holds
// the buttons declared inside it in layout, hidden, above a round plus button; tapping the plus
// button or toggle() shows or hides them.
package com.ddz.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class FloatingActionMenu extends LinearLayout {
    private final LinearLayout items;
    private final FloatingActionButton mainButton;
    private boolean expanded;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.RIGHT);
        items = new LinearLayout(context);
        items.setOrientation(VERTICAL);
        items.setGravity(Gravity.RIGHT);
        items.setVisibility(GONE);
        mainButton = new FloatingActionButton(context);
        mainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        while (getChildCount() > 0) {
            View child = getChildAt(0);
            removeViewAt(0);
            items.addView(child);
        }
        addView(items);
        addView(mainButton);
    }

    public boolean isExpaned() {
        return expanded;
    }

    public void toggle() {
        expanded = !expanded;
        items.setVisibility(expanded ? VISIBLE : GONE);
        mainButton.setRotation(expanded ? 45 : 0);
    }
}
