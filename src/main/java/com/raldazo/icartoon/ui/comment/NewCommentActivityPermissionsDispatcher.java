/*
 * NewCommentActivity.openCamera is gated behind the CAMERA runtime permission.
 * openCameraWithPermissionCheck runs it at once if the permission is granted. Otherwise it shows
 * the activity's rationale or asks the system directly. The activity must forward its
 * onRequestPermissionsResult here. For request code 0, a grant calls openCamera. A denial for
 * which the system will no longer show a rationale calls neverAskAgain, and any other denial calls
 * permissionDenied.
 */
package com.raldazo.icartoon.ui.comment;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Routes the camera permission request for NewCommentActivity and dispatches the result back to its callbacks.
 */
final class NewCommentActivityPermissionsDispatcher {
  /**
   * Results are matched by this code, so other permission requests in the activity need different
   * codes.
   */
  private static final int REQUEST_OPENCAMERA = 0;

  private static final String[] PERMISSION_OPENCAMERA = new String[] {"android.permission.CAMERA"};

  private NewCommentActivityPermissionsDispatcher() {
  }

  static void openCameraWithPermissionCheck(NewCommentActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
      target.openCamera();
    } else {
      // Android offers a rationale after an earlier denial that was not marked "don't ask again".
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENCAMERA)) {
        // The request object lets the rationale UI go on to the system prompt (proceed) or give up
        // (cancel).
        target.showRationale(new NewCommentActivityOpenCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
      }
    }
  }

  static void onRequestPermissionsResult(NewCommentActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENCAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.openCamera();
      } else {
        // After a denial, a false rationale flag means the user chose not to be asked again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENCAMERA)) {
          target.neverAskAgain();
        } else {
          target.permissionDenied();
        }
      }
      break;
      default:
      // Other request codes are ignored, so the activity handles its own codes itself.
      break;
    }
  }

  private static final class NewCommentActivityOpenCameraPermissionRequest implements PermissionRequest {
    /**
     * A weak reference keeps a pending rationale from holding the activity alive. Once the
     * activity is gone, proceed and cancel do nothing.
     */
    private final WeakReference<NewCommentActivity> weakTarget;

    private NewCommentActivityOpenCameraPermissionRequest(NewCommentActivity target) {
      this.weakTarget = new WeakReference<NewCommentActivity>(target);
    }

    @Override
    public void proceed() {
      NewCommentActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
    }

    @Override
    public void cancel() {
      NewCommentActivity target = weakTarget.get();
      if (target == null) return;
      // Cancelling the rationale is reported the same way as a denial at the system prompt.
      target.permissionDenied();
    }
  }
}
