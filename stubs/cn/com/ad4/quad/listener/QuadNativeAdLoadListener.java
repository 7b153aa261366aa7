// Stand-in for the QUAD ad SDK (cn.com.ad4.quad; the source tree holds only its QuadNativeView): result of a native ad request.
package cn.com.ad4.quad.listener;

import cn.com.ad4.quad.base.QuadNativeAd;

public interface QuadNativeAdLoadListener {
    void onAdLoadSuccess(QuadNativeAd ad);

    void onAdLoadFailed(int code, String message);
}
