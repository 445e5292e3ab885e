// Part of the stand-in for the app's backend (see LocalServer): the points mall. Goods and their specs, delivery
// addresses, orders paid from the balances with the trade password or left to pay in cash (DZF 待支付, YZF 已支付,
// QXDD 已取消, SQSH 申请售后 ...), cancel and after-sale.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static server.Store.d;
import static server.Store.money;
import static server.Store.obj;
import static server.Store.s;

class Mall {

    /** recommend=true keeps the recommended goods, prizeType one category (a GoodsType parmCode); pages count from 1. */
    static Object goods(Req r) {
        String type = r.p("prizeType").isEmpty() ? ".*" : Pattern.quote(r.p("prizeType"));
        return Store.page(r.store.where("goods", "prizeType", type).stream()
                .filter(g -> !r.p("recommend").equals("true") || g.get("recommend").getAsBoolean())
                .collect(Collectors.toList()), r, 1);
    }

    static JsonObject spec(JsonObject good, String id) {
        for (JsonElement e : good.getAsJsonArray("prizeSpecList")) {
            if (id == null || s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new LocalServer.Fail("规格不存在");
    }

    /** The goods with their specs; stock is that of the first spec. */
    static Object good(Req r) {
        JsonObject g = r.store.find("goods", r.p("id")).deepCopy();
        g.addProperty("stock", spec(g, null).get("stock").getAsInt());
        return g;
    }

    /**
     * SALE goods cost fee + num * (price + classifyCurrency), taken from 分类币 (at least num * classifyCurrency
     * of them), then from the wallet, the rest in cash. PUBLIC goods cost num * score 公益分.
     */
    static Object order(Req r, boolean cash) {
        JsonObject u = r.store.find("users", r.p("recieverId")), g = r.store.find("goods", r.p("prizeId"));
        JsonObject spec = spec(g, r.p("prizeSpecId"));
        int num = r.i("prizeNum");
        if (num <= 0 || num > spec.get("stock").getAsInt()) {
            throw new LocalServer.Fail("库存不足");
        }
        if (!s(g, "limitNum").isEmpty() && num > Integer.parseInt(s(g, "limitNum"))) {
            throw new LocalServer.Fail("超过限购数量");
        }
        boolean voucher = "QM".equals(s(g, "useType"));
        JsonObject address = voucher ? new JsonObject() : r.store.find("deliveryAddresses", r.p("recieveAddressId"));
        double fee = d(g, "transferFee"), flb = 0, lqb = 0, gy = 0, total;
        if ("PUBLIC".equals(s(g, "prizeProperty"))) {
            total = gy = num * d(spec, "score");
            if (gy > d(u, "balanceScore")) {
                throw new LocalServer.Fail("公益分不足");
            }
        } else {
            total = money(fee + num * (d(spec, "price") + d(spec, "classifyCurrency")));
            if (d(u, "balanceClassify") < num * d(spec, "classifyCurrency")) {
                throw new LocalServer.Fail("分类币不足");
            }
            flb = Math.min(d(u, "balanceClassify"), total);
            lqb = Math.min(d(u, "coinPurse"), money(total - flb));
        }
        double payCash = money(total - flb - lqb - gy);
        if (!cash) {
            if (payCash > 0) {
                throw new LocalServer.Fail("余额不足");
            }
            if (s(u, "tradePassword").isEmpty() || !s(u, "tradePassword").equals(r.p("tradePassword"))) {
                throw new LocalServer.Fail("交易密码错误");
            }
        }
        spec.addProperty("stock", spec.get("stock").getAsInt() - num);
        String payMethod = r.p("payMethod");
        JsonObject o = obj("id", r.store.id("mo"), "userId", s(u, "id"), "recieverId", s(u, "id"),
                "prizeId", s(g, "id"), "prizeName", s(g, "name"), "prizePicture", s(g, "picture"),
                "prizeSpecId", s(spec, "id"), "prizeSpec", s(spec, "name"), "showPrice", s(spec, "showPrice"),
                "prizeNum", num, "priceSum", String.valueOf(total), "useType", s(g, "useType"),
                "classifyCurrency", String.valueOf(num * d(spec, "classifyCurrency")), "transferFee", (int) fee,
                "payClassify", flb, "coinPurse", lqb, "payScore", gy, "payCash", payCash,
                "payMethod", r.i("payMethod"), "payMethodStr", r.store.label("payMethods", payMethod),
                "remark", r.p("remark"), "loginType", r.p("loginType"), "tradeTime", Store.now(), "payTime", "",
                "couponCode", "", "recieveAddressId", s(address, "id"), "reciever", s(address, "receiver"),
                "phone", s(address, "phone"), "recieveAddress", s(address, "districtName") + s(address, "address"));
        o.addProperty("code", "SC" + s(o, "id"));
        r.store.add("mallOrders", o);
        if (cash) {
            r.store.status(o, "DZF");
            return obj("id", s(o, "id"), "orderInfo", Store.payment(payMethod, s(o, "id"), s(g, "name"), payCash));
        }
        r.store.ledger(u, "flb", "DH", "商城兑换", -flb, s(g, "name"));
        r.store.ledger(u, "lqb", "DH", "商城兑换", -lqb, s(g, "name"));
        r.store.ledger(u, "gy", "DH", "商城兑换", -gy, s(g, "name"));
        o.addProperty("payTime", Store.now());
        r.store.status(o, "YZF");
        if (voucher) {
            List<String> codes = new ArrayList<>();
            for (int i = 0; i < num; i++) {
                codes.add(String.format("%012d", Math.abs(new Random().nextLong()) % 1000000000000L));
            }
            o.addProperty("couponCode", String.join(",", codes));
        }
        return obj("id", s(o, "id"));
    }

    static Object list(Req r) {
        return Store.page(r.store.where("mallOrders", "userId", Pattern.quote(r.p("userId"))), r, 1);
    }

    static JsonObject unpaid(Req r) {
        JsonObject o = r.mine("mallOrders");
        if (!s(o, "orderStatus").equals("DZF")) {
            throw new LocalServer.Fail("订单" + s(o, "orderStatusStr"));
        }
        return o;
    }

    static Object pay(Req r) {
        JsonObject o = unpaid(r);
        o.addProperty("payMethod", r.i("payMethod"));
        o.addProperty("payMethodStr", r.store.label("payMethods", r.p("payMethod")));
        return obj("orderInfo", Store.payment(r.p("payMethod"), s(o, "id"), s(o, "prizeName"), d(o, "payCash")));
    }

    static Object cancel(Req r) {
        JsonObject o = unpaid(r), spec = spec(r.store.find("goods", s(o, "prizeId")), s(o, "prizeSpecId"));
        spec.addProperty("stock", spec.get("stock").getAsInt() + o.get("prizeNum").getAsInt());
        r.store.status(o, "QXDD");
        return null;
    }

    /** picture is the text of a list of {"id","name"} of photos uploaded afterwards. */
    static Object afterSale(Req r) {
        JsonObject o = r.mine("mallOrders");
        if (!s(o, "orderStatus").matches("YZF|YFH|QRDD")) {
            throw new LocalServer.Fail("该订单不能申请售后");
        }
        if (r.i("applyCount") < 1 || r.i("applyCount") > o.get("prizeNum").getAsInt() || r.p("applyReason").isEmpty()) {
            throw new LocalServer.Fail("请填写售后数量和原因");
        }
        o.add("afterSale", obj("applyCount", r.i("applyCount"), "applyReason", r.p("applyReason"),
                "picture", r.p("picture"), "applyTime", Store.now()));
        r.store.status(o, "SQSH");
        return null;
    }

    static String owner(Req r) {
        return r.p("residentId").isEmpty() ? r.p("userId") : r.p("residentId");
    }

    /** The user's delivery addresses, the default first; setDefault=true keeps only the default. */
    static Object addresses(Req r) {
        return Store.array(r.store.where("deliveryAddresses", "residentId", Pattern.quote(owner(r))).stream()
                .filter(a -> !"true".equals(r.p("setDefault")) || a.get("setDefault").getAsBoolean())
                .sorted(Comparator.comparing(a -> !a.get("setDefault").getAsBoolean()))
                .collect(Collectors.toList()));
    }

    /** Adds an address, or changes the one named by id; the first one, or one saved with setDefault=true, is the default. */
    static Object saveAddress(Req r) {
        JsonObject u = r.store.find("users", owner(r));
        if (r.p("receiver").isEmpty() || r.p("phone").isEmpty() || r.p("address").isEmpty()) {
            throw new LocalServer.Fail("请填写收货人、手机号和地址");
        }
        List<JsonObject> mine = r.store.where("deliveryAddresses", "residentId", Pattern.quote(s(u, "id")));
        JsonObject a = r.p("id").isEmpty()
                ? r.store.add("deliveryAddresses", obj("id", r.store.id("da"), "residentId", s(u, "id"), "beenDeleted", 0))
                : own(r, r.p("id"));
        boolean isDefault = "true".equals(r.p("setDefault")) || mine.isEmpty();
        if (isDefault) {
            mine.forEach(other -> other.addProperty("setDefault", false));
        }
        for (String field : new String[]{"receiver", "phone", "address", "districtId", "districtName"}) {
            a.addProperty(field, r.p(field));
        }
        a.addProperty("residentName", s(u, "name"));
        a.addProperty("setDefault", isDefault);
        return a;
    }

    static JsonObject own(Req r, String id) {
        JsonObject a = r.store.find("deliveryAddresses", id);
        if (!s(a, "residentId").equals(owner(r))) {
            throw new LocalServer.Fail("无权修改该地址");
        }
        return a;
    }

    /** ids is a comma-separated list; id parameters are taken too. */
    static Object deleteAddresses(Req r) {
        List<String> ids = new ArrayList<>(r.all("id"));
        r.all("ids").forEach(v -> ids.addAll(Arrays.asList(v.split(","))));
        JsonArray list = r.store.db.getAsJsonArray("deliveryAddresses");
        for (String id : ids) {
            list.remove(own(r, id.trim()));
        }
        return null;
    }
}
