/*
 * Sends the boot broadcast twice: first with boot_open_app, sbros_call and ONOFF on, then with all
 * three off. With them on, the receiver opens MainActivity and starts serviceHttpPost and then
 * ServiceCall, in that order. With them off, it opens and starts nothing but stops ServiceCall.
 * Each getNext call on the shadow takes an entry off its queue, so the second half sees only what
 * the second broadcast did.
 */
package ru.renrezo.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static ru.renrezo.services.CallReceiverInfoTest.broadcast;
import static ru.renrezo.services.CallReceiverInfoTest.prefs;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import ru.renrezo.AppSemysms;
import ru.renrezo.MainActivity;
import ru.renrezo.Utils;
import ru.renrezo.serviceHttpPost;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
    @Test
    public void bootRestoresTheAppsState() {
        ShadowApplication app = shadowOf((android.app.Application) AppSemysms.applicationContext);
        // commit writes the settings at once, so the receiver reads them when the broadcast
        // arrives.
        prefs().edit().putBoolean("boot_open_app", true).putBoolean("sbros_call", true).commit();
        Utils.saveText(AppSemysms.applicationContext, "ONOFF", "ON");
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertEquals(serviceHttpPost.class.getName(), app.getNextStartedService().getComponent().getClassName());
        assertEquals(ServiceCall.class.getName(), app.getNextStartedService().getComponent().getClassName());

        prefs().edit().putBoolean("boot_open_app", false).putBoolean("sbros_call", false).commit();
        Utils.saveText(AppSemysms.applicationContext, "ONOFF", "OFF");
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(app.getNextStartedActivity());
        assertNull(app.getNextStartedService());
        assertEquals(ServiceCall.class.getName(), app.getNextStoppedService().getComponent().getClassName());
    }
}
