/*
 * Tests the db_bt helper on database.db: a fresh install and upgrades from versions 11, 12 and 13
 * must all end at version 14 with the same five tables. Each upgrade test first writes an old file
 * with one row in each named table, so the checks can tell rebuilt tables (zero rows) from kept
 * ones (one row). Tables are compared as sorted names, with Android's and SQLite's own bookkeeping
 * tables left out.
 */
package ru.renrezo.db;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbBtTest {
    /**
     * Expected tables in alphabetical order, to match the "order by name" used by tables().
     */
    private static final List<String> ALL =
            asList("inbox_call", "sms_receive", "sms_send", "sms_send_otvet", "sms_shablons");

    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Writes a database of that version with these tables, one row in each, then opens it through db_bt. */
    private SQLiteDatabase upgradeFrom(int version, String... tables) {
        // Deletes any earlier file so that only the listed tables exist before db_bt opens it.
        ctx.deleteDatabase("database.db");
        SQLiteDatabase old = ctx.openOrCreateDatabase("database.db", Context.MODE_PRIVATE, null);
        for (String t : tables) {
            old.execSQL("CREATE TABLE " + t + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg text)");
            old.execSQL("INSERT INTO " + t + " (msg) VALUES ('kept')");
        }
        // The stored version makes db_bt's getWritableDatabase run the upgrade from this number to
        // 14 instead of creating the schema.
        old.setVersion(version);
        old.close();
        return new db_bt(ctx).getWritableDatabase();
    }

    private static List<String> tables(SQLiteDatabase db) {
        List<String> out = new ArrayList<>();
        try (Cursor c = db.rawQuery("select name from sqlite_master where type='table'"
                + " and name not in ('android_metadata','sqlite_sequence') order by name", null)) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }

    private static long rows(SQLiteDatabase db, String table) {
        return DatabaseUtils.queryNumEntries(db, table);
    }

    @Test
    public void freshInstallCreatesVersion14WithAllTables() {
        SQLiteDatabase db = new db_bt(ctx).getWritableDatabase();
        assertEquals(14, db.getVersion());
        assertEquals(ALL, tables(db));
        db.close();
    }

    @Test
    public void upgradeFrom11RebuildsSmsTablesEmpty() {
        // Version 11 had only the two sms tables; both come back with zero rows, so this path
        // rebuilds them, and the other three tables are added.
        SQLiteDatabase db = upgradeFrom(11, "sms_receive", "sms_send");
        assertEquals(14, db.getVersion());
        assertEquals(ALL, tables(db));
        assertEquals(0, rows(db, "sms_receive"));
        assertEquals(0, rows(db, "sms_send"));
        db.close();
    }

    @Test
    public void upgradeFrom12And13AddsMissingTablesAndKeepsRows() {
        // Versions 12 and 13 keep every existing row and only add the tables they lack:
        // sms_send_otvet and sms_shablons from 12, sms_send_otvet from 13.
        SQLiteDatabase db = upgradeFrom(12, "sms_receive", "sms_send", "inbox_call");
        assertEquals(ALL, tables(db));
        for (String t : asList("sms_receive", "sms_send", "inbox_call")) assertEquals(t, 1, rows(db, t));
        db.close();

        db = upgradeFrom(13, "sms_receive", "sms_send", "inbox_call", "sms_shablons");
        assertEquals(14, db.getVersion());
        assertEquals(ALL, tables(db));
        for (String t : asList("sms_receive", "sms_send", "inbox_call", "sms_shablons")) {
            assertEquals(t, 1, rows(db, t));
        }
        db.close();
    }
}
