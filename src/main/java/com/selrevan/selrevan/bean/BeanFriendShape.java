/*
 * Holds one response as an int code, a String msg and a list of nested DataBean records. Setters
 * store the values given and getters return them unchanged, with no checks or copies. Each record
 * also carries a boolean selection flag, isSelect. It is read and written through getSelect and
 * setSelect, and it starts as false.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class BeanFriendShape {
    /**
     * An int code, so it is compared with ==, unlike the String codes in BeanGoodsList or
     * BeanHotCircle.
     */
    private int code;
    private String msg;
    /**
     * The list reference is stored as given, without copying. It is null until setData is called.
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Holds the same eleven String fields as BeanFansList.DataBean. In place of the int
     * IsAttention, it has the boolean isSelect.
     */
    public static class DataBean {
        private String GCode;
        private String PCode;
        private String FCode;
        private String CreateDate;
        private String UCode;
        private String NickName;
        private String UserHead;
        private String WLevel;
        /**
         * Held as a String, so it sorts lexically unless parsed, for example "10" before "9".
         */
        private String ROW_NUMBER;
        private String ACode;
        private String Introduction;
        /**
         * A primitive boolean, so it is false until setSelect(true) is called and can never be
         * null.
         */
        private boolean isSelect;

        public String getACode() {
            return ACode;
        }

        public void setACode(String ACode) {
            this.ACode = ACode;
        }

        public String getGCode() {
            return GCode;
        }

        public void setGCode(String GCode) {
            this.GCode = GCode;
        }

        public String getPCode() {
            return PCode;
        }

        public void setPCode(String PCode) {
            this.PCode = PCode;
        }

        public String getFCode() {
            return FCode;
        }

        public void setFCode(String FCode) {
            this.FCode = FCode;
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

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String Introduction) {
            this.Introduction = Introduction;
        }

        public String getUserHead() {
            return UserHead;
        }

        public void setUserHead(String UserHead) {
            this.UserHead = UserHead;
        }

        public String getWLevel() {
            return WLevel;
        }

        public void setWLevel(String WLevel) {
            this.WLevel = WLevel;
        }

        public String getROW_NUMBER() {
            return ROW_NUMBER;
        }

        public void setROW_NUMBER(String ROW_NUMBER) {
            this.ROW_NUMBER = ROW_NUMBER;
        }

        /**
         * Named getSelect rather than isSelect, so code that looks for a standard boolean accessor
         * named isSelect will not find one.
         */
        public boolean getSelect() {
            return isSelect;
        }

        /**
         * Assigns the flag directly, and setSelect(false) clears it.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
