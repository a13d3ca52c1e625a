/*
 * Writes contacts to and reads them from a Room-managed SQLite table named contacts, on behalf of
 * DaoDBContact. The constructor builds an insertion adapter whose statement binds each DBContact
 * field in column order, and insert runs that adapter inside a transaction. getContacts runs a
 * query and maps each cursor row back into a new DBContact.
 */
package ru.renrezo.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import ru.renrezo.obj_db.DBContact;

@SuppressWarnings("unchecked")
public final class DaoDBContact_Impl implements DaoDBContact {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfDBContact;

  public DaoDBContact_Impl(RoomDatabase database) {
    this.db = database;
    // The bind indexes must follow the placeholder order in createQuery: index 1 is id, and phone
    // through gender are indexes 2 to 11.
    this.insertionAdapterOfDBContact = new EntityInsertionAdapter<DBContact>(database) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that breaks a table constraint is skipped without an error. nullif
        // turns an id of 0 into NULL, while any other id, such as 5, is stored unchanged.
        return "INSERT OR IGNORE INTO `contacts`(`id`,`phone`,`phone_no_plus`,`name`,`name_from_phone`,`surname`,`patronymic`,`note`,`email`,`birthday`,`gender`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBContact value) {
        stmt.bindLong(1, value.getId());
        // Each string field is bound as SQL NULL when its getter returns null, so an absent value
        // is stored as NULL.
        if (value.getPhone() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhone());
        }
        if (value.getPhone_no_plus() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhone_no_plus());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getName_from_phone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName_from_phone());
        }
        if (value.getSurname() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSurname());
        }
        if (value.getPatronymic() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPatronymic());
        }
        if (value.getNote() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNote());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEmail());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBirthday());
        }
        if (value.getGender() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGender());
        }
      }
    };
  }

  @Override
  public void insert(final DBContact dbcontact) {
    // endTransaction commits only if setTransactionSuccessful was reached, so an exception from
    // insert rolls the insert back.
    db.beginTransaction();
    try {
      insertionAdapterOfDBContact.insert(dbcontact);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<DBContact> getContacts() {
    // Rows come back with the highest id first.
    final String _sql = "select * from contacts order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // The query fails with an exception if a column is missing, rather than reading index -1.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfPhoneNoPlus = _cursor.getColumnIndexOrThrow("phone_no_plus");
      // The list is sized to the row count, and an empty table gives an empty list.
      final List<DBContact> _result = new ArrayList<DBContact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBContact _item;
        // Only id, phone and phone_no_plus are read, so the other fields keep the values a new
        // DBContact starts with.
        _item = new DBContact();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        final String _tmpPhone_no_plus;
        _tmpPhone_no_plus = _cursor.getString(_cursorIndexOfPhoneNoPlus);
        _item.setPhone_no_plus(_tmpPhone_no_plus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
