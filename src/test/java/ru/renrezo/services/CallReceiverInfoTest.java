/*
 * Drives the phone-call receiver with real phone-state broadcasts and checks what each call leaves
 * behind: a row in inbox_call, a history row, a queued sms_receive message and pending jobs. The
 * static helpers are shared with BootReceiverTest and GetNamePhoneTest. With ONOFF on, ringing
 * schedules job 1 for getNamePhone and the end of a call schedules job 3 for sms_receive_send.
 * Both jobs are read back through JobScheduler.
 */
package ru.renrezo.services;

import static android.telephony.TelephonyManager.EXTRA_STATE_IDLE;
import static android.telephony.TelephonyManager.EXTRA_STATE_OFFHOOK;
import static android.telephony.TelephonyManager.EXTRA_STATE_RINGING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.renrezo.AppSemysms;
import ru.renrezo.Utils;
import ru.renrezo.db.AppDatabase;
import ru.renrezo.db.DatabaseManager;
import ru.renrezo.db.db_bt;
import ru.renrezo.obj_db.DBHistoryContact;
import ru.renrezo.obj_db.DBSmsReceive;

/**
 * CallReceiver keeps its state in statics that outlive a test, so every test ends its calls in IDLE.
 */
@RunWith(RobolectricTestRunner.class)
public class CallReceiverInfoTest {
    Application app;
    JobScheduler jobs;

    @Before
    public void setUp() {
        app = (Application) AppSemysms.applicationContext;
        jobs = app.getSystemService(JobScheduler.class);
    }

    @After
    public void endCall() {
        // JUnit runs this after every test, failed ones included, so no call is left in progress
        // for the next test.
        phoneState(EXTRA_STATE_IDLE, null);
    }

