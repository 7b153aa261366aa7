// Stand-in for the CM game SDK (com.cmcm.cmgame; the source tree holds only its utils/*.kt): SDK entry. The stand-in
// has no game server behind it: the game centre opens with no games listed (see GameView).
package com.cmcm.cmgame;

import android.app.Application;
import android.content.Context;

import com.cmcm.cmgame.gamedata.CmGameAppInfo;

public final class CmGameSdk {
    public static final CmGameSdk INSTANCE = new CmGameSdk();
    private volatile Context appContext;
    private volatile CmGameAppInfo appInfo;
    private volatile IImageLoader imageLoader;
    private volatile IAppCallback gameClickCallback;

    private CmGameSdk() {
    }

    public void initCmGameSdk(Application application, CmGameAppInfo info, IImageLoader loader, boolean debug) {
        appContext = application.getApplicationContext();
        appInfo = info;
        imageLoader = loader;
    }

    /** The application context given at init, or null before it. */
    public Context getAppContext() {
        return appContext;
    }

    /** Sets up the guest game account; there is no game server to register it with, so none is made. */
    public void initCmGameAccount() {
    }

    public void setGameClickCallback(IAppCallback callback) {
        gameClickCallback = callback;
    }

    public void removeGameClickCallback() {
        gameClickCallback = null;
    }

    /** Releases the game page's resources; the stand-in holds none beyond the click callback. */
    public static void onPageDestroy() {
        INSTANCE.gameClickCallback = null;
    }
}
