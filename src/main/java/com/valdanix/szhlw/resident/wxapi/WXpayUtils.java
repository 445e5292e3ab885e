/*
 * Parses the server's order JSON into a PayReq and sends it through an IWXAPI created on the
 * xUtils application context; the only result visible here is the logged return value of sendReq.
 */
package com.valdanix.szhlw.resident.wxapi;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.utils.L;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * Hands a WeChat pay order (the server's JSON text with appid, partnerid, prepayid, package,
 * noncestr, timestamp and sign) to the WeChat app.
 */
public class WXpayUtils {

    public static void Pay(String orderInfo) {
        try {
            JSONObject json = new JSONObject(orderInfo);
            PayReq req = new PayReq();
            // optString gives "" for a missing key, so an absent field reaches WeChat as an empty
            // value instead of failing here.
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.packageValue = json.optString("package");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.sign = json.optString("sign");
            IWXAPI api = WXAPIFactory.createWXAPI(x.app(), Constants.APP_ID);
            // The app id is registered before the request is sent; sendReq's boolean, which is
            // logged, tells whether the request was handed over.
            api.registerApp(Constants.APP_ID);
            L.i("wstag", "微信支付=" + api.sendReq(req));
        } catch (JSONException e) {
            // Only text that is not valid JSON ends up here, and then no payment is started.
            L.e("wstag_error", "微信支付参数错误", e);
        }
    }
}
