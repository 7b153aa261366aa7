// Stand-in for the QUAD ad SDK (cn.com.ad4.quad; the source tree holds only its QuadNativeView): opens an ad's target:
// the deep link when an installed app takes it (then its reports are sent), else the landing page.
package cn.com.ad4.quad.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;

import cn.com.ad4.quad.base.QuadUtil;
import cn.com.ad4.quad.listener.DeepLinkListener;

public class DeepLinkOpener {
    private static boolean view(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) == null) return false;
        activity.startActivity(intent);
        return true;
    }

    public void open(Activity activity, String userAgent, String deeplinkUrl, String landingUrl, JSONArray deeplinkReport,
                     String downX, String downY, String upX, String upY, DeepLinkListener listener) {
        if (view(activity, deeplinkUrl)) {
            if (deeplinkReport != null) {
                for (int i = 0; i < deeplinkReport.length(); i++) {
                    final String url = deeplinkReport.optString(i).replace("A_CLK_PNT_DOWN_X", downX).replace("A_CLK_PNT_DOWN_Y", downY)
                            .replace("A_CLK_PNT_UP_X", upX).replace("A_CLK_PNT_UP_Y", upY);
                    new Thread(() -> QuadUtil.sendReport(url, userAgent)).start();
                }
            }
            listener.onDeepLinkOpened(true);
            return;
        }
        if (!TextUtils.isEmpty(deeplinkUrl)) listener.onDeepLinkOpened(false);
        listener.onLandingOpened(view(activity, landingUrl));
    }
}
