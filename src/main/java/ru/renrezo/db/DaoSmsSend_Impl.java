/*
 * Reads and writes rows of the sms_send table as DBSmsSend objects through the RoomDatabase passed
 * to the constructor, which builds one insert, one delete and one update adapter plus five
 * reusable SQL statements up front. Each write method opens a transaction, runs one adapter or
 * statement, marks the transaction successful and ends it in a finally block, so an exception
 * thrown midway rolls the change back. The read methods run their query outside a transaction: the
 * list and lookup reads copy each cursor row field by field into a new DBSmsSend, while getCntTask
 * reads a single count, and all of them close the cursor and release the query in a finally block.
 * Rows with status 0 form the working set: getCntTask counts them, the ...ForSend queries return
 * them filtered by tip, and setClearActiveTask and getUpOldSms move such rows to status -2.
 */
package ru.renrezo.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import ru.renrezo.obj_db.DBSmsSend;
import ru.renrezo.utils.DateConverter;

/**
 * The adapter fields are declared with raw types while the constructor assigns typed anonymous
 * subclasses to them, and this annotation silences the unchecked warnings that mix produces.
 */
@SuppressWarnings("unchecked")
public final class DaoSmsSend_Impl implements DaoSmsSend {
  /**
   * Database that owns every adapter and statement below; all transactions and queries in this
   * class go through it.
   */
  private final RoomDatabase __db;

  /**
   * Writes one DBSmsSend with INSERT OR IGNORE; its SQL text comes from createQuery and the
   * compiled statement is reused across inserts.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDBSmsSend;

  /**
   * Deletes by id alone, so every other field of the object passed in is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDBSmsSend;

  /**
   * Rewrites all fifteen columns of the row whose id equals the id of the object passed in.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDBSmsSend;

  /**
   * Moves every status 0 row to status -2; see setClearActiveTask.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetClearActiveTask;

  /**
   * Moves stale rows older than a caller-given interval to status -2; see getUpOldSms.
   */
  private final SharedSQLiteStatement __preparedStmtOfGetUpOldSms;

