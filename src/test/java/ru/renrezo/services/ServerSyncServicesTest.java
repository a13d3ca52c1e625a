/*
 * Robolectric tests for the services that sync with the server. Each test sets canned answers per
 * act on a TestServer and runs a service's work method directly. It then checks the form fields
 * the server received, the notifications, jobs and started services left in the shadowed app, and
 * the rows left in the app database. get_notify turns get_info messages into notifications,
 * set_show_notify jobs and TTSService starts. send_status_email and sms_receive_send upload queued
 * rows as JSON in a data field and delete them only after a code-0 answer, as the tests check for
 * error codes, null answers and a stopped server.
 */
package ru.renrezo.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import ru.renrezo.AppSemysms;
import ru.renrezo.MainActivity;
import ru.renrezo.TestContacts;
import ru.renrezo.TestServer;
import ru.renrezo.Utils;
import ru.renrezo.WebActivity;
import ru.renrezo.db.AppDatabase;
import ru.renrezo.db.DaoEmailSend;
import ru.renrezo.db.DaoSmsReceive;
import ru.renrezo.obj_db.DBEmailSend;
import ru.renrezo.obj_db.DBSmsReceive;

@RunWith(RobolectricTestRunner.class)
public class ServerSyncServicesTest {
    Application app;
    TestServer server;
    DaoEmailSend emails;
    DaoSmsReceive received;

