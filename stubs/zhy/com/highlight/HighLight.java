// Stands in for hongyangAndroid Highlight's HighLight (library not served): a guide laid over the
// activity's content that darkens the screen except the highlighted view and shows the tip layout
// placed next to it; one tip at a time, next() moves on (and removes the guide after the last).
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;

public class HighLight {
    private final Activity activity;
    private final ViewGroup root;
    private final List<Tip> tips = new ArrayList<>();
    private boolean autoRemove = true;
    private boolean next;
    private int index;
    private Guide guide;
    private HighLightInterface.OnLayoutCallback layoutCallback;
    private HighLightInterface.OnClickCallback clickCallback;

    public HighLight(Context context) {
        activity = (Activity) context;
        root = activity.findViewById(android.R.id.content);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (layoutCallback != null) {
                    layoutCallback.onLayouted();
                }
            }
        });
    }

    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    public HighLight enableNext() {
        next = true;
        return this;
    }

    public HighLight setOnLayoutCallback(HighLightInterface.OnLayoutCallback callback) {
        layoutCallback = callback;
        return this;
    }

    public HighLight setClickCallback(HighLightInterface.OnClickCallback callback) {
        clickCallback = callback;
        return this;
    }

    public HighLight addHighLight(int viewId, int layoutId, HighLightInterface.OnPosCallback pos,
                                  HighLightInterface.LightShape shape) {
        tips.add(new Tip(viewId, layoutId, pos, shape));
        return this;
    }

    public void show() {
        if (guide != null || tips.isEmpty()) {
            return;
        }
        guide = new Guide(activity);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    clickCallback.onClick();
                }
                if (autoRemove) {
                    remove();
                }
            }
        });
        root.addView(guide, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        index = 0;
        showTip();
    }

    public void next() {
        if (guide == null) {
            return;
        }
        index++;
        if (index < tips.size()) {
            showTip();
        } else {
            remove();
        }
    }

    public void remove() {
        if (guide != null) {
            root.removeView(guide);
            guide = null;
        }
    }

    public boolean isShowing() {
        return guide != null;
    }

    public boolean isNext() {
        return next;
    }

    private void showTip() {
        Tip tip = tips.get(index);
        RectF light = new RectF();
        View target = activity.findViewById(tip.viewId);
        if (target != null && target.isShown()) {
            int[] at = new int[2];
            int[] origin = new int[2];
            target.getLocationInWindow(at);
            root.getLocationInWindow(origin);
            light.set(at[0] - origin[0], at[1] - origin[1],
                    at[0] - origin[0] + target.getWidth(), at[1] - origin[1] + target.getHeight());
        }
        guide.removeAllViews();
        guide.light = light;
        guide.shape = tip.shape;
        View tipView = LayoutInflater.from(activity).inflate(tip.layoutId, guide, false);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tipView.getLayoutParams();
        tip.pos.getPos(light, activity.getResources().getDisplayMetrics().density, lp);
        guide.addView(tipView, lp);
        guide.invalidate();
    }

    private static class Tip {
        final int viewId;
        final int layoutId;
        final HighLightInterface.OnPosCallback pos;
        final HighLightInterface.LightShape shape;

        Tip(int viewId, int layoutId, HighLightInterface.OnPosCallback pos, HighLightInterface.LightShape shape) {
            this.viewId = viewId;
            this.layoutId = layoutId;
            this.pos = pos;
            this.shape = shape;
        }
    }

    private static class Guide extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        RectF light;
        HighLightInterface.LightShape shape;

        Guide(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            // The mask colour is fixed in this stub, whereas the library's HighLight lets it be
            // set with maskColor().
            paint.setColor(0xAA000000);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (light != null && !light.isEmpty() && shape != null) {
                shape.shape(path, light);
            }
            canvas.drawPath(path, paint);
        }
    }
}
