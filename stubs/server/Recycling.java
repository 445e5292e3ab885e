// Part of the stand-in for the app's backend (see LocalServer): recycling pickups. The resident's pickup
// addresses, booking, the order lists (WJD 未接单, YJD 已接单, YJY 已交易, YPJ 已评价, YQX 已取消), cancel,
// settlement change, evaluation and its reply.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static server.Store.obj;
import static server.Store.s;

class Recycling {

    static Object addresses(Req r) {
        return Store.array(r.store.where("addresses", "residentId", Pattern.quote(r.p("residentId"))));
    }

    /** lngLatForTransferJson is {"shapeType":"point","coordType":"bd09","lngLats":"lng,lat"} (or a list of one). */
    static Object saveAddress(Req r) {
        JsonObject u = r.user();
        if (r.p("address").isEmpty()) {
            throw new LocalServer.Fail("请输入地址");
        }
        String[] lngLat = s(r.objects("lngLatForTransferJson").get(0), "lngLats").split(",");
        return r.store.add("addresses", obj("id", r.store.id("a"), "residentId", s(u, "id"),
                "address", r.p("address"), "houseNumber", r.p("houseNumber"),
                "longitude", Double.parseDouble(lngLat[0]), "latitude", Double.parseDouble(lngLat[1]),
                "districtId", s(u, "districtId"), "lngLatForTransferJson", r.p("lngLatForTransferJson"),
                "coordinateMapsJson", "", "tenantId", r.p("tenantId"), "beenDeleted", 0));
    }

    static JsonObject payType(Req r, String code) {
        for (JsonElement e : r.store.db.getAsJsonArray("payTypes")) {
            if (s(e.getAsJsonObject(), "receivableTypeCode").equals(code)) {
                return e.getAsJsonObject();
            }
        }
        throw new LocalServer.Fail("请选择结算方式");
    }

    /** Each detaiListStr value is one class picked: a JSON object (or a list of them). */
    static Object create(Req r) {
        JsonObject u = r.user(), pay = payType(r, r.p("account"));
        if (r.p("appointAddress").isEmpty() || r.all("detaiListStr").isEmpty()) {
            throw new LocalServer.Fail("请选择地址和回收物");
        }
        String id = r.store.id("ro");
        JsonArray items = new JsonArray();
        for (JsonObject item : r.objects("detaiListStr")) {
            item.addProperty("id", r.store.id("ri"));
            item.addProperty("orderId", id);
            items.add(item);
        }
        String rubbish = r.p("rubbishTypeCode");
        JsonObject o = obj("id", id, "code", "HS" + id, "userId", s(u, "id"), "appointId", s(u, "id"),
                "appointName", r.p("appointName"), "appointPhone", r.p("appointPhone"),
                "appointAddressId", r.p("appointAddressId"), "appointAddress", r.p("appointAddress"),
                "houseNumber", r.p("houseNumber"), "rubbishTypeCode", rubbish,
                "rubbishTypeCodeStr", r.store.label("rubbishTypes", rubbish),
                "appointTimeStart", r.p("appointTimeStart"), "appointTimeEnd", r.p("appointTimeEnd"),
                "remark", r.p("remark"), "account", s(pay, "receivableTypeCode"),
                "accountStr", s(pay, "receivableTypeName"), "orderTime", "", "tradeTime", "",
                "createTime", Store.now(), "recycleAmount", "0", "extraStatus", false, "extraAmount", "0",
                "loginType", "APP", "detaiList", items, "tradeDetailList", new JsonArray());
        r.store.status(o, "WJD");
        return r.store.add("recycleOrders", o);
    }

    /** The user's orders whose status matches; pages count from 0. */
    static Object list(Req r, String statuses) {
        return Store.page(r.store.where("recycleOrders", "userId", Pattern.quote(r.p("userId"))).stream()
                .filter(o -> s(o, "orderStatus").matches(statuses)).collect(Collectors.toList()), r, 0);
    }

    static Object view(Req r) {
        return r.mine("recycleOrders");
    }

    static JsonObject pending(Req r) {
        JsonObject o = r.mine("recycleOrders");
        if (!s(o, "orderStatus").matches("WJD|YJD")) {
            throw new LocalServer.Fail("订单" + s(o, "orderStatusStr") + ",不能修改");
        }
        return o;
    }

    static Object cancel(Req r) {
        r.store.status(pending(r), "YQX");
        return null;
    }

    static Object changeAccount(Req r) {
        JsonObject o = pending(r), pay = payType(r, r.p("account"));
        o.addProperty("account", s(pay, "receivableTypeCode"));
        o.addProperty("accountStr", s(pay, "receivableTypeName"));
        return null;
    }

    /** appraiseStar comes as one {"name","value"} text per criterion (or one list); values are 0..5. */
    static Object evaluate(Req r) {
        JsonObject o = r.mine("recycleOrders");
        if (!s(o, "orderStatus").equals("YJY")) {
            throw new LocalServer.Fail("该订单不能评价");
        }
        JsonArray stars = new JsonArray();
        for (JsonObject star : r.objects("appraiseStar")) {
            stars.add(obj("name", s(star, "name"), "value", (int) Math.max(0, Math.min(5, Store.d(star, "value")))));
        }
        o.addProperty("appraiseContent", r.p("appraiseContent"));
        o.addProperty("appraiseStar", stars.toString());
        o.addProperty("appraiseTime", Store.now());
        o.addProperty("replyContent", "");
        r.store.status(o, "YPJ");
        return null;
    }

    static Object evaluation(Req r) {
        JsonObject o = r.mine("recycleOrders");
        if (!s(o, "orderStatus").equals("YPJ")) {
            throw new LocalServer.Fail("该订单尚未评价");
        }
        return obj("appraiseContent", s(o, "appraiseContent"), "appraiseStar", s(o, "appraiseStar"),
                "replyContent", s(o, "replyContent"));
    }
}
