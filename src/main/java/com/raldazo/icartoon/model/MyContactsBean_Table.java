package com.raldazo.icartoon.model;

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
 * Table mapping for MyContactsBean. Eleven columns are stored: id, myId, uid, uname, usign, usex,
 * ulevel, productlineid, isvip, status and useTime. isfollow, opreate_time, roleInfo and
 * is_follow_me have no column, so a row read back leaves them at their defaults.
 */
public final class MyContactsBean_Table extends i<MyContactsBean> {

    public static final c_2<Long> id = new c_2<Long>(MyContactsBean.class, "id");

    public static final c_2<String> myId = new c_2<String>(MyContactsBean.class, "myId");

    public static final c_2<String> uid = new c_2<String>(MyContactsBean.class, "uid");

    public static final c_2<String> uname = new c_2<String>(MyContactsBean.class, "uname");

    public static final c_2<String> usign = new c_2<String>(MyContactsBean.class, "usign");

    public static final c_2<Integer> usex = new c_2<Integer>(MyContactsBean.class, "usex");

    public static final c_2<Integer> ulevel = new c_2<Integer>(MyContactsBean.class, "ulevel");

    public static final c_2<Integer> productlineid = new c_2<Integer>(MyContactsBean.class, "productlineid");

    public static final c_2<Integer> isvip = new c_2<Integer>(MyContactsBean.class, "isvip");

    public static final c_2<Integer> status = new c_2<Integer>(MyContactsBean.class, "status");

    public static final c_2<Long> useTime = new c_2<Long>(MyContactsBean.class, "useTime");

    /**
     * Order follows the column order of the creation and insert queries. Keep all three in step
     * when a column is added.
     */
    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id, myId, uid, uname, usign, usex, ulevel, productlineid, isvip, status, useTime};

    public MyContactsBean_Table(com.raizlabs.android.dbflow.config.c_2 databaseDefinition) {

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
    public final f getInsertOnConflictAction() {
        return f.REPLACE;
    }

    @Override
    public final c_2 getProperty(String columnName) {
        // Case labels are backtick-quoted column names. Any other name throws
        // IllegalArgumentException.
        switch (com.raizlabs.android.dbflow.e.c_2.f(columnName)) {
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
        // Copies the key assigned on insert back onto the model. Any Number subtype is narrowed
        // with longValue.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(MyContactsBean model) {
        return model.id;
    }

    @Override
    public final d_2<MyContactsBean> createSingleModelSaver() {

        return new com.raizlabs.android.dbflow.e.d.a_2<>();

    }

    @Override
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, MyContactsBean model) {

        // id is left out, so an insert through getInsertStatementQuery lets the AUTOINCREMENT
        // primary key assign it.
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

        // Puts id first, then the same ten columns as an insert.
        values.put("`id`", model.id);

        bindToInsertValues(values, model);

    }

    @Override
    public final void bindToInsertStatement(g statement, MyContactsBean model, int start) {

        // Positions 1 to 10, offset by start, follow the column order of getInsertStatementQuery.
        // With start 0 they fill its ten placeholders.
        statement.b(1 + start, model.myId);

        statement.b(2 + start, model.uid);

        statement.b(3 + start, model.uname);

        statement.b(4 + start, model.usign);

        statement.a(5 + start, model.usex);

        statement.a(6 + start, model.ulevel);

        statement.a(7 + start, model.productlineid);

        statement.a(8 + start, model.isvip);

        statement.a(9 + start, model.status);

        statement.a(10 + start, model.useTime);

    }

    @Override
    public final void bindToStatement(g statement, MyContactsBean model) {

        // id takes position 1, and the insert columns shift by start 1 to positions 2 to 11. This
        // matches the eleven placeholders of getCompiledStatementQuery.
        statement.a(1, model.id);

        bindToInsertStatement(statement, model, 1);

    }

    @Override
    public final void bindToUpdateStatement(g statement, MyContactsBean model) {

        // Positions 1 to 11 fill the SET list in query order. Position 12 is the WHERE id, so the
        // row is rewritten under its own id.
        statement.a(1, model.id);

        statement.b(2, model.myId);

        statement.b(3, model.uid);

        statement.b(4, model.uname);

        statement.b(5, model.usign);

        statement.a(6, model.usex);

        statement.a(7, model.ulevel);

        statement.a(8, model.productlineid);

        statement.a(9, model.isvip);

        statement.a(10, model.status);

        statement.a(11, model.useTime);

        statement.a(12, model.id);

    }

    @Override
    public final void bindToDeleteStatement(g statement, MyContactsBean model) {

        statement.a(1, model.id);

    }

    @Override
    public final void loadFromCursor(j cursor, MyContactsBean model) {

        // Column names here are not backtick-quoted, unlike the keys used when binding values.
        model.id = cursor.e("id");

        model.myId = cursor.a("myId");

        model.uid = cursor.a("uid");

        model.uname = cursor.a("uname");

        model.usign = cursor.a("usign");

        model.usex = cursor.b("usex");

        model.ulevel = cursor.b("ulevel");

        model.productlineid = cursor.b("productlineid");

        model.isvip = cursor.b("isvip");

        model.status = cursor.b("status");

        model.useTime = cursor.e("useTime");

    }

    @Override
    public final boolean exists(MyContactsBean model, com.raizlabs.android.dbflow.f.b.i databaseWrapper) {

        // An id of zero or below counts as not stored; the && stops before any query runs.
        return model.id > 0 && y.b().a(MyContactsBean.class).a(new x[]{getPrimaryConditionClause(model)}).f(databaseWrapper);

    }

    @Override
    public final v getPrimaryConditionClause(MyContactsBean model) {

        v clause = v.i();

        clause.b(id.b(model.id));

        return clause;

    }

    @Override
    public final String getAutoIncrementingColumnName() {

        return "id";

    }

    @Override
    public final String getCompiledStatementQuery() {

        // Includes id, so an existing row with the same id is replaced rather than duplicated.
        return "INSERT OR REPLACE INTO `MyContactsBean`(`id`,`myId`,`uid`,`uname`,`usign`,`usex`,`ulevel`," +
                "`productlineid`,`isvip`,`status`,`useTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";

    }

    @Override
    public final String getCreationQuery() {

        // AUTOINCREMENT on the INTEGER PRIMARY KEY means SQLite never reuses the id of a deleted
        // row.
        return "CREATE TABLE IF NOT EXISTS `MyContactsBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `myId` TEXT, `uid` TEXT, " +
                "`uname` TEXT, `usign` TEXT, `usex` INTEGER, `ulevel` INTEGER, `productlineid` INTEGER, `isvip` INTEGER, `status` INTEGER, `useTime` INTEGER)";

    }

    @Override
    public final String getDeleteStatementQuery() {

        return "DELETE FROM `MyContactsBean` WHERE `id`=?";

    }

    @Override
    public final String getInsertStatementQuery() {

        // No id column here, so SQLite assigns the next key. The table has no other unique
        // constraint for OR REPLACE to act on.
        return "INSERT OR REPLACE INTO `MyContactsBean`(`myId`,`uid`,`uname`,`usign`,`usex`,`ulevel`,`productlineid`," +
                "`isvip`,`status`,`useTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";

    }

    @Override
    public final String getTableName() {

        return "`MyContactsBean`";

    }

    @Override
    public final String getUpdateStatementQuery() {

        return "UPDATE `MyContactsBean` SET `id`=?,`myId`=?,`uid`=?,`uname`=?,`usign`=?,`usex`=?,`ulevel`=?,`productlineid`=?," +
                "`isvip`=?,`status`=?,`useTime`=? WHERE `id`=?";

    }

}
