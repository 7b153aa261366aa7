/*
 * Maps CollectionBean objects to SQLite rows for DBFlow. The key is the pair of comic_id and type,
 * so one comic can hold one history row and one shelf row at the same time. Nothing here generates
 * keys, so the caller fills both key fields before saving. Every bind method binds them like any
 * other column. Updates, deletes and exists match on both, and an insert that meets an existing
 * pair overwrites the whole row. The boolean isUpdate is stored as the integer 1 or 0 and read
 * back through a manual null check.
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
 * Column binding and SQL for the CollectionBean table, keyed by `comic_id` + `type`.
 * Every bind method and query string lists the columns in the same order; keep them in step.
 */
public final class CollectionBean_Table extends ModelAdapter<CollectionBean> {
    /**
     * comic_id and type together form the primary key; query by both to reach one row.
     */
    public static final Property<String> comic_id = new Property<String>(CollectionBean.class, "comic_id");
    public static final Property<Integer> type = new Property<Integer>(CollectionBean.class, "type");
    public static final Property<Integer> status = new Property<Integer>(CollectionBean.class, "status");
    public static final Property<String> comic_name = new Property<String>(CollectionBean.class, "comic_name");
    public static final Property<String> read_chapter_id = new Property<String>(CollectionBean.class, "read_chapter_id");
    public static final Property<String> read_chapter_name = new Property<String>(CollectionBean.class, "read_chapter_name");
    public static final Property<Integer> readPage = new Property<Integer>(CollectionBean.class, "readPage");
    public static final Property<String> newest_chapter_id = new Property<String>(CollectionBean.class, "newest_chapter_id");
    public static final Property<String> newest_chapter_name = new Property<String>(CollectionBean.class, "newest_chapter_name");
    public static final Property<Long> newest_create_date = new Property<Long>(CollectionBean.class, "newest_create_date");
    public static final Property<Long> collection_time = new Property<Long>(CollectionBean.class, "collection_time");
    public static final Property<Boolean> isUpdate = new Property<Boolean>(CollectionBean.class, "isUpdate");
    public static final Property<Long> clockTime = new Property<Long>(CollectionBean.class, "clockTime");
    public static final Property<Integer> clockDays = new Property<Integer>(CollectionBean.class, "clockDays");
    /**
     * Same order as the 14 columns of getCreationQuery and the 14 placeholders of
     * getCompiledStatementQuery.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{comic_id, type, status, comic_name, read_chapter_id, read_chapter_name, readPage, newest_chapter_id, newest_chapter_name, newest_create_date, collection_time, isUpdate, clockTime, clockDays};

    public CollectionBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<CollectionBean> getModelClass() {
        return CollectionBean.class;
    }

    @Override
    public final CollectionBean newInstance() {
        return new CollectionBean();
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // Saving a type 0 row for a comic that already has one overwrites every column, clockTime
        // and clockDays included, with the model's values; the type 1 row for that comic has a
        // different key and is untouched.
        return ConflictAction.REPLACE;
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded lets "clockDays" and "`clockDays`" both resolve; a misspelt name or one
        // from another table throws IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`comic_id`":
                return comic_id;
            case "`type`":
                return type;
            case "`status`":
                return status;
            case "`comic_name`":
                return comic_name;
            case "`read_chapter_id`":
                return read_chapter_id;
            case "`read_chapter_name`":
                return read_chapter_name;
            case "`readPage`":
                return readPage;
            case "`newest_chapter_id`":
                return newest_chapter_id;
            case "`newest_chapter_name`":
                return newest_chapter_name;
            case "`newest_create_date`":
                return newest_create_date;
            case "`collection_time`":
                return collection_time;
            case "`isUpdate`":
                return isUpdate;
            case "`clockTime`":
                return clockTime;
            case "`clockDays`":
                return clockDays;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, CollectionBean model) {
        // Both key columns are included, because the model supplies its own key and no column is
        // generated.
        values.put("`comic_id`", model.comic_id);
        values.put("`type`", model.type);
        values.put("`status`", model.status);
        values.put("`comic_name`", model.comic_name);
        values.put("`read_chapter_id`", model.read_chapter_id);
        values.put("`read_chapter_name`", model.read_chapter_name);
        values.put("`readPage`", model.readPage);
        values.put("`newest_chapter_id`", model.newest_chapter_id);
        values.put("`newest_chapter_name`", model.newest_chapter_name);
        values.put("`newest_create_date`", model.newest_create_date);
        values.put("`collection_time`", model.collection_time);
        // SQLite has no boolean type, so isUpdate is written as 1 or 0, the same as in the
        // statement binders below.
        values.put("`isUpdate`", model.isUpdate ? 1 : 0);
        values.put("`clockTime`", model.clockTime);
        values.put("`clockDays`", model.clockDays);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, CollectionBean model, int start) {
        // With start 0, comic_id fills slot 1, type slot 2 and clockDays slot 14, one slot per
        // placeholder of getCompiledStatementQuery.
        statement.bindStringOrNull(1 + start, model.comic_id);
        statement.bindLong(2 + start, model.type);
        statement.bindLong(3 + start, model.status);
        statement.bindStringOrNull(4 + start, model.comic_name);
        statement.bindStringOrNull(5 + start, model.read_chapter_id);
        statement.bindStringOrNull(6 + start, model.read_chapter_name);
        statement.bindLong(7 + start, model.readPage);
        statement.bindStringOrNull(8 + start, model.newest_chapter_id);
        statement.bindStringOrNull(9 + start, model.newest_chapter_name);
        statement.bindLong(10 + start, model.newest_create_date);
        statement.bindLong(11 + start, model.collection_time);
        // Same 1/0 mapping as bindToInsertValues, so loadFromCursor reads either path back the
        // same way.
        statement.bindLong(12 + start, model.isUpdate ? 1 : 0);
        statement.bindLong(13 + start, model.clockTime);
        statement.bindLong(14 + start, model.clockDays);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, CollectionBean model) {
        // Sixteen slots: 1 to 14 fill the SET list in column order and 15 to 16 the WHERE clause.
        statement.bindStringOrNull(1, model.comic_id);
        statement.bindLong(2, model.type);
        statement.bindLong(3, model.status);
        statement.bindStringOrNull(4, model.comic_name);
        statement.bindStringOrNull(5, model.read_chapter_id);
        statement.bindStringOrNull(6, model.read_chapter_name);
        statement.bindLong(7, model.readPage);
        statement.bindStringOrNull(8, model.newest_chapter_id);
        statement.bindStringOrNull(9, model.newest_chapter_name);
        statement.bindLong(10, model.newest_create_date);
        statement.bindLong(11, model.collection_time);
        statement.bindLong(12, model.isUpdate ? 1 : 0);
        statement.bindLong(13, model.clockTime);
        statement.bindLong(14, model.clockDays);
        // The WHERE keys come from the model's current fields, so if comic_id or type is changed
        // on the model, the update targets the row with the new key, not the row it was loaded
        // from.
        statement.bindStringOrNull(15, model.comic_id);
        statement.bindLong(16, model.type);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, CollectionBean model) {
        // Both keys are needed, so deleting a comic's history row (type 0) leaves its shelf row
        // (type 1) in place.
        statement.bindStringOrNull(1, model.comic_id);
        statement.bindLong(2, model.type);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, CollectionBean model) {
        model.comic_id = cursor.getStringOrDefault("comic_id");
        model.type = cursor.getIntOrDefault("type");
        model.status = cursor.getIntOrDefault("status");
        model.comic_name = cursor.getStringOrDefault("comic_name");
        model.read_chapter_id = cursor.getStringOrDefault("read_chapter_id");
        model.read_chapter_name = cursor.getStringOrDefault("read_chapter_name");
        model.readPage = cursor.getIntOrDefault("readPage");
        model.newest_chapter_id = cursor.getStringOrDefault("newest_chapter_id");
        model.newest_chapter_name = cursor.getStringOrDefault("newest_chapter_name");
        model.newest_create_date = cursor.getLongOrDefault("newest_create_date");
        model.collection_time = cursor.getLongOrDefault("collection_time");
        // getColumnIndex returns -1 when the cursor lacks the column; that case is checked before
        // any read.
        int index_isUpdate = cursor.getColumnIndex("isUpdate");
        // An absent column or a NULL value yields false; otherwise getBoolean reads the stored
        // integer, so a saved 1 loads as true.
        model.isUpdate = index_isUpdate != -1 && !cursor.isNull(index_isUpdate) && cursor.getBoolean(index_isUpdate);
        model.clockTime = cursor.getLongOrDefault("clockTime");
        model.clockDays = cursor.getIntOrDefault("clockDays");
    }

    @Override
    public final boolean exists(CollectionBean model, DatabaseWrapper wrapper) {
        // Runs the count query every time, because neither key field has a value that marks a
        // model as never saved.
        return SQLite.selectCountOf().from(CollectionBean.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(CollectionBean model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Both conditions are ANDed; example: comic "42" with type 1 matches only its shelf row,
        // not its history row.
        clause.and(comic_id.eq(model.comic_id));
        clause.and(type.eq(model.type));
        return clause;
    }

    @Override
    public final String getTableName() {
        return "`CollectionBean`";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The only insert query here, and it carries the key columns, as bindToInsertStatement
        // binds them from slot 1.
        return "INSERT OR REPLACE INTO `CollectionBean`(`comic_id`,`type`,`status`,`comic_name`,`read_chapter_id`,`read_chapter_name`,`readPage`,`newest_chapter_id`,`newest_chapter_name`,`newest_create_date`,`collection_time`,`isUpdate`,`clockTime`,`clockDays`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The same 14 columns as the insert, then the two key columns of getPrimaryConditionClause
        // in the WHERE.
        return "UPDATE `CollectionBean` SET `comic_id`=?,`type`=?,`status`=?,`comic_name`=?,`read_chapter_id`=?,`read_chapter_name`=?,`readPage`=?,`newest_chapter_id`=?,`newest_chapter_name`=?,`newest_create_date`=?,`collection_time`=?,`isUpdate`=?,`clockTime`=?,`clockDays`=? WHERE `comic_id`=? AND `type`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `CollectionBean` WHERE `comic_id`=? AND `type`=?";
    }

    @Override
    public final String getCreationQuery() {
        // The composite key is a table-level PRIMARY KEY constraint, which is what lets INSERT OR
        // REPLACE find the conflicting pair.
        return "CREATE TABLE IF NOT EXISTS `CollectionBean`(`comic_id` TEXT, `type` INTEGER, `status` INTEGER, `comic_name` TEXT, `read_chapter_id` TEXT, `read_chapter_name` TEXT, `readPage` INTEGER, `newest_chapter_id` TEXT, `newest_chapter_name` TEXT, `newest_create_date` INTEGER, `collection_time` INTEGER, `isUpdate` INTEGER, `clockTime` INTEGER, `clockDays` INTEGER, PRIMARY KEY(`comic_id`,`type`))";
    }
}
