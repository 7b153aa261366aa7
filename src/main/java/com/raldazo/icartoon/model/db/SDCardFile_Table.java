/*
 * Maps SDCardFile objects to and from the `SDCardFile` SQLite table for DBFlow. The static
 * Property fields name each column for building queries. The bind methods copy model fields into
 * ContentValues or prepared statements in the same column order as the SQL strings below, and
 * loadFromCursor copies a row back into a model. Booleans are stored as INTEGER 1 or 0. The id
 * column is an AUTOINCREMENT primary key: the insert query leaves it out, and updateAutoIncrement
 * writes the key SQLite assigns back into the model.
 */
package com.raldazo.icartoon.model.db;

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

public final class SDCardFile_Table extends ModelAdapter<SDCardFile> {
  /**
   * Primary key column; exists() treats any id of zero or below as a row that was never stored.
   */
  public static final Property<Long> id = new Property<Long>(SDCardFile.class, "id");

  public static final Property<String> filePath = new Property<String>(SDCardFile.class, "filePath");

  public static final Property<String> imageType = new Property<String>(SDCardFile.class, "imageType");

  public static final Property<Integer> fileType = new Property<Integer>(SDCardFile.class, "fileType");

  public static final Property<String> fileName = new Property<String>(SDCardFile.class, "fileName");

  public static final Property<Boolean> isResize = new Property<Boolean>(SDCardFile.class, "isResize");

  public static final Property<Integer> w = new Property<Integer>(SDCardFile.class, "w");

  public static final Property<Integer> h = new Property<Integer>(SDCardFile.class, "h");

  public static final Property<Boolean> isDirectory = new Property<Boolean>(SDCardFile.class, "isDirectory");

  public static final Property<Boolean> isDisabled = new Property<Boolean>(SDCardFile.class, "isDisabled");

