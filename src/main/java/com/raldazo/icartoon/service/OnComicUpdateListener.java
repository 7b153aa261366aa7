/*
 * One callback that hands over two lists of CollectionBean records together.
 */
package com.raldazo.icartoon.service;

import com.raldazo.icartoon.model.db.CollectionBean;

import java.util.List;

public interface OnComicUpdateListener {

    void comicUpdateListener(List<CollectionBean> userCollections,List<CollectionBean> comicCollections);
}
