// Stand-in for Tinker (com.tencent.tinker, the hot-patch library that Bugly's upgrade SDK builds on; not
// served on Maven Central): the delegate of an application started by Tinker's loader. No such loader
// runs here, so Beta.installTinker finds no delegate, logs it and installs no patching.
package com.tencent.tinker.entry;

import android.app.Application;

public abstract class ApplicationLike {
    private final Application application;

    public ApplicationLike(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
