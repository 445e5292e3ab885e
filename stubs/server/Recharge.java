// Part of the stand-in for the app's backend (see LocalServer): phone, data, fuel-card and entertainment
// recharge. Goods types and goods by label, the quote, orders paid from the balances with the trade password
// (DCZ 待充值: no provider ever tops up) or left to pay in cash (DZF 待支付), pay, cancel, list and view.
package server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static server.Store.d;
import static server.Store.money;
import static server.Store.obj;
import static server.Store.s;

class Recharge {

    static Object goodsTypes(Req r) {
        return Store.array(r.store.where("rechargeGoodsTypes", "labelType", Pattern.quote(r.p("labelType"))));
    }

    static Object goods(Req r) {
        String type = r.p("goodsTypeId").isEmpty() ? ".*" : Pattern.quote(r.p("goodsTypeId"));
        List<JsonObject> rows = r.store.where("rechargeGoods", "labelType", Pattern.quote(r.p("labelType"))).stream()
                .filter(g -> s(g, "goodsTypeId").matches(type)).collect(Collectors.toList());
        return obj("total", rows.size(), "rows", Store.array(rows));
    }

    /** The price is taken from 分类币 first, then from the wallet; needPay is what is left to pay in cash. */
    static JsonObject quote(JsonObject u, JsonObject goods) {
        double total = d(goods, "price"), flb = Math.min(d(u, "balanceClassify"), total);
        double lqb = Math.min(d(u, "coinPurse"), money(total - flb));
        return obj("totalPay", total, "balanceClassify", flb, "coinPurse", lqb, "needPay", money(total - flb - lqb));
    }

    static Object quote(Req r) {
        return quote(r.user(), r.store.find("rechargeGoods", r.p("businessId")));
    }

    /** The balance order carries the id the app made, so a repeated submit finds the order already there. */
    static Object order(Req r, boolean cash) {
        JsonObject u = r.user(), g = r.store.find("rechargeGoods", r.p("businessDataId"));
        if (!cash && !r.store.where("rechargeOrders", "id", Pattern.quote(r.p("id"))).isEmpty()) {
            return obj("id", r.mine("rechargeOrders").get("id"));
        }
        if (r.p("accountNum").isEmpty()) {
            throw new LocalServer.Fail("请填入充值账号");
        }
        JsonObject q = quote(u, g);
        if (!cash && (d(q, "needPay") > 0 || s(u, "tradePassword").isEmpty()
                || !s(u, "tradePassword").equals(r.p("tradePassword")))) {
            throw new LocalServer.Fail(d(q, "needPay") > 0 ? "余额不足" : "商城密码错误");
        }
        String id = cash || r.p("id").isEmpty() ? r.store.id("co") : r.p("id");
        JsonObject o = obj("id", id, "userId", s(u, "id"), "goodsName", s(g, "goodsName"), "price", d(g, "price"),
                "prizeNum", 1, "labelType", s(g, "labelType"), "labelTypeName", s(g, "labelTypeName"),
                "accountNum", r.p("accountNum"), "personName", r.p("personName"), "personPhone", r.p("personPhone"),
                "payClassify", d(q, "balanceClassify"), "payCoinPurse", d(q, "coinPurse"), "payOther", d(q, "needPay"),
                "payMethod", r.i("payMethod"), "tradeTimeStr", Store.now(), "payTimeStr", "");
        r.store.add("rechargeOrders", o);
        if (cash) {
            r.store.status(o, "DZF");
            return obj("id", id, "orderInfo", Store.payment(r.p("payMethod"), id, s(g, "goodsName"), d(q, "needPay")));
        }
        r.store.ledger(u, "flb", "CZ", "充值", -d(q, "balanceClassify"), s(g, "goodsName"));
        r.store.ledger(u, "lqb", "CZ", "充值", -d(q, "coinPurse"), s(g, "goodsName"));
        o.addProperty("payTimeStr", Store.now());
        r.store.status(o, "DCZ");
        return obj("id", id);
    }

    static JsonObject unpaid(Req r) {
        JsonObject o = r.mine("rechargeOrders");
        if (!s(o, "orderStatus").equals("DZF")) {
            throw new LocalServer.Fail("订单" + s(o, "orderStatusStr"));
        }
        return o;
    }

    static Object pay(Req r) {
        JsonObject o = unpaid(r);
        o.addProperty("payMethod", r.i("payMethod"));
        return obj("orderInfo", Store.payment(r.p("payMethod"), s(o, "id"), s(o, "goodsName"), d(o, "payOther")));
    }

    static Object cancel(Req r) {
        r.store.status(unpaid(r), "QXDD");
        return null;
    }

    static Object list(Req r) {
        return Store.page(r.store.where("rechargeOrders", "userId", Pattern.quote(r.p("userId"))), r, 1);
    }
}
