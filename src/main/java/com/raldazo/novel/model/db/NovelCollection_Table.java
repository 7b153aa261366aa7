package com.raldazo.novel.model.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.a.f;
import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.a.c_2;
import com.raizlabs.android.dbflow.e.a.v;
import com.raizlabs.android.dbflow.e.a.x;
import com.raizlabs.android.dbflow.e.a.y;
import com.raizlabs.android.dbflow.f.b.g;
import com.raizlabs.android.dbflow.f.b.j;
import com.raizlabs.android.dbflow.f.i;

/**
 * Maps NovelCollection rows, one per novelId. The twenty columns appear in ALL_COLUMN_PROPERTIES,
 * the three query strings and every bind and load method. Change them together, keeping the same
 * order and the exact spelling shown.
 */
public final class NovelCollection_Table extends i<NovelCollection> {
    public static final c_2<Integer> novelId = new c_2<>(NovelCollection.class, "novelId");
    public static final c_2<String> novelName = new c_2<>(NovelCollection.class, "novelName");
    public static final c_2<String> novelCover = new c_2<>(NovelCollection.class, "novelCover");
    public static final c_2<String> novelAuthor = new c_2<>(NovelCollection.class, "novelAuthor");
    public static final c_2<Integer> isRecommend = new c_2<>(NovelCollection.class, "isRecommend");
    public static final c_2<Integer> novelStatus = new c_2<>(NovelCollection.class, "novelStatus");
    public static final c_2<String> novelFeature = new c_2<>(NovelCollection.class, "novelFeature");
    public static final c_2<Long> updateTime = new c_2<>(NovelCollection.class, "updateTime");
    public static final c_2<Long> latestChpapterId = new c_2<>(NovelCollection.class, "latestChpapterId");
    public static final c_2<String> latestChpaterName = new c_2<>(NovelCollection.class, "latestChpaterName");
    public static final c_2<Long> collectTime = new c_2<>(NovelCollection.class, "collectTime");
    public static final c_2<Long> lastReadTime = new c_2<>(NovelCollection.class, "lastReadTime");
    public static final c_2<Long> lastReadChapterId = new c_2<>(NovelCollection.class, "lastReadChapterId");
    public static final c_2<Long> lastReadPage = new c_2<>(NovelCollection.class, "lastReadPage");
    public static final c_2<Integer> lastReadChapterPosition = new c_2<>(NovelCollection.class, "lastReadChapterPosition");
    public static final c_2<Integer> totalChapterSize = new c_2<>(NovelCollection.class, "totalChapterSize");
    public static final c_2<Boolean> isRead = new c_2<>(NovelCollection.class, "isRead");
    public static final c_2<String> recommendUrl = new c_2<>(NovelCollection.class, "recommendUrl");
    public static final c_2<Long> recommendBatch = new c_2<>(NovelCollection.class, "recommendBatch");
    public static final c_2<Integer> recommendOrder = new c_2<>(NovelCollection.class, "recommendOrder");
    /**
     * The order here matches the column lists in the queries. Callers receive this array itself
     * from getAllColumnProperties, so writing into it changes it for every caller.
     */
    public static final a_2[] ALL_COLUMN_PROPERTIES = {novelId, novelName, novelCover, novelAuthor, isRecommend, novelStatus, novelFeature, updateTime, latestChpapterId, latestChpaterName, collectTime, lastReadTime, lastReadChapterId, lastReadPage, lastReadChapterPosition, totalChapterSize, isRead, recommendUrl, recommendBatch, recommendOrder};

    @Override
    public final Class<NovelCollection> getModelClass() {
        return NovelCollection.class;
    }

    @Override
    public final f getInsertOnConflictAction() {
        // With INSERT OR REPLACE, inserting a novelId that already exists drops the stored row and
        // writes every field of the new object. An object with only some fields filled therefore
        // overwrites stored reading progress with its defaults.
        return f.REPLACE;
    }

