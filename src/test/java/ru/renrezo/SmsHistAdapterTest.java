/*
 * Tests the row adapter shared by MainActivity's list and PhoneHistoryActivity's list. In the main
 * list a message longer than 100 characters is cut to its first 100 plus "..." until tapped, while
 * the one-number screen shows it whole. In both lists the b_oc button reveals six action buttons
 * and hides itself. Other tests check that tapping the phone opens the contact and copies the
 * message, and that the action buttons build intents from the row's number, contact name and
 * message.
 */
package ru.renrezo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.renrezo.PhoneHistoryActivityTest.add;
import static ru.renrezo.PhoneHistoryActivityTest.addContact;
import static ru.renrezo.PhoneHistoryActivityTest.app;
import static ru.renrezo.PhoneHistoryActivityTest.start;
import static ru.renrezo.PhoneHistoryActivityTest.text;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmsHistAdapterTest {
    /**
     * 150 copies of one letter, long enough to exceed the 100-character cut.
     */
    static final String LONG = new String(new char[150]).replace('\0', 'ж');
    /**
     * The action buttons that are always hidden or shown together.
     */
    static final int[] ACTIONS = {R.id.b_contact, R.id.b_order, R.id.b_cal, R.id.b_phone, R.id.b_wa, R.id.b_sms};

    /**
     * Builds a new MainActivity on each call, so the row reflects the database and contacts as
     * they stand then. Row 0 is the newest number.
     */
    static View firstRow() {
        ListView lv = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.lvHistory);
        return lv.getAdapter().getView(0, null, lv);
    }

    /**
     * All six actions must have the given visibility, and b_oc the opposite: when they are GONE,
     * b_oc is VISIBLE, and the reverse.
     */
    static void assertActions(View row, int visibility) {
        for (int id : ACTIONS) assertEquals(visibility, row.findViewById(id).getVisibility());
        assertEquals(visibility == View.GONE ? View.VISIBLE : View.GONE, row.findViewById(R.id.b_oc).getVisibility());
    }

    @Test
    public void listRowCutsTextUntilTappedAndExpandShowsActions() {
        add("+79003330001", 0, 0, 0, LONG);
        View row = firstRow();
        View tvmsg = row.findViewById(R.id.tvmsg);
        assertEquals(LONG.substring(0, 100) + "...", text(row, R.id.tvmsg));
        // Each tap on the message toggles between the cut text and the whole text.
        tvmsg.performClick();
        assertEquals(LONG, text(row, R.id.tvmsg));
        tvmsg.performClick();
        assertEquals(LONG.substring(0, 100) + "...", text(row, R.id.tvmsg));
        assertActions(row, View.GONE);
        // Expanding the row shows the actions and also shows the whole message.
        row.findViewById(R.id.b_oc).performClick();
        assertActions(row, View.VISIBLE);
        assertEquals(LONG, text(row, R.id.tvmsg));
    }

    @Test
    public void oneNumberRowShowsWholeTextAndExpandShowsActions() {
        add("+79003330002", 0, 0, 0, LONG);
        ListView lv = start("+79003330002", "Ян").findViewById(R.id.lvMain);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals(LONG, text(row, R.id.tvmsg));
        assertActions(row, View.GONE);
        row.findViewById(R.id.b_oc).performClick();
        assertActions(row, View.VISIBLE);
    }

    @Test
    public void phoneTapOpensContactAndCopiesMessageOrSaysNotFound() {
        add("+79003330003", 0, 0, 0, "Текст");
        firstRow().findViewById(R.id.tvphone).performClick();
        // Without a contacts provider, tapping the number only shows the not-found toast.
        assertEquals("Номер не найден в списке контактов!", ShadowToast.getTextOfLatestToast());

        // The row is rebuilt after the contact exists, so the tap now opens contact 9 and copies
        // the message to the clipboard.
        TestContacts.set(9, "+79003330003", "Вера", null);
        firstRow().findViewById(R.id.tvphone).performClick();
        Intent view = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.android.contacts/contacts/9", view.getDataString());
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Текст", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void rowActionButtons() {
        // The name in the app's own contact table is what the order URL below carries.
        addContact("+79003330004", "Лев", null);
        add("+79003330004", 0, 0, 0, "Когда?");
        View row = firstRow();
        row.findViewById(R.id.b_phone).performClick();
        assertEquals("tel:%2B79003330004", shadowOf(app()).getNextStartedActivity().getDataString());

        row.findViewById(R.id.b_sms).performClick();
        Intent sms = shadowOf(app()).getNextStartedActivity();
        assertEquals("smsto:+79003330004", sms.getDataString());
        // Unlike the one-number screen's greeting, the row's SMS body is the message itself.
        assertEquals("Когда?", sms.getStringExtra("sms_body"));

        row.findViewById(R.id.b_order).performClick();
        assertEquals(serviceHttpPost.getDomen() + "/order_br.php?tel=%2B79003330004&name=%D0%9B%D0%B5%D0%B2&commu=",
                shadowOf(app()).getNextStartedActivity().getStringExtra("url"));

        row.findViewById(R.id.b_wa).performClick();
        assertEquals("Приложение WhatsApp не найдено!", ShadowToast.getTextOfLatestToast());
        ComponentName wa = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        // Registering a com.whatsapp activity with a VIEW filter for https makes the WhatsApp
        // intent resolvable, so the second click starts it instead of showing the toast.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(wa);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(wa, filter);
        row.findViewById(R.id.b_wa).performClick();
        // The URL keeps the plus in the number and percent-encodes the message text.
        assertEquals("https://api.whatsapp.com/send?phone=+79003330004&text=%D0%9A%D0%BE%D0%B3%D0%B4%D0%B0%3F",
                shadowOf(app()).getNextStartedActivity().getDataString());

        row.findViewById(R.id.b_cal).performClick();
        // The calendar dialog shows the row's message in its tVText view.
        assertEquals("Когда?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tVText)).getText().toString());
    }
}
