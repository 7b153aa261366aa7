/*
 * Model of one collected novel with its reading progress, latest chapter, recommendation fields
 * and a transient SdkTypeBean; it is Serializable, and the transient marker keeps sdkTypeBean out
 * of Java serialization.
 */
package com.raldazo.novel.model.db;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raldazo.icartoon.model.SdkTypeBean;

import java.io.Serializable;

public class NovelCollection extends BaseModel implements Serializable {
    public static final String NAME = "NovelCollection";

    public int novelId;

    public long   collectTime;// 收藏时间

    public long   updateTime;//小说更新时间

    public int    novelStatus;//小说连载状态

    public String novelName;//小说标题
    public String novelCover;// 小说封面图片
    public String novelAuthor;// 作者

    public String novelFeature;// 特色

    public String latestChpaterName;// 最新章节名称

    public long latestChpapterId;// 最新章节ID

    public int lastReadChapterPosition;// 最后阅读章节下标位置


    public long lastReadPage;// 最后阅读的章节页面

    /**
     * Int flag rather than boolean: 1 marks a recommended entry, 0 a normal one.
     */
    public int isRecommend;// 1 是，0 不是

    public int totalChapterSize;//小说章节总数量

    public long lastReadChapterId;// 最后阅读的章节ID

    public long lastReadTime;// 最后阅读时间

    public boolean isRead;// 最新章节是否已读

    public String recommendUrl; //推荐icon跳转的链接
    public int recommendOrder; //推荐的顺序
    /**
     * Held as long; the version 14 migration adds its column as SQLite INTEGER, which holds 64-bit
     * values.
     */
    public long recommendBatch;//推荐的标识批次

    /**
     * A deserialized copy always has sdkTypeBean null.
     */
    public transient SdkTypeBean sdkTypeBean;
}