    public NovelCollection_Table(com.raizlabs.android.dbflow.config.c_2 databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final c_2 getProperty(String str) {
        // This is a string switch on the backtick-quoted name. Any name not listed, including
        // columns of other tables, throws.
        switch (com.raizlabs.android.dbflow.e.c_2.f(str)) {
            case "`novelId`":
                return novelId;
            case "`novelName`":
                return novelName;
            case "`novelCover`":
                return novelCover;
            case "`novelAuthor`":
                return novelAuthor;
            case "`isRecommend`":
                return isRecommend;
            case "`novelStatus`":
                return novelStatus;
            case "`novelFeature`":
                return novelFeature;
            case "`updateTime`":
                return updateTime;
            case "`latestChpapterId`":
                return latestChpapterId;
            case "`latestChpaterName`":
                return latestChpaterName;
            case "`collectTime`":
                return collectTime;
            case "`lastReadTime`":
                return lastReadTime;
            case "`lastReadChapterId`":
                return lastReadChapterId;
            case "`lastReadPage`":
                return lastReadPage;
            case "`lastReadChapterPosition`":
                return lastReadChapterPosition;
            case "`totalChapterSize`":
                return totalChapterSize;
            case "`isRead`":
                return isRead;
            case "`recommendUrl`":
                return recommendUrl;
            case "`recommendBatch`":
                return recommendBatch;
            case "`recommendOrder`":
                return recommendOrder;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final NovelCollection newInstance() {
        return new NovelCollection();
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, NovelCollection novelCollection) {
        contentValues.put("`novelId`", Integer.valueOf(novelCollection.novelId));
        contentValues.put("`novelName`", novelCollection.novelName);
        contentValues.put("`novelCover`", novelCollection.novelCover);
        contentValues.put("`novelAuthor`", novelCollection.novelAuthor);
        contentValues.put("`isRecommend`", Integer.valueOf(novelCollection.isRecommend));
        contentValues.put("`novelStatus`", Integer.valueOf(novelCollection.novelStatus));
        contentValues.put("`novelFeature`", novelCollection.novelFeature);
        contentValues.put("`updateTime`", Long.valueOf(novelCollection.updateTime));
        contentValues.put("`latestChpapterId`", Long.valueOf(novelCollection.latestChpapterId));
        contentValues.put("`latestChpaterName`", novelCollection.latestChpaterName);
        contentValues.put("`collectTime`", Long.valueOf(novelCollection.collectTime));
        contentValues.put("`lastReadTime`", Long.valueOf(novelCollection.lastReadTime));
        contentValues.put("`lastReadChapterId`", Long.valueOf(novelCollection.lastReadChapterId));
        contentValues.put("`lastReadPage`", Long.valueOf(novelCollection.lastReadPage));
        contentValues.put("`lastReadChapterPosition`", Integer.valueOf(novelCollection.lastReadChapterPosition));
        contentValues.put("`totalChapterSize`", Integer.valueOf(novelCollection.totalChapterSize));
        // The boolean is stored as INTEGER 1 or 0.
        contentValues.put("`isRead`", Integer.valueOf(novelCollection.isRead ? 1 : 0));
        contentValues.put("`recommendUrl`", novelCollection.recommendUrl);
        contentValues.put("`recommendBatch`", Long.valueOf(novelCollection.recommendBatch));
        contentValues.put("`recommendOrder`", Integer.valueOf(novelCollection.recommendOrder));
    }

    @Override
    public final void bindToInsertStatement(g statement, NovelCollection novelCollection, int start) {
        // Offsets start+1 to start+20 follow the column order of getCompiledStatementQuery. A
        // column moved in the query must move here as well.
        statement.a(start + 1, novelCollection.novelId);
        statement.b(start + 2, novelCollection.novelName);
        statement.b(start + 3, novelCollection.novelCover);
        statement.b(start + 4, novelCollection.novelAuthor);
        statement.a(start + 5, novelCollection.isRecommend);
        statement.a(start + 6, novelCollection.novelStatus);
        statement.b(start + 7, novelCollection.novelFeature);
        statement.a(start + 8, novelCollection.updateTime);
        statement.a(start + 9, novelCollection.latestChpapterId);
        statement.b(start + 10, novelCollection.latestChpaterName);
        statement.a(start + 11, novelCollection.collectTime);
        statement.a(start + 12, novelCollection.lastReadTime);
        statement.a(start + 13, novelCollection.lastReadChapterId);
        statement.a(start + 14, novelCollection.lastReadPage);
        statement.a(start + 15, novelCollection.lastReadChapterPosition);
        statement.a(start + 16, novelCollection.totalChapterSize);
        // This uses the same 1/0 encoding of isRead as bindToInsertValues.
        statement.a(start + 17, novelCollection.isRead ? 1L : 0L);
        statement.b(start + 18, novelCollection.recommendUrl);
        statement.a(start + 19, novelCollection.recommendBatch);
        statement.a(start + 20, novelCollection.recommendOrder);
    }

    @Override
    public final void bindToUpdateStatement(g statement, NovelCollection novelCollection) {
        // Positions 1 to 20 follow the SET order of getUpdateStatementQuery, and 21 fills its
        // WHERE. Both take this object's novelId, so an update never moves a row to another key.
        statement.a(1, novelCollection.novelId);
        statement.b(2, novelCollection.novelName);
        statement.b(3, novelCollection.novelCover);
        statement.b(4, novelCollection.novelAuthor);
        statement.a(5, novelCollection.isRecommend);
        statement.a(6, novelCollection.novelStatus);
        statement.b(7, novelCollection.novelFeature);
        statement.a(8, novelCollection.updateTime);
        statement.a(9, novelCollection.latestChpapterId);
        statement.b(10, novelCollection.latestChpaterName);
        statement.a(11, novelCollection.collectTime);
        statement.a(12, novelCollection.lastReadTime);
        statement.a(13, novelCollection.lastReadChapterId);
        statement.a(14, novelCollection.lastReadPage);
        statement.a(15, novelCollection.lastReadChapterPosition);
        statement.a(16, novelCollection.totalChapterSize);
        statement.a(17, novelCollection.isRead ? 1L : 0L);
        statement.b(18, novelCollection.recommendUrl);
        statement.a(19, novelCollection.recommendBatch);
        statement.a(20, novelCollection.recommendOrder);
        // primary key for the WHERE clause
        statement.a(21, novelCollection.novelId);
    }

    @Override
    public final void bindToDeleteStatement(g statement, NovelCollection novelCollection) {
        // Only the key is bound, because the delete query has a single placeholder.
        statement.a(1, novelCollection.novelId);
    }

    @Override
    public final void loadFromCursor(j cursor, NovelCollection novelCollection) {
        // Columns are read by bare name, without the backticks used as binding keys.
        novelCollection.novelId = cursor.b("novelId");
        novelCollection.novelName = cursor.a("novelName");
        novelCollection.novelCover = cursor.a("novelCover");
        novelCollection.novelAuthor = cursor.a("novelAuthor");
        novelCollection.isRecommend = cursor.b("isRecommend");
        novelCollection.novelStatus = cursor.b("novelStatus");
        novelCollection.novelFeature = cursor.a("novelFeature");
        novelCollection.updateTime = cursor.e("updateTime");
        novelCollection.latestChpapterId = cursor.e("latestChpapterId");
        novelCollection.latestChpaterName = cursor.a("latestChpaterName");
        novelCollection.collectTime = cursor.e("collectTime");
        novelCollection.lastReadTime = cursor.e("lastReadTime");
        novelCollection.lastReadChapterId = cursor.e("lastReadChapterId");
        novelCollection.lastReadPage = cursor.e("lastReadPage");
        novelCollection.lastReadChapterPosition = cursor.b("lastReadChapterPosition");
        novelCollection.totalChapterSize = cursor.b("totalChapterSize");
        // isRead falls back to false when the cursor lacks the column (index -1) or the value is
        // NULL. Cursors that do not select isRead still load.
        int columnIndex = cursor.getColumnIndex("isRead");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            novelCollection.isRead = cursor.i(columnIndex);
        } else {
            novelCollection.isRead = false;
        }
        novelCollection.recommendUrl = cursor.a("recommendUrl");
        novelCollection.recommendBatch = cursor.e("recommendBatch");
        novelCollection.recommendOrder = cursor.b("recommendOrder");
    }

    @Override
    public final boolean exists(NovelCollection novelCollection, com.raizlabs.android.dbflow.f.b.i wrapper) {
        // Existence compares only novelId, never the other columns.
        return y.b().a(NovelCollection.class).a(new x[]{getPrimaryConditionClause(novelCollection)}).f(wrapper);
    }

    @Override
    public final v getPrimaryConditionClause(NovelCollection novelCollection) {
        v clause = v.i();
        // This key condition drives both exists and the WHERE of update and delete.
        clause.b(novelId.b(Integer.valueOf(novelCollection.novelId)));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `NovelCollection`(`novelId`,`novelName`,`novelCover`,`novelAuthor`,`isRecommend`,`novelStatus`,`novelFeature`,`updateTime`,`latestChpapterId`,`latestChpaterName`,`collectTime`,`lastReadTime`,`lastReadChapterId`,`lastReadPage`,`lastReadChapterPosition`,`totalChapterSize`,`isRead`,`recommendUrl`,`recommendBatch`,`recommendOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS keeps an existing table as it is. Columns added here are not created in a
        // table that already exists.
        return "CREATE TABLE IF NOT EXISTS `NovelCollection`(`novelId` INTEGER, `novelName` TEXT, `novelCover` TEXT, `novelAuthor` TEXT, `isRecommend` INTEGER, `novelStatus` INTEGER, `novelFeature` TEXT, `updateTime` INTEGER, `latestChpapterId` INTEGER, `latestChpaterName` TEXT, `collectTime` INTEGER, `lastReadTime` INTEGER, `lastReadChapterId` INTEGER, `lastReadPage` INTEGER, `lastReadChapterPosition` INTEGER, `totalChapterSize` INTEGER, `isRead` INTEGER, `recommendUrl` TEXT, `recommendBatch` INTEGER, `recommendOrder` INTEGER, PRIMARY KEY(`novelId`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `NovelCollection` WHERE `novelId`=?";
    }

    @Override
    public final String getTableName() {
        return "`NovelCollection`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `NovelCollection` SET `novelId`=?,`novelName`=?,`novelCover`=?,`novelAuthor`=?,`isRecommend`=?,`novelStatus`=?,`novelFeature`=?,`updateTime`=?,`latestChpapterId`=?,`latestChpaterName`=?,`collectTime`=?,`lastReadTime`=?,`lastReadChapterId`=?,`lastReadPage`=?,`lastReadChapterPosition`=?,`totalChapterSize`=?,`isRead`=?,`recommendUrl`=?,`recommendBatch`=?,`recommendOrder`=? WHERE `novelId`=?";
    }
}
