// Stand-in for the QUAD ad SDK (cn.com.ad4.quad; the source tree holds only its QuadNativeView): result of opening an ad's target.
package cn.com.ad4.quad.listener;

public interface DeepLinkListener {
    void onDeepLinkOpened(Boolean success);

    void onLandingOpened(Boolean success);
}
