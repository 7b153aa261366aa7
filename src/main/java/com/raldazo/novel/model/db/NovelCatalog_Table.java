/*
 * Maps NovelCatalog objects to rows of NovelCatalogTable and back for DBFlow. Rows are keyed by
 * Uid, not novelId, so several rows may share one novel, and inserts use INSERT OR REPLACE, so
 * saving an object whose Uid is already stored overwrites that row. Every bind method must follow
 * the column order written in the query strings: Uid, novelId, download, readingChapterId,
 * pageBeginIndex.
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

public final class NovelCatalog_Table extends ModelAdapter<NovelCatalog> {


    /**
     * Primary key column; getPrimaryConditionClause, update and delete all select rows by it.
     */
    public static final Property<Integer> Uid = new Property<>(NovelCatalog.class, "Uid");

    public static final Property<Integer> novelId = new Property<>(NovelCatalog.class, "novelId");

    public static final Property<String> download = new Property<>(NovelCatalog.class, "download");

    public static final Property<Long> readingChapterId = new Property<>(NovelCatalog.class, "readingChapterId");

    public static final Property<Long> pageBeginIndex = new Property<>(NovelCatalog.class, "pageBeginIndex");

    /**
     * Same order as the insert column list and the bind positions.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{Uid, novelId, download, readingChapterId, pageBeginIndex};

    public NovelCatalog_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<NovelCatalog> getModelClass() {
        return NovelCatalog.class;
    }

    @Override
    public final NovelCatalog newInstance() {
        // Empty object for loadFromCursor to fill.
        return new NovelCatalog();
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // An insert that clashes on Uid replaces the stored row.
        return ConflictAction.REPLACE;
    }

    @Override
    public final Property getProperty(String columnName) {
        // A bare name such as download is backquoted before matching, so quoted and unquoted forms
        // both work; unknown names throw.
        switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName)) {
            case "`Uid`":
                return Uid;
            case "`novelId`":
                return novelId;
            case "`download`":
                return download;
            case "`readingChapterId`":
                return readingChapterId;
            case "`pageBeginIndex`":
                return pageBeginIndex;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, NovelCatalog novelCatalog) {
        contentValues.put("`Uid`", novelCatalog.Uid);
        contentValues.put("`novelId`", novelCatalog.novelId);
        // ContentValues accepts a null download, which is stored as NULL.
        contentValues.put("`download`", novelCatalog.download);
        contentValues.put("`readingChapterId`", novelCatalog.readingChapterId);
        contentValues.put("`pageBeginIndex`", novelCatalog.pageBeginIndex);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, NovelCatalog novelCatalog, int startIndex) {
        // With startIndex 0 the five values take positions 1 to 5, in the order of
        // getCompiledStatementQuery.
        databaseStatement.bindLong(1 + startIndex, novelCatalog.Uid);
        databaseStatement.bindLong(2 + startIndex, novelCatalog.novelId);
        databaseStatement.bindStringOrNull(3 + startIndex, novelCatalog.download);
        databaseStatement.bindLong(4 + startIndex, novelCatalog.readingChapterId);
        databaseStatement.bindLong(5 + startIndex, novelCatalog.pageBeginIndex);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, NovelCatalog novelCatalog) {
        databaseStatement.bindLong(1, novelCatalog.Uid);
        databaseStatement.bindLong(2, novelCatalog.novelId);
        databaseStatement.bindStringOrNull(3, novelCatalog.download);
        databaseStatement.bindLong(4, novelCatalog.readingChapterId);
        databaseStatement.bindLong(5, novelCatalog.pageBeginIndex);
        // Sixth placeholder is WHERE Uid=?, so the update hits the row with this object's own Uid.
        databaseStatement.bindLong(6, novelCatalog.Uid);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, NovelCatalog novelCatalog) {
        // Deletes by Uid alone; rows of the same novel stored under other Uid values stay.
        databaseStatement.bindLong(1, novelCatalog.Uid);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursorResult, NovelCatalog novelCatalog) {
        // Columns are read by name; absent or NULL ones leave the field at 0 or null.
        novelCatalog.Uid = cursorResult.getIntOrDefault("Uid");
        novelCatalog.novelId = cursorResult.getIntOrDefault("novelId");
        novelCatalog.download = cursorResult.getStringOrDefault("download");
        novelCatalog.readingChapterId = cursorResult.getLongOrDefault("readingChapterId");
        novelCatalog.pageBeginIndex = cursorResult.getLongOrDefault("pageBeginIndex");
    }

    @Override
    public final boolean exists(NovelCatalog novelCatalog, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper databaseWrapper) {
        // True when a row with this object's Uid is stored.
        return SQLite.selectCountOf().from(NovelCatalog.class).where(new SQLOperator[]{getPrimaryConditionClause(novelCatalog)}).hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(NovelCatalog novelCatalog) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(Uid.eq(Integer.valueOf(novelCatalog.Uid)));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `NovelCatalogTable`(`Uid`,`novelId`,`download`,`readingChapterId`,`pageBeginIndex`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // The table is named NovelCatalogTable, unlike the class, so raw SQL and migrations must
        // use this name.
        return "CREATE TABLE IF NOT EXISTS `NovelCatalogTable`(`Uid` INTEGER, `novelId` INTEGER, `download` TEXT, `readingChapterId` INTEGER, `pageBeginIndex` INTEGER, PRIMARY KEY(`Uid`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `NovelCatalogTable` WHERE `Uid`=?";
    }

    @Override
    public final String getTableName() {
        return "`NovelCatalogTable`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Five SET values and then the key, bound in that order by bindToUpdateStatement.
        return "UPDATE `NovelCatalogTable` SET `Uid`=?,`novelId`=?,`download`=?,`readingChapterId`=?,`pageBeginIndex`=? WHERE `Uid`=?";
    }
}
