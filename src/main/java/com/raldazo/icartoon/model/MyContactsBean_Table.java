/*
 * DBFlow adapter that maps MyContactsBean to the MyContactsBean table. Property constants name the
 * columns for queries, and the bind methods copy model fields into ContentValues or prepared
 * statements in placeholder order. loadFromCursor reads rows back by column name, and the query
 * strings supply the SQL for create, insert, update and delete. Fields of MyContactsBean with no
 * column here, such as isfollow, opreate_time, roleInfo and is_follow_me, are never written or
 * read, so loaded models keep their default values for them.
 */
package com.raldazo.icartoon.model;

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

public final class MyContactsBean_Table extends ModelAdapter<MyContactsBean> {

    /**
     * Typed column handles used to build where clauses; id also forms the primary key clause
     * below.
     */
    public static final Property<Long> id = new Property<Long>(MyContactsBean.class, "id");

    public static final Property<String> myId = new Property<String>(MyContactsBean.class, "myId");

    public static final Property<String> uid = new Property<String>(MyContactsBean.class, "uid");

    public static final Property<String> uname = new Property<String>(MyContactsBean.class, "uname");

    public static final Property<String> usign = new Property<String>(MyContactsBean.class, "usign");

    public static final Property<Integer> usex = new Property<Integer>(MyContactsBean.class, "usex");

    public static final Property<Integer> ulevel = new Property<Integer>(MyContactsBean.class, "ulevel");

    public static final Property<Integer> productlineid = new Property<Integer>(MyContactsBean.class, "productlineid");

    public static final Property<Integer> isvip = new Property<Integer>(MyContactsBean.class, "isvip");

    public static final Property<Integer> status = new Property<Integer>(MyContactsBean.class, "status");

    public static final Property<Long> useTime = new Property<Long>(MyContactsBean.class, "useTime");

