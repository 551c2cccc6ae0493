/*
 * Serializable response beans: the outer object holds code, msg and a list of DataBean photos, and
 * each photo may hold one BroadcastBean. Java serialization walks every field, so every nested
 * class must stay Serializable or writing the outer object fails with NotSerializableException.
 */
package cc.shinichi.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Photos of a live broadcast (/api/getBroadcastPhotoList).
 */
public class DetailPhotoList implements Serializable {

    /**
     * Nothing here relates code and msg to data; data stays null until setData is called.
     */
    private int code;
    private String msg;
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

    /**
     * Keeps the given list itself, not a copy, so later changes to that list show through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One photo of the list; static, so it can be built and serialized without an outer
     * DetailPhotoList.
     */
    public static class DataBean implements Serializable {

        private String BPPId;
        private String ImgUrl;
        /**
         * An int, not a boolean; this class gives its values no meaning and it is 0 until set.
         */
        private int IsBuyed;
        private String OwnerUCode;
        /**
         * Null until setBroadcast is called, so callers of getBroadcast must handle null.
         */
        private BroadcastBean broadcast;
        // Not in the response: the list's check state and the order in which it was picked.
        private boolean select;
        private int count;

        public String getBPPId() {
            return BPPId;
        }

        public void setBPPId(String BPPId) {
            this.BPPId = BPPId;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public int getIsBuyed() {
            return IsBuyed;
        }

        public void setIsBuyed(int IsBuyed) {
            this.IsBuyed = IsBuyed;
        }

        public String getOwnerUCode() {
            return OwnerUCode;
        }

        public void setOwnerUCode(String OwnerUCode) {
            this.OwnerUCode = OwnerUCode;
        }

        public BroadcastBean getBroadcast() {
            return broadcast;
        }

        public void setBroadcast(BroadcastBean broadcast) {
            this.broadcast = broadcast;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Needs Serializable because DataBean holds it in a field.
         */
        public static class BroadcastBean implements Serializable {

            /**
             * A double, so sums of several prices can carry binary rounding error, such as 0.1 +
             * 0.2 giving 0.30000000000000004.
             */
            private double Price;
            private String CreateUCode;

            public double getPrice() {
                return Price;
            }

            public void setPrice(double Price) {
                this.Price = Price;
            }

            public String getCreateUCode() {
                return CreateUCode;
            }

            public void setCreateUCode(String CreateUCode) {
                this.CreateUCode = CreateUCode;
            }
        }
    }
}
