/*
 * Maps TaskNewBean objects to the `TaskNewBean` table, which has 38 columns and is keyed by the
 * TEXT column nativeTaskID that the object supplies. Saving goes through INSERT OR REPLACE, so a
 * task with a stored nativeTaskID overwrites the whole row, every column included. Strings are
 * bound with bindStringOrNull, ints and longs with bindLong, and reads use the OrDefault getters,
 * so null strings and absent columns come back as null and zero. The 38 columns appear in one
 * fixed order in ALL_COLUMN_PROPERTIES, getProperty, the bind methods, loadFromCursor and every
 * query string. The placeholder counts, 38 for insert and 39 for update, depend on that order.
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
 * Column binding and SQL for the TaskNewBean table, keyed by `nativeTaskID`.
 * Every bind method and query string lists the columns in the same order; keep them in step.
 */
public final class TaskNewBean_Table extends ModelAdapter<TaskNewBean> {
    /**
     * This is the key column; every lookup, update and delete of a task goes through this value.
     */
    public static final Property<String> nativeTaskID = new Property<String>(TaskNewBean.class, "nativeTaskID");
    public static final Property<String> user_id = new Property<String>(TaskNewBean.class, "user_id");
    public static final Property<String> task_name = new Property<String>(TaskNewBean.class, "task_name");
    /**
     * desc is also an SQL keyword, as in ORDER BY ... DESC. It works as a column name only because
     * every query here wraps it in backquotes, so any other SQL on this table must quote it too.
     */
    public static final Property<String> desc = new Property<String>(TaskNewBean.class, "desc");
    public static final Property<String> display = new Property<String>(TaskNewBean.class, "display");
    public static final Property<String> icon = new Property<String>(TaskNewBean.class, "icon");
    public static final Property<String> url = new Property<String>(TaskNewBean.class, "url");
    public static final Property<Integer> action_type = new Property<Integer>(TaskNewBean.class, "action_type");
    public static final Property<Integer> task_type = new Property<Integer>(TaskNewBean.class, "task_type");
    public static final Property<Integer> trigger_type = new Property<Integer>(TaskNewBean.class, "trigger_type");
    public static final Property<String> target_limit = new Property<String>(TaskNewBean.class, "target_limit");
    public static final Property<Long> min_value = new Property<Long>(TaskNewBean.class, "min_value");
    public static final Property<Long> max_value = new Property<Long>(TaskNewBean.class, "max_value");
    public static final Property<String> award_list = new Property<String>(TaskNewBean.class, "award_list");
    public static final Property<Integer> can_award = new Property<Integer>(TaskNewBean.class, "can_award");
    public static final Property<Long> start_time = new Property<Long>(TaskNewBean.class, "start_time");
    public static final Property<Long> end_time = new Property<Long>(TaskNewBean.class, "end_time");
    public static final Property<Long> finish_time = new Property<Long>(TaskNewBean.class, "finish_time");
    public static final Property<Integer> time_type = new Property<Integer>(TaskNewBean.class, "time_type");
    public static final Property<String> time_span_unit = new Property<String>(TaskNewBean.class, "time_span_unit");
    public static final Property<Integer> time_span_value = new Property<Integer>(TaskNewBean.class, "time_span_value");
    public static final Property<Integer> task_order_num = new Property<Integer>(TaskNewBean.class, "task_order_num");
    public static final Property<Integer> task_award_id = new Property<Integer>(TaskNewBean.class, "task_award_id");
    public static final Property<Integer> task_award_order_num = new Property<Integer>(TaskNewBean.class, "task_award_order_num");
    public static final Property<Integer> task_award_type = new Property<Integer>(TaskNewBean.class, "task_award_type");
    public static final Property<Integer> is_show_step = new Property<Integer>(TaskNewBean.class, "is_show_step");
    public static final Property<String> task_sort_name = new Property<String>(TaskNewBean.class, "task_sort_name");
    public static final Property<Integer> task_sort_id = new Property<Integer>(TaskNewBean.class, "task_sort_id");
    public static final Property<Integer> task_sort_order_num = new Property<Integer>(TaskNewBean.class, "task_sort_order_num");
    public static final Property<Integer> task_id = new Property<Integer>(TaskNewBean.class, "task_id");
    public static final Property<Integer> is_auto_popup = new Property<Integer>(TaskNewBean.class, "is_auto_popup");
    public static final Property<Long> progress_add = new Property<Long>(TaskNewBean.class, "progress_add");
    public static final Property<Long> pid = new Property<Long>(TaskNewBean.class, "pid");
    public static final Property<Integer> is_hidden = new Property<Integer>(TaskNewBean.class, "is_hidden");
    public static final Property<Long> nativeFinishTime = new Property<Long>(TaskNewBean.class, "nativeFinishTime");
    public static final Property<Long> nativeExcTimes = new Property<Long>(TaskNewBean.class, "nativeExcTimes");
    public static final Property<String> nativeExcId = new Property<String>(TaskNewBean.class, "nativeExcId");
    public static final Property<Long> nativeLastExcTime = new Property<Long>(TaskNewBean.class, "nativeLastExcTime");
    /**
     * These are the 38 properties in the order of the insert column list, with the key at index 0.
     * getAllColumnProperties returns this array itself, not a copy.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{nativeTaskID, user_id, task_name, desc, display, icon, url, action_type, task_type, trigger_type, target_limit, min_value, max_value, award_list, can_award, start_time, end_time, finish_time, time_type, time_span_unit, time_span_value, task_order_num, task_award_id, task_award_order_num, task_award_type, is_show_step, task_sort_name, task_sort_id, task_sort_order_num, task_id, is_auto_popup, progress_add, pid, is_hidden, nativeFinishTime, nativeExcTimes, nativeExcId, nativeLastExcTime};

    /**
     * The constructor only passes on the database definition; the adapter keeps no per-row state,
     * so one instance can serve every task.
     */
    public TaskNewBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<TaskNewBean> getModelClass() {
        return TaskNewBean.class;
    }

