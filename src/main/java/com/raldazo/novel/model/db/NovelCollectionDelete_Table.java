/*
 * Maps NovelCollectionDelete objects to rows of a SQLite table keyed by _id, as a DBFlow
 * ModelAdapter. The static Property fields name the four columns, and getProperty resolves a
 * column name to one of them. The bind methods copy an object's fields into the placeholders of
 * the insert, update and delete SQL returned further down, and loadFromCursor copies a row back
 * into an object. The column order must agree across ALL_COLUMN_PROPERTIES, the bind methods and
 * the SQL strings, because placeholders are filled by position.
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

public final class NovelCollectionDelete_Table extends ModelAdapter<NovelCollectionDelete> {
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> _id = new Property<Integer>(NovelCollectionDelete.class, "_id");
    public static final Property<Integer> novelId = new Property<Integer>(NovelCollectionDelete.class, "novelId");
    public static final Property<Long> recommendBatch = new Property<Long>(NovelCollectionDelete.class, "recommendBatch");
    public static final Property<Long> deleteTime = new Property<Long>(NovelCollectionDelete.class, "deleteTime");
    /**
     * Lists the columns in the same order as the insert SQL and the bind methods, so a new column
     * has to go into this array in the matching place as well.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {_id, novelId, recommendBatch, deleteTime};

    public NovelCollectionDelete_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<NovelCollectionDelete> getModelClass() {
        return NovelCollectionDelete.class;
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // REPLACE matches the INSERT OR REPLACE in getCompiledStatementQuery: inserting an object
        // whose _id already has a row overwrites that row instead of failing on the primary key.
        return ConflictAction.REPLACE;
    }

    @Override
    public final Property getProperty(String str) {
        int index;
        // Quoting first lets callers pass either deleteTime or `deleteTime`, since the comparisons
        // below use only the backtick-quoted forms.
        String columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(str);
        // Switches on the hash, then confirms with equals, so any other name that shares a hash
        // still ends with index -1. Indexes 0 to 3 follow the order of ALL_COLUMN_PROPERTIES.
        switch (columnName.hashCode()) {
            case -1625266200:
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
                // Reached for any name outside the four columns: for example "title" quotes to
                // `title`, matches no case, and index stays -1.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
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
    public final void bindToInsertStatement(DatabaseStatement statement, NovelCollectionDelete novelCollectionDelete, int start) {
        // Positions start+1 to start+4 fill the four placeholders of getCompiledStatementQuery in
        // column order, and start shifts all of them together.
        statement.bindLong(start + 1, novelCollectionDelete._id);
        statement.bindLong(start + 2, novelCollectionDelete.novelId);
        statement.bindLong(start + 3, novelCollectionDelete.recommendBatch);
        statement.bindLong(start + 4, novelCollectionDelete.deleteTime);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, NovelCollectionDelete novelCollectionDelete) {
        // Parameters 1 to 4 match the SET list of getUpdateStatementQuery, and the int fields
        // widen to long for binding.
        statement.bindLong(1, novelCollectionDelete._id);
        statement.bindLong(2, novelCollectionDelete.novelId);
        statement.bindLong(3, novelCollectionDelete.recommendBatch);
        statement.bindLong(4, novelCollectionDelete.deleteTime);
        // primary key for the WHERE clause
        statement.bindLong(5, novelCollectionDelete._id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, NovelCollectionDelete novelCollectionDelete) {
        // Fills the single placeholder, which is the _id in the WHERE clause of
        // getDeleteStatementQuery.
        statement.bindLong(1, novelCollectionDelete._id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, NovelCollectionDelete novelCollectionDelete) {
        // Reads each column by name, so the cursor's column order does not matter.
        novelCollectionDelete._id = cursor.getIntOrDefault("_id");
        novelCollectionDelete.novelId = cursor.getIntOrDefault("novelId");
        novelCollectionDelete.recommendBatch = cursor.getLongOrDefault("recommendBatch");
        novelCollectionDelete.deleteTime = cursor.getLongOrDefault("deleteTime");
    }

    @Override
    public final boolean exists(NovelCollectionDelete novelCollectionDelete, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // Runs a count query filtered by the _id clause from getPrimaryConditionClause, so the
        // result reports whether a row with this object's _id is stored.
        return SQLite.selectCountOf().from(NovelCollectionDelete.class).where(new SQLOperator[]{getPrimaryConditionClause(novelCollectionDelete)}).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(NovelCollectionDelete novelCollectionDelete) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only _id forms the key, matching PRIMARY KEY(`_id`) in getCreationQuery.
        clause.and(_id.eq(Integer.valueOf(novelCollectionDelete._id)));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `NovelCollectionDelete`(`_id`,`novelId`,`recommendBatch`,`deleteTime`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table untouched, so a column added to this string does
        // not reach a table that was already created.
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
