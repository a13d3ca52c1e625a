/*
 * Checks that TTSService, started with a "msg" extra, speaks exactly that text once its
 * TextToSpeech engine reports ready.
 */
package ru.renrezo.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TTSServiceTest {
    @Test
    public void speaksItsMsgOnceTheEngineIsReady() {
        TTSService service = Robolectric.buildService(TTSService.class,
                new Intent().putExtra("msg", "Входящий звонок от Иван")).create().startCommand(0, 1).get();
        // The shadowed engine does not initialise by itself, so the test fires the init callback
        // by hand with SUCCESS.
        shadowOf(service.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Входящий звонок от Иван", shadowOf(service.tts).getLastSpokenText());
    }
}
