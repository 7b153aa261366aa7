// Stand-in for the QUAD ad SDK (cn.com.ad4.quad; the source tree holds only its QuadNativeView): a loaded
// native ad. The stand-in serves no ads, so none is ever loaded.
package cn.com.ad4.quad.base;

import android.app.Activity;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public interface QuadNativeAd {
    /** The ad as JSON (title, contentimg, reports ...). */
    JSONObject getContent();

    /** Sends the show reports of the ad shown in the view. */
    void onAdShowed(View view) throws JSONException;

    /** Sends the click reports and opens the ad's target, with the tap coordinates. */
    void onAdClick(Activity activity, View view, String downX, String downY, String upX, String upY);
}
