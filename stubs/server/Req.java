// Part of the stand-in for the app's backend (see LocalServer): one request, with its parameters gathered from
// wherever the app put them, and the server's state.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Req {
    final Store store;
    /** The address the app reached this server at, for the absolute links it is given. */
    final String base;
    final Map<String, List<String>> params = new HashMap<>();

    Req(Store store, String base) {
        this.store = store;
        this.base = base;
    }

    static Req read(HttpExchange ex, Store store) throws IOException {
        Req r = new Req(store, "http://" + ex.getRequestHeaders().getFirst("Host"));
        r.form(ex.getRequestURI().getRawQuery());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (type.contains("json")) {
            r.json(body);
        } else if (type.contains("multipart")) {
            r.multipart(body, type.substring(type.indexOf("boundary=") + 9));
        } else {
            r.form(body);
        }
        if (r.p("parameters").startsWith("{")) {
            r.json(r.p("parameters"));
        }
        return r;
    }

    void add(String name, String value) {
        params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    void form(String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            add(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    void json(String text) {
        if (text.trim().isEmpty()) {
            return;
        }
        for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            if (!v.isJsonNull() && !params.containsKey(e.getKey())) {
                add(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
    }

    void multipart(String text, String boundary) {
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher m = name.matcher(part);
            if (head > 0 && m.find() && m.start() < head) {
                add(m.group(1), part.substring(head + 4, Math.max(head + 4, part.length() - 2)));
            }
        }
    }

    /** The first value of a parameter, "" when absent. */
    String p(String name) {
        List<String> v = params.get(name);
        return v == null ? "" : v.get(0);
    }

    List<String> all(String name) {
        return params.getOrDefault(name, Collections.emptyList());
    }

    /** The JSON objects a parameter carries: one per repeated value, or all of one value holding a list. */
    List<JsonObject> objects(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (String text : all(name)) {
            JsonElement e = new JsonParser().parse(text);
            for (JsonElement o : e.isJsonArray() ? e.getAsJsonArray() : Collections.singletonList(e)) {
                list.add(o.getAsJsonObject());
            }
        }
        return list;
    }

    int i(String name) {
        return (int) d(name);
    }

    double d(String name) {
        return p(name).isEmpty() ? 0 : Double.parseDouble(p(name));
    }

    /** The user named by the userId parameter. */
    JsonObject user() {
        return store.find("users", p("userId"));
    }

    /** The record named by the id parameter in a list of the user's orders; another user's is refused. */
    JsonObject mine(String list) {
        JsonObject o = store.find(list, p("id"));
        if (!Store.s(o, "userId").equals(p("userId"))) {
            throw new LocalServer.Fail("无权查看该订单");
        }
        return o;
    }

    String fileUrl(String id) {
        return base + LocalServer.FILE_PATH + "?openmode=inline&id=" + id;
    }
}
