/*
 * Callback for a novel collection update: the collection list on success, or a status code.
 */
package com.raldazo.novel.service;

import com.raldazo.novel.model.db.NovelCollection;

import java.util.List;

public interface NovelUpdateListener {
    void onSuccess(List<NovelCollection> novelCollectionLists);

    void onFail(int status);
}
