/*
 * Holds one user's profile as a single DataBean under data, with no list around it. Every DataBean
 * field is a String, including counts such as FansCount and PhotoCount and flags such as IsFamous
 * and IsAttention. A caller must therefore parse counts before doing arithmetic on them and
 * compare flags as text.
 */
package com.selrevan.selrevan.adapter.prettypic;

public class BeanMaster {
    /**
     * Null until setData is called, and getData returns it unchanged, so callers must check for
     * null before reading any profile field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without a BeanMaster instance. Each getter returns its field
     * unchanged and each setter overwrites it, with no check on null or format. A count such as
     * "12" stays text, so comparing it with "9" as strings puts "12" first.
     */
    public static class DataBean {
        private String UCode;
        private String NickName;
        private String UserHead;
        private String FansCount;
        private String AttenCount;
        private String BestCount;
        private String PhotoCount;
        private String IsFamous;
        private String IsAttention;
        private String certType;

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

        public String getFansCount() {
            return FansCount;
        }

        public void setFansCount(String FansCount) {
            this.FansCount = FansCount;
        }

        public String getAttenCount() {
            return AttenCount;
        }

        public void setAttenCount(String AttenCount) {
            this.AttenCount = AttenCount;
        }

        public String getBestCount() {
            return BestCount;
        }

        public void setBestCount(String BestCount) {
            this.BestCount = BestCount;
        }

        public String getPhotoCount() {
            return PhotoCount;
        }

        public void setPhotoCount(String PhotoCount) {
            this.PhotoCount = PhotoCount;
        }

        public String getIsFamous() {
            return IsFamous;
        }

        public void setIsFamous(String IsFamous) {
            this.IsFamous = IsFamous;
        }

        public String getIsAttention() {
            return IsAttention;
        }

        public void setIsAttention(String IsAttention) {
            this.IsAttention = IsAttention;
        }

        public String getCertType() {
            return certType;
        }

        public void setCertType(String certType) {
            this.certType = certType;
        }
    }
}
