/*
 * Builds each HTTP endpoint the app calls by joining a server prefix from Constants with a fixed
 * path. Each field is computed once, when ApiConfig is first initialized, so the prefixes must
 * hold their final values before any code touches this class. Most paths use BASE_SERVER. The
 * recharge, version, shop, file and management paths use their own prefixes, which resolve to the
 * same server by default.
 */
package com.valdanix.szhlw.resident.config;

import com.valdanix.szhlw.resident.app.Constants;

/**
 * @dw 根据不同服务器切换不同的地址
 */

public class ApiConfig {
	/**
	 * Lookup endpoints for predicted times, classes, recycle categories and payout types share the
	 * ljflnet v2 path under BASE_SERVER.
	 */
	public static final String GET_PREDICTTIME_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/order/getPredictTime.smvc";
	public static final String GET_CLASSES_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/order/getClasses.smvc";
	public static final String GET_RECYCLE_CATEGORY_CLASS_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/recycleCategoryClass/getRecycleCategoryClass.smvc";
	public static final String GET_RECEIVABLE_TYPE_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/receivabletypedescribe/receivableType.smvc";
	public static final String BANNER_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/appBannerPicture/banner.smvc";
	/**
	 * MENU_URL takes RECHARGE_SERVER as its prefix, but its path stays in the ljflnet tree, so
	 * changing the recharge prefix also moves this call.
	 */
	public static final String MENU_URL =Constants.RECHARGE_SERVER +"/cloud/ljflnet/api/np/v2/recycleClass/queryList.smvc";
	/**
	 * The version check uses VERSION_SERVER and a path without the .smvc suffix, unlike the
	 * ljflnet entries.
	 */
	public static final String GET_LATESTVERSION_URL =Constants.VERSION_SERVER+"/cloud/app/api/np/v1/appVersionMgr/getLatestVersion";
	/**
	 * LOGIN_URL sits under /cloud/ljfl/ rather than /cloud/ljflnet/, so it is a different path
	 * from LOGIN_USER_URL below, which goes to applogin/mobileLogin.
	 */
	public static final String LOGIN_URL =Constants.BASE_SERVER +"/cloud/ljfl/api/np/v2/residentapp/mobile/loginStaffDetail.smvc";
	/**
	 * These two go to the appregister path. SEND_VARIFICATION_CODE_URL and
	 * VERIFICATION_CODE_CHECK_URL further down go to the verificationcode path, so mixing up the
	 * constants calls a different endpoint.
	 */
	public static final String SEND_VERCIFICATION_CODE =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/appregister/sendVarificationCode.smvc";
	public static final String CHECK_VERCIFICATION_CODE =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/appregister/verificationCodeCheck.smvc";
	public static final String REGISTER_USER_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/appregister/register.smvc";
	public static final String LOGIN_USER_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/applogin/mobileLogin.smvc";
	/**
	 * Resident address list and save; the delivery address endpoints further down are a separate
	 * set.
	 */
	public static final String GET_ADDRESSES_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/residentAddress/queryList.smvc";
	public static final String SAVE_ADDRESSES_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/residentAddress/save.smvc";
	public static final String GET_RECYCLESTAFFBYADDRESS_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/recycleStaff/getRecycleStaffByAddress.smvc";
	/**
	 * Appointment recycle orders: creation is here, and listing, detail, cancel, evaluation and
	 * count come further down, all under appAppointRecycleOrder.
	 */
	public static final String CREATE_TRADEORDER_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/appAppointRecycleOrder/createTradeOrder.smvc";
	public static final String GET_RESIDENTSYNC_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/resident/getResident.smvc";
	public static final String GET_PAY_ACCOUNT_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/withdrawCash/getAccount.smvc";
	public static final String GET_CLASSIFYSCORE_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/incomeexpenses/queryList.smvc";
	public static final String GET_SCOREDESC_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/receivabletypedescribe/receivableTypeDesc.smvc";
	public static final String GET_MESSAGE_LIST_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/messaage/queryList.smvc";
	public static final String SAVE_FEEDBACK_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/feedback/save.smvc";
	public static final String MODIFY_PHONE_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/resident/changePhone.smvc";
	public static final String UPDATE_USER_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/resident/update.smvc";
	/**
	 * These three order lists differ only in the last segment: resident appointments, orders
	 * awaiting evaluation, and all orders.
	 */
	public static final String GET_APPOINTORDERS_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/appAppointRecycleOrder/queryResidentList.smvc";
	public static final String GET_APPRAISEORDERS_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/appAppointRecycleOrder/remainToEvaluatedTradeOrder.smvc";
	public static final String GET_ALLORDERS_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/appAppointRecycleOrder/AllTradeOrder.smvc";
	/**
	 * PHONE_REGISTER_URL posts to resident/save, not to the appregister path used by
	 * REGISTER_USER_URL.
	 */
	public static final String PHONE_REGISTER_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/resident/save.smvc";
	public static final String SEND_VARIFICATION_CODE_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/verificationcode/sendVarificationCode.smvc";
	public static final String VERIFICATION_CODE_CHECK_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/verificationcode/verificationCodeCheck.smvc";
	public static final String SET_SHOP_PASSWORD_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/resident/setPassword.smvc";
	public static final String UPDATE_OR_RESET_PASSWORD_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/applogin/updateOrResetPassword.smvc";
	public static final String VIEW_TRADEORDER_DETAIL_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/appAppointRecycleOrder/viewTradeOrderDetail.smvc";
	public static final String CANCLE_TRADEORDER_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/appAppointRecycleOrder/cancleTradeOrder.smvc";
	/**
	 * UPDATE_RECEIVABLE_TYPE_URL points at appAppointRecycleOrder/updateAccount.
	 */
	public static final String UPDATE_RECEIVABLE_TYPE_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/appAppointRecycleOrder/updateAccount.smvc";
	public static final String SUBMIT_EVAL_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/appAppointRecycleOrder/evaluatedTradeOrder.smvc";
	public static final String GET_EVAL_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/appAppointRecycleOrder/viewEvaluatedTradeOrderDetail.smvc";
	public static final String GET_ORDERCOUNT_URL =Constants.BASE_SERVER +"/cloud/ljflnet/api/np/v2/app/appAppointRecycleOrder/getOrderCount.smvc";

