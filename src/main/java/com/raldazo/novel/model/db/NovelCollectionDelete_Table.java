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
 * Maps NovelCollectionDelete rows to SQLite. Each column appears in ALL_COLUMN_PROPERTIES, the
 * query strings and every bind and load method. Change all of them together and keep them in the
 * same order.
 */
public final class NovelCollectionDelete_Table extends i<NovelCollectionDelete> {
    public static final com.raizlabs.android.dbflow.e.a.a.c_2<Integer> _id = new c_2<Integer>(NovelCollectionDelete.class, "_id");
    public static final c_2<Integer> novelId = new c_2<Integer>(NovelCollectionDelete.class, "novelId");
    public static final c_2<Long> recommendBatch = new c_2<Long>(NovelCollectionDelete.class, "recommendBatch");
    public static final c_2<Long> deleteTime = new c_2<Long>(NovelCollectionDelete.class, "deleteTime");
    public static final a_2[] ALL_COLUMN_PROPERTIES = {_id, novelId, recommendBatch, deleteTime};

    public NovelCollectionDelete_Table(com.raizlabs.android.dbflow.config.c_2 databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<NovelCollectionDelete> getModelClass() {
        return NovelCollectionDelete.class;
    }

    @Override
    public final f getInsertOnConflictAction() {
        // This matches the INSERT OR REPLACE in getCompiledStatementQuery. Inserting an _id that
        // already exists replaces that whole row instead of failing.
        return f.REPLACE;
    }

    @Override
    public final c_2 getProperty(String str) {
        // The hash switch only narrows the choice. The equals check still rejects a different name
        // with the same hash, which falls to -1 and then throws.
        int index;
        String columnName = com.raizlabs.android.dbflow.e.c_2.f(str);
        switch (columnName.hashCode()) {
            case -1625266200:
                // Only backtick-quoted names match here.
                if (columnName.equals("`deleteTime`")) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case -199375902:
                if (columnName.equals("`recommendBatch`")) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case -77861079:
                if (columnName.equals("`novelId`")) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case 91592262:
                if (columnName.equals("`_id`")) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                return _id;
            case 1:
                return novelId;
            case 2:
                return recommendBatch;
            case 3:
                return deleteTime;
            default:
                // Unknown names, including columns of other tables, throw rather than returning
                // null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, NovelCollectionDelete novelCollectionDelete) {
        contentValues.put("`_id`", Integer.valueOf(novelCollectionDelete._id));
        contentValues.put("`novelId`", Integer.valueOf(novelCollectionDelete.novelId));
        contentValues.put("`recommendBatch`", Long.valueOf(novelCollectionDelete.recommendBatch));
        contentValues.put("`deleteTime`", Long.valueOf(novelCollectionDelete.deleteTime));
    }

    @Override
    public final void bindToInsertStatement(g statement, NovelCollectionDelete novelCollectionDelete, int start) {
        // Offsets start+1 to start+4 follow the column order of getCompiledStatementQuery.
        statement.a(start + 1, novelCollectionDelete._id);
        statement.a(start + 2, novelCollectionDelete.novelId);
        statement.a(start + 3, novelCollectionDelete.recommendBatch);
        statement.a(start + 4, novelCollectionDelete.deleteTime);
    }

    @Override
    public final void bindToUpdateStatement(g statement, NovelCollectionDelete novelCollectionDelete) {
        // Positions 1 to 4 follow the SET order of getUpdateStatementQuery, and position 5 fills
        // its WHERE.
        statement.a(1, novelCollectionDelete._id);
        statement.a(2, novelCollectionDelete.novelId);
        statement.a(3, novelCollectionDelete.recommendBatch);
        statement.a(4, novelCollectionDelete.deleteTime);
        // primary key for the WHERE clause
        statement.a(5, novelCollectionDelete._id);
    }

    @Override
    public final void bindToDeleteStatement(g statement, NovelCollectionDelete novelCollectionDelete) {
        // The delete query has a single placeholder, the _id key.
        statement.a(1, novelCollectionDelete._id);
    }

    @Override
    public final void loadFromCursor(j cursor, NovelCollectionDelete novelCollectionDelete) {
        // Columns are read by bare name, without the backticks used as binding keys.
        novelCollectionDelete._id = cursor.b("_id");
        novelCollectionDelete.novelId = cursor.b("novelId");
        novelCollectionDelete.recommendBatch = cursor.e("recommendBatch");
        novelCollectionDelete.deleteTime = cursor.e("deleteTime");
    }

    @Override
    public final boolean exists(NovelCollectionDelete novelCollectionDelete, com.raizlabs.android.dbflow.f.b.i wrapper) {
        // Existence depends only on the _id primary key; the other columns are ignored.
        return y.b().a(NovelCollectionDelete.class).a(new x[]{getPrimaryConditionClause(novelCollectionDelete)}).f(wrapper);
    }

    @Override
    public final v getPrimaryConditionClause(NovelCollectionDelete novelCollectionDelete) {
        v clause = v.i();
        clause.b(_id.b(Integer.valueOf(novelCollectionDelete._id)));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `NovelCollectionDelete`(`_id`,`novelId`,`recommendBatch`,`deleteTime`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table untouched, so a column added here is not created
        // in databases that already have the table.
        return "CREATE TABLE IF NOT EXISTS `NovelCollectionDelete`(`_id` INTEGER, `novelId` INTEGER, `recommendBatch` INTEGER, `deleteTime` INTEGER, PRIMARY KEY(`_id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `NovelCollectionDelete` WHERE `_id`=?";
    }

    @Override
    public final String getTableName() {
        return "`NovelCollectionDelete`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `NovelCollectionDelete` SET `_id`=?,`novelId`=?,`recommendBatch`=?,`deleteTime`=? WHERE `_id`=?";
    }

    @Override
    public final NovelCollectionDelete newInstance() {
        return new NovelCollectionDelete();
    }
}
