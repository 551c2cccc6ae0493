/*
 * Holds an int code and a data object with version, content and url strings plus a boolean force
 * flag.
 */
package com.selrevan.selrevan.bean;

public class UpVerison {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * version is kept as text, so ordering two versions needs parsing; compared as strings,
         * "1.10" sorts before "1.9".
         */
        private String version;
        private String content;
        private String url;
        private boolean force;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * A primitive boolean, so it reads false when never set.
         */
        public boolean isForce() {
            return force;
        }

        public void setForce(boolean force) {
            this.force = force;
        }
    }
}
