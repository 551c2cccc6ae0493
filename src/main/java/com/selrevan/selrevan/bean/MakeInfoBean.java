/*
 * Wraps one NewspaperBean holding left, top, width and height as strings.
 */
package com.selrevan.selrevan.bean;

public class MakeInfoBean {
    private NewspaperBean newspaper;

    public NewspaperBean getNewspaper() {
        return newspaper;
    }

    public void setNewspaper(NewspaperBean newspaper) {
        this.newspaper = newspaper;
    }

    /**
     * All four values stay null until set and are stored as raw text, so any caller that needs
     * numbers must parse them itself, for example "120" with Integer.parseInt.
     */
    public static class NewspaperBean {
        private String left;
        private String top;
        private String width;
        private String height;

        public String getLeft() {
            return left;
        }

        public void setLeft(String left) {
            this.left = left;
        }

        public String getTop() {
            return top;
        }

        public void setTop(String top) {
            this.top = top;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }
}
