/*
 * Nests a Serializable SubDataBean holding a single explain string inside an otherwise empty
 * DataBean. The two outer classes only give it its qualified name.
 */
package com.selrevan.selrevan.bean;

import java.io.Serializable;

public class AnwerInfo {

    public static class DataBean {

        public static class SubDataBean implements Serializable {
            private String explain;

            public String getExplain() {
                return explain;
            }

            public void setExplain(String explain) {
                this.explain = explain;
            }
        }
    }
}
