// Stands in for hongyangAndroid Highlight's callback interfaces (library not served): the
// callbacks a HighLight guide calls, and the position and shape of each tip.
package zhy.com.highlight.interfaces;

import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

public interface HighLightInterface {
    /** Called once the activity's content has been laid out, so the views can be measured. */
    interface OnLayoutCallback {
        void onLayouted();
    }

    /** Called when the user taps the guide. */
    interface OnClickCallback {
        void onClick();
    }

    /** Places a tip: sets the margins of lp from the highlighted view's rectangle. */
    interface OnPosCallback {
        void getPos(RectF light, float density, FrameLayout.LayoutParams lp);
    }

    /** Adds the outline of the lit area around the highlighted view's rectangle to the path. */
    interface LightShape {
        void shape(Path path, RectF light);
    }
}
