/*
 * Holds a list of DataBean entries under data. Each entry carries PCode, ImgName, an int ImgPrice,
 * the text flags IsBuyed, IsOnlyMoney and IsSale, TType, and UCode, NickName and UserHead. The
 * list is stored and returned as is, with no copying or checks.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class BeanBanklist {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String PCode;
        private String ImgName;
        /**
         * ImgPrice is the only numeric field. When no value is set it stays 0 rather than null, so
         * a price of zero cannot be told apart from a missing one.
         */
        private int ImgPrice;
        /**
         * The Is flags are strings, so checks on them compare text, and a null flag must be
         * handled before calling equals on it.
         */
        private String IsBuyed;
        private String IsOnlyMoney;
        private String IsSale;
        private String TType;
        private String UCode;
        private String NickName;
        private String UserHead;

        public String getPCode() {
            return PCode;
        }

        public void setPCode(String PCode) {
            this.PCode = PCode;
        }

        public String getImgName() {
            return ImgName;
        }

        public void setImgName(String ImgName) {
            this.ImgName = ImgName;
        }

        public int getImgPrice() {
            return ImgPrice;
        }

        public void setImgPrice(int ImgPrice) {
            this.ImgPrice = ImgPrice;
        }

        public String getIsBuyed() {
            return IsBuyed;
        }

        public void setIsBuyed(String IsBuyed) {
            this.IsBuyed = IsBuyed;
        }

        public String getIsOnlyMoney() {
            return IsOnlyMoney;
        }

        public void setIsOnlyMoney(String IsOnlyMoney) {
            this.IsOnlyMoney = IsOnlyMoney;
        }

        public String getIsSale() {
            return IsSale;
        }

        public void setIsSale(String IsSale) {
            this.IsSale = IsSale;
        }

        public String getTType() {
            return TType;
        }

        public void setTType(String TType) {
            this.TType = TType;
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

        public String getUserHead() {
            return UserHead;
        }

        public void setUserHead(String UserHead) {
            this.UserHead = UserHead;
        }
    }
}
