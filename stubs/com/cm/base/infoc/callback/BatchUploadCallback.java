// Stand-in for the CM infoc reporting library (com.cm.base.infoc; the source tree holds only its upload/InfocUploader): end of a batch upload.
package com.cm.base.infoc.callback;

public interface BatchUploadCallback {
    void onComplete();
}
