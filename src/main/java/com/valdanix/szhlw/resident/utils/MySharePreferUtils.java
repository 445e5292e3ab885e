/*
 * Static getters and savers that keep single values such as name, phone, address, score, card
 * code, display switches and payment-account fields in the preference store reached through the
 * inherited getSharedPreferences and getEditor helpers. Each save method writes one key, commits
 * it and returns the boolean from commit(). Each getter reads one key and falls back to a fixed
 * default when the key is missing. The class holds no state beyond key names, so every call goes
 * back to the store. Saving several fields means several separate commits with nothing tying them
 * together.
 */
package com.valdanix.szhlw.resident.utils;

import android.content.Context;

import com.valdanix.common.util.SharePreferUtil;

/**
 * All members are static; the Context argument is only passed on to the inherited helpers to reach
 * the store.
 */
public class MySharePreferUtils extends SharePreferUtil {

	/**
	 * The string values, not the constant names, are the stored keys, so changing a string leaves
	 * values saved under the old string unreachable through these methods.
	 */
	private static final String BIRTH = "BIRTH";
	private static final String PHONE = "PHONE";
	private static final String ADDRESS = "ADDRESS";
	private static final String DOORNUM = "DOORNUM";
	private static final String USER_HEAD_IMG = "USER_HEAD_IMG";
	private static final String AUTOLOGIN = "AUTOLOGIN";
	private static final String NAME = "NAME";
	private static final String SEX = "SEX";
	/**
	 * Used only by getScoreTip and saveScoreTip, which keep their text under this key.
	 */
	private static final String RECORDTIME = "RECORDTIME";
	private static final String SCORE = "SCORE";
	private static final String CCODE = "CCODE";
	private static final String UUCARD="UUCARD";
	private static final String SHOWCOLLARBAG="ShowCollarBag";//小区垃圾处理（点垃圾袋扣分）
    private static final String SHOWPRICEEXCHANGE="ShowPriceExchange";//垃圾兑换
	private static final String SHOWWASTERECOVERY="ShowWasteRecovery";//小区再生资源增加
	private static final String DEPART_NAME = "DEPART_NAME";
	private static final String STAFF_TYPE = "STAFF_TYPE";
	/**
	 * Key for the text saved by saveYouLiaoUrl and returned by getYouLiaoUrl.
	 */
	private static final String YOU_LIAO = "youliao";

	private static final String VerfyCode = "VerfyCode";// 校验码


	private static final String PayAccountId = "pay_account_id";// 账号id
	private static final String PayAccount = "pay_account";// 账号
	private static final String PayType = "pay_type";// 交易类型
	private static final String PayTypeStr = "pay_type_str";// 交易类型描述
	private static final String IdCard = "id_card";// 身份证（空不开通，非空完成四要素认证）
	private static final String XzqhId = "xzqhId";//行政区划id

	private static final String SHOWWEIGTHWARN="showWeightWarn";//显示称重监控警告

	private static final String ALLOW_RULE = "allow_rule";//是否允许规则




	/**
	 * Reads the key as a long, so the value must have been written by saveVerfyCode; a missing key
	 * gives 0, which cannot be told apart from a saved code of 0.
	 */
	public static long getVerfyCode(Context context) {
		return getSharedPreferences(context).getLong(VerfyCode, 0);// 默认0
	}

	/**
	 * Like every save here, this returns the boolean from commit() unchanged, so callers see false
	 * when the write was not stored.
	 */
	public static boolean saveVerfyCode(Context context, long verfyCode) {
		return getEditor(context).putLong(VerfyCode, verfyCode).commit();
	}
	/**
	 * Stored with putFloat, so a score saved as 12.5 reads back as 12.5f; a missing key gives 0.
	 */
	public static float getScore(Context context) {
		return getSharedPreferences(context).getFloat(SCORE, 0);
	}

