/*
 * Holds one response as an int code, a String msg, a String time and a list of nested DataBean
 * records. Setters store the values given and getters return them unchanged. There is no
 * validation, copying or conversion, so unset object fields stay null and unset ints stay 0.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class BeanFansList {
    /**
     * An int here, unlike the String code in BeanGoodsList and BeanForget. Compare it with ==, not
     * equals.
     */
    private int code;
    private String msg;
    private String time;
    /**
     * Stores the list reference it is given, without copying. It is null until setData is called.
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
     * Each record has twelve fields: eleven Strings plus the int IsAttention.
     * BeanFriendShape.DataBean has the same eleven Strings but a boolean in place of the int.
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
         * Held as text. Ordering by it as a String puts "10" before "9".
         */
        private String ROW_NUMBER;
        private String ACode;
        private String Introduction;
        /**
         * An int that reads 0 when never set, the same as a real 0. BeanGoodsList.DataBean holds a
         * field of the same name as a String, so moving the value between those classes needs a
         * conversion such as String.valueOf or Integer.parseInt.
         */
        private int IsAttention;

        /**
         * The ACode accessors come first, ahead of the field order. The order has no effect.
         */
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

        public int getIsAttention() {
            return IsAttention;
        }

        public void setIsAttention(int IsAttention) {
            this.IsAttention = IsAttention;
        }
    }
}
