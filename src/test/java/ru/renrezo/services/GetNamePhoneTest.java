/*
 * Tests the getNamePhone lookup. It asks the test server's get_phone endpoint about a caller, then
 * shows the result as a notification, a toast and speech, and may send an automatic SMS built from
 * a template. TestServer answers get_phone with the JSON given to answer() and records what was
 * posted, and every test starts with an empty answer. handle runs the service's work at once,
 * while answer reads what SmsManager was last asked to send to that number. Most auto-answer tests
 * ring first, so the number already has an ended incoming call on record.
 */
package ru.renrezo.services;

import static android.telephony.TelephonyManager.EXTRA_STATE_IDLE;
import static android.telephony.TelephonyManager.EXTRA_STATE_RINGING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.renrezo.services.CallReceiverInfoTest.history;
import static ru.renrezo.services.CallReceiverInfoTest.phoneState;
import static ru.renrezo.services.CallReceiverInfoTest.prefs;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.TextView;

import com.android.internal.telephony.ISms;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import ru.renrezo.AppSemysms;
import ru.renrezo.MainActivity;
import ru.renrezo.R;
import ru.renrezo.TestContacts;
import ru.renrezo.TestServer;
import ru.renrezo.Utils;
import ru.renrezo.db.DatabaseManager;
import ru.renrezo.db.db_bt;

@RunWith(RobolectricTestRunner.class)
public class GetNamePhoneTest {
    Application app;
    TestServer server;

