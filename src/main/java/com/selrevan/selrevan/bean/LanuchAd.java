/*
 * Holds a result of int code, msg and a DataBean whose launch1 list carries Launch1Bean entries,
 * reached as getData().getLaunch1(). Launch1Bean mixes text fields with three ints, UrlType,
 * ACountDown and AType, which read 0 when never set. Unlike the other result holders, there is no
 * time field at the top level. Nothing is validated or converted, and all references start null.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class LanuchAd {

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The only member of DataBean. It is null until set, and the setter stores the caller's
         * list reference as is.
         */
        private List<Launch1Bean> launch1;

        public List<Launch1Bean> getLaunch1() {
            return launch1;
        }

        public void setLaunch1(List<Launch1Bean> launch1) {
            this.launch1 = launch1;
        }

        public static class Launch1Bean {

            private String ACode;
            private String AName;
            private String AImage;
            /**
             * Its getter getAImage_iPhoneX keeps the underscore. Under JavaBeans naming the
             * property is AImage_iPhoneX, since its first two letters are capitals and are left as
             * they are.
             */
            private String AImage_iPhoneX;
            private String ALink;
            /**
             * startTime begins in lower case while EndTime and the other fields begin with
             * capitals. The accessor pair getStartTime/getEndTime hides that difference, but
             * anything matching on the field name itself must use these exact spellings.
             */
            private String startTime;
            private String EndTime;
            private String CreateDate;
            private String CreateUCode;
            /**
             * isDel and isLogin are Strings, not booleans, so they are tested with equals against
             * some text and null must be handled; == would compare references.
             */
            private String isDel;
            private String isLogin;

            private int UrlType;
            private String Code;
            private String Describe;
            /**
             * Int fields default to 0, so an entry whose ACountDown was never set reads 0, the
             * same as an explicit 0.
             */
            private int ACountDown;
            private int AType;

            public int getAType() {
                return AType;
            }

            public void setAType(int AType) {
                this.AType = AType;
            }

            public int getACountDown() {
                return ACountDown;
            }

            public void setACountDown(int ACountDown) {
                this.ACountDown = ACountDown;
            }

            public String getDescribe() {
                return Describe;
            }

            public void setDescribe(String describe) {
                Describe = describe;
            }

            public int getUrlType() {
                return UrlType;
            }

            public void setUrlType(int UrlType) {
                this.UrlType = UrlType;
            }

            public String getCode() {
                return Code;
            }

            public void setCode(String code) {
                Code = code;
            }

            public String getACode() {
                return ACode;
            }

            public void setACode(String ACode) {
                this.ACode = ACode;
            }

            public String getAName() {
                return AName;
            }

            public void setAName(String AName) {
                this.AName = AName;
            }

            public String getAImage() {
                return AImage;
            }

            public void setAImage(String AImage) {
                this.AImage = AImage;
            }

            public String getALink() {
                return ALink;
            }

            public void setALink(String ALink) {
                this.ALink = ALink;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return EndTime;
            }

            public void setEndTime(String EndTime) {
                this.EndTime = EndTime;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            public String getCreateUCode() {
                return CreateUCode;
            }

            public void setCreateUCode(String CreateUCode) {
                this.CreateUCode = CreateUCode;
            }

            public String getIsDel() {
                return isDel;
            }

            public void setIsDel(String isDel) {
                this.isDel = isDel;
            }

            public String getIsLogin() {
                return isLogin;
            }

            public void setIsLogin(String isLogin) {
                this.isLogin = isLogin;
            }

            public String getAImage_iPhoneX() {
                return AImage_iPhoneX;
            }

            public void setAImage_iPhoneX(String AImage_iPhoneX) {
                this.AImage_iPhoneX = AImage_iPhoneX;
            }
        }
    }
}
