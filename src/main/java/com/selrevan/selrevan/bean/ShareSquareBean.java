/*
 * Groups a list of Android bitmaps with two single bitmaps, a user head and a bank logo. All three
 * are set together by the constructor and can be replaced later through setters.
 */
package com.selrevan.selrevan.bean;

import android.graphics.Bitmap;

import java.util.List;

public class ShareSquareBean {

    private List<Bitmap> bitmaps;
    private Bitmap userHead, bankLogo;

    /**
     * Keeps the references passed in without copying, so a bitmap recycled elsewhere is also
     * unusable through this bean; null arguments are stored as they are.
     */
    public ShareSquareBean(List<Bitmap> bitmaps, Bitmap userHead, Bitmap bankLogo) {
        this.bitmaps = bitmaps;
        this.userHead = userHead;
        this.bankLogo = bankLogo;
    }

    public List<Bitmap> getBitmaps() {
        return bitmaps;
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    public Bitmap getUserHead() {
        return userHead;
    }

    public void setUserHead(Bitmap userHead) {
        this.userHead = userHead;
    }

    public Bitmap getBankLogo() {
        return bankLogo;
    }

    public void setBankLogo(Bitmap bankLogo) {
        this.bankLogo = bankLogo;
    }
}