	public static boolean saveScore(Context context, float score) {
		return getEditor(context).putFloat(SCORE, score).commit();
	}
	/**
	 * The default is the non-empty text 未领卡 rather than "", so before saveCcode has run this
	 * returns that text, and a caller testing for an empty string will not detect the missing card
	 * code.
	 */
	public static String getCcode(Context context) {
		return getSharedPreferences(context).getString(CCODE, "未领卡");
	}

	public static boolean saveCcode(Context context, String ccode) {
		return getEditor(context).putString(CCODE, ccode).commit();
	}
	public static String getSex(Context context) {
		return getSharedPreferences(context).getString(SEX, "");
	}

	public static boolean saveSex(Context context, String sex) {
		return getEditor(context).putString(SEX, sex).commit();
	}
	public static String getName(Context context) {
		return getSharedPreferences(context).getString(NAME, "");
	}

	public static boolean saveName(Context context, String name) {
		return getEditor(context).putString(NAME, name).commit();
	}
	/**
	 * Reads the text that saveScoreTip stored under RECORDTIME, or "" when none was saved.
	 */
	public static String getScoreTip(Context context) {
		return getSharedPreferences(context).getString(RECORDTIME, "");
	}

	public static boolean saveScoreTip(Context context, String scoreTip) {
		return getEditor(context).putString(RECORDTIME, scoreTip).commit();
	}

	public static String getUucard(Context context) {
		return getSharedPreferences(context).getString(UUCARD, "");
	}

	public static boolean saveUucard(Context context, String uucard) {
		return getEditor(context).putString(UUCARD, uucard).commit();
	}




	/**
	 * Returns false until saveAutoLogin(context, true) has been committed.
	 */
	public static boolean getAutoLogin(Context context) {
		return getSharedPreferences(context).getBoolean(AUTOLOGIN, false);
	}

	public static boolean saveAutoLogin(Context context, boolean isAutoLogin) {
		return getEditor(context).putBoolean(AUTOLOGIN, isAutoLogin).commit();
	}

	public static String getAddress(Context context) {
		return getSharedPreferences(context).getString(ADDRESS, "");
	}

	public static boolean saveAddress(Context context, String address) {
		return getEditor(context).putString(ADDRESS, address).commit();
	}

	public static String getDoorNum(Context context) {
		return getSharedPreferences(context).getString(DOORNUM, "");
	}

	public static boolean saveDoorNum(Context context, String address) {
		return getEditor(context).putString(DOORNUM, address).commit();
	}
	


	public static String getBirth(Context context) {
		return getSharedPreferences(context).getString(BIRTH, "");
	}

	public static boolean saveBirth(Context context, String address) {
		return getEditor(context).putString(BIRTH, address).commit();
	}

	public static String getUserHeadImg(Context context) {
		return getSharedPreferences(context).getString(USER_HEAD_IMG, "");
	}

	public static boolean saveUserHeadImg(Context context, String userheadimg) {
		return getEditor(context).putString(USER_HEAD_IMG, userheadimg)
				.commit();
	}

	public static boolean savePhone(Context context, String phone) {
		return getEditor(context).putString(PHONE, phone).commit();
	}

	public static String getPhone(Context context) {
		return getSharedPreferences(context).getString(PHONE, "");
	}
	
	
	

	public static String getStaffType(Context context) {
		return getSharedPreferences(context).getString(STAFF_TYPE, "");
	}

	/**
	 * 保存登陆人的部门名称
	 * @param context
	 * @param deptName
	 * @return
	 */
	public static boolean saveDeptName(Context context, String deptName) {
		return getEditor(context).putString(DEPART_NAME, deptName).commit();
	}
	/**
	 * 获取登陆人的部门名称
	 * @param context
	 * @return
	 */
	public static String getDeptName(Context context) {
		return getSharedPreferences(context).getString(DEPART_NAME, "");
	}

