/*
 * Maps DownLoadItemBean objects to and from the SQLite table `DownLoadItemBean` for the DBFlow
 * ORM, as the ModelAdapter the library calls to save, update, delete, load and look up chapter
 * rows. The static Property fields name the sixteen stored columns, and getProperty turns a column
 * name back into one of them. The bind methods fill the positional `?` slots of the SQL strings at
 * the bottom from the model's public fields, and loadFromCursor copies a result row back into a
 * model. A row is identified by the pair comic_id and chapter_id, so one comic can have many
 * chapter rows, but each of its chapters has at most one. itemBean, domainList and loadListener
 * appear in no column, bind method or query here.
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
 * Column binding and SQL for the DownLoadItemBean table, keyed by `comic_id` + `chapter_id`.
 * Every bind method and query string lists the columns in the same order; keep them in step.
 */
public final class DownLoadItemBean_Table extends ModelAdapter<DownLoadItemBean> {
    /**
     * Typed column handles for queries such as DownLoadItemBean_Table.chapter_id.eq(id). Each name
     * string must equal the column name in getCreationQuery and the keys used by
     * bindToInsertValues and loadFromCursor.
     */
    public static final Property<String> comic_id = new Property<String>(DownLoadItemBean.class, "comic_id");
    public static final Property<String> chapter_id = new Property<String>(DownLoadItemBean.class, "chapter_id");
    public static final Property<String> chapter_other_id = new Property<String>(DownLoadItemBean.class, "chapter_other_id");
    public static final Property<String> chapter_name = new Property<String>(DownLoadItemBean.class, "chapter_name");
    public static final Property<Integer> download_id = new Property<Integer>(DownLoadItemBean.class, "download_id");
    public static final Property<Integer> status = new Property<Integer>(DownLoadItemBean.class, "status");
    public static final Property<Long> download_size = new Property<Long>(DownLoadItemBean.class, "download_size");
    public static final Property<Long> download_time = new Property<Long>(DownLoadItemBean.class, "download_time");
    public static final Property<Integer> position = new Property<Integer>(DownLoadItemBean.class, "position");
    public static final Property<Integer> tempPosition = new Property<Integer>(DownLoadItemBean.class, "tempPosition");
    public static final Property<Integer> sum = new Property<Integer>(DownLoadItemBean.class, "sum");
    public static final Property<String> paths = new Property<String>(DownLoadItemBean.class, "paths");
    public static final Property<String> urls = new Property<String>(DownLoadItemBean.class, "urls");
    public static final Property<String> appVersion = new Property<String>(DownLoadItemBean.class, "appVersion");
    public static final Property<String> downFolder = new Property<String>(DownLoadItemBean.class, "downFolder");
    public static final Property<String> json = new Property<String>(DownLoadItemBean.class, "json");
    /**
     * All sixteen columns in table order, with the two key columns first; getAllColumnProperties
     * hands out this same array.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{comic_id, chapter_id, chapter_other_id, chapter_name, download_id, status, download_size, download_time, position, tempPosition, sum, paths, urls, appVersion, downFolder, json};

    public DownLoadItemBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<DownLoadItemBean> getModelClass() {
        return DownLoadItemBean.class;
    }

    @Override
    public final DownLoadItemBean newInstance() {
        return new DownLoadItemBean();
    }

    /**
     * With REPLACE, saving a model whose comic_id and chapter_id pair already has a row swaps in a
     * whole new row, so progress columns such as position and paths take the new model's values. A
     * different chapter_id under the same comic_id adds a row instead.
     */
    @Override
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks to a bare name, so "position" and "`position`" both
        // resolve. A name not in this table, such as comic_size, throws IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`comic_id`":
                return comic_id;
            case "`chapter_id`":
                return chapter_id;
            case "`chapter_other_id`":
                return chapter_other_id;
            case "`chapter_name`":
                return chapter_name;
            case "`download_id`":
                return download_id;
            case "`status`":
                return status;
            case "`download_size`":
                return download_size;
            case "`download_time`":
                return download_time;
            case "`position`":
                return position;
            case "`tempPosition`":
                return tempPosition;
            case "`sum`":
                return sum;
            case "`paths`":
                return paths;
            case "`urls`":
                return urls;
            case "`appVersion`":
                return appVersion;
            case "`downFolder`":
                return downFolder;
            case "`json`":
                return json;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, DownLoadItemBean model) {
        // Keys keep the backticks used by the SQL. The nine String fields may put null, while the
        // seven int and long fields are always boxed numbers.
        values.put("`comic_id`", model.comic_id);
        values.put("`chapter_id`", model.chapter_id);
        values.put("`chapter_other_id`", model.chapter_other_id);
        values.put("`chapter_name`", model.chapter_name);
        values.put("`download_id`", model.download_id);
        values.put("`status`", model.status);
        values.put("`download_size`", model.download_size);
        values.put("`download_time`", model.download_time);
        values.put("`position`", model.position);
        values.put("`tempPosition`", model.tempPosition);
        values.put("`sum`", model.sum);
        values.put("`paths`", model.paths);
        values.put("`urls`", model.urls);
        values.put("`appVersion`", model.appVersion);
        values.put("`downFolder`", model.downFolder);
        values.put("`json`", model.json);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, DownLoadItemBean model, int start) {
        // Slot n + start takes the nth column of getCompiledStatementQuery. With start 0, comic_id
        // goes to 1, download_id to 5, sum to 11 and json to 16. Ints such as position are widened
        // by bindLong, and a null String binds SQL NULL.
        statement.bindStringOrNull(1 + start, model.comic_id);
        statement.bindStringOrNull(2 + start, model.chapter_id);
        statement.bindStringOrNull(3 + start, model.chapter_other_id);
        statement.bindStringOrNull(4 + start, model.chapter_name);
        statement.bindLong(5 + start, model.download_id);
        statement.bindLong(6 + start, model.status);
        statement.bindLong(7 + start, model.download_size);
        statement.bindLong(8 + start, model.download_time);
        statement.bindLong(9 + start, model.position);
        statement.bindLong(10 + start, model.tempPosition);
        statement.bindLong(11 + start, model.sum);
        statement.bindStringOrNull(12 + start, model.paths);
        statement.bindStringOrNull(13 + start, model.urls);
        statement.bindStringOrNull(14 + start, model.appVersion);
        statement.bindStringOrNull(15 + start, model.downFolder);
        statement.bindStringOrNull(16 + start, model.json);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, DownLoadItemBean model) {
        // Slots 1 to 16 are the SET values, and slots 17 and 18 are the WHERE pair. Both are read
        // from the model's current comic_id and chapter_id, so the updated row keeps its key.
        // Adding or removing a column shifts the WHERE slot numbers, and getUpdateStatementQuery
        // must change with them.
        statement.bindStringOrNull(1, model.comic_id);
        statement.bindStringOrNull(2, model.chapter_id);
        statement.bindStringOrNull(3, model.chapter_other_id);
        statement.bindStringOrNull(4, model.chapter_name);
        statement.bindLong(5, model.download_id);
        statement.bindLong(6, model.status);
        statement.bindLong(7, model.download_size);
        statement.bindLong(8, model.download_time);
        statement.bindLong(9, model.position);
        statement.bindLong(10, model.tempPosition);
        statement.bindLong(11, model.sum);
        statement.bindStringOrNull(12, model.paths);
        statement.bindStringOrNull(13, model.urls);
        statement.bindStringOrNull(14, model.appVersion);
        statement.bindStringOrNull(15, model.downFolder);
        statement.bindStringOrNull(16, model.json);
        statement.bindStringOrNull(17, model.comic_id);
        statement.bindStringOrNull(18, model.chapter_id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, DownLoadItemBean model) {
        // Binds the two `?` of getDeleteStatementQuery in WHERE order, comic_id then chapter_id.
        // Only that one chapter row goes, not the comic's other chapters.
        statement.bindStringOrNull(1, model.comic_id);
        statement.bindStringOrNull(2, model.chapter_id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, DownLoadItemBean model) {
        // Columns are read by name, so the order of the result doesn't matter. A missing or NULL
        // column leaves null in a String field and 0 in a number field. itemBean, domainList and
        // loadListener are not touched, so on a fresh model from newInstance they stay null.
        model.comic_id = cursor.getStringOrDefault("comic_id");
        model.chapter_id = cursor.getStringOrDefault("chapter_id");
        model.chapter_other_id = cursor.getStringOrDefault("chapter_other_id");
        model.chapter_name = cursor.getStringOrDefault("chapter_name");
        model.download_id = cursor.getIntOrDefault("download_id");
        model.status = cursor.getIntOrDefault("status");
        model.download_size = cursor.getLongOrDefault("download_size");
        model.download_time = cursor.getLongOrDefault("download_time");
        model.position = cursor.getIntOrDefault("position");
        model.tempPosition = cursor.getIntOrDefault("tempPosition");
        model.sum = cursor.getIntOrDefault("sum");
        model.paths = cursor.getStringOrDefault("paths");
        model.urls = cursor.getStringOrDefault("urls");
        model.appVersion = cursor.getStringOrDefault("appVersion");
        model.downFolder = cursor.getStringOrDefault("downFolder");
        model.json = cursor.getStringOrDefault("json");
    }

    /**
     * Counts rows matching the composite key clause and is true only when a row has both this
     * comic_id and this chapter_id.
     */
    @Override
    public final boolean exists(DownLoadItemBean model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf().from(DownLoadItemBean.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(DownLoadItemBean model) {
        // Both key columns are joined with AND to match PRIMARY KEY(`comic_id`,`chapter_id`).
        // Dropping chapter_id would match every chapter of the comic, and dropping comic_id would
        // match the same chapter_id under other comics.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(comic_id.eq(model.comic_id));
        clause.and(chapter_id.eq(model.chapter_id));
        return clause;
    }

    @Override
    public final String getTableName() {
        return "`DownLoadItemBean`";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Sixteen `?` slots, one per column, in the order bindToInsertStatement uses; OR REPLACE
        // matches getInsertOnConflictAction.
        return "INSERT OR REPLACE INTO `DownLoadItemBean`(`comic_id`,`chapter_id`,`chapter_other_id`,`chapter_name`,`download_id`,`status`,`download_size`,`download_time`,`position`,`tempPosition`,`sum`,`paths`,`urls`,`appVersion`,`downFolder`,`json`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Eighteen `?` slots, sixteen SET values then the two WHERE keys, bound in that order by
        // bindToUpdateStatement.
        return "UPDATE `DownLoadItemBean` SET `comic_id`=?,`chapter_id`=?,`chapter_other_id`=?,`chapter_name`=?,`download_id`=?,`status`=?,`download_size`=?,`download_time`=?,`position`=?,`tempPosition`=?,`sum`=?,`paths`=?,`urls`=?,`appVersion`=?,`downFolder`=?,`json`=? WHERE `comic_id`=? AND `chapter_id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `DownLoadItemBean` WHERE `comic_id`=? AND `chapter_id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table as it is, so a column added here is not created
        // on a device that already has the table.
        return "CREATE TABLE IF NOT EXISTS `DownLoadItemBean`(`comic_id` TEXT, `chapter_id` TEXT, `chapter_other_id` TEXT, `chapter_name` TEXT, `download_id` INTEGER, `status` INTEGER, `download_size` INTEGER, `download_time` INTEGER, `position` INTEGER, `tempPosition` INTEGER, `sum` INTEGER, `paths` TEXT, `urls` TEXT, `appVersion` TEXT, `downFolder` TEXT, `json` TEXT, PRIMARY KEY(`comic_id`,`chapter_id`))";
    }
}
