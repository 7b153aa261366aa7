/*
 * Pairs two SyncBean lists, one named for collections and one for reading records.
 */
package com.raldazo.icartoon.model;

import java.util.List;

public class CollectonSyncBean {

    public List<SyncBean> user_collect;
    public List<SyncBean> user_read;


}