    @Before
    public void setUp() throws Exception {
        app = (Application) AppSemysms.applicationContext;
        server = new TestServer();
        // An empty data array means no contact was found, so tests that need a contact set their
        // own answer.
        server.answer("get_phone", "{\"code\":0,\"data\":[]}");
        // SDK 35's SmsManager.divideMessage asks the phone's SMS service, which Robolectric does not register.
        ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDeepProxy(ISms.class));
    }

    @After
    public void tearDown() {
        phoneState(EXTRA_STATE_IDLE, null);
        server.stop();
    }

    /**
     * Builds a one-contact reply in which the surname and email are fixed and only the phone, name
     * and patronymic vary.
     */
    static String contact(String phone, String name, String patronymic) {
        return "{\"code\":0,\"data\":[{\"id\":5,\"phone\":\"" + phone + "\",\"name\":\"" + name
                + "\",\"surname\":\"Петров\",\"patronymic\":\"" + patronymic + "\",\"email\":\"p@example.com\"}]}";
    }

    void handle(String phone) {
        // Builds the service and calls onHandleWork directly, so the lookup runs on the test
        // thread without a job.
        Robolectric.buildService(getNamePhone.class).create().get().onHandleWork(new Intent().putExtra("phone", phone));
    }

    void ring(String phone) {
        phoneState(EXTRA_STATE_RINGING, phone);
        // Leaves an ended incoming call for the number in the receiver and in history.
        phoneState(EXTRA_STATE_IDLE, phone);
    }

    /** Looks the caller up and returns the SMS text sent to them, null if none. */
    String answer(String phone) {
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        // Clearing first makes a null result reflect this call, not an SMS sent earlier in the
        // test.
        sms.clearLastSentMultipartTextMessageParams();
        handle(phone);
        ShadowSmsManager.TextMultipartParams p = sms.getLastSentMultipartTextMessageParams();
        // A send to another number counts as no answer, and the parts of a long message are joined
        // back together.
        return p == null || !p.getDestinationAddress().equals(phone) ? null : String.join("", p.getParts());
    }

    void set(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    @Test
    public void ringingLooksUpTheCallerAndShowsThem() {
        // A SIM id must be set for a lookup to happen, and it is posted as id_sim.
        TestServer.useSim(0, "8970100");
        TestContacts.set(7, "+79002000001", "Иван", null);
        Utils.saveText(app, "ONOFF", "ON");
        server.answer("get_phone", contact("+79002000001", "Иван", "Сергеевич"));
        phoneState(EXTRA_STATE_RINGING, "+79002000001");
        // Ringing with ONOFF on schedules getNamePhone as job 1; the test then runs that work by
        // hand.
        assertEquals(getNamePhone.class.getName(),
                app.getSystemService(JobScheduler.class).getPendingJob(1).getService().getClassName());

        handle("+79002000001");
        assertEquals("+79002000001", server.form("get_phone").get("phone"));
        assertEquals("8970100", server.form("get_phone").get("id_sim"));
        // The notification, the toast and the speech start are posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text gives surname, name and patronymic on the first line and the number on
        // the second.
        String text = "Имя: Петров Иван Сергеевич\nТелефон: +79002000001";
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Входящий звонок", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals("Контакт", n.actions[0].title);
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(text, ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        // TTSService receives the spoken phrase in its msg extra.
        Intent tts = shadowOf(app).getNextStartedService();
        assertEquals(TTSService.class.getName(), tts.getComponent().getClassName());
        assertEquals("Входящий звонок от Петров Иван Сергеевич", tts.getStringExtra("msg"));
        // The toast is still showing at 19 seconds and is cancelled by 20.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertFalse(shadowOf(ShadowToast.getLatestToast()).isCancelled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());

        phoneState(EXTRA_STATE_IDLE, "+79002000001");
        // Once the call ends, its history row shows the name and surname the server returned.
        assertEquals("Иван", history("+79002000001", -1, -1).get(0).getName());
        assertEquals("Петров", history("+79002000001", -1, -1).get(0).getSurname());
    }

    @Test
    public void eachFoundContactIsShownWithItsOwnName() {
        TestServer.useSim(0, "8970100");
        // Appends a second contact with the same number and no email.
        server.answer("get_phone", contact("+79002000020", "Иван", "Сергеевич").replace("}]}",
                "},{\"id\":6,\"phone\":\"+79002000020\",\"name\":\"Анна\",\"surname\":\"Орлова\",\"patronymic\":\"Юрьевна\"}]}"));
        handle("+79002000020");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Входящий звонок от Петров Иван Сергеевич", shadowOf(app).getNextStartedService().getStringExtra("msg"));
        // Each contact gets its own TTS start, in the server's order.
        assertEquals("Входящий звонок от Орлова Анна Юрьевна", shadowOf(app).getNextStartedService().getStringExtra("msg"));
    }

    @Test
    public void noLookupOrAnswerWithoutSimOrWithGetPhoneOff() {
        set("auto_sms", true);
        prefs().edit().putString("shablon_sms_not_found", "Перезвоню").commit();
        // With no SIM id set, no lookup and no SMS happen, even though auto_sms is on and a
        // template exists.
        ring("+79002000002");
        assertNull(answer("+79002000002"));
        TestServer.useSim(0, "8970100");
        set("get_phone", false);
        // With a SIM set but get_phone off, there is still no answer. The server never received a
        // get_phone request, and no notification was posted.
        assertNull(answer("+79002000002"));
        assertTrue(server.bodies("get_phone").isEmpty());
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void autoAnswerRulesAndOncePerNumber() {
        TestServer.useSim(0, "8970100");
        prefs().edit().putString("shablon_sms_not_found", "Перезвоню").commit();
        String[] numbers = {"+79002000003", "+79002000004", "900200006", "9002000007"};
        // All four numbers ring first, and none of them gets an SMS while auto_sms is off.
        for (String n : numbers) ring(n);
        assertNull(answer("+79002000003"));
        set("auto_sms", true);
        set("auto_sms_in_sbros", true);
        // auto_sms_in_sbros makes the answer depend on sbros_call as well. With sbros_call off
        // nothing is sent; with it on, the not-found template goes out, because the server lists
        // no contact.
        assertNull(answer("+79002000003"));
        set("sbros_call", true);
        assertEquals("Перезвоню", answer("+79002000003"));
        set("auto_sms_in_sbros", false);
        set("sbros_call", false);
        assertEquals("Перезвоню", answer("+79002000004"));
        // With both off the plain auto answer goes out, but 900200006 gets none while 9002000007
        // does.
        assertNull(answer("900200006"));
        assertEquals("Перезвоню", answer("9002000007"));

        // A number is answered only once. The second try sends nothing, and history holds one
        // outgoing SMS row (tip 0, dir 1) with the sent text.
        assertNull(answer("+79002000003"));
        assertEquals(1, history("+79002000003", 0, 1).size());
        assertEquals("Перезвоню", history("+79002000003", 0, 1).get(0).getMsg());
    }

    @Test
    public void autoAnswerTemplateChoice() {
        TestServer.useSim(0, "8970100");
        set("auto_sms", true);
        prefs().edit().putString("shablon_sms_not_found", "Перезвоню")
                .putString("shablon_sms_found", "Здравствуйте, [name]!").commit();
        // Templates are rows in the sms_shablons table of the db_bt database, each with a key and
        // a msg.
        DatabaseManager.initializeInstance(new db_bt(app));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        db.execSQL("insert into sms_shablons (key, msg) values ('петрович', 'A'), (' Серг ', 'B [name]'), ('евич', 'C')");
        DatabaseManager.getInstance().closeDatabase();
        String[] numbers = {"+79002000010", "+79002000011", "+79002000012", "+79002000013", "+79002000014"};
        for (String n : numbers) ring(n);

        server.answer("get_phone", contact("+79002000010", "Иван", "Сергеевич"));
        // The spaced key " Серг " still matches the first contact's patronymic. Its row wins over
        // the "евич" row, which matches too, and [name] becomes the first name.
        assertEquals("B Иван", answer("+79002000010"));
        server.answer("get_phone", contact("+79002000011", "Олег", "Олегович"));
        // No key fits this patronymic, so the shablon_sms_found text is used with [name] filled
        // in.
        assertEquals("Здравствуйте, Олег!", answer("+79002000011"));
        server.answer("get_phone", "{\"code\":0,\"data\":[]}");
        // An empty data array falls back to shablon_sms_not_found.
        assertEquals("Перезвоню", answer("+79002000012"));
        prefs().edit().putString("shablon_sms_not_found", "").commit();
        server.answer("get_phone", contact("+79002000013", "Иван", "Сергеевич"));
        // Clearing the not-found template does not stop answers to found contacts.
        assertEquals("B Иван", answer("+79002000013"));
        // A null patronymic still gets the found template.
        server.answer("get_phone", contact("+79002000014", "Олег", "").replace("\"\",\"email", "null,\"email"));
        assertEquals("Здравствуйте, Олег!", answer("+79002000014"));
    }
}
