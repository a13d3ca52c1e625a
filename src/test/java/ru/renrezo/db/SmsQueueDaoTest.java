/*
 * Tests the outgoing-message queue DAO (DaoSmsSend), plus the received-SMS and email DAOs, against
 * AppDatabase. Rows are built by add(), which fixes is_read true, id_from_app "a"+id, a set
 * date_send and date_error "old". It back-dates date_create by the given age in milliseconds, and
 * a negative age leaves it null. Status 0 counts as waiting and -2 as failed. The tests pin which
 * rows each query or update touches and which ones it leaves alone.
 */
package ru.renrezo.db;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.renrezo.obj_db.DBEmailSend;
import ru.renrezo.obj_db.DBSmsReceive;
import ru.renrezo.obj_db.DBSmsSend;

@RunWith(RobolectricTestRunner.class)
public class SmsQueueDaoTest {
    /**
     * One day in milliseconds, used to back-date date_create.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private AppDatabase db;
    private DaoSmsSend send;

    @Before
    public void setUp() {
        db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication());
        send = db.smsModelSend();
    }

    private void add(int id, String tip, int status, int slot, long age) {
        DBSmsSend s = new DBSmsSend();
        s.id = id;
        s.tip = tip;
        s.status = status;
        s.slotsim = slot;
        s.is_read = true;
        s.id_from_app = "a" + id;
        s.date_send = "2024-01-01 10:00:00";
        s.date_error = "old";
        // A negative age stores no creation date; delSms must keep such a row.
        s.date_create = age < 0 ? null : new Date(System.currentTimeMillis() - age);
        send.insertSmsSend(s);
    }

    private static List<Integer> ids(List<DBSmsSend> rows) {
        List<Integer> out = new ArrayList<>();
        for (DBSmsSend r : rows) out.add(r.id);
        return out;
    }

    @Test
    public void sendQueuesReadWaitingRowsOfTheirTipBySlotThenId() {
        // Statuses and slots are mixed so that only status 0 rows of the matching tip are queued,
        // ordered by slot and then by id. For sms this gives [2,1], because row 2 is on slot 0.
        add(1, "sms", 0, 1, 0);
        add(2, "sms", 0, 0, 0);
        add(3, "sms", 1, 0, 0);
        add(4, "whatsapp", 0, 1, 0);
        add(5, "whatsapp", 0, 0, 0);
        add(6, "whatsapp", 2, 1, 0);
        add(7, "whatsapp", 0, 1, 0);
        assertEquals(asList(2, 1), ids(send.getSmsForSend()));
        assertEquals(asList(5, 4, 7), ids(send.getWhatsAppForSend()));
        assertEquals(asList(4, 7), ids(send.getWhatsAppForSendSlot(1)));
        // The limit cuts the same ordered list [5,4,7] to its first two entries.
        assertEquals(asList(5, 4), ids(send.getWhatsAppForSendLimit(2)));
        // All five status 0 rows count as tasks, sms and whatsapp together; rows 3 and 6 are not
        // waiting.
        assertEquals(5, send.getCntTask());
    }

    @Test
    public void updateDataStatusMatchesIdFromAppAndSkipsRowsAtThatStatus() {
        add(1, "sms", 0, 0, 0);
        add(2, "sms", 2, 0, 0);
        // The row is matched by id_from_app "a1". Its status and status_app change, is_read turns
        // false, and date_deliv takes the row's date_send.
        send.updateDataStatus("a1", 2, 3);
        DBSmsSend r = send.getSmsByID(1);
        assertEquals(2, r.status);
        assertEquals(3, r.status_app);
        assertFalse(r.is_read);
        assertEquals("2024-01-01 10:00:00", r.date_deliv);

        // Row 2 is already at status 2, so nothing changes, not even status_app.
        send.updateDataStatus("a2", 2, 9);
        r = send.getSmsByID(2);
        assertEquals(0, r.status_app);
        assertTrue(r.is_read);

        // With status -1, date_deliv ends up null instead of copying date_send.
        send.updateDataStatus("a1", -1, 4);
        r = send.getSmsByID(1);
        assertEquals(-1, r.status);
        assertNull(r.date_deliv);
    }

    @Test
    public void updateDataStatusNoRootChangesOnlyWhatsAppById() {
        add(1, "whatsapp", 0, 0, 0);
        add(2, "sms", 0, 0, 0);
        // The row is matched by numeric id, and date_deliv takes the passed date.
        send.updateDataStatusNoRoot(1, 2, 3, "2024-02-02 12:00:00");
        DBSmsSend r = send.getSmsByID(1);
        assertEquals(2, r.status);
        assertEquals(3, r.status_app);
        assertFalse(r.is_read);
        assertEquals("2024-02-02 12:00:00", r.date_deliv);

        // Row 2 is an sms row, so it is left untouched.
        send.updateDataStatusNoRoot(2, 2, 3, "x");
        assertEquals(0, send.getSmsByID(2).status);

        // With status -1 the passed date is ignored and date_deliv becomes an empty string. A
        // second -1 call is skipped because the row already has that status, so status_app stays
        // 4.
        send.updateDataStatusNoRoot(1, -1, 4, "y");
        assertEquals("", send.getSmsByID(1).date_deliv);
        send.updateDataStatusNoRoot(1, -1, 5, "z");
        assertEquals(4, send.getSmsByID(1).status_app);
    }

    @Test
    public void getUpOldSmsFailsOldUnfinishedRowsOnce() {
        add(1, "sms", 0, 0, 2 * DAY);
        add(2, "sms", 3, 0, 2 * DAY);
        add(3, "sms", 0, 0, 60 * 1000);
        add(4, "sms", 1, 0, 2 * DAY);
        add(5, "sms", 2, 0, 2 * DAY);
        add(6, "sms", -2, 0, 2 * DAY);
        // The second argument is a time offset, and -1440 minutes is one day back. The two-day-old
        // rows at status 0 and 3 therefore become -2 and unread, with date_error set to the first
        // argument.
        send.getUpOldSms("now", "-1440 minutes");
        for (int id : new int[]{1, 2}) {
            DBSmsSend r = send.getSmsByID(id);
            assertEquals(-2, r.status);
            assertFalse(r.is_read);
            assertEquals("now", r.date_error);
        }
        // Row 3 is only one minute old, and rows 4 and 5 have other statuses. Row 6 is already -2
        // and keeps its old date_error, so it is not failed a second time.
        assertEquals(0, send.getSmsByID(3).status);
        assertEquals(1, send.getSmsByID(4).status);
        assertEquals(2, send.getSmsByID(5).status);
        assertEquals("old", send.getSmsByID(6).date_error);
    }

    @Test
    public void delSmsRemovesRowsOlderThanThreeDays() {
        add(1, "sms", 0, 0, 4 * DAY);
        add(2, "whatsapp", 2, 0, 4 * DAY);
        add(3, "sms", 0, 0, 2 * DAY);
        add(4, "sms", 0, 0, -1);
        // Rows whose date_create lies more than three days back are removed whatever their tip or
        // status; a null date_create stays.
        send.delSms();
        List<Integer> left = ids(send.getSms());
        // The order returned by getSms is not part of the check, so the ids are sorted first.
        Collections.sort(left);
        assertEquals(asList(3, 4), left);
    }

    @Test
    public void setClearActiveTaskFailsWaitingRowsForReporting() {
        add(1, "sms", 0, 0, 0);
        add(2, "whatsapp", 0, 0, 0);
        add(3, "sms", 1, 0, 0);
        // Waiting rows 1 and 2 become -2 with date_error "stop" and leave the task count. Row 3,
        // at status 1, keeps is_read true and is not listed by getSmsStatus.
        send.setClearActiveTask("stop");
        assertEquals(0, send.getCntTask());
        DBSmsSend r = send.getSmsByID(1);
        assertEquals(-2, r.status);
        assertEquals("stop", r.date_error);
        assertEquals(asList(1, 2), ids(send.getSmsStatus()));
        assertTrue(send.getSmsByID(3).is_read);
    }

    @Test
    public void smsReceiveUpdateStatusMatchesIdFromAppAndInsertOrReplaceOverwrites() {
        DaoSmsReceive receive = db.smsModelReceive();
        for (String id : new String[]{"r1", "r2"}) {
            DBSmsReceive s = new DBSmsReceive();
            s.id_from_app = id;
            // Only id_from_app is set, and status_app starts at 0, as the check below shows for
            // r2.
            receive.insertSms(s);
        }
        // The row is matched by id_from_app, so only r1 gets status_app 1.
        receive.updateStatus("r1", 1);
        for (DBSmsReceive s : receive.getSms()) {
            assertEquals(s.id_from_app.equals("r1") ? 1 : 0, s.status_app);
        }
        DBSmsReceive again = receive.getSms().get(0);
        again.msg = "new";
        // Re-inserting a row that was read back replaces it instead of adding one: the count stays
        // 2 and the first row now has the new msg.
        receive.insertSmsOrReplace(again);
        assertEquals(2, receive.getSms().size());
        assertEquals("new", receive.getSms().get(0).msg);
    }

    @Test
    public void emailStatusReadsFiftyUnreadSentRowsAndDeleteRemovesThem() {
        DaoEmailSend email = db.smsModelEmail();
        // Ids run from 1 to 53. Id 1 is already read and id 2 has status 0, so 51 rows are unread
        // with status 1.
        for (int i = 0; i < 53; i++) {
            DBEmailSend e = new DBEmailSend();
            e.id = i + 1;
            e.is_read = i == 0 ? 1 : 0;
            e.status = i == 1 ? 0 : 1;
            email.insertEmailSend(e);
        }
        List<DBEmailSend> st = email.getEmailStatus();
        // The read is capped at 50 rows in id order, giving ids 3 to 52 and leaving 53 out.
        assertEquals(50, st.size());
        assertEquals(3, st.get(0).id);
        assertEquals(52, st.get(49).id);

        // Deleting those 50 keeps ids 1 and 2, and the next read returns only 53.
        email.delete(st);
        assertNull(email.getEmailByID(3));
        assertNotNull(email.getEmailByID(1));
        assertNotNull(email.getEmailByID(2));
        List<DBEmailSend> rest = email.getEmailStatus();
        assertEquals(1, rest.size());
        assertEquals(53, rest.get(0).id);
    }
}