	/**
	 * GET_GOODS_TYPE_URL reads a management parameter list through CLOUD_SERVER, and like the
	 * division lookups below its path has no .smvc suffix.
	 */
	public static final String GET_GOODS_TYPE_URL = Constants.CLOUD_SERVER + "/cloud/management/rest/np/param/getByParamTypeCode";
	/**
	 * Prize and prize-order endpoints all use SHOP_SERVER and the ljflMall path. Each order action
	 * (commit, commit with cash, list, view, cancel, pay, after-sale) has its own segment.
	 */
	public static final String GET_GOODS_LIST_URL = Constants.SHOP_SERVER + "/cloud/ljflMall/api/np/v2/app/appprize/queryList.smvc";
	public static final String GET_PRIZE_DETAIL_URL = Constants.SHOP_SERVER + "/cloud/ljflMall/api/np/v2/app/appprize/getPrizeDetail.smvc";
	public static final String COMMIT_PRIZEORDER_URL = Constants.SHOP_SERVER + "/cloud/ljflMall/api/np/v2/app/prizeOrder/commitPrizeOrder.smvc";
	public static final String COMMIT_PRIZEORDER_WITH_CASH_URL = Constants.SHOP_SERVER + "/cloud/ljflMall/api/np/v2/app/prizeOrder/commitPrizeOrderWithCash.smvc";
	public static final String GET_SHOP_BILL_LIST_URL = Constants.SHOP_SERVER + "/cloud/ljflMall/api/np/v2/app/prizeOrder/queryList.smvc";
	public static final String GET_SHOP_BILL_DETAIL_URL = Constants.SHOP_SERVER + "/cloud/ljflMall/api/np/v2/app/prizeOrder/view.smvc";
	public static final String CANCEL_SHOP_BILL_URL = Constants.SHOP_SERVER + "/cloud/ljflMall/api/np/v2/app/prizeOrder/cancelPrizeOrder.smvc";
	public static final String GOTO_PAY_SHOP_BILL_URL = Constants.SHOP_SERVER + "/cloud/ljflMall/api/np/v2/app/prizeOrder/payPrizeOrder.smvc";
	public static final String APPLY_FOR_AFTER_SALE_URL = Constants.SHOP_SERVER + "/cloud/ljflMall/api/np/v2/app/prizeOrder/applyAfterSale.smvc";
	/**
	 * Image upload goes through FILE_SERVER under a path tree outside /cloud, and sends the file
	 * as Base64.
	 */
	public static final String UPLOAD_IMAGE_TO_SERVICE_URL = Constants.FILE_SERVER + "/vortex/rest/cloud/np/file/uploadFileWithBase64";
	/**
	 * GET_IMAGE_URL ends at id=, so the caller appends a file id: GET_IMAGE_URL + "f1" ends in
	 * openmode=inline&id=f1.
	 */
	public static final String GET_IMAGE_URL = Constants.FILE_SERVER + "/cloudFile/common/downloadFile?openmode=inline&id=";

