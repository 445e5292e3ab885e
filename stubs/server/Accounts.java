// Part of the stand-in for the app's backend (see LocalServer): residents. Login, SMS codes, registration,
// passwords, profile, phone change, balances with their ledger, withdrawal account and withdrawals, feedback,
// messages.
package server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static server.Store.d;
import static server.Store.money;
import static server.Store.obj;
import static server.Store.s;

class Accounts {

    static Object login(Req r) {
        JsonObject u = r.store.byPhone(r.p("userName"));
        if (u == null || !s(u, "password").equals(r.p("password"))) {
            throw new LocalServer.Fail("用户名或密码错误");
        }
        return obj("id", s(u, "id"), "name", s(u, "name"), "gender", s(u, "gender"), "phone", s(u, "phone"));
    }

    /** DLYZ (register) and ZCYZ (new phone) are for phones not yet registered, every other type for registered ones. */
    static Object sendCode(Req r) {
        String type = r.p("type"), phone = r.p("phone");
        if (!Store.md5("Header-Agent" + r.p("ts")).equals(r.p("key"))) {
            throw new LocalServer.Fail("请求校验失败");
        }
        if (!phone.matches("1\\d{10}")) {
            throw new LocalServer.Fail("手机号格式不正确");
        }
        boolean forNew = type.equals("DLYZ") || type.equals("ZCYZ");
        if (forNew != (r.store.byPhone(phone) == null)) {
            throw new LocalServer.Fail(forNew ? "该手机号已注册" : "该手机号未注册");
        }
        String code = String.format("%06d", new Random().nextInt(1000000));
        r.store.codes.put(type + ":" + phone, code);
        // The code is only printed to the console in this stub, not sent to the phone as a text
        // message.
        System.out.println("[server] SMS to " + phone + " (" + type + "): " + code);
        return null;
    }

    static Object checkCode(Req r) {
        String key = r.p("type") + ":" + r.p("phone");
        if (r.p("verificationCode").isEmpty() || !r.p("verificationCode").equals(r.store.codes.get(key))) {
            throw new LocalServer.Fail("验证码错误");
        }
        r.store.codes.remove(key);
        r.store.verified.add(key);
        return null;
    }

    static Object register(Req r) {
        String phone = r.p("phone");
        if (r.p("name").isEmpty() || r.p("password").isEmpty()) {
            throw new LocalServer.Fail("姓名和密码不能为空");
        }
        if (r.store.byPhone(phone) != null) {
            throw new LocalServer.Fail("该手机号已注册");
        }
        r.store.useCheck("DLYZ", phone);
        r.store.add("users", obj("id", r.store.id("u"), "phone", phone, "password", r.p("password"),
                "name", r.p("name"), "gender", r.p("gender"), "districtId", r.p("districtId"),
                "streetId", r.p("streetId"), "tradePassword", "", "photo", "",
                "coinPurse", 0, "balanceClassify", 0, "balanceScore", 0));
        return null;
    }

    /** With the old password it is a change; without, a reset after an SMS check of the phone. */
    static Object password(Req r) {
        if (r.p("newPassword").isEmpty()) {
            throw new LocalServer.Fail("新密码不能为空");
        }
        JsonObject u;
        if (r.p("oldPassword").isEmpty()) {
            u = r.store.byPhone(r.p("phone"));
            if (u == null) {
                throw new LocalServer.Fail("该手机号未注册");
            }
            r.store.useCheck("CZYHMMYZ", r.p("phone"));
        } else {
            u = r.user();
            if (!s(u, "password").equals(r.p("oldPassword"))) {
                throw new LocalServer.Fail("原密码错误");
            }
        }
        u.addProperty("password", r.p("newPassword"));
        return null;
    }

    static Object tradePassword(Req r) {
        JsonObject u = r.user();
        if (r.p("tradePassword").isEmpty() || !r.p("tradePassword").equals(r.p("reTradePassword"))) {
            throw new LocalServer.Fail("两次输入的密码不一致");
        }
        r.store.useCheck("SCYZ", s(u, "phone"));
        u.addProperty("tradePassword", r.p("tradePassword"));
        return null;
    }