    /**
     * Gives the empty object that loadFromCursor fills field by field.
     */
    @Override
    public final TaskNewBean newInstance() {
        return new TaskNewBean();
    }

    /**
     * With REPLACE, inserting a nativeTaskID already stored deletes the old row and writes the new
     * one. Fields left unset on the new object are stored as null or 0 rather than kept from the
     * previous row.
     */
    @Override
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    /**
     * Looks up all 38 columns after quoteIfNeeded, so a bare or backquoted name works. A name from
     * another table reaches the default branch and throws IllegalArgumentException.
     */
    @Override
    public final Property getProperty(String columnName) {
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`nativeTaskID`":
                return nativeTaskID;
            case "`user_id`":
                return user_id;
            case "`task_name`":
                return task_name;
            // The case label keeps the backquotes that let desc serve as a column name.
            case "`desc`":
                return desc;
            case "`display`":
                return display;
            case "`icon`":
                return icon;
            case "`url`":
                return url;
            case "`action_type`":
                return action_type;
            case "`task_type`":
                return task_type;
            case "`trigger_type`":
                return trigger_type;
            case "`target_limit`":
                return target_limit;
            case "`min_value`":
                return min_value;
            case "`max_value`":
                return max_value;
            case "`award_list`":
                return award_list;
            case "`can_award`":
                return can_award;
            case "`start_time`":
                return start_time;
            case "`end_time`":
                return end_time;
            case "`finish_time`":
                return finish_time;
            case "`time_type`":
                return time_type;
            case "`time_span_unit`":
                return time_span_unit;
            case "`time_span_value`":
                return time_span_value;
            case "`task_order_num`":
                return task_order_num;
            case "`task_award_id`":
                return task_award_id;
            case "`task_award_order_num`":
                return task_award_order_num;
            case "`task_award_type`":
                return task_award_type;
            case "`is_show_step`":
                return is_show_step;
            case "`task_sort_name`":
                return task_sort_name;
            case "`task_sort_id`":
                return task_sort_id;
            case "`task_sort_order_num`":
                return task_sort_order_num;
            case "`task_id`":
                return task_id;
            case "`is_auto_popup`":
                return is_auto_popup;
            case "`progress_add`":
                return progress_add;
            case "`pid`":
                return pid;
            case "`is_hidden`":
                return is_hidden;
            case "`nativeFinishTime`":
                return nativeFinishTime;
            case "`nativeExcTimes`":
                return nativeExcTimes;
            case "`nativeExcId`":
                return nativeExcId;
            case "`nativeLastExcTime`":
                return nativeLastExcTime;
            // Unknown names throw here rather than returning null, so a misspelled column fails at
            // once instead of being dropped from a query.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * The key is put like any other value, since SQLite generates nothing for this table. Int
     * fields go in as Integer and long fields as Long, each landing in an INTEGER column.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, TaskNewBean model) {
        values.put("`nativeTaskID`", model.nativeTaskID);
        values.put("`user_id`", model.user_id);
        values.put("`task_name`", model.task_name);
        values.put("`desc`", model.desc);
        values.put("`display`", model.display);
        values.put("`icon`", model.icon);
        values.put("`url`", model.url);
        values.put("`action_type`", model.action_type);
        values.put("`task_type`", model.task_type);
        values.put("`trigger_type`", model.trigger_type);
        values.put("`target_limit`", model.target_limit);
        values.put("`min_value`", model.min_value);
        values.put("`max_value`", model.max_value);
        values.put("`award_list`", model.award_list);
        values.put("`can_award`", model.can_award);
        values.put("`start_time`", model.start_time);
        values.put("`end_time`", model.end_time);
        values.put("`finish_time`", model.finish_time);
        values.put("`time_type`", model.time_type);
        values.put("`time_span_unit`", model.time_span_unit);
        values.put("`time_span_value`", model.time_span_value);
        values.put("`task_order_num`", model.task_order_num);
        values.put("`task_award_id`", model.task_award_id);
        values.put("`task_award_order_num`", model.task_award_order_num);
        values.put("`task_award_type`", model.task_award_type);
        values.put("`is_show_step`", model.is_show_step);
        values.put("`task_sort_name`", model.task_sort_name);
        values.put("`task_sort_id`", model.task_sort_id);
        values.put("`task_sort_order_num`", model.task_sort_order_num);
        values.put("`task_id`", model.task_id);
        values.put("`is_auto_popup`", model.is_auto_popup);
        values.put("`progress_add`", model.progress_add);
        values.put("`pid`", model.pid);
        values.put("`is_hidden`", model.is_hidden);
        values.put("`nativeFinishTime`", model.nativeFinishTime);
        values.put("`nativeExcTimes`", model.nativeExcTimes);
        values.put("`nativeExcId`", model.nativeExcId);
        values.put("`nativeLastExcTime`", model.nativeLastExcTime);
    }

