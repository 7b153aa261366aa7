/*
 * Serializable record of a removed collection entry: the novel, its recommendation batch and when
 * it was deleted, with an int _id field.
 */
package com.raldazo.novel.model.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class NovelCollectionDelete extends BaseModel implements Serializable {
    public static final String NAME = "NovelCollectionDelete";

    public int _id;

    public int    novelId;

    public long recommendBatch;//推荐的标识批次

    public long   deleteTime;// 删除时间
}
