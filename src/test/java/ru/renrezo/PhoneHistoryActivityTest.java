/*
 * Tests PhoneHistoryActivity, the screen for one phone number, and holds static helpers that the
 * other test classes import. start builds the activity from the same four extras MainActivity
 * sends, and add and addContact write rows straight into the Room database. The tests cover the
 * header, each history row's text and icon, the intents behind the buttons, the contact button
 * with and without a matching phone contact, and clearing the history. A header that should show a
 * phone contact needs TestContacts.set to run before start.
 */
package ru.renrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import ru.renrezo.db.AppDatabase;
import ru.renrezo.obj_db.DBContact;
import ru.renrezo.obj_db.DBHistory;

@RunWith(RobolectricTestRunner.class)
public class PhoneHistoryActivityTest {
    /**
     * Cast to Application so that Robolectric shadows can be taken of it.
     */
    static Application app() {
        return (Application) AppSemysms.applicationContext;
    }

    /**
     * phone_no_plus is made by removing every "+", so "+79002220001" becomes "79002220001". The
     * email extra is always empty.
     */
    static PhoneHistoryActivity start(String phone, String name) {
        Intent i = new Intent(AppSemysms.applicationContext, PhoneHistoryActivity.class)
                .putExtra("phone_no_plus", phone.replace("+", "")).putExtra("phone", phone)
                .putExtra("name", name).putExtra("email", "");
        return Robolectric.buildActivity(PhoneHistoryActivity.class, i).setup().get();
    }

    /**
     * Going by the expected table in eachEntryTypeHasItsIconAndText, tip 0 is a text message, 1 a
     * call and 2 a WhatsApp entry. dir 1 marks an outgoing entry and dir 0 an incoming one, and
     * missed 1 marks a missed call.
     */
    static void add(String phone, int tip, int dir, int missed, String msg) {
        DBHistory h = new DBHistory();
        h.setPhone(phone);
        h.setTip(tip);
        h.setDir(dir);
        h.setCall_missing(missed);
        h.setMsg(msg);
        // The slot is stored zero-based and shown plus one, so slot 1 appears as "SIM 2" in
        // showsNameContactPhoneAndEntries.
        h.setSlotsim(1);
        // A fixed timestamp keeps the formatted row time predictable. It also means rows can only
        // be ordered by when they were inserted.
        h.setDate_create(new Date(1700000000000L));
        AppDatabase.getDatabase(AppSemysms.applicationContext).modelDBHistory().insertToHistory(h);
    }

    /**
     * Stores the contact in the app's own database, unlike TestContacts.set, which feeds the
     * phone's contacts provider.
     */
    static void addContact(String phone, String name, String email) {
        DBContact c = new DBContact();
        c.setPhone(phone);
        c.setName(name);
        c.setEmail(email);
        AppDatabase.getDatabase(AppSemysms.applicationContext).modelDBContact().insert(c);
    }

