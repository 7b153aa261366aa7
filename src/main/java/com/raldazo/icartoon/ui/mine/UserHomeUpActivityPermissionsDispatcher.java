/*
 * Runs chooseImage on the activity only while external storage write permission is held: at once
 * if it is already granted, otherwise after the system dialog grants it.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class UserHomeUpActivityPermissionsDispatcher {
    /**
     * Request code 14 ties the permission result back to this request.
     */
    private static final int REQUEST_CHOOSEIMAGE = 14;

    private static final String[] PERMISSION_CHOOSEIMAGE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private UserHomeUpActivityPermissionsDispatcher() {
    }

    static void chooseImageWithPermissionCheck(UserHomeUpActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEIMAGE)) {
            target.chooseImage();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEIMAGE, REQUEST_CHOOSEIMAGE);
        }
    }

    /**
     * The activity has to forward its permission results here for chooseImage to run after a
     * request. Other request codes are ignored.
     */
    static void onRequestPermissionsResult(UserHomeUpActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHOOSEIMAGE:
                // chooseImage runs only if every result was granted; a denial does nothing.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.chooseImage();
                }
                break;
            default:
                break;
        }
    }
}
