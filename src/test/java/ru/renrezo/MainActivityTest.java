package ru.renrezo;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.renrezo.db.AppDatabase;
import ru.renrezo.obj_db.DBHistory;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void listsNewestRowPerNumber() {
        DBHistory h = new DBHistory();
        h.setPhone("+79001234567");
        h.setTip(1);
        AppDatabase.getDatabase(AppSemysms.applicationContext).modelDBHistory().insertToHistory(h);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView lv = activity.findViewById(R.id.lvHistory);
        assertEquals(1, lv.getAdapter().getCount());
    }
}
