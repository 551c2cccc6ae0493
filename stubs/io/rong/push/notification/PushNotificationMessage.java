// Stands in for RongCloud push's PushNotificationMessage (SDK not served): a pushed notification;
// with no push service none is ever made, it is only named by the receiver.
package io.rong.push.notification;

public class PushNotificationMessage {
}
