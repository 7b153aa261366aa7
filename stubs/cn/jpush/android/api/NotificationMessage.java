// Stand-in for the JPush Android SDK (cn.jpush.android, not served on Maven Central): a notification the
// receiver callbacks take. No push service runs here, so none is ever delivered.
package cn.jpush.android.api;

public class NotificationMessage {
    /** The extras of the notification as a JSON text. */
    public String notificationExtras;
}
