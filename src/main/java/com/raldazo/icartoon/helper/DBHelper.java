package com.raldazo.icartoon.helper;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads and writes the DBFlow tables. getInstance(delete, table) starts a query on one table:
 * conditions through is(), then list()/one() for a select or execute() for a delete. The static
 * members write single models or whole tables; saveItem/updateItem/deleteItem without a flag, or
 * with true, queue the write on one background thread (in call order), the Synchronous ones and the
 * others write before they return.
 */
public class DBHelper {
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "DBHelper");
        thread.setDaemon(true);
        return thread;
    });

    private final Where<?> where;

    private DBHelper(boolean delete, Class<?> table) {
        where = (delete ? SQLite.delete(table) : SQLite.select().from(table)).where();
    }

    /** delete true: the conditions pick the rows that execute() removes. */
    public static DBHelper getInstance(boolean delete, Class<?> table) {
        return new DBHelper(delete, table);
    }

    /** Adds a condition, joined with OR when or is true, else with AND. */
    public DBHelper is(boolean or, SQLOperator condition) {
        if (or) where.or(condition);
        else where.and(condition);
        return this;
    }

    public DBHelper orderBy(IProperty property, boolean ascending) {
        where.orderBy(property, ascending);
        return this;
    }

    public DBHelper limit(int limit) {
        where.limit(limit);
        return this;
    }

    public DBHelper offset(int offset) {
        where.offset(offset);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> list() {
        awaitWrites();
        return (List<T>) where.queryList();
    }

    /** The first matching row, or null. */
    @SuppressWarnings("unchecked")
    public <T> T one() {
        awaitWrites();
        return (T) where.querySingle();
    }

    public void execute() {
        awaitWrites();
        where.execute();
    }

    public static long count(Class<?> table) {
        awaitWrites();
        return SQLite.selectCountOf().from(table).where().count();
    }

    public static <T> List<T> findAll(Class<T> table) {
        awaitWrites();
        return SQLite.select().from(table).where().queryList();
    }

    public static void deleteAll(Class<?> table) {
        awaitWrites();
        SQLite.delete(table).where().execute();
    }

    /** Saves every model in one transaction. */
    public static void saveAll(List<? extends BaseModel> models) {
        if (models == null || models.isEmpty()) return;
        DatabaseWrapper database = FlowManager.getWritableDatabaseForTable(models.get(0).getClass());
        database.beginTransaction();
        try {
            for (BaseModel model : models) if (model != null) model.save();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public static void insert(BaseModel model) {
        model.insert();
    }

    /** Lets the writes queued so far finish first, so that a read sees what the code saved before it. */
    private static void awaitWrites() {
        if (Thread.currentThread().getName().equals("DBHelper")) return;
        try {
            WRITER.submit(() -> { }).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void write(boolean async, Runnable write) {
        if (!async) {
            write.run();
            return;
        }
        WRITER.execute(() -> {
            try {
                write.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        });
    }

    public static void saveItem(BaseModel model) {
        saveItem(model, true);
    }

    public static void saveItem(BaseModel model, boolean async) {
        write(async, model::save);
    }

    public static void saveSynchronousItem(BaseModel model) {
        model.save();
    }

    public static void updateItem(BaseModel model) {
        updateItem(model, true);
    }

    public static void updateItem(BaseModel model, boolean async) {
        write(async, model::update);
    }

    public static void updateSynchronousItem(BaseModel model) {
        model.update();
    }

    public static void deleteItem(BaseModel model) {
        deleteItem(model, true);
    }

    public static void deleteItem(BaseModel model, boolean async) {
        write(async, model::delete);
    }

    public static void deleteSynchronousItem(BaseModel model) {
        model.delete();
    }
}
