/*
 * Maps VipReadComicBean objects to rows of a three-column SQLite table for the DBFlow library. The
 * static Property objects name the columns for typed queries. The bind methods copy model fields
 * into prepared-statement slots or ContentValues, and loadFromCursor copies a row back into a
 * model. Inserts use AutoIncrementModelSaver, which works with the id-less insert query and
 * updateAutoIncrement so that SQLite picks the key. Update and delete find a row by id alone, and
 * an insert that meets an existing id replaces that row.
 */
package com.raldazo.icartoon.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Column binding and SQL for the VipReadComicBean table, keyed by `id` (assigned by SQLite).
 * Every bind method and query string lists the columns in the same order; keep them in step.
 */
public final class VipReadComicBean_Table extends ModelAdapter<VipReadComicBean> {
    public static final Property<Long> id = new Property<Long>(VipReadComicBean.class, "id");
    public static final Property<String> user_id = new Property<String>(VipReadComicBean.class, "user_id");
    public static final Property<String> comic_id = new Property<String>(VipReadComicBean.class, "comic_id");
    /**
     * Same order as the columns in getCreationQuery; getAllColumnProperties returns this very
     * array, so any change to its elements is seen by every caller.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, user_id, comic_id};

    public VipReadComicBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<VipReadComicBean> getModelClass() {
        return VipReadComicBean.class;
    }

    @Override
    public final VipReadComicBean newInstance() {
        return new VipReadComicBean();
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // REPLACE makes an insert that hits an existing key drop the old row and write the new
        // one, as the INSERT OR REPLACE text of both insert queries also says.
        return ConflictAction.REPLACE;
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so "user_id" and "`user_id`" both resolve;
        // any other name throws IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`user_id`":
                return user_id;
            case "`comic_id`":
                return comic_id;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(VipReadComicBean model, Number id) {
        // Receives the key SQLite assigned after an id-less insert; longValue narrows whatever
        // Number type arrives into the long field.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(VipReadComicBean model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, VipReadComicBean model) {
        // Leaves out `id` so that SQLite's AUTOINCREMENT chooses the key.
        values.put("`user_id`", model.user_id);
        values.put("`comic_id`", model.comic_id);
    }

    @Override
    public final void bindToContentValues(ContentValues values, VipReadComicBean model) {
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, VipReadComicBean model, int start) {
        // start shifts every slot. With start 0, user_id goes to slot 1 and comic_id to slot 2,
        // matching getInsertStatementQuery. bindToStatement passes 1, which gives slots 2 and 3
        // after id.
        statement.bindStringOrNull(1 + start, model.user_id);
        statement.bindStringOrNull(2 + start, model.comic_id);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, VipReadComicBean model) {
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, VipReadComicBean model) {
        // Slots 1 to 3 fill the SET list and slot 4 the WHERE clause, both from model.id, so the
        // row is found and kept under its current key; for id 7 the binds are 7, user_id,
        // comic_id, 7.
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2, model.user_id);
        statement.bindStringOrNull(3, model.comic_id);
        statement.bindLong(4, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, VipReadComicBean model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, VipReadComicBean model) {
        // The OrDefault getters set 0 or null when the cursor lacks the column or holds NULL, so a
        // partial projection resets the missing fields.
        model.id = cursor.getLongOrDefault("id");
        model.user_id = cursor.getStringOrDefault("user_id");
        model.comic_id = cursor.getStringOrDefault("comic_id");
    }

    @Override
    public final boolean exists(VipReadComicBean model, DatabaseWrapper wrapper) {
        // An id of 0 or less means no key was ever assigned, so this returns false without a
        // query; otherwise it counts rows matching getPrimaryConditionClause.
        return model.id > 0 && SQLite.selectCountOf().from(VipReadComicBean.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(VipReadComicBean model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final String getTableName() {
        return "`VipReadComicBean`";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT OR REPLACE INTO `VipReadComicBean`(`user_id`,`comic_id`) VALUES (?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `VipReadComicBean`(`id`,`user_id`,`comic_id`) VALUES (?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `VipReadComicBean` SET `id`=?,`user_id`=?,`comic_id`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `VipReadComicBean` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // AUTOINCREMENT stops SQLite from reusing the keys of deleted rows; IF NOT EXISTS lets
        // this run against a database that already has the table.
        return "CREATE TABLE IF NOT EXISTS `VipReadComicBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT, `comic_id` TEXT)";
    }

    @Override
    public final ModelSaver<VipReadComicBean> createSingleModelSaver() {
        return new AutoIncrementModelSaver<VipReadComicBean>();
    }
}
