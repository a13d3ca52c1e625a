/*
 * Tests the history DAO from AppDatabase: inserts, filtered reads returned newest first, a
 * one-row-per-number grouping, and the join to stored contacts. Reads take a tip and a dir
 * argument, where -1 means no filter and dir 2 picks the rows with call_missing set. Phone lookups
 * take the number without its plus sign. addMixed spreads five rows over two numbers, so each
 * filter has a different expected list.
 */
package ru.renrezo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.util.Arrays.asList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.renrezo.obj_db.DBContact;
import ru.renrezo.obj_db.DBHistory;
import ru.renrezo.obj_db.DBHistoryContact;

@RunWith(RobolectricTestRunner.class)
public class HistoryDaoTest {
    private DaoDBHistory dao;

    @Before
    public void setUp() {
        dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).modelDBHistory();
    }

    /**
     * Rows come back newest first, so the order of these calls sets the expected order in each
     * test.
     */
    private void add(String msg, String phone, int tip, int dir, int missing) {
        DBHistory h = new DBHistory();
        h.setMsg(msg);
        h.setPhone(phone);
        h.setTip(tip);
        h.setDir(dir);
        h.setCall_missing(missing);
        dao.insertToHistory(h);
    }

    /** Oldest first: A is +7901, B is +7902. */
    private void addMixed() {
        add("smsInA", "+7901", 0, 0, 0);
        add("smsOutA", "+7901", 0, 1, 0);
        add("callOutB", "+7902", 1, 1, 0);
        add("missedB", "+7902", 1, 0, 1);
        add("callInA", "+7901", 1, 0, 0);
    }

    private static List<String> msgs(List<DBHistoryContact> rows) {
        List<String> out = new ArrayList<>();
        for (DBHistoryContact r : rows) out.add(r.getMsg());
        return out;
    }

    @Test
    public void insertReadsBackByNumberWithoutPlus() {
        Date start = new Date(1700000000000L);
        DBHistory h = new DBHistory();
        h.setDate_create(start);
        h.setPhone("+79001112233");
        h.setMsg("hi");
        h.setIcall(95);
        h.setSlotsim(1);
        h.setTip(1);
        h.setDir(1);
        h.setIs_read(true);
        h.setId_from_app("x1");
        dao.insertToHistory(h);
        add("other", "+79004445566", 1, 1, 0);

        // The stored phone keeps its plus, yet a lookup with the plus finds nothing;
        // getHistoryPhone matches the plus-free form, which the read-back exposes as
        // phone_no_plus.
        assertTrue(dao.getHistoryPhone("+79001112233", -1, -1).isEmpty());
        List<DBHistoryContact> rows = dao.getHistoryPhone("79001112233", -1, -1);
        assertEquals(1, rows.size());
        DBHistoryContact r = rows.get(0);
        assertEquals(start, r.getDate_create());
        assertEquals("+79001112233", r.getPhone());
        assertEquals("79001112233", r.getPhone_no_plus());
        assertEquals("hi", r.getMsg());
        assertEquals(95, r.getIcall());
        assertEquals(1, r.getSlotsim());
        assertEquals(1, r.getTip());
        assertEquals(1, r.getDir());
        assertTrue(r.isIs_read());
        assertEquals("x1", r.getId_from_app());
        // No contact with this number is stored, so the joined contact id stays null.
        assertNull(r.getId_client());
    }

    @Test
    public void filtersByTipAndDirWithDir2ForMissedCalls() {
        addMixed();
        // All five rows come back newest first. (0,-1) keeps the tip 0 rows, (-1,1) the dir 1
        // rows, and (1,0) applies both filters. (-1,2) returns only the row with call_missing 1,
        // even though that row's dir is 0.
        assertEquals(asList("callInA", "missedB", "callOutB", "smsOutA", "smsInA"), msgs(dao.getHistory(-1, -1)));
        assertEquals(asList("smsOutA", "smsInA"), msgs(dao.getHistory(0, -1)));
        assertEquals(asList("callOutB", "smsOutA"), msgs(dao.getHistory(-1, 1)));
        assertEquals(asList("callInA", "missedB"), msgs(dao.getHistory(1, 0)));
        assertEquals(asList("missedB"), msgs(dao.getHistory(-1, 2)));

        assertEquals(asList("callInA", "smsOutA", "smsInA"), msgs(dao.getHistoryPhone("7901", -1, -1)));
        assertEquals(asList("callInA"), msgs(dao.getHistoryPhone("7901", 1, -1)));
        assertEquals(asList("smsOutA"), msgs(dao.getHistoryPhone("7901", -1, 1)));
        assertEquals(asList("missedB"), msgs(dao.getHistoryPhone("7902", -1, 2)));
        // Number A has no missed call, so dir 2 gives an empty list.
        assertTrue(dao.getHistoryPhone("7901", -1, 2).isEmpty());
    }

    @Test
    public void groupKeepsNewestFilteredRowPerNumber() {
        addMixed();
        // Filtering happens before the newest row per number is picked. With tip 0, A's newest row
        // is smsOutA rather than callInA, and B has no tip 0 row, so it drops out.
        assertEquals(asList("callInA", "missedB"), msgs(dao.getHistoryGroup(-1, -1)));
        assertEquals(asList("smsOutA"), msgs(dao.getHistoryGroup(0, -1)));
        // dir 1 leaves callOutB for B and smsOutA for A, ordered newest first.
        assertEquals(asList("callOutB", "smsOutA"), msgs(dao.getHistoryGroup(-1, 1)));
        assertEquals(asList("missedB"), msgs(dao.getHistoryGroup(-1, 2)));
    }

    @Test
    public void joinsOneContactPerNumber() throws Exception {
        DaoDBContact contacts = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).modelDBContact();
        DBContact ann = new DBContact();
        ann.setPhone("+7901");
        ann.setName("Ann");
        ann.setEmail("ann@example.com");
        contacts.insert(ann);
        DBContact bob = new DBContact();
        bob.setPhone("+7901");
        bob.setName("Bob");
        // A second contact on the same number. The checks below show that only one contact is
        // stored and that the first one keeps the join.
        contacts.insert(bob);
        add("a1", "+7901", 0, 0, 0);
        add("b1", "+7902", 0, 0, 0);
        add("a2", "+7901", 0, 1, 0);

        List<DBHistoryContact> all = dao.getHistory(-1, -1);
        assertEquals(asList("a2", "b1", "a1"), msgs(all));
        assertEquals("Ann", all.get(0).getName());
        assertEquals("ann@example.com", all.get(0).getEmail());
        // Both rows of number A join the same contact, while the row for B has no contact, so its
        // id and name are null.
        assertEquals(all.get(0).getId_client(), all.get(2).getId_client());
        assertEquals("Ann", all.get(2).getName());
        assertNull(all.get(1).getId_client());
        assertNull(all.get(1).getName());

        List<DBHistoryContact> phone = dao.getHistoryPhone("7901", -1, -1);
        assertEquals(asList("a2", "a1"), msgs(phone));
        assertEquals("Ann", phone.get(1).getName());
        List<DBHistoryContact> group = dao.getHistoryGroup(-1, -1);
        assertEquals(asList("a2", "b1"), msgs(group));
        assertEquals("Ann", group.get(0).getName());
        // Only one contact row exists for the shared number, with phone_no_plus filled in without
        // the plus.
        List<DBContact> stored = contacts.getContacts();
        assertEquals(1, stored.size());
        assertEquals("7901", stored.get(0).getPhone_no_plus());
    }
}
