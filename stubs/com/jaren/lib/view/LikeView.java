// Stands in for com.jaren:likeview's LikeView (not served): a checkable heart, drawn filled when
// checked and outlined when not; setChecked(true) pops the heart in, setCheckedWithoutAnimator
// changes the state at once.
package com.jaren.lib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * Heart of four cubic curves, redrawn at 90% of the padded box's smaller side times scale; checked
 * fills it pink, unchecked strokes it grey. setChecked(true) grows scale from 0.6 to 1 over 300
 * ms; setCheckedWithoutAnimator cancels that and sets scale to 1.
 */
public class LikeView extends View implements Checkable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private boolean checked;
    private float scale = 1f;
    private ValueAnimator animator;

    public LikeView(Context context) {
        this(context, null);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setChecked(boolean checked) {
        setCheckedWithoutAnimator(checked);
        if (checked) {
            animator = ValueAnimator.ofFloat(0.6f, 1f);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scale = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }
    }

    public void setCheckedWithoutAnimator(boolean checked) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        this.checked = checked;
        scale = 1f;
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float s = Math.min(w, h) * 0.9f * scale;
        float x = getPaddingLeft() + (w - s) / 2;
        float y = getPaddingTop() + (h - s) / 2;
        heart.reset();
        heart.moveTo(x + s / 2, y + s * 0.25f);
        heart.cubicTo(x + s / 2, y, x, y, x, y + s * 0.3f);
        heart.cubicTo(x, y + s * 0.6f, x + s * 0.4f, y + s * 0.75f, x + s / 2, y + s * 0.95f);
        heart.cubicTo(x + s * 0.6f, y + s * 0.75f, x + s, y + s * 0.6f, x + s, y + s * 0.3f);
        heart.cubicTo(x + s, y, x + s / 2, y, x + s / 2, y + s * 0.25f);
        heart.close();
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setColor(checked ? 0xFFFF4081 : 0xFF999999);
        canvas.drawPath(heart, paint);
    }
}
