// Stands in for the ddz floating action button library's FloatingActionButton (not served): a round
// coloured button showing its image (android:src), or a plus sign when it has none.
package com.ddz.floatingactionbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Blue oval ImageView, at least 48dp square with 12dp padding; with no drawable set, onDraw adds a
 * white plus, each arm a fifth of the smaller side.
 */
public class FloatingActionButton extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xFF2196F3);
        setBackground(circle);
        setScaleType(ScaleType.CENTER_INSIDE);
        setMinimumWidth((int) (48 * density));
        setMinimumHeight((int) (48 * density));
        int padding = (int) (12 * density);
        setPadding(padding, padding, padding, padding);
        setClickable(true);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3 * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float r = Math.min(getWidth(), getHeight()) / 5f;
            canvas.drawLine(cx - r, cy, cx + r, cy, paint);
            canvas.drawLine(cx, cy - r, cx, cy + r, paint);
        }
    }
}
