// Stands in for chrisbanes PhotoView's PhotoViewAttacher (not served): fits the ImageView's image
// by the given scale type (FIT_CENTER unless set), then lets the user drag it and pinch-zoom it
// (1x to 3x); a tap without a drag is passed on as a click.
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Unlike the library's attacher, this one has no double-tap zoom and no fling, and a drag is never
 * held inside the image's edges, so the picture can be pushed off the view.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    private final ImageView view;
    private final Matrix base = new Matrix();
    private final Matrix user = new Matrix();
    private final Matrix draw = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private float lastX, lastY;
    private boolean moved, resetLast;

    public PhotoViewAttacher(ImageView imageView) {
        view = imageView;
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(view.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        user.getValues(values);
                        float factor = Math.max(1f, Math.min(3f, values[Matrix.MSCALE_X] * detector.getScaleFactor()))
                                / values[Matrix.MSCALE_X];
                        user.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        apply();
                        return true;
                    }
                });
        if (view instanceof PhotoView) {
            PhotoView photoView = (PhotoView) view;
            if (photoView.attacher != null) {
                view.removeOnLayoutChangeListener(photoView.attacher);
            }
            photoView.attacher = this;
        }
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setOnTouchListener(this);
        view.addOnLayoutChangeListener(this);
        update();
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        update();
    }

    /** Fits the current image to the view again and drops the user's zoom. */
    void update() {
        Drawable d = view.getDrawable();
        float vw = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float vh = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        // Only CENTER_CROP is handled separately: every other scale type fits and centres the
        // whole image, whereas the library leaves CENTER unscaled, stretches FIT_XY and rejects
        // MATRIX.
        float s = scaleType == ImageView.ScaleType.CENTER_CROP ? Math.max(vw / dw, vh / dh) : Math.min(vw / dw, vh / dh);
        base.setScale(s, s);
        base.postTranslate((vw - dw * s) / 2, (vh - dh * s) / 2);
        user.reset();
        apply();
    }

    private void apply() {
        draw.set(base);
        draw.postConcat(user);
        view.setImageMatrix(draw);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                resetLast = false;
                if (v.getParent() != null) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                moved = true;
                resetLast = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!resetLast && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        moved = true;
                        user.postTranslate(dx, dy);
                        apply();
                    } else {
                        return true;
                    }
                }
                resetLast = false;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // The library reports taps through a gesture detector's confirmed single tap
                    // instead.
                    v.performClick();
                }
                return true;
            default:
                return true;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
