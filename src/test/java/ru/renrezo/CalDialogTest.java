package ru.renrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.renrezo.PhoneHistoryActivityTest.app;
import static ru.renrezo.PhoneHistoryActivityTest.start;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.text.SimpleDateFormat;


@RunWith(RobolectricTestRunner.class)
public class CalDialogTest {
    TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        TestServer.useSim(0, "SIM-A");
        SubscriptionManager sm = (SubscriptionManager) app().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        shadowOf(sm).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setIccId("SIM-A").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setIccId("SIM-B").buildSubscriptionInfo());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static AlertDialog open(PhoneHistoryActivity a) {
        a.findViewById(R.id.b_cal).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void click(Dialog d, int button) {
        ((AlertDialog) d).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c);
            if (t != null) return t;
        }
        return null;
    }

    static Dialog picker(PhoneHistoryActivity a, TextView tvDate) {
        tvDate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog_time")).getDialog();
    }

    String crud() throws InterruptedException {
        for (int i = 0; i < 100 && server.bodies("crud").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return server.bodies("crud").get(0);
    }

    @Test
    public void createSavesLoginPostsRemindAndOpensCalendar() throws Exception {
        TestContacts.set(5, "+79004440001", "Мария К", "maria@example.com");
        PhoneHistoryActivity a = start("+79004440001", "Мария");
        long now = System.currentTimeMillis();
        AlertDialog d = open(a);
        TextView tvDate = d.findViewById(R.id.tvDate);
        long shown = new SimpleDateFormat("dd.MM.yyyy HH:mm").parse(tvDate.getText().toString()).getTime();
        assertTrue(Math.abs(shown - now - 3600000) < 120000);

        click(picker(a, tvDate), DialogInterface.BUTTON_NEUTRAL);
        assertEquals("", tvDate.getText().toString());
        Dialog p = picker(a, tvDate);
        find(p.getWindow().getDecorView(), DatePicker.class).updateDate(2049, 0, 2);
        TimePicker tp = find(p.getWindow().getDecorView(), TimePicker.class);
        tp.setHour(9);
        tp.setMinute(30);
        click(p, DialogInterface.BUTTON_POSITIVE);
        assertEquals("02.01.2049 09:30", tvDate.getText().toString());

        ((TextView) d.findViewById(R.id.tvLogin)).setText("manager");
        ((TextView) d.findViewById(R.id.tVText)).setText("Перезвонить");
        CheckBox cb = d.findViewById(R.id.cbEmail);
        assertEquals(View.VISIBLE, cb.getVisibility());
        cb.setChecked(true);
        click(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals("manager", Utils.loadText(app(), "LOGIN_CONTACTS"));

        Intent cal = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, cal.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, cal.getData());
        assertEquals("Мария К Мария +79004440001\nПерезвонить", cal.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Перезвонить", cal.getStringExtra(CalendarContract.Events.DESCRIPTION));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2049-01-02 09:30").getTime(),
                cal.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals("maria@example.com", cal.getStringExtra(Intent.EXTRA_EMAIL));

        JsonObject json = JsonParser.parseString(crud()).getAsJsonObject();
        String device = Utils.loadText(app(), "android_id_install");
        assertEquals("remind", json.get("action").getAsString());
        assertEquals(device, json.get("device").getAsString());
        assertEquals(device + "-1", json.get("device2").getAsString());
        assertEquals("SIM-A", json.get("id_sim").getAsString());
        assertEquals("SIM-B", json.get("id_sim2").getAsString());
        assertEquals("manager", json.get("login").getAsString());
        JsonObject item = json.getAsJsonObject("item");
        assertEquals("+79004440001", item.get("guest_telephone").getAsString());
        assertEquals("Мария К Мария", item.get("name").getAsString());
        assertEquals("maria@example.com", item.get("email").getAsString());
        assertEquals("2049-01-02", item.get("remind_date").getAsString());
        assertEquals("09:30", item.get("remind_time").getAsString());
        assertEquals("Перезвонить", item.get("remind_text").getAsString());

        d = open(a);
        assertEquals("manager", ((TextView) d.findViewById(R.id.tvLogin)).getText().toString());
        click(d, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(d.isShowing());
    }

    @Test
    @Config(qualifiers = "ar-rEG")
    public void pickedDateGoesOutInLatinDigitsUnderALocaleWithOtherDigits() throws Exception {
        PhoneHistoryActivity a = start("+79004440003", "Лиза");
        AlertDialog d = open(a);
        Dialog p = picker(a, d.findViewById(R.id.tvDate));
        find(p.getWindow().getDecorView(), DatePicker.class).updateDate(2049, 0, 2);
        TimePicker tp = find(p.getWindow().getDecorView(), TimePicker.class);
        tp.setHour(9);
        tp.setMinute(30);
        click(p, DialogInterface.BUTTON_POSITIVE);
        click(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2049-01-02 09:30").getTime(),
                shadowOf(a).getNextStartedActivity().getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        JsonObject item = JsonParser.parseString(crud()).getAsJsonObject().getAsJsonObject("item");
        assertEquals("2049-01-02", item.get("remind_date").getAsString());
        assertEquals("09:30", item.get("remind_time").getAsString());
    }

    @Test
    public void noEmailNoCheckbox() {
        PhoneHistoryActivity a = start("+79004440002", "Лиза");
        AlertDialog d = open(a);
        assertEquals(View.GONE, d.findViewById(R.id.cbEmail).getVisibility());
        click(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals("", shadowOf(a).getNextStartedActivity().getStringExtra(Intent.EXTRA_EMAIL));
    }
}
