// Stand-in for the CanGuide library (com.canyinghao:canguide, not served on Maven Central):
// told when a guide layer appears and when it is tapped away.
package com.canyinghao.canguide;

public interface OnCanGuideListener {
    void onShow(CanGuide canGuide);

    void onDismiss(CanGuide canGuide);
}
