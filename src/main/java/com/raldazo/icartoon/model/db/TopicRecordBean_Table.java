package com.raldazo.icartoon.model.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.a.f;
import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.a.c_2;
import com.raizlabs.android.dbflow.e.a.v;
import com.raizlabs.android.dbflow.e.a.x;
import com.raizlabs.android.dbflow.e.a.y;
import com.raizlabs.android.dbflow.e.d.d_2;
import com.raizlabs.android.dbflow.f.b.g;
import com.raizlabs.android.dbflow.f.b.j;
import com.raizlabs.android.dbflow.f.i;

/**
 * DBFlow adapter for TopicRecordBean. Column order must stay the same in the creation query, the
 * insert and update queries, the bind methods and ALL_COLUMN_PROPERTIES. A column added in one
 * place must be added in all of them.
 */
public final class TopicRecordBean_Table extends i<TopicRecordBean> {
    public static final c_2<Long> id;
    public static final c_2<Integer> topicId;
    public static final c_2<String> userId;
    public static final c_2<Long> useTime;
    public static final c_2<String> name;
    public static final c_2<Integer> status;
    public static final c_2<Long> created_time;
    public static final c_2<Long> updated_time;
    public static final c_2<String> productline_ids;

    public static final c_2<Integer> order_num;
    public static final c_2<String> cover;
    public static final c_2<Integer> type;
    public static final c_2<String> desc;
    public static final c_2<Long> follow_count;
    public static final c_2<Long> view_count;
    public static final c_2<Long> has_follow;

    public static final a_2[] ALL_COLUMN_PROPERTIES;

    static {
        id = new c_2<>(TopicRecordBean.class, "id");
        topicId = new c_2<>(TopicRecordBean.class, "topicId");
        userId = new c_2<>(TopicRecordBean.class, "userId");
        useTime = new c_2<>(TopicRecordBean.class, "useTime");
        name = new c_2<>(TopicRecordBean.class, "name");
        status = new c_2<>(TopicRecordBean.class, "status");
        created_time = new c_2<>(TopicRecordBean.class, "created_time");
        updated_time = new c_2<>(TopicRecordBean.class, "updated_time");
        productline_ids = new c_2<>(TopicRecordBean.class, "productline_ids");
        order_num = new c_2<>(TopicRecordBean.class, "order_num");
        cover = new c_2<>(TopicRecordBean.class, "cover");
        type = new c_2<>(TopicRecordBean.class, "type");
        desc = new c_2<>(TopicRecordBean.class, "desc");
        follow_count = new c_2<>(TopicRecordBean.class, "follow_count");
        view_count = new c_2<>(TopicRecordBean.class, "view_count");
        has_follow = new c_2<>(TopicRecordBean.class, "has_follow");
        // Same order as the columns in getCreationQuery.
        ALL_COLUMN_PROPERTIES = new a_2[]{id, topicId, userId, useTime, name, status, created_time, updated_time, productline_ids, order_num, cover, type, desc, follow_count, view_count, has_follow};
    }

