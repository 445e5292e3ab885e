// Part of the stand-in for the app's backend (see LocalServer): what every resident reads. Latest version,
// banners, parameter lists, regions and streets, recycling classes, home menu, settlement (pay) types, and the
// files it stores (uploaded base64 images, the data's pictures and APK) and serves back.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.regex.Pattern;

import static server.Store.obj;
import static server.Store.s;

class BaseData {

    static Object version(Req r) {
        JsonObject v = r.store.db.getAsJsonObject("version").deepCopy();
        v.addProperty("url", r.fileUrl(s(v, "file")));
        return v;
    }

    /** Banners of one type; picture is a full image URL. */
    static Object banners(Req r) {
        JsonArray rows = new JsonArray();
        for (JsonObject b : r.store.where("banners", "bannerType", Pattern.quote(r.p("bannerType")))) {
            JsonObject o = b.deepCopy();
            o.addProperty("picture", r.fileUrl(s(b, "picture")));
            rows.add(o);
        }
        return rows;
    }

    static Object params(Req r) {
        return group(r, "params", "paramTypeCode");
    }

    static Object classes(Req r) {
        return group(r, "classes", "rubbishTypeCode");
    }

    /** The list kept under the code the request names, an empty one for an unknown code. */
    static JsonElement group(Req r, String table, String codeParam) {
        JsonElement rows = r.store.db.getAsJsonObject(table).get(r.p(codeParam));
        return rows == null ? new JsonArray() : rows;
    }

    /** The divisions of a level (getByLevel), or the children of one division (getChildren, by id). */
    static Object divisions(Req r) {
        return Store.array(r.p("id").isEmpty()
                ? r.store.where("divisions", "level", Pattern.quote(r.p("level")))
                : r.store.where("divisions", "parentId", Pattern.quote(r.p("id"))));
    }

    static Object menu(Req r) {
        return Store.page(r.store.where("menu", null, null), r, 1);
    }

    static Object payTypes(Req r) {
        return r.store.db.get("payTypes");
    }

    static Object upload(Req r) {
        if (r.p("base64Str").isEmpty()) {
            throw new LocalServer.Fail("文件内容为空");
        }
        String id = r.p("fileId").isEmpty() ? r.store.id("f") : r.p("fileId");
        r.store.files.put(id, Base64.getMimeDecoder().decode(r.p("base64Str")));
        return obj("id", id, "fileName", r.p("fileName"), "url", r.fileUrl(id));
    }

    static Object download(Req r) {
        byte[] bytes = r.store.files.get(r.p("id"));
        if (bytes == null) {
            throw new LocalServer.Fail("文件不存在: " + r.p("id"));
        }
        return bytes;
    }
}
