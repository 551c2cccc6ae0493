/*
 * Holds a list of picture entries under a code, a message and a time string. Each DataBean stores
 * names, two image URL strings, a make count and info, a price string and an integer VIP flag. All
 * are reachable through plain getters and setters with no checks.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class PicBoardBean {

    private int code;
    private String msg;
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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String CPId;
        private String PicName;
        private String PicUrl;
        private String MakeCount;
        private String MakeInfo;
        private String CreateDate;
        private String ROW_NUMBER;
        /**
         * Int, so it reads 0 when never set, while every other field in the entry is a String and
         * reads null.
         */
        private int IsVip;
        private String PicPrice;
        private String CoverName;
        /**
         * Kept apart from PicUrl; the class never fills one from the other, so each must be set on
         * its own.
         */
        private String PicUrlpng;

        public String getCoverName() {
            return CoverName;
        }

        /**
         * The parameter is lowercase and the field capitalized, so the assignment needs no this
         * prefix. setPicPrice and setIsVip follow the same pattern, while the other setters reuse
         * the field's name and need this.
         */
        public void setCoverName(String coverName) {
            CoverName = coverName;
        }

        public String getPicPrice() {
            return PicPrice;
        }

        public void setPicPrice(String picPrice) {
            PicPrice = picPrice;
        }

        public int getIsVip() {
            return IsVip;
        }

        public void setIsVip(int isVip) {
            IsVip = isVip;
        }

        public String getCPId() {
            return CPId;
        }

        public void setCPId(String CPId) {
            this.CPId = CPId;
        }

        public String getPicName() {
            return PicName;
        }

        public void setPicName(String PicName) {
            this.PicName = PicName;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getMakeCount() {
            return MakeCount;
        }

        public void setMakeCount(String MakeCount) {
            this.MakeCount = MakeCount;
        }

        public String getMakeInfo() {
            return MakeInfo;
        }

        public void setMakeInfo(String MakeInfo) {
            this.MakeInfo = MakeInfo;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getROW_NUMBER() {
            return ROW_NUMBER;
        }

        public void setROW_NUMBER(String ROW_NUMBER) {
            this.ROW_NUMBER = ROW_NUMBER;
        }

        public String getPicUrlpng() {
            return PicUrlpng;
        }

        public void setPicUrlpng(String PicUrlpng) {
            this.PicUrlpng = PicUrlpng;
        }
    }
}
