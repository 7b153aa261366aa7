/*
 * Maps ReadRecordBean objects to the `ReadRecordBean` table, whose key is the pair comic_id and
 * chapter_id, so each chapter of a comic has at most one row. No key is generated: both key
 * columns come from the object and appear in every insert. Because inserts use REPLACE, saving a
 * record for a chapter already stored overwrites its names, readPages and collection_time. The
 * update and delete statements find the row by both key columns, which their bind methods fill
 * last.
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
 * Column binding and SQL for the ReadRecordBean table, keyed by `comic_id` + `chapter_id`.
 * Every bind method and query string lists the columns in the same order; keep them in step.
 */
public final class ReadRecordBean_Table extends ModelAdapter<ReadRecordBean> {
    public static final Property<String> comic_id = new Property<String>(ReadRecordBean.class, "comic_id");
    public static final Property<String> chapter_id = new Property<String>(ReadRecordBean.class, "chapter_id");
    public static final Property<String> comic_name = new Property<String>(ReadRecordBean.class, "comic_name");
    public static final Property<String> chapter_name = new Property<String>(ReadRecordBean.class, "chapter_name");
    public static final Property<Integer> readPages = new Property<Integer>(ReadRecordBean.class, "readPages");
    public static final Property<Long> collection_time = new Property<Long>(ReadRecordBean.class, "collection_time");
    /**
     * This order is shared by getCompiledStatementQuery, both bind methods and the creation query.
     * getAllColumnProperties returns this same array.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{comic_id, chapter_id, comic_name, chapter_name, readPages, collection_time};

    public ReadRecordBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ReadRecordBean> getModelClass() {
        return ReadRecordBean.class;
    }

    @Override
    public final ReadRecordBean newInstance() {
        return new ReadRecordBean();
    }

    /**
     * With REPLACE, inserting the same comic_id and chapter_id again removes the old row first. So
     * readPages holds the value from the latest save, not a sum or a maximum; for example, saving
     * 12 and then 5 leaves 5.
     */
    @Override
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    /**
     * The name passes through quoteIfNeeded first, so bare and backquoted names both match. A name
     * that is not in this table throws.
     */
    @Override
    public final Property getProperty(String columnName) {
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`comic_id`":
                return comic_id;
            case "`chapter_id`":
                return chapter_id;
            case "`comic_name`":
                return comic_name;
            case "`chapter_name`":
                return chapter_name;
            case "`readPages`":
                return readPages;
            case "`collection_time`":
                return collection_time;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Both key columns are put here because nothing else supplies them. readPages goes in as an
     * int and collection_time as a long.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, ReadRecordBean model) {
        values.put("`comic_id`", model.comic_id);
        values.put("`chapter_id`", model.chapter_id);
        values.put("`comic_name`", model.comic_name);
        values.put("`chapter_name`", model.chapter_name);
        values.put("`readPages`", model.readPages);
        values.put("`collection_time`", model.collection_time);
    }

    /**
     * Positions run from 1+start through 6+start in the order of getCompiledStatementQuery, so
     * start 0 binds comic_id to ?1. A null comic_id or chapter_id is bound as NULL.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ReadRecordBean model, int start) {
        statement.bindStringOrNull(1 + start, model.comic_id);
        statement.bindStringOrNull(2 + start, model.chapter_id);
        statement.bindStringOrNull(3 + start, model.comic_name);
        statement.bindStringOrNull(4 + start, model.chapter_name);
        statement.bindLong(5 + start, model.readPages);
        statement.bindLong(6 + start, model.collection_time);
    }

    /**
     * There are eight placeholders: ?1..?6 are the SET values and ?7 and ?8 the WHERE key. The key
     * comes from the same object, so the update rewrites the key columns with their current values
     * and cannot move a row to a new key.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, ReadRecordBean model) {
        statement.bindStringOrNull(1, model.comic_id);
        statement.bindStringOrNull(2, model.chapter_id);
        statement.bindStringOrNull(3, model.comic_name);
        statement.bindStringOrNull(4, model.chapter_name);
        statement.bindLong(5, model.readPages);
        statement.bindLong(6, model.collection_time);
        statement.bindStringOrNull(7, model.comic_id);
        statement.bindStringOrNull(8, model.chapter_id);
    }

    /**
     * ?1 and ?2 are the two key parts in the WHERE of getDeleteStatementQuery.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, ReadRecordBean model) {
        statement.bindStringOrNull(1, model.comic_id);
        statement.bindStringOrNull(2, model.chapter_id);
    }

    /**
     * A column missing from the cursor or stored as NULL leaves a null string or a zero number, as
     * the OrDefault getters return.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, ReadRecordBean model) {
        model.comic_id = cursor.getStringOrDefault("comic_id");
        model.chapter_id = cursor.getStringOrDefault("chapter_id");
        model.comic_name = cursor.getStringOrDefault("comic_name");
        model.chapter_name = cursor.getStringOrDefault("chapter_name");
        model.readPages = cursor.getIntOrDefault("readPages");
        model.collection_time = cursor.getLongOrDefault("collection_time");
    }

    /**
     * Runs a count over rows matching both key parts and is true when such a row is stored; each
     * call runs the query.
     */
    @Override
    public final boolean exists(ReadRecordBean model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf().from(ReadRecordBean.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    /**
     * Both parts are ANDed, so a row matches only when comic_id and chapter_id are both equal; the
     * same comic with another chapter does not match.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(ReadRecordBean model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(comic_id.eq(model.comic_id));
        clause.and(chapter_id.eq(model.chapter_id));
        return clause;
    }

    @Override
    public final String getTableName() {
        return "`ReadRecordBean`";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `ReadRecordBean`(`comic_id`,`chapter_id`,`comic_name`,`chapter_name`,`readPages`,`collection_time`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `ReadRecordBean` SET `comic_id`=?,`chapter_id`=?,`comic_name`=?,`chapter_name`=?,`readPages`=?,`collection_time`=? WHERE `comic_id`=? AND `chapter_id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ReadRecordBean` WHERE `comic_id`=? AND `chapter_id`=?";
    }

    /**
     * The PRIMARY KEY over the two TEXT columns is what makes the REPLACE conflict fire. SQLite
     * allows NULL in such a key and treats NULLs as distinct, so rows with a null key part never
     * replace one another.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `ReadRecordBean`(`comic_id` TEXT, `chapter_id` TEXT, `comic_name` TEXT, `chapter_name` TEXT, `readPages` INTEGER, `collection_time` INTEGER, PRIMARY KEY(`comic_id`,`chapter_id`))";
    }
}
