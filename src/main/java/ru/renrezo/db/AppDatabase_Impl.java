/*
 * Room's concrete database for this app. createOpenHelper wraps a RoomOpenHelper whose delegate
 * creates the five tables at schema version 1, stores the identity hash, and forwards create, open
 * and destructive-migration events to registered callbacks. createInvalidationTracker names the
 * same five tables and clearAllTables empties them, so a table that is added or renamed must
 * change in all three places and in dropAllTables. Each DAO accessor builds its *_Impl on first
 * call, passing this database.
 */
package ru.renrezo.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

/**
 * Written by hand in the form Room generates, since there is no annotation processing. The tables
 * have exactly the columns the *_Impl DAOs bind and read; date columns hold DateConverter text.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so a DAO published inside the lock below is seen fully built by threads that read it
   * without the lock.
   */
  private volatile DaoDBHistory _daoDBHistory;

  private volatile DaoDBContact _daoDBContact;

  private volatile DaoSmsReceive _daoSmsReceive;

  private volatile DaoEmailSend _daoEmailSend;

  private volatile DaoSmsSend _daoSmsSend;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 1. RoomOpenHelper calls createAllTables for a new file, and on open it
    // compares the hash stored in room_master_table with the two passed after this delegate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Integer columns are NOT NULL, so the DAOs must bind a value for each one on insert; text
        // columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date_create` TEXT, `date_send` TEXT, `date_deliv` TEXT, `date_error` TEXT, `phone` TEXT, `phone_no_plus` TEXT, `msg` TEXT, `icall` INTEGER NOT NULL, `call_missing` INTEGER NOT NULL, `status` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, `is_deliv` INTEGER NOT NULL, `slotsim` INTEGER NOT NULL, `parts` INTEGER NOT NULL, `tip` INTEGER NOT NULL, `dir` INTEGER NOT NULL, `id_from_app` TEXT, `status_app` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `phone` TEXT, `phone_no_plus` TEXT, `name` TEXT, `name_from_phone` TEXT, `surname` TEXT, `patronymic` TEXT, `note` TEXT, `email` TEXT, `birthday` TEXT, `gender` TEXT)");
        // One contact per number: DaoDBContact's INSERT OR IGNORE then skips a number already
        // stored, and the history join finds at most one contact per row.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contacts_phone_no_plus` ON `contacts` (`phone_no_plus`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `email_send` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date_create` TEXT, `sender_email` TEXT, `is_read` INTEGER NOT NULL, `data_json` TEXT, `status` INTEGER NOT NULL, `error` TEXT)");
        // del gets DEFAULT 0, so an insert that omits it stores 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sms_receive` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `phone` TEXT, `msg` TEXT, `is_read` INTEGER NOT NULL, `slotsim` INTEGER NOT NULL, `tip` TEXT, `dir` TEXT, `id_from_app` TEXT, `status_app` INTEGER NOT NULL, `del` INTEGER NOT NULL DEFAULT 0)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sms_send` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date_create` TEXT, `date_send` TEXT, `date_deliv` TEXT, `date_error` TEXT, `phone` TEXT, `msg` TEXT, `status` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, `is_deliv` INTEGER NOT NULL, `slotsim` INTEGER NOT NULL, `parts` INTEGER NOT NULL, `tip` TEXT, `id_from_app` TEXT, `status_app` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must equal the identity hashes passed below; a different value makes
        // Room reject the file on open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cd297e5ccf5e81f6c1072a66196d88df')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used by destructive migration: the tables are dropped first, and registered callbacks
        // are told afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `history`");
        _db.execSQL("DROP TABLE IF EXISTS `contacts`");
        _db.execSQL("DROP TABLE IF EXISTS `email_send`");
        _db.execSQL("DROP TABLE IF EXISTS `sms_receive`");
        _db.execSQL("DROP TABLE IF EXISTS `sms_send`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored and the invalidation tracker set up before user callbacks
        // run, so their queries work and are tracked.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room's standard pre-migration step; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Version 1 has no migrations, so there is no older schema to check against.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cd297e5ccf5e81f6c1072a66196d88df", "cd297e5ccf5e81f6c1072a66196d88df");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The helper factory comes from the builder configuration; Room's default yields a framework
    // SQLite helper.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the created tables exactly; the tracker watches them to notify Room
    // observers of changes.
    return new InvalidationTracker(this, "history", "contacts", "email_send", "sms_receive", "sms_send");
  }

  @Override
  public void clearAllTables() {
    // assertNotMainThread throws on the main thread unless the builder allowed main-thread
    // queries, as AppDatabase.getDatabase does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes commit together or none do.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `history`");
      _db.execSQL("DELETE FROM `contacts`");
      _db.execSQL("DELETE FROM `email_send`");
      _db.execSQL("DELETE FROM `sms_receive`");
      _db.execSQL("DELETE FROM `sms_send`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint and then VACUUM reclaim space. VACUUM is
      // skipped if an outer transaction is still open, since SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation: the unlocked read serves later calls, and the locked recheck
   * makes two racing threads share one DaoDBHistory_Impl. The other four accessors follow the same
   * pattern.
   */
  @Override
  public DaoDBHistory modelDBHistory() {
    if (_daoDBHistory != null) {
      return _daoDBHistory;
    } else {
      synchronized(this) {
        if(_daoDBHistory == null) {
          _daoDBHistory = new DaoDBHistory_Impl(this);
        }
        return _daoDBHistory;
      }
    }
  }

  @Override
  public DaoDBContact modelDBContact() {
    if (_daoDBContact != null) {
      return _daoDBContact;
    } else {
      synchronized(this) {
        if(_daoDBContact == null) {
          _daoDBContact = new DaoDBContact_Impl(this);
        }
        return _daoDBContact;
      }
    }
  }

  @Override
  public DaoSmsReceive smsModelReceive() {
    if (_daoSmsReceive != null) {
      return _daoSmsReceive;
    } else {
      synchronized(this) {
        if(_daoSmsReceive == null) {
          _daoSmsReceive = new DaoSmsReceive_Impl(this);
        }
        return _daoSmsReceive;
      }
    }
  }

  @Override
  public DaoEmailSend smsModelEmail() {
    if (_daoEmailSend != null) {
      return _daoEmailSend;
    } else {
      synchronized(this) {
        if(_daoEmailSend == null) {
          _daoEmailSend = new DaoEmailSend_Impl(this);
        }
        return _daoEmailSend;
      }
    }
  }

  @Override
  public DaoSmsSend smsModelSend() {
    if (_daoSmsSend != null) {
      return _daoSmsSend;
    } else {
      synchronized(this) {
        if(_daoSmsSend == null) {
          _daoSmsSend = new DaoSmsSend_Impl(this);
        }
        return _daoSmsSend;
      }
    }
  }
}