    static void broadcast(Intent intent) {
        AppSemysms.applicationContext.sendBroadcast(intent);
        // Receivers run on the main looper, and idling it delivers the broadcast before the caller
        // asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void phoneState(String state, String number) {
        // simId 1 is the value that later shows up as the history row's slotsim.
        broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number)
                .putExtra("simId", 1));
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppSemysms.applicationContext);
    }

    /**
     * History lookups match the number without its plus sign.
     */
    static List<DBHistoryContact> history(String phone, int tip, int dir) {
        return AppDatabase.getDatabase(AppSemysms.applicationContext).modelDBHistory()
                .getHistoryPhone(phone.replace("+", ""), tip, dir);
    }

    List<String> queued(String phone) {
        List<String> out = new ArrayList<>();
        // getSmsOrderDate holds messages for every number, so the list is narrowed to this one.
        for (DBSmsReceive r : AppDatabase.getDatabase(app).smsModelReceive().getSmsOrderDate()) {
            if (r.phone.equals(phone)) out.add(r.msg);
        }
        return out;
    }

    int inboxRows(String phone) {
        // inbox_call lives in the db_bt database and is reached through DatabaseManager. Here
        // openDatabase and closeDatabase are called as a pair.
        DatabaseManager.initializeInstance(new db_bt(app));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor c = db.rawQuery("select count(*) from inbox_call where phone=?", new String[]{phone});
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        DatabaseManager.getInstance().closeDatabase();
        return n;
    }

    String pendingService(int jobId) {
        // Returns null when no job with this id is pending.
        return jobs.getPendingJob(jobId) == null ? null : jobs.getPendingJob(jobId).getService().getClassName();
    }

    @Test
    public void missedCallIsStoredQueuedAndLookedUp() {
        Utils.saveText(app, "ONOFF", "ON");
        phoneState(EXTRA_STATE_RINGING, "+79001000001");
        // Ringing twice for the same number still gives only one inbox row.
        phoneState(EXTRA_STATE_RINGING, "+79001000001");
        assertEquals(1, inboxRows("+79001000001"));
        // The lookup job is scheduled while the phone is still ringing.
        assertEquals(getNamePhone.class.getName(), pendingService(1));
        phoneState(EXTRA_STATE_IDLE, "+79001000001");

        List<DBHistoryContact> h = history("+79001000001", -1, -1);
        assertEquals(1, h.size());
        assertEquals(1, h.get(0).getCall_missing());
        // An unanswered call is stored with call_missing 1, icall -1, dir 0 and slotsim taken from
        // the simId extra. The queued text ends in the same -1.
        assertEquals(-1, h.get(0).getIcall());
        assertEquals(1, h.get(0).getSlotsim());
        assertEquals(0, h.get(0).getDir());
        assertEquals(Collections.singletonList("[RING_IN]#||#-1"), queued("+79001000001"));
        assertEquals(sms_receive_send.class.getName(), pendingService(3));
    }

    @Test
    public void withOnoffOffCallsAreStoredOnly() {
        // ONOFF is not set to ON here, so the call is recorded but nothing is queued and no job is
        // scheduled.
        phoneState(EXTRA_STATE_RINGING, "+79001000002");
        phoneState(EXTRA_STATE_IDLE, "+79001000002");
        assertEquals(1, inboxRows("+79001000002"));
        assertEquals(1, history("+79001000002", -1, -1).size());
        assertTrue(queued("+79001000002").isEmpty());
        assertNull(pendingService(1));
        assertNull(pendingService(3));
    }

    @Test
    public void answeredCallLastsWholeSecondsAndStopsSpeech() throws InterruptedException {
        Utils.saveText(app, "ONOFF", "ON");
        phoneState(EXTRA_STATE_RINGING, "+79001000003");
        phoneState(EXTRA_STATE_OFFHOOK, "+79001000003");
        // Going off-hook stops TTSService.
        assertEquals(TTSService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The one-second wait makes icall at least 1, and the bound below 60 shows it is counted
        // in whole seconds.
        Thread.sleep(1000);
        phoneState(EXTRA_STATE_IDLE, "+79001000003");

        List<DBHistoryContact> h = history("+79001000003", -1, -1);
        assertEquals(1, h.size());
        assertEquals(0, h.get(0).getCall_missing());
        assertEquals(0, h.get(0).getDir());
        long icall = h.get(0).getIcall();
        assertTrue("icall " + icall, icall >= 1 && icall < 60);
        // The queued text carries the same icall value as the history row.
        assertEquals("[RING_IN]#||#" + icall, queued("+79001000003").get(0));
    }

    @Test
    public void outgoingCallIsStoredAndQueuedUnlessSendInboxRingIsOff() {
        Utils.saveText(app, "ONOFF", "ON");
        broadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "+79001000004"));
        // The outgoing number comes from the earlier broadcast, so the state changes carry no
        // number.
        phoneState(EXTRA_STATE_OFFHOOK, null);
        phoneState(EXTRA_STATE_IDLE, null);

        List<DBHistoryContact> h = history("+79001000004", -1, -1);
        assertEquals(1, h.size());
        assertEquals(1, h.get(0).getDir());
        assertEquals(0, h.get(0).getCall_missing());
        assertEquals("[RING_OUT]#||#" + h.get(0).getIcall(), queued("+79001000004").get(0));

        // With send_inbox_ring false, the call still reaches history as tip 1, dir 1, but nothing
        // is queued.
        prefs().edit().putBoolean("send_inbox_ring", false).commit();
        broadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "+79001000005"));
        phoneState(EXTRA_STATE_OFFHOOK, null);
        phoneState(EXTRA_STATE_IDLE, null);
        assertEquals(1, history("+79001000005", 1, 1).size());
        assertTrue(queued("+79001000005").isEmpty());
    }

    @Test
    public void rejectionStopsAtTheMissingEndCall() {
        Utils.saveText(app, "ONOFF", "ON");
        prefs().edit().putBoolean("sbros_call", true).commit();
        // With sbros_call on, the ringing broadcast is expected to end in NoSuchMethodError. By
        // that point the inbox row and the lookup job are already in place.
        assertThrows(NoSuchMethodError.class, () -> phoneState(EXTRA_STATE_RINGING, "+79001000006"));
        assertEquals(1, inboxRows("+79001000006"));
        assertNotNull(pendingService(1));
        phoneState(EXTRA_STATE_IDLE, null);
    }
}
