// Stand-in for the CM game SDK (com.cmcm.cmgame; the source tree holds only its utils/*.kt): the floating view over a running
// game; only its touch callback is used outside the SDK.
package com.cmcm.cmgame.view;

import android.view.MotionEvent;

public final class CmGameTopView {
    private CmGameTopView() {
    }

    public interface ScreenEventCallback {
        void onDrag(MotionEvent event);
    }
}
