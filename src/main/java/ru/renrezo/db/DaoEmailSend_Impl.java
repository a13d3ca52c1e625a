/*
 * Implements DaoEmailSend with Room for the email_send table, with one column per DBEmailSend
 * field. The constructor builds three statement adapters: insert, delete by id, and full-row
 * update. Each write method runs its adapter inside a transaction that commits only if no
 * exception is thrown first. Dates pass through DateConverter as strings in both directions. The
 * two read methods run pooled queries and copy each cursor row into a new DBEmailSend.
 */
package ru.renrezo.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.renrezo.obj_db.DBEmailSend;
import ru.renrezo.utils.DateConverter;

public final class DaoEmailSend_Impl implements DaoEmailSend {
  /**
   * Database that every adapter and query here is compiled against; all transactions begin and end
   * on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDBEmailSend;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDBEmailSend;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDBEmailSend;

  public DaoEmailSend_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Bind order must match the column list in the SQL: id, date_create, sender_email, is_read,
    // data_json, status, error. nullif turns an id of 0 into NULL, so an entity without a key yet
    // is not stored under a literal 0. OR ABORT makes a constraint conflict fail the insert
    // instead of replacing a row.
    this.__insertionAdapterOfDBEmailSend = new EntityInsertionAdapter<DBEmailSend>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `email_send`(`id`,`date_create`,`sender_email`,`is_read`,`data_json`,`status`,`error`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBEmailSend value) {
        stmt.bindLong(1, value.id);
        final String _tmp;
        // The date is stored as the string DateConverter produces; a null result is bound as SQL
        // NULL.
        _tmp = DateConverter.dateToTimestamp(value.date_create);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.sender_email == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sender_email);
        }
        stmt.bindLong(4, value.is_read);
        if (value.data_json == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.data_json);
        }
        stmt.bindLong(6, value.status);
        if (value.error == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.error);
        }
      }
    };
    // Deletes match on id alone, so the other fields of the passed entity do not affect which row
    // is removed.
    this.__deletionAdapterOfDBEmailSend = new EntityDeletionOrUpdateAdapter<DBEmailSend>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `email_send` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBEmailSend value) {
        stmt.bindLong(1, value.id);
      }
    };
    // Overwrites all seven columns of the row whose id equals the entity's id. Because id is bound
    // both as the new value and in the WHERE clause, this adapter never moves a row to another id.
    this.__updateAdapterOfDBEmailSend = new EntityDeletionOrUpdateAdapter<DBEmailSend>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `email_send` SET `id` = ?,`date_create` = ?,`sender_email` = ?,`is_read` = ?,`data_json` = ?,`status` = ?,`error` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBEmailSend value) {
        stmt.bindLong(1, value.id);
        final String _tmp;
        _tmp = DateConverter.dateToTimestamp(value.date_create);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.sender_email == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sender_email);
        }
        stmt.bindLong(4, value.is_read);
        if (value.data_json == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.data_json);
        }
        stmt.bindLong(6, value.status);
        if (value.error == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.error);
        }
        // Eighth parameter feeds the WHERE clause; an id that matches no row changes nothing and
        // raises no error.
        stmt.bindLong(8, value.id);
      }
    };
  }

  @Override
  public void insertEmailSend(final DBEmailSend model) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBEmailSend.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<DBEmailSend> models) {
    __db.beginTransaction();
    try {
      // All deletions share one transaction, so a failure partway through the list undoes the
      // earlier ones; an empty list commits with no change.
      __deletionAdapterOfDBEmailSend.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DBEmailSend models) {
    __db.beginTransaction();
    try {
      // handle returns the number of changed rows, which is dropped here, so callers cannot tell
      // whether the id existed.
      __updateAdapterOfDBEmailSend.handle(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<DBEmailSend> models) {
    __db.beginTransaction();
    try {
      // Each entity is updated by its own id inside one transaction; a constraint failure on any
      // of them rolls back the whole batch.
      __updateAdapterOfDBEmailSend.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DBEmailSend> getEmailStatus() {
    // Selects unread rows (is_read = 0) whose status is non-zero, lowest id first, at most 50 per
    // call. With 120 such rows, a call returns the 50 smallest ids; later ones come back only
    // after earlier rows change is_read or status.
    final String _sql = "select * from email_send where is_read=0 and status<>0  order by id limit 50";
    // Taken from Room's pool with zero arguments and released in the finally block, so the
    // instance goes back to the pool even if mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once before the loop; getColumnIndexOrThrow fails at once if
      // any of these columns is absent from the result.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDateCreate = _cursor.getColumnIndexOrThrow("date_create");
      final int _cursorIndexOfSenderEmail = _cursor.getColumnIndexOrThrow("sender_email");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfDataJson = _cursor.getColumnIndexOrThrow("data_json");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("error");
      // Presized to the row count; no matching rows gives an empty list, not null.
      final List<DBEmailSend> _result = new ArrayList<DBEmailSend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBEmailSend _item;
        _item = new DBEmailSend();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final Date _tmp;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDateCreate);
        // Parses the stored string back into a Date; a NULL column reaches the converter as null.
        _tmp = DateConverter.fromTimestamp(_tmp_1);
        _item.date_create = _tmp;
        _item.sender_email = _cursor.getString(_cursorIndexOfSenderEmail);
        _item.is_read = _cursor.getInt(_cursorIndexOfIsRead);
        _item.data_json = _cursor.getString(_cursorIndexOfDataJson);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.error = _cursor.getString(_cursorIndexOfError);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DBEmailSend getEmailByID(final int email_id) {
    final String _sql = "select * from email_send where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, email_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDateCreate = _cursor.getColumnIndexOrThrow("date_create");
      final int _cursorIndexOfSenderEmail = _cursor.getColumnIndexOrThrow("sender_email");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfDataJson = _cursor.getColumnIndexOrThrow("data_json");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("error");
      final DBEmailSend _result;
      // Only the first row is mapped; no match returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        _result = new DBEmailSend();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        final Date _tmp;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDateCreate);
        _tmp = DateConverter.fromTimestamp(_tmp_1);
        _result.date_create = _tmp;
        _result.sender_email = _cursor.getString(_cursorIndexOfSenderEmail);
        _result.is_read = _cursor.getInt(_cursorIndexOfIsRead);
        _result.data_json = _cursor.getString(_cursorIndexOfDataJson);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.error = _cursor.getString(_cursorIndexOfError);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
