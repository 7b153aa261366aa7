// Stand-in for the CM infoc reporting library (com.cm.base.infoc; the source tree holds only its upload/InfocUploader): result of one upload.
package com.cm.base.infoc.callback;

public interface UploadCallback {
    void onSuccess();

    void onFailure(byte[] data);
}
