/*
 * Maps BookMarkBean objects to rows of an eight-column SQLite table for DBFlow. Queries refer to
 * the static Property objects. Each save path has its own bind method and query string: id-less
 * insert, full insert, update and delete. loadFromCursor reverses the binding. SQLite assigns `id`
 * on insert and updateAutoIncrement writes it back to the model. Updates, deletes and exists then
 * find the row by that id alone.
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
 * Column binding and SQL for the BookMarkBean table, keyed by `id` (assigned by SQLite).
 * Every bind method and query string lists the columns in the same order; keep them in step.
 */
public final class BookMarkBean_Table extends ModelAdapter<BookMarkBean> {
    public static final Property<Long> id = new Property<Long>(BookMarkBean.class, "id");
    public static final Property<String> comic_id = new Property<String>(BookMarkBean.class, "comic_id");
    public static final Property<String> comic_name = new Property<String>(BookMarkBean.class, "comic_name");
    public static final Property<Long> read_chapter_id = new Property<Long>(BookMarkBean.class, "read_chapter_id");
    public static final Property<String> read_chapter_name = new Property<String>(BookMarkBean.class, "read_chapter_name");
    public static final Property<Integer> readPage = new Property<Integer>(BookMarkBean.class, "readPage");
    public static final Property<Long> add_time = new Property<Long>(BookMarkBean.class, "add_time");
    public static final Property<String> book_mark_cover = new Property<String>(BookMarkBean.class, "book_mark_cover");
    /**
     * Follows the column order of getCreationQuery; getAllColumnProperties returns this same array
     * instance.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, comic_id, comic_name, read_chapter_id, read_chapter_name, readPage, add_time, book_mark_cover};

    public BookMarkBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<BookMarkBean> getModelClass() {
        return BookMarkBean.class;
    }

    @Override
    public final BookMarkBean newInstance() {
        return new BookMarkBean();
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // An insert whose key already exists replaces the whole row rather than failing.
        return ConflictAction.REPLACE;
    }

    @Override
    public final Property getProperty(String columnName) {
        // The match is case-sensitive after quoting: "readPage" resolves, but "readpage" throws
        // IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`comic_id`":
                return comic_id;
            case "`comic_name`":
                return comic_name;
            case "`read_chapter_id`":
                return read_chapter_id;
            case "`read_chapter_name`":
                return read_chapter_name;
            case "`readPage`":
                return readPage;
            case "`add_time`":
                return add_time;
            case "`book_mark_cover`":
                return book_mark_cover;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(BookMarkBean model, Number id) {
        // Stores the key SQLite generated, so that later update, delete and exists calls can find
        // this row.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(BookMarkBean model) {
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

    @Override
    public final void bindToInsertValues(ContentValues values, BookMarkBean model) {
        // `id` is omitted here; bindToContentValues adds it when the full row is needed.
        values.put("`comic_id`", model.comic_id);
        values.put("`comic_name`", model.comic_name);
        values.put("`read_chapter_id`", model.read_chapter_id);
        values.put("`read_chapter_name`", model.read_chapter_name);
        values.put("`readPage`", model.readPage);
        values.put("`add_time`", model.add_time);
        values.put("`book_mark_cover`", model.book_mark_cover);
    }

    @Override
    public final void bindToContentValues(ContentValues values, BookMarkBean model) {
        // Puts the key first, then reuses the insert values for the seven other columns.
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, BookMarkBean model, int start) {
        // Slots are 1-based and offset by start. With start 0, comic_id is slot 1 and
        // book_mark_cover slot 7. With start 1 from bindToStatement, they move to slots 2 and 8
        // behind id.
        statement.bindStringOrNull(1 + start, model.comic_id);
        statement.bindStringOrNull(2 + start, model.comic_name);
        // read_chapter_id, readPage and add_time are primitives bound with bindLong, so they are
        // never NULL in the table; an unset value is stored as 0.
        statement.bindLong(3 + start, model.read_chapter_id);
        statement.bindStringOrNull(4 + start, model.read_chapter_name);
        statement.bindLong(5 + start, model.readPage);
        statement.bindLong(6 + start, model.add_time);
        statement.bindStringOrNull(7 + start, model.book_mark_cover);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, BookMarkBean model) {
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, BookMarkBean model) {
        // Nine slots: 1 to 8 fill the SET list in column order and slot 9 is the WHERE id, so both
        // the first and last binds carry model.id.
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2, model.comic_id);
        statement.bindStringOrNull(3, model.comic_name);
        statement.bindLong(4, model.read_chapter_id);
        statement.bindStringOrNull(5, model.read_chapter_name);
        statement.bindLong(6, model.readPage);
        statement.bindLong(7, model.add_time);
        statement.bindStringOrNull(8, model.book_mark_cover);
        statement.bindLong(9, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, BookMarkBean model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, BookMarkBean model) {
        // Each OrDefault getter yields 0 or null when the column is absent or NULL, so a row with
        // a NULL readPage loads as page 0.
        model.id = cursor.getLongOrDefault("id");
        model.comic_id = cursor.getStringOrDefault("comic_id");
        model.comic_name = cursor.getStringOrDefault("comic_name");
        model.read_chapter_id = cursor.getLongOrDefault("read_chapter_id");
        model.read_chapter_name = cursor.getStringOrDefault("read_chapter_name");
        model.readPage = cursor.getIntOrDefault("readPage");
        model.add_time = cursor.getLongOrDefault("add_time");
        model.book_mark_cover = cursor.getStringOrDefault("book_mark_cover");
    }

    @Override
    public final boolean exists(BookMarkBean model, DatabaseWrapper wrapper) {
        // Short-circuits to false for an id of 0 or less, which a model gets before its first
        // insert, and queries only when a key exists.
        return model.id > 0 && SQLite.selectCountOf().from(BookMarkBean.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(BookMarkBean model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The clause is a single condition on `id`, used both by exists and by DBFlow's own update
        // and delete lookups.
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final String getTableName() {
        return "`BookMarkBean`";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Seven placeholders, filled by bindToInsertStatement with start 0; SQLite then picks
        // `id`.
        return "INSERT OR REPLACE INTO `BookMarkBean`(`comic_id`,`comic_name`,`read_chapter_id`,`read_chapter_name`,`readPage`,`add_time`,`book_mark_cover`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Eight placeholders, filled by bindToStatement with `id` in slot 1.
        return "INSERT OR REPLACE INTO `BookMarkBean`(`id`,`comic_id`,`comic_name`,`read_chapter_id`,`read_chapter_name`,`readPage`,`add_time`,`book_mark_cover`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `BookMarkBean` SET `id`=?,`comic_id`=?,`comic_name`=?,`read_chapter_id`=?,`read_chapter_name`=?,`readPage`=?,`add_time`=?,`book_mark_cover`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `BookMarkBean` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // Types follow the fields: long and int become INTEGER and String becomes TEXT;
        // AUTOINCREMENT stops the keys of deleted bookmarks from being reused.
        return "CREATE TABLE IF NOT EXISTS `BookMarkBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `comic_id` TEXT, `comic_name` TEXT, `read_chapter_id` INTEGER, `read_chapter_name` TEXT, `readPage` INTEGER, `add_time` INTEGER, `book_mark_cover` TEXT)";
    }

    @Override
    public final ModelSaver<BookMarkBean> createSingleModelSaver() {
        // The saver chooses between the id-less and the full insert and pushes the generated key
        // back through updateAutoIncrement.
        return new AutoIncrementModelSaver<BookMarkBean>();
    }
}
