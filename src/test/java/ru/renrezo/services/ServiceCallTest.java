/*
 * Checks that creating ServiceCall puts it in the foreground with notification 8111, titled as a
 * warning that incoming calls are being dropped and flagged as ongoing, and that destroying the
 * service removes that notification.
 */
package ru.renrezo.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import ru.renrezo.AppSemysms;

@RunWith(RobolectricTestRunner.class)
public class ServiceCallTest {
    @Test
    public void runsInTheForegroundWithItsOngoingNotification() {
        ShadowNotificationManager nm = shadowOf(AppSemysms.applicationContext.getSystemService(NotificationManager.class));
        ServiceController<ServiceCall> service = Robolectric.buildService(ServiceCall.class).create();
        assertEquals(8111, shadowOf(service.get()).getLastForegroundNotificationId());
        Notification n = nm.getNotification(8111);
        assertEquals("!!! Сбрасываются входящие звонки !!!", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Notification.FLAG_ONGOING_EVENT, n.flags & Notification.FLAG_ONGOING_EVENT);
        // The notification must be gone after destroy, so taking the service out of the foreground
        // has to remove it as well.
        service.destroy();
        assertNull(nm.getNotification(8111));
    }
}
