/*
 * Implements DaoSmsReceive with Room for the sms_receive table, with one column per DBSmsReceive
 * field. The constructor prepares two insert adapters that differ only in conflict handling: OR
 * IGNORE for insertSms and OR REPLACE for insertSmsOrReplace. It also prepares a delete-by-id
 * adapter, a full-row update adapter and a shared UPDATE statement for status changes. Every write
 * method wraps its statement in a transaction on the same database and commits only if no
 * exception occurs. The two queries copy cursor rows into new DBSmsReceive objects, converting
 * is_read between boolean and 0/1 in each direction.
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

import ru.renrezo.obj_db.DBSmsReceive;

public final class DaoSmsReceive_Impl implements DaoSmsReceive {
  /**
   * Shared database; the four adapters and the prepared status statement are all compiled against
   * it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDBSmsReceive;

  /**
   * Second insert adapter, used only by insertSmsOrReplace.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDBSmsReceive_1;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDBSmsReceive;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDBSmsReceive;

  /**
   * Compiled once and reused across updateStatus calls through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  public DaoSmsReceive_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR IGNORE: if the new row breaks a key or uniqueness constraint, the insert is skipped and
    // the existing row stays as it was. nullif maps an id of 0 to NULL, so a fresh entity is not
    // stored under key 0.
    this.__insertionAdapterOfDBSmsReceive = new EntityInsertionAdapter<DBSmsReceive>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `sms_receive`(`id`,`date`,`phone`,`msg`,`is_read`,`slotsim`,`tip`,`dir`,`id_from_app`,`status_app`,`del`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBSmsReceive value) {
        stmt.bindLong(1, value.id);
        if (value.date == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.date);
        }
        if (value.phone == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.phone);
        }
        if (value.msg == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.msg);
        }
        final int _tmp;
        // The boolean is stored as 1 or 0; the queries below read any non-zero value back as true.
        _tmp = value.is_read ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.slotsim);
        if (value.tip == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.tip);
        }
        if (value.dir == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.dir);
        }
        if (value.id_from_app == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.id_from_app);
        }
        // status_app and del are primitive ints, so they are always bound as numbers and never as
        // NULL.
        stmt.bindLong(10, value.status_app);
        stmt.bindLong(11, value.del);
      }
    };
    // Same bind order as the OR IGNORE adapter; both must stay in step with the shared column list
    // in their SQL.
    this.__insertionAdapterOfDBSmsReceive_1 = new EntityInsertionAdapter<DBSmsReceive>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row whose key already exists is overwritten by the new one.
        return "INSERT OR REPLACE INTO `sms_receive`(`id`,`date`,`phone`,`msg`,`is_read`,`slotsim`,`tip`,`dir`,`id_from_app`,`status_app`,`del`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBSmsReceive value) {
        stmt.bindLong(1, value.id);
        if (value.date == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.date);
        }
        if (value.phone == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.phone);
        }
        if (value.msg == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.msg);
        }
        final int _tmp;
        _tmp = value.is_read ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.slotsim);
        if (value.tip == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.tip);
        }
        if (value.dir == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.dir);
        }
        if (value.id_from_app == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.id_from_app);
        }
        stmt.bindLong(10, value.status_app);
        stmt.bindLong(11, value.del);
      }
    };
    // Matches on id alone; an entity whose id has no row deletes nothing.
    this.__deletionAdapterOfDBSmsReceive = new EntityDeletionOrUpdateAdapter<DBSmsReceive>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `sms_receive` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBSmsReceive value) {
        stmt.bindLong(1, value.id);
      }
    };
    // Rewrites all eleven columns of the row with the entity's id. id is both the first SET value
    // and the twelfth parameter, in the WHERE clause.
    this.__updateAdapterOfDBSmsReceive = new EntityDeletionOrUpdateAdapter<DBSmsReceive>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `sms_receive` SET `id` = ?,`date` = ?,`phone` = ?,`msg` = ?,`is_read` = ?,`slotsim` = ?,`tip` = ?,`dir` = ?,`id_from_app` = ?,`status_app` = ?,`del` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBSmsReceive value) {
        stmt.bindLong(1, value.id);
        if (value.date == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.date);
        }
        if (value.phone == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.phone);
        }
        if (value.msg == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.msg);
        }
        final int _tmp;
        _tmp = value.is_read ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.slotsim);
        if (value.tip == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.tip);
        }
        if (value.dir == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.dir);
        }
        if (value.id_from_app == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.id_from_app);
        }
        stmt.bindLong(10, value.status_app);
        stmt.bindLong(11, value.del);
        // Twelfth parameter picks the row to update by its current id.
        stmt.bindLong(12, value.id);
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new status, 2 the id_from_app value, and 3 the same status again. The
        // last condition skips rows already at that status, so repeating a call with the same
        // status writes nothing.
        final String _query = " update sms_receive set  status_app=?  where  id_from_app=?  and  status_app<>? ";
        return _query;
      }
    };
  }

  @Override
  public void insertSms(final DBSmsReceive model) {
    __db.beginTransaction();
    try {
      // A conflicting row is ignored by the OR IGNORE statement, so the transaction still commits,
      // just with no change.
      __insertionAdapterOfDBSmsReceive.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSmsOrReplace(final DBSmsReceive model) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBSmsReceive_1.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSMSSend(final DBSmsReceive model) {
    __db.beginTransaction();
    try {
      // handle deletes by model.id inside the transaction; the affected-row count is not passed
      // back to the caller.
      __deletionAdapterOfDBSmsReceive.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSMSSend(final DBSmsReceive model) {
    __db.beginTransaction();
    try {
      // A constraint failure during the update throws before setTransactionSuccessful, so
      // endTransaction rolls it back.
      __updateAdapterOfDBSmsReceive.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStatus(final String id, final int status) {
    // The shared statement is acquired before the transaction and released in the finally block
    // after the transaction ends, so it returns for reuse whether or not the update succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, status);
      _argIndex = 2;
      // A null id is bound as SQL NULL, and id_from_app = NULL is never true, so no row changes in
      // that case.
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      _argIndex = 3;
      // Same value as parameter 1. For example, updateStatus("abc", 3) sets status_app to 3 on
      // rows with id_from_app 'abc' whose status_app was not already 3.
      _stmt.bindLong(_argIndex, status);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  @Override
  public List<DBSmsReceive> getSms() {
    // Returns every row, including those with del set, in the database's own order because there
    // is no ORDER BY.
    final String _sql = "select * from sms_receive";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are resolved once before the loop; a missing column throws at once instead of
      // failing row by row.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfSlotsim = _cursor.getColumnIndexOrThrow("slotsim");
      final int _cursorIndexOfTip = _cursor.getColumnIndexOrThrow("tip");
      final int _cursorIndexOfDir = _cursor.getColumnIndexOrThrow("dir");
      final int _cursorIndexOfIdFromApp = _cursor.getColumnIndexOrThrow("id_from_app");
      final int _cursorIndexOfStatusApp = _cursor.getColumnIndexOrThrow("status_app");
      final int _cursorIndexOfDel = _cursor.getColumnIndexOrThrow("del");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<DBSmsReceive> _result = new ArrayList<DBSmsReceive>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBSmsReceive _item;
        _item = new DBSmsReceive();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.date = _cursor.getString(_cursorIndexOfDate);
        _item.phone = _cursor.getString(_cursorIndexOfPhone);
        _item.msg = _cursor.getString(_cursorIndexOfMsg);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        // Any non-zero stored value maps to true, so 1 and 2 both read as true and only 0 reads as
        // false.
        _item.is_read = _tmp != 0;
        _item.slotsim = _cursor.getInt(_cursorIndexOfSlotsim);
        _item.tip = _cursor.getString(_cursorIndexOfTip);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.id_from_app = _cursor.getString(_cursorIndexOfIdFromApp);
        _item.status_app = _cursor.getInt(_cursorIndexOfStatusApp);
        _item.del = _cursor.getInt(_cursorIndexOfDel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DBSmsReceive> getSmsOrderDate() {
    // Keeps only rows with del = 0 and sorts by the date column, which is written as a string. The
    // order therefore follows how SQLite compares those stored values, not parsed dates, and NULL
    // dates come first in ascending order.
    final String _sql = "select * from sms_receive where del=0 order by date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfSlotsim = _cursor.getColumnIndexOrThrow("slotsim");
      final int _cursorIndexOfTip = _cursor.getColumnIndexOrThrow("tip");
      final int _cursorIndexOfDir = _cursor.getColumnIndexOrThrow("dir");
      final int _cursorIndexOfIdFromApp = _cursor.getColumnIndexOrThrow("id_from_app");
      final int _cursorIndexOfStatusApp = _cursor.getColumnIndexOrThrow("status_app");
      final int _cursorIndexOfDel = _cursor.getColumnIndexOrThrow("del");
      final List<DBSmsReceive> _result = new ArrayList<DBSmsReceive>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBSmsReceive _item;
        _item = new DBSmsReceive();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.date = _cursor.getString(_cursorIndexOfDate);
        _item.phone = _cursor.getString(_cursorIndexOfPhone);
        _item.msg = _cursor.getString(_cursorIndexOfMsg);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _item.is_read = _tmp != 0;
        _item.slotsim = _cursor.getInt(_cursorIndexOfSlotsim);
        _item.tip = _cursor.getString(_cursorIndexOfTip);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.id_from_app = _cursor.getString(_cursorIndexOfIdFromApp);
        _item.status_app = _cursor.getInt(_cursorIndexOfStatusApp);
        _item.del = _cursor.getInt(_cursorIndexOfDel);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when a column lookup or mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
