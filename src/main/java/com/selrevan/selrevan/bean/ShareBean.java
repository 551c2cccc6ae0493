/*
 * Carries three strings, shareurl, shareTitle and sharedes, with plain getters and setters; all
 * start null and nothing here checks or formats them.
 */
package com.selrevan.selrevan.bean;

public class ShareBean {
    private String shareurl;
    /**
     * shareTitle is camel-case while shareurl and sharedes are lowercase, and each accessor
     * follows its own field's spelling.
     */
    private String shareTitle;
    private String sharedes;

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getSharedes() {
        return sharedes;
    }

    public void setSharedes(String sharedes) {
        this.sharedes = sharedes;
    }
}