  /**
   * Same order as the column list in getCreationQuery; getAllColumnProperties returns this shared
   * array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, filePath, imageType, fileType, fileName, isResize, w, h, isDirectory, isDisabled};

  public SDCardFile_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SDCardFile> getModelClass() {
    return SDCardFile.class;
  }

  @Override
  public final SDCardFile newInstance() {
    return new SDCardFile();
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // With REPLACE, inserting a row whose primary key is already taken overwrites that row instead
    // of failing.
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String name) {
    // The name is put into backtick-quoted form before matching, so "w" and "`w`" both resolve to
    // the same Property; any other name throws.
    switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(name)) {
      case "`id`":
        return id;
      case "`filePath`":
        return filePath;
      case "`imageType`":
        return imageType;
      case "`fileType`":
        return fileType;
      case "`fileName`":
        return fileName;
      case "`isResize`":
        return isResize;
      case "`w`":
        return w;
      case "`h`":
        return h;
      case "`isDirectory`":
        return isDirectory;
      case "`isDisabled`":
        return isDisabled;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(SDCardFile model, Number id) {
    // longValue() accepts whatever Number type the saver passes and stores it as the model's long
    // key.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(SDCardFile model) {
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
  public final void bindToInsertValues(ContentValues values, SDCardFile model) {
    // id is left out so an insert through these values lets the AUTOINCREMENT column choose the
    // key; the three booleans become 1 or 0.
    values.put("`filePath`", model.filePath);
    values.put("`imageType`", model.imageType);
    values.put("`fileType`", model.fileType);
    values.put("`fileName`", model.fileName);
    values.put("`isResize`", model.isResize ? 1 : 0);
    values.put("`w`", model.w);
    values.put("`h`", model.h);
    values.put("`isDirectory`", model.isDirectory ? 1 : 0);
    values.put("`isDisabled`", model.isDisabled ? 1 : 0);
  }

  @Override
  public final void bindToContentValues(ContentValues values, SDCardFile model) {
    // Writes id first, then reuses the insert bindings so both paths keep one column list.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SDCardFile model, int start) {
    // Positions are start plus 1 to 9, SQLite's 1-based order. With start 0 they fill the nine
    // placeholders of getInsertStatementQuery, and bindStringOrNull binds SQL NULL for a null
    // string.
    statement.bindStringOrNull(1 + start, model.filePath);
    statement.bindStringOrNull(2 + start, model.imageType);
    statement.bindLong(3 + start, model.fileType);
    statement.bindStringOrNull(4 + start, model.fileName);
    statement.bindLong(5 + start, model.isResize ? 1 : 0);
    statement.bindLong(6 + start, model.w);
    statement.bindLong(7 + start, model.h);
    statement.bindLong(8 + start, model.isDirectory ? 1 : 0);
    statement.bindLong(9 + start, model.isDisabled ? 1 : 0);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SDCardFile model) {
    // id takes position 1, and start 1 shifts the other nine fields to positions 2 to 10, matching
    // the ten placeholders of getCompiledStatementQuery.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, SDCardFile model) {
    // Positions 1 to 10 fill the SET list, which includes id, and position 11 fills WHERE `id`=?.
    // Both use model.id, so the row keeps its key.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.filePath);
    statement.bindStringOrNull(3, model.imageType);
    statement.bindLong(4, model.fileType);
    statement.bindStringOrNull(5, model.fileName);
    statement.bindLong(6, model.isResize ? 1 : 0);
    statement.bindLong(7, model.w);
    statement.bindLong(8, model.h);
    statement.bindLong(9, model.isDirectory ? 1 : 0);
    statement.bindLong(10, model.isDisabled ? 1 : 0);
    statement.bindLong(11, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, SDCardFile model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SDCardFile model) {
    // Non-boolean columns use the cursor's OrDefault getters.
    model.id = cursor.getLongOrDefault("id");
    model.filePath = cursor.getStringOrDefault("filePath");
    model.imageType = cursor.getStringOrDefault("imageType");
    model.fileType = cursor.getIntOrDefault("fileType");
    model.fileName = cursor.getStringOrDefault("fileName");
    // Boolean columns are read by hand: a missing column (index -1) or an SQL NULL gives false
    // instead of reading the cursor.
    int index_isResize = cursor.getColumnIndex("isResize");
    if(index_isResize != -1 && !cursor.isNull(index_isResize)) {
      model.isResize = cursor.getBoolean(index_isResize);
    } else {
      model.isResize = false;
    }
    model.w = cursor.getIntOrDefault("w");
    model.h = cursor.getIntOrDefault("h");
    int index_isDirectory = cursor.getColumnIndex("isDirectory");
    if(index_isDirectory != -1 && !cursor.isNull(index_isDirectory)) {
      model.isDirectory = cursor.getBoolean(index_isDirectory);
    } else {
      model.isDirectory = false;
    }
    int index_isDisabled = cursor.getColumnIndex("isDisabled");
    if(index_isDisabled != -1 && !cursor.isNull(index_isDisabled)) {
      model.isDisabled = cursor.getBoolean(index_isDisabled);
    } else {
      model.isDisabled = false;
    }
  }

  @Override
  public final boolean exists(SDCardFile model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    // The id check runs first and short-circuits, so a model with id 0 counts as absent without
    // running a COUNT query; otherwise the query filters on the primary-key clause.
    return model.id > 0 && SQLite.selectCountOf().from(SDCardFile.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(SDCardFile model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only id identifies a row; update, delete and exists all match on it alone.
    clause.and(SDCardFile_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final String getTableName() {
    // Backticks let the table name be used as-is inside the generated SQL.
    return "`SDCardFile`";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Nine placeholders without id, bound by bindToInsertStatement with start 0.
    return "INSERT OR REPLACE INTO `SDCardFile`(`filePath`,`imageType`,`fileType`,`fileName`,`isResize`,`w`,`h`,`isDirectory`,`isDisabled`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Ten placeholders with id first, bound by bindToStatement.
    return "INSERT OR REPLACE INTO `SDCardFile`(`id`,`filePath`,`imageType`,`fileType`,`fileName`,`isResize`,`w`,`h`,`isDirectory`,`isDisabled`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `SDCardFile` SET `id`=?,`filePath`=?,`imageType`=?,`fileType`=?,`fileName`=?,`isResize`=?,`w`=?,`h`=?,`isDirectory`=?,`isDisabled`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `SDCardFile` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run against a database that already has the table; booleans are
    // declared INTEGER to hold the 1/0 values.
    return "CREATE TABLE IF NOT EXISTS `SDCardFile`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `filePath` TEXT, `imageType` TEXT, `fileType` INTEGER, `fileName` TEXT, `isResize` INTEGER, `w` INTEGER, `h` INTEGER, `isDirectory` INTEGER, `isDisabled` INTEGER)";
  }

  @Override
  public final ModelSaver<SDCardFile> createSingleModelSaver() {
    // The auto-increment saver handles the generated id, which reaches the model through
    // updateAutoIncrement.
    return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<SDCardFile>();
  }
}
