/*
 * Runs three actions of UserAccountUpActivity only behind a runtime permission: camera for
 * showCameraPermission, read storage for readStorage, and write storage for chooseImage. Each
 * ...WithPermissionCheck method calls its action at once if the permission is already held;
 * otherwise it requests the permission with its own request code. The activity must pass the
 * answer to onRequestPermissionsResult, which maps the code back to its action and runs it only if
 * verifyPermissions accepts the grant results. A denial does nothing.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class UserAccountUpActivityPermissionsDispatcher {
    /**
     * Codes 7, 8 and 9 identify each action in onRequestPermissionsResult, so they must differ
     * from one another or the switch would run the wrong action.
     */
    private static final int REQUEST_CHOOSEIMAGE = 7;

    private static final int REQUEST_READSTORAGE = 8;

    private static final int REQUEST_SHOWCAMERAPERMISSION = 9;

    private static final String[] PERMISSION_CHOOSEIMAGE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final String[] PERMISSION_READSTORAGE = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private static final String[] PERMISSION_SHOWCAMERAPERMISSION = new String[]{"android.permission.CAMERA"};

    private UserAccountUpActivityPermissionsDispatcher() {
    }

    static void showCameraPermissionWithPermissionCheck(UserAccountUpActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERAPERMISSION)) {
            target.showCameraPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERAPERMISSION, REQUEST_SHOWCAMERAPERMISSION);
        }
    }

    static void readStorageWithPermissionCheck(UserAccountUpActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READSTORAGE)) {
            target.readStorage();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_READSTORAGE, REQUEST_READSTORAGE);
        }
    }

    static void chooseImageWithPermissionCheck(UserAccountUpActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEIMAGE)) {
            target.chooseImage();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEIMAGE, REQUEST_CHOOSEIMAGE);
        }
    }

    /**
     * Codes other than these three match no case, so results for other requests pass through
     * unhandled.
     */
    static void onRequestPermissionsResult(UserAccountUpActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHOOSEIMAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.chooseImage();
                }
                break;
            case REQUEST_READSTORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.readStorage();
                }
                break;
            case REQUEST_SHOWCAMERAPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showCameraPermission();
                }
                break;
        }
    }
}