    /** The user with balances, pending-pickup and to-evaluate counts; tradePassword is "" when none is set. */
    static Object resident(Req r) {
        JsonObject u = r.user().deepCopy();
        u.remove("password");
        List<JsonObject> orders = r.store.where("recycleOrders", "userId", Pattern.quote(s(u, "id")));
        long waiting = orders.stream().filter(o -> s(o, "orderStatus").matches("WJD|YJD")).count();
        long toEvaluate = orders.stream().filter(o -> s(o, "orderStatus").equals("YJY")).count();
        u.addProperty("dsmCount", waiting);
        u.addProperty("waitServiceNum", waiting);
        u.addProperty("dpjCount", toEvaluate);
        u.addProperty("waitAppraiseNum", toEvaluate);
        return u;
    }

    static Object update(Req r) {
        JsonObject u = r.user();
        if (r.p("name").isEmpty()) {
            throw new LocalServer.Fail("姓名不能为空");
        }
        for (String field : new String[]{"name", "gender", "districtId", "nikeName"}) {
            u.addProperty(field, r.p(field));
        }
        return null;
    }

    /** Needs the SMS checks of both the current phone (XGZLYZ) and the new one (ZCYZ). */
    static Object changePhone(Req r) {
        JsonObject u = r.user();
        String phone = r.p("newPhone");
        if (!s(u, "phone").equals(r.p("originalPhone"))) {
            throw new LocalServer.Fail("原手机号不符");
        }
        if (r.store.byPhone(phone) != null) {
            throw new LocalServer.Fail("该手机号已注册");
        }
        if (!r.store.verified.contains("XGZLYZ:" + s(u, "phone"))) {
            throw new LocalServer.Fail("请先验证原手机号");
        }
        r.store.useCheck("ZCYZ", phone);
        r.store.verified.remove("XGZLYZ:" + s(u, "phone"));
        u.addProperty("phone", phone);
        return null;
    }

    static JsonObject account(Req r) {
        List<JsonObject> accounts = r.store.where("payAccounts", "userId", Pattern.quote(r.p("userId")));
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    /** The bound withdrawal account, or {} (accountType 0) when there is none. */
    static Object payAccount(Req r) {
        JsonObject a = account(r);
        return a == null ? new JsonObject() : a;
    }

    static Object bindAccount(Req r) {
        JsonObject u = r.user();
        if (r.p("account").isEmpty()) {
            throw new LocalServer.Fail("请输入账号");
        }
        r.store.useCheck("BIND", s(u, "phone"));
        JsonObject a = account(r);
        if (a == null) {
            a = r.store.add("payAccounts", obj("id", r.store.id("pa"), "userId", s(u, "id")));
        }
        a.addProperty("accountType", r.i("accountType"));
        a.addProperty("accountTypeStr", r.store.label("accountTypes", r.p("accountType")));
        for (String field : new String[]{"account", "idCard", "userName", "userType"}) {
            a.addProperty(field, r.p(field));
        }
        return null;
    }

    /** Takes the whole amount asked for out of the wallet; realCash is what reaches the account after the fee. */
    static Object withdraw(Req r) {
        JsonObject u = r.user(), a = account(r);
        double cash = money(r.d("withdrawCash"));
        if (a == null) {
            throw new LocalServer.Fail("请先绑定提现账号");
        }
        if (cash <= 0 || cash > d(u, "coinPurse")) {
            throw new LocalServer.Fail("零钱包余额不足");
        }
        r.store.ledger(u, "lqb", "TX", "提现", -cash,
                "提现到" + s(a, "accountTypeStr") + " " + s(a, "account") + ",到账" + money(r.d("realCash")));
        return null;
    }

    /** The user's ledger for one settlement type (flb, lqb or gy); pages count from 0. */
    static Object ledger(Req r) {
        List<JsonObject> rows = r.store.where("ledger", "residentId", Pattern.quote(r.p("userId"))).stream()
                .filter(o -> s(o, "settlementType").equals(r.p("settlementType"))).collect(Collectors.toList());
        return Store.page(rows, r, 0);
    }

    static Object feedback(Req r) {
        if (r.p("feedbackContent").trim().isEmpty()) {
            throw new LocalServer.Fail("请输入反馈意见");
        }
        r.store.add("feedback", obj("id", r.store.id("fb"), "userId", r.p("userId"),
                "feedbackContent", r.p("feedbackContent"), "createTime", Store.now()));
        return null;
    }

    /** Messages to everyone (userId "") and to this user; pages count from 1. */
    static Object messages(Req r) {
        return Store.page(r.store.where("messages", "userId", "|" + Pattern.quote(r.p("userId"))), r, 1);
    }
}
