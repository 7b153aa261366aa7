/*
 * Maps TaskUserBean objects to a SQLite table of twenty columns through DBFlow's ModelAdapter. The
 * Property fields build typed conditions, such as the Tid equality used by
 * getPrimaryConditionClause and exists. The bind methods fill the placeholders of the SQL texts
 * returned by the get...Query methods, and loadFromCursor reads a row back into a bean. Inserts
 * use the REPLACE conflict action and INSERT OR REPLACE, so saving a bean whose Tid is already
 * stored overwrites that row. The boolean Rprize is stored as an INTEGER 1 or 0.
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
 * Column binding and SQL for the TaskUserBean table, keyed by `Tid`.
 * Every bind method and query string lists the columns in the same order; keep them in step.
 */
public final class TaskUserBean_Table extends ModelAdapter<TaskUserBean> {
    /**
     * Each Property pairs a column name with its Java type, so queries can be written as Tid.eq(5)
     * instead of raw SQL.
     */
    public static final Property<Integer> Tid = new Property<Integer>(TaskUserBean.class, "Tid");
    public static final Property<String> Tname = new Property<String>(TaskUserBean.class, "Tname");
    public static final Property<Integer> Ttype = new Property<Integer>(TaskUserBean.class, "Ttype");
    public static final Property<Integer> Tlevel = new Property<Integer>(TaskUserBean.class, "Tlevel");
    public static final Property<Integer> Tstatus = new Property<Integer>(TaskUserBean.class, "Tstatus");
    public static final Property<Integer> Ttimes = new Property<Integer>(TaskUserBean.class, "Ttimes");
    public static final Property<Integer> Ttimelength = new Property<Integer>(TaskUserBean.class, "Ttimelength");
    public static final Property<Integer> Tcoin = new Property<Integer>(TaskUserBean.class, "Tcoin");
    public static final Property<Integer> Tgold = new Property<Integer>(TaskUserBean.class, "Tgold");
    public static final Property<Integer> Texp = new Property<Integer>(TaskUserBean.class, "Texp");
    public static final Property<String> Tcomicid = new Property<String>(TaskUserBean.class, "Tcomicid");
    public static final Property<Integer> Topreate = new Property<Integer>(TaskUserBean.class, "Topreate");
    public static final Property<Integer> Ctimes = new Property<Integer>(TaskUserBean.class, "Ctimes");
    /**
     * Typed Boolean here, but the column is INTEGER, and the bind methods write it as 1 or 0.
     */
    public static final Property<Boolean> Rprize = new Property<Boolean>(TaskUserBean.class, "Rprize");
    public static final Property<Integer> flag = new Property<Integer>(TaskUserBean.class, "flag");
    public static final Property<Integer> VIPdays = new Property<Integer>(TaskUserBean.class, "VIPdays");
    public static final Property<Integer> Rid = new Property<Integer>(TaskUserBean.class, "Rid");
    public static final Property<Integer> Rtimes = new Property<Integer>(TaskUserBean.class, "Rtimes");
    public static final Property<String> RUid = new Property<String>(TaskUserBean.class, "RUid");
    public static final Property<String> CRtimes = new Property<String>(TaskUserBean.class, "CRtimes");
    /**
     * Same order as the column list in getCompiledStatementQuery and the bind indexes;
     * getAllColumnProperties returns this array.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{Tid, Tname, Ttype, Tlevel, Tstatus, Ttimes, Ttimelength, Tcoin, Tgold, Texp, Tcomicid, Topreate, Ctimes, Rprize, flag, VIPdays, Rid, Rtimes, RUid, CRtimes};

    public TaskUserBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<TaskUserBean> getModelClass() {
        return TaskUserBean.class;
    }

    @Override
    public final TaskUserBean newInstance() {
        return new TaskUserBean();
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // With REPLACE, SQLite deletes a row with the same primary key before inserting, so a
        // second save of Tid 5 leaves one row holding the new values.
        return ConflictAction.REPLACE;
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks to a bare name, so "Tid" and "`Tid`" both reach the "`Tid`"
        // case; matching is case-sensitive, so "tid" falls to the default.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`Tid`":
                return Tid;
            case "`Tname`":
                return Tname;
            case "`Ttype`":
                return Ttype;
            case "`Tlevel`":
                return Tlevel;
            case "`Tstatus`":
                return Tstatus;
            case "`Ttimes`":
                return Ttimes;
            case "`Ttimelength`":
                return Ttimelength;
            case "`Tcoin`":
                return Tcoin;
            case "`Tgold`":
                return Tgold;
            case "`Texp`":
                return Texp;
            case "`Tcomicid`":
                return Tcomicid;
            case "`Topreate`":
                return Topreate;
            case "`Ctimes`":
                return Ctimes;
            case "`Rprize`":
                return Rprize;
            case "`flag`":
                return flag;
            case "`VIPdays`":
                return VIPdays;
            case "`Rid`":
                return Rid;
            case "`Rtimes`":
                return Rtimes;
            case "`RUid`":
                return RUid;
            case "`CRtimes`":
                return CRtimes;
            default:
                // An unknown column name throws instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, TaskUserBean model) {
        // ContentValues keys are the backtick-quoted column names, and a null Tname, Tcomicid,
        // RUid or CRtimes is stored as NULL.
        values.put("`Tid`", model.Tid);
        values.put("`Tname`", model.Tname);
        values.put("`Ttype`", model.Ttype);
        values.put("`Tlevel`", model.Tlevel);
        values.put("`Tstatus`", model.Tstatus);
        values.put("`Ttimes`", model.Ttimes);
        values.put("`Ttimelength`", model.Ttimelength);
        values.put("`Tcoin`", model.Tcoin);
        values.put("`Tgold`", model.Tgold);
        values.put("`Texp`", model.Texp);
        values.put("`Tcomicid`", model.Tcomicid);
        values.put("`Topreate`", model.Topreate);
        values.put("`Ctimes`", model.Ctimes);
        // SQLite has no boolean type, so true is written as 1 and false as 0; loadFromCursor reads
        // it back.
        values.put("`Rprize`", model.Rprize ? 1 : 0);
        values.put("`flag`", model.flag);
        values.put("`VIPdays`", model.VIPdays);
        values.put("`Rid`", model.Rid);
        values.put("`Rtimes`", model.Rtimes);
        values.put("`RUid`", model.RUid);
        values.put("`CRtimes`", model.CRtimes);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, TaskUserBean model, int start) {
        // start shifts every parameter index so these twenty values can follow earlier parameters;
        // with start 0, Tid goes to ?1 and CRtimes to ?20, matching the column order of the INSERT
        // text.
        statement.bindLong(1 + start, model.Tid);
        // bindStringOrNull binds SQL NULL for a null string, so string fields may be null; the int
        // fields are bound as longs.
        statement.bindStringOrNull(2 + start, model.Tname);
        statement.bindLong(3 + start, model.Ttype);
        statement.bindLong(4 + start, model.Tlevel);
        statement.bindLong(5 + start, model.Tstatus);
        statement.bindLong(6 + start, model.Ttimes);
        statement.bindLong(7 + start, model.Ttimelength);
        statement.bindLong(8 + start, model.Tcoin);
        statement.bindLong(9 + start, model.Tgold);
        statement.bindLong(10 + start, model.Texp);
        statement.bindStringOrNull(11 + start, model.Tcomicid);
        statement.bindLong(12 + start, model.Topreate);
        statement.bindLong(13 + start, model.Ctimes);
        statement.bindLong(14 + start, model.Rprize ? 1 : 0);
        statement.bindLong(15 + start, model.flag);
        statement.bindLong(16 + start, model.VIPdays);
        statement.bindLong(17 + start, model.Rid);
        statement.bindLong(18 + start, model.Rtimes);
        statement.bindStringOrNull(19 + start, model.RUid);
        statement.bindStringOrNull(20 + start, model.CRtimes);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, TaskUserBean model) {
        // Indexes 1 to 20 fill the SET list of getUpdateStatementQuery in the same order.
        statement.bindLong(1, model.Tid);
        statement.bindStringOrNull(2, model.Tname);
        statement.bindLong(3, model.Ttype);
        statement.bindLong(4, model.Tlevel);
        statement.bindLong(5, model.Tstatus);
        statement.bindLong(6, model.Ttimes);
        statement.bindLong(7, model.Ttimelength);
        statement.bindLong(8, model.Tcoin);
        statement.bindLong(9, model.Tgold);
        statement.bindLong(10, model.Texp);
        statement.bindStringOrNull(11, model.Tcomicid);
        statement.bindLong(12, model.Topreate);
        statement.bindLong(13, model.Ctimes);
        statement.bindLong(14, model.Rprize ? 1 : 0);
        statement.bindLong(15, model.flag);
        statement.bindLong(16, model.VIPdays);
        statement.bindLong(17, model.Rid);
        statement.bindLong(18, model.Rtimes);
        statement.bindStringOrNull(19, model.RUid);
        statement.bindStringOrNull(20, model.CRtimes);
        // The 21st parameter is the WHERE Tid=? placeholder, taken from the same model, so the row
        // is found by its own key and SET Tid=? writes that key back unchanged.
        statement.bindLong(21, model.Tid);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, TaskUserBean model) {
        // The single placeholder of getDeleteStatementQuery.
        statement.bindLong(1, model.Tid);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, TaskUserBean model) {
        // The ...OrDefault readers look up columns by name, so a column that is absent from the
        // cursor or NULL yields a default value instead of throwing, and the order of these reads
        // does not matter.
        model.Tid = cursor.getIntOrDefault("Tid");
        model.Tname = cursor.getStringOrDefault("Tname");
        model.Ttype = cursor.getIntOrDefault("Ttype");
        model.Tlevel = cursor.getIntOrDefault("Tlevel");
        model.Tstatus = cursor.getIntOrDefault("Tstatus");
        model.Ttimes = cursor.getIntOrDefault("Ttimes");
        model.Ttimelength = cursor.getIntOrDefault("Ttimelength");
        model.Tcoin = cursor.getIntOrDefault("Tcoin");
        model.Tgold = cursor.getIntOrDefault("Tgold");
        model.Texp = cursor.getIntOrDefault("Texp");
        model.Tcomicid = cursor.getStringOrDefault("Tcomicid");
        model.Topreate = cursor.getIntOrDefault("Topreate");
        model.Ctimes = cursor.getIntOrDefault("Ctimes");
        // Rprize is read by index: -1 means the column is absent, and that case and a NULL value
        // both give false; otherwise cursor.getBoolean decides, which matches the 1 or 0 the binds
        // write.
        int index_Rprize = cursor.getColumnIndex("Rprize");
        model.Rprize = index_Rprize != -1 && !cursor.isNull(index_Rprize) && cursor.getBoolean(index_Rprize);
        model.flag = cursor.getIntOrDefault("flag");
        model.VIPdays = cursor.getIntOrDefault("VIPdays");
        model.Rid = cursor.getIntOrDefault("Rid");
        model.Rtimes = cursor.getIntOrDefault("Rtimes");
        model.RUid = cursor.getStringOrDefault("RUid");
        model.CRtimes = cursor.getStringOrDefault("CRtimes");
    }

    @Override
    public final boolean exists(TaskUserBean model, DatabaseWrapper wrapper) {
        // Counts rows that match the Tid clause, so existence depends only on the key, never on
        // the other fields.
        return SQLite.selectCountOf().from(TaskUserBean.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(TaskUserBean model) {
        // Only Tid goes into the clause, matching PRIMARY KEY(`Tid`), so two beans with the same
        // Tid address the same row.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(Tid.eq(model.Tid));
        return clause;
    }

    @Override
    public final String getTableName() {
        return "`TaskUserBean`";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Twenty columns and twenty placeholders; each ? is filled by bindToInsertStatement at the
        // same position.
        return "INSERT OR REPLACE INTO `TaskUserBean`(`Tid`,`Tname`,`Ttype`,`Tlevel`,`Tstatus`,`Ttimes`,`Ttimelength`,`Tcoin`,`Tgold`,`Texp`,`Tcomicid`,`Topreate`,`Ctimes`,`Rprize`,`flag`,`VIPdays`,`Rid`,`Rtimes`,`RUid`,`CRtimes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Twenty SET placeholders plus one WHERE placeholder, 21 in all, matching
        // bindToUpdateStatement.
        return "UPDATE `TaskUserBean` SET `Tid`=?,`Tname`=?,`Ttype`=?,`Tlevel`=?,`Tstatus`=?,`Ttimes`=?,`Ttimelength`=?,`Tcoin`=?,`Tgold`=?,`Texp`=?,`Tcomicid`=?,`Topreate`=?,`Ctimes`=?,`Rprize`=?,`flag`=?,`VIPdays`=?,`Rid`=?,`Rtimes`=?,`RUid`=?,`CRtimes`=? WHERE `Tid`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `TaskUserBean` WHERE `Tid`=?";
    }

    @Override
    public final String getCreationQuery() {
        // Tid is the only key column and no column is NOT NULL; because of IF NOT EXISTS, a table
        // that already exists is left as it is, so adding a column here does not change a table
        // created earlier.
        return "CREATE TABLE IF NOT EXISTS `TaskUserBean`(`Tid` INTEGER, `Tname` TEXT, `Ttype` INTEGER, `Tlevel` INTEGER, `Tstatus` INTEGER, `Ttimes` INTEGER, `Ttimelength` INTEGER, `Tcoin` INTEGER, `Tgold` INTEGER, `Texp` INTEGER, `Tcomicid` TEXT, `Topreate` INTEGER, `Ctimes` INTEGER, `Rprize` INTEGER, `flag` INTEGER, `VIPdays` INTEGER, `Rid` INTEGER, `Rtimes` INTEGER, `RUid` TEXT, `CRtimes` TEXT, PRIMARY KEY(`Tid`))";
    }
}
