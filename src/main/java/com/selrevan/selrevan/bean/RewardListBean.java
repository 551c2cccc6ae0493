/*
 * Holds a list of reward records under a code, a message and a time string. Each DataBean carries
 * several code strings, an order id, a money amount, a creation date, a nickname and a head image,
 * stored as plain fields with no checks.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class RewardListBean {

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

        private String PRCode;
        private String TCode;
        private String UCode;
        /**
         * Like the other identifier fields this is a String, so comparing two records needs equals
         * rather than ==.
         */
        private String OrderId;
        /**
         * The only numeric field in the entry, reading 0.0 when unset. Binary floating point
         * cannot hold most decimal amounts exactly, so summing 0.1 and 0.2 gives
         * 0.30000000000000004.
         */
        private double Money;
        private String CreateDate;
        private String NickName;
        private String UserHead;
        private String ROW_NUMBER;

        public String getPRCode() {
            return PRCode;
        }

        public void setPRCode(String PRCode) {
            this.PRCode = PRCode;
        }

        public String getTCode() {
            return TCode;
        }

        public void setTCode(String TCode) {
            this.TCode = TCode;
        }

        public String getUCode() {
            return UCode;
        }

        public void setUCode(String UCode) {
            this.UCode = UCode;
        }

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String OrderId) {
            this.OrderId = OrderId;
        }

        public double getMoney() {
            return Money;
        }

        public void setMoney(double Money) {
            this.Money = Money;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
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

        public String getROW_NUMBER() {
            return ROW_NUMBER;
        }

        public void setROW_NUMBER(String ROW_NUMBER) {
            this.ROW_NUMBER = ROW_NUMBER;
        }
    }
}
