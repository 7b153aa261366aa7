/*
 * Maps TopicRecordBean objects to rows of the SQLite table `TopicRecordBean` for the DBFlow
 * library. It defines one typed Property per column, the table's CREATE statement, and the insert,
 * update and delete SQL, each with a bind method that fills its '?' placeholders in the same
 * column order. loadFromCursor reads rows back into the model's fields by column name. The id
 * column is the auto-increment primary key: the insert binding leaves it out so SQLite assigns it,
 * the full binding includes it, and updateAutoIncrement writes a generated id back onto the model.
 * Both insert queries use INSERT OR REPLACE, so a row whose id already exists is overwritten
 * rather than rejected.
 */
package com.raldazo.icartoon.model.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Each column name appears in several places below (properties, SQL strings, bind methods and
 * cursor reads), so adding or renaming a column means changing all of them together and keeping
 * their order in step.
 */
public final class TopicRecordBean_Table extends ModelAdapter<TopicRecordBean> {
    public static final Property<Long> id;
    public static final Property<Integer> topicId;
    public static final Property<String> userId;
    public static final Property<Long> useTime;
    public static final Property<String> name;
    public static final Property<Integer> status;
    public static final Property<Long> created_time;
    public static final Property<Long> updated_time;
    public static final Property<String> productline_ids;

    public static final Property<Integer> order_num;
    public static final Property<String> cover;
    public static final Property<Integer> type;
    public static final Property<String> desc;
    public static final Property<Long> follow_count;
    public static final Property<Long> view_count;
    public static final Property<Long> has_follow;