    /**
     * Listed in the same order as the columns of the creation and compiled insert queries.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, myId, uid, uname, usign, usex, ulevel, productlineid, isvip, status, useTime};

    public MyContactsBean_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {

        super(databaseDefinition);

    }

    @Override
    public final Class<MyContactsBean> getModelClass() {
        return MyContactsBean.class;
    }

    @Override
    public final MyContactsBean newInstance() {
        return new MyContactsBean();
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // Matches the INSERT OR REPLACE statements: inserting a row whose id already exists
        // replaces that row instead of failing.
        return ConflictAction.REPLACE;
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so both uid and `uid` find the same
        // property; any other name throws.
        switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`myId`":
                return myId;
            case "`uid`":
                return uid;
            case "`uname`":
                return uname;
            case "`usign`":
                return usign;
            case "`usex`":
                return usex;
            case "`ulevel`":
                return ulevel;
            case "`productlineid`":
                return productlineid;
            case "`isvip`":
                return isvip;
            case "`status`":
                return status;
            case "`useTime`":
                return useTime;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(MyContactsBean model, Number id) {
        // Writes the row id assigned by SQLite back into the model after an insert, narrowing the
        // Number with longValue.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(MyContactsBean model) {
        return model.id;
    }

    @Override
    public final ModelSaver<MyContactsBean> createSingleModelSaver() {

        // Auto-increment saver, paired with the id-less insert query and updateAutoIncrement
        // above.
        return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<>();

    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Leaves out id so that SQLite's AUTOINCREMENT assigns it; a ContentValues key order carries
     * no meaning.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, MyContactsBean model) {

        values.put("`myId`", model.myId);

        values.put("`uid`", model.uid);

        values.put("`uname`", model.uname);

        values.put("`usign`", model.usign);

        values.put("`usex`", model.usex);

        values.put("`ulevel`", model.ulevel);

        values.put("`productlineid`", model.productlineid);

        values.put("`isvip`", model.isvip);

        values.put("`status`", model.status);

        values.put("`useTime`", model.useTime);

    }

    @Override
    public final void bindToContentValues(ContentValues values, MyContactsBean model) {

        // Adds id first, then reuses the insert values, so full and insert-only bindings cannot
        // drift apart.
        values.put("`id`", model.id);

        bindToInsertValues(values, model);

    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, MyContactsBean model, int start) {

        // Positions are offset by start: with start 0, myId is bound to 1 and useTime to 10,
        // matching the ten placeholders of getInsertStatementQuery. Strings go through
        // bindStringOrNull so null becomes SQL NULL; int fields are widened to long and never
        // bound as NULL.
        statement.bindStringOrNull(1 + start, model.myId);

        statement.bindStringOrNull(2 + start, model.uid);

        statement.bindStringOrNull(3 + start, model.uname);

        statement.bindStringOrNull(4 + start, model.usign);

        statement.bindLong(5 + start, model.usex);

        statement.bindLong(6 + start, model.ulevel);

        statement.bindLong(7 + start, model.productlineid);

        statement.bindLong(8 + start, model.isvip);

        statement.bindLong(9 + start, model.status);

        statement.bindLong(10 + start, model.useTime);

    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, MyContactsBean model) {

        // id takes slot 1 and the rest shift by one, so myId lands on 2 and useTime on 10 + 1 =
        // 11, matching the eleven placeholders of getCompiledStatementQuery.
        statement.bindLong(1, model.id);

        bindToInsertStatement(statement, model, 1);

    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, MyContactsBean model) {

        // The update query has twelve placeholders: slot 1 sets id, slots 2 to 11 set the other
        // columns, and slot 12 is the WHERE id, so model.id is bound twice and the row keeps its
        // id.
        statement.bindLong(1, model.id);

        statement.bindStringOrNull(2, model.myId);

        statement.bindStringOrNull(3, model.uid);

        statement.bindStringOrNull(4, model.uname);

        statement.bindStringOrNull(5, model.usign);

        statement.bindLong(6, model.usex);

        statement.bindLong(7, model.ulevel);

        statement.bindLong(8, model.productlineid);

        statement.bindLong(9, model.isvip);

        statement.bindLong(10, model.status);

        statement.bindLong(11, model.useTime);

        statement.bindLong(12, model.id);

    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, MyContactsBean model) {

        // Single placeholder, matching the WHERE `id`=? of getDeleteStatementQuery.
        statement.bindLong(1, model.id);

    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, MyContactsBean model) {

        // Columns are looked up by name rather than by position. status is overwritten here, so
        // the field initializer value 2 in MyContactsBean holds only for models that were not
        // loaded.
        model.id = cursor.getLongOrDefault("id");

        model.myId = cursor.getStringOrDefault("myId");

        model.uid = cursor.getStringOrDefault("uid");

        model.uname = cursor.getStringOrDefault("uname");

        model.usign = cursor.getStringOrDefault("usign");

        model.usex = cursor.getIntOrDefault("usex");

        model.ulevel = cursor.getIntOrDefault("ulevel");

        model.productlineid = cursor.getIntOrDefault("productlineid");

        model.isvip = cursor.getIntOrDefault("isvip");

        model.status = cursor.getIntOrDefault("status");

        model.useTime = cursor.getLongOrDefault("useTime");

    }

    @Override
    public final boolean exists(MyContactsBean model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper databaseWrapper) {

        // A model with id 0 or below counts as absent without a query; otherwise a row count on
        // the matching id decides.
        return model.id > 0 && SQLite.selectCountOf().from(MyContactsBean.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(databaseWrapper);

    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(MyContactsBean model) {

        // The primary key is only id, so exists and row-level operations match on model.id alone.
        OperatorGroup clause = OperatorGroup.clause();

        clause.and(id.eq(model.id));

        return clause;

    }

    @Override
    public final String getAutoIncrementingColumnName() {

        return "id";

    }

    @Override
    public final String getCompiledStatementQuery() {

        return "INSERT OR REPLACE INTO `MyContactsBean`(`id`,`myId`,`uid`,`uname`,`usign`,`usex`,`ulevel`," +
                "`productlineid`,`isvip`,`status`,`useTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";

    }

    @Override
    public final String getCreationQuery() {

        // IF NOT EXISTS makes repeated creation harmless, but it leaves an existing table
        // unchanged if columns are added later.
        return "CREATE TABLE IF NOT EXISTS `MyContactsBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `myId` TEXT, `uid` TEXT, " +
                "`uname` TEXT, `usign` TEXT, `usex` INTEGER, `ulevel` INTEGER, `productlineid` INTEGER, `isvip` INTEGER, `status` INTEGER, `useTime` INTEGER)";

    }

    @Override
    public final String getDeleteStatementQuery() {

        return "DELETE FROM `MyContactsBean` WHERE `id`=?";

    }

    @Override
    public final String getInsertStatementQuery() {

        // Omits id so that SQLite assigns the next value; pairs with bindToInsertStatement at
        // start 0.
        return "INSERT OR REPLACE INTO `MyContactsBean`(`myId`,`uid`,`uname`,`usign`,`usex`,`ulevel`,`productlineid`," +
                "`isvip`,`status`,`useTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";

    }

    @Override
    public final String getTableName() {

        return "`MyContactsBean`";

    }

    @Override
    public final String getUpdateStatementQuery() {

        // Binds through bindToUpdateStatement; keep its twelve slots aligned with this column
        // order.
        return "UPDATE `MyContactsBean` SET `id`=?,`myId`=?,`uid`=?,`uname`=?,`usign`=?,`usex`=?,`ulevel`=?,`productlineid`=?," +
                "`isvip`=?,`status`=?,`useTime`=? WHERE `id`=?";

    }

}
