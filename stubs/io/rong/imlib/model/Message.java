// Stands in for RongCloud IMLib's Message (SDK not served): a chat message; with no chat service
// none is ever made, it is only named by the click listener.
package io.rong.imlib.model;

public class Message {
}
