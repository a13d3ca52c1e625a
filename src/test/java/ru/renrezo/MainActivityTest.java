/*
 * Drives MainActivity under Robolectric and checks three behaviours. The history list keeps one
 * row per phone number, built from that number's newest record; it refreshes after a pause and
 * resume, and a tap opens PhoneHistoryActivity with the number and contact extras. The on/off
 * switch stores ON or OFF and starts or stops serviceHttpPost. Permissions are requested only
 * while they are not granted. Records are seeded through the static add and addContact helpers of
 * PhoneHistoryActivityTest before setup() builds the activity.
 */
package ru.renrezo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static ru.renrezo.PhoneHistoryActivityTest.add;
import static ru.renrezo.PhoneHistoryActivityTest.addContact;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.renrezo.obj_db.DBHistoryContact;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void listsNewestRowPerNumberAndOpensItsHistory() {
        addContact("+79001110001", "Ivan", "ivan@example.com");
        add("+79001110001", 0, 0, 0, "old");
        add("+79001110002", 0, 0, 0, "other");
        // All seeded rows share one date, so "new" is newer than "old" only by being inserted
        // later. The assertions below expect it to take the number's row.
        add("+79001110001", 0, 1, 0, "new");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ListView lv = controller.get().findViewById(R.id.lvHistory);
        // Row 0 holds the number written last and row 1 the other number, so rows are expected
        // newest first.
        assertEquals("new", ((DBHistoryContact) lv.getAdapter().getItem(0)).getMsg());
        assertEquals("other", ((DBHistoryContact) lv.getAdapter().getItem(1)).getMsg());
        int count = lv.getAdapter().getCount();
        // No row may still show the older record of the duplicated number.
        for (int i = 0; i < count; i++) {
            assertNotEquals("old", ((DBHistoryContact) lv.getAdapter().getItem(i)).getMsg());
        }

        // A call record with an empty message for a third number.
        add("+79001110003", 1, 1, 0, "");
        // The test expects the list to pick up the new number only after a pause and resume,
        // growing by exactly one row.
        controller.pause().resume();
        assertEquals(count + 1, lv.getAdapter().getCount());
        // The new number now sits at row 0, which pushes Ivan's number from row 0 to row 1.
        lv.getAdapter().getView(1, null, lv).performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PhoneHistoryActivity.class.getName(), next.getComponent().getClassName());
        // phone_no_plus carries the number without its leading "+", while phone keeps it.
        assertEquals("79001110001", next.getStringExtra("phone_no_plus"));
        assertEquals("+79001110001", next.getStringExtra("phone"));
        assertEquals("Ivan", next.getStringExtra("name"));
        assertEquals("ivan@example.com", next.getStringExtra("email"));
    }

    @Test
    public void switchTurnsServiceOnAndOffAndSettingsOpen() {
        Application app = (Application) AppSemysms.applicationContext;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Switch sw = activity.findViewById(R.id.swOnOff);
        // The first click turns the service on and the second turns it off. Each toggle is checked
        // both in the stored ONOFF text and in the start or stop request for serviceHttpPost.
        sw.performClick();
        assertEquals("ON", Utils.loadText(app, "ONOFF"));
        assertEquals(serviceHttpPost.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        sw.performClick();
        assertEquals("OFF", Utils.loadText(app, "ONOFF"));
        assertEquals(serviceHttpPost.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        activity.findViewById(R.id.bSettings).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void asksForPermissionsOnlyWhenNotGranted() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh activity asks for exactly the Utils.PERMISSIONS array, in the same order.
        assertArrayEquals(Utils.PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // With every permission granted, a newly built activity must make no request at all.
        shadowOf((Application) AppSemysms.applicationContext).grantPermissions(Utils.PERMISSIONS);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
