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
 * Column mapping for NovelBrowseRecord. Every bind method and SQL string below uses the same
 * eleven-column order.
 */
public final class NovelBrowseRecord_Table extends i<NovelBrowseRecord> {


    public static final c_2<Integer> novelId = new c_2<>(NovelBrowseRecord.class, "novelId");

    public static final c_2<Integer> Uid = new c_2<>(NovelBrowseRecord.class, "Uid");

    public static final c_2<String> novelName = new c_2<>(NovelBrowseRecord.class, "novelName");

    public static final c_2<String> novelCover = new c_2<>(NovelBrowseRecord.class, "novelCover");

    public static final c_2<Long> recordTime = new c_2<>(NovelBrowseRecord.class, "recordTime");

    public static final c_2<Long> recordReadTime = new c_2<>(NovelBrowseRecord.class, "recordReadTime");

    public static final c_2<Boolean> statusCollection = new c_2<>(NovelBrowseRecord.class, "statusCollection");

    public static final c_2<Long> chapterId = new c_2<>(NovelBrowseRecord.class, "chapterId");

    public static final c_2<Long> chapterOrderNum = new c_2<>(NovelBrowseRecord.class, "chapterOrderNum");

    public static final c_2<Integer> chapterCount = new c_2<>(NovelBrowseRecord.class, "chapterCount");

    public static final c_2<Long> pageBeginIndex = new c_2<>(NovelBrowseRecord.class, "pageBeginIndex");

    /**
     * This order must match the column lists in getCompiledStatementQuery and
     * getUpdateStatementQuery and the bind indexes.
     */
    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{novelId, Uid, novelName, novelCover, recordTime, recordReadTime, statusCollection, chapterId, chapterOrderNum, chapterCount, pageBeginIndex};

