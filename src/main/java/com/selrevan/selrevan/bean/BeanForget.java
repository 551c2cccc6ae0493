/*
 * Holds one response as a String code, a String msg and a single nested DataBean record. The class
 * has no logic. Each setter assigns its argument and each getter returns it unchanged, and nothing
 * is validated or converted. The data field stays null until setData is called, so callers must
 * check it before reading any record field.
 */
package com.selrevan.selrevan.bean;

public class BeanForget {
    /**
     * A String code, matching BeanCirclepar but not the int code used in BeanFansList,
     * BeanCompetition and BeanFriendShape.
     */
    private String code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Has eleven String fields and no primitives, so every field reads null until set.
     */
    public static class DataBean {
        private String UCode;
        private String Telephone;
        private String NickName;
        private String IsAdmin;
        private String IsVip;
        private String UserHead;
        /**
         * BeanGoodCount, AttenCount and FanCount are kept as text. Arithmetic on them needs
         * Integer.parseInt, which throws on null or "".
         */
        private String BeGoodCount;
        private String AttenCount;
        private String FanCount;
        /**
         * Stored and returned exactly as given. No copy or transformation is made.
         */
        private String UTokenkey;
        /**
         * Kept as plain text with no date parsing.
         */
        private String CreateDate;

        public String getUCode() {
            return UCode;
        }

        public void setUCode(String UCode) {
            this.UCode = UCode;
        }

        public String getUTokenkey() {
            return UTokenkey;
        }

        public void setUTokenkey(String UTokenkey) {
            this.UTokenkey = UTokenkey;
        }

        public String getTelephone() {
            return Telephone;
        }

        public void setTelephone(String Telephone) {
            this.Telephone = Telephone;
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

        public String getBeGoodCount() {
            return BeGoodCount;
        }

        public void setBeGoodCount(String BeGoodCount) {
            this.BeGoodCount = BeGoodCount;
        }

        public String getAttenCount() {
            return AttenCount;
        }

        public void setAttenCount(String AttenCount) {
            this.AttenCount = AttenCount;
        }

        public String getFanCount() {
            return FanCount;
        }

        public void setFanCount(String FanCount) {
            this.FanCount = FanCount;
        }

        public String getIsAdmin() {
            return IsAdmin;
        }

        public void setIsAdmin(String IsAdmin) {
            this.IsAdmin = IsAdmin;
        }

        public String getIsVip() {
            return IsVip;
        }

        public void setIsVip(String IsVip) {
            this.IsVip = IsVip;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }
    }
}
