/*
 * Maps GameDownLoadBean objects to and from the SQLite table `GameDownLoadBean` for the DBFlow
 * ORM, as the ModelAdapter the library calls to save, update, delete, load and look up game
 * download rows. The eight static Property fields name the stored columns, and getProperty turns a
 * column name back into one of them. The bind methods fill the `?` slots of the SQL strings below
 * from the model's public fields in one fixed order, and loadFromCursor reverses this for a result
 * row. Rows are keyed by url, so each url has at most one row. isAppInstalled has no column.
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
 * Column binding and SQL for the GameDownLoadBean table, keyed by `url`.
 * Every bind method and query string lists the columns in the same order; keep them in step.
 */
public final class GameDownLoadBean_Table extends ModelAdapter<GameDownLoadBean> {
    /**
     * Typed column handles for queries such as GameDownLoadBean_Table.url.eq(link); each name
     * string must equal the column name in getCreationQuery.
     */
    public static final Property<String> url = new Property<String>(GameDownLoadBean.class, "url");
    public static final Property<String> name = new Property<String>(GameDownLoadBean.class, "name");
    public static final Property<String> icon = new Property<String>(GameDownLoadBean.class, "icon");
    public static final Property<String> packageName = new Property<String>(GameDownLoadBean.class, "packageName");
    public static final Property<String> path = new Property<String>(GameDownLoadBean.class, "path");
    public static final Property<Integer> type = new Property<Integer>(GameDownLoadBean.class, "type");
    public static final Property<Long> bytesRead = new Property<Long>(GameDownLoadBean.class, "bytesRead");
    public static final Property<Long> contentLength = new Property<Long>(GameDownLoadBean.class, "contentLength");
    /**
     * The eight columns in table order, url first; getAllColumnProperties returns this same array.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{url, name, icon, packageName, path, type, bytesRead, contentLength};

    public GameDownLoadBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<GameDownLoadBean> getModelClass() {
        return GameDownLoadBean.class;
    }

    @Override
    public final GameDownLoadBean newInstance() {
        return new GameDownLoadBean();
    }

    /**
     * With REPLACE, saving a model whose url already has a row replaces that row, so type,
     * bytesRead and contentLength all take the new model's values.
     */
    @Override
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks to a bare name, so "url" and "`url`" both match.
        // isAppInstalled, or any other name not listed, throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`url`":
                return url;
            case "`name`":
                return name;
            case "`icon`":
                return icon;
            case "`packageName`":
                return packageName;
            case "`path`":
                return path;
            case "`type`":
                return type;
            case "`bytesRead`":
                return bytesRead;
            case "`contentLength`":
                return contentLength;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, GameDownLoadBean model) {
        // The five String fields may put null; type, bytesRead and contentLength are always boxed
        // numbers.
        values.put("`url`", model.url);
        values.put("`name`", model.name);
        values.put("`icon`", model.icon);
        values.put("`packageName`", model.packageName);
        values.put("`path`", model.path);
        values.put("`type`", model.type);
        values.put("`bytesRead`", model.bytesRead);
        values.put("`contentLength`", model.contentLength);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, GameDownLoadBean model, int start) {
        // With start 0, url fills slot 1, path slot 5 and contentLength slot 8, as in
        // getCompiledStatementQuery. type is widened to long by bindLong, and a null String binds
        // SQL NULL.
        statement.bindStringOrNull(1 + start, model.url);
        statement.bindStringOrNull(2 + start, model.name);
        statement.bindStringOrNull(3 + start, model.icon);
        statement.bindStringOrNull(4 + start, model.packageName);
        statement.bindStringOrNull(5 + start, model.path);
        statement.bindLong(6 + start, model.type);
        statement.bindLong(7 + start, model.bytesRead);
        statement.bindLong(8 + start, model.contentLength);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, GameDownLoadBean model) {
        // Slots 1 to 8 are the SET values and slot 9 is the WHERE key. Both url slots come from
        // the same field, so the update rewrites the row for the model's current url and never
        // changes its key.
        statement.bindStringOrNull(1, model.url);
        statement.bindStringOrNull(2, model.name);
        statement.bindStringOrNull(3, model.icon);
        statement.bindStringOrNull(4, model.packageName);
        statement.bindStringOrNull(5, model.path);
        statement.bindLong(6, model.type);
        statement.bindLong(7, model.bytesRead);
        statement.bindLong(8, model.contentLength);
        statement.bindStringOrNull(9, model.url);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, GameDownLoadBean model) {
        // Fills the single `?` of getDeleteStatementQuery with the model's url.
        statement.bindStringOrNull(1, model.url);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, GameDownLoadBean model) {
        // Columns are read by name. A missing or NULL column yields null for the String fields and
        // 0 for type, bytesRead and contentLength. isAppInstalled is not read, so a fresh model
        // from newInstance keeps false.
        model.url = cursor.getStringOrDefault("url");
        model.name = cursor.getStringOrDefault("name");
        model.icon = cursor.getStringOrDefault("icon");
        model.packageName = cursor.getStringOrDefault("packageName");
        model.path = cursor.getStringOrDefault("path");
        model.type = cursor.getIntOrDefault("type");
        model.bytesRead = cursor.getLongOrDefault("bytesRead");
        model.contentLength = cursor.getLongOrDefault("contentLength");
    }

    @Override
    public final boolean exists(GameDownLoadBean model, DatabaseWrapper wrapper) {
        // True when at least one row has this url.
        return SQLite.selectCountOf().from(GameDownLoadBean.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(GameDownLoadBean model) {
        OperatorGroup clause = OperatorGroup.clause();
        // A single-column key clause matching PRIMARY KEY(`url`). exists and the update and delete
        // statements all key on url alone.
        clause.and(url.eq(model.url));
        return clause;
    }

    @Override
    public final String getTableName() {
        return "`GameDownLoadBean`";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `GameDownLoadBean`(`url`,`name`,`icon`,`packageName`,`path`,`type`,`bytesRead`,`contentLength`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `GameDownLoadBean` SET `url`=?,`name`=?,`icon`=?,`packageName`=?,`path`=?,`type`=?,`bytesRead`=?,`contentLength`=? WHERE `url`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `GameDownLoadBean` WHERE `url`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this a no-op on an existing table, so a column added here appears
        // only where the table is created anew.
        return "CREATE TABLE IF NOT EXISTS `GameDownLoadBean`(`url` TEXT, `name` TEXT, `icon` TEXT, `packageName` TEXT, `path` TEXT, `type` INTEGER, `bytesRead` INTEGER, `contentLength` INTEGER, PRIMARY KEY(`url`))";
    }
}
