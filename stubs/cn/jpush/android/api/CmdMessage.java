// Stand-in for the JPush Android SDK (cn.jpush.android, not served on Maven Central): a message type the
// receiver callbacks take. No push service runs here, so none is ever delivered.
package cn.jpush.android.api;

public class CmdMessage {
}