    public NovelBrowseRecord_Table(com.raizlabs.android.dbflow.config.c_2 databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<NovelBrowseRecord> getModelClass() {
        return NovelBrowseRecord.class;
    }

    @Override
    public final NovelBrowseRecord newInstance() {
        return new NovelBrowseRecord();
    }

    /**
     * REPLACE agrees with INSERT OR REPLACE, so inserting a novelId that already exists overwrites
     * that whole row.
     */
    @Override
    public final f getInsertOnConflictAction() {
        return f.REPLACE;
    }

    /**
     * Cases are back-quoted names. Any column not in this table throws IllegalArgumentException.
     */
    @Override
    public final c_2 getProperty(String columnName) {
        switch (com.raizlabs.android.dbflow.e.c_2.f(columnName)) {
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
    public final a_2[] getAllColumnProperties() {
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
        // Booleans are stored as 1 or 0.
        contentValues.put("`statusCollection`", novelBrowseRecord.statusCollection ? 1 : 0);
        contentValues.put("`chapterId`", novelBrowseRecord.chapterId);
        contentValues.put("`chapterOrderNum`", novelBrowseRecord.chapterOrderNum);
        contentValues.put("`chapterCount`", novelBrowseRecord.chapterCount);
        contentValues.put("`pageBeginIndex`", novelBrowseRecord.pageBeginIndex);
    }

    /**
     * Indexes are offset by startIndex, so 1 to 11 fill the eleven placeholders of
     * getCompiledStatementQuery in order.
     */
    @Override
    public final void bindToInsertStatement(g databaseStatement, NovelBrowseRecord novelBrowseRecord, int startIndex) {
        databaseStatement.a(1 + startIndex, novelBrowseRecord.novelId);
        databaseStatement.a(2 + startIndex, novelBrowseRecord.Uid);
        databaseStatement.b(3 + startIndex, novelBrowseRecord.novelName);
        databaseStatement.b(4 + startIndex, novelBrowseRecord.novelCover);
        databaseStatement.a(5 + startIndex, novelBrowseRecord.recordTime);
        databaseStatement.a(6 + startIndex, novelBrowseRecord.recordReadTime);
        // Same 1/0 encoding as bindToInsertValues, so both insert paths store identical values.
        databaseStatement.a(7 + startIndex, novelBrowseRecord.statusCollection ? 1L : 0L);
        databaseStatement.a(8 + startIndex, novelBrowseRecord.chapterId);
        databaseStatement.a(9 + startIndex, novelBrowseRecord.chapterOrderNum);
        databaseStatement.a(10 + startIndex, novelBrowseRecord.chapterCount);
        databaseStatement.a(11 + startIndex, novelBrowseRecord.pageBeginIndex);
    }

    /**
     * Indexes 1 to 11 fill the SET list. Index 12 fills WHERE novelId with the same value, so an
     * update never moves a row to another key.
     */
    @Override
    public final void bindToUpdateStatement(g databaseStatement, NovelBrowseRecord novelBrowseRecord) {
        databaseStatement.a(1, novelBrowseRecord.novelId);
        databaseStatement.a(2, novelBrowseRecord.Uid);
        databaseStatement.b(3, novelBrowseRecord.novelName);
        databaseStatement.b(4, novelBrowseRecord.novelCover);
        databaseStatement.a(5, novelBrowseRecord.recordTime);
        databaseStatement.a(6, novelBrowseRecord.recordReadTime);
        databaseStatement.a(7, novelBrowseRecord.statusCollection ? 1L : 0L);
        databaseStatement.a(8, novelBrowseRecord.chapterId);
        databaseStatement.a(9, novelBrowseRecord.chapterOrderNum);
        databaseStatement.a(10, novelBrowseRecord.chapterCount);
        databaseStatement.a(11, novelBrowseRecord.pageBeginIndex);
        databaseStatement.a(12, novelBrowseRecord.novelId);
    }

    /**
     * Binds the single placeholder of getDeleteStatementQuery. Rows are deleted by novelId alone.
     */
    @Override
    public final void bindToDeleteStatement(g databaseStatement, NovelBrowseRecord novelBrowseRecord) {
        databaseStatement.a(1, novelBrowseRecord.novelId);
    }

    @Override
    public final void loadFromCursor(j cursorResult, NovelBrowseRecord novelBrowseRecord) {
        novelBrowseRecord.novelId = cursorResult.b("novelId");
        novelBrowseRecord.Uid = cursorResult.b("Uid");
        novelBrowseRecord.novelName = cursorResult.a("novelName");
        novelBrowseRecord.novelCover = cursorResult.a("novelCover");
        novelBrowseRecord.recordTime = cursorResult.e("recordTime");
        novelBrowseRecord.recordReadTime = cursorResult.e("recordReadTime");
        // A missing column (index -1) or a NULL value reads as false.
        int index_statusCollection = cursorResult.getColumnIndex("statusCollection");
        if (index_statusCollection != -1 && !cursorResult.isNull(index_statusCollection)) {
            novelBrowseRecord.statusCollection = cursorResult.i(index_statusCollection);
        } else {
            novelBrowseRecord.statusCollection = false;
        }
        novelBrowseRecord.chapterId = cursorResult.e("chapterId");
        novelBrowseRecord.chapterOrderNum = cursorResult.e("chapterOrderNum");
        novelBrowseRecord.chapterCount = cursorResult.b("chapterCount");
        novelBrowseRecord.pageBeginIndex = cursorResult.e("pageBeginIndex");
    }

    /**
     * Checks for a row with this record's novelId.
     */
    @Override
    public final boolean exists(NovelBrowseRecord novelBrowseRecord, com.raizlabs.android.dbflow.f.b.i databaseWrapper) {
        return y.b().a(NovelBrowseRecord.class).a(new x[]{getPrimaryConditionClause(novelBrowseRecord)}).f(databaseWrapper);
    }

    /**
     * Uid is not part of the key. Rows match on novelId only.
     */
    @Override
    public final v getPrimaryConditionClause(NovelBrowseRecord novelBrowseRecord) {
        v clause = v.i();
        clause.b(novelId.b(Integer.valueOf(novelBrowseRecord.novelId)));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `NovelBrowseRecord`(`novelId`,`Uid`,`novelName`,`novelCover`,`recordTime`,`recordReadTime`,`statusCollection`,`chapterId`,`chapterOrderNum`,`chapterCount`,`pageBeginIndex`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * IF NOT EXISTS leaves an existing table unchanged, so a column added later needs a migration.
     */
    @Override
    public final String getCreationQuery() {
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

    /**
     * novelId appears in both SET and WHERE, and bindToUpdateStatement binds it twice.
     */
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `NovelBrowseRecord` SET `novelId`=?,`Uid`=?,`novelName`=?,`novelCover`=?,`recordTime`=?,`recordReadTime`=?,`statusCollection`=?,`chapterId`=?,`chapterOrderNum`=?,`chapterCount`=?,`pageBeginIndex`=? WHERE `novelId`=?";
    }
}
