// Stand-in for the app's server, which cannot be had here: a small working replacement that answers
// every method of ru.renrezo.ApiSemysms (POST "<any path>?act=<name>") from two data files, and keeps
// what the app uploads in memory. JDK only, run with the source launcher (JDK 17):
//   java stubs/server/SemysmsServer.java [port] [contacts file] [info file]
// Defaults: 8765, stubs/server/contacts.tsv, stubs/server/info.tsv. Each request is printed on one line.
// Answers are JSON, HTTP 200: {"code":0,...} on success, {"code":1,"error":"..."} on a request it
// cannot take (a missing required field, an unknown act).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SemysmsServer {

    // contacts.tsv: id, phone, name, surname, patronymic, email, birthday, gender
    static List<String[]> contacts;
    // info.tsv: id, title, msg, phone, url
    static List<String[]> infos;
    static final Set<String> shownInfoIds = new HashSet<>();
    static final List<String> reminders = new ArrayList<>();
    static final List<String> emailStatuses = new ArrayList<>();
    static final List<String> smsReceived = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        contacts = readTsv(args.length > 1 ? args[1] : "stubs/server/contacts.tsv", 8);
        infos = readTsv(args.length > 2 ? args[2] : "stubs/server/info.tsv", 5);
        // The default executor handles one request at a time, so the lists need no locking.
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", SemysmsServer::handle);
        server.start();
        System.out.println("listening on port " + port + ": " + contacts.size() + " contacts, "
                + infos.size() + " info messages");
    }

    /** Tab-separated records, '#' lines are comments; short records are padded with "". */
    static List<String[]> readTsv(String file, int columns) throws IOException {
        List<String[]> records = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] r = Arrays.copyOf(line.split("\t", -1), columns);
            for (int i = 0; i < columns; i++) {
                r[i] = r[i] == null ? "" : r[i].trim();
            }
            Integer.parseInt(r[0]);  // ids are numbers in the answers: a bad file stops the start
            records.add(r);
        }
        return records;
    }

    static void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String act = parseForm(ex.getRequestURI().getRawQuery()).get("act");
        String answer;
        String shown;
        if ("crud".equals(act)) {
            shown = body;
            answer = crud(body);
        } else {
            Map<String, String> f = parseForm(body);
            shown = f.toString();
            answer = formAct(act, f);
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " act=" + act + " "
                + shown.replace('\n', ' ') + " -> " + answer);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String crud(String json) {
        // Gson leaves out null fields, so a missing key means the value was not set.
        for (String key : new String[]{"action", "item"}) {
            if (!json.contains("\"" + key + "\"")) return error("missing field: " + key);
        }
        reminders.add(json);
        return "{\"code\":0}";
    }

    static String formAct(String act, Map<String, String> f) {
        if (act == null) return error("missing act");
        switch (act) {
            case "get_phone": {
                String missing = missing(f, "device", "phone");
                if (missing != null) return error(missing);
                String phone = f.get("phone").replace("+", "");
                StringBuilder data = new StringBuilder();
                for (String[] c : contacts) {
                    if (!c[1].replace("+", "").equals(phone)) continue;
                    if (data.length() > 0) data.append(',');
                    data.append("{\"id\":").append(c[0])
                            .append(",\"phone\":").append(str(c[1])).append(",\"name\":").append(str(c[2]))
                            .append(",\"surname\":").append(str(c[3])).append(",\"patronymic\":").append(str(c[4]))
                            .append(",\"email\":").append(str(c[5])).append(",\"birthday\":").append(str(c[6]))
                            .append(",\"gender\":").append(str(c[7])).append('}');
                }
                return "{\"code\":0,\"data\":[" + data + "]}";
            }
            case "get_info": {
                String missing = missing(f, "device");
                if (missing != null) return error(missing);
                StringBuilder data = new StringBuilder();
                for (String[] i : infos) {
                    if (shownInfoIds.contains(i[0])) continue;
                    if (data.length() > 0) data.append(',');
                    data.append("{\"id\":").append(i[0])
                            .append(",\"title\":").append(str(i[1])).append(",\"msg\":").append(str(i[2]))
                            .append(",\"phone\":").append(str(i[3])).append(",\"url\":").append(str(i[4])).append('}');
                }
                return "{\"code\":0,\"data\":[" + data + "]}";
            }
            case "set_show_notify": {
                String missing = missing(f, "device", "id");
                if (missing != null) return error(missing);
                shownInfoIds.add(f.get("id").trim());
                return "{\"code\":0}";
            }
            case "set_email_status":
            case "sms_receive": {
                String missing = missing(f, "device", "data");
                if (missing != null) return error(missing);
                (act.equals("sms_receive") ? smsReceived : emailStatuses).add(f.get("data"));
                return "{\"code\":0}";
            }
            default:
                return error("unknown act: " + act);
        }
    }

    /** "missing field: x" for the first required field that is absent, else null. */
    static String missing(Map<String, String> f, String... required) {
        for (String name : required) {
            if (f.get(name) == null) return "missing field: " + name;
        }
        return null;
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    static String error(String text) {
        return "{\"code\":1,\"error\":" + str(text) + "}";
    }

    /** A JSON string literal. */
    static String str(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            switch (ch) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                default:
                    if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
                    else b.append(ch);
            }
        }
        return b.append('"').toString();
    }
}
