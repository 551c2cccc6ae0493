package com.selrevan.selrevan.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view used for avatars and icons in layouts.
 */
public class AnimationImage extends ImageView {

    public AnimationImage(Context context) {
        super(context);
    }

    public AnimationImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