    /**
     * Positions run from 1+start to 38+start in getCompiledStatementQuery's order. With start 0,
     * nativeTaskID is ?1, task_id (the 30th column) is ?30 and nativeLastExcTime is ?38. If one
     * line here moves without its column moving in the query, values of compatible type go into
     * the wrong columns with no error.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, TaskNewBean model, int start) {
        statement.bindStringOrNull(1 + start, model.nativeTaskID);
        statement.bindStringOrNull(2 + start, model.user_id);
        statement.bindStringOrNull(3 + start, model.task_name);
        statement.bindStringOrNull(4 + start, model.desc);
        statement.bindStringOrNull(5 + start, model.display);
        statement.bindStringOrNull(6 + start, model.icon);
        statement.bindStringOrNull(7 + start, model.url);
        // Int fields widen to long for bindLong, and SQLite stores them as INTEGER either way.
        statement.bindLong(8 + start, model.action_type);
        statement.bindLong(9 + start, model.task_type);
        statement.bindLong(10 + start, model.trigger_type);
        // target_limit sits among the numeric columns but is a string, so it uses
        // bindStringOrNull; swapping the binder type here would mismatch the field.
        statement.bindStringOrNull(11 + start, model.target_limit);
        statement.bindLong(12 + start, model.min_value);
        statement.bindLong(13 + start, model.max_value);
        statement.bindStringOrNull(14 + start, model.award_list);
        statement.bindLong(15 + start, model.can_award);
        statement.bindLong(16 + start, model.start_time);
        statement.bindLong(17 + start, model.end_time);
        statement.bindLong(18 + start, model.finish_time);
        statement.bindLong(19 + start, model.time_type);
        statement.bindStringOrNull(20 + start, model.time_span_unit);
        statement.bindLong(21 + start, model.time_span_value);
        statement.bindLong(22 + start, model.task_order_num);
        statement.bindLong(23 + start, model.task_award_id);
        statement.bindLong(24 + start, model.task_award_order_num);
        statement.bindLong(25 + start, model.task_award_type);
        statement.bindLong(26 + start, model.is_show_step);
        statement.bindStringOrNull(27 + start, model.task_sort_name);
        statement.bindLong(28 + start, model.task_sort_id);
        statement.bindLong(29 + start, model.task_sort_order_num);
        statement.bindLong(30 + start, model.task_id);
        statement.bindLong(31 + start, model.is_auto_popup);
        statement.bindLong(32 + start, model.progress_add);
        statement.bindLong(33 + start, model.pid);
        statement.bindLong(34 + start, model.is_hidden);
        statement.bindLong(35 + start, model.nativeFinishTime);
        statement.bindLong(36 + start, model.nativeExcTimes);
        statement.bindStringOrNull(37 + start, model.nativeExcId);
        statement.bindLong(38 + start, model.nativeLastExcTime);
    }

    /**
     * There are 39 placeholders: ?1..?38 set every column, key included, and ?39 is the
     * nativeTaskID in the WHERE. Both values come from the same field, so an update cannot change
     * a task's key.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, TaskNewBean model) {
        statement.bindStringOrNull(1, model.nativeTaskID);
        statement.bindStringOrNull(2, model.user_id);
        statement.bindStringOrNull(3, model.task_name);
        statement.bindStringOrNull(4, model.desc);
        statement.bindStringOrNull(5, model.display);
        statement.bindStringOrNull(6, model.icon);
        statement.bindStringOrNull(7, model.url);
        statement.bindLong(8, model.action_type);
        statement.bindLong(9, model.task_type);
        statement.bindLong(10, model.trigger_type);
        statement.bindStringOrNull(11, model.target_limit);
        statement.bindLong(12, model.min_value);
        statement.bindLong(13, model.max_value);
        statement.bindStringOrNull(14, model.award_list);
        statement.bindLong(15, model.can_award);
        statement.bindLong(16, model.start_time);
        statement.bindLong(17, model.end_time);
        statement.bindLong(18, model.finish_time);
        statement.bindLong(19, model.time_type);
        statement.bindStringOrNull(20, model.time_span_unit);
        statement.bindLong(21, model.time_span_value);
        statement.bindLong(22, model.task_order_num);
        statement.bindLong(23, model.task_award_id);
        statement.bindLong(24, model.task_award_order_num);
        statement.bindLong(25, model.task_award_type);
        statement.bindLong(26, model.is_show_step);
        statement.bindStringOrNull(27, model.task_sort_name);
        statement.bindLong(28, model.task_sort_id);
        statement.bindLong(29, model.task_sort_order_num);
        statement.bindLong(30, model.task_id);
        statement.bindLong(31, model.is_auto_popup);
        statement.bindLong(32, model.progress_add);
        statement.bindLong(33, model.pid);
        statement.bindLong(34, model.is_hidden);
        statement.bindLong(35, model.nativeFinishTime);
        statement.bindLong(36, model.nativeExcTimes);
        statement.bindStringOrNull(37, model.nativeExcId);
        statement.bindLong(38, model.nativeLastExcTime);
        // This is the WHERE value. A null nativeTaskID is bound as NULL, and `nativeTaskID`=NULL
        // matches no row in SQL, so the update changes nothing.
        statement.bindStringOrNull(39, model.nativeTaskID);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, TaskNewBean model) {
        // The single placeholder is the key for getDeleteStatementQuery. As with the update, a
        // null key matches no row.
        statement.bindStringOrNull(1, model.nativeTaskID);
    }

    /**
     * Each field is read by column name. Missing or NULL columns give null for strings and 0 for
     * ints and longs, so a query selecting few columns leaves the rest at those values.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, TaskNewBean model) {
        model.nativeTaskID = cursor.getStringOrDefault("nativeTaskID");
        model.user_id = cursor.getStringOrDefault("user_id");
        model.task_name = cursor.getStringOrDefault("task_name");
        model.desc = cursor.getStringOrDefault("desc");
        model.display = cursor.getStringOrDefault("display");
        model.icon = cursor.getStringOrDefault("icon");
        model.url = cursor.getStringOrDefault("url");
        model.action_type = cursor.getIntOrDefault("action_type");
        model.task_type = cursor.getIntOrDefault("task_type");
        model.trigger_type = cursor.getIntOrDefault("trigger_type");
        model.target_limit = cursor.getStringOrDefault("target_limit");
        model.min_value = cursor.getLongOrDefault("min_value");
        model.max_value = cursor.getLongOrDefault("max_value");
        model.award_list = cursor.getStringOrDefault("award_list");
        model.can_award = cursor.getIntOrDefault("can_award");
        model.start_time = cursor.getLongOrDefault("start_time");
        model.end_time = cursor.getLongOrDefault("end_time");
        model.finish_time = cursor.getLongOrDefault("finish_time");
        model.time_type = cursor.getIntOrDefault("time_type");
        model.time_span_unit = cursor.getStringOrDefault("time_span_unit");
        model.time_span_value = cursor.getIntOrDefault("time_span_value");
        model.task_order_num = cursor.getIntOrDefault("task_order_num");
        model.task_award_id = cursor.getIntOrDefault("task_award_id");
        model.task_award_order_num = cursor.getIntOrDefault("task_award_order_num");
        model.task_award_type = cursor.getIntOrDefault("task_award_type");
        model.is_show_step = cursor.getIntOrDefault("is_show_step");
        model.task_sort_name = cursor.getStringOrDefault("task_sort_name");
        model.task_sort_id = cursor.getIntOrDefault("task_sort_id");
        model.task_sort_order_num = cursor.getIntOrDefault("task_sort_order_num");
        model.task_id = cursor.getIntOrDefault("task_id");
        model.is_auto_popup = cursor.getIntOrDefault("is_auto_popup");
        model.progress_add = cursor.getLongOrDefault("progress_add");
        model.pid = cursor.getLongOrDefault("pid");
        model.is_hidden = cursor.getIntOrDefault("is_hidden");
        model.nativeFinishTime = cursor.getLongOrDefault("nativeFinishTime");
        model.nativeExcTimes = cursor.getLongOrDefault("nativeExcTimes");
        model.nativeExcId = cursor.getStringOrDefault("nativeExcId");
        model.nativeLastExcTime = cursor.getLongOrDefault("nativeLastExcTime");
    }

    /**
     * Runs a count with the key clause and is true when a row with this nativeTaskID is stored;
     * the query runs on every call.
     */
    @Override
    public final boolean exists(TaskNewBean model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf().from(TaskNewBean.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    /**
     * The key clause is the single equality on nativeTaskID, and exists builds its WHERE from it.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(TaskNewBean model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(nativeTaskID.eq(model.nativeTaskID));
        return clause;
    }

    /**
     * The name is backquoted, like every identifier in this adapter's SQL.
     */
    @Override
    public final String getTableName() {
        return "`TaskNewBean`";
    }

    /**
     * A single INSERT OR REPLACE writes all 38 columns with the key first, filled by
     * bindToInsertStatement with start 0.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `TaskNewBean`(`nativeTaskID`,`user_id`,`task_name`,`desc`,`display`,`icon`,`url`,`action_type`,`task_type`,`trigger_type`,`target_limit`,`min_value`,`max_value`,`award_list`,`can_award`,`start_time`,`end_time`,`finish_time`,`time_type`,`time_span_unit`,`time_span_value`,`task_order_num`,`task_award_id`,`task_award_order_num`,`task_award_type`,`is_show_step`,`task_sort_name`,`task_sort_id`,`task_sort_order_num`,`task_id`,`is_auto_popup`,`progress_add`,`pid`,`is_hidden`,`nativeFinishTime`,`nativeExcTimes`,`nativeExcId`,`nativeLastExcTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * SET lists the 38 columns in the same order as the insert, then the WHERE on the key takes
     * ?39.
     */
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `TaskNewBean` SET `nativeTaskID`=?,`user_id`=?,`task_name`=?,`desc`=?,`display`=?,`icon`=?,`url`=?,`action_type`=?,`task_type`=?,`trigger_type`=?,`target_limit`=?,`min_value`=?,`max_value`=?,`award_list`=?,`can_award`=?,`start_time`=?,`end_time`=?,`finish_time`=?,`time_type`=?,`time_span_unit`=?,`time_span_value`=?,`task_order_num`=?,`task_award_id`=?,`task_award_order_num`=?,`task_award_type`=?,`is_show_step`=?,`task_sort_name`=?,`task_sort_id`=?,`task_sort_order_num`=?,`task_id`=?,`is_auto_popup`=?,`progress_add`=?,`pid`=?,`is_hidden`=?,`nativeFinishTime`=?,`nativeExcTimes`=?,`nativeExcId`=?,`nativeLastExcTime`=? WHERE `nativeTaskID`=?";
    }

    /**
     * Deletes by the key alone, so at most one row is removed.
     */
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `TaskNewBean` WHERE `nativeTaskID`=?";
    }

