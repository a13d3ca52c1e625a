/*
 * A ContentProvider that set() registers under ContactsContract.AUTHORITY. It answers each query
 * with either no row or one row built from the static fields. Phone-lookup paths match by digits,
 * either number ending with the other. Email paths match only the stored id, and only while an
 * email is set. Every other path returns an empty cursor, and insert, update, delete and getType
 * do nothing. The fields are static, so each later set() call replaces the previous contact.
 */
package ru.renrezo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The phone's contacts for the tests: one contact, found by phone lookup (numbers match when one
 * ends with the other's digits) and by its e-mail row. Without set(), no contacts provider exists.
 */
public class TestContacts extends ContentProvider {
    static long id;
    /**
     * phone holds digits only, as set() leaves it.
     */
    static String phone, name, email;

    public static void set(long id, String phone, String name, String email) {
        TestContacts.id = id;
        // Strips every non-digit, so "+79002220004" is stored as "79002220004".
        TestContacts.phone = phone.replaceAll("\\D", "");
        TestContacts.name = name;
        TestContacts.email = email;
        Robolectric.setupContentProvider(TestContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // The cursor takes the caller's projection, and returning it empty means no match.
        MatrixCursor cursor = new MatrixCursor(projection);
        String path = uri.getPath();
        if (path.startsWith("/phone_lookup/")) {
            // "+79002220004" reduces to "79002220004" and matches. "9002220004" also matches,
            // because the stored number ends with it. An empty request is refused, since every
            // string ends with "".
            String asked = uri.getLastPathSegment().replaceAll("\\D", "");
            if (asked.isEmpty() || !(asked.endsWith(phone) || phone.endsWith(asked))) return cursor;
        } else if (!(path.startsWith("/data/emails") && String.valueOf(id).equals(args[0]) && email != null)) {
            return cursor;
        }
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            // Columns other than the id, display name and email address stay null.
            if (projection[i].equals(ContactsContract.PhoneLookup._ID)) row[i] = id;
            if (projection[i].equals(ContactsContract.PhoneLookup.DISPLAY_NAME)) row[i] = name;
            if (projection[i].equals(ContactsContract.CommonDataKinds.Email.ADDRESS)) row[i] = email;
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Returning true reports the provider as loaded.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
