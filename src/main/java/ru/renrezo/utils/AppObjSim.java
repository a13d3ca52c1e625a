/*
 * Caches one ObjSIMInfo in a static field, built from Utils.getSIMInfoNew on first use and
 * returned until destroyInstance clears it.
 */
package ru.renrezo.utils;

import android.content.Context;
import android.util.Log;

import ru.renrezo.Utils;
import ru.renrezo.obj.ObjSIMInfo;

public class AppObjSim {

    private static ObjSIMInfo INSTANCE;
    private static int icnt = 0;

    public static ObjSIMInfo getObjSim(Context context) {
        icnt++;
        Log.d("TAG", "getObjSim INSTANCE=" + INSTANCE);
        Log.d("TAG", "getObjSim icnt=" + icnt);
        // A null result stays uncached, so later calls retry.
        if(INSTANCE == null)
            INSTANCE = Utils.getSIMInfoNew(context);
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }
}
