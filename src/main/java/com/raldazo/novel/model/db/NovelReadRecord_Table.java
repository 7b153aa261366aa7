/*
 * Maps NovelReadRecord objects to and from one SQLite table for DBFlow's ModelAdapter. Saves use
 * the compiled INSERT OR REPLACE string, filled by bindToInsertStatement. Updates use the UPDATE
 * string, filled by bindToUpdateStatement, and deletes use the DELETE string, filled by
 * bindToDeleteStatement. Reads go through loadFromCursor. The key pair novelId and Uid drives
 * every WHERE clause, getPrimaryConditionClause and exists, so at most one row exists per pair.
 * The Property constants let DBFlow queries name these columns with their Java types.
 */
package com.raldazo.novel.model.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Column binding and SQL for the NovelReadRecord table, keyed by `novelId` + `Uid`.
 * Every bind method and query string lists the columns in the same order; keep them in step.
 */
public final class NovelReadRecord_Table extends ModelAdapter<NovelReadRecord> {
    /**
     * Both key columns together form the composite primary key in getCreationQuery, and
     * getPrimaryConditionClause requires equality on both.
     */
    public static final Property<Integer> novelId = new Property<Integer>(NovelReadRecord.class, "novelId");
    public static final Property<Integer> Uid = new Property<Integer>(NovelReadRecord.class, "Uid");
    /**
     * The remaining eleven columns carry no constraint, so any value can be stored, including null
     * text.
     */
    public static final Property<Integer> recordId = new Property<Integer>(NovelReadRecord.class, "recordId");
    public static final Property<String> novelName = new Property<String>(NovelReadRecord.class, "novelName");
    public static final Property<String> novelCover = new Property<String>(NovelReadRecord.class, "novelCover");
    public static final Property<Long> chapterId = new Property<Long>(NovelReadRecord.class, "chapterId");
    public static final Property<Long> chapterOrderNum = new Property<Long>(NovelReadRecord.class, "chapterOrderNum");
    public static final Property<Integer> chapterCount = new Property<Integer>(NovelReadRecord.class, "chapterCount");
    public static final Property<Integer> chapterUnreadNum = new Property<Integer>(NovelReadRecord.class, "chapterUnreadNum");
    public static final Property<Long> pageBeginIndex = new Property<Long>(NovelReadRecord.class, "pageBeginIndex");
    public static final Property<Long> recordTime = new Property<Long>(NovelReadRecord.class, "recordTime");
    public static final Property<Long> recordReadTime = new Property<Long>(NovelReadRecord.class, "recordReadTime");
    /**
     * Stored as INTEGER 1 or 0 and read back through getBoolean.
     */
    public static final Property<Boolean> statusCollection = new Property<Boolean>(NovelReadRecord.class, "statusCollection");
    /**
     * Holds the same thirteen columns in the same order as the creation, insert and update
     * strings. getAllColumnProperties returns this shared array itself, not a copy.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{novelId, Uid, recordId, novelName, novelCover, chapterId, chapterOrderNum, chapterCount, chapterUnreadNum, pageBeginIndex, recordTime, recordReadTime, statusCollection};

    public NovelReadRecord_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<NovelReadRecord> getModelClass() {
        return NovelReadRecord.class;
    }

    @Override
    public final NovelReadRecord newInstance() {
        return new NovelReadRecord();
    }

    /**
     * With REPLACE, inserting a row whose novelId and Uid already exist takes the old row's place
     * instead of failing, and the compiled query spells the same choice as INSERT OR REPLACE.
     * Example: saving novelId 7, Uid 3 twice leaves one row holding the second call's values.
     */
    @Override
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so novelId and `novelId` reach the same
        // case. Any other name, including another table's column, ends in the
        // IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`novelId`":
                return novelId;
            case "`Uid`":
                return Uid;
            case "`recordId`":
                return recordId;
            case "`novelName`":
                return novelName;
            case "`novelCover`":
                return novelCover;
            case "`chapterId`":
                return chapterId;
            case "`chapterOrderNum`":
                return chapterOrderNum;
            case "`chapterCount`":
                return chapterCount;
            case "`chapterUnreadNum`":
                return chapterUnreadNum;
            case "`pageBeginIndex`":
                return pageBeginIndex;
            case "`recordTime`":
                return recordTime;
            case "`recordReadTime`":
                return recordReadTime;
            case "`statusCollection`":
                return statusCollection;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, NovelReadRecord model) {
        // ContentValues keys carry backticks like the SQL strings. statusCollection goes in as 1
        // or 0 because its column is INTEGER.
        values.put("`novelId`", model.novelId);
        values.put("`Uid`", model.Uid);
        values.put("`recordId`", model.recordId);
        values.put("`novelName`", model.novelName);
        values.put("`novelCover`", model.novelCover);
        values.put("`chapterId`", model.chapterId);
        values.put("`chapterOrderNum`", model.chapterOrderNum);
        values.put("`chapterCount`", model.chapterCount);
        values.put("`chapterUnreadNum`", model.chapterUnreadNum);
        values.put("`pageBeginIndex`", model.pageBeginIndex);
        values.put("`recordTime`", model.recordTime);
        values.put("`recordReadTime`", model.recordReadTime);
        values.put("`statusCollection`", model.statusCollection ? 1 : 0);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, NovelReadRecord model, int start) {
        // Positions are 1-based and shifted by start, so with start 0 the thirteen values fill ?1
        // to ?13 of getCompiledStatementQuery. Text columns use bindStringOrNull, so a null name
        // or cover becomes SQL NULL.
        statement.bindLong(1 + start, model.novelId);
        statement.bindLong(2 + start, model.Uid);
        statement.bindLong(3 + start, model.recordId);
        statement.bindStringOrNull(4 + start, model.novelName);
        statement.bindStringOrNull(5 + start, model.novelCover);
        statement.bindLong(6 + start, model.chapterId);
        statement.bindLong(7 + start, model.chapterOrderNum);
        statement.bindLong(8 + start, model.chapterCount);
        statement.bindLong(9 + start, model.chapterUnreadNum);
        statement.bindLong(10 + start, model.pageBeginIndex);
        statement.bindLong(11 + start, model.recordTime);
        statement.bindLong(12 + start, model.recordReadTime);
        statement.bindLong(13 + start, model.statusCollection ? 1 : 0);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, NovelReadRecord model) {
        // Thirteen SET values come first, then the key again for the WHERE clause.
        statement.bindLong(1, model.novelId);
        statement.bindLong(2, model.Uid);
        statement.bindLong(3, model.recordId);
        statement.bindStringOrNull(4, model.novelName);
        statement.bindStringOrNull(5, model.novelCover);
        statement.bindLong(6, model.chapterId);
        statement.bindLong(7, model.chapterOrderNum);
        statement.bindLong(8, model.chapterCount);
        statement.bindLong(9, model.chapterUnreadNum);
        statement.bindLong(10, model.pageBeginIndex);
        statement.bindLong(11, model.recordTime);
        statement.bindLong(12, model.recordReadTime);
        statement.bindLong(13, model.statusCollection ? 1 : 0);
        // ?14 and ?15 are the WHERE novelId and Uid, taken from the same model as ?1 and ?2. An
        // update therefore rewrites the row that already has this key and cannot move it to
        // another key. Example: novelId 7, Uid 3 is bound at positions 1, 2, 14 and 15.
        statement.bindLong(14, model.novelId);
        statement.bindLong(15, model.Uid);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, NovelReadRecord model) {
        // Binds only the two key columns, matching the two placeholders of
        // getDeleteStatementQuery.
        statement.bindLong(1, model.novelId);
        statement.bindLong(2, model.Uid);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, NovelReadRecord model) {
        // Columns are looked up by name, so the cursor's column order does not matter. The
        // OrDefault getters give a default instead of failing when a column is absent or NULL.
        model.novelId = cursor.getIntOrDefault("novelId");
        model.Uid = cursor.getIntOrDefault("Uid");
        model.recordId = cursor.getIntOrDefault("recordId");
        model.novelName = cursor.getStringOrDefault("novelName");
        model.novelCover = cursor.getStringOrDefault("novelCover");
        model.chapterId = cursor.getLongOrDefault("chapterId");
        model.chapterOrderNum = cursor.getLongOrDefault("chapterOrderNum");
        model.chapterCount = cursor.getIntOrDefault("chapterCount");
        model.chapterUnreadNum = cursor.getIntOrDefault("chapterUnreadNum");
        model.pageBeginIndex = cursor.getLongOrDefault("pageBeginIndex");
        model.recordTime = cursor.getLongOrDefault("recordTime");
        model.recordReadTime = cursor.getLongOrDefault("recordReadTime");
        // statusCollection is read by hand: a missing column (index -1) or NULL gives false, and
        // anything else goes through getBoolean.
        int index_statusCollection = cursor.getColumnIndex("statusCollection");
        model.statusCollection = index_statusCollection != -1 && !cursor.isNull(index_statusCollection) && cursor.getBoolean(index_statusCollection);
    }

    @Override
    public final boolean exists(NovelReadRecord model, DatabaseWrapper wrapper) {
        // Counts rows matching the model's key clause on the given wrapper, and hasData turns that
        // lookup into the answer.
        return SQLite.selectCountOf().from(NovelReadRecord.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(NovelReadRecord model) {
        // Both conditions are ANDed, so a row with the same novelId but another Uid does not
        // match.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(novelId.eq(model.novelId));
        clause.and(Uid.eq(model.Uid));
        return clause;
    }

    @Override
    public final String getTableName() {
        // The name is backtick-quoted like every name in the SQL strings.
        return "`NovelReadRecord`";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `NovelReadRecord`(`novelId`,`Uid`,`recordId`,`novelName`,`novelCover`,`chapterId`,`chapterOrderNum`,`chapterCount`,`chapterUnreadNum`,`pageBeginIndex`,`recordTime`,`recordReadTime`,`statusCollection`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `NovelReadRecord` SET `novelId`=?,`Uid`=?,`recordId`=?,`novelName`=?,`novelCover`=?,`chapterId`=?,`chapterOrderNum`=?,`chapterCount`=?,`chapterUnreadNum`=?,`pageBeginIndex`=?,`recordTime`=?,`recordReadTime`=?,`statusCollection`=? WHERE `novelId`=? AND `Uid`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `NovelReadRecord` WHERE `novelId`=? AND `Uid`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table and its rows untouched, so a column added here
        // does not reach a table already created on a device.
        return "CREATE TABLE IF NOT EXISTS `NovelReadRecord`(`novelId` INTEGER, `Uid` INTEGER, `recordId` INTEGER, `novelName` TEXT, `novelCover` TEXT, `chapterId` INTEGER, `chapterOrderNum` INTEGER, `chapterCount` INTEGER, `chapterUnreadNum` INTEGER, `pageBeginIndex` INTEGER, `recordTime` INTEGER, `recordReadTime` INTEGER, `statusCollection` INTEGER, PRIMARY KEY(`novelId`,`Uid`))";
    }
}
