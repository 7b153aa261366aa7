/*
 * Maps ImMsgBodyBean objects to and from the `ImMsgBodyBean` SQLite table for DBFlow, which calls
 * these overrides to build and bind statements when a message is saved, updated, deleted or
 * loaded. The key `id` is an AUTOINCREMENT integer. The plain insert query leaves it out so SQLite
 * picks it, and updateAutoIncrement is the hook that stores the assigned id back on the object.
 * Each query string has a matching bind method whose placeholder positions follow that string's
 * column order. Adding, removing or moving a column therefore means changing the property list,
 * getProperty, every bind method, loadFromCursor and the creation query together. Inserts use
 * REPLACE on conflict, so a row whose id already exists is overwritten rather than rejected.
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
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Column binding and SQL for the ImMsgBodyBean table, keyed by `id` (assigned by SQLite).
 * Every bind method and query string lists the columns in the same order; keep them in step.
 */
public final class ImMsgBodyBean_Table extends ModelAdapter<ImMsgBodyBean> {
    /**
     * Queries name columns through these Property constants, for example a where clause on uid.
     * Each wraps the column name string, which must match the name in the creation query exactly.
     */
    public static final Property<Long> id = new Property<Long>(ImMsgBodyBean.class, "id");
    public static final Property<Long> uid = new Property<Long>(ImMsgBodyBean.class, "uid");
    public static final Property<Long> from_uid = new Property<Long>(ImMsgBodyBean.class, "from_uid");
    public static final Property<Long> to_uid = new Property<Long>(ImMsgBodyBean.class, "to_uid");
    public static final Property<String> type = new Property<String>(ImMsgBodyBean.class, "type");
    public static final Property<String> content = new Property<String>(ImMsgBodyBean.class, "content");
    public static final Property<String> msg = new Property<String>(ImMsgBodyBean.class, "msg");
    public static final Property<String> action = new Property<String>(ImMsgBodyBean.class, "action");
    public static final Property<String> imageLocal = new Property<String>(ImMsgBodyBean.class, "imageLocal");
    public static final Property<String> random_id = new Property<String>(ImMsgBodyBean.class, "random_id");
    public static final Property<Long> create_time = new Property<Long>(ImMsgBodyBean.class, "create_time");
    public static final Property<Integer> ret = new Property<Integer>(ImMsgBodyBean.class, "ret");
    public static final Property<Integer> sendStatus = new Property<Integer>(ImMsgBodyBean.class, "sendStatus");
    public static final Property<Integer> readStatus = new Property<Integer>(ImMsgBodyBean.class, "readStatus");
    public static final Property<Integer> postionType = new Property<Integer>(ImMsgBodyBean.class, "postionType");
    public static final Property<Integer> if_offical = new Property<Integer>(ImMsgBodyBean.class, "if_offical");
    public static final Property<Boolean> isDeleteHide = new Property<Boolean>(ImMsgBodyBean.class, "isDeleteHide");
    /**
     * This is the full column order with id first, matching getCompiledStatementQuery and
     * bindToStatement. getAllColumnProperties hands out this same array rather than a copy, so
     * callers must not reorder or overwrite its entries.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, uid, from_uid, to_uid, type, content, msg, action, imageLocal, random_id, create_time, ret, sendStatus, readStatus, postionType, if_offical, isDeleteHide};

    /**
     * The constructor only takes the database definition this table belongs to; no other state is
     * set up here.
     */
    public ImMsgBodyBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ImMsgBodyBean> getModelClass() {
        return ImMsgBodyBean.class;
    }

    /**
     * newInstance gives the empty object that loadFromCursor then fills, so every field starts at
     * 0, false or null.
     */
    @Override
    public final ImMsgBodyBean newInstance() {
        return new ImMsgBodyBean();
    }

