/*
 * Holds only a list of DataBean entries, with no code or msg field, unlike most beans beside it.
 * Each entry keeps title, intro, photo, time, type and url as strings.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class WeiShootMsgBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String intro;
        private String photo;
        /**
         * time is raw text; nothing here converts it, although APP.timet can format a seconds
         * timestamp string.
         */
        private String time;
        /**
         * type is a String here, while RankClassBean and PhotoGraphyBean use an int type, so
         * compare it with equals.
         */
        private String type;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