    /**
     * Reads a TextView's string from a list row. The overload below reads one from the activity
     * itself.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String text(PhoneHistoryActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsNameContactPhoneAndEntries() {
        // The phone contact's name must follow the name passed in the intent, on its own line in
        // the header.
        TestContacts.set(7, "+79002220001", "Пётр Контакт", null);
        add("+79002220001", 0, 0, 0, "Привет");
        PhoneHistoryActivity a = start("+79002220001", "Пётр");
        TextView tvName = a.findViewById(R.id.tvName);
        assertEquals("Пётр\nПётр Контакт", tvName.getText().toString());
        // The first style span over the header text must be bold.
        StyleSpan bold = ((Spanned) tvName.getText()).getSpans(0, tvName.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals("+79002220001", text(a, R.id.tvPhone));
        ListView lv = a.findViewById(R.id.lvMain);
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("Привет", text(row, R.id.tvmsg));
        // The expected time is formatted the same way and in the same default time zone, so the
        // check holds whatever zone the JVM runs in.
        assertEquals(new SimpleDateFormat("dd.MM.yyyy HH:mm").format(new Date(1700000000000L)), text(row, R.id.tvphone));
        assertEquals("SIM 2", text(row, R.id.tvsim));
    }

    @Test
    public void eachEntryTypeHasItsIconAndText() {
        add("+79002220002", 2, 0, 0, "wa");
        add("+79002220002", 1, 1, 0, "");
        add("+79002220002", 1, 0, 0, "");
        add("+79002220002", 1, 0, 1, "");
        add("+79002220002", 0, 1, 0, "out");
        add("+79002220002", 0, 0, 0, "in");
        // Expected rows come in reverse insertion order, with the text and icon resource for each.
        // Call rows show a fixed label instead of the empty message.
        Object[][] expected = {
                {"in", R.drawable.ic_fluent_comment_arrow_left_24_filled},
                {"out", R.drawable.ic_fluent_comment_arrow_right_24_filled},
                {"Пропущенный звонок", R.drawable.ic_fluent_call_missed_24_filled},
                {"Входящий звонок", R.drawable.ic_fluent_call_inbound_24_filled},
                {"Исходящий звонок", R.drawable.ic_fluent_call_outbound_24_filled},
                {"wa", R.drawable.whatsapp}};
        ListView lv = start("+79002220002", "Анна").findViewById(R.id.lvMain);
        for (int i = 0; i < expected.length; i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            assertEquals(expected[i][0], text(row, R.id.tvmsg));
            ImageView icon = row.findViewById(R.id.iV_type);
            // The icon is identified by the resource id its drawable was created from.
            assertEquals(expected[i][1], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void buttonsDialSmsWhatsAppOrderAndReminder() {
        // With no phone contact set, the header holds only the intent's name.
        PhoneHistoryActivity a = start("+79002220003", "Олег");
        assertEquals("Олег", text(a, R.id.tvName));
        a.findViewById(R.id.b_phone).performClick();
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI percent-encodes the "+" as %2B, whereas the smsto URI below keeps it as is.
        assertEquals("tel:%2B79002220003", dial.getDataString());

        a.findViewById(R.id.b_sms).performClick();
        Intent sms = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:+79002220003", sms.getDataString());
        // The SMS body is a greeting with the name and a trailing space.
        assertEquals("Здравствуйте Олег. ", sms.getStringExtra("sms_body"));

        a.findViewById(R.id.b_wa).performClick();
        // Robolectric's package manager has no WhatsApp activity, so the button can only show its
        // not-found toast.
        assertEquals("Приложение WhatsApp не найдено!", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.b_order).performClick();
        Intent order = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), order.getComponent().getClassName());
        // The order page URL carries the encoded number, the name percent-encoded in UTF-8 and an
        // empty commu parameter.
        assertEquals(serviceHttpPost.getDomen() + "/order_br.php?tel=%2B79002220003&name=%D0%9E%D0%BB%D0%B5%D0%B3&commu=",
                order.getStringExtra("url"));

        a.findViewById(R.id.b_cal).performClick();
        // The calendar button opens a dialog that holds a tvDate view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvDate));
    }

    @Test
    public void contactButtonOpensFoundContactOrFillsInsertForm() {
        PhoneHistoryActivity a = start("+79002220004", "Нина");
        // No contacts provider exists yet, so the number is not found. The button then shows a
        // toast and opens a contact insert form prefilled with the name and number.
        a.findViewById(R.id.b_contact).performClick();
        assertEquals("Номер не найден в списке контактов!", ShadowToast.getTextOfLatestToast());
        Intent insert = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_TYPE, insert.getType());
        assertEquals("Нина", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("+79002220004", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));

        // Once the provider knows the number, the same button opens that contact by its id, here
        // 42.
        TestContacts.set(42, "+79002220004", "Нина К", null);
        a.findViewById(R.id.b_contact).performClick();
        Intent view = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.android.contacts/contacts/42", view.getDataString());
    }

    @Test
    public void clearHistoryAsksThenEmptiesTheList() {
        add("+79002220005", 0, 0, 0, "a");
        add("+79002220005", 1, 1, 0, "");
        PhoneHistoryActivity a = start("+79002220005", "Ира");
        ListView lv = a.findViewById(R.id.lvMain);
        assertEquals(2, lv.getAdapter().getCount());
        // The clear button asks for confirmation first, and nothing is deleted until the positive
        // button is pressed.
        a.findViewById(R.id.button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Вы действительно хотите очистить историю", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the positive click left queued on the main looper before the list and the
        // database are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, lv.getAdapter().getCount());
        // The database is queried by the number without its plus, and it must have no rows left
        // for it.
        assertTrue(AppDatabase.getDatabase(a).modelDBHistory().getHistoryPhone("79002220005", -1, -1).isEmpty());
    }
}
