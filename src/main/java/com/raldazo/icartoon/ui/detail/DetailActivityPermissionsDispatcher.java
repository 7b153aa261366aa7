/*
 * PermissionsDispatcher helper that runs DetailActivity.writeStorage only when
 * WRITE_EXTERNAL_STORAGE is granted. writeStorageWithPermissionCheck runs it at once if granted.
 * Otherwise it hands a PermissionRequest to showRationale, or asks the system directly. The
 * activity must forward its permission results to onRequestPermissionsResult.
 */
package com.raldazo.icartoon.ui.detail;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class DetailActivityPermissionsDispatcher {
  /**
   * The same code is used in every request and in the result switch. Results with other codes are
   * ignored.
   */
  private static final int REQUEST_WRITESTORAGE = 2;

  private static final String[] PERMISSION_WRITESTORAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private DetailActivityPermissionsDispatcher() {
  }

  static void writeStorageWithPermissionCheck(DetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_WRITESTORAGE)) {
      target.writeStorage();
    } else {
      // True when the user denied once before, so the activity explains why before the system
      // dialog reappears.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_WRITESTORAGE)) {
        target.showRationale(new DetailActivityWriteStoragePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_WRITESTORAGE, REQUEST_WRITESTORAGE);
      }
    }
  }

  static void onRequestPermissionsResult(DetailActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_WRITESTORAGE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.writeStorage();
      } else {
          // Denied and no rationale offered means "don't ask again" was chosen, so neverAsk runs.
          // Otherwise permissionDenied runs.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_WRITESTORAGE)) {
              target.neverAsk();
          } else {
            target.permissionDenied();
          }
      }
      break;
      default:
      break;
    }
  }

  private static final class DetailActivityWriteStoragePermissionRequest implements PermissionRequest {
    /**
     * Held weakly, so a rationale dialog that outlives the activity does not keep it alive. If the
     * activity is gone, proceed and cancel do nothing.
     */
    private final WeakReference<DetailActivity> weakTarget;

    private DetailActivityWriteStoragePermissionRequest(DetailActivity target) {
      this.weakTarget = new WeakReference<DetailActivity>(target);
    }

    @Override
    public void proceed() {
      DetailActivity target = weakTarget.get();
      if (target == null) return;
      // Reissues the request with the same code, so the answer reaches the REQUEST_WRITESTORAGE
      // case.
      ActivityCompat.requestPermissions(target, PERMISSION_WRITESTORAGE, REQUEST_WRITESTORAGE);
    }

    @Override
    public void cancel() {
      DetailActivity target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }
  }
}
