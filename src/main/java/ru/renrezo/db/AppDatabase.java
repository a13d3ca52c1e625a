package ru.renrezo.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The Room database (file "app_room.db"). There is no annotation processing: Room.databaseBuilder
 * finds the hand-written AppDatabase_Impl by its name.
 */
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase INSTANCE;

    public abstract DaoDBHistory modelDBHistory();

    public abstract DaoDBContact modelDBContact();

    public abstract DaoSmsReceive smsModelReceive();

    public abstract DaoEmailSend smsModelEmail();

    public abstract DaoSmsSend smsModelSend();

    /**
     * One instance for the whole app. Callers query on the main thread, so that is allowed.
     */
    public static synchronized AppDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app_room.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return INSTANCE;
    }
}
