/*
 * Gates UserFeedBackActivity.openCamera behind the CAMERA permission.
 * openCameraWithPermissionCheck opens the camera at once if the permission is held. Otherwise it
 * either hands the activity a request object to show a rationale with, or asks the system
 * directly. The activity must forward onRequestPermissionsResult here, so that request code 0 ends
 * in openCamera, neverAskAgain or permissionDenied.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Routes the camera permission request for UserFeedBackActivity and dispatches the result back to its callbacks.
 */
final class UserFeedBackActivityPermissionsDispatcher {
  /**
   * This request code has to match the one checked in onRequestPermissionsResult; any other code
   * is ignored.
   */
  private static final int REQUEST_OPENCAMERA = 0;

  private static final String[] PERMISSION_OPENCAMERA = new String[] {"android.permission.CAMERA"};

  private UserFeedBackActivityPermissionsDispatcher() {
  }

  static void openCameraWithPermissionCheck(UserFeedBackActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
      target.openCamera();
    } else {
      // When a rationale is due, nothing is requested until the activity calls proceed or cancel
      // on the object it receives.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENCAMERA)) {
        target.showRationale(new UserFeedBackActivityOpenCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
      }
    }
  }

  static void onRequestPermissionsResult(UserFeedBackActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENCAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.openCamera();
      } else {
        // After a denial, a false rationale flag means the system will no longer show the dialog,
        // so the activity is told neverAskAgain instead of an ordinary denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENCAMERA)) {
          target.neverAskAgain();
        } else {
          target.permissionDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class UserFeedBackActivityOpenCameraPermissionRequest implements PermissionRequest {
    /**
     * A weak reference stops a pending rationale from keeping a destroyed activity alive. proceed
     * and cancel do nothing once it has been collected.
     */
    private final WeakReference<UserFeedBackActivity> weakTarget;

    private UserFeedBackActivityOpenCameraPermissionRequest(UserFeedBackActivity target) {
      this.weakTarget = new WeakReference<UserFeedBackActivity>(target);
    }

    @Override
    public void proceed() {
      UserFeedBackActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
    }

    @Override
    public void cancel() {
      UserFeedBackActivity target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }
  }
}
