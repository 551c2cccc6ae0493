// Stands in for hongyangAndroid Highlight's RectLightShape (library not served): lights the
// highlighted view's own rectangle.
package zhy.com.highlight.shape;

import android.graphics.Path;
import android.graphics.RectF;

import zhy.com.highlight.interfaces.HighLightInterface;

public class RectLightShape implements HighLightInterface.LightShape {
    @Override
    public void shape(Path path, RectF light) {
        path.addRect(light, Path.Direction.CW);
    }
}
