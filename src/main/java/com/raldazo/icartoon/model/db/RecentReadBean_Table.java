/*
 * Maps RecentReadBean objects to the `RecentReadBean` table, which holds only its two-column key,
 * comic_id and chapter_id. Inserts use REPLACE, so saving a pair already present still leaves one
 * row for it, and the table acts as a set of pairs. Update and delete find rows by both columns,
 * and no key is generated.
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
 * Column binding and SQL for the RecentReadBean table, keyed by `comic_id` + `chapter_id`.
 * Every bind method and query string lists the columns in the same order; keep them in step.
 */
public final class RecentReadBean_Table extends ModelAdapter<RecentReadBean> {
    public static final Property<String> comic_id = new Property<String>(RecentReadBean.class, "comic_id");
    public static final Property<String> chapter_id = new Property<String>(RecentReadBean.class, "chapter_id");
    /**
     * The two columns together are both the whole row and the whole key.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{comic_id, chapter_id};

    public RecentReadBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<RecentReadBean> getModelClass() {
        return RecentReadBean.class;
    }

    @Override
    public final RecentReadBean newInstance() {
        return new RecentReadBean();
    }

    /**
     * An insert of an existing pair replaces that row with an identical one, so repeated saves of
     * the same chapter do not add duplicates.
     */
    @Override
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    /**
     * Names are quoted first, so "comic_id" and "`comic_id`" both match. Any other name throws
     * IllegalArgumentException.
     */
    @Override
    public final Property getProperty(String columnName) {
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`comic_id`":
                return comic_id;
            case "`chapter_id`":
                return chapter_id;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Both values are the key, so both must be put for the row to be addressable later.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, RecentReadBean model) {
        values.put("`comic_id`", model.comic_id);
        values.put("`chapter_id`", model.chapter_id);
    }

    /**
     * With start 0, comic_id goes on ?1 and chapter_id on ?2, as in getCompiledStatementQuery.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, RecentReadBean model, int start) {
        statement.bindStringOrNull(1 + start, model.comic_id);
        statement.bindStringOrNull(2 + start, model.chapter_id);
    }

    /**
     * ?1 and ?2 are the SET values and ?3 and ?4 the WHERE key. All four come from the same
     * object, so an update writes the same pair back and leaves a matching row unchanged.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, RecentReadBean model) {
        statement.bindStringOrNull(1, model.comic_id);
        statement.bindStringOrNull(2, model.chapter_id);
        statement.bindStringOrNull(3, model.comic_id);
        statement.bindStringOrNull(4, model.chapter_id);
    }

    /**
     * Binds the pair for the WHERE of getDeleteStatementQuery, in comic_id, chapter_id order.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, RecentReadBean model) {
        statement.bindStringOrNull(1, model.comic_id);
        statement.bindStringOrNull(2, model.chapter_id);
    }

    /**
     * A column missing from the cursor, or stored as NULL, leaves the field null.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, RecentReadBean model) {
        model.comic_id = cursor.getStringOrDefault("comic_id");
        model.chapter_id = cursor.getStringOrDefault("chapter_id");
    }

    /**
     * True when a row with the same comic_id and chapter_id is stored.
     */
    @Override
    public final boolean exists(RecentReadBean model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf().from(RecentReadBean.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(RecentReadBean model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(comic_id.eq(model.comic_id));
        clause.and(chapter_id.eq(model.chapter_id));
        return clause;
    }

    @Override
    public final String getTableName() {
        return "`RecentReadBean`";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `RecentReadBean`(`comic_id`,`chapter_id`) VALUES (?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `RecentReadBean` SET `comic_id`=?,`chapter_id`=? WHERE `comic_id`=? AND `chapter_id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `RecentReadBean` WHERE `comic_id`=? AND `chapter_id`=?";
    }

    /**
     * The composite PRIMARY KEY is what makes the REPLACE conflict fire on a repeated pair. SQLite
     * allows NULL in a key that is not an integer key and treats NULLs as distinct, so a pair with
     * a null part is not deduplicated.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `RecentReadBean`(`comic_id` TEXT, `chapter_id` TEXT, PRIMARY KEY(`comic_id`,`chapter_id`))";
    }
}
