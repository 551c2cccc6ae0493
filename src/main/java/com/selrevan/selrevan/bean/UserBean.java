/*
 * Holds an int code, a msg string and a data object with NickName and UserHead strings.
 */
package com.selrevan.selrevan.bean;

public class UserBean {
    private int code;
    private String msg;
    private DataBean data;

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

    /**
     * data stays null until setData runs, so getData needs a null check before NickName or
     * UserHead is read.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String NickName;
        private String UserHead;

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
    }
}
