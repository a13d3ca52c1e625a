package ru.renrezo;

import android.os.CountDownTimer;
import android.widget.Toast;

/**
 * A toast lasts a few seconds at most, so it is shown again until the wanted time has passed.
 */
public class ToastExpander {
    public static void showFor(final Toast toast, long ms) {
        new CountDownTimer(ms, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
                toast.show();
            }

            @Override
            public void onFinish() {
                toast.cancel();
            }
        }.start();
    }
}
