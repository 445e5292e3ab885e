// Stand-in for the app's backend (Constants.BASE_SERVER and the other *_SERVER fields, a server that can't be had):
// a small working HTTP server on 127.0.0.1 that answers each URL of config/ApiConfig.java a job calls. It takes
// the parameters where the app puts them (form body, query string, multipart or JSON body, and the JSON text of a
// "parameters" field) and answers {"result":0,"msg":..,"data":..} with the fields the app reads. Its state is kept
// in memory for the run, starting from data.json beside it. SMS codes are printed to stdout; payment strings for
// Alipay and WeChat are made, and nothing ever marks them paid.
// Run: java server.LocalServer [port] (else system property szhlw.server.port, else 12020).
// In-process: LocalServer.start(0) returns the base URL; the app reads it from system property "szhlw.server".
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class LocalServer {

    /** A refused request: answered with result 1 and the message (register reads it as "exception"). */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    interface Route {
        Object answer(Req r);
    }

    static final String FILE_PATH = "/cloudFile/common/downloadFile";
    static final Map<String, Route> ROUTES = new HashMap<>();

    static {
        String net = "/cloud/ljflnet/api/np/v2/app/", mall = "/cloud/ljflMall/api/np/v2/app/";
        String mgr = "/cloud/management/rest/np/", recycle = net + "appAppointRecycleOrder/";
        // residents
        ROUTES.put(net + "applogin/mobileLogin.smvc", Accounts::login);
        ROUTES.put(net + "appregister/sendVarificationCode.smvc", Accounts::sendCode);
        ROUTES.put(net + "verificationcode/sendVarificationCode.smvc", Accounts::sendCode);
        ROUTES.put(net + "appregister/verificationCodeCheck.smvc", Accounts::checkCode);
        ROUTES.put(net + "verificationcode/verificationCodeCheck.smvc", Accounts::checkCode);
        ROUTES.put(net + "appregister/register.smvc", Accounts::register);
        ROUTES.put(net + "applogin/updateOrResetPassword.smvc", Accounts::password);
        ROUTES.put(net + "resident/setPassword.smvc", Accounts::tradePassword);
        ROUTES.put(net + "resident/getResident.smvc", Accounts::resident);
        ROUTES.put(net + "resident/update.smvc", Accounts::update);
        ROUTES.put(net + "resident/changePhone.smvc", Accounts::changePhone);
        ROUTES.put(net + "withdrawCash/getAccount.smvc", Accounts::payAccount);
        ROUTES.put(net + "withdrawCash/bindAccount.smvc", Accounts::bindAccount);
        ROUTES.put(net + "withdrawCash/withdrawCash.smvc", Accounts::withdraw);
        ROUTES.put(net + "incomeexpenses/queryList.smvc", Accounts::ledger);
        ROUTES.put(net + "feedback/save.smvc", Accounts::feedback);
        ROUTES.put(net + "messaage/queryList.smvc", Accounts::messages);
        // base data and files
        ROUTES.put("/cloud/app/api/np/v1/appVersionMgr/getLatestVersion", BaseData::version);
        ROUTES.put(net + "appBannerPicture/banner.smvc", BaseData::banners);
        ROUTES.put(mgr + "param/getByParamTypeCode", BaseData::params);
        ROUTES.put(mgr + "tenant/division/getByLevel", BaseData::divisions);
        ROUTES.put(mgr + "tenant/division/getChildren", BaseData::divisions);
        ROUTES.put(net + "recycleCategoryClass/getRecycleCategoryClass.smvc", BaseData::classes);
        ROUTES.put("/cloud/ljflnet/api/np/v2/recycleClass/queryList.smvc", BaseData::menu);
        ROUTES.put(net + "receivabletypedescribe/receivableType.smvc", BaseData::payTypes);
        ROUTES.put(net + "receivabletypedescribe/receivableTypeDesc.smvc", BaseData::payTypes);
        ROUTES.put("/vortex/rest/cloud/np/file/uploadFileWithBase64", BaseData::upload);
        ROUTES.put(FILE_PATH, BaseData::download);
        // recycling pickups
        ROUTES.put(net + "residentAddress/queryList.smvc", Recycling::addresses);
        ROUTES.put(net + "residentAddress/save.smvc", Recycling::saveAddress);
        ROUTES.put(recycle + "createTradeOrder.smvc", Recycling::create);
        ROUTES.put(recycle + "queryResidentList.smvc", r -> Recycling.list(r, "WJD|YJD"));
        ROUTES.put(recycle + "remainToEvaluatedTradeOrder.smvc", r -> Recycling.list(r, "YJY"));
        ROUTES.put(recycle + "AllTradeOrder.smvc", r -> Recycling.list(r, ".*"));
        ROUTES.put(recycle + "viewTradeOrderDetail.smvc", Recycling::view);
        ROUTES.put(recycle + "cancleTradeOrder.smvc", Recycling::cancel);
        ROUTES.put(recycle + "updateAccount.smvc", Recycling::changeAccount);
        ROUTES.put(recycle + "evaluatedTradeOrder.smvc", Recycling::evaluate);
        ROUTES.put(recycle + "viewEvaluatedTradeOrderDetail.smvc", Recycling::evaluation);
        // points mall
        ROUTES.put(mall + "appprize/queryList.smvc", Mall::goods);
        ROUTES.put(mall + "appprize/getPrizeDetail.smvc", Mall::good);
        ROUTES.put(mall + "prizeOrder/commitPrizeOrder.smvc", r -> Mall.order(r, false));
        ROUTES.put(mall + "prizeOrder/commitPrizeOrderWithCash.smvc", r -> Mall.order(r, true));
        ROUTES.put(mall + "prizeOrder/queryList.smvc", Mall::list);
        ROUTES.put(mall + "prizeOrder/view.smvc", r -> r.mine("mallOrders"));
        ROUTES.put(mall + "prizeOrder/cancelPrizeOrder.smvc", Mall::cancel);
        ROUTES.put(mall + "prizeOrder/payPrizeOrder.smvc", Mall::pay);
        ROUTES.put(mall + "prizeOrder/applyAfterSale.smvc", Mall::afterSale);
        ROUTES.put(net + "deliveryAddress/queryList.smvc", Mall::addresses);
        ROUTES.put(net + "deliveryAddress/save.smvc", Mall::saveAddress);
        ROUTES.put(net + "deliveryAddress/deletes.smvc", Mall::deleteAddresses);
        // recharge
        ROUTES.put(mall + "businessData/getGoodType.smvc", Recharge::goodsTypes);
        ROUTES.put(mall + "businessData/page.smvc", Recharge::goods);
        ROUTES.put(mall + "businessData/needPay.smvc", Recharge::quote);
        ROUTES.put(mall + "rechargePay/committRechargeOrder.smvc", r -> Recharge.order(r, false));
        ROUTES.put(mall + "rechargePay/commitRechargeOrderWithCash.smvc", r -> Recharge.order(r, true));
        ROUTES.put(mall + "rechargePay/payRechargeOrder.smvc", Recharge::pay);
        ROUTES.put(mall + "rechargePay/view", r -> r.mine("rechargeOrders"));
        ROUTES.put(mall + "rechargePay/cancelRechargeOrder.smvc", Recharge::cancel);
        ROUTES.put(mall + "rechargePay/queryList.smvc", Recharge::list);
    }

    /** Starts a server with fresh state on 127.0.0.1 (port 0: a free one) and returns its base URL. */
    public static String start(int port) throws IOException {
        Store store = new Store();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // No executor: requests are served one at a time, so the state needs no locking.
        http.createContext("/", ex -> serve(ex, store));
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("szhlw.server.port", 12020);
        System.out.println("[server] listening at " + start(port));
    }

    static void serve(HttpExchange ex, Store store) throws IOException {
        Route route = ROUTES.get(ex.getRequestURI().getPath());
        JsonObject reply = new JsonObject();
        Object data = null;
        try {
            if (route == null) {
                throw new Fail("no such URL: " + ex.getRequestURI().getPath());
            }
            data = route.answer(Req.read(ex, store));
            reply.addProperty("result", 0);
            reply.addProperty("msg", "成功");
            if (data instanceof JsonElement) {
                reply.add("data", (JsonElement) data);
            }
        } catch (RuntimeException e) {
            if (!(e instanceof Fail)) {
                e.printStackTrace();
            }
            reply.addProperty("result", 1);
            reply.addProperty("msg", e.getMessage());
            reply.addProperty("exception", e.getMessage());
        }
        byte[] body = data instanceof byte[] ? (byte[]) data : reply.toString().getBytes(StandardCharsets.UTF_8);
        String type = data instanceof byte[]
                ? URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(body)) : "application/json;charset=UTF-8";
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(route == null ? 404 : 200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
