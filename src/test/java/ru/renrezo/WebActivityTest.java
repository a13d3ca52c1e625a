/*
 * Checks that WebActivity, started with a "url" extra, loads exactly that address into its
 * R.id.webView view, as read from Robolectric's shadow WebView, with the plus sign and the empty
 * last parameter unchanged.
 */
package ru.renrezo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Test
    public void showsThePageOfTheUrlExtra() {
        String url = "http://127.0.0.1:8765/order_br.php?tel=+79001234567&name=Ivan&commu=";
        Intent i = new Intent(AppSemysms.applicationContext, WebActivity.class).putExtra("url", url);
        WebActivity a = Robolectric.buildActivity(WebActivity.class, i).setup().get();
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
