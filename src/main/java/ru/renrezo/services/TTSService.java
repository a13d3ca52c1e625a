package ru.renrezo.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Speaks the "msg" extra of each start. Texts that arrive before the engine is ready wait for it.
 */
public class TTSService extends Service implements TextToSpeech.OnInitListener {
    TextToSpeech tts;
    boolean ready = false;
    final List<String> pending = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        tts = new TextToSpeech(this, this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("msg") != null) {
            pending.add(intent.getStringExtra("msg"));
            speak();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(new Locale("ru"));
            ready = true;
            speak();
        }
    }

    void speak() {
        if (!ready) return;
        for (String msg : pending) {
            tts.speak(msg, TextToSpeech.QUEUE_ADD, null, "msg");
        }
        pending.clear();
    }

    @Override
    public void onDestroy() {
        tts.stop();
        tts.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
