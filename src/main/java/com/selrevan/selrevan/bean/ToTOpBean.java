/*
 * Wraps one int, where, set at construction and changeable through setWhere.
 */
package com.selrevan.selrevan.bean;

public class ToTOpBean {
    private int where;

    public ToTOpBean(int where) {
        this.where = where;
    }

    public int getWhere() {
        return where;
    }

    public void setWhere(int where) {
        this.where = where;
    }
}
