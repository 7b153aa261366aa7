/*
 * Gates opening the camera behind the runtime CAMERA permission for CircleArticleActivity.
 * openCameraWithPermissionCheck opens the camera at once if the permission is held. Otherwise it
 * either hands the activity a request object to show a rationale, or asks the system directly. The
 * system's answer only gets back here if the activity forwards its permission result callback to
 * onRequestPermissionsResult, which then opens the camera or reports a denial.
 */
package com.raldazo.icartoon.ui.circle;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 权限相关的分离方法
 */

final class CircleArticleActivityPermissionsDispatcher {
    /**
     * Request code sent with every camera permission request; onRequestPermissionsResult acts only
     * on results carrying this value.
     */
    private static final int REQUEST_OPENCAMERA = 0;
    private static final String[] PERMISSION_OPENCAMERA = new String[]{"android.permission.CAMERA"};

    private CircleArticleActivityPermissionsDispatcher() {}

    /**
     * The rationale branch does not request anything itself: the activity must later call proceed
     * or cancel on the object it receives.
     */
    static void openCameraWithPermissionCheck(CircleArticleActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
            target.openCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENCAMERA)) {
            target.showRationale(new CircleArticleActivityOpenCameraPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
        }
    }

    /**
     * Other request codes fall to default and are ignored. On denial, the code checks whether a
     * rationale would still be shown: false is taken as the user having chosen not to be asked
     * again (neverAskAgain), true as a plain denial.
     */
    static void onRequestPermissionsResult(CircleArticleActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_OPENCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openCamera();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENCAMERA)) {
                    target.neverAskAgain();
                } else {
                    target.permissionDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     *   申请权限
     */
    private static final class CircleArticleActivityOpenCameraPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale request does not by itself keep the activity
         * reachable; proceed and cancel do nothing once it has been collected.
         */
        private final WeakReference<CircleArticleActivity> weakTarget;

        private CircleArticleActivityOpenCameraPermissionRequest(CircleArticleActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            CircleArticleActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
        }

        @Override
        public void cancel() {
            CircleArticleActivity target = weakTarget.get();
            if (target == null) return;
            target.permissionDenied();
        }
    }
}
