/*
 * Holds a picture string, a content string and an int type.
 */
package com.selrevan.selrevan.bean;

public class PhotoGraphyBean {
    private String picture;
    private String content;
    private int type;

    public String getPicture() {
        return picture;
    }

    /**
     * Returns this, so it can start a chain such as new
     * PhotoGraphyBean().setPicture(p).setContent(c); the other setters return void.
     */
    public PhotoGraphyBean setPicture(String picture) {
        this.picture = picture;
        return this;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
