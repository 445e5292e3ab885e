// Part of the stand-in for the app's backend (see LocalServer): its state for one run, data.json as loaded and
// then changed by the requests, with the operations the handlers share (records, paging, balances, payments).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

class Store {
    /** Fields the app parses again itself, so they go out as JSON text inside a string. */
    static final List<String> JSON_TEXT = Arrays.asList("picture", "picId", "prizePicture", "appraiseStar");
    /** Where each settlement type of the ledger keeps its balance on the user. */
    static final Map<String, String> BALANCE = new HashMap<>();
    static final Gson GSON = new Gson();

    static {
        BALANCE.put("flb", "balanceClassify");
        BALANCE.put("lqb", "coinPurse");
        BALANCE.put("gy", "balanceScore");
    }

    final JsonObject db;
    final Map<String, byte[]> files = new HashMap<>();
    /** SMS codes sent, by "type:phone", and the checks passed that an action still has to use. */
    final Map<String, String> codes = new HashMap<>();
    final Set<String> verified = new HashSet<>();
    private int seq = 1000;

    Store() throws IOException {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            db = new JsonParser().parse(in).getAsJsonObject();
        }
        jsonText(db);
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("images").entrySet()) {
            files.put(e.getKey(), png(e.getValue().getAsString()));
        }
        JsonObject version = db.getAsJsonObject("version");
        files.put(s(version, "file"), apk(s(version, "versionName")));
    }

    /** Picture lists written as ["id",..] become the text [{"id":..},..]; other such fields become their text. */
    static void jsonText(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                jsonText(x);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                if (JSON_TEXT.contains(f.getKey()) && f.getValue().isJsonArray()) {
                    JsonArray text = new JsonArray();
                    for (JsonElement x : f.getValue().getAsJsonArray()) {
                        text.add(x.isJsonPrimitive() ? obj("id", x.getAsString()) : x);
                    }
                    f.setValue(new JsonPrimitive(text.toString()));
                } else {
                    jsonText(f.getValue());
                }
            }
        }
    }

    static byte[] png(String rgb) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) {
            img.setRGB(i % 64, i / 64, Integer.parseInt(rgb, 16));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The package file of the latest version: an archive holding its version name. */
    static byte[] apk(String versionName) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(versionName.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    /** A JSON object from name, value pairs. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    static String s(JsonObject o, String name) {
        JsonElement v = o.get(name);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static double d(JsonObject o, String name) {
        return s(o, name).isEmpty() ? 0 : Double.parseDouble(s(o, name));
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    String id(String prefix) {
        return prefix + (++seq);
    }

    /** Records of a list whose field matches the pattern (all of them for a null field), newest first. */
    List<JsonObject> where(String list, String field, String pattern) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(list)) {
            if (field == null || s(e.getAsJsonObject(), field).matches(pattern)) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    JsonObject find(String list, String id) {
        for (JsonElement e : db.getAsJsonArray(list)) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new LocalServer.Fail("记录不存在: " + id);
    }

    /** Adds a record at the head of its list, so lists stay newest first. */
    JsonObject add(String list, JsonObject o) {
        JsonArray rows = new JsonArray();
        rows.add(o);
        rows.addAll(db.getAsJsonArray(list));
        db.add(list, rows);
        return o;
    }

    JsonObject byPhone(String phone) {
        List<JsonObject> users = where("users", "phone", Pattern.quote(phone));
        return users.isEmpty() ? null : users.get(0);
    }

    /** Takes up an SMS check that was passed, or refuses the action. */
    void useCheck(String type, String phone) {
        if (!verified.remove(type + ":" + phone)) {
            throw new LocalServer.Fail("请先完成短信验证");
        }
    }

    String label(String group, String code) {
        return s(db.getAsJsonObject(group), code);
    }

    void status(JsonObject order, String code) {
        order.addProperty("orderStatus", code);
        order.addProperty("orderStatusStr", label("statusNames", code));
    }

    /** One page of rows; firstPage is the number the list's screen gives its first page (0 or 1). */
    static JsonObject page(List<JsonObject> rows, Req r, int firstPage) {
        int size = r.p("rows").isEmpty() ? 20 : r.i("rows");
        int from = Math.min(rows.size(), Math.max(0, r.i("page") - firstPage) * size);
        return obj("total", rows.size(), "rows", array(rows.subList(from, Math.min(rows.size(), from + size))));
    }

    /** Moves an amount in (positive) or out of one of the user's balances and writes it in the ledger. */
    void ledger(JsonObject user, String type, String tradeType, String tradeTypeStr, double amount, String memo) {
        if (amount == 0) {
            return;
        }
        String balance = BALANCE.get(type);
        user.addProperty(balance, money(d(user, balance) + amount));
        add("ledger", obj("id", id("le"), "code", "LS" + seq, "residentId", s(user, "id"), "residentName", s(user, "name"),
                "settlementType", type, "tradeType", tradeType, "tradeTypeStr", tradeTypeStr, "tradeTime", now(),
                "incomeExpensesType", amount > 0 ? "IN" : "OUT", "incomeExpensesMoney", money(Math.abs(amount)),
                "memo", memo, "beenDeleted", 0));
    }

    /** The string the app hands to WeChat (payMethod 20) or Alipay (otherwise) for an amount still due. */
    static String payment(String payMethod, String orderId, String subject, double amount) {
        if ("20".equals(payMethod)) {
            return obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "local", "prepayid", "wx" + orderId,
                    "package", "Sign=WXPay", "noncestr", md5(orderId).substring(0, 16),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "").toString();
        }
        try {
            return "app_id=local&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + orderId
                    + "&subject=" + URLEncoder.encode(subject, "UTF-8") + "&total_amount=" + money(amount)
                    + "&timestamp=" + URLEncoder.encode(now(), "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
