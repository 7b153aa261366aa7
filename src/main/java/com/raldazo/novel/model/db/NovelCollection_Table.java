/*
 * Maps NovelCollection objects to rows of a SQLite table with twenty columns keyed by novelId, as
 * a DBFlow ModelAdapter. The static Property fields name the columns for queries, and getProperty
 * turns a column name into one of them. The bind methods copy an object's fields into the
 * placeholders of the insert, update and delete SQL returned at the end, and loadFromCursor fills
 * an object from a row. Strings are bound as text or NULL, numbers as integers, and the boolean
 * isRead as 1 or 0. ALL_COLUMN_PROPERTIES, the bind methods and the SQL column lists share one
 * column order, because statements are filled by position.
 */
package com.raldazo.novel.model.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class NovelCollection_Table extends ModelAdapter<NovelCollection> {
    /**
     * novelId is the primary key. getPrimaryConditionClause, the delete statement and the update
     * WHERE clause each match on it alone.
     */
    public static final Property<Integer> novelId = new Property<>(NovelCollection.class, "novelId");
    public static final Property<String> novelName = new Property<>(NovelCollection.class, "novelName");
    public static final Property<String> novelCover = new Property<>(NovelCollection.class, "novelCover");
    public static final Property<String> novelAuthor = new Property<>(NovelCollection.class, "novelAuthor");
    public static final Property<Integer> isRecommend = new Property<>(NovelCollection.class, "isRecommend");
    public static final Property<Integer> novelStatus = new Property<>(NovelCollection.class, "novelStatus");
    public static final Property<String> novelFeature = new Property<>(NovelCollection.class, "novelFeature");
    public static final Property<Long> updateTime = new Property<>(NovelCollection.class, "updateTime");
    public static final Property<Long> latestChpapterId = new Property<>(NovelCollection.class, "latestChpapterId");
    public static final Property<String> latestChpaterName = new Property<>(NovelCollection.class, "latestChpaterName");
    public static final Property<Long> collectTime = new Property<>(NovelCollection.class, "collectTime");
    public static final Property<Long> lastReadTime = new Property<>(NovelCollection.class, "lastReadTime");
    public static final Property<Long> lastReadChapterId = new Property<>(NovelCollection.class, "lastReadChapterId");
    public static final Property<Long> lastReadPage = new Property<>(NovelCollection.class, "lastReadPage");
    public static final Property<Integer> lastReadChapterPosition = new Property<>(NovelCollection.class, "lastReadChapterPosition");
    public static final Property<Integer> totalChapterSize = new Property<>(NovelCollection.class, "totalChapterSize");
    /**
     * Typed Boolean here, but the bind methods store it in an INTEGER column as 1 or 0.
     */
    public static final Property<Boolean> isRead = new Property<>(NovelCollection.class, "isRead");
    public static final Property<String> recommendUrl = new Property<>(NovelCollection.class, "recommendUrl");
    public static final Property<Long> recommendBatch = new Property<>(NovelCollection.class, "recommendBatch");
    public static final Property<Integer> recommendOrder = new Property<>(NovelCollection.class, "recommendOrder");
    /**
     * Holds twenty entries in the same order as the insert column list. getAllColumnProperties
     * returns this shared static array itself, not a copy.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {novelId, novelName, novelCover, novelAuthor, isRecommend, novelStatus, novelFeature, updateTime, latestChpapterId, latestChpaterName, collectTime, lastReadTime, lastReadChapterId, lastReadPage, lastReadChapterPosition, totalChapterSize, isRead, recommendUrl, recommendBatch, recommendOrder};

    @Override
    public final Class<NovelCollection> getModelClass() {
        return NovelCollection.class;
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // REPLACE pairs with the INSERT OR REPLACE in getCompiledStatementQuery, so saving a novel
        // whose novelId is already stored replaces that row instead of failing on the primary key.
        return ConflictAction.REPLACE;
    }

    public NovelCollection_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Property getProperty(String str) {
        // Quotes the name first so that both isRead and `isRead` return the isRead property. The
        // string switch matches exactly and is case-sensitive, so "NovelId" or an unknown name
        // reaches the exception below.
        switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(str)) {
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
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final NovelCollection newInstance() {
        return new NovelCollection();
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, NovelCollection novelCollection) {
        contentValues.put("`novelId`", Integer.valueOf(novelCollection.novelId));
        // String fields go in as given, null included. Numeric fields are boxed because
        // ContentValues takes objects.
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
        // isRead is written as 1 or 0 to fit its INTEGER column.
        contentValues.put("`isRead`", Integer.valueOf(novelCollection.isRead ? 1 : 0));
        contentValues.put("`recommendUrl`", novelCollection.recommendUrl);
        contentValues.put("`recommendBatch`", Long.valueOf(novelCollection.recommendBatch));
        contentValues.put("`recommendOrder`", Integer.valueOf(novelCollection.recommendOrder));
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, NovelCollection novelCollection, int start) {
        // Positions start+1 to start+20 follow the column list of getCompiledStatementQuery, and
        // start offsets them all. For example, start 0 binds novelId at 1 and recommendOrder at
        // 20.
        statement.bindLong(start + 1, novelCollection.novelId);
        // bindStringOrNull binds SQL NULL when the field is null, so a novel without a name is
        // stored with a NULL novelName.
        statement.bindStringOrNull(start + 2, novelCollection.novelName);
        statement.bindStringOrNull(start + 3, novelCollection.novelCover);
        statement.bindStringOrNull(start + 4, novelCollection.novelAuthor);
        statement.bindLong(start + 5, novelCollection.isRecommend);
        statement.bindLong(start + 6, novelCollection.novelStatus);
        statement.bindStringOrNull(start + 7, novelCollection.novelFeature);
        statement.bindLong(start + 8, novelCollection.updateTime);
        statement.bindLong(start + 9, novelCollection.latestChpapterId);
        statement.bindStringOrNull(start + 10, novelCollection.latestChpaterName);
        statement.bindLong(start + 11, novelCollection.collectTime);
        statement.bindLong(start + 12, novelCollection.lastReadTime);
        statement.bindLong(start + 13, novelCollection.lastReadChapterId);
        statement.bindLong(start + 14, novelCollection.lastReadPage);
        statement.bindLong(start + 15, novelCollection.lastReadChapterPosition);
        statement.bindLong(start + 16, novelCollection.totalChapterSize);
        // The boolean becomes 1L or 0L, the same encoding bindToInsertValues uses.
        statement.bindLong(start + 17, novelCollection.isRead ? 1L : 0L);
        statement.bindStringOrNull(start + 18, novelCollection.recommendUrl);
        statement.bindLong(start + 19, novelCollection.recommendBatch);
        statement.bindLong(start + 20, novelCollection.recommendOrder);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, NovelCollection novelCollection) {
        // Parameters 1 to 20 match the SET list of getUpdateStatementQuery in order. The SET
        // rewrites novelId with the same value the WHERE clause matches on.
        statement.bindLong(1, novelCollection.novelId);
        statement.bindStringOrNull(2, novelCollection.novelName);
        statement.bindStringOrNull(3, novelCollection.novelCover);
        statement.bindStringOrNull(4, novelCollection.novelAuthor);
        statement.bindLong(5, novelCollection.isRecommend);
        statement.bindLong(6, novelCollection.novelStatus);
        statement.bindStringOrNull(7, novelCollection.novelFeature);
        statement.bindLong(8, novelCollection.updateTime);
        statement.bindLong(9, novelCollection.latestChpapterId);
        statement.bindStringOrNull(10, novelCollection.latestChpaterName);
        statement.bindLong(11, novelCollection.collectTime);
        statement.bindLong(12, novelCollection.lastReadTime);
        statement.bindLong(13, novelCollection.lastReadChapterId);
        statement.bindLong(14, novelCollection.lastReadPage);
        statement.bindLong(15, novelCollection.lastReadChapterPosition);
        statement.bindLong(16, novelCollection.totalChapterSize);
        statement.bindLong(17, novelCollection.isRead ? 1L : 0L);
        statement.bindStringOrNull(18, novelCollection.recommendUrl);
        statement.bindLong(19, novelCollection.recommendBatch);
        statement.bindLong(20, novelCollection.recommendOrder);
        // primary key for the WHERE clause
        statement.bindLong(21, novelCollection.novelId);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, NovelCollection novelCollection) {
        // Fills the only placeholder, the novelId in getDeleteStatementQuery.
        statement.bindLong(1, novelCollection.novelId);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, NovelCollection novelCollection) {
        // Columns are read by name, so a cursor whose columns come in another order still loads
        // correctly.
        novelCollection.novelId = cursor.getIntOrDefault("novelId");
        novelCollection.novelName = cursor.getStringOrDefault("novelName");
        novelCollection.novelCover = cursor.getStringOrDefault("novelCover");
        novelCollection.novelAuthor = cursor.getStringOrDefault("novelAuthor");
        novelCollection.isRecommend = cursor.getIntOrDefault("isRecommend");
        novelCollection.novelStatus = cursor.getIntOrDefault("novelStatus");
        novelCollection.novelFeature = cursor.getStringOrDefault("novelFeature");
        novelCollection.updateTime = cursor.getLongOrDefault("updateTime");
        novelCollection.latestChpapterId = cursor.getLongOrDefault("latestChpapterId");
        novelCollection.latestChpaterName = cursor.getStringOrDefault("latestChpaterName");
        novelCollection.collectTime = cursor.getLongOrDefault("collectTime");
        novelCollection.lastReadTime = cursor.getLongOrDefault("lastReadTime");
        novelCollection.lastReadChapterId = cursor.getLongOrDefault("lastReadChapterId");
        novelCollection.lastReadPage = cursor.getLongOrDefault("lastReadPage");
        novelCollection.lastReadChapterPosition = cursor.getIntOrDefault("lastReadChapterPosition");
        novelCollection.totalChapterSize = cursor.getIntOrDefault("totalChapterSize");
        // isRead is read by hand. A missing column (index -1) or a NULL value gives false;
        // otherwise the stored value goes through getBoolean.
        int columnIndex = cursor.getColumnIndex("isRead");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            novelCollection.isRead = cursor.getBoolean(columnIndex);
        } else {
            novelCollection.isRead = false;
        }
        novelCollection.recommendUrl = cursor.getStringOrDefault("recommendUrl");
        novelCollection.recommendBatch = cursor.getLongOrDefault("recommendBatch");
        novelCollection.recommendOrder = cursor.getIntOrDefault("recommendOrder");
    }

    @Override
    public final boolean exists(NovelCollection novelCollection, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // Runs a count query filtered by the novelId clause, so the result reports whether a row
        // for this novel is stored.
        return SQLite.selectCountOf().from(NovelCollection.class).where(new SQLOperator[]{getPrimaryConditionClause(novelCollection)}).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(NovelCollection novelCollection) {
        OperatorGroup clause = OperatorGroup.clause();
        // The key clause holds novelId alone; for example, a novel with novelId 42 yields the
        // condition novelId = 42.
        clause.and(novelId.eq(Integer.valueOf(novelCollection.novelId)));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Has twenty placeholders, one per column. Because REPLACE swaps in a whole new row, any
        // field left unset on the object overwrites the value stored before.
        return "INSERT OR REPLACE INTO `NovelCollection`(`novelId`,`novelName`,`novelCover`,`novelAuthor`,`isRecommend`,`novelStatus`,`novelFeature`,`updateTime`,`latestChpapterId`,`latestChpaterName`,`collectTime`,`lastReadTime`,`lastReadChapterId`,`lastReadPage`,`lastReadChapterPosition`,`totalChapterSize`,`isRead`,`recommendUrl`,`recommendBatch`,`recommendOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table as it is, so columns added to this string never
        // reach a table that was already created.
        return "CREATE TABLE IF NOT EXISTS `NovelCollection`(`novelId` INTEGER, `novelName` TEXT, `novelCover` TEXT, `novelAuthor` TEXT, `isRecommend` INTEGER, `novelStatus` INTEGER, `novelFeature` TEXT, `updateTime` INTEGER, `latestChpapterId` INTEGER, `latestChpaterName` TEXT, `collectTime` INTEGER, `lastReadTime` INTEGER, `lastReadChapterId` INTEGER, `lastReadPage` INTEGER, `lastReadChapterPosition` INTEGER, `totalChapterSize` INTEGER, `isRead` INTEGER, `recommendUrl` TEXT, `recommendBatch` INTEGER, `recommendOrder` INTEGER, PRIMARY KEY(`novelId`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `NovelCollection` WHERE `novelId`=?";
    }

    @Override
    public final String getTableName() {
        // Returned with backticks, in the same quoted form the SQL strings use.
        return "`NovelCollection`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Has twenty-one placeholders: twenty SET values, then novelId again for the WHERE clause,
        // matching the binding order in bindToUpdateStatement.
        return "UPDATE `NovelCollection` SET `novelId`=?,`novelName`=?,`novelCover`=?,`novelAuthor`=?,`isRecommend`=?,`novelStatus`=?,`novelFeature`=?,`updateTime`=?,`latestChpapterId`=?,`latestChpaterName`=?,`collectTime`=?,`lastReadTime`=?,`lastReadChapterId`=?,`lastReadPage`=?,`lastReadChapterPosition`=?,`totalChapterSize`=?,`isRead`=?,`recommendUrl`=?,`recommendBatch`=?,`recommendOrder`=? WHERE `novelId`=?";
    }
}