    /**
     * Holds the sixteen column properties in the same order as the columns of the CREATE
     * statement, with id first.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    static {
        // Each Property ties a column name to the model class, so queries can be built from it, as
        // getPrimaryConditionClause does with id.eq(...).
        id = new Property<>(TopicRecordBean.class, "id");
        topicId = new Property<>(TopicRecordBean.class, "topicId");
        userId = new Property<>(TopicRecordBean.class, "userId");
        useTime = new Property<>(TopicRecordBean.class, "useTime");
        name = new Property<>(TopicRecordBean.class, "name");
        status = new Property<>(TopicRecordBean.class, "status");
        created_time = new Property<>(TopicRecordBean.class, "created_time");
        updated_time = new Property<>(TopicRecordBean.class, "updated_time");
        productline_ids = new Property<>(TopicRecordBean.class, "productline_ids");
        order_num = new Property<>(TopicRecordBean.class, "order_num");
        cover = new Property<>(TopicRecordBean.class, "cover");
        type = new Property<>(TopicRecordBean.class, "type");
        desc = new Property<>(TopicRecordBean.class, "desc");
        follow_count = new Property<>(TopicRecordBean.class, "follow_count");
        view_count = new Property<>(TopicRecordBean.class, "view_count");
        has_follow = new Property<>(TopicRecordBean.class, "has_follow");
        ALL_COLUMN_PROPERTIES = new IProperty[]{id, topicId, userId, useTime, name, status, created_time, updated_time, productline_ids, order_num, cover, type, desc, follow_count, view_count, has_follow};
    }

    public TopicRecordBean_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<TopicRecordBean> getModelClass() {
        return TopicRecordBean.class;
    }

    public final String getTableName() {
        // The name is wrapped in backticks so that it is always read as an identifier in the SQL
        // strings below.
        return "`TopicRecordBean`";
    }

    public final TopicRecordBean newInstance() {
        return new TopicRecordBean();
    }

    public final ConflictAction getInsertOnConflictAction() {
        // REPLACE matches the INSERT OR REPLACE used by both insert queries.
        return ConflictAction.REPLACE;
    }

    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks when they are missing, so "id" and "`id`" both match the
        // "`id`" case; any name that is not one of the sixteen columns throws.
        switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`topicId`":
                return topicId;
            case "`userId`":
                return userId;
            case "`useTime`":
                return useTime;
            case "`name`":
                return name;
            case "`status`":
                return status;
            case "`created_time`":
                return created_time;
            case "`updated_time`":
                return updated_time;
            case "`productline_ids`":
                return productline_ids;
            case "`order_num`":
                return order_num;
            case "`cover`":
                return cover;
            case "`type`":
                return type;
            case "`desc`":
                return desc;
            case "`follow_count`":
                return follow_count;
            case "`view_count`":
                return view_count;
            case "`has_follow`":
                return has_follow;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public final void updateAutoIncrement(TopicRecordBean model, Number id) {
        // The generated key arrives as a Number and is narrowed to long with longValue before it
        // is stored on the model.
        model.id = id.longValue();
    }

    public final Number getAutoIncrementingId(TopicRecordBean model) {
        return Long.valueOf(model.id);
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final String getCreationQuery() {
        // desc is a SQL keyword, so here it only works as a column name because every column is
        // backtick-quoted.
        return "CREATE TABLE IF NOT EXISTS `TopicRecordBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `topicId` INTEGER, `userId` TEXT, `useTime` INTEGER, `name` TEXT, `status` INTEGER, `created_time` INTEGER, `updated_time` INTEGER, `productline_ids` TEXT, `order_num` INTEGER, `cover` TEXT, `type` INTEGER, `desc` TEXT, `follow_count` INTEGER, `view_count` INTEGER, `has_follow` INTEGER)";
    }

    public final void bindToInsertValues(ContentValues values, TopicRecordBean model) {
        // id is not put here, so an insert built from these values lets AUTOINCREMENT choose the
        // key; the keys are backtick-quoted like the table's column names.
        values.put("`topicId`", Integer.valueOf(model.topicId));
        values.put("`userId`", model.userId);
        values.put("`useTime`", Long.valueOf(model.useTime));
        values.put("`name`", model.name);
        values.put("`status`", Integer.valueOf(model.status));
        values.put("`created_time`", Long.valueOf(model.created_time));
        values.put("`updated_time`", Long.valueOf(model.updated_time));
        values.put("`productline_ids`", model.productline_ids);
        values.put("`order_num`", Integer.valueOf(model.order_num));
        values.put("`cover`", model.cover);
        values.put("`type`", Integer.valueOf(model.type));
        values.put("`desc`", model.desc);
        values.put("`follow_count`", Long.valueOf(model.follow_count));
        values.put("`view_count`", Long.valueOf(model.view_count));
        values.put("`has_follow`", Long.valueOf(model.has_follow));
    }

    public final void bindToContentValues(ContentValues values, TopicRecordBean model) {
        // Puts id first and then adds the other fifteen columns through bindToInsertValues, giving
        // a full set of values for every column.
        values.put("`id`", Long.valueOf(model.id));
        bindToInsertValues(values, model);
    }

    /**
     * start shifts every position. With start 0, topicId goes to placeholder 1 and has_follow to
     * 15, which fits the fifteen placeholders of getInsertStatementQuery. With start 1, as
     * bindToStatement passes, they go to 2 and 16, after id at 1.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, TopicRecordBean model, int start) {
        statement.bindLong(start + 1, model.topicId);
        statement.bindStringOrNull(start + 2, model.userId);
        statement.bindLong(start + 3, model.useTime);
        statement.bindStringOrNull(start + 4, model.name);
        statement.bindLong(start + 5, model.status);
        statement.bindLong(start + 6, model.created_time);
        statement.bindLong(start + 7, model.updated_time);
        statement.bindStringOrNull(start + 8, model.productline_ids);
        statement.bindLong(start + 9, model.order_num);
        statement.bindStringOrNull(start + 10, model.cover);
        statement.bindLong(start + 11, model.type);
        statement.bindStringOrNull(start + 12, model.desc);
        statement.bindLong(start + 13, model.follow_count);
        statement.bindLong(start + 14, model.view_count);
        statement.bindLong(start + 15, model.has_follow);
    }

    public final void bindToStatement(DatabaseStatement statement, TopicRecordBean model) {
        // id fills placeholder 1 of getCompiledStatementQuery, and the remaining fifteen columns
        // are bound one position later through the offset.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    public final void bindToUpdateStatement(DatabaseStatement statement, TopicRecordBean model) {
        // Positions 1 to 16 fill the SET list, which includes id itself. Position 17 fills the
        // WHERE clause, so the row to change is found by the model's current id.
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.topicId);
        statement.bindStringOrNull(3, model.userId);
        statement.bindLong(4, model.useTime);
        statement.bindStringOrNull(5, model.name);
        statement.bindLong(6, model.status);
        statement.bindLong(7, model.created_time);
        statement.bindLong(8, model.updated_time);
        statement.bindStringOrNull(9, model.productline_ids);
        statement.bindLong(10, model.order_num);
        statement.bindStringOrNull(11, model.cover);
        statement.bindLong(12, model.type);
        statement.bindStringOrNull(13, model.desc);
        statement.bindLong(14, model.follow_count);
        statement.bindLong(15, model.view_count);
        statement.bindLong(16, model.has_follow);
        statement.bindLong(17, model.id);
    }

    public final void bindToDeleteStatement(DatabaseStatement statement, TopicRecordBean model) {
        // Binds the single placeholder of getDeleteStatementQuery, so a delete removes only the
        // row whose id equals model.id.
        statement.bindLong(1, model.id);
    }

    public final void loadFromCursor(FlowCursor cursor, TopicRecordBean model) {
        // The OrDefault getters give 0 for numbers and null for strings when a column is missing
        // from the cursor or holds NULL, so a partial projection leaves those fields at their
        // defaults.
        model.id = cursor.getLongOrDefault("id");
        model.topicId = cursor.getIntOrDefault("topicId");
        model.userId = cursor.getStringOrDefault("userId");
        model.useTime = cursor.getLongOrDefault("useTime");
        model.name = cursor.getStringOrDefault("name");
        model.status = cursor.getIntOrDefault("status");
        model.created_time = cursor.getLongOrDefault("created_time");
        model.updated_time = cursor.getLongOrDefault("updated_time");
        model.productline_ids = cursor.getStringOrDefault("productline_ids");
        model.order_num = cursor.getIntOrDefault("order_num");
        model.cover = cursor.getStringOrDefault("cover");
        model.type = cursor.getIntOrDefault("type");
        model.desc = cursor.getStringOrDefault("desc");
        model.follow_count = cursor.getLongOrDefault("follow_count");
        model.view_count = cursor.getLongOrDefault("view_count");
        model.has_follow = cursor.getLongOrDefault("has_follow");
    }

    public final boolean exists(TopicRecordBean model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // An id of 0 or less counts as never saved, so false is returned without a query;
        // otherwise the method checks whether any row has that id.
        if (model.id > 0) {
            return SQLite.selectCountOf().from(TopicRecordBean.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
        }
        return false;
    }

    public final OperatorGroup getPrimaryConditionClause(TopicRecordBean model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The primary key is the single column id, so the clause holds a single equality.
        clause.and(id.eq(Long.valueOf(model.id)));
        return clause;
    }

    public final String getInsertStatementQuery() {
        // id is left out so SQLite generates it. The fifteen placeholders are filled by
        // bindToInsertStatement with start 0.
        return "INSERT OR REPLACE INTO `TopicRecordBean`(`topicId`,`userId`,`useTime`,`name`,`status`,`created_time`,`updated_time`,`productline_ids`,`order_num`,`cover`,`type`,`desc`,`follow_count`,`view_count`,`has_follow`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `TopicRecordBean` SET `id`=?,`topicId`=?,`userId`=?,`useTime`=?,`name`=?,`status`=?,`created_time`=?,`updated_time`=?,`productline_ids`=?,`order_num`=?,`cover`=?,`type`=?,`desc`=?,`follow_count`=?,`view_count`=?,`has_follow`=? WHERE `id`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `TopicRecordBean` WHERE `id`=?";
    }

    public final String getCompiledStatementQuery() {
        // Lists all sixteen columns including id, which are filled by bindToStatement in the same
        // order.
        return "INSERT OR REPLACE INTO `TopicRecordBean`(`id`,`topicId`,`userId`,`useTime`,`name`,`status`,`created_time`,`updated_time`,`productline_ids`,`order_num`,`cover`,`type`,`desc`,`follow_count`,`view_count`,`has_follow`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public final ModelSaver<TopicRecordBean> createSingleModelSaver() {
        // The saver works with getAutoIncrementingId and updateAutoIncrement, which read and write
        // model.id as the generated key.
        return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<>();
    }
}
