/*
 * Persists TaskUpBean objects in a SQLite table through DBFlow's ModelAdapter, with Id as the row
 * key. Inserts use getCompiledStatementQuery with bindToInsertStatement, or bindToInsertValues for
 * ContentValues. Updates pair getUpdateStatementQuery with bindToUpdateStatement, and deletes pair
 * getDeleteStatementQuery with bindToDeleteStatement. exists and getPrimaryConditionClause select
 * by Id, and loadFromCursor fills a caller-supplied model from a query row. The only shared state
 * is the static Property constants and ALL_COLUMN_PROPERTIES, which the query methods and
 * getProperty hand back to callers.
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
 * Column binding and SQL for the TaskUpBean table, keyed by `Id`.
 * Every bind method and query string lists the columns in the same order; keep them in step.
 */
public final class TaskUpBean_Table extends ModelAdapter<TaskUpBean> {
    /**
     * Typed column handles for building DBFlow queries; Id is also used by
     * getPrimaryConditionClause to build the `Id` = value condition that exists relies on.
     */
    public static final Property<Integer> Id = new Property<Integer>(TaskUpBean.class, "Id");
    public static final Property<Integer> Level = new Property<Integer>(TaskUpBean.class, "Level");
    public static final Property<Integer> Type = new Property<Integer>(TaskUpBean.class, "Type");
    public static final Property<Integer> TimeType = new Property<Integer>(TaskUpBean.class, "TimeType");
    public static final Property<String> Name = new Property<String>(TaskUpBean.class, "Name");
    public static final Property<Long> LastTime = new Property<Long>(TaskUpBean.class, "LastTime");
    public static final Property<Long> NativeLastTime = new Property<Long>(TaskUpBean.class, "NativeLastTime");
    public static final Property<Long> LastUpdateProgressTime = new Property<Long>(TaskUpBean.class, "LastUpdateProgressTime");
    public static final Property<Integer> Times = new Property<Integer>(TaskUpBean.class, "Times");
    public static final Property<Integer> Gold = new Property<Integer>(TaskUpBean.class, "Gold");
    public static final Property<Integer> Coin = new Property<Integer>(TaskUpBean.class, "Coin");
    public static final Property<Integer> Exp = new Property<Integer>(TaskUpBean.class, "Exp");
    public static final Property<Integer> ViPDays = new Property<Integer>(TaskUpBean.class, "ViPDays");
    public static final Property<Integer> Ctimes = new Property<Integer>(TaskUpBean.class, "Ctimes");
    public static final Property<Integer> TimeSpan = new Property<Integer>(TaskUpBean.class, "TimeSpan");
    public static final Property<Integer> cardTimes = new Property<Integer>(TaskUpBean.class, "cardTimes");
    public static final Property<Integer> Timelength = new Property<Integer>(TaskUpBean.class, "Timelength");
    public static final Property<String> Tcomicid = new Property<String>(TaskUpBean.class, "Tcomicid");
    public static final Property<Integer> CTimelength = new Property<Integer>(TaskUpBean.class, "CTimelength");
    public static final Property<Integer> Opreate = new Property<Integer>(TaskUpBean.class, "Opreate");
    public static final Property<Integer> Status = new Property<Integer>(TaskUpBean.class, "Status");
    public static final Property<Long> pid = new Property<Long>(TaskUpBean.class, "pid");
    /**
     * The same array instance is returned on every getAllColumnProperties call, so writing into it
     * changes it for all callers; its order matches the column list in getCompiledStatementQuery.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{Id, Level, Type, TimeType, Name, LastTime, NativeLastTime, LastUpdateProgressTime, Times, Gold, Coin, Exp, ViPDays, Ctimes, TimeSpan, cardTimes, Timelength, Tcomicid, CTimelength, Opreate, Status, pid};

    /**
     * Keeps no state of its own; the database definition goes straight to ModelAdapter.
     */
    public TaskUpBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<TaskUpBean> getModelClass() {
        return TaskUpBean.class;
    }

    @Override
    public final TaskUpBean newInstance() {
        return new TaskUpBean();
    }