    public TopicRecordBean_Table(com.raizlabs.android.dbflow.config.c_2 databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<TopicRecordBean> getModelClass() {
        return TopicRecordBean.class;
    }

    public final String getTableName() {
        return "`TopicRecordBean`";
    }

    public final TopicRecordBean newInstance() {
        return new TopicRecordBean();
    }

    /**
     * Inserts use INSERT OR REPLACE, so saving a row whose id already exists overwrites that row
     * instead of failing.
     */
    public final f getInsertOnConflictAction() {
        return f.REPLACE;
    }

    public final c_2 getProperty(String columnName) {
        // Cases are matched against the backtick-quoted name returned by this call. A name that
        // matches no column throws instead of returning null.
        switch (com.raizlabs.android.dbflow.e.c_2.f(columnName)) {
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

    /**
     * Called with the key SQLite assigned after an insert. The Number is narrowed to long to match
     * the id field.
     */
    public final void updateAutoIncrement(TopicRecordBean model, Number id) {
        model.id = id.longValue();
    }

    public final Number getAutoIncrementingId(TopicRecordBean model) {
        return Long.valueOf(model.id);
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final String getCreationQuery() {
        // `id` is AUTOINCREMENT, so SQLite never reuses the key of a deleted row. Names are quoted
        // with backticks because desc is an SQL keyword.
        return "CREATE TABLE IF NOT EXISTS `TopicRecordBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `topicId` INTEGER, `userId` TEXT, `useTime` INTEGER, `name` TEXT, `status` INTEGER, `created_time` INTEGER, `updated_time` INTEGER, `productline_ids` TEXT, `order_num` INTEGER, `cover` TEXT, `type` INTEGER, `desc` TEXT, `follow_count` INTEGER, `view_count` INTEGER, `has_follow` INTEGER)";
    }

    /**
     * Leaves out id so that SQLite assigns it on insert. The 15 keys match the 15 columns of
     * getInsertStatementQuery.
     */
    public final void bindToInsertValues(ContentValues values, TopicRecordBean model) {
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

    /**
     * Same values plus id, for writes that must keep the existing key.
     */
    public final void bindToContentValues(ContentValues values, TopicRecordBean model) {
        values.put("`id`", Long.valueOf(model.id));
        bindToInsertValues(values, model);
    }

    /**
     * Index start + 1 is topicId. With start 0 this fills 1 to 15 of getInsertStatementQuery. With
     * start 1, bindToStatement has already put id at 1, and this fills 2 to 16 of
     * getCompiledStatementQuery.
     */
    public final void bindToInsertStatement(g statement, TopicRecordBean model, int start) {
        statement.a(start + 1, model.topicId);
        statement.b(start + 2, model.userId);
        statement.a(start + 3, model.useTime);
        statement.b(start + 4, model.name);
        statement.a(start + 5, model.status);
        statement.a(start + 6, model.created_time);
        statement.a(start + 7, model.updated_time);
        statement.b(start + 8, model.productline_ids);
        statement.a(start + 9, model.order_num);
        statement.b(start + 10, model.cover);
        statement.a(start + 11, model.type);
        statement.b(start + 12, model.desc);
        statement.a(start + 13, model.follow_count);
        statement.a(start + 14, model.view_count);
        statement.a(start + 15, model.has_follow);
    }

    public final void bindToStatement(g statement, TopicRecordBean model) {
        statement.a(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Placeholders 1 to 16 are the SET values, with id rebound to itself. Placeholder 17 is the id
     * in the WHERE clause, so both must carry model.id.
     */
    public final void bindToUpdateStatement(g statement, TopicRecordBean model) {
        statement.a(1, model.id);
        statement.a(2, model.topicId);
        statement.b(3, model.userId);
        statement.a(4, model.useTime);
        statement.b(5, model.name);
        statement.a(6, model.status);
        statement.a(7, model.created_time);
        statement.a(8, model.updated_time);
        statement.b(9, model.productline_ids);
        statement.a(10, model.order_num);
        statement.b(11, model.cover);
        statement.a(12, model.type);
        statement.b(13, model.desc);
        statement.a(14, model.follow_count);
        statement.a(15, model.view_count);
        statement.a(16, model.has_follow);
        statement.a(17, model.id);
    }

    public final void bindToDeleteStatement(g statement, TopicRecordBean model) {
        statement.a(1, model.id);
    }

    /**
     * Reads by column name, so the order here does not matter, but each name must match the
     * creation query.
     */
    public final void loadFromCursor(j cursor, TopicRecordBean model) {
        model.id = cursor.e("id");
        model.topicId = cursor.b("topicId");
        model.userId = cursor.a("userId");
        model.useTime = cursor.e("useTime");
        model.name = cursor.a("name");
        model.status = cursor.b("status");
        model.created_time = cursor.e("created_time");
        model.updated_time = cursor.e("updated_time");
        model.productline_ids = cursor.a("productline_ids");
        model.order_num = cursor.b("order_num");
        model.cover = cursor.a("cover");
        model.type = cursor.b("type");
        model.desc = cursor.a("desc");
        model.follow_count = cursor.e("follow_count");
        model.view_count = cursor.e("view_count");
        model.has_follow = cursor.e("has_follow");
    }

    /**
     * An id of 0 or less is taken as never saved, and the method answers false without a query.
     */
    public final boolean exists(TopicRecordBean model, com.raizlabs.android.dbflow.f.b.i wrapper) {
        if (model.id > 0) {
            return y.b().a(TopicRecordBean.class).a(new x[]{getPrimaryConditionClause(model)}).f(wrapper);
        }
        return false;
    }

    /**
     * Rows are identified only by id. The other columns play no part in update, delete or exists.
     */
    public final v getPrimaryConditionClause(TopicRecordBean model) {
        v clause = v.i();
        clause.b(id.b(Long.valueOf(model.id)));
        return clause;
    }

    public final String getInsertStatementQuery() {
        return "INSERT OR REPLACE INTO `TopicRecordBean`(`topicId`,`userId`,`useTime`,`name`,`status`,`created_time`,`updated_time`,`productline_ids`,`order_num`,`cover`,`type`,`desc`,`follow_count`,`view_count`,`has_follow`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `TopicRecordBean` SET `id`=?,`topicId`=?,`userId`=?,`useTime`=?,`name`=?,`status`=?,`created_time`=?,`updated_time`=?,`productline_ids`=?,`order_num`=?,`cover`=?,`type`=?,`desc`=?,`follow_count`=?,`view_count`=?,`has_follow`=? WHERE `id`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `TopicRecordBean` WHERE `id`=?";
    }

    /**
     * Unlike getInsertStatementQuery, this names id, so an explicit key is written. With REPLACE,
     * an existing row with that id is overwritten.
     */
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `TopicRecordBean`(`id`,`topicId`,`userId`,`useTime`,`name`,`status`,`created_time`,`updated_time`,`productline_ids`,`order_num`,`cover`,`type`,`desc`,`follow_count`,`view_count`,`has_follow`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public final d_2<TopicRecordBean> createSingleModelSaver() {
        return new com.raizlabs.android.dbflow.e.d.a_2<>();
    }
}
