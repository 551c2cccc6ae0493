/*
 * Wraps one data object whose only field is a url string; getData is null until set, so check it
 * before reading the url.
 */
package com.selrevan.selrevan.bean;

public class PublicBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