	/**
	 * bindAccount and withdrawCash share the withdrawCash path with GET_PAY_ACCOUNT_URL above.
	 */
	public static final String BIND_ACCOUNT_URL = Constants.BASE_SERVER + "/cloud/ljflnet/api/np/v2/app/withdrawCash/bindAccount.smvc";
	public static final String TI_XIAN_URL = Constants.BASE_SERVER + "/cloud/ljflnet/api/np/v2/app/withdrawCash/withdrawCash.smvc";
	public static final String GET_POI_LIST_URL = Constants.BASE_SERVER + "/cloud/ljflnet/api/np/v2/app/residentAddress/getPoiList.smvc";
	/**
	 * Delivery addresses have list, save and delete endpoints, and the delete path ends in
	 * deletes.smvc.
	 */
	public static final String GET_RECEIVING_ADDRESS_LIST_URL = Constants.BASE_SERVER + "/cloud/ljflnet/api/np/v2/app/deliveryAddress/queryList.smvc";
	public static final String SAVE_RECEIVING_ADDRESS_URL = Constants.BASE_SERVER + "/cloud/ljflnet/api/np/v2/app/deliveryAddress/save.smvc";
	public static final String DEL_RECEIVING_ADDRESS_URL = Constants.BASE_SERVER + "/cloud/ljflnet/api/np/v2/app/deliveryAddress/deletes.smvc";
	/**
	 * Administrative division lookups on CLOUD_SERVER: getByLevel fetches one level, and
	 * getChildren fetches the children of a division.
	 */
	public static final String GET_XZQH_URL = Constants.CLOUD_SERVER + "/cloud/management/rest/np/tenant/division/getByLevel";
	public static final String GET_STREET_INFO_URL = Constants.CLOUD_SERVER + "/cloud/management/rest/np/tenant/division/getChildren";
	/**
	 * Recharge endpoints all use RECHARGE_SERVER under ljflMall. They cover goods type, paging,
	 * amount due, commit (plain or with cash), pay, view, cancel and list.
	 */
	public static final String GET_RECHARGE_GOODS_TYPE_URL = Constants.RECHARGE_SERVER +  "/cloud/ljflMall/api/np/v2/app/businessData/getGoodType.smvc";
	public static final String GET_RECHARGE_TYPE_URL = Constants.RECHARGE_SERVER +  "/cloud/ljflMall/api/np/v2/app/businessData/page.smvc";
	public static final String GET_RECHARGE_PRE_ORDER_INFO_URL = Constants.RECHARGE_SERVER +  "/cloud/ljflMall/api/np/v2/app/businessData/needPay.smvc";
	public static final String CONFIRM_RECHARGE_ORDER_INFO_URL = Constants.RECHARGE_SERVER +  "/cloud/ljflMall/api/np/v2/app/rechargePay/committRechargeOrder.smvc";
	public static final String CONFIRM_RECHARGE_ORDER_INFO_WITH_CASE_URL = Constants.RECHARGE_SERVER +  "/cloud/ljflMall/api/np/v2/app/rechargePay/commitRechargeOrderWithCash.smvc";
	public static final String GET_RECHARGE_ORDER_PAY_VOUCHER_URL = Constants.RECHARGE_SERVER +  "/cloud/ljflMall/api/np/v2/app/rechargePay/payRechargeOrder.smvc";
	/**
	 * This path has no .smvc suffix, unlike its neighbours.
	 */
	public static final String GET_RECHARGE_ORDER_INFO_BY_ID_URL = Constants.RECHARGE_SERVER +  "/cloud/ljflMall/api/np/v2/app/rechargePay/view";
	public static final String CANCEL_RECHARGE_ORDER_URL = Constants.RECHARGE_SERVER +  "/cloud/ljflMall/api/np/v2/app/rechargePay/cancelRechargeOrder.smvc";
	public static final String GET_RECHARGE_ORDER_LIST_URL = Constants.RECHARGE_SERVER +  "/cloud/ljflMall/api/np/v2/app/rechargePay/queryList.smvc";
	
	
}
