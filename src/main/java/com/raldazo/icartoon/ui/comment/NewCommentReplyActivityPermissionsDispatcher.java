/*
 * Runs the camera permission flow for NewCommentReplyActivity using PermissionsDispatcher
 * utilities. If CAMERA is already granted it opens the camera at once. Otherwise it shows the
 * activity's rationale with a request that can be resumed, or asks the system directly. It uses
 * request code 6, while the detail screen's dispatcher uses 5. The system's answer has to be
 * passed into onRequestPermissionsResult, which then calls openCamera, neverAskAgain or
 * permissionDenied.
 */
package com.raldazo.icartoon.ui.comment;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class NewCommentReplyActivityPermissionsDispatcher {
  private static final int REQUEST_OPENCAMERA = 6;

  private static final String[] PERMISSION_OPENCAMERA = {"android.permission.CAMERA"};

  private NewCommentReplyActivityPermissionsDispatcher() {
  }

  static void openCameraWithPermissionCheck(NewCommentReplyActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
      target.openCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENCAMERA)) {
        target.showRationale(new NewCommentReplyActivityOpenCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
      }
    }
  }

  /**
   * Only code 6 is handled; any other request code is ignored. A denial where no rationale should
   * be shown any more is treated as never ask again. Any other denial goes to permissionDenied.
   */
  static void onRequestPermissionsResult(NewCommentReplyActivity target,
      int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENCAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.openCamera();
      } else {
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
  /**
   * The weak reference keeps a pending rationale from holding the activity alive. If the activity
   * has been collected, proceed and cancel return without doing anything.
   */
  private static final class NewCommentReplyActivityOpenCameraPermissionRequest implements PermissionRequest {
    private final WeakReference<NewCommentReplyActivity> weakTarget;

    private NewCommentReplyActivityOpenCameraPermissionRequest(NewCommentReplyActivity target) {
      this.weakTarget = new WeakReference<NewCommentReplyActivity>(target);
    }

    @Override
    public void proceed() {
      NewCommentReplyActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
    }

    @Override
    public void cancel() {
      NewCommentReplyActivity target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }
  }
}
