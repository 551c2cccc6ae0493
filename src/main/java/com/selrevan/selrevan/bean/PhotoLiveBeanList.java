/*
 * Holds a list of photo-live entries under a numeric code, a message string and a time string.
 * Each field is a plain mutable field with one getter and one setter. The outer class only carries
 * the list. Each DataBean entry keeps its own fields, nearly all as strings, plus an integer photo
 * count. No method validates, converts or copies anything, so callers read values exactly as they
 * were set.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class PhotoLiveBeanList {

    /**
     * Primitive int, so it reads 0 until setCode runs, and a code of 0 cannot be told apart from
     * one never set.
     */
    private int code;
    private String msg;
    private String time;
    /**
     * Null until setData is called; getData then returns that same list object, so changes made
     * through either side are seen by both.
     */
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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the list. Field names keep their mixed capitals (BPId, Title, ROW_NUMBER)
     * exactly as written, and any reflection-based mapping sees those names, so renaming a field
     * changes what it binds to.
     */
    public static class DataBean {

        private String BPId;
        private String Title;
        private String CoverImg;
        private String Describe;
        private String StartDate;
        private String EndDate;
        private String IsExamine;
        private String CreateDate;
        private String IsDel;
        private String IsRecommend;
        private String CreateUCode;
        /**
         * Unlike its neighbours this field starts lowercase, yet its accessors are getIsOnlyMoney
         * and setIsOnlyMoney, so field-based and accessor-based mapping see different
         * capitalizations.
         */
        private String isOnlyMoney;
        /**
         * Counts, prices, dates and flags here are all Strings, so a caller wanting numbers must
         * parse them and handle null or non-numeric text itself.
         */
        private String ClickNum;
        private String Price;
        private String ROW_NUMBER;
        /**
         * The only int in the entry, reading 0 when never set, while the String fields read null.
         */
        private int photos_count;

        public String getBPId() {
            return BPId;
        }

        public void setBPId(String BPId) {
            this.BPId = BPId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getCoverImg() {
            return CoverImg;
        }

        public void setCoverImg(String CoverImg) {
            this.CoverImg = CoverImg;
        }

        public String getDescribe() {
            return Describe;
        }

        public void setDescribe(String Describe) {
            this.Describe = Describe;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String StartDate) {
            this.StartDate = StartDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }

        public String getIsExamine() {
            return IsExamine;
        }

        public void setIsExamine(String IsExamine) {
            this.IsExamine = IsExamine;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getIsDel() {
            return IsDel;
        }

        public void setIsDel(String IsDel) {
            this.IsDel = IsDel;
        }

        public String getIsRecommend() {
            return IsRecommend;
        }

        public void setIsRecommend(String IsRecommend) {
            this.IsRecommend = IsRecommend;
        }

        public String getIsOnlyMoney() {
            return isOnlyMoney;
        }

        public void setIsOnlyMoney(String isOnlyMoney) {
            this.isOnlyMoney = isOnlyMoney;
        }

        public String getCreateUCode() {
            return CreateUCode;
        }

        public void setCreateUCode(String CreateUCode) {
            this.CreateUCode = CreateUCode;
        }

        public String getClickNum() {
            return ClickNum;
        }

        public void setClickNum(String ClickNum) {
            this.ClickNum = ClickNum;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getROW_NUMBER() {
            return ROW_NUMBER;
        }

        public void setROW_NUMBER(String ROW_NUMBER) {
            this.ROW_NUMBER = ROW_NUMBER;
        }

        public int getPhotos_count() {
            return photos_count;
        }

        public void setPhotos_count(int photos_count) {
            this.photos_count = photos_count;
        }
    }
}
