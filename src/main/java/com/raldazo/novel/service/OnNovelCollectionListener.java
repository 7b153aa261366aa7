/*
 * Callback for a novel collection action: success, or a status code with a message.
 */
package com.raldazo.novel.service;

public interface OnNovelCollectionListener {
    void onSuccess();

    void onFail(int status, String msg);
}
