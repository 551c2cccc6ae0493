/*
 * Holds one response as a String code, a String msg, a String time and a list of nested DataBean
 * records. There is no logic. Each setter assigns and each getter returns the stored value
 * unchanged, with no validation, copying or conversion. All fields in this file are objects, so
 * any field that is never set reads as null.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class BeanGoodsList {
    /**
     * A String code here, whereas BeanFansList and BeanCompetition hold code as an int. Compare it
     * with equals, not ==.
     */
    private String code;
    private String msg;
    private String time;
    /**
     * The list reference passed to setData is kept as is. It is null until then.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each record has ten String fields and no primitives, so every field is null until set.
     */
    public static class DataBean {
        private String GCode;
        private String CreateDate;
        private String UCode;
        private String Introduction;
        private String NickName;
        private String UserHead;
        /**
         * The one lowercase field, with accessors getRow and setRow. It is kept as text, so
         * comparing it as a String orders "10" before "9".
         */
        private String row;
        private String Cover;
        /**
         * A count held as text. Integer.parseInt is needed for arithmetic, and it throws on null
         * or "".
         */
        private String PhotoCount;
        /**
         * A String here, but the field of the same name is an int in BeanFansList.DataBean. Code
         * that shares logic between them must convert one form to the other.
         */
        private String IsAttention;

        public String getGCode() {
            return GCode;
        }

        public void setGCode(String GCode) {
            this.GCode = GCode;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getUCode() {
            return UCode;
        }

        public void setUCode(String UCode) {
            this.UCode = UCode;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String Introduction) {
            this.Introduction = Introduction;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getUserHead() {
            return UserHead;
        }

        public void setUserHead(String UserHead) {
            this.UserHead = UserHead;
        }

        public String getRow() {
            return row;
        }

        public void setRow(String row) {
            this.row = row;
        }

        public String getCover() {
            return Cover;
        }

        public void setCover(String Cover) {
            this.Cover = Cover;
        }

        public String getPhotoCount() {
            return PhotoCount;
        }

        public void setPhotoCount(String PhotoCount) {
            this.PhotoCount = PhotoCount;
        }

        public String getIsAttention() {
            return IsAttention;
        }

        public void setIsAttention(String IsAttention) {
            this.IsAttention = IsAttention;
        }
    }
}