    /**
     * REPLACE matches the INSERT OR REPLACE in getCompiledStatementQuery: inserting Id 5 twice
     * leaves one row holding the second model's values instead of failing on the primary key.
     */
    @Override
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    @Override
    public final Property getProperty(String columnName) {
        // The name is backtick-quoted first, so both "Level" and "`Level`" match the same case;
        // matching stays case-sensitive, so "level" falls through to the exception.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`Id`":
                return Id;
            case "`Level`":
                return Level;
            case "`Type`":
                return Type;
            case "`TimeType`":
                return TimeType;
            case "`Name`":
                return Name;
            case "`LastTime`":
                return LastTime;
            case "`NativeLastTime`":
                return NativeLastTime;
            case "`LastUpdateProgressTime`":
                return LastUpdateProgressTime;
            case "`Times`":
                return Times;
            case "`Gold`":
                return Gold;
            case "`Coin`":
                return Coin;
            case "`Exp`":
                return Exp;
            case "`ViPDays`":
                return ViPDays;
            case "`Ctimes`":
                return Ctimes;
            case "`TimeSpan`":
                return TimeSpan;
            case "`cardTimes`":
                return cardTimes;
            case "`Timelength`":
                return Timelength;
            case "`Tcomicid`":
                return Tcomicid;
            case "`CTimelength`":
                return CTimelength;
            case "`Opreate`":
                return Opreate;
            case "`Status`":
                return Status;
            case "`pid`":
                return pid;
            default:
                // An unknown column throws instead of returning null, so callers never get a
                // missing property silently.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Keys carry backticks to match the quoted names in the SQL strings; a null Name or Tcomicid
     * is stored as a null value for that key.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, TaskUpBean model) {
        values.put("`Id`", model.Id);
        values.put("`Level`", model.Level);
        values.put("`Type`", model.Type);
        values.put("`TimeType`", model.TimeType);
        values.put("`Name`", model.Name);
        values.put("`LastTime`", model.LastTime);
        values.put("`NativeLastTime`", model.NativeLastTime);
        values.put("`LastUpdateProgressTime`", model.LastUpdateProgressTime);
        values.put("`Times`", model.Times);
        values.put("`Gold`", model.Gold);
        values.put("`Coin`", model.Coin);
        values.put("`Exp`", model.Exp);
        values.put("`ViPDays`", model.ViPDays);
        values.put("`Ctimes`", model.Ctimes);
        values.put("`TimeSpan`", model.TimeSpan);
        values.put("`cardTimes`", model.cardTimes);
        values.put("`Timelength`", model.Timelength);
        values.put("`Tcomicid`", model.Tcomicid);
        values.put("`CTimelength`", model.CTimelength);
        values.put("`Opreate`", model.Opreate);
        values.put("`Status`", model.Status);
        values.put("`pid`", model.pid);
    }

