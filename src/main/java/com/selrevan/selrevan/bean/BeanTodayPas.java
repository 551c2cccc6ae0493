/*
 * Holds an int code, a message string, a time string and a list of DataBean entries, where each
 * entry stores fifteen string values. The outer object only keeps the list reference; DataBean
 * instances share no state with it or with each other. All accessors are direct field reads and
 * writes, so unset strings and the list read as null and code reads as 0. Neither type implements
 * Serializable, so writing an instance with ObjectOutputStream throws NotSerializableException.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class BeanTodayPas {

    private int code;
    private String msg;
    /**
     * Kept as raw text; nothing here parses or checks its format.
     */
    private String time;

    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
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

    /**
     * Stores the list reference itself, so edits to the caller's list stay visible through
     * getData; a null list is stored and later returned as null, so callers must check before
     * iterating.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String ACode;
        private String ImgName;
        private String ImgCode;
        private String ImgDes;
        private String TCode;
        /**
         * Both dimensions are held as strings, so numeric use needs parsing first:
         * Integer.parseInt("800") gives 800, while null or "12.5" throws NumberFormatException.
         */
        private String PicWidth;
        private String PicHeight;
        private String UCode;
        private String CreateDate;
        /**
         * A count held as text; sorting these strings directly puts "10" before "9", so numeric
         * comparison needs parsing.
         */
        private String GoodCount;
        private String IsGood;
        private String UserHead;
        private String NickName;
        private String PCode;
        private String TType;

        public String getTType() {
            return TType;
        }

        /**
         * The parameter name differs from the field only by case, so the bare assignment reaches
         * the field without this.
         */
        public void setTType(String tType) {
            TType = tType;
        }

        public String getPCode() {
            return PCode;
        }

        public void setPCode(String PCode) {
            this.PCode = PCode;
        }

        public String getACode() {
            return ACode;
        }

        public void setACode(String ACode) {
            this.ACode = ACode;
        }

        public String getImgName() {
            return ImgName;
        }

        public void setImgName(String ImgName) {
            this.ImgName = ImgName;
        }

        public String getImgCode() {
            return ImgCode;
        }

        public void setImgCode(String ImgCode) {
            this.ImgCode = ImgCode;
        }

        public String getImgDes() {
            return ImgDes;
        }

        public void setImgDes(String ImgDes) {
            this.ImgDes = ImgDes;
        }

        public String getTCode() {
            return TCode;
        }

        public void setTCode(String TCode) {
            this.TCode = TCode;
        }

        public String getPicWidth() {
            return PicWidth;
        }

        public void setPicWidth(String PicWidth) {
            this.PicWidth = PicWidth;
        }

        public String getPicHeight() {
            return PicHeight;
        }

        public void setPicHeight(String PicHeight) {
            this.PicHeight = PicHeight;
        }

        public String getUCode() {
            return UCode;
        }

        public void setUCode(String UCode) {
            this.UCode = UCode;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getGoodCount() {
            return GoodCount;
        }

        public void setGoodCount(String GoodCount) {
            this.GoodCount = GoodCount;
        }

        public String getIsGood() {
            return IsGood;
        }

        public void setIsGood(String IsGood) {
            this.IsGood = IsGood;
        }

        public String getUserHead() {
            return UserHead;
        }

        public void setUserHead(String UserHead) {
            this.UserHead = UserHead;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }
    }
}
