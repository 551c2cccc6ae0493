/*
 * Holds a login result as plain mutable state: an outer object with a String code, a message, a
 * time string and one nested DataBean carrying profile and token values. Nothing here parses,
 * checks or converts anything; each getter returns exactly what the matching setter last stored. A
 * field that was never set reads as null, except isNew, which is an int and so reads as 0.
 */
package com.selrevan.selrevan.bean;

public class BeanLogin {

    /**
     * code is kept as a String, so comparing it with a number needs parsing or a string
     * comparison; when absent it stays null rather than 0.
     */
    private String code;
    private String msg;
    /**
     * data is a single DataBean, not a list, and it stays null until setData is called, so chains
     * like getData().getUCode() need a null check first.
     */
    private DataBean data;
    private String time;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * DataBean is static, so it can be created without an outer BeanLogin instance. Every value
     * except isNew is a String, so a caller doing arithmetic must parse first, e.g.
     * Integer.parseInt("12") gives 12, while a null value throws NumberFormatException.
     */
    public static class DataBean {

        private String AttenCount;
        private String IDCardImg;
        private String IDCardVerify;
        private String IsFamous;
        private String NickName;
        private String UserHead;
        private String BeGoodCount;
        private String FanCount;
        private String IsAdmin;
        private String IsVip;
        private String CreateDate;
        private String Telephone;
        private String Introduction;
        private String UCode;
        private String UTokenkey;
        private String ImgCode;
        private String RongCloudToken;
        /**
         * isNew is the only primitive field, so an unset value cannot be told apart from an
         * explicit 0.
         */
        private int isNew;
        private String Cover;
        private String certType;
        private String PhotoCount;
        private String ROW_NUMBER;

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String introduction) {
            // The parameter differs from the field only by its first letter's case, so a plain
            // assignment reaches the field. If the parameter were renamed to match exactly, this.
            // would be required, or the line would assign the parameter to itself.
            Introduction = introduction;
        }

        public String getCover() {
            return Cover;
        }

        public void setCover(String cover) {
            Cover = cover;
        }

        public String getImgCode() {
            return ImgCode;
        }

        public void setImgCode(String imgCode) {
            ImgCode = imgCode;
        }

        public String getCertType() {
            return certType;
        }

        public void setCertType(String certType) {
            this.certType = certType;
        }

        public String getPhotoCount() {
            return PhotoCount;
        }

        public void setPhotoCount(String photoCount) {
            PhotoCount = photoCount;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public String getUCode() {
            return UCode;
        }

        /**
         * Here the parameter has the same name as the field UCode, which is why this. is needed;
         * without it the field would stay unchanged.
         */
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

        public String getRongCloudToken() {
            return RongCloudToken;
        }

        public void setRongCloudToken(String RongCloudToken) {
            this.RongCloudToken = RongCloudToken;
        }

        public String getIDCardImg() {
            return IDCardImg;
        }

        public void setIDCardImg(String IDCardImg) {
            this.IDCardImg = IDCardImg;
        }

        public String getIDCardVerify() {
            return IDCardVerify;
        }

        public void setIDCardVerify(String IDCardVerify) {
            this.IDCardVerify = IDCardVerify;
        }

        public String getIsFamous() {
            return IsFamous;
        }

        public void setIsFamous(String IsFamous) {
            this.IsFamous = IsFamous;
        }

        public String getROW_NUMBER() {
            return ROW_NUMBER;
        }

        public void setROW_NUMBER(String ROW_NUMBER) {
            this.ROW_NUMBER = ROW_NUMBER;
        }
    }
}
