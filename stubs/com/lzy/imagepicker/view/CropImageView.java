// Stands in for com.lzy.widget:imagepicker (view.CropImageView): a plain working replacement written from the app's
// calls, which use only its Style values (the crop frame's shape; this stand-in does not crop).
package com.lzy.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
