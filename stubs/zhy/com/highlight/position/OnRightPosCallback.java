// Stands in for hongyangAndroid Highlight's OnRightPosCallback (library not served): puts the tip
// right of the highlighted view, offset dp further right, aligned with its top edge.
package zhy.com.highlight.position;

import android.graphics.RectF;
import android.widget.FrameLayout;

import zhy.com.highlight.interfaces.HighLightInterface;

public class OnRightPosCallback implements HighLightInterface.OnPosCallback {
    private final float offset;

    public OnRightPosCallback(float offset) {
        this.offset = offset;
    }

    @Override
    public void getPos(RectF light, float density, FrameLayout.LayoutParams lp) {
        lp.leftMargin = (int) (light.right + offset * density);
        lp.topMargin = (int) light.top;
    }
}