	/**
	 * timeKey is chosen by the caller and lands in the same store as the fixed keys above, so it
	 * must not equal one of their strings; each distinct timeKey keeps its own long value.
	 */
	public static boolean saveBaseDataSyncTime(Context context, String timeKey, long timeRecord) {
		return getEditor(context).putLong(timeKey, timeRecord).commit();
	}

	/**
	 * Returns 0 for a timeKey that has never been saved, so 0 is the only sign that no sync time
	 * has been recorded for that key.
	 */
	public static long getBaseDataSyncTime(Context context, String timeKey) {
		return getSharedPreferences(context).getLong(timeKey, 0);
	}

	/**
	 * 获取是否显示小区垃圾处理（点垃圾袋扣分）
	 *
	 * @param context
	 * @return
	 */
	public static boolean getShowCollarBag(Context context) {

		// Defaults to true, so the feature is shown until saveShowCollarBag(context, false) is
		// committed; getWasteRecovery, getShowPriceExchange and getShowWeightWarn follow the same
		// show-by-default rule.
		return getSharedPreferences(context).getBoolean(SHOWCOLLARBAG,true);

	}

	/**
	 * 保存是否显示小区垃圾处理（点垃圾袋扣分）
	 *
	 * @param context
	 * @param isShowCollarBag
	 * @return
	 */
	public static boolean saveShowCollarBag(Context context, boolean isShowCollarBag) {
		return getEditor(context).putBoolean(SHOWCOLLARBAG, isShowCollarBag).commit();
	}


	/**
	 * 获取是否显示小区资源回收
	 *
	 * @param context
	 * @return
	 */
	public static boolean getWasteRecovery(Context context) {

		return getSharedPreferences(context).getBoolean(SHOWWASTERECOVERY,true);

	}

	/**
	 * 保存是否显示小区资源回收
	 *
	 * @param context
	 * @param isWasteRecovery
	 * @return
	 */
	public static boolean saveWasteRecovery(Context context, boolean isWasteRecovery) {
		return getEditor(context).putBoolean(SHOWWASTERECOVERY, isWasteRecovery).commit();
	}

	/**
	 * 获得是否显示小区垃圾兑换（扫一扫兑换积分）
	 *
	 * @param context
	 * @return
	 */
	public static boolean getShowPriceExchange(Context context) {

		return getSharedPreferences(context).getBoolean(SHOWPRICEEXCHANGE,true);

	}

	/**
	 * 保存是否显示小区垃圾兑换（扫一扫兑换积分）
	 *
	 * @param context
	 * @param isShowPriceExchange
	 * @return
	 */
	public static boolean saveShowPriceExchange(Context context, boolean isShowPriceExchange) {
		return getEditor(context).putBoolean(SHOWPRICEEXCHANGE, isShowPriceExchange).commit();
	}


	/**
	 * 获得是否显示称重警告
	 *
	 * @param context
	 * @return
	 */
	public static boolean getShowWeightWarn(Context context) {

		return getSharedPreferences(context).getBoolean(SHOWWEIGTHWARN,true);

	}

	/**
	 * 保存是否显示称重警告
	 *
	 * @param context
	 * @param isShowWeightWarn
	 * @return
	 */
	public static boolean saveShowWeightWarn(Context context, boolean isShowWeightWarn) {
		return getEditor(context).putBoolean(SHOWWEIGTHWARN, isShowWeightWarn).commit();
	}

