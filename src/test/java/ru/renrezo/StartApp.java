/*
 * Builds MainActivity and prints to standard output the switch's label and state, the number of
 * history rows and each row's tvphone text. It asserts nothing, so it passes whenever the activity
 * builds.
 */
package ru.renrezo;

import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app's launcher under Robolectric, the host here, and prints what it shows:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Switch swOnOff = activity.findViewById(R.id.swOnOff);
        ListView lv = activity.findViewById(R.id.lvHistory);
        // The count is reported as numbers because the list keeps one row per phone number.
        System.out.println("MainActivity: " + swOnOff.getText() + " " + (swOnOff.isChecked() ? "ON" : "OFF")
                + ", history list with " + lv.getAdapter().getCount() + " numbers");
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Each row is inflated anew with a null convert view, only to read its phone text.
            TextView phone = lv.getAdapter().getView(i, null, lv).findViewById(R.id.tvphone);
            System.out.println("  " + phone.getText());
        }
    }
}
