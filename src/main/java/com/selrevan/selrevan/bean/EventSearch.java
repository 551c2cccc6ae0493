/*
 * Pairs a message with a type string. The constructor sets both at once, and the setters let
 * either be replaced later on the same instance.
 */
package com.selrevan.selrevan.bean;

public class EventSearch {
    private String message;
    private String type;

    public EventSearch(String message, String type) {
        this.message = message;
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
