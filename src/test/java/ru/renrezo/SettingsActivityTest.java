/*
 * Checks SettingsActivity's preference screen. It must hold exactly the eleven checkbox keys and
 * two text keys listed, each with the given default. Clicking a checkbox row must flip it and
 * store the flipped value, and editing a text row must store the typed text. Every key is removed
 * from the map as the screen meets it, so the final empty-map check, together with the equal
 * counts, fails if a listed key is missing or one shows up twice.
 */
package ru.renrezo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The android.preference classes used here are deprecated, hence the suppressed warning.
     */
    @Test
    @SuppressWarnings("deprecation")
    public void showsTheReadKeysWithTheCodesDefaultsAndSavesWhatTheCodeReads() {
        Map<String, Object> defaults = new HashMap<>();
        for (String key : new String[]{"boot_open_app", "auto_sms", "auto_sms_in_sbros", "sbros_call", "cb_tts_notify_body"}) {
            defaults.put(key, false);
        }
        for (String key : new String[]{"send_inbox_ring", "get_phone", "get_phone_local", "cb_tts_ring", "cb_info", "cb_tts_notify"}) {
            defaults.put(key, true);
        }
        defaults.put("shablon_sms_not_found", "");
        defaults.put("shablon_sms_found", "");

        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceScreen screen = a.getPreferenceScreen();
        assertEquals(defaults.size(), screen.getPreferenceCount());
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(a);
        ListView lv = a.getListView();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference p = screen.getPreference(i);
            // A key not in the map yields null and falls into the text branch, where its check
            // fails.
            Object d = defaults.remove(p.getKey());
            // Row i of the list is taken to be preference i of the screen.
            lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
            if (d instanceof Boolean) {
                assertEquals(!(Boolean) d, ((CheckBoxPreference) p).isChecked());
                // The stored default is read with d as fallback, so if nothing was written the
                // value stays d and the check fails.
                assertEquals(!(Boolean) d, sp.getBoolean(p.getKey(), (Boolean) d));
            } else {
                EditTextPreference e = (EditTextPreference) p;
                // A text preference starts with the empty default text, before the click's dialog
                // is filled in.
                assertEquals(d, e.getText());
                e.getEditText().setText("Здравствуйте, [name]");
                ((AlertDialog) e.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                // Lets the positive click's queued work finish before the stored string is read.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals("Здравствуйте, [name]", sp.getString(p.getKey(), ""));
            }
        }
        assertEquals(0, defaults.size());
    }
}
