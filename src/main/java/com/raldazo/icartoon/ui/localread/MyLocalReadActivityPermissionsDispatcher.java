/*
 * Drives the storage permission flow for MyLocalReadActivity. storageWithPermissionCheck either
 * calls storage() at once, goes through showRationale, or asks the system directly.
 * onRequestPermissionsResult later calls storage() when the answer to request code 3 is a grant.
 * The rationale path passes the activity a request object that can issue the same system request
 * again.
 */
package com.raldazo.icartoon.ui.localread;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MyLocalReadActivityPermissionsDispatcher {
  /**
   * Ties the system result back to this request; other codes reach the default branch.
   */
  private static final int REQUEST_STORAGE = 3;

  private static final String[] PERMISSION_STORAGE = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private MyLocalReadActivityPermissionsDispatcher() {
  }

  static void storageWithPermissionCheck(MyLocalReadActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STORAGE)) {
      target.storage();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STORAGE)) {
        target.showRationale(new MyLocalReadActivityStoragePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_STORAGE, REQUEST_STORAGE);
      }
    }
  }

  static void onRequestPermissionsResult(MyLocalReadActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STORAGE:
      // storage() runs only when verifyPermissions accepts the results, so a denial leaves it
      // uncalled.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.storage();
      }
      break;
      default:
      break;
    }
  }

  private static final class MyLocalReadActivityStoragePermissionRequest implements PermissionRequest {
    /**
     * Weak, so a pending request does not keep a finished activity alive; proceed does nothing
     * once the activity is gone.
     */
    private final WeakReference<MyLocalReadActivity> weakTarget;

    private MyLocalReadActivityStoragePermissionRequest(MyLocalReadActivity target) {
      this.weakTarget = new WeakReference<MyLocalReadActivity>(target);
    }

    @Override
    public void proceed() {
      MyLocalReadActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_STORAGE, REQUEST_STORAGE);
    }

    @Override
    public void cancel() {
    }
  }
}