    @Before
    public void setUp() throws Exception {
        app = (Application) AppSemysms.applicationContext;
        server = new TestServer();
        // The services read this install id: with SIM slot 0 it is sent unchanged as device, and
        // with slot 1 as "dev1-1", as the tests below check.
        Utils.saveText(app, "android_id_install", "dev1");
        AppDatabase db = AppDatabase.getDatabase(app);
        emails = db.smsModelEmail();
        received = db.smsModelReceive();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * get_notify reads the SIM id and install id from these extras, and the get_info form must
     * echo them as id_sim and device.
     */
    Intent notifyIntent() {
        return new Intent(app, get_notify.class).putExtra("id_sim", "8970100").putExtra("android_id_install", "dev1");
    }

    @Test
    public void infoMessagesAreShownMarkedAndSpoken() {
        // Contact 42 has the phone of message 5, so only that notification gets a contact action
        // whose URI ends in /42; message 6's phone matches no contact.
        TestContacts.set(42, "+79001234567", "Иван", null);
        server.answer("get_info", "{\"code\":0,\"data\":["
                + "{\"id\":5,\"title\":\"Заказ\",\"msg\":\"Готов\",\"phone\":\"+79001234567\",\"url\":\"http://shop/5\"},"
                + "{\"id\":6,\"title\":\"Акция\",\"msg\":\"Скидки\",\"phone\":\"+70000000000\"}]}");
        // Calling onHandleIntent directly runs the work on the test thread, so everything checked
        // below is already done when it returns.
        get_notify service = Robolectric.buildService(get_notify.class).create().get();
        service.onHandleIntent(notifyIntent());
        assertEquals("dev1", server.form("get_info").get("device"));
        assertEquals("8970100", server.form("get_info").get("id_sim"));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification ids are 8000 plus the message id: message 5 gives 8005 and message 6 gives
        // 8006.
        Notification.Action[] actions = shadowOf(nm).getNotification(8005).actions;
        assertEquals("Контакт", actions[0].title);
        assertTrue(shadowOf(actions[0].actionIntent).getSavedIntent().getData().toString().endsWith("/42"));
        assertEquals("Cсылка", actions[1].title);
        Intent link = shadowOf(actions[1].actionIntent).getSavedIntent();
        assertEquals(WebActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://shop/5", link.getStringExtra("url"));
        // Message 6 has no url and no known contact, so it gets no actions at all (null, not an
        // empty array), and a tap opens MainActivity instead.
        assertNull(shadowOf(nm).getNotification(8006).actions);
        Intent open = shadowOf(shadowOf(nm).getNotification(8006).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        JobScheduler js = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Showing a message schedules a set_show_notify job; the test runs that job's work itself
        // with id 5 rather than waiting for the scheduler.
        assertEquals(set_show_notify.class.getName(), js.getAllPendingJobs().get(0).getService().getClassName());
        Robolectric.buildService(set_show_notify.class).create().get().onHandleWork(new Intent().putExtra("id", 5));
        assertEquals("5", server.form("set_show_notify").get("id"));
        assertEquals("dev1", server.form("set_show_notify").get("device"));

        // With default settings only the title plus a trailing space is spoken, one TTSService
        // start per message in server order. Turning on cb_tts_notify_body appends the msg, giving
        // "Заказ Готов".
        assertEquals("Заказ ", spoken());
        assertEquals("Акция ", spoken());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("cb_tts_notify_body", true).commit();
        // The same canned get_info answer is served again, so message 5 is spoken a second time,
        // now with its body.
        service.onHandleIntent(notifyIntent());
        assertEquals("Заказ Готов", spoken());
    }

    /**
     * Takes the next started service, checks that it is TTSService and returns its msg extra. Each
     * call consumes one start, so the calls must follow the order in which the messages were
     * spoken.
     */
    String spoken() {
        Intent tts = shadowOf(app).getNextStartedService();
        assertEquals(TTSService.class.getName(), tts.getComponent().getClassName());
        return tts.getStringExtra("msg");
    }

    @Test
    public void withInfoOffNothingIsShownMarkedOrSpoken() {
        // With cb_info off, the service still fetches get_info once but shows, schedules and
        // speaks nothing.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("cb_info", false).commit();
        server.answer("get_info", "{\"code\":0,\"data\":[{\"id\":5,\"title\":\"Заказ\",\"msg\":\"Готов\"}]}");
        Robolectric.buildService(get_notify.class).create().get().onHandleIntent(notifyIntent());
        assertEquals(1, server.bodies("get_info").size());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertTrue(((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().isEmpty());
        assertNull(shadowOf(app).getNextStartedService());
    }

    void addEmail(int id, int isRead, int status) {
        DBEmailSend e = new DBEmailSend();
        e.id = id;
        e.sender_email = "mail" + id + "@shop.ru";
        e.is_read = isRead;
        e.status = status;
        emails.insertEmailSend(e);
    }

    @Test
    public void unreadEmailStatusesGoUpAndAreDeletedOnCodeZero() {
        TestServer.useSim(0, "8970100");
        // Only row 1 qualifies: row 2 has status 0 and row 3 is already read. The upload therefore
        // holds one item, and only row 1 is deleted.
        addEmail(1, 0, 2);
        addEmail(2, 0, 0);
        addEmail(3, 1, 2);
        Robolectric.buildService(send_status_email.class).create().get().onHandleIntent(new Intent());

        assertEquals("dev1", server.form("set_email_status").get("device"));
        assertEquals("8970100", server.form("set_email_status").get("id_sim"));
        JsonArray data = JsonParser.parseString(server.form("set_email_status").get("data")).getAsJsonArray();
        assertEquals(1, data.size());
        assertEquals("mail1@shop.ru", data.get(0).getAsJsonObject().get("sender_email").getAsString());
        assertNull(emails.getEmailByID(1));
        assertNotNull(emails.getEmailByID(2));
        assertNotNull(emails.getEmailByID(3));
    }

    @Test
    public void emailStatusesStayQueuedWithoutSimOnErrorCodeAndOnFailure() {
        // Permissions are granted but no SIM is set, so the first run sends nothing at all.
        shadowOf(app).grantPermissions(Utils.PERMISSIONS);
        addEmail(1, 0, 2);
        send_status_email service = Robolectric.buildService(send_status_email.class).create().get();
        service.onHandleIntent(new Intent());
        assertTrue(server.bodies("set_email_status").isEmpty());

        TestServer.useSim(1, "8970200");
        // Code 3 is an error answer, so the row must stay queued.
        server.answer("set_email_status", "{\"code\":3,\"error\":\"no data\"}");
        service.onHandleIntent(new Intent());
        assertEquals("dev1-1", server.form("set_email_status").get("device"));
        // A null answer and then a stopped server are further failures. The stopped server records
        // no body, which gives two bodies for four runs and still one queued row.
        server.answer("set_email_status", null);
        service.onHandleIntent(new Intent());
        server.stop();
        service.onHandleIntent(new Intent());
        assertEquals(2, server.bodies("set_email_status").size());
        assertEquals(1, emails.getEmailStatus().size());
    }

    /**
     * Phone and date vary with the id, so id 1 has the phone +79001234561 that the upload check
     * expects.
     */
    void addReceived(int id, int del) {
        DBSmsReceive r = new DBSmsReceive();
        r.id = id;
        r.date = "2024-05-0" + id + " 10:00:00";
        r.phone = "+7900123456" + id;
        r.msg = "[RING_IN]#||#95";
        r.del = del;
        received.insertSms(r);
    }

    @Test
    public void receivedRowsGoUpAndAreRemovedOnCodeZero() {
        TestServer.useSim(0, "8970100");
        addReceived(1, 0);
        // Row 2 has del set to 1: it is not uploaded and stays in the table, while row 1 goes up
        // and is removed after the code-0 answer.
        addReceived(2, 1);
        Robolectric.buildService(sms_receive_send.class).create().get().onHandleWork(new Intent());

        assertEquals("dev1", server.form("sms_receive").get("device"));
        assertEquals("8970100", server.form("sms_receive").get("id_sim"));
        JsonArray data = JsonParser.parseString(server.form("sms_receive").get("data")).getAsJsonArray();
        assertEquals(1, data.size());
        assertEquals("+79001234561", data.get(0).getAsJsonObject().get("phone").getAsString());
        List<DBSmsReceive> left = received.getSms();
        assertEquals(1, left.size());
        assertEquals(2, left.get(0).id);
    }

    @Test
    public void receivedRowsStayQueuedWithoutSimOnErrorCodeAndOnFailure() {
        addReceived(1, 0);
        sms_receive_send service = Robolectric.buildService(sms_receive_send.class).create().get();
        service.onHandleWork(new Intent());
        assertTrue(server.bodies("sms_receive").isEmpty());

        TestServer.useSim(1, "8970200");
        server.answer("sms_receive", "{\"code\":3,\"error\":\"no data\"}");
        service.onHandleWork(new Intent());
        assertEquals("dev1-1", server.form("sms_receive").get("device"));
        // The server's error text is logged under the serviceHttpPost tag as "ERROR", the act and
        // the text; only the last entry is checked.
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("serviceHttpPost");
        assertEquals("ERROR sms_receive: no data", log.get(log.size() - 1).msg);
        server.answer("sms_receive", null);
        service.onHandleWork(new Intent());
        server.stop();
        // As with emails, an error code, a null answer and a stopped server all leave the row
        // queued, and only two requests reach the server.
        service.onHandleWork(new Intent());
        assertEquals(2, server.bodies("sms_receive").size());
        assertEquals(1, received.getSmsOrderDate().size());
    }
}
