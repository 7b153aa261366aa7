// Stand-in for the CanDialog library (com.canyinghao:candialog, not served on Maven Central):
// lets DialogManager open an activity in turn with its dialogs; the activity counts as showing until it
// calls DialogManager.activityDestroy().
package com.canyinghao.candialog.manager;

import android.app.Activity;
import android.content.Intent;

import com.canyinghao.candialog.CanManagerDialog;

public class DialogActivityAgent implements CanManagerDialog {
    private final Activity mActivity;
    private final Intent mIntent;
    private final int mEnterAnim, mExitAnim;
    private boolean mShowing;

    public DialogActivityAgent(Activity activity, Intent intent, int enterAnim, int exitAnim) {
        mActivity = activity;
        mIntent = intent;
        mEnterAnim = enterAnim;
        mExitAnim = exitAnim;
    }

    @Override
    public void show() {
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(mEnterAnim, mExitAnim);
        mShowing = true;
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    void finished() {
        mShowing = false;
    }
}