	/**
	 * 获得是否允许规则
	 *
	 * @param context
	 * @return
	 */
	public static boolean getAllowRule(Context context) {

		// Unlike the display switches above, this defaults to false, so it stays off until
		// saveAllowRule(context, true) is committed.
		return getSharedPreferences(context).getBoolean(ALLOW_RULE,false);
	}
	/**
	 * 保存是否允许规则
	 *
	 * @param context
	 * @param allow_rule
	 * @return
	 */
	public static boolean saveAllowRule(Context context, boolean allow_rule) {
		return getEditor(context).putBoolean(ALLOW_RULE, allow_rule).commit();
	}
	/**
	 * 保存优俩会员地址
	 *
	 * @param context
	 * @param url
	 * @return
	 */
	public static boolean saveYouLiaoUrl(Context context, String url) {
		return getEditor(context).putString(YOU_LIAO, url).commit();
	}
	/**
	 * 获取优俩会员地址
	 *
	 * @param context
	 * @return
	 */
	public static String getYouLiaoUrl(Context context) {
		return getSharedPreferences(context).getString(YOU_LIAO, "");
	}




	//更新移动在线

	/**
	 * 保存移动在线id
	 *
	 * @param context
	 * @param payAccountId
	 * @return
	 */
	public static boolean savePayAccountId(Context context, String payAccountId) {
		// The payment-account values are independent keys committed one at a time, so after a
		// partial update the id, account, type and description can come from different saves.
		return getEditor(context).putString(PayAccountId, payAccountId).commit();
	}

	/**
	 * 获取移动在线id
	 *
	 * @param context
	 * @return
	 */
	public static String getPayAccountId(Context context) {
		return getSharedPreferences(context).getString(PayAccountId, "");
	}



	/**
	 * 保存移动在线账号
	 *
	 * @param context
	 * @param payAccount
	 * @return
	 */
	public static boolean savePayAccount(Context context, String payAccount) {
		return getEditor(context).putString(PayAccount, payAccount).commit();
	}

	/**
	 * 获取移动在线账号
	 *
	 * @param context
	 * @return
	 */
	public static String getPayAccount(Context context) {
		return getSharedPreferences(context).getString(PayAccount, "");
	}



	/**
	 * 保存移动在线交易类型
	 *
	 * @param context
	 * @param payType
	 * @return
	 */
	public static boolean savePayType(Context context, int payType) {
		return getEditor(context).putInt(PayType, payType).commit();
	}

	/**
	 * 获取移动在线交易类型
	 *
	 * @param context
	 * @return
	 */
	public static int getPayType(Context context) {
		// Stored with putInt and read with getInt; an unsaved type reads as 0, the same as a saved
		// 0.
		return getSharedPreferences(context).getInt(PayType, 0);
	}




	/**
	 * 保存移动在线 交易类型描述
	 *
	 * @param context
	 * @param payTypeStr
	 * @return
	 */
	public static boolean savePayTypeStr(Context context, String payTypeStr) {
		return getEditor(context).putString(PayTypeStr, payTypeStr).commit();
	}

	/**
	 * 获取移动在线 交易类型描述
	 *
	 * @param context
	 * @return
	 */
	public static String getPayTypeStr(Context context) {
		return getSharedPreferences(context).getString(PayTypeStr, "");
	}

	/**
	 * 保存移动在线身份证
	 *
	 * @param context
	 * @param idCard
	 * @return
	 */
	public static boolean saveIdCard(Context context, String idCard) {
		return getEditor(context).putString(IdCard, idCard).commit();
	}

	/**
	 * 获取移动在线身份证
	 *
	 * @param context
	 * @return
	 */
	public static String getPayIdCard(Context context) {
		// Reads the key that saveIdCard writes; the "" default matches the empty-means-not-opened
		// rule on IdCard, so a never-saved value reads as not opened.
		return getSharedPreferences(context).getString(IdCard, "");
	}

	/**
	 * saveXzqhId
	 *
	 * @param context
	 * @param xzqhId
	 * @return
	 */
	public static boolean saveXzqhId(Context context, String xzqhId) {
		return getEditor(context).putString(XzqhId, xzqhId).commit();
	}

	/**
	 * 获取行政区划id
	 *
	 * @param context
	 * @return
	 */
	public static String getXzqhId(Context context) {
		// Returns "" when saveXzqhId has not run.
		return getSharedPreferences(context).getString(XzqhId, "");
	}



}
