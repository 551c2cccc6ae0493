/*
 * Groups three lists, recommend, hot and my, under one data object. HotBean and MyBean add nothing
 * to RecommendBean, so entries in all three lists carry the same four strings: CCode, CName, ICoin
 * and Exists. Code written against RecommendBean can therefore read an entry from any of the
 * lists.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class BeanCircle {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<RecommendBean> recommend;
        private List<HotBean> hot;
        private List<MyBean> my;

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<RecommendBean> recommend) {
            this.recommend = recommend;
        }

        public List<HotBean> getHot() {
            return hot;
        }

        public void setHot(List<HotBean> hot) {
            this.hot = hot;
        }

        public List<MyBean> getMy() {
            return my;
        }

        public void setMy(List<MyBean> my) {
            this.my = my;
        }

        /**
         * Base class of HotBean and MyBean, so a field added here appears in entries of all three
         * lists.
         */
        public static class RecommendBean {
            private String CCode;
            private String CName;
            private String ICoin;
            /**
             * Exists is a string, so any test on it compares text rather than a boolean.
             */
            private String Exists;

            public String getCCode() {
                return CCode;
            }

            public void setCCode(String CCode) {
                this.CCode = CCode;
            }

            public String getCName() {
                return CName;
            }

            public void setCName(String CName) {
                this.CName = CName;
            }

            public String getICoin() {
                return ICoin;
            }

            public void setICoin(String ICoin) {
                this.ICoin = ICoin;
            }

            public String getExists() {
                return Exists;
            }

            public void setExists(String Exists) {
                this.Exists = Exists;
            }
        }

        /**
         * Separate subclasses keep the three element types distinct, so a List<HotBean> cannot be
         * passed where a List<MyBean> is expected, even though the fields are the same.
         */
        public static class HotBean extends RecommendBean {
        }

        public static class MyBean extends RecommendBean {
        }
    }
}
