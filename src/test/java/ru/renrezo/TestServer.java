package ru.renrezo;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.SubscriptionManager;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tests' local server: the "DOMEN" setting points the app at it. It records each request and
 * answers each act with the JSON set for it ({"code":0} by default; null answers HTTP 500).
 */
public class TestServer {
    final HttpServer server;
    final List<String[]> requests = Collections.synchronizedList(new ArrayList<String[]>());
    final Map<String, String> answers = Collections.synchronizedMap(new HashMap<String, String>());

    public TestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String act = exchange.getRequestURI().getQuery().replace("act=", "");
            requests.add(new String[]{act, new String(exchange.getRequestBody().readAllBytes(), UTF_8)});
            String answer = answers.containsKey(act) ? answers.get(act) : "{\"code\":0}";
            byte[] out = answer == null ? new byte[0] : answer.getBytes(UTF_8);
            exchange.sendResponseHeaders(answer == null ? 500 : 200, out.length == 0 ? -1 : out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        Utils.saveText(AppSemysms.applicationContext, "DOMEN", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public void answer(String act, String json) {
        answers.put(act, json);
    }

    /** The raw bodies of the requests made with this act, in order. */
    public List<String> bodies(String act) {
        List<String> out = new ArrayList<>();
        synchronized (requests) {
            for (String[] r : requests) if (r[0].equals(act)) out.add(r[1]);
        }
        return out;
    }

    /** The form fields of the last request made with this act. */
    public Map<String, String> form(String act) {
        Map<String, String> fields = new HashMap<>();
        List<String> bodies = bodies(act);
        for (String pair : bodies.get(bodies.size() - 1).split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        return fields;
    }

    public void stop() {
        server.stop(0);
    }

    /** Gives the phone one active SIM in this slot, and the permissions the app asks for. */
    public static void useSim(int slot, String iccId) {
        Application app = (Application) AppSemysms.applicationContext;
        shadowOf(app).grantPermissions(Utils.PERMISSIONS);
        SubscriptionManager sm = (SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        shadowOf(sm).setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder()
                .setId(slot + 1).setSimSlotIndex(slot).setIccId(iccId).buildSubscriptionInfo());
    }
}
