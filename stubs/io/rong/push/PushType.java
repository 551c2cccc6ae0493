// Stands in for RongCloud push's PushType (SDK not served): the channel a push came through.
package io.rong.push;

public enum PushType {
    RONG
}