    /**
     * Fills 22 placeholders after `start` slots already in use, so one statement can hold several
     * models: start 0 binds slots 1 to 22, and start 22 binds slots 23 to 44. Slot order must
     * follow the column list in getCompiledStatementQuery.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, TaskUpBean model, int start) {
        statement.bindLong(1 + start, model.Id);
        statement.bindLong(2 + start, model.Level);
        statement.bindLong(3 + start, model.Type);
        statement.bindLong(4 + start, model.TimeType);
        // bindStringOrNull binds SQL NULL when the string is null, so a model with no Name or
        // Tcomicid can still be written.
        statement.bindStringOrNull(5 + start, model.Name);
        statement.bindLong(6 + start, model.LastTime);
        statement.bindLong(7 + start, model.NativeLastTime);
        statement.bindLong(8 + start, model.LastUpdateProgressTime);
        statement.bindLong(9 + start, model.Times);
        statement.bindLong(10 + start, model.Gold);
        statement.bindLong(11 + start, model.Coin);
        statement.bindLong(12 + start, model.Exp);
        statement.bindLong(13 + start, model.ViPDays);
        statement.bindLong(14 + start, model.Ctimes);
        statement.bindLong(15 + start, model.TimeSpan);
        statement.bindLong(16 + start, model.cardTimes);
        statement.bindLong(17 + start, model.Timelength);
        statement.bindStringOrNull(18 + start, model.Tcomicid);
        statement.bindLong(19 + start, model.CTimelength);
        statement.bindLong(20 + start, model.Opreate);
        statement.bindLong(21 + start, model.Status);
        statement.bindLong(22 + start, model.pid);
    }

    /**
     * Slots 1 to 22 feed the SET list in getUpdateStatementQuery and slot 23 feeds its WHERE
     * clause. Both read model.Id, so an update never moves a row to a new key: the row matched by
     * Id 7 gets Id set back to 7.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, TaskUpBean model) {
        statement.bindLong(1, model.Id);
        statement.bindLong(2, model.Level);
        statement.bindLong(3, model.Type);
        statement.bindLong(4, model.TimeType);
        statement.bindStringOrNull(5, model.Name);
        statement.bindLong(6, model.LastTime);
        statement.bindLong(7, model.NativeLastTime);
        statement.bindLong(8, model.LastUpdateProgressTime);
        statement.bindLong(9, model.Times);
        statement.bindLong(10, model.Gold);
        statement.bindLong(11, model.Coin);
        statement.bindLong(12, model.Exp);
        statement.bindLong(13, model.ViPDays);
        statement.bindLong(14, model.Ctimes);
        statement.bindLong(15, model.TimeSpan);
        statement.bindLong(16, model.cardTimes);
        statement.bindLong(17, model.Timelength);
        statement.bindStringOrNull(18, model.Tcomicid);
        statement.bindLong(19, model.CTimelength);
        statement.bindLong(20, model.Opreate);
        statement.bindLong(21, model.Status);
        statement.bindLong(22, model.pid);
        // Slot 23 is the `Id`=? of the WHERE clause, which selects the row to overwrite.
        statement.bindLong(23, model.Id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, TaskUpBean model) {
        // Binds the single placeholder in getDeleteStatementQuery, so only the row with this
        // model's Id is removed.
        statement.bindLong(1, model.Id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, TaskUpBean model) {
        // Columns are looked up by name, so the cursor's column order does not matter. The
        // OrDefault readers leave 0 or null when a column is absent from the cursor or holds NULL,
        // rather than throwing.
        model.Id = cursor.getIntOrDefault("Id");
        model.Level = cursor.getIntOrDefault("Level");
        model.Type = cursor.getIntOrDefault("Type");
        model.TimeType = cursor.getIntOrDefault("TimeType");
        model.Name = cursor.getStringOrDefault("Name");
        model.LastTime = cursor.getLongOrDefault("LastTime");
        model.NativeLastTime = cursor.getLongOrDefault("NativeLastTime");
        model.LastUpdateProgressTime = cursor.getLongOrDefault("LastUpdateProgressTime");
        model.Times = cursor.getIntOrDefault("Times");
        model.Gold = cursor.getIntOrDefault("Gold");
        model.Coin = cursor.getIntOrDefault("Coin");
        model.Exp = cursor.getIntOrDefault("Exp");
        model.ViPDays = cursor.getIntOrDefault("ViPDays");
        model.Ctimes = cursor.getIntOrDefault("Ctimes");
        model.TimeSpan = cursor.getIntOrDefault("TimeSpan");
        model.cardTimes = cursor.getIntOrDefault("cardTimes");
        model.Timelength = cursor.getIntOrDefault("Timelength");
        model.Tcomicid = cursor.getStringOrDefault("Tcomicid");
        model.CTimelength = cursor.getIntOrDefault("CTimelength");
        model.Opreate = cursor.getIntOrDefault("Opreate");
        model.Status = cursor.getIntOrDefault("Status");
        model.pid = cursor.getLongOrDefault("pid");
    }

    @Override
    public final boolean exists(TaskUpBean model, DatabaseWrapper wrapper) {
        // Runs a COUNT query filtered by the model's Id alone, so no other field affects the
        // answer; it needs the model's Id set first.
        return SQLite.selectCountOf().from(TaskUpBean.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(TaskUpBean model) {
        // A new clause is built on each call, so the returned group can be changed by the caller
        // without touching later calls.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(Id.eq(model.Id));
        return clause;
    }

    @Override
    public final String getTableName() {
        // Backticks let the name be spliced into SQL as is; the same quoted form appears in every
        // query string below.
        return "`TaskUpBean`";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // 22 columns and 22 placeholders; adding a column means changing this list, the
        // placeholder count, both insert binds, the update query and bind, loadFromCursor,
        // getProperty and the creation query together.
        return "INSERT OR REPLACE INTO `TaskUpBean`(`Id`,`Level`,`Type`,`TimeType`,`Name`,`LastTime`,`NativeLastTime`,`LastUpdateProgressTime`,`Times`,`Gold`,`Coin`,`Exp`,`ViPDays`,`Ctimes`,`TimeSpan`,`cardTimes`,`Timelength`,`Tcomicid`,`CTimelength`,`Opreate`,`Status`,`pid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Every column, Id included, is rewritten from the model, with the old Id in the WHERE
        // clause as the 23rd placeholder.
        return "UPDATE `TaskUpBean` SET `Id`=?,`Level`=?,`Type`=?,`TimeType`=?,`Name`=?,`LastTime`=?,`NativeLastTime`=?,`LastUpdateProgressTime`=?,`Times`=?,`Gold`=?,`Coin`=?,`Exp`=?,`ViPDays`=?,`Ctimes`=?,`TimeSpan`=?,`cardTimes`=?,`Timelength`=?,`Tcomicid`=?,`CTimelength`=?,`Opreate`=?,`Status`=?,`pid`=? WHERE `Id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // One placeholder, filled by bindToDeleteStatement with model.Id.
        return "DELETE FROM `TaskUpBean` WHERE `Id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table as it is, so a changed column list here does not
        // alter a table already on the device. Only Id is constrained, as the primary key; every
        // other column accepts NULL and duplicates.
        return "CREATE TABLE IF NOT EXISTS `TaskUpBean`(`Id` INTEGER, `Level` INTEGER, `Type` INTEGER, `TimeType` INTEGER, `Name` TEXT, `LastTime` INTEGER, `NativeLastTime` INTEGER, `LastUpdateProgressTime` INTEGER, `Times` INTEGER, `Gold` INTEGER, `Coin` INTEGER, `Exp` INTEGER, `ViPDays` INTEGER, `Ctimes` INTEGER, `TimeSpan` INTEGER, `cardTimes` INTEGER, `Timelength` INTEGER, `Tcomicid` TEXT, `CTimelength` INTEGER, `Opreate` INTEGER, `Status` INTEGER, `pid` INTEGER, PRIMARY KEY(`Id`))";
    }
}
