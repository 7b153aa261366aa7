package cn.com.ad4.quad.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import cn.com.ad4.quad.base.QuadADSize;
import cn.com.ad4.quad.listener.QuadNativeViewAdLoadListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The native view ad built from the ad server's answer. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class QuadNativeViewTest {

    /** A no-fill answer, with no ads or an empty ads list, is reported as a failed show and builds an empty view. */
    @Test
    public void aNoFillAnswerIsReportedAsAFailedShow() throws JSONException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] failed = {0};
        QuadNativeViewAdLoadListener listener = new QuadNativeViewAdLoadListener() {
            @Override
            public void onShowSuccess() {
            }

            @Override
            public void onShowFail() {
                failed[0]++;
            }

            @Override
            public void onAdClick() {
            }
        };
        for (String answer : new String[]{"{\"ns\":1}", "{\"ads\":[],\"ns\":1}"}) {
            QuadNativeView view = new QuadNativeView(activity, new JSONObject(answer), new QuadADSize(-1, -2),
                    new QuadNativeViewAd(listener), listener);
            assertEquals(0, view.getChildCount());
        }
        assertEquals(2, failed[0]);
    }
}
