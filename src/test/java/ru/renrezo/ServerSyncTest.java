/*
 * Tests the app's network and background layer against the local HTTP server started by
 * TestServer. The API client posts form fields to the address in the "DOMEN" setting, and the
 * application keeps the first device id it saves. serviceHttpPost runs in the foreground and
 * starts get_notify, send_status_email and an sms_receive_send job, once at start and then every
 * minute until it is destroyed. setUp creates a fresh TestServer, whose constructor writes its own
 * address into "DOMEN", and tearDown stops it.
 */
package ru.renrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import ru.renrezo.services.get_notify;
import ru.renrezo.services.send_status_email;
import ru.renrezo.services.sms_receive_send;

@RunWith(RobolectricTestRunner.class)
public class ServerSyncTest {
    Application app;
    TestServer server;

    @Before
    public void setUp() throws Exception {
        app = (Application) AppSemysms.applicationContext;
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void apiPostsToTheDomenSettingAndElseToTheLocalStandIn() throws Exception {
        // Code 0 is the server's default answer. form reads the fields of the last get_info
        // request the server received.
        assertEquals(0, AppSemysms.getApiSemysms(app).getInfo(serviceHttpPost.getUrlPath(), "dev", "sim")
                .execute().body().getCode());
        assertEquals("dev", server.form("get_info").get("device"));
        assertEquals("sim", server.form("get_info").get("id_sim"));

        // A second server rewrites "DOMEN" with its own port. The next call must therefore reach
        // it, not the first server, which is checked by the empty body list below.
        TestServer other = new TestServer();
        AppSemysms.getApiSemysms(app).setShowNotify(serviceHttpPost.getUrlPath(), "dev", 7).execute();
        // Requests recorded before the stop stay readable afterwards.
        other.stop();
        assertEquals("7", other.form("set_show_notify").get("id"));
        assertEquals(0, server.bodies("set_show_notify").size());

        // With an empty "DOMEN", getDomen must fall back to the fixed local address.
        Utils.saveText(app, "DOMEN", "");
        assertEquals("http://127.0.0.1:8765", serviceHttpPost.getDomen());
    }

    @Test
    public void applicationKeepsASavedDeviceIdAndFillsAnEmptyOne() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // An empty saved id is filled from ANDROID_ID when the application is created.
        Utils.saveText(app, "android_id_install", "");
        ((AppSemysms) app).onCreate();
        assertEquals("a1b2c3", Utils.loadText(app, "android_id_install"));

        // A changed ANDROID_ID must not replace an id that is already saved.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "other");
        ((AppSemysms) app).onCreate();
        assertEquals("a1b2c3", Utils.loadText(app, "android_id_install"));
    }

    @Test
    public void mainServiceStartsTheSyncServicesNowAndEveryMinuteUntilStopped() {
        // Grants the permissions and puts an active SIM in slot 0. Its ICC id is expected back as
        // the id_sim extra.
        TestServer.useSim(0, "8970100");
        Utils.saveText(app, "android_id_install", "dev1");
        ShadowApplication shadowApp = shadowOf(app);
        // Only the start request is recorded here. The service itself is built and driven below
        // through a ServiceController.
        Utils.startMyService();
        assertEquals(serviceHttpPost.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());

        ServiceController<serviceHttpPost> controller = Robolectric.buildService(serviceHttpPost.class).create();
        // Creating the service must already post a foreground notification.
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
        controller.startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertSyncStarted(shadowApp);

        // One simulated minute later, the same three tasks must start again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertSyncStarted(shadowApp);

        // After destroy, two simulated minutes pass without any service start.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertNull(shadowApp.getNextStartedService());
    }

    /**
     * Consumes the two started-service intents in order, get_notify then send_status_email, and
     * checks that the first pending job targets sms_receive_send. Cancelling all jobs and
     * asserting an empty start queue leaves nothing over, so the next round is checked only
     * against new work.
     */
    void assertSyncStarted(ShadowApplication shadowApp) {
        Intent notify = shadowApp.getNextStartedService();
        assertEquals(get_notify.class.getName(), notify.getComponent().getClassName());
        assertEquals("8970100", notify.getStringExtra("id_sim"));
        assertEquals("dev1", notify.getStringExtra("android_id_install"));
        assertEquals(send_status_email.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        JobScheduler js = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(sms_receive_send.class.getName(), js.getAllPendingJobs().get(0).getService().getClassName());
        js.cancelAll();
        assertNull(shadowApp.getNextStartedService());
    }
}
