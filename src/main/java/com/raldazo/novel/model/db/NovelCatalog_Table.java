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
 * Column mapping for NovelCatalog in table NovelCatalogTable. Uid, not novelId, is the primary
 * key.
 */
public final class NovelCatalog_Table extends i<NovelCatalog> {


    public static final c_2<Integer> Uid = new c_2<>(NovelCatalog.class, "Uid");

    public static final c_2<Integer> novelId = new c_2<>(NovelCatalog.class, "novelId");

    public static final c_2<String> download = new c_2<>(NovelCatalog.class, "download");

    public static final c_2<Long> readingChapterId = new c_2<>(NovelCatalog.class, "readingChapterId");

    public static final c_2<Long> pageBeginIndex = new c_2<>(NovelCatalog.class, "pageBeginIndex");

    /**
     * This order must match the column lists in the SQL strings and the bind indexes below.
     */
    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{Uid, novelId, download, readingChapterId, pageBeginIndex};

    public NovelCatalog_Table(com.raizlabs.android.dbflow.config.c_2 databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<NovelCatalog> getModelClass() {
        return NovelCatalog.class;
    }

    @Override
    public final NovelCatalog newInstance() {
        return new NovelCatalog();
    }

    /**
     * Inserting an existing Uid replaces that whole row, in line with INSERT OR REPLACE.
     */
    @Override
    public final f getInsertOnConflictAction() {
        return f.REPLACE;
    }

    /**
     * Cases are back-quoted names. Unknown columns throw IllegalArgumentException.
     */
    @Override
    public final c_2 getProperty(String columnName) {
        switch (com.raizlabs.android.dbflow.e.c_2.f(columnName)) {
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
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, NovelCatalog novelCatalog) {
        contentValues.put("`Uid`", novelCatalog.Uid);
        contentValues.put("`novelId`", novelCatalog.novelId);
        contentValues.put("`download`", novelCatalog.download);
        contentValues.put("`readingChapterId`", novelCatalog.readingChapterId);
        contentValues.put("`pageBeginIndex`", novelCatalog.pageBeginIndex);
    }

    /**
     * Indexes 1 to 5 follow startIndex in the same order as getCompiledStatementQuery.
     */
    @Override
    public final void bindToInsertStatement(g databaseStatement, NovelCatalog novelCatalog, int startIndex) {
        databaseStatement.a(1 + startIndex, novelCatalog.Uid);
        databaseStatement.a(2 + startIndex, novelCatalog.novelId);
        databaseStatement.b(3 + startIndex, novelCatalog.download);
        databaseStatement.a(4 + startIndex, novelCatalog.readingChapterId);
        databaseStatement.a(5 + startIndex, novelCatalog.pageBeginIndex);
    }

    /**
     * Index 6 fills WHERE Uid with the same Uid set at index 1, so an update keeps the key.
     */
    @Override
    public final void bindToUpdateStatement(g databaseStatement, NovelCatalog novelCatalog) {
        databaseStatement.a(1, novelCatalog.Uid);
        databaseStatement.a(2, novelCatalog.novelId);
        databaseStatement.b(3, novelCatalog.download);
        databaseStatement.a(4, novelCatalog.readingChapterId);
        databaseStatement.a(5, novelCatalog.pageBeginIndex);
        databaseStatement.a(6, novelCatalog.Uid);
    }

    /**
     * Deletes by Uid only. novelId does not narrow the match.
     */
    @Override
    public final void bindToDeleteStatement(g databaseStatement, NovelCatalog novelCatalog) {
        databaseStatement.a(1, novelCatalog.Uid);
    }

    @Override
    public final void loadFromCursor(j cursorResult, NovelCatalog novelCatalog) {
        novelCatalog.Uid = cursorResult.b("Uid");
        novelCatalog.novelId = cursorResult.b("novelId");
        novelCatalog.download = cursorResult.a("download");
        novelCatalog.readingChapterId = cursorResult.e("readingChapterId");
        novelCatalog.pageBeginIndex = cursorResult.e("pageBeginIndex");
    }

    @Override
    public final boolean exists(NovelCatalog novelCatalog, com.raizlabs.android.dbflow.f.b.i databaseWrapper) {
        return y.b().a(NovelCatalog.class).a(new x[]{getPrimaryConditionClause(novelCatalog)}).f(databaseWrapper);
    }

    /**
     * Matches on Uid alone. Two rows may share a novelId.
     */
    @Override
    public final v getPrimaryConditionClause(NovelCatalog novelCatalog) {
        v clause = v.i();
        clause.b(Uid.b(Integer.valueOf(novelCatalog.Uid)));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `NovelCatalogTable`(`Uid`,`novelId`,`download`,`readingChapterId`,`pageBeginIndex`) VALUES (?,?,?,?,?)";
    }

    /**
     * IF NOT EXISTS leaves an existing table as it is, so new columns need a migration.
     */
    @Override
    public final String getCreationQuery() {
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
        return "UPDATE `NovelCatalogTable` SET `Uid`=?,`novelId`=?,`download`=?,`readingChapterId`=?,`pageBeginIndex`=? WHERE `Uid`=?";
    }
}