    /**
     * PRIMARY KEY(`nativeTaskID`) on a TEXT column is what triggers REPLACE on a repeated id.
     * SQLite allows NULL in such a key and treats NULLs as distinct, so tasks with a null id never
     * replace one another. IF NOT EXISTS leaves an existing table as it is, so editing this text
     * does not change a table already created.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `TaskNewBean`(`nativeTaskID` TEXT, `user_id` TEXT, `task_name` TEXT, `desc` TEXT, `display` TEXT, `icon` TEXT, `url` TEXT, `action_type` INTEGER, `task_type` INTEGER, `trigger_type` INTEGER, `target_limit` TEXT, `min_value` INTEGER, `max_value` INTEGER, `award_list` TEXT, `can_award` INTEGER, `start_time` INTEGER, `end_time` INTEGER, `finish_time` INTEGER, `time_type` INTEGER, `time_span_unit` TEXT, `time_span_value` INTEGER, `task_order_num` INTEGER, `task_award_id` INTEGER, `task_award_order_num` INTEGER, `task_award_type` INTEGER, `is_show_step` INTEGER, `task_sort_name` TEXT, `task_sort_id` INTEGER, `task_sort_order_num` INTEGER, `task_id` INTEGER, `is_auto_popup` INTEGER, `progress_add` INTEGER, `pid` INTEGER, `is_hidden` INTEGER, `nativeFinishTime` INTEGER, `nativeExcTimes` INTEGER, `nativeExcId` TEXT, `nativeLastExcTime` INTEGER, PRIMARY KEY(`nativeTaskID`))";
    }
}
