/*
 * Maps NovelBrowseRecord objects to rows of the NovelBrowseRecord table and back for DBFlow. The
 * static Property objects name each column for typed queries, and the bind methods fill the
 * insert, update and delete statements whose SQL the query getters return, so each bind order must
 * match the column order written in those strings. Rows are keyed by novelId alone and inserts use
 * INSERT OR REPLACE, so saving a record for a novel already stored overwrites the whole row.
 * loadFromCursor reverses the binding when reading query results.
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

public final class NovelBrowseRecord_Table extends ModelAdapter<NovelBrowseRecord> {


    /**
     * Column handle used to build typed WHERE clauses, as in getPrimaryConditionClause; this
     * column is also the primary key.
     */
    public static final Property<Integer> novelId = new Property<>(NovelBrowseRecord.class, "novelId");

    public static final Property<Integer> Uid = new Property<>(NovelBrowseRecord.class, "Uid");

    public static final Property<String> novelName = new Property<>(NovelBrowseRecord.class, "novelName");

    public static final Property<String> novelCover = new Property<>(NovelBrowseRecord.class, "novelCover");

    public static final Property<Long> recordTime = new Property<>(NovelBrowseRecord.class, "recordTime");

    public static final Property<Long> recordReadTime = new Property<>(NovelBrowseRecord.class, "recordReadTime");

    public static final Property<Boolean> statusCollection = new Property<>(NovelBrowseRecord.class, "statusCollection");

    public static final Property<Long> chapterId = new Property<>(NovelBrowseRecord.class, "chapterId");

    public static final Property<Long> chapterOrderNum = new Property<>(NovelBrowseRecord.class, "chapterOrderNum");

    public static final Property<Integer> chapterCount = new Property<>(NovelBrowseRecord.class, "chapterCount");

    public static final Property<Long> pageBeginIndex = new Property<>(NovelBrowseRecord.class, "pageBeginIndex");

    /**
     * Same order as the insert column list; keep the two in step when a column is added.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{novelId, Uid, novelName, novelCover, recordTime, recordReadTime, statusCollection, chapterId, chapterOrderNum, chapterCount, pageBeginIndex};

    public NovelBrowseRecord_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<NovelBrowseRecord> getModelClass() {
        return NovelBrowseRecord.class;
    }

    @Override
    public final NovelBrowseRecord newInstance() {
        // Empty object that loadFromCursor then fills from a row.
        return new NovelBrowseRecord();
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // Matches the OR REPLACE in getCompiledStatementQuery: an insert whose novelId already
        // exists replaces that row instead of failing.
        return ConflictAction.REPLACE;
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so both novelId and `novelId` reach the
        // first case; any other name, including a column of another table, throws.
        switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName)) {
            case "`novelId`":
                return novelId;
            case "`Uid`":
                return Uid;
            case "`novelName`":
                return novelName;
            case "`novelCover`":
                return novelCover;
            case "`recordTime`":
                return recordTime;
            case "`recordReadTime`":
                return recordReadTime;
            case "`statusCollection`":
                return statusCollection;
            case "`chapterId`":
                return chapterId;
            case "`chapterOrderNum`":
                return chapterOrderNum;
            case "`chapterCount`":
                return chapterCount;
            case "`pageBeginIndex`":
                return pageBeginIndex;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Returns the shared static array itself, so callers must not modify its entries.
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, NovelBrowseRecord novelBrowseRecord) {
        contentValues.put("`novelId`", novelBrowseRecord.novelId);
        contentValues.put("`Uid`", novelBrowseRecord.Uid);
        contentValues.put("`novelName`", novelBrowseRecord.novelName);
        contentValues.put("`novelCover`", novelBrowseRecord.novelCover);
        contentValues.put("`recordTime`", novelBrowseRecord.recordTime);
        contentValues.put("`recordReadTime`", novelBrowseRecord.recordReadTime);
        // Stored as 1 or 0 because the column is INTEGER; loadFromCursor turns it back into a
        // boolean.
        contentValues.put("`statusCollection`", novelBrowseRecord.statusCollection ? 1 : 0);
        contentValues.put("`chapterId`", novelBrowseRecord.chapterId);
        contentValues.put("`chapterOrderNum`", novelBrowseRecord.chapterOrderNum);
        contentValues.put("`chapterCount`", novelBrowseRecord.chapterCount);
        contentValues.put("`pageBeginIndex`", novelBrowseRecord.pageBeginIndex);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, NovelBrowseRecord novelBrowseRecord, int startIndex) {
        // Positions are 1-based and offset by startIndex, so with startIndex 0 novelId goes to 1
        // and pageBeginIndex to 11, matching the eleven placeholders of getCompiledStatementQuery.
        databaseStatement.bindLong(1 + startIndex, novelBrowseRecord.novelId);
        databaseStatement.bindLong(2 + startIndex, novelBrowseRecord.Uid);
        // bindStringOrNull writes SQL NULL for a null name or cover.
        databaseStatement.bindStringOrNull(3 + startIndex, novelBrowseRecord.novelName);
        databaseStatement.bindStringOrNull(4 + startIndex, novelBrowseRecord.novelCover);
        databaseStatement.bindLong(5 + startIndex, novelBrowseRecord.recordTime);
        databaseStatement.bindLong(6 + startIndex, novelBrowseRecord.recordReadTime);
        databaseStatement.bindLong(7 + startIndex, novelBrowseRecord.statusCollection ? 1L : 0L);
        databaseStatement.bindLong(8 + startIndex, novelBrowseRecord.chapterId);
        databaseStatement.bindLong(9 + startIndex, novelBrowseRecord.chapterOrderNum);
        databaseStatement.bindLong(10 + startIndex, novelBrowseRecord.chapterCount);
        databaseStatement.bindLong(11 + startIndex, novelBrowseRecord.pageBeginIndex);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, NovelBrowseRecord novelBrowseRecord) {
        // Placeholders 1 to 11 fill the SET list of getUpdateStatementQuery in column order.
        databaseStatement.bindLong(1, novelBrowseRecord.novelId);
        databaseStatement.bindLong(2, novelBrowseRecord.Uid);
        databaseStatement.bindStringOrNull(3, novelBrowseRecord.novelName);
        databaseStatement.bindStringOrNull(4, novelBrowseRecord.novelCover);
        databaseStatement.bindLong(5, novelBrowseRecord.recordTime);
        databaseStatement.bindLong(6, novelBrowseRecord.recordReadTime);
        databaseStatement.bindLong(7, novelBrowseRecord.statusCollection ? 1L : 0L);
        databaseStatement.bindLong(8, novelBrowseRecord.chapterId);
        databaseStatement.bindLong(9, novelBrowseRecord.chapterOrderNum);
        databaseStatement.bindLong(10, novelBrowseRecord.chapterCount);
        databaseStatement.bindLong(11, novelBrowseRecord.pageBeginIndex);
        // Twelfth placeholder is the WHERE novelId=?, so the update targets the row with this
        // record's own novelId; since SET writes the same novelId back, the key does not change
        // through this path.
        databaseStatement.bindLong(12, novelBrowseRecord.novelId);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, NovelBrowseRecord novelBrowseRecord) {
        // Only placeholder of getDeleteStatementQuery; all other fields are ignored when deleting.
        databaseStatement.bindLong(1, novelBrowseRecord.novelId);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursorResult, NovelBrowseRecord novelBrowseRecord) {
        // Reads by column name, so the order of selected columns does not matter; a missing or
        // NULL column leaves the field at 0 or null.
        novelBrowseRecord.novelId = cursorResult.getIntOrDefault("novelId");
        novelBrowseRecord.Uid = cursorResult.getIntOrDefault("Uid");
        novelBrowseRecord.novelName = cursorResult.getStringOrDefault("novelName");
        novelBrowseRecord.novelCover = cursorResult.getStringOrDefault("novelCover");
        novelBrowseRecord.recordTime = cursorResult.getLongOrDefault("recordTime");
        novelBrowseRecord.recordReadTime = cursorResult.getLongOrDefault("recordReadTime");
        // Checked by hand: an index of -1 means the query did not select the column, and both that
        // case and a NULL value give false.
        int index_statusCollection = cursorResult.getColumnIndex("statusCollection");
        if (index_statusCollection != -1 && !cursorResult.isNull(index_statusCollection)) {
            novelBrowseRecord.statusCollection = cursorResult.getBoolean(index_statusCollection);
        } else {
            novelBrowseRecord.statusCollection = false;
        }
        novelBrowseRecord.chapterId = cursorResult.getLongOrDefault("chapterId");
        novelBrowseRecord.chapterOrderNum = cursorResult.getLongOrDefault("chapterOrderNum");
        novelBrowseRecord.chapterCount = cursorResult.getIntOrDefault("chapterCount");
        novelBrowseRecord.pageBeginIndex = cursorResult.getLongOrDefault("pageBeginIndex");
    }

    @Override
    public final boolean exists(NovelBrowseRecord novelBrowseRecord, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper databaseWrapper) {
        // Counts rows matching the primary clause, that is the same novelId; true when such a row
        // is stored.
        return SQLite.selectCountOf().from(NovelBrowseRecord.class).where(new SQLOperator[]{getPrimaryConditionClause(novelBrowseRecord)}).hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(NovelBrowseRecord novelBrowseRecord) {
        // The key is novelId alone, so two records for one novel with different Uid values count
        // as the same row.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(novelId.eq(Integer.valueOf(novelBrowseRecord.novelId)));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Column order here fixes the bind positions used by bindToInsertStatement.
        return "INSERT OR REPLACE INTO `NovelBrowseRecord`(`novelId`,`Uid`,`novelName`,`novelCover`,`recordTime`,`recordReadTime`,`statusCollection`,`chapterId`,`chapterOrderNum`,`chapterCount`,`pageBeginIndex`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table untouched, so new columns on an older install
        // need a migration rather than this query.
        return "CREATE TABLE IF NOT EXISTS `NovelBrowseRecord`(`novelId` INTEGER, `Uid` INTEGER, `novelName` TEXT, `novelCover` TEXT, `recordTime` INTEGER, `recordReadTime` INTEGER, `statusCollection` INTEGER, `chapterId` INTEGER, `chapterOrderNum` INTEGER, `chapterCount` INTEGER, `pageBeginIndex` INTEGER, PRIMARY KEY(`novelId`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `NovelBrowseRecord` WHERE `novelId`=?";
    }

    @Override
    public final String getTableName() {
        return "`NovelBrowseRecord`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Twelve placeholders: eleven SET values, then the key, bound in that order by
        // bindToUpdateStatement.
        return "UPDATE `NovelBrowseRecord` SET `novelId`=?,`Uid`=?,`novelName`=?,`novelCover`=?,`recordTime`=?,`recordReadTime`=?,`statusCollection`=?,`chapterId`=?,`chapterOrderNum`=?,`chapterCount`=?,`pageBeginIndex`=? WHERE `novelId`=?";
    }
}
