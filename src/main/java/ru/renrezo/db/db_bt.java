/*
 * Opens and versions the app's local SQLite database. The Android helper calls onCreate once for a
 * new file, and calls onUpgrade when the stored version is below DATABASE_VERSION. Both paths
 * build tables from the same shared CREATE TABLE strings. The five tables hold received SMS, sent
 * SMS, incoming calls, message templates, and a second sent-SMS table with the same columns as
 * sms_send.
 */
package ru.renrezo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class db_bt extends SQLiteOpenHelper {

    /**
     * Raising this value makes the helper run onUpgrade on existing installs, and each new table
     * added here needs a matching step there, as the blocks for 13 and 14 show.
     */
    private static final int DATABASE_VERSION = 14;
    private static final String DATABASE_NAME = "database.db";



    /**
     * Dates in this table are stored as text of up to 20 characters, and slotsim becomes 0 when an
     * insert omits it.
     */
    private static final String SQL_CREATE_TABLE_SMS_RECEIVE=
            "CREATE TABLE  sms_receive ("+
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    "date VARCHAR(20), "+
                    "phone VARCHAR(255), "+
                    "msg VARCHAR(255), "+
                    "is_read boolean, "+
                    "slotsim integer DEFAULT 0" +
                    "); ";




    /**
     * SQLite fills date_create with the current UTC time on insert, while the send, delivery and
     * error moments stay null unless an insert or update sets them.
     */
    private static final String SQL_CREATE_TABLE_SMS_SEND=
            "CREATE TABLE  sms_send ("+
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    "date_create DATETIME DEFAULT CURRENT_TIMESTAMP, "+
                    "date_send VARCHAR(20), "+
                    "date_deliv VARCHAR(20), "+
                    "date_error VARCHAR(20), "+
                    "phone VARCHAR(255), "+
                    "msg VARCHAR(255), "+
                    "status integer,"+
                    "is_read boolean, "+
                    "is_deliv integer, "+
                    "slotsim integer DEFAULT 0,"+
                    "parts integer" + //количество частей
                    "); ";


    private static final String SQL_CREATE_TABLE_INBOX_CALL=
            "CREATE TABLE  inbox_call ("+
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    "date_create DATETIME DEFAULT CURRENT_TIMESTAMP, "+
                    "phone VARCHAR(255), "+
                    "msg text, "+
                    "status integer,"+
                    "is_read boolean DEFAULT 0 " +
                    "); ";





    private static final String SQL_CREATE_TABLE_SMS_SHABLONS =
            "CREATE TABLE  sms_shablons (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "date_create DATETIME DEFAULT CURRENT_TIMESTAMP, " +
                    "msg text, " +
                    "key text, " +
                    "is_read boolean DEFAULT 0 " +
                    "); ";


    /**
     * Has the same columns as sms_send, so code reading either table can use the same column
     * names.
     */
    private static final String SQL_CREATE_TABLE_SMS_SEND_OTVET=
            "CREATE TABLE  sms_send_otvet ("+
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    "date_create DATETIME DEFAULT CURRENT_TIMESTAMP, "+
                    "date_send VARCHAR(20), "+
                    "date_deliv VARCHAR(20), "+
                    "date_error VARCHAR(20), "+
                    "phone VARCHAR(255), "+
                    "msg VARCHAR(255), "+
                    "status integer,"+
                    "is_read boolean, "+
                    "is_deliv integer, "+
                    "slotsim integer DEFAULT 0,"+
                    "parts integer" + //количество частей
                    "); ";





    public db_bt(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    public void onCreate(SQLiteDatabase db) {

        db.execSQL(SQL_CREATE_TABLE_SMS_RECEIVE);

        db.execSQL(SQL_CREATE_TABLE_SMS_SEND);

        db.execSQL(SQL_CREATE_TABLE_INBOX_CALL);

        db.execSQL(SQL_CREATE_TABLE_SMS_SHABLONS);

        db.execSQL(SQL_CREATE_TABLE_SMS_SEND_OTVET);
    }

    /**
     * The steps add up rather than exclude each other: from version 11 all three blocks run and
     * every table is built; from 12 only the template and reply tables are created; from 13 only
     * sms_send_otvet is added.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log.w("LOG_TAG", "Обновление базы данных с версии " + oldVersion + " до версии "
                + newVersion + ", которое удалит все старые данные");


        // Only this branch drops tables, so only upgrades from below version 12 lose stored SMS
        // rows; inbox_call is created here without a drop first.
        if (oldVersion<12){

            db.execSQL("DROP TABLE sms_receive;");
            db.execSQL("DROP TABLE sms_send;");

            db.execSQL(SQL_CREATE_TABLE_SMS_RECEIVE);

            db.execSQL(SQL_CREATE_TABLE_SMS_SEND);

            db.execSQL(SQL_CREATE_TABLE_INBOX_CALL);

        }

        if (oldVersion<=12 && newVersion>=13) {

            db.execSQL(SQL_CREATE_TABLE_SMS_SHABLONS);

        }

        if (oldVersion<=13 && newVersion>=14) {

            db.execSQL(SQL_CREATE_TABLE_SMS_SEND_OTVET);

        }

    }
}
