/*
 * Downloads reference data for the resident app and replaces the local xUtils database tables, or
 * one preference, that hold it, reporting progress through broadcasts. A start intent with no
 * action runs the full chain: mHandler gets message 3, the matching fetch method posts an HTTP
 * request, and on success its callback sends message what + 1. The steps therefore run in numeric
 * order from 3 to 10 (recyclables, home banner, shop banner, goods types, the getYouLiao address,
 * administrative divisions, appliance recycling, home menu), and 11 ends the chain. The two banner
 * actions fetch a single banner with what = 10 instead, so their success jumps straight to 11.
 * Every outcome is a broadcast of intent_action_data_change, and a failed step stops the chain
 * because no next message is sent.
 */
package com.valdanix.szhlw.resident.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdanix.common.util.StringUtils;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.app.MyApplication;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.service.bean.BannerBean;
import com.valdanix.szhlw.resident.service.bean.GoodsType;
import com.valdanix.szhlw.resident.service.bean.UrlBean;
import com.valdanix.szhlw.resident.service.bean.XzqhBean;
import com.valdanix.szhlw.resident.ui.main.bean.RecycleTypeMain;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.JDTypeAndWeightBean;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.JDTypeBean;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.JDWeightBean;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.TypeAndWeightBean;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.TypeBean;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.WeightBean;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BaseDateSyncService extends IntentService {
    /**
     * Only these two actions are recognised; a non-empty action that matches neither is ignored
     * and nothing is fetched.
     */
    private static final String ACTION_USER_BANNER = "com.valdanix.szhlw.resident.service.action.user.banner";
    private static final String ACTION_SHOP_BANNER = "com.valdanix.szhlw.resident.service.action.shop.banner";
    /**
     * Codes 1 and 2 have no case in mHandler, so a message carrying them falls to default and does
     * nothing.
     */
    @Deprecated
    private static final int GET_PREDICTTIME = 1;//预约 废弃
    @Deprecated
    private static final int GET_CLASSES = 2; //服务重量表格 废弃
    /**
     * The message codes also fix the chain order, because each step sends its own code plus one.
     * The values 3 to 10 must stay consecutive and ALL_FINISHED must stay one past the last step,
     * so inserting a step means renumbering the steps after it.
     */
    private static final int GET_RECYCLECATEGORYCLASS = 3;//重量共用 类别开始同步
    private static final int GET_USER_BANNER = 4;//首页轮播
    private static final int GET_SHOP_BANNER = 5;//商城轮播
    /**
     * 11 is GET_MENU + 1, and it is also what the banner-only entry points reach, since they pass
     * 10 as what.
     */
    private static final int ALL_FINISHED = 11;//请求完成
    private static final int GET_GOODS_TYPE = 6; //商城商品类型
    private static final int GET_YOU_LIAO = 7; //有料地址
    private static final int GET_XZQH = 8;//行政区划
    private static final int GET_JDHS = 9;//家电回收种类
    private static final int GET_MENU = 10;//更新首页

    /**
     * Refreshes only the home banner rows. Its success finishes through ALL_FINISHED with the
     * action 5 broadcast and does not run the other steps.
     */
    public static void startUserBanner(Context context) {
        Intent intent = new Intent(context, BaseDateSyncService.class);
        intent.setAction(ACTION_USER_BANNER);
        context.startService(intent);
    }

    /**
     * Shop banner counterpart of startUserBanner, with the same jump to ALL_FINISHED on success.
     */
    public static void startShopBanner(Context context) {
        Intent intent = new Intent(context, BaseDateSyncService.class);
        intent.setAction(ACTION_SHOP_BANNER);
        context.startService(intent);
    }

    /**
     * 发出接口请求失败的广播
     */
    private void sendFailedDataResult() {
        // Receivers tell results apart by the int extra "action": 6 means a step failed, 7 means
        // one step succeeded, and 5 (sent through sendDataResult) means the chain finished.
        Intent intent = new Intent("intent_action_data_change");
        intent.putExtra("action", 6);
        sendBroadcast(intent);
    }
    /**
     * 发出接口请求成功一组数据的广播
     */
    private void sendSuccessOneDataResult(){
        Intent intent = new Intent("intent_action_data_change");
        intent.putExtra("action", 7);
        sendBroadcast(intent);
    }
    /**
     * 发出带指定结果码的广播
     */
    private void sendDataResult(int tag) {
        // The only caller is the ALL_FINISHED case, which passes GET_SHOP_BANNER, so in practice
        // this always broadcasts action 5.
        Intent intent = new Intent("intent_action_data_change");
        intent.putExtra("action", tag);
        sendBroadcast(intent);
    }

    public BaseDateSyncService() {
        super("BaseDateSyncService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes only the step messages still queued on mHandler; a step whose message is removed
        // never runs, so the chain ends there without a final broadcast.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent and a null or empty action both start the full chain at message 3, while a
        // known action refreshes one banner directly.
        if (intent != null) {
            final String action = intent.getAction();
            if (!StringUtils.isEmpty(action)) {
                if (ACTION_USER_BANNER.equals(action)) {
                    // Passes 10 rather than GET_USER_BANNER so that success posts 11. For example,
                    // getUserBanner(10) succeeds, sendEmptyMessage(11) hits ALL_FINISHED, and
                    // action 5 is broadcast.
                    getUserBanner(10);
                } else if (ACTION_SHOP_BANNER.equals(action)) {
                    getShopBanner(10);
                }
            }else {
                // The first step is posted rather than called, so it runs on mHandler's looper
                // like every later step. onHandleIntent returns at once, and the requests finish
                // asynchronously.
                mHandler.sendEmptyMessage(GET_RECYCLECATEGORYCLASS);
            }
        } else {
            mHandler.sendEmptyMessage(GET_RECYCLECATEGORYCLASS);
        }
    }

    // 每个请求成功后发送下一个编号的消息，依次同步各项数据
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each case passes its own code as what, so the +1 in the callbacks depends only on
            // the constant values and not on the order of these cases.
            switch (msg.what) {
                case GET_RECYCLECATEGORYCLASS:
                    getRecycleCategoryClass(GET_RECYCLECATEGORYCLASS);
                    break;
                case GET_USER_BANNER:
                    getUserBanner(GET_USER_BANNER);
                    break;
                case GET_SHOP_BANNER:
                    getShopBanner(GET_SHOP_BANNER);
                    break;
                case GET_GOODS_TYPE:
                    getGoodsType(GET_GOODS_TYPE);
                    break;
                case GET_YOU_LIAO:
                    getYouLiao(GET_YOU_LIAO);
                    break;
                case GET_XZQH:
                    getXZQH(GET_XZQH);
                    break;
                case ALL_FINISHED:
                    // Value 5 here is a broadcast result code meaning the whole chain is done; no
                    // shop banner request is made.
                    sendDataResult(GET_SHOP_BANNER);

                    break;
                case GET_JDHS:
                    getRecycleElecClass(GET_JDHS);
                    break;
                case GET_MENU:
                    getMenuList(GET_MENU);
                    break;
                default:
                    break;
            }
            // Returning false also lets the Handler's own handleMessage run, which this anonymous
            // Handler does not override.
            return false;
        }
    });



    /**
     * 请求可回收物类型
     */
    private void getRecycleCategoryClass(final int what) {
        // Same URL as getRecycleElecClass; the two requests differ only in rubbishTypeCode and in
        // which bean tables receive the rows.
        RequestParams params = new RequestParams(ApiConfig.GET_RECYCLE_CATEGORY_CLASS_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("rubbishTypeCode","KHSW");//可回收物
        params.addParameter("mainPage", 1);
        // The logged URL is built by hand for reading logs and omits mainPage, so it is not the
        // exact request sent.
        L.i("wstag_url", "可回收物/种类、品类、估重列表=" + ApiConfig.GET_RECYCLE_CATEGORY_CLASS_URL+"?tenantId="+Constants.TENANT_ID+"&rubbishTypeCode=KHSW");
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data", "可回收物/种类、品类、估重列表=" + result);
                // A response without a "result" key defaults to 1 and counts as failure; only 0
                // counts as success.
                int code = result.optInt("result", 1);
                if (code == 0) {
                    String data = result.optString("data");
                    // optString gives an empty string when "data" is missing, and Gson then yields
                    // null. That skips every database write, yet the step still counts as success.
                    List<TypeAndWeightBean> weightClassesList = new Gson().fromJson(data, new TypeToken<ArrayList<TypeAndWeightBean>>() {
                    }.getType());
                    if (weightClassesList != null) {
                        try {
                            DbManager db = MyApplication.mDbManager;
                            // All three tables are dropped before writing, so classes, weights or
                            // categories removed on the server do not linger locally.
                            db.dropTable(TypeAndWeightBean.class);
                            db.dropTable(WeightBean.class);
                            db.dropTable(TypeBean.class);
                            List<WeightBean> weightBeanList;
                            List<TypeBean> typeBeanList;
                            for(TypeAndWeightBean levelBean : weightClassesList){
                                weightBeanList = levelBean.weightList;
                                for(WeightBean weightBean : weightBeanList) {
                                    // Children are stored in their own tables, so each one records
                                    // its parent's classId. For example, a class with classId 12
                                    // and two weights stores both weight rows with parentId 12.
                                    weightBean.parentId= levelBean.classId;
                                }
                                typeBeanList = levelBean.categoryList;
                                for(TypeBean type : typeBeanList){
                                    type.parentId = levelBean.classId;
                                }
                                // Children are saved inside the loop, one parent at a time, and
                                // the parent list is saved once after the loop.
                                db.saveOrUpdate(levelBean.weightList);
                                db.saveOrUpdate(levelBean.categoryList);
                            }
                            MyApplication.mDbManager.saveOrUpdate(weightClassesList);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                    // In the full chain what is 3, so this posts 4 and the home banner step
                    // follows.
                    mHandler.sendEmptyMessage(what + 1);
                    sendSuccessOneDataResult();
                } else {
                    // No next message is sent, so the chain stops at this step and later data
                    // stays as it was.
                    sendFailedDataResult();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "可回收物/种类、品类、估重列表 error=" + ex.getMessage(), ex);
                // A network or parse error ends the chain the same way as a non-zero result code.
                sendFailedDataResult();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 请求家电/种类、品类、估重列表
     */
    private void getRecycleElecClass(final int what) {
        // Appliance counterpart of getRecycleCategoryClass, writing the JD bean tables. In the
        // chain what is 9, so success posts 10 and the menu step follows.
        RequestParams params = new RequestParams(ApiConfig.GET_RECYCLE_CATEGORY_CLASS_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("rubbishTypeCode","JDHS");//家电回收
        params.addParameter("mainPage", 1);
        L.i("wstag_url", "家电/种类、品类、估重列表=" + ApiConfig.GET_RECYCLE_CATEGORY_CLASS_URL+"?tenantId="+Constants.TENANT_ID+
                "&rubbishTypeCode=JDHS");
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data", "家电/种类、品类、估重列表=" + result);
                int code = result.optInt("result", 1);
                if (code == 0) {
                    String data = result.optString("data");
                    List<JDTypeAndWeightBean> weightClassesList = new Gson().fromJson(data, new TypeToken<ArrayList<JDTypeAndWeightBean>>() {
                    }.getType());
                    if (weightClassesList != null) {
                        try {
                            DbManager db = MyApplication.mDbManager;
                            db.dropTable(JDTypeAndWeightBean.class);
                            db.dropTable(JDWeightBean.class);
                            db.dropTable(JDTypeBean.class);
                            List<JDWeightBean> weightBeanList;
                            List<JDTypeBean> typeBeanList;
                            for(JDTypeAndWeightBean levelBean : weightClassesList){
                                weightBeanList = levelBean.weightList;
                                for(JDWeightBean weightBean : weightBeanList) {
                                    weightBean.parentId= levelBean.classId;
                                }
                                typeBeanList = levelBean.categoryList;
                                for(JDTypeBean type : typeBeanList){
                                    type.parentId = levelBean.classId;
                                }
                                db.saveOrUpdate(levelBean.weightList);
                                db.saveOrUpdate(levelBean.categoryList);
                            }
                            MyApplication.mDbManager.saveOrUpdate(weightClassesList);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                    // Advances even when the list was null or the database write threw.
                    mHandler.sendEmptyMessage(what + 1);
                    sendSuccessOneDataResult();
                } else {
                    sendFailedDataResult();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "家电/种类、品类、估重列表 error=" + ex.getMessage(), ex);
                sendFailedDataResult();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * 首页菜单
     */
    private void getMenuList(final int what){
        // Asks for the first page (mainPage 1) with rows set to 8; the response nests the list
        // under data.rows.
        RequestParams params = new RequestParams(ApiConfig.MENU_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("mainPage", 1);
        params.addParameter("rows", 8);
        L.i("wstag_url", "可预约回收列表"+ApiConfig.MENU_URL+"?tenantId="+Constants.TENANT_ID +"mainPage=1&rows=8");
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data", "菜单列表=" + result);
                int code = result.optInt("result", 1);
                if (code == 0) {
                    // Reads the list from the "rows" field inside the "data" object rather than
                    // from "data" directly.
                    String data = result.optJSONObject("data").optString("rows");
                    List<RecycleTypeMain> weightClassesList = new Gson().fromJson(data, new TypeToken<List<RecycleTypeMain>>() {
                    }.getType());
                    try {
                        // Deletes every menu row before checking the new list, so an empty or
                        // missing rows array leaves the menu table empty.
                        MyApplication.mDbManager.delete(RecycleTypeMain.class);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    if (weightClassesList != null && weightClassesList.size() > 0) {
                        try {
                            MyApplication.mDbManager.saveOrUpdate(weightClassesList);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                    // what is 10, so this posts 11 and the chain finishes with the action 5
                    // broadcast.
                    mHandler.sendEmptyMessage(what + 1);
                    sendSuccessOneDataResult();
                } else {
                    sendFailedDataResult();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "菜单列表 error=" + ex.getMessage(), ex);
                sendFailedDataResult();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 轮播图——用户
     */
    private void getUserBanner(final int what) {
        // bannerType JMLBT is sent to the server, and local rows are matched with BannerBean.JM
        // when they are cleared.
        RequestParams params = new RequestParams(ApiConfig.BANNER_URL);
        params.addParameter("bannerType", "JMLBT");
        params.addParameter("tenantId", Constants.TENANT_ID);
        L.i("wstag_url", "首页轮播图=" + ApiConfig.BANNER_URL+"?tenantId="+Constants.TENANT_ID+"&bannerType=JMLBT");
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data", "首页轮播图=" + result);
                int code = result.optInt("result", 1);
                if (code == 0) {
                    // When "data" is absent, the stored home banners are kept and the step still
                    // counts as success.
                    if (result.has("data")) {
                        DbManager db = MyApplication.mDbManager;
                        try {
                            // Home and shop banners share the BannerBean table, so only rows of
                            // this banner type are deleted and shop banners survive.
                            db.delete(BannerBean.class, WhereBuilder.b("bannerType", "=", BannerBean.JM));
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        String data = result.optString("data");
                        List<BannerBean> records = new Gson().fromJson(data, new TypeToken<ArrayList<BannerBean>>() {
                        }.getType());
                        // The delete has already run, so an empty list leaves no home banners
                        // stored.
                        if (records != null && !records.isEmpty()) {
                            try {
                                db.saveOrUpdate(records);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Posts 5 in the full chain, or 11 when started from startUserBanner with what
                    // = 10.
                    mHandler.sendEmptyMessage(what + 1);
                    sendSuccessOneDataResult();
                } else {
                    sendFailedDataResult();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "首页轮播图 error=" + ex.getMessage(), ex);
                sendFailedDataResult();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 轮播图——商城
     */
    private void getShopBanner(final int what) {
        // Shop banner twin of getUserBanner: it sends bannerType SPLBT and clears rows matching
        // BannerBean.SP.
        RequestParams params = new RequestParams(ApiConfig.BANNER_URL);
        params.addParameter("bannerType", "SPLBT");
        params.addParameter("tenantId", Constants.TENANT_ID);
        L.i("wstag_url", "商城轮播图=" + ApiConfig.BANNER_URL+"?tenantId="+Constants.TENANT_ID+"&bannerType=SPLBT");
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data", "商城轮播图=" + result);
                int code = result.optInt("result", 1);
                if (code == 0) {
                    if (result.has("data")) {
                        DbManager db = MyApplication.mDbManager;
                        try {
                            // Deletes only shop banner rows, leaving the home banners stored by
                            // getUserBanner in place.
                            db.delete(BannerBean.class, WhereBuilder.b("bannerType", "=", BannerBean.SP));
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        String data = result.optString("data");
                        List<BannerBean> records = new Gson().fromJson(data, new TypeToken<ArrayList<BannerBean>>() {
                        }.getType());
                        if (records != null && !records.isEmpty()) {
                            try {
                                db.saveOrUpdate(records);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Posts 6 in the full chain, or 11 when started from startShopBanner.
                    mHandler.sendEmptyMessage(what + 1);
                    sendSuccessOneDataResult();
                } else {
                    sendFailedDataResult();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "商城轮播图 error=" + ex.getMessage(), ex);
                sendFailedDataResult();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 商品类型
     */
    private void getGoodsType(final int what) {
        // Unlike the form fields of the earlier requests, the filters go as one JSON object under
        // the single "parameters" field.
        RequestParams params = new RequestParams(ApiConfig.GET_GOODS_TYPE_URL);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("paramTypeCode", "param_ljfl_prize_type");
            jsonObject.put("tenantId", Constants.TENANT_ID);
        } catch (JSONException e) {
            // If building the JSON fails, the request is still sent with whatever fields were
            // added before the error.
            e.printStackTrace();
        }
        params.addParameter("parameters", jsonObject);
        L.i("wstag_url", "商品类型=" + ApiConfig.GET_GOODS_TYPE_URL + "?parameters=" + jsonObject);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data", "商品类型=" + result);
                int code = result.optInt("result", 1);
                if (code == 0) {
                    if (result.has("data")) {
                        String data = result.optString("data");
                        List<GoodsType> goodsTypes = new Gson().fromJson(data, new TypeToken<ArrayList<GoodsType>>() {
                        }.getType());
                        // The table is dropped only when the new list is non-empty, so an empty
                        // response keeps the existing goods types, unlike the banner steps.
                        if (goodsTypes != null && !goodsTypes.isEmpty()) {
                            DbManager db = MyApplication.mDbManager;
                            try {
                                db.dropTable(GoodsType.class);
                                db.saveOrUpdate(goodsTypes);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // what is 6, so this posts 7 and getYouLiao follows.
                    mHandler.sendEmptyMessage(what + 1);
                    sendSuccessOneDataResult();
                } else {
                    sendFailedDataResult();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "商品类型 error=" + ex.getMessage(), ex);
                sendFailedDataResult();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 有料地址
     */
    private void getYouLiao(final int what) {
        // Uses the same URL as getGoodsType and is told apart only by its paramTypeCode.
        RequestParams params = new RequestParams(ApiConfig.GET_GOODS_TYPE_URL);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("paramTypeCode", "param_ljfl_youliao");
            jsonObject.put("tenantId", Constants.TENANT_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addParameter("parameters", jsonObject);
        L.i("wstag_url", "有料地址=" + ApiConfig.GET_GOODS_TYPE_URL + "?parameters=" + jsonObject);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data", "有料地址=" + result);
                int code = result.optInt("result", 1);
                if (code == 0) {
                    if (result.has("data")) {
                        String data = result.optString("data");
                        List<UrlBean> goodsTypes = new Gson().fromJson(data, new TypeToken<ArrayList<UrlBean>>() {
                        }.getType());
                        if (goodsTypes != null) {
                            // Sorting uses UrlBean's natural ordering, and the stored value joins
                            // every parmCode in that order. For example, sorted parmCode values
                            // "a" and "b" are saved as "ab".
                            Collections.sort(goodsTypes);
                            StringBuilder stringBuilder = new StringBuilder();
                            for (UrlBean urlBean : goodsTypes) {
                                stringBuilder.append(urlBean.parmCode);
                            }
                            // An empty joined string leaves the previously saved preference value
                            // unchanged.
                            if (stringBuilder.length() > 0) {
                                L.i("wstag_data", "有料地址=" + stringBuilder.toString());
                                MySharePreferUtils.saveYouLiaoUrl(getApplication(), stringBuilder.toString());
                            }
                        }
                        // The chain advances only inside the has("data") branch. A success
                        // response without "data" sends neither the next message nor any
                        // broadcast, and the chain ends here.
                        mHandler.sendEmptyMessage(what + 1);
                        sendSuccessOneDataResult();
                    }
                } else {
                    sendFailedDataResult();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "有料地址 error=" + ex.getMessage(), ex);
                sendFailedDataResult();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 行政区划
     */
    private void getXZQH(final int what) {
        // level "3" travels inside the JSON "parameters" object; the "&level=3" in the log line is
        // text only.
        RequestParams params = new RequestParams(ApiConfig.GET_XZQH_URL);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("level", "3");
            jsonObject.put("tenantId", Constants.TENANT_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addParameter("parameters", jsonObject);
        L.i("wstag_url", "行政区划=" + ApiConfig.GET_XZQH_URL + "?parameters=" + jsonObject +"&level=3");
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data", "行政区划=" + result);
                int code = result.optInt("result", 1);
                if (code == 0) {
                    if (result.has("data")) {
                        String data = result.optString("data");
                        List<XzqhBean> xzqhBeanList = new Gson().fromJson(data, new TypeToken<ArrayList<XzqhBean>>() {
                        }.getType());
                        DbManager db = MyApplication.mDbManager;
                        // The old table is dropped only when new divisions arrived, so an empty
                        // list keeps the stored data.
                        if (xzqhBeanList != null && !xzqhBeanList.isEmpty()) {
                            try {
                                db.dropTable(XzqhBean.class);
                                db.saveOrUpdate(xzqhBeanList);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                        // what is 8, so this posts 9 and the appliance step follows. As in
                        // getYouLiao, this happens only when "data" is present.
                        mHandler.sendEmptyMessage(what + 1);
                        sendSuccessOneDataResult();
                    }
                } else {
                    sendFailedDataResult();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "行政区划 error=" + ex.getMessage(), ex);
                sendFailedDataResult();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
