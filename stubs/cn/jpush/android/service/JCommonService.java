// Stand-in for the JPush Android SDK (cn.jpush.android, not served on Maven Central): the service the app
// subclasses for the push connection. No push service runs here: it binds nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