    /**
     * With REPLACE, an insert that hits an existing id deletes the old row and writes the new one
     * in its place. This matches the INSERT OR REPLACE in both insert queries.
     */
    @Override
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    /**
     * quoteIfNeeded wraps a bare name in backquotes, so "uid" and "`uid`" both reach the same
     * case. Any other name, including a column of another table, throws IllegalArgumentException
     * instead of returning null.
     */
    @Override
    public final Property getProperty(String columnName) {
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`uid`":
                return uid;
            case "`from_uid`":
                return from_uid;
            case "`to_uid`":
                return to_uid;
            case "`type`":
                return type;
            case "`content`":
                return content;
            case "`msg`":
                return msg;
            case "`action`":
                return action;
            case "`imageLocal`":
                return imageLocal;
            case "`random_id`":
                return random_id;
            case "`create_time`":
                return create_time;
            case "`ret`":
                return ret;
            case "`sendStatus`":
                return sendStatus;
            case "`readStatus`":
                return readStatus;
            case "`postionType`":
                return postionType;
            case "`if_offical`":
                return if_offical;
            case "`isDeleteHide`":
                return isDeleteHide;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * This is called with the row id SQLite assigned. The Number is narrowed with longValue, so an
     * Integer or a Long both work.
     */
    @Override
    public final void updateAutoIncrement(ImMsgBodyBean model, Number id) {
        model.id = id.longValue();
    }

    /**
     * Returns the current id, which is 0 on a new object until an insert sets it, because Java
     * long fields start at 0.
     */
    @Override
    public final Number getAutoIncrementingId(ImMsgBodyBean model) {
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

    /**
     * Fills the values for an insert without id, so SQLite chooses the key. The boolean is stored
     * as 1 or 0 because the column is INTEGER, and loadFromCursor reads it back as a boolean.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, ImMsgBodyBean model) {
        values.put("`uid`", model.uid);
        values.put("`from_uid`", model.from_uid);
        values.put("`to_uid`", model.to_uid);
        values.put("`type`", model.type);
        values.put("`content`", model.content);
        values.put("`msg`", model.msg);
        values.put("`action`", model.action);
        values.put("`imageLocal`", model.imageLocal);
        values.put("`random_id`", model.random_id);
        values.put("`create_time`", model.create_time);
        values.put("`ret`", model.ret);
        values.put("`sendStatus`", model.sendStatus);
        values.put("`readStatus`", model.readStatus);
        values.put("`postionType`", model.postionType);
        values.put("`if_offical`", model.if_offical);
        values.put("`isDeleteHide`", model.isDeleteHide ? 1 : 0);
    }

    /**
     * Puts id ahead of the other columns, for writes that must carry an existing key, then reuses
     * the insert values for the rest.
     */
    @Override
    public final void bindToContentValues(ContentValues values, ImMsgBodyBean model) {
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    /**
     * start shifts every placeholder index. With start 0, uid lands on ?1, as
     * getInsertStatementQuery expects; with start 1 (from bindToStatement), uid lands on ?2, after
     * id. bindStringOrNull binds SQL NULL for a null string.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ImMsgBodyBean model, int start) {
        statement.bindLong(1 + start, model.uid);
        statement.bindLong(2 + start, model.from_uid);
        statement.bindLong(3 + start, model.to_uid);
        statement.bindStringOrNull(4 + start, model.type);
        statement.bindStringOrNull(5 + start, model.content);
        statement.bindStringOrNull(6 + start, model.msg);
        statement.bindStringOrNull(7 + start, model.action);
        statement.bindStringOrNull(8 + start, model.imageLocal);
        statement.bindStringOrNull(9 + start, model.random_id);
        statement.bindLong(10 + start, model.create_time);
        statement.bindLong(11 + start, model.ret);
        statement.bindLong(12 + start, model.sendStatus);
        statement.bindLong(13 + start, model.readStatus);
        statement.bindLong(14 + start, model.postionType);
        statement.bindLong(15 + start, model.if_offical);
        statement.bindLong(16 + start, model.isDeleteHide ? 1 : 0);
    }

    /**
     * Binds id to ?1, then the other sixteen columns to ?2..?17 through bindToInsertStatement with
     * start 1. This is the layout of getCompiledStatementQuery.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, ImMsgBodyBean model) {
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * There are eighteen placeholders. ?1..?17 are the SET values in getUpdateStatementQuery's
     * order, id first, and ?18 is the id in the WHERE clause, so the row is found by the object's
     * current id.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, ImMsgBodyBean model) {
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.uid);
        statement.bindLong(3, model.from_uid);
        statement.bindLong(4, model.to_uid);
        statement.bindStringOrNull(5, model.type);
        statement.bindStringOrNull(6, model.content);
        statement.bindStringOrNull(7, model.msg);
        statement.bindStringOrNull(8, model.action);
        statement.bindStringOrNull(9, model.imageLocal);
        statement.bindStringOrNull(10, model.random_id);
        statement.bindLong(11, model.create_time);
        statement.bindLong(12, model.ret);
        statement.bindLong(13, model.sendStatus);
        statement.bindLong(14, model.readStatus);
        statement.bindLong(15, model.postionType);
        statement.bindLong(16, model.if_offical);
        statement.bindLong(17, model.isDeleteHide ? 1 : 0);
        statement.bindLong(18, model.id);
    }

    /**
     * Only the key is bound here: the single placeholder is the id in getDeleteStatementQuery.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, ImMsgBodyBean model) {
        statement.bindLong(1, model.id);
    }

    /**
     * The OrDefault getters look each column up by name. They yield 0 or null when the column is
     * missing from the cursor or is NULL, so a query that selects only some columns leaves the
     * other fields at those defaults.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, ImMsgBodyBean model) {
        model.id = cursor.getLongOrDefault("id");
        model.uid = cursor.getLongOrDefault("uid");
        model.from_uid = cursor.getLongOrDefault("from_uid");
        model.to_uid = cursor.getLongOrDefault("to_uid");
        model.type = cursor.getStringOrDefault("type");
        model.content = cursor.getStringOrDefault("content");
        model.msg = cursor.getStringOrDefault("msg");
        model.action = cursor.getStringOrDefault("action");
        model.imageLocal = cursor.getStringOrDefault("imageLocal");
        model.random_id = cursor.getStringOrDefault("random_id");
        model.create_time = cursor.getLongOrDefault("create_time");
        model.ret = cursor.getIntOrDefault("ret");
        model.sendStatus = cursor.getIntOrDefault("sendStatus");
        model.readStatus = cursor.getIntOrDefault("readStatus");
        model.postionType = cursor.getIntOrDefault("postionType");
        model.if_offical = cursor.getIntOrDefault("if_offical");
        // The boolean field spells out the same rule by hand. Index -1 (the column is not in the
        // cursor) or a NULL value gives false; otherwise getBoolean decides.
        int index_isDeleteHide = cursor.getColumnIndex("isDeleteHide");
        model.isDeleteHide = index_isDeleteHide != -1 && !cursor.isNull(index_isDeleteHide) && cursor.getBoolean(index_isDeleteHide);
    }

    /**
     * An id of 0 or below can't be a stored row here, so the count query is skipped and false is
     * returned. Otherwise the result is true when a row with this id exists.
     */
    @Override
    public final boolean exists(ImMsgBodyBean model, DatabaseWrapper wrapper) {
        return model.id > 0 && SQLite.selectCountOf().from(ImMsgBodyBean.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    /**
     * The key clause is just id equal to model.id, and exists builds its WHERE from it.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(ImMsgBodyBean model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final String getTableName() {
        return "`ImMsgBodyBean`";
    }

    /**
     * This insert omits id and has sixteen placeholders, which bindToInsertStatement fills with
     * start 0.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT OR REPLACE INTO `ImMsgBodyBean`(`uid`,`from_uid`,`to_uid`,`type`,`content`,`msg`,`action`,`imageLocal`,`random_id`,`create_time`,`ret`,`sendStatus`,`readStatus`,`postionType`,`if_offical`,`isDeleteHide`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * This is the same insert with id as the first of seventeen placeholders, bound by
     * bindToStatement.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `ImMsgBodyBean`(`id`,`uid`,`from_uid`,`to_uid`,`type`,`content`,`msg`,`action`,`imageLocal`,`random_id`,`create_time`,`ret`,`sendStatus`,`readStatus`,`postionType`,`if_offical`,`isDeleteHide`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `ImMsgBodyBean` SET `id`=?,`uid`=?,`from_uid`=?,`to_uid`=?,`type`=?,`content`=?,`msg`=?,`action`=?,`imageLocal`=?,`random_id`=?,`create_time`=?,`ret`=?,`sendStatus`=?,`readStatus`=?,`postionType`=?,`if_offical`=?,`isDeleteHide`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ImMsgBodyBean` WHERE `id`=?";
    }

    /**
     * AUTOINCREMENT makes SQLite give each new row an id larger than any used before in this
     * table, even after deletes. IF NOT EXISTS leaves an existing table untouched, so editing this
     * text does not change a table already created on a device.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `ImMsgBodyBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` INTEGER, `from_uid` INTEGER, `to_uid` INTEGER, `type` TEXT, `content` TEXT, `msg` TEXT, `action` TEXT, `imageLocal` TEXT, `random_id` TEXT, `create_time` INTEGER, `ret` INTEGER, `sendStatus` INTEGER, `readStatus` INTEGER, `postionType` INTEGER, `if_offical` INTEGER, `isDeleteHide` INTEGER)";
    }

    /**
     * AutoIncrementModelSaver fits a key assigned by SQLite, and it pairs with updateAutoIncrement
     * and getAutoIncrementingId above.
     */
    @Override
    public final ModelSaver<ImMsgBodyBean> createSingleModelSaver() {
        return new AutoIncrementModelSaver<ImMsgBodyBean>();
    }
}
