package ru.renrezo;

import androidx.core.app.JobIntentService;
import androidx.room.RoomDatabase;

import java.lang.reflect.Field;
import java.util.Map;

import ru.renrezo.db.AppDatabase;
import ru.renrezo.db.DatabaseManager;
import ru.renrezo.utils.AppObjSim;

/**
 * The application in the tests (robolectric.properties). Robolectric starts a new application for
 * each test in one JVM, so the app's static singletons, made once per process on a phone, are
 * dropped first: each test then opens its own databases and reads its own SIMs and job scheduler.
 */
public class TestAppSemysms extends AppSemysms {
    @Override
    public void onCreate() {
        try {
            RoomDatabase db = (RoomDatabase) take(AppDatabase.class, "INSTANCE");
            if (db != null) db.close();
            take(DatabaseManager.class, "instance");
            ((Map<?, ?>) field(JobIntentService.class, "sClassWorkEnqueuer").get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppObjSim.destroyInstance();
        super.onCreate();
    }

    static Object take(Class<?> c, String name) throws ReflectiveOperationException {
        Field f = field(c, name);
        Object value = f.get(null);
        f.set(null, null);
        return value;
    }

    static Field field(Class<?> c, String name) throws ReflectiveOperationException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
