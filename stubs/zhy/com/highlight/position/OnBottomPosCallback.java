// Stands in for hongyangAndroid Highlight's OnBottomPosCallback (library not served): puts the tip
// below the highlighted view, offset dp further down, aligned with its left edge.
package zhy.com.highlight.position;

import android.graphics.RectF;
import android.widget.FrameLayout;

import zhy.com.highlight.interfaces.HighLightInterface;

public class OnBottomPosCallback implements HighLightInterface.OnPosCallback {
    private final float offset;

    public OnBottomPosCallback(float offset) {
        this.offset = offset;
    }

    @Override
    public void getPos(RectF light, float density, FrameLayout.LayoutParams lp) {
        lp.leftMargin = (int) light.left;
        lp.topMargin = (int) (light.bottom + offset * density);
    }
}
