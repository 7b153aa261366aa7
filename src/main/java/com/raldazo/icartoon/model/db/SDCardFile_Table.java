package com.raldazo.icartoon.model.db;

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
 * Column binding and SQL for the SDCardFile table. Every bind method and query string lists the
 * columns in the same order, and the placeholder positions are fixed by hand.
 */
public final class SDCardFile_Table extends i<SDCardFile> {
  public static final c_2<Long> id = new c_2<Long>(SDCardFile.class, "id");

  public static final c_2<String> filePath = new c_2<String>(SDCardFile.class, "filePath");

  public static final c_2<String> imageType = new c_2<String>(SDCardFile.class, "imageType");

  public static final c_2<Integer> fileType = new c_2<Integer>(SDCardFile.class, "fileType");

  public static final c_2<String> fileName = new c_2<String>(SDCardFile.class, "fileName");

  public static final c_2<Boolean> isResize = new c_2<Boolean>(SDCardFile.class, "isResize");

  public static final c_2<Integer> w = new c_2<Integer>(SDCardFile.class, "w");

  public static final c_2<Integer> h = new c_2<Integer>(SDCardFile.class, "h");

  public static final c_2<Boolean> isDirectory = new c_2<Boolean>(SDCardFile.class, "isDirectory");

  public static final c_2<Boolean> isDisabled = new c_2<Boolean>(SDCardFile.class, "isDisabled");

  /**
   * Same order as the columns in getCreationQuery and the compiled insert; keep them in step when
   * adding a column.
   */
  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id, filePath, imageType, fileType, fileName, isResize, w, h, isDirectory, isDisabled};

  public SDCardFile_Table(com.raizlabs.android.dbflow.config.c_2 databaseDefinition) {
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
  public final f getInsertOnConflictAction() {
    // A row whose key already exists is replaced rather than rejected, which matches the OR
    // REPLACE in both insert queries.
    return f.REPLACE;
  }

  @Override
  public final c_2 getProperty(String name) {
    // The cases are backtick-quoted names such as "`id`"; any other name throws instead of
    // returning null.
    switch (com.raizlabs.android.dbflow.e.c_2.f(name)) {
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
  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SDCardFile model) {
    values.put("`filePath`", model.filePath);
    values.put("`imageType`", model.imageType);
    values.put("`fileType`", model.fileType);
    values.put("`fileName`", model.fileName);
    // The INTEGER column holds booleans as 1 or 0.
    values.put("`isResize`", model.isResize ? 1 : 0);
    values.put("`w`", model.w);
    values.put("`h`", model.h);
    values.put("`isDirectory`", model.isDirectory ? 1 : 0);
    values.put("`isDisabled`", model.isDisabled ? 1 : 0);
  }

  @Override
  public final void bindToContentValues(ContentValues values, SDCardFile model) {
    // The key goes in only here; bindToInsertValues leaves it out so inserts get a generated id.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(g statement, SDCardFile model, int start) {
    statement.b(1 + start, model.filePath);
    statement.b(2 + start, model.imageType);
    statement.a(3 + start, model.fileType);
    statement.b(4 + start, model.fileName);
    statement.a(5 + start, model.isResize ? 1 : 0);
    statement.a(6 + start, model.w);
    statement.a(7 + start, model.h);
    statement.a(8 + start, model.isDirectory ? 1 : 0);
    statement.a(9 + start, model.isDisabled ? 1 : 0);
  }

  @Override
  public final void bindToStatement(g statement, SDCardFile model) {
    statement.a(1, model.id);
    // Slot 1 carries `id`, so start 1 moves the nine other fields to slots 2 to 10, matching the
    // ten placeholders of the compiled query.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(g statement, SDCardFile model) {
    statement.a(1, model.id);
    statement.b(2, model.filePath);
    statement.b(3, model.imageType);
    statement.a(4, model.fileType);
    statement.b(5, model.fileName);
    statement.a(6, model.isResize ? 1 : 0);
    statement.a(7, model.w);
    statement.a(8, model.h);
    statement.a(9, model.isDirectory ? 1 : 0);
    statement.a(10, model.isDisabled ? 1 : 0);
    // Slot 11 fills the WHERE `id`=? placeholder, and slot 1 writes the same id back, so the key
    // never changes on update.
    statement.a(11, model.id);
  }

  @Override
  public final void bindToDeleteStatement(g statement, SDCardFile model) {
    statement.a(1, model.id);
  }

  @Override
  public final void loadFromCursor(j cursor, SDCardFile model) {
    model.id = cursor.e("id");
    model.filePath = cursor.a("filePath");
    model.imageType = cursor.a("imageType");
    model.fileType = cursor.b("fileType");
    model.fileName = cursor.a("fileName");
    int index_isResize = cursor.getColumnIndex("isResize");
    // A missing column (index -1) or a NULL value reads as false rather than failing.
    if(index_isResize != -1 && !cursor.isNull(index_isResize)) {
      model.isResize = cursor.i(index_isResize);
    } else {
      model.isResize = false;
    }
    model.w = cursor.b("w");
    model.h = cursor.b("h");
    int index_isDirectory = cursor.getColumnIndex("isDirectory");
    if(index_isDirectory != -1 && !cursor.isNull(index_isDirectory)) {
      model.isDirectory = cursor.i(index_isDirectory);
    } else {
      model.isDirectory = false;
    }
    int index_isDisabled = cursor.getColumnIndex("isDisabled");
    if(index_isDisabled != -1 && !cursor.isNull(index_isDisabled)) {
      model.isDisabled = cursor.i(index_isDisabled);
    } else {
      model.isDisabled = false;
    }
  }

  @Override
  public final boolean exists(SDCardFile model, com.raizlabs.android.dbflow.f.b.i wrapper) {
    // An id of 0 or below counts as not stored, and no query is run.
    return model.id > 0 && y.b().a(SDCardFile.class).a(new x[]{getPrimaryConditionClause(model)}).f(wrapper);
  }

  @Override
  public final v getPrimaryConditionClause(SDCardFile model) {
    v clause = v.i();
    clause.b(SDCardFile_Table.id.b(model.id));
    return clause;
  }

  @Override
  public final String getTableName() {
    return "`SDCardFile`";
  }

  @Override
  public final String getInsertStatementQuery() {
    // `id` is left out so AUTOINCREMENT assigns it; the nine placeholders line up with
    // bindToInsertStatement called with start 0.
    return "INSERT OR REPLACE INTO `SDCardFile`(`filePath`,`imageType`,`fileType`,`fileName`,`isResize`,`w`,`h`,`isDirectory`,`isDisabled`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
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
    return "CREATE TABLE IF NOT EXISTS `SDCardFile`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `filePath` TEXT, `imageType` TEXT, `fileType` INTEGER, `fileName` TEXT, `isResize` INTEGER, `w` INTEGER, `h` INTEGER, `isDirectory` INTEGER, `isDisabled` INTEGER)";
  }

  @Override
  public final d_2<SDCardFile> createSingleModelSaver() {
    return new com.raizlabs.android.dbflow.e.d.a_2<SDCardFile>();
  }
}
