// Stand-in for the QUAD ad SDK (cn.com.ad4.quad; the source tree holds only its QuadNativeView): events of a native view ad.
package cn.com.ad4.quad.listener;

public interface QuadNativeViewAdLoadListener {
    void onShowSuccess();

    void onShowFail();

    void onAdClick();
}
