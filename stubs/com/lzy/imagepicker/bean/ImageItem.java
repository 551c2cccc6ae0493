// Stands in for com.lzy.widget:imagepicker (bean.ImageItem): a plain working replacement written from the app's calls.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    /** Absolute path of the image file. */
    public String path;
}
