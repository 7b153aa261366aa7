/*
 * Maps DownLoadBean objects to and from the SQLite table `DownLoadBean` for the DBFlow ORM, as the
 * ModelAdapter the library calls to save, update, delete, load and look up comic rows. The static
 * Property fields name the six columns for typed queries, and getProperty turns a column name back
 * into one of them. The bind methods fill the positional `?` slots of the SQL strings below from
 * the model's public fields. loadFromCursor goes the other way, copying a result row into a model
 * made by newInstance. Rows are keyed by comic_id alone, so a comic has at most one row.
 */
package com.raldazo.icartoon.model.db;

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
 * Column binding and SQL for the DownLoadBean table, keyed by `comic_id`.
 * Every bind method and query string lists the columns in the same order; keep them in step.
 */
public final class DownLoadBean_Table extends ModelAdapter<DownLoadBean> {
    /**
     * Typed column handles for queries such as DownLoadBean_Table.comic_id.eq(id); each name
     * string must equal the column name in getCreationQuery.
     */
    public static final Property<String> comic_id = new Property<String>(DownLoadBean.class, "comic_id");
    public static final Property<String> comic_name = new Property<String>(DownLoadBean.class, "comic_name");
    public static final Property<Integer> comic_down_count = new Property<Integer>(DownLoadBean.class, "comic_down_count");
    public static final Property<Long> comic_size = new Property<Long>(DownLoadBean.class, "comic_size");
    public static final Property<Long> download_time = new Property<Long>(DownLoadBean.class, "download_time");
    public static final Property<Integer> status = new Property<Integer>(DownLoadBean.class, "status");
    /**
     * The six columns in table order, key first; getAllColumnProperties hands out this same array
     * rather than a new one.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{comic_id, comic_name, comic_down_count, comic_size, download_time, status};

    public DownLoadBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<DownLoadBean> getModelClass() {
        return DownLoadBean.class;
    }

    @Override
    public final DownLoadBean newInstance() {
        return new DownLoadBean();
    }

    /**
     * With REPLACE, saving a model whose comic_id already has a row swaps in a whole new row, so
     * every column takes the new model's values instead of keeping the old ones.
     * getCompiledStatementQuery uses INSERT OR REPLACE to match.
     */
    @Override
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so "comic_id" and "`comic_id`" both reach
        // the first case; any name not in this table throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`comic_id`":
                return comic_id;
            case "`comic_name`":
                return comic_name;
            case "`comic_down_count`":
                return comic_down_count;
            case "`comic_size`":
                return comic_size;
            case "`download_time`":
                return download_time;
            case "`status`":
                return status;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, DownLoadBean model) {
        // Keys keep the backticks used by the SQL. Only the two String fields can put null; the
        // int and long fields are always boxed numbers.
        values.put("`comic_id`", model.comic_id);
        values.put("`comic_name`", model.comic_name);
        values.put("`comic_down_count`", model.comic_down_count);
        values.put("`comic_size`", model.comic_size);
        values.put("`download_time`", model.download_time);
        values.put("`status`", model.status);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, DownLoadBean model, int start) {
        // Each index is shifted by start. With start 0, comic_id fills slot 1 and status fills
        // slot 6, matching the column list of getCompiledStatementQuery. bindStringOrNull binds
        // SQL NULL for a null string, and the int fields are widened by bindLong.
        statement.bindStringOrNull(1 + start, model.comic_id);
        statement.bindStringOrNull(2 + start, model.comic_name);
        statement.bindLong(3 + start, model.comic_down_count);
        statement.bindLong(4 + start, model.comic_size);
        statement.bindLong(5 + start, model.download_time);
        statement.bindLong(6 + start, model.status);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, DownLoadBean model) {
        // Slots 1 to 6 are the SET values and slot 7 is the WHERE key. Both come from
        // model.comic_id, so an update rewrites the row for the model's current comic_id and never
        // moves it to another key.
        statement.bindStringOrNull(1, model.comic_id);
        statement.bindStringOrNull(2, model.comic_name);
        statement.bindLong(3, model.comic_down_count);
        statement.bindLong(4, model.comic_size);
        statement.bindLong(5, model.download_time);
        statement.bindLong(6, model.status);
        statement.bindStringOrNull(7, model.comic_id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, DownLoadBean model) {
        // Fills the single `?` of getDeleteStatementQuery.
        statement.bindStringOrNull(1, model.comic_id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, DownLoadBean model) {
        // Columns are read by name, so the order of the result doesn't matter. A missing or NULL
        // column gives null for a String field and 0 for a number field.
        model.comic_id = cursor.getStringOrDefault("comic_id");
        model.comic_name = cursor.getStringOrDefault("comic_name");
        model.comic_down_count = cursor.getIntOrDefault("comic_down_count");
        model.comic_size = cursor.getLongOrDefault("comic_size");
        model.download_time = cursor.getLongOrDefault("download_time");
        model.status = cursor.getIntOrDefault("status");
    }

    @Override
    public final boolean exists(DownLoadBean model, DatabaseWrapper wrapper) {
        // Counts rows matching getPrimaryConditionClause and is true when any row has this
        // comic_id.
        return SQLite.selectCountOf().from(DownLoadBean.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(DownLoadBean model) {
        // The key clause must name the same column as PRIMARY KEY in getCreationQuery.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(comic_id.eq(model.comic_id));
        return clause;
    }

    @Override
    public final String getTableName() {
        return "`DownLoadBean`";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `DownLoadBean`(`comic_id`,`comic_name`,`comic_down_count`,`comic_size`,`download_time`,`status`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `DownLoadBean` SET `comic_id`=?,`comic_name`=?,`comic_down_count`=?,`comic_size`=?,`download_time`=?,`status`=? WHERE `comic_id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `DownLoadBean` WHERE `comic_id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this a no-op where the table already exists. An existing table keeps
        // its old columns, so a column added here is created only with a new table.
        return "CREATE TABLE IF NOT EXISTS `DownLoadBean`(`comic_id` TEXT, `comic_name` TEXT, `comic_down_count` INTEGER, `comic_size` INTEGER, `download_time` INTEGER, `status` INTEGER, PRIMARY KEY(`comic_id`))";
    }
}
