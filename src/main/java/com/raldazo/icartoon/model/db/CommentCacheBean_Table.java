/*
 * Keeps a set of comment ids in a one-column SQLite table for DBFlow. The only column is also the
 * primary key, so each id appears at most once. Because inserts replace on conflict, saving an id
 * already stored still leaves one row. exists checks for an id with a count query, and delete
 * removes it by the same key.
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
 * Column binding and SQL for the CommentCacheBean table, keyed by `commentId`.
 * Every bind method and query string lists the columns in the same order; keep them in step.
 */
public final class CommentCacheBean_Table extends ModelAdapter<CommentCacheBean> {
    public static final Property<Integer> commentId = new Property<Integer>(CommentCacheBean.class, "commentId");
    /**
     * Holds the single column, which is both data and key.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{commentId};

    public CommentCacheBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<CommentCacheBean> getModelClass() {
        return CommentCacheBean.class;
    }

    @Override
    public final CommentCacheBean newInstance() {
        return new CommentCacheBean();
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // A second insert of the same commentId replaces the first row, so the table never holds
        // duplicates.
        return ConflictAction.REPLACE;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Only "commentId", quoted or not, resolves; any other name throws
        // IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`commentId`":
                return commentId;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, CommentCacheBean model) {
        values.put("`commentId`", model.commentId);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, CommentCacheBean model, int start) {
        // The int widens to long for bindLong; with start 0 it fills the one placeholder of
        // getCompiledStatementQuery.
        statement.bindLong(1 + start, model.commentId);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, CommentCacheBean model) {
        // SET and WHERE take the same commentId, so the update finds the row by its own value;
        // with commentId the only column, the row's content stays as it was.
        statement.bindLong(1, model.commentId);
        statement.bindLong(2, model.commentId);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, CommentCacheBean model) {
        statement.bindLong(1, model.commentId);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, CommentCacheBean model) {
        // Yields 0 when the column is absent or NULL.
        model.commentId = cursor.getIntOrDefault("commentId");
    }

    @Override
    public final boolean exists(CommentCacheBean model, DatabaseWrapper wrapper) {
        // Always queries, with no guard for 0, so commentId 0 is looked up like any other id.
        return SQLite.selectCountOf().from(CommentCacheBean.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(CommentCacheBean model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The key condition shared by exists and DBFlow's own update and delete lookups.
        clause.and(commentId.eq(model.commentId));
        return clause;
    }

    @Override
    public final String getTableName() {
        return "`CommentCacheBean`";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `CommentCacheBean`(`commentId`) VALUES (?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `CommentCacheBean` SET `commentId`=? WHERE `commentId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `CommentCacheBean` WHERE `commentId`=?";
    }

    @Override
    public final String getCreationQuery() {
        // The table-level PRIMARY KEY on commentId gives the uniqueness that REPLACE relies on; IF
        // NOT EXISTS lets it run against a database that already has the table.
        return "CREATE TABLE IF NOT EXISTS `CommentCacheBean`(`commentId` INTEGER, PRIMARY KEY(`commentId`))";
    }
}