  /**
   * Deletes rows past a fixed age; it has no placeholders.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelSms;

  /**
   * Sets status fields on every row sharing an id_from_app value.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDataStatus;

  /**
   * Sets status fields on one 'whatsapp' row chosen by id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDataStatusNoRoot;

  /**
   * Builds each adapter and shared statement once; the SQL of each is compiled when first needed
   * and then reused by later calls.
   */
  public DaoSmsSend_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBSmsSend = new EntityInsertionAdapter<DBSmsSend>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so an object with id 0 does not store 0 as
        // its key; OR IGNORE makes a row that breaks a constraint, such as a duplicate id, be
        // skipped without an exception.
        return "INSERT OR IGNORE INTO `sms_send`(`id`,`date_create`,`date_send`,`date_deliv`,`date_error`,`phone`,`msg`,`status`,`is_read`,`is_deliv`,`slotsim`,`parts`,`tip`,`id_from_app`,`status_app`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBSmsSend value) {
        // Placeholder 1 is the nullif slot, so 0 here reaches the table as NULL and any other id
        // is stored as given.
        stmt.bindLong(1, value.id);
        final String _tmp;
        // date_create is the only date passed through DateConverter; the other three date columns
        // are stored as the raw strings held by the object, and a null converter result is bound
        // as SQL NULL.
        _tmp = DateConverter.dateToTimestamp(value.date_create);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.date_send == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.date_send);
        }
        if (value.date_deliv == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.date_deliv);
        }
        if (value.date_error == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.date_error);
        }
        if (value.phone == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.phone);
        }
        if (value.msg == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.msg);
        }
        stmt.bindLong(8, value.status);
        final int _tmp_1;
        // is_read is stored as an integer flag, true as 1 and false as 0; the read methods turn
        // any non-zero value back into true.
        _tmp_1 = value.is_read ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        stmt.bindLong(10, value.is_deliv);
        stmt.bindLong(11, value.slotsim);
        stmt.bindLong(12, value.parts);
        if (value.tip == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.tip);
        }
        if (value.id_from_app == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.id_from_app);
        }
        // Bind indexes must match the column list in createQuery one for one, so adding a column
        // means adding a name there and a bind here at the next index.
        stmt.bindLong(15, value.status_app);
      }
    };
    this.__deletionAdapterOfDBSmsSend = new EntityDeletionOrUpdateAdapter<DBSmsSend>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `sms_send` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBSmsSend value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfDBSmsSend = new EntityDeletionOrUpdateAdapter<DBSmsSend>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw and undo this statement, and inside the
        // callers' transaction the whole call is rolled back; id appears in the SET list too
        // because every column is listed.
        return "UPDATE OR ABORT `sms_send` SET `id` = ?,`date_create` = ?,`date_send` = ?,`date_deliv` = ?,`date_error` = ?,`phone` = ?,`msg` = ?,`status` = ?,`is_read` = ?,`is_deliv` = ?,`slotsim` = ?,`parts` = ?,`tip` = ?,`id_from_app` = ?,`status_app` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBSmsSend value) {
        stmt.bindLong(1, value.id);
        final String _tmp;
        // Same conversion and null handling as the insert adapter, so both writers store
        // date_create in one form.
        _tmp = DateConverter.dateToTimestamp(value.date_create);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.date_send == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.date_send);
        }
        if (value.date_deliv == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.date_deliv);
        }
        if (value.date_error == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.date_error);
        }
        if (value.phone == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.phone);
        }
        if (value.msg == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.msg);
        }
        stmt.bindLong(8, value.status);
        final int _tmp_1;
        _tmp_1 = value.is_read ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        stmt.bindLong(10, value.is_deliv);
        stmt.bindLong(11, value.slotsim);
        stmt.bindLong(12, value.parts);
        if (value.tip == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.tip);
        }
        if (value.id_from_app == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.id_from_app);
        }
        stmt.bindLong(15, value.status_app);
        // Index 16 fills the WHERE id = ? placeholder with the same id bound at index 1, so this
        // adapter never changes a row's key.
        stmt.bindLong(16, value.id);
      }
    };
    this.__preparedStmtOfSetClearActiveTask = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Moves every row with status 0 to -2, clears is_read and writes the bound string into
        // date_error; afterwards getCntTask returns 0 and the ...ForSend queries return empty
        // lists until new status 0 rows are inserted.
        final String _query = "update sms_send set status=-2, is_read=0, date_error=?  where status=0 ";
        return _query;
      }
    };
    this.__preparedStmtOfGetUpOldSms = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The second placeholder is an SQLite datetime modifier such as '-30 minutes', giving a
        // cutoff 30 minutes before local now; rows created before it whose status is anything but
        // 1, -2 or 2 become -2 with is_read 0 and date_error set to the first placeholder.
        // datetime returns text shaped 'YYYY-MM-DD HH:MM:SS', so the comparison orders correctly
        // only when date_create is stored in that same shape.
        final String _query = "update sms_send set status=-2, is_read=0, date_error=? where status not in (1,-2,2) and date_create<datetime('now', 'localtime', ? )";
        return _query;
      }
    };
    this.__preparedStmtOfDelSms = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The cutoff is fixed at 4320 minutes, that is 72 hours, before local now: run at noon, it
        // removes rows created before noon three days earlier, whatever their status or tip.
        final String _query = "delete from sms_send where date_create< datetime('now', 'localtime',  '-4320 minutes')";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDataStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first and third placeholders both take the new status: when it is 2, date_deliv is
        // copied from the row's own date_send, otherwise it becomes NULL. The last placeholder
        // skips rows already at that status, so repeating a call leaves is_read as it was, and
        // every row sharing the id_from_app is changed.
        final String _query = "update sms_send set    status=? , status_app=? , is_read=0  , date_deliv=case when (?=2) then (date_send) else (null) end   where  id_from_app=?  and  status<>? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDataStatusNoRoot = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Like the statement above but keyed by id and limited to tip 'whatsapp'; when the new
        // status is 2, date_deliv takes the fourth placeholder rather than date_send, and
        // otherwise it becomes an empty string rather than NULL.
        final String _query = "update sms_send set    status=? , status_app=? , is_read=0  , date_deliv=case when (?=2) then (?) else ('') end   where  id=?  and  status<>? and tip='whatsapp'";
        return _query;
      }
    };
  }

  @Override
  public void insertSmsSend(DBSmsSend value) {
    // Because of INSERT OR IGNORE, a row that breaks a constraint is dropped without an exception
    // and this transaction still commits with nothing added.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBSmsSend.insert(value);
      // Reached only when insert returns normally; if it throws, this call is skipped and
      // endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSMSSend(List<DBSmsSend> d_modal) {
    __db.beginTransaction();
    try {
      // All deletes in the list share one transaction, so either every row goes or, if one throws,
      // none do; an empty list commits with no change.
      __deletionAdapterOfDBSmsSend.handleMultiple(d_modal);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSMSSend(DBSmsSend d_modal) {
    __db.beginTransaction();
    try {
      // A row with no matching id is simply not deleted and raises no error.
      __deletionAdapterOfDBSmsSend.handle(d_modal);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSMSSend(DBSmsSend d_modal) {
    __db.beginTransaction();
    try {
      // Matches by id only; if no row has that id, nothing changes and the call still commits.
      __updateAdapterOfDBSmsSend.handle(d_modal);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSMSSend(List<DBSmsSend> d_modal) {
    __db.beginTransaction();
    try {
      // Each object is updated in turn inside one transaction, so a conflict on any element aborts
      // the whole list.
      __updateAdapterOfDBSmsSend.handleMultiple(d_modal);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setClearActiveTask(String d) {
    // The shared statement is acquired before the transaction and handed back in the finally
    // block, so it is returned for reuse on success and on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetClearActiveTask.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null d writes NULL into date_error on the affected rows instead of skipping the update.
      if (d == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, d);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetClearActiveTask.release(_stmt);
    }
  }

  @Override
  public void getUpOldSms(String ds, String intvl) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfGetUpOldSms.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (ds == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, ds);
      }
      // intvl fills the modifier slot: with '-60 minutes' each qualifying row created more than
      // one hour before local now is moved to -2.
      _argIndex = 2;
      if (intvl == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, intvl);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfGetUpOldSms.release(_stmt);
    }
  }

  @Override
  public void delSms() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelSms.acquire();
    __db.beginTransaction();
    try {
      // No arguments are bound, so the fixed-cutoff delete runs as is on rows of every tip and
      // status.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelSms.release(_stmt);
    }
  }

  @Override
  public void updateDataStatus(String id_from_app, int status, int status_app) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDataStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // status is bound three times, at indexes 1, 3 and 5, because the SQL uses it as the new
      // value, in the CASE test and in the status<>? guard. Example: status 2 on a row at status 1
      // sets status 2 and copies date_send into date_deliv; the same call repeated then matches
      // nothing.
      _stmt.bindLong(_argIndex, status);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, status_app);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, status);
      _argIndex = 4;
      // A null id_from_app binds NULL, and id_from_app = NULL is never true in SQL, so no row is
      // updated.
      if (id_from_app == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id_from_app);
      }
      _argIndex = 5;
      _stmt.bindLong(_argIndex, status);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDataStatus.release(_stmt);
    }
  }

  @Override
  public void updateDataStatusNoRoot(int id, int status, int status_app, String data_state) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDataStatusNoRoot.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Bind order here is status, status_app, status for the CASE test, data_state, id, then
      // status for the guard; it must follow the placeholders of the NoRoot statement exactly.
      _stmt.bindLong(_argIndex, status);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, status_app);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, status);
      _argIndex = 4;
      // With status 2 and a null data_state, date_deliv becomes NULL; with any other status
      // data_state is bound but not used.
      if (data_state == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, data_state);
      }
      _argIndex = 5;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 6;
      _stmt.bindLong(_argIndex, status);
      // Only a row with this id, a different current status and tip 'whatsapp' is changed;
      // otherwise the call commits with no change.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDataStatusNoRoot.release(_stmt);
    }
  }

  @Override
  public List<DBSmsSend> getSms() {
    // Returns every row with no filter and no ORDER BY, so the list grows with the table and its
    // order is whatever SQLite yields.
    final String _sql = "select  * from sms_send ";
    // The second argument is the placeholder count, zero for this query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each column index is looked up by name once before the loop; a missing column makes
      // getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDateCreate = _cursor.getColumnIndexOrThrow("date_create");
      final int _cursorIndexOfDateSend = _cursor.getColumnIndexOrThrow("date_send");
      final int _cursorIndexOfDateDeliv = _cursor.getColumnIndexOrThrow("date_deliv");
      final int _cursorIndexOfDateError = _cursor.getColumnIndexOrThrow("date_error");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfIsDeliv = _cursor.getColumnIndexOrThrow("is_deliv");
      final int _cursorIndexOfSlotsim = _cursor.getColumnIndexOrThrow("slotsim");
      final int _cursorIndexOfParts = _cursor.getColumnIndexOrThrow("parts");
      final int _cursorIndexOfTip = _cursor.getColumnIndexOrThrow("tip");
      final int _cursorIndexOfIdFromApp = _cursor.getColumnIndexOrThrow("id_from_app");
      final int _cursorIndexOfStatusApp = _cursor.getColumnIndexOrThrow("status_app");
      // Pre-sized by row count; an empty table gives an empty list, never null.
      final List<DBSmsSend> _result = new ArrayList<DBSmsSend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBSmsSend _item;
        _item = new DBSmsSend();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDateCreate);
        // date_create goes back through DateConverter, mirroring the write adapters, while the
        // other dates stay strings.
        _item.date_create = DateConverter.fromTimestamp(_tmp);
        _item.date_send = _cursor.getString(_cursorIndexOfDateSend);
        _item.date_deliv = _cursor.getString(_cursorIndexOfDateDeliv);
        _item.date_error = _cursor.getString(_cursorIndexOfDateError);
        _item.phone = _cursor.getString(_cursorIndexOfPhone);
        _item.msg = _cursor.getString(_cursorIndexOfMsg);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _item.is_read = _tmp_1 != 0;
        _item.is_deliv = _cursor.getInt(_cursorIndexOfIsDeliv);
        _item.slotsim = _cursor.getInt(_cursorIndexOfSlotsim);
        _item.parts = _cursor.getInt(_cursorIndexOfParts);
        _item.tip = _cursor.getString(_cursorIndexOfTip);
        _item.id_from_app = _cursor.getString(_cursorIndexOfIdFromApp);
        _item.status_app = _cursor.getInt(_cursorIndexOfStatusApp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if a column lookup or conversion
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DBSmsSend> getSmsStatus() {
    // Picks rows with is_read 0 and any status except 0, lowest id first, at most 100 per call;
    // both status statements reset is_read to 0, so rows they change reappear here. With 250
    // matching rows, the 100 lowest ids are returned until those rows get a non-zero is_read.
    final String _sql = "select * from sms_send where is_read=0 and status<>0  order by id limit 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDateCreate = _cursor.getColumnIndexOrThrow("date_create");
      final int _cursorIndexOfDateSend = _cursor.getColumnIndexOrThrow("date_send");
      final int _cursorIndexOfDateDeliv = _cursor.getColumnIndexOrThrow("date_deliv");
      final int _cursorIndexOfDateError = _cursor.getColumnIndexOrThrow("date_error");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfIsDeliv = _cursor.getColumnIndexOrThrow("is_deliv");
      final int _cursorIndexOfSlotsim = _cursor.getColumnIndexOrThrow("slotsim");
      final int _cursorIndexOfParts = _cursor.getColumnIndexOrThrow("parts");
      final int _cursorIndexOfTip = _cursor.getColumnIndexOrThrow("tip");
      final int _cursorIndexOfIdFromApp = _cursor.getColumnIndexOrThrow("id_from_app");
      final int _cursorIndexOfStatusApp = _cursor.getColumnIndexOrThrow("status_app");
      final List<DBSmsSend> _result = new ArrayList<DBSmsSend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBSmsSend _item;
        _item = new DBSmsSend();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDateCreate);
        _item.date_create = DateConverter.fromTimestamp(_tmp);
        _item.date_send = _cursor.getString(_cursorIndexOfDateSend);
        _item.date_deliv = _cursor.getString(_cursorIndexOfDateDeliv);
        _item.date_error = _cursor.getString(_cursorIndexOfDateError);
        _item.phone = _cursor.getString(_cursorIndexOfPhone);
        _item.msg = _cursor.getString(_cursorIndexOfMsg);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        // Any non-zero is_read becomes true, matching the 1 that the write adapters store.
        _item.is_read = _tmp_1 != 0;
        _item.is_deliv = _cursor.getInt(_cursorIndexOfIsDeliv);
        _item.slotsim = _cursor.getInt(_cursorIndexOfSlotsim);
        _item.parts = _cursor.getInt(_cursorIndexOfParts);
        _item.tip = _cursor.getString(_cursorIndexOfTip);
        _item.id_from_app = _cursor.getString(_cursorIndexOfIdFromApp);
        _item.status_app = _cursor.getInt(_cursorIndexOfStatusApp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DBSmsSend getSmsByID(int id) {
    final String _sql = "select * from sms_send where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds id as a long at the single placeholder.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDateCreate = _cursor.getColumnIndexOrThrow("date_create");
      final int _cursorIndexOfDateSend = _cursor.getColumnIndexOrThrow("date_send");
      final int _cursorIndexOfDateDeliv = _cursor.getColumnIndexOrThrow("date_deliv");
      final int _cursorIndexOfDateError = _cursor.getColumnIndexOrThrow("date_error");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfIsDeliv = _cursor.getColumnIndexOrThrow("is_deliv");
      final int _cursorIndexOfSlotsim = _cursor.getColumnIndexOrThrow("slotsim");
      final int _cursorIndexOfParts = _cursor.getColumnIndexOrThrow("parts");
      final int _cursorIndexOfTip = _cursor.getColumnIndexOrThrow("tip");
      final int _cursorIndexOfIdFromApp = _cursor.getColumnIndexOrThrow("id_from_app");
      final int _cursorIndexOfStatusApp = _cursor.getColumnIndexOrThrow("status_app");
      final DBSmsSend _result;
      // Only the first row is read; a missing id yields null, so callers must check before use.
      if(_cursor.moveToFirst()) {
        _result = new DBSmsSend();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDateCreate);
        _result.date_create = DateConverter.fromTimestamp(_tmp);
        _result.date_send = _cursor.getString(_cursorIndexOfDateSend);
        _result.date_deliv = _cursor.getString(_cursorIndexOfDateDeliv);
        _result.date_error = _cursor.getString(_cursorIndexOfDateError);
        _result.phone = _cursor.getString(_cursorIndexOfPhone);
        _result.msg = _cursor.getString(_cursorIndexOfMsg);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _result.is_read = _tmp_1 != 0;
        _result.is_deliv = _cursor.getInt(_cursorIndexOfIsDeliv);
        _result.slotsim = _cursor.getInt(_cursorIndexOfSlotsim);
        _result.parts = _cursor.getInt(_cursorIndexOfParts);
        _result.tip = _cursor.getString(_cursorIndexOfTip);
        _result.id_from_app = _cursor.getString(_cursorIndexOfIdFromApp);
        _result.status_app = _cursor.getInt(_cursorIndexOfStatusApp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCntTask() {
    // count(*) yields one row even when nothing matches, so the else branch returning 0 only
    // covers an empty cursor.
    final String _sql = "select count(*)as task from sms_send where status=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Read by position 0, since the single column is the count aliased task.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DBSmsSend> getSmsForSend() {
    // Rows still at status 0 with tip 'sms', ordered by slotsim and then id, so with rows in slots
    // 1 and 0 every slot-0 row comes first, lowest id first.
    final String _sql = "select * from sms_send where status=0 and tip='sms'  order by slotsim, id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDateCreate = _cursor.getColumnIndexOrThrow("date_create");
      final int _cursorIndexOfDateSend = _cursor.getColumnIndexOrThrow("date_send");
      final int _cursorIndexOfDateDeliv = _cursor.getColumnIndexOrThrow("date_deliv");
      final int _cursorIndexOfDateError = _cursor.getColumnIndexOrThrow("date_error");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfIsDeliv = _cursor.getColumnIndexOrThrow("is_deliv");
      final int _cursorIndexOfSlotsim = _cursor.getColumnIndexOrThrow("slotsim");
      final int _cursorIndexOfParts = _cursor.getColumnIndexOrThrow("parts");
      final int _cursorIndexOfTip = _cursor.getColumnIndexOrThrow("tip");
      final int _cursorIndexOfIdFromApp = _cursor.getColumnIndexOrThrow("id_from_app");
      final int _cursorIndexOfStatusApp = _cursor.getColumnIndexOrThrow("status_app");
      final List<DBSmsSend> _result = new ArrayList<DBSmsSend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBSmsSend _item;
        _item = new DBSmsSend();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDateCreate);
        _item.date_create = DateConverter.fromTimestamp(_tmp);
        _item.date_send = _cursor.getString(_cursorIndexOfDateSend);
        _item.date_deliv = _cursor.getString(_cursorIndexOfDateDeliv);
        _item.date_error = _cursor.getString(_cursorIndexOfDateError);
        _item.phone = _cursor.getString(_cursorIndexOfPhone);
        _item.msg = _cursor.getString(_cursorIndexOfMsg);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _item.is_read = _tmp_1 != 0;
        _item.is_deliv = _cursor.getInt(_cursorIndexOfIsDeliv);
        _item.slotsim = _cursor.getInt(_cursorIndexOfSlotsim);
        _item.parts = _cursor.getInt(_cursorIndexOfParts);
        _item.tip = _cursor.getString(_cursorIndexOfTip);
        _item.id_from_app = _cursor.getString(_cursorIndexOfIdFromApp);
        _item.status_app = _cursor.getInt(_cursorIndexOfStatusApp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DBSmsSend> getWhatsAppForSend() {
    // Same status filter and order as getSmsForSend but for tip 'whatsapp'; there is no limit, so
    // every such row is loaded.
    final String _sql = "select * from sms_send where status=0 and tip='whatsapp'  order by slotsim, id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDateCreate = _cursor.getColumnIndexOrThrow("date_create");
      final int _cursorIndexOfDateSend = _cursor.getColumnIndexOrThrow("date_send");
      final int _cursorIndexOfDateDeliv = _cursor.getColumnIndexOrThrow("date_deliv");
      final int _cursorIndexOfDateError = _cursor.getColumnIndexOrThrow("date_error");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfIsDeliv = _cursor.getColumnIndexOrThrow("is_deliv");
      final int _cursorIndexOfSlotsim = _cursor.getColumnIndexOrThrow("slotsim");
      final int _cursorIndexOfParts = _cursor.getColumnIndexOrThrow("parts");
      final int _cursorIndexOfTip = _cursor.getColumnIndexOrThrow("tip");
      final int _cursorIndexOfIdFromApp = _cursor.getColumnIndexOrThrow("id_from_app");
      final int _cursorIndexOfStatusApp = _cursor.getColumnIndexOrThrow("status_app");
      final List<DBSmsSend> _result = new ArrayList<DBSmsSend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBSmsSend _item;
        _item = new DBSmsSend();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDateCreate);
        _item.date_create = DateConverter.fromTimestamp(_tmp);
        _item.date_send = _cursor.getString(_cursorIndexOfDateSend);
        _item.date_deliv = _cursor.getString(_cursorIndexOfDateDeliv);
        _item.date_error = _cursor.getString(_cursorIndexOfDateError);
        _item.phone = _cursor.getString(_cursorIndexOfPhone);
        _item.msg = _cursor.getString(_cursorIndexOfMsg);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _item.is_read = _tmp_1 != 0;
        _item.is_deliv = _cursor.getInt(_cursorIndexOfIsDeliv);
        _item.slotsim = _cursor.getInt(_cursorIndexOfSlotsim);
        _item.parts = _cursor.getInt(_cursorIndexOfParts);
        _item.tip = _cursor.getString(_cursorIndexOfTip);
        _item.id_from_app = _cursor.getString(_cursorIndexOfIdFromApp);
        _item.status_app = _cursor.getInt(_cursorIndexOfStatusApp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DBSmsSend> getWhatsAppForSendSlot(int slot) {
    // Restricts the status 0 'whatsapp' rows to one slotsim value and orders only by id, since all
    // returned rows share that slot.
    final String _sql = "select * from sms_send where slotsim=? and status=0 and tip='whatsapp'  order by id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, slot);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDateCreate = _cursor.getColumnIndexOrThrow("date_create");
      final int _cursorIndexOfDateSend = _cursor.getColumnIndexOrThrow("date_send");
      final int _cursorIndexOfDateDeliv = _cursor.getColumnIndexOrThrow("date_deliv");
      final int _cursorIndexOfDateError = _cursor.getColumnIndexOrThrow("date_error");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfIsDeliv = _cursor.getColumnIndexOrThrow("is_deliv");
      final int _cursorIndexOfSlotsim = _cursor.getColumnIndexOrThrow("slotsim");
      final int _cursorIndexOfParts = _cursor.getColumnIndexOrThrow("parts");
      final int _cursorIndexOfTip = _cursor.getColumnIndexOrThrow("tip");
      final int _cursorIndexOfIdFromApp = _cursor.getColumnIndexOrThrow("id_from_app");
      final int _cursorIndexOfStatusApp = _cursor.getColumnIndexOrThrow("status_app");
      final List<DBSmsSend> _result = new ArrayList<DBSmsSend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBSmsSend _item;
        _item = new DBSmsSend();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDateCreate);
        _item.date_create = DateConverter.fromTimestamp(_tmp);
        _item.date_send = _cursor.getString(_cursorIndexOfDateSend);
        _item.date_deliv = _cursor.getString(_cursorIndexOfDateDeliv);
        _item.date_error = _cursor.getString(_cursorIndexOfDateError);
        _item.phone = _cursor.getString(_cursorIndexOfPhone);
        _item.msg = _cursor.getString(_cursorIndexOfMsg);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _item.is_read = _tmp_1 != 0;
        _item.is_deliv = _cursor.getInt(_cursorIndexOfIsDeliv);
        _item.slotsim = _cursor.getInt(_cursorIndexOfSlotsim);
        _item.parts = _cursor.getInt(_cursorIndexOfParts);
        _item.tip = _cursor.getString(_cursorIndexOfTip);
        _item.id_from_app = _cursor.getString(_cursorIndexOfIdFromApp);
        _item.status_app = _cursor.getInt(_cursorIndexOfStatusApp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DBSmsSend> getWhatsAppForSendLimit(int Limit) {
    // The bound Limit caps the result after ordering by slotsim then id; 0 returns an empty list
    // and, under SQLite's LIMIT rules, a negative value removes the cap.
    final String _sql = "select * from sms_send where status=0 and tip='whatsapp'  order by slotsim , id limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, Limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDateCreate = _cursor.getColumnIndexOrThrow("date_create");
      final int _cursorIndexOfDateSend = _cursor.getColumnIndexOrThrow("date_send");
      final int _cursorIndexOfDateDeliv = _cursor.getColumnIndexOrThrow("date_deliv");
      final int _cursorIndexOfDateError = _cursor.getColumnIndexOrThrow("date_error");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfIsDeliv = _cursor.getColumnIndexOrThrow("is_deliv");
      final int _cursorIndexOfSlotsim = _cursor.getColumnIndexOrThrow("slotsim");
      final int _cursorIndexOfParts = _cursor.getColumnIndexOrThrow("parts");
      // tip is read back as stored, so every row here holds 'whatsapp' because of the WHERE
      // clause.
      final int _cursorIndexOfTip = _cursor.getColumnIndexOrThrow("tip");
      final int _cursorIndexOfIdFromApp = _cursor.getColumnIndexOrThrow("id_from_app");
      final int _cursorIndexOfStatusApp = _cursor.getColumnIndexOrThrow("status_app");
      final List<DBSmsSend> _result = new ArrayList<DBSmsSend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBSmsSend _item;
        _item = new DBSmsSend();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDateCreate);
        _item.date_create = DateConverter.fromTimestamp(_tmp);
        _item.date_send = _cursor.getString(_cursorIndexOfDateSend);
        _item.date_deliv = _cursor.getString(_cursorIndexOfDateDeliv);
        _item.date_error = _cursor.getString(_cursorIndexOfDateError);
        _item.phone = _cursor.getString(_cursorIndexOfPhone);
        _item.msg = _cursor.getString(_cursorIndexOfMsg);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _item.is_read = _tmp_1 != 0;
        _item.is_deliv = _cursor.getInt(_cursorIndexOfIsDeliv);
        _item.slotsim = _cursor.getInt(_cursorIndexOfSlotsim);
        _item.parts = _cursor.getInt(_cursorIndexOfParts);
        _item.tip = _cursor.getString(_cursorIndexOfTip);
        _item.id_from_app = _cursor.getString(_cursorIndexOfIdFromApp);
        _item.status_app = _cursor.getInt(_cursorIndexOfStatusApp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
