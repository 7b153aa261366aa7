/*
 * Runs the runtime-permission flow for CoverActivity's two permissions, phone state and external
 * storage, under request code 1. phoneStateWithPermissionCheck calls phoneState when both are
 * held, hands a PermissionRequest to showRationale when the system asks for an explanation, and
 * otherwise asks the system directly; the activity forwards the system answer to
 * onRequestPermissionsResult, which calls phoneState only when every permission was granted and
 * permissionDenied otherwise.
 */
package com.raldazo.icartoon.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CoverActivityPermissionsDispatcher {

    private static final int REQUEST_PHONESTATE = 1;

    private static final String[] PERMISSION_PHONESTATE = new String[] {"android.permission.READ_PHONE_STATE","android.permission.WRITE_EXTERNAL_STORAGE"};

    private CoverActivityPermissionsDispatcher() {
    }

    static void phoneStateWithPermissionCheck(CoverActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PHONESTATE)) {
            target.phoneState();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PHONESTATE)) {
            target.showRationale(new CoverActivityPhoneStatePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_PHONESTATE, REQUEST_PHONESTATE);
        }
    }

    /**
     * Results carrying any other request code are ignored.
     */
    static void onRequestPermissionsResult(CoverActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PHONESTATE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.phoneState();
                } else {
                    target.permissionDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so a pending rationale request does not keep a destroyed activity
     * alive; proceed asks the system again, cancel reports denial, and both do nothing once the
     * activity is gone.
     */
    private static final class CoverActivityPhoneStatePermissionRequest implements PermissionRequest {
        private final WeakReference<CoverActivity> weakTarget;

        private CoverActivityPhoneStatePermissionRequest(CoverActivity target) {
            this.weakTarget = new WeakReference<CoverActivity>(target);
        }

        @Override
        public void proceed() {
            CoverActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_PHONESTATE, REQUEST_PHONESTATE);
        }

        @Override
        public void cancel() {
            CoverActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.permissionDenied();
        }
    }
}
