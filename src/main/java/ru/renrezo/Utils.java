package ru.renrezo;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.net.URLEncoder;
import java.util.List;

import ru.renrezo.obj.ObjSIM;
import ru.renrezo.obj.ObjSIMInfo;

public class Utils {
    /**
     * The runtime permissions that the manifest declares and MainActivity asks for.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.SEND_SMS
    };
    static final String CHANNEL_ID = "main_service";
    static final int NOTIFICATION_ID = 8100;

    /**
     * Returns the _ID of the first contact matching the number, or -1 when none matches.
     */
    public static long getContactID(ContentResolver cr, String phone) {
        String id = query(cr, lookupUri(phone), ContactsContract.PhoneLookup._ID, null, null);
        return id == null ? -1 : Long.parseLong(id);
    }

    /**
     * Returns the contact's display name, or null when no contact matches.
     */
    public static String getContactName(ContentResolver cr, String phone) {
        return query(cr, lookupUri(phone), ContactsContract.PhoneLookup.DISPLAY_NAME, null, null);
    }

    /**
     * Returns the first e-mail address of the contact with this number, or null when none.
     */
    public static String getContactEmail(ContentResolver cr, String phone) {
        long id = getContactID(cr, phone);
        if (id == -1) return null;
        return query(cr, ContactsContract.CommonDataKinds.Email.CONTENT_URI, ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?", new String[]{String.valueOf(id)});
    }

    private static Uri lookupUri(String phone) {
        return Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
    }

    /**
     * The column of the first row, or null when there is none or the query fails.
     */
    private static String query(ContentResolver cr, Uri uri, String column, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = cr.query(uri, new String[]{column}, selection, args, null);
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            Log.e("Utils", "query " + uri + ": " + e.getMessage());
            return null;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    public static Spanned getHtmlText(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * Opens a WhatsApp chat with the number from the application context, or shows a toast when
     * WhatsApp is not installed.
     */
    public static void openWhatsappContact(String phone, String msg) {
        Context ctx = AppSemysms.applicationContext;
        try {
            Intent waIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone="
                    + phone + "&text=" + URLEncoder.encode(msg, "UTF-8")));
            waIntent.setPackage("com.whatsapp");
            waIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (waIntent.resolveActivity(ctx.getPackageManager()) == null) {
                Toast.makeText(ctx, "Приложение WhatsApp не найдено!", Toast.LENGTH_LONG).show();
                return;
            }
            ctx.startActivity(waIntent);
        } catch (Exception e) {
            Toast.makeText(ctx, "Приложение WhatsApp не найдено!", Toast.LENGTH_LONG).show();
        }
    }

    public static void Logd(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * The "SETTINGS" store, where ONOFF, LOGIN_CONTACTS, android_id_install and DOMEN live.
     */
    public static String loadText(Context ctx, String key) {
        return ctx.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveText(Context ctx, String key, String value) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Reads the default preferences, which the settings screen writes.
     */
    public static boolean loadBool(Context ctx, String key) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(key, false);
    }

    /**
     * The active SIM cards; empty when the phone has none or the permission is missing.
     */
    public static ObjSIMInfo getSIMInfoNew(Context ctx) {
        ObjSIMInfo info = new ObjSIMInfo();
        SubscriptionManager sm = (SubscriptionManager) ctx.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        try {
            List<SubscriptionInfo> list = sm.getActiveSubscriptionInfoList();
            info.is_subscription = true;
            info.max_sim = sm.getActiveSubscriptionInfoCountMax();
            if (list == null) return info;
            for (SubscriptionInfo si : list) {
                ObjSIM sim = new ObjSIM();
                sim.id = si.getSubscriptionId();
                sim.id_country = si.getCountryIso();
                sim.OperatorName = String.valueOf(si.getCarrierName());
                sim.id_operator = si.getMcc() + "" + si.getMnc();
                sim.id_sim = si.getIccId();
                sim.sim_slot = si.getSimSlotIndex();
                info.obj_sim.add(sim);
            }
            info.cnt_sim = info.obj_sim.size();
        } catch (SecurityException e) {
            Log.e("Utils", "getSIMInfoNew " + e.getMessage());
        }
        return info;
    }

    /**
     * The SIM in this slot, or an empty ObjSIM when the slot holds none.
     */
    public static ObjSIM getRet_id(ObjSIMInfo info, int slot) {
        for (ObjSIM sim : info.obj_sim) {
            if (sim.sim_slot == slot) return sim;
        }
        return new ObjSIM();
    }

    /**
     * The SIM the app works with: the active one in the lowest slot, sim_slot -1 when there is none.
     */
    public static ObjSIM getRet_id(Context ctx) {
        ObjSIM ret = null;
        for (ObjSIM sim : getSIMInfoNew(ctx).obj_sim) {
            if (ret == null || sim.sim_slot < ret.sim_slot) ret = sim;
        }
        if (ret == null) {
            ret = new ObjSIM();
            ret.sim_slot = -1;
        }
        return ret;
    }

    public static boolean GetGrantPermission(Context ctx) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * Puts the service in the foreground with the app's notification.
     */
    public static void showNotif(Context ctx, Service service) {
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Сервис", NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(ctx, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("Сервис работает")
                .setOngoing(true)
                .build();
        service.startForeground(NOTIFICATION_ID, notification);
    }

    public static void startMyService() {
        Context ctx = AppSemysms.applicationContext;
        ContextCompat.startForegroundService(ctx, new Intent(ctx, serviceHttpPost.class));
    }
}
