/*
 * Stores and reads call and message history rows in the `history` table through a Room database.
 * Each read joins history rows to `contacts` on `phone_no_plus`. The constructor prepares one
 * insert adapter and two reusable delete statements, and each write runs inside its own
 * transaction. The three read methods share one filter. `allMSG` and `dir` equal to -1 turn the
 * filter off, and `dir` equal to 2 selects rows whose `call_missing` is 1. Each read copies every
 * cursor row into a new DBHistoryContact, then closes the cursor and releases the query in a
 * finally block. `date_create` is the only column converted through DateConverter on the way in
 * and the way out; the other date columns travel as plain strings.
 */
package ru.renrezo.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import ru.renrezo.obj_db.DBHistory;
import ru.renrezo.obj_db.DBHistoryContact;
import ru.renrezo.utils.DateConverter;

@SuppressWarnings("unchecked")
public final class DaoDBHistory_Impl implements DaoDBHistory {
  /**
   * Database that every statement and query here runs against; its begin, mark-successful and end
   * calls bracket each write so a failure rolls the write back.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert SQL and the binding of one DBHistory onto it; `insertToHistory` is its only
   * caller here, so the column order in its query and its bind positions must change together.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDBHistory;

  /**
   * Reusable statement for wiping the table; it is handed out by `acquire` and must be returned
   * with `release` after each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHistory;

  /**
   * Reusable statement for deleting one number's rows, taking the `phone_no_plus` value as its
   * single parameter.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePhoneHistory;

  public DaoDBHistory_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBHistory = new EntityInsertionAdapter<DBHistory>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR ABORT, a constraint conflict makes the insert throw instead of replacing
        // the existing row. `nullif(?, 0)` writes NULL for an id of 0 and leaves any other id
        // unchanged, so an id of 7 is stored as 7.
        return "INSERT OR ABORT INTO `history`(`id`,`date_create`,`date_send`,`date_deliv`,`date_error`,`phone`,`phone_no_plus`,`msg`,`icall`,`call_missing`,`status`,`is_read`,`is_deliv`,`slotsim`,`parts`,`tip`,`dir`,`id_from_app`,`status_app`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBHistory value) {
        // Parameter positions 1 to 19 follow the column list of the insert exactly, so adding or
        // reordering a column means renumbering every bind below.
        stmt.bindLong(1, value.getId());
        final String _tmp;
        // DateConverter turns the date into the string that is stored; a null result, for example
        // from a missing date, is written as SQL NULL.
        _tmp = DateConverter.dateToTimestamp(value.getDate_create());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // The send, delivery and error dates are already strings and are stored unchanged. A null
        // value becomes NULL because a null string cannot be bound as a string.
        if (value.getDate_send() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDate_send());
        }
        if (value.getDate_deliv() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDate_deliv());
        }
        if (value.getDate_error() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDate_error());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhone());
        }
        if (value.getPhone_no_plus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPhone_no_plus());
        }
        if (value.getMsg() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMsg());
        }
        // Primitive fields cannot be null, so they are bound straight away and these columns are
        // never written as NULL from here.
        stmt.bindLong(9, value.getIcall());
        stmt.bindLong(10, value.getCall_missing());
        stmt.bindLong(11, value.getStatus());
        final int _tmp_1;
        // The read flag is stored as 1 or 0; the read methods turn any nonzero value back into
        // true.
        _tmp_1 = value.isIs_read() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        stmt.bindLong(13, value.getIs_deliv());
        stmt.bindLong(14, value.getSlotsim());
        stmt.bindLong(15, value.getParts());
        stmt.bindLong(16, value.getTip());
        stmt.bindLong(17, value.getDir());
        // `id_from_app` is the last nullable string; `status_app` after it is primitive and always
        // gets a number.
        if (value.getId_from_app() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getId_from_app());
        }
        stmt.bindLong(19, value.getStatus_app());
      }
    };
    this.__preparedStmtOfDeleteAllHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row with no condition, so the call empties the table.
        final String _query = " delete from  history ";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePhoneHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Exact string match on the number as stored. A NULL parameter matches nothing, because `=
        // NULL` is never true in SQL.
        final String _query = " delete from  history where phone_no_plus=? ";
        return _query;
      }
    };
  }

  @Override
  public void insertToHistory(DBHistory history) {
    // The insert is committed only when `setTransactionSuccessful` is reached. If the adapter
    // throws, for example on an aborted conflict, `endTransaction` rolls it back and the exception
    // propagates to the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBHistory.insert(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllHistory() {
    // The statement is taken before the transaction begins and returned in the finally block after
    // it ends, so it goes back to the pool even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHistory.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllHistory.release(_stmt);
    }
  }

  @Override
  public void deletePhoneHistory(String phone) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePhoneHistory.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null phone is bound as NULL rather than throwing; the delete then removes no rows.
      if (phone == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, phone);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePhoneHistory.release(_stmt);
    }
  }

  @Override
  public List<DBHistoryContact> getHistoryGroup(int allMSG,
      int dir) {
    // The inner query keeps the rows that pass the filter and takes `max(id)` for each
    // `phone_no_plus`, so each number yields one row: its newest entry. The outer query joins
    // contacts and sorts newest first. `tip` is compared with `allMSG` unless `allMSG` is -1.
    // `dir` is -1 for no condition, 2 for `call_missing`=1 only, or any other value to match the
    // `dir` column. Example: allMSG=-1, dir=2 returns the latest missed-call row per number. A
    // number matching two contacts appears twice, because of the left join.
    final String _sql = "select h.* , c.id as id_client, c.name, c.surname, c.patronymic, c.email from history h  left join contacts c on c.phone_no_plus=h.phone_no_plus   where h.id in (          select max(id) as id  from history           where case when (?=-1) then (1=1) else (tip=?) end              and case when (?=-1) then (1=1)                      when (?=2) then (call_missing=1)                      else (dir=?) end             group by phone_no_plus  )  order by h.id desc  ";
    // Five placeholders, bound in the order they appear in the SQL: `allMSG` twice, then `dir`
    // three times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, allMSG);
    _argIndex = 2;
    _statement.bindLong(_argIndex, allMSG);
    _argIndex = 3;
    _statement.bindLong(_argIndex, dir);
    _argIndex = 4;
    _statement.bindLong(_argIndex, dir);
    _argIndex = 5;
    _statement.bindLong(_argIndex, dir);
    // The query is read through to the end and closed before returning, so the caller receives a
    // plain list with no open cursor.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; a missing name throws
      // IllegalArgumentException. The contact id is aliased to `id_client` so it does not clash
      // with the history `id` that comes from `h.*`.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDateCreate = _cursor.getColumnIndexOrThrow("date_create");
      final int _cursorIndexOfDateSend = _cursor.getColumnIndexOrThrow("date_send");
      final int _cursorIndexOfDateDeliv = _cursor.getColumnIndexOrThrow("date_deliv");
      final int _cursorIndexOfDateError = _cursor.getColumnIndexOrThrow("date_error");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfPhoneNoPlus = _cursor.getColumnIndexOrThrow("phone_no_plus");
      final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
      final int _cursorIndexOfIcall = _cursor.getColumnIndexOrThrow("icall");
      final int _cursorIndexOfCallMissing = _cursor.getColumnIndexOrThrow("call_missing");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfIsDeliv = _cursor.getColumnIndexOrThrow("is_deliv");
      final int _cursorIndexOfSlotsim = _cursor.getColumnIndexOrThrow("slotsim");
      final int _cursorIndexOfParts = _cursor.getColumnIndexOrThrow("parts");
      final int _cursorIndexOfTip = _cursor.getColumnIndexOrThrow("tip");
      final int _cursorIndexOfDir = _cursor.getColumnIndexOrThrow("dir");
      final int _cursorIndexOfIdFromApp = _cursor.getColumnIndexOrThrow("id_from_app");
      final int _cursorIndexOfStatusApp = _cursor.getColumnIndexOrThrow("status_app");
      final int _cursorIndexOfIdClient = _cursor.getColumnIndexOrThrow("id_client");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSurname = _cursor.getColumnIndexOrThrow("surname");
      final int _cursorIndexOfPatronymic = _cursor.getColumnIndexOrThrow("patronymic");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      // The list is sized to the row count up front, so adding rows never grows it.
      final List<DBHistoryContact> _result = new ArrayList<DBHistoryContact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBHistoryContact _item;
        _item = new DBHistoryContact();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDateCreate);
        // `date_create` is the only column read back through DateConverter, the reverse of the
        // conversion used when it was written.
        _item.setDate_create(DateConverter.fromTimestamp(_tmp));
        final String _tmpDate_send;
        _tmpDate_send = _cursor.getString(_cursorIndexOfDateSend);
        _item.setDate_send(_tmpDate_send);
        final String _tmpDate_deliv;
        _tmpDate_deliv = _cursor.getString(_cursorIndexOfDateDeliv);
        _item.setDate_deliv(_tmpDate_deliv);
        final String _tmpDate_error;
        _tmpDate_error = _cursor.getString(_cursorIndexOfDateError);
        _item.setDate_error(_tmpDate_error);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        final String _tmpPhone_no_plus;
        _tmpPhone_no_plus = _cursor.getString(_cursorIndexOfPhoneNoPlus);
        _item.setPhone_no_plus(_tmpPhone_no_plus);
        final String _tmpMsg;
        _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        _item.setMsg(_tmpMsg);
        final long _tmpIcall;
        // `icall` is read as a long, unlike the other numeric columns, which are read as ints.
        _tmpIcall = _cursor.getLong(_cursorIndexOfIcall);
        _item.setIcall(_tmpIcall);
        final int _tmpCall_missing;
        _tmpCall_missing = _cursor.getInt(_cursorIndexOfCallMissing);
        _item.setCall_missing(_tmpCall_missing);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final boolean _tmpIs_read;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        // Any nonzero stored value counts as read, so 1 becomes true and 0 becomes false.
        _tmpIs_read = _tmp_1 != 0;
        _item.setIs_read(_tmpIs_read);
        final int _tmpIs_deliv;
        _tmpIs_deliv = _cursor.getInt(_cursorIndexOfIsDeliv);
        _item.setIs_deliv(_tmpIs_deliv);
        final int _tmpSlotsim;
        _tmpSlotsim = _cursor.getInt(_cursorIndexOfSlotsim);
        _item.setSlotsim(_tmpSlotsim);
        final int _tmpParts;
        _tmpParts = _cursor.getInt(_cursorIndexOfParts);
        _item.setParts(_tmpParts);
        final int _tmpTip;
        _tmpTip = _cursor.getInt(_cursorIndexOfTip);
        _item.setTip(_tmpTip);
        final int _tmpDir;
        _tmpDir = _cursor.getInt(_cursorIndexOfDir);
        _item.setDir(_tmpDir);
        final String _tmpId_from_app;
        _tmpId_from_app = _cursor.getString(_cursorIndexOfIdFromApp);
        _item.setId_from_app(_tmpId_from_app);
        final int _tmpStatus_app;
        _tmpStatus_app = _cursor.getInt(_cursorIndexOfStatusApp);
        _item.setStatus_app(_tmpStatus_app);
        final Integer _tmpId_client;
        // `id_client` is null whenever the left join found no contact. Checking for null first
        // keeps it a null Integer instead of reading a number out of an SQL NULL.
        if (_cursor.isNull(_cursorIndexOfIdClient)) {
          _tmpId_client = null;
        } else {
          _tmpId_client = _cursor.getInt(_cursorIndexOfIdClient);
        }
        _item.setId_client(_tmpId_client);
        final String _tmpName;
        // The name, surname, patronymic and email columns all come from the joined contact and are
        // null for numbers with no contact.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpSurname;
        _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
        _item.setSurname(_tmpSurname);
        final String _tmpPatronymic;
        _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
        _item.setPatronymic(_tmpPatronymic);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if a row fails to map, so nothing stays
      // open after an exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DBHistoryContact> getHistory(int allMSG, int dir) {
    // Uses the same `allMSG` and `dir` filter as `getHistoryGroup` but without grouping, so every
    // matching row is returned newest first, not one per number. Example: allMSG=-1, dir=-1
    // returns the whole table joined with contacts.
    final String _sql = "select h.* , c.id as id_client, c.name, c.surname, c.patronymic, c.email  from history h left join contacts c on c.phone_no_plus=h.phone_no_plus   where   case when (?=-1) then (1=1) else (h.tip=?) end   and case when (?=-1) then (1=1)           when (?=2) then (h.call_missing=1)           else (h.dir=?) end       order by h.id desc";
    // Five placeholders again, bound as `allMSG`, `allMSG`, `dir`, `dir`, `dir` to match their
    // order in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, allMSG);
    _argIndex = 2;
    _statement.bindLong(_argIndex, allMSG);
    _argIndex = 3;
    _statement.bindLong(_argIndex, dir);
    _argIndex = 4;
    _statement.bindLong(_argIndex, dir);
    _argIndex = 5;
    _statement.bindLong(_argIndex, dir);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDateCreate = _cursor.getColumnIndexOrThrow("date_create");
      final int _cursorIndexOfDateSend = _cursor.getColumnIndexOrThrow("date_send");
      final int _cursorIndexOfDateDeliv = _cursor.getColumnIndexOrThrow("date_deliv");
      final int _cursorIndexOfDateError = _cursor.getColumnIndexOrThrow("date_error");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfPhoneNoPlus = _cursor.getColumnIndexOrThrow("phone_no_plus");
      final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
      final int _cursorIndexOfIcall = _cursor.getColumnIndexOrThrow("icall");
      final int _cursorIndexOfCallMissing = _cursor.getColumnIndexOrThrow("call_missing");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfIsDeliv = _cursor.getColumnIndexOrThrow("is_deliv");
      final int _cursorIndexOfSlotsim = _cursor.getColumnIndexOrThrow("slotsim");
      final int _cursorIndexOfParts = _cursor.getColumnIndexOrThrow("parts");
      final int _cursorIndexOfTip = _cursor.getColumnIndexOrThrow("tip");
      final int _cursorIndexOfDir = _cursor.getColumnIndexOrThrow("dir");
      final int _cursorIndexOfIdFromApp = _cursor.getColumnIndexOrThrow("id_from_app");
      final int _cursorIndexOfStatusApp = _cursor.getColumnIndexOrThrow("status_app");
      final int _cursorIndexOfIdClient = _cursor.getColumnIndexOrThrow("id_client");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSurname = _cursor.getColumnIndexOrThrow("surname");
      final int _cursorIndexOfPatronymic = _cursor.getColumnIndexOrThrow("patronymic");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      // Each row, including every joined contact duplicate, becomes its own DBHistoryContact; a
      // query with no matches returns an empty list, not null.
      final List<DBHistoryContact> _result = new ArrayList<DBHistoryContact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBHistoryContact _item;
        _item = new DBHistoryContact();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDateCreate);
        _item.setDate_create(DateConverter.fromTimestamp(_tmp));
        final String _tmpDate_send;
        _tmpDate_send = _cursor.getString(_cursorIndexOfDateSend);
        _item.setDate_send(_tmpDate_send);
        final String _tmpDate_deliv;
        _tmpDate_deliv = _cursor.getString(_cursorIndexOfDateDeliv);
        _item.setDate_deliv(_tmpDate_deliv);
        final String _tmpDate_error;
        _tmpDate_error = _cursor.getString(_cursorIndexOfDateError);
        _item.setDate_error(_tmpDate_error);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        final String _tmpPhone_no_plus;
        _tmpPhone_no_plus = _cursor.getString(_cursorIndexOfPhoneNoPlus);
        _item.setPhone_no_plus(_tmpPhone_no_plus);
        final String _tmpMsg;
        _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        _item.setMsg(_tmpMsg);
        final long _tmpIcall;
        _tmpIcall = _cursor.getLong(_cursorIndexOfIcall);
        _item.setIcall(_tmpIcall);
        final int _tmpCall_missing;
        _tmpCall_missing = _cursor.getInt(_cursorIndexOfCallMissing);
        _item.setCall_missing(_tmpCall_missing);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final boolean _tmpIs_read;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIs_read = _tmp_1 != 0;
        _item.setIs_read(_tmpIs_read);
        final int _tmpIs_deliv;
        _tmpIs_deliv = _cursor.getInt(_cursorIndexOfIsDeliv);
        _item.setIs_deliv(_tmpIs_deliv);
        final int _tmpSlotsim;
        _tmpSlotsim = _cursor.getInt(_cursorIndexOfSlotsim);
        _item.setSlotsim(_tmpSlotsim);
        final int _tmpParts;
        _tmpParts = _cursor.getInt(_cursorIndexOfParts);
        _item.setParts(_tmpParts);
        final int _tmpTip;
        _tmpTip = _cursor.getInt(_cursorIndexOfTip);
        _item.setTip(_tmpTip);
        final int _tmpDir;
        _tmpDir = _cursor.getInt(_cursorIndexOfDir);
        _item.setDir(_tmpDir);
        final String _tmpId_from_app;
        _tmpId_from_app = _cursor.getString(_cursorIndexOfIdFromApp);
        _item.setId_from_app(_tmpId_from_app);
        final int _tmpStatus_app;
        _tmpStatus_app = _cursor.getInt(_cursorIndexOfStatusApp);
        _item.setStatus_app(_tmpStatus_app);
        final Integer _tmpId_client;
        // Same null handling for the contact id as in `getHistoryGroup`: rows with no matching
        // contact keep a null `id_client`.
        if (_cursor.isNull(_cursorIndexOfIdClient)) {
          _tmpId_client = null;
        } else {
          _tmpId_client = _cursor.getInt(_cursorIndexOfIdClient);
        }
        _item.setId_client(_tmpId_client);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpSurname;
        _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
        _item.setSurname(_tmpSurname);
        final String _tmpPatronymic;
        _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
        _item.setPatronymic(_tmpPatronymic);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DBHistoryContact> getHistoryPhone(String phone, int allMSG, int dir) {
    // Same query as `getHistory`, narrowed to one number by `h.phone_no_plus=?`. Because that
    // condition comes first, the number takes parameter 1 and the filter parameters move to
    // positions 2 to 6.
    final String _sql = "select h.* , c.id as id_client, c.name, c.surname, c.patronymic, c.email  from history h left join contacts c on c.phone_no_plus=h.phone_no_plus   where  h.phone_no_plus=? and case when (?=-1) then (1=1) else (h.tip=?) end   and case when (?=-1) then (1=1)           when (?=2) then (h.call_missing=1)           else (h.dir=?) end       order by h.id desc";
    // Six placeholders in all: the phone, then `allMSG` twice and `dir` three times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // A null phone is bound as NULL, and since `= NULL` never matches, the method then returns an
    // empty list.
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, allMSG);
    _argIndex = 3;
    _statement.bindLong(_argIndex, allMSG);
    _argIndex = 4;
    _statement.bindLong(_argIndex, dir);
    _argIndex = 5;
    _statement.bindLong(_argIndex, dir);
    _argIndex = 6;
    _statement.bindLong(_argIndex, dir);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDateCreate = _cursor.getColumnIndexOrThrow("date_create");
      final int _cursorIndexOfDateSend = _cursor.getColumnIndexOrThrow("date_send");
      final int _cursorIndexOfDateDeliv = _cursor.getColumnIndexOrThrow("date_deliv");
      final int _cursorIndexOfDateError = _cursor.getColumnIndexOrThrow("date_error");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfPhoneNoPlus = _cursor.getColumnIndexOrThrow("phone_no_plus");
      final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
      final int _cursorIndexOfIcall = _cursor.getColumnIndexOrThrow("icall");
      final int _cursorIndexOfCallMissing = _cursor.getColumnIndexOrThrow("call_missing");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfIsDeliv = _cursor.getColumnIndexOrThrow("is_deliv");
      final int _cursorIndexOfSlotsim = _cursor.getColumnIndexOrThrow("slotsim");
      final int _cursorIndexOfParts = _cursor.getColumnIndexOrThrow("parts");
      final int _cursorIndexOfTip = _cursor.getColumnIndexOrThrow("tip");
      final int _cursorIndexOfDir = _cursor.getColumnIndexOrThrow("dir");
      final int _cursorIndexOfIdFromApp = _cursor.getColumnIndexOrThrow("id_from_app");
      final int _cursorIndexOfStatusApp = _cursor.getColumnIndexOrThrow("status_app");
      final int _cursorIndexOfIdClient = _cursor.getColumnIndexOrThrow("id_client");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSurname = _cursor.getColumnIndexOrThrow("surname");
      final int _cursorIndexOfPatronymic = _cursor.getColumnIndexOrThrow("patronymic");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      // As in the other read methods, the list is presized to the cursor's row count and stays
      // empty when nothing matches.
      final List<DBHistoryContact> _result = new ArrayList<DBHistoryContact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBHistoryContact _item;
        _item = new DBHistoryContact();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDateCreate);
        _item.setDate_create(DateConverter.fromTimestamp(_tmp));
        final String _tmpDate_send;
        _tmpDate_send = _cursor.getString(_cursorIndexOfDateSend);
        _item.setDate_send(_tmpDate_send);
        final String _tmpDate_deliv;
        _tmpDate_deliv = _cursor.getString(_cursorIndexOfDateDeliv);
        _item.setDate_deliv(_tmpDate_deliv);
        final String _tmpDate_error;
        _tmpDate_error = _cursor.getString(_cursorIndexOfDateError);
        _item.setDate_error(_tmpDate_error);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        final String _tmpPhone_no_plus;
        _tmpPhone_no_plus = _cursor.getString(_cursorIndexOfPhoneNoPlus);
        _item.setPhone_no_plus(_tmpPhone_no_plus);
        final String _tmpMsg;
        _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        _item.setMsg(_tmpMsg);
        final long _tmpIcall;
        _tmpIcall = _cursor.getLong(_cursorIndexOfIcall);
        _item.setIcall(_tmpIcall);
        final int _tmpCall_missing;
        _tmpCall_missing = _cursor.getInt(_cursorIndexOfCallMissing);
        _item.setCall_missing(_tmpCall_missing);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final boolean _tmpIs_read;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIs_read = _tmp_1 != 0;
        _item.setIs_read(_tmpIs_read);
        final int _tmpIs_deliv;
        _tmpIs_deliv = _cursor.getInt(_cursorIndexOfIsDeliv);
        _item.setIs_deliv(_tmpIs_deliv);
        final int _tmpSlotsim;
        _tmpSlotsim = _cursor.getInt(_cursorIndexOfSlotsim);
        _item.setSlotsim(_tmpSlotsim);
        final int _tmpParts;
        _tmpParts = _cursor.getInt(_cursorIndexOfParts);
        _item.setParts(_tmpParts);
        final int _tmpTip;
        _tmpTip = _cursor.getInt(_cursorIndexOfTip);
        _item.setTip(_tmpTip);
        final int _tmpDir;
        _tmpDir = _cursor.getInt(_cursorIndexOfDir);
        _item.setDir(_tmpDir);
        final String _tmpId_from_app;
        _tmpId_from_app = _cursor.getString(_cursorIndexOfIdFromApp);
        _item.setId_from_app(_tmpId_from_app);
        final int _tmpStatus_app;
        _tmpStatus_app = _cursor.getInt(_cursorIndexOfStatusApp);
        _item.setStatus_app(_tmpStatus_app);
        final Integer _tmpId_client;
        // A number with no saved contact still returns its history rows, with `id_client` and the
        // contact fields left null.
        if (_cursor.isNull(_cursorIndexOfIdClient)) {
          _tmpId_client = null;
        } else {
          _tmpId_client = _cursor.getInt(_cursorIndexOfIdClient);
        }
        _item.setId_client(_tmpId_client);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpSurname;
        _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
        _item.setSurname(_tmpSurname);
        final String _tmpPatronymic;
        _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
        _item.setPatronymic(_tmpPatronymic);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        _result.add(_item);
      }
      // Rows come back in descending `id` order, as set by the ORDER BY, with all filtering
      // already done in SQL.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
