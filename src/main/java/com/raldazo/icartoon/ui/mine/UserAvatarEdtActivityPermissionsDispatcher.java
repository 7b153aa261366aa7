/*
 * Guards each permission-needing method of UserAvatarEdtActivity. If the permission is already
 * held, the call runs the method directly. Otherwise it makes the system request with a request
 * code tied to that method. When the activity passes the grant results back, that code selects the
 * method, which runs only if PermissionUtils verifies the grants. A denial runs nothing here.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class UserAvatarEdtActivityPermissionsDispatcher {
    /**
     * Each code from 10 to 12 identifies which guarded method a permission result belongs to, so
     * the codes must stay distinct from each other.
     */
    private static final int REQUEST_CHOOSEIMAGE = 10;

    private static final int REQUEST_READSTORAGE = 11;

    private static final int REQUEST_SHOWCAMERAPERMISSION = 12;

    private static final String[] PERMISSION_CHOOSEIMAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final String[] PERMISSION_READSTORAGE = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

    private static final String[] PERMISSION_SHOWCAMERAPERMISSION = new String[] {"android.permission.CAMERA"};

    private UserAvatarEdtActivityPermissionsDispatcher() {
    }

    static void showCameraPermissionWithPermissionCheck(UserAvatarEdtActivity target) {
        // A held permission runs the method at once. Otherwise the method runs later from
        // onRequestPermissionsResult.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERAPERMISSION)) {
            target.showCameraPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERAPERMISSION, REQUEST_SHOWCAMERAPERMISSION);
        }
    }

    static void readStorageWithPermissionCheck(UserAvatarEdtActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READSTORAGE)) {
            target.readStorage();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_READSTORAGE, REQUEST_READSTORAGE);
        }
    }

    static void chooseImageWithPermissionCheck(UserAvatarEdtActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEIMAGE)) {
            target.chooseImage();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEIMAGE, REQUEST_CHOOSEIMAGE);
        }
    }

    /**
     * Codes other than the three above fall to default and are ignored.
     */
    static void onRequestPermissionsResult(UserAvatarEdtActivity target, int requestCode, int[] grantResults) {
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
            default:
                break;
        }
    }
}
