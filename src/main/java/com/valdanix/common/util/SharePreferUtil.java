/*
 * Persists a logged-in user's data in one private SharedPreferences file whose name is the static
 * TAG: the account and password, the user, staff, tenant, org and department identifiers,
 * notification flags, a server time offset and default city coordinates. Every save method writes
 * a single key through a fresh Editor and commit, and returns whether the write succeeded. Every
 * getter supplies a fixed fallback when its key is absent. Call setTag before these methods,
 * because it redirects all later reads and writes to another file. The department helpers combine
 * the org and dept keys, and latitude and longitude are stored as text and parsed back.
 */
package com.valdanix.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 
 * @Description SharedPreference工具类
 */
public class SharePreferUtil {
    /**
     * File name shared by every keyed accessor below; it is process-wide static state, so changing
     * it through setTag affects all callers at once.
     */
    private static String             TAG                      = "default_code";
    /**
     * Holds a long offset; getNetWorkDifferenceValue returns 0 when it was never saved, so an
     * unset offset and a saved zero look the same.
     */
    private static final String       NET_WORK_DIFFERENCE_VALUE  = "NetWorkDifferenceValue";
    private static final String       REMEMBER_PASSWORD          = "RememberPassword";                    // 记住密码
    private static final String       AUTO_LOGIN                 = "AutoLogin";                           // 自动登录
    private static final String       USER_ACCOUNT               = "UserAccount";                         // 用户账号
    private static final String       USER_PASSWORD              = "UserPassword";                        // 用户密码
    private static final String       USER_NAME                  = "UserName";
    private static final String       TENANT_CODE              = "TenantCode";

    private static final String       USER_ID                   = "userId";
    private static final String       STAFF_ID                  = "StaffId";
    private static final String       TENANT_ID                   = "TenantId";
    private static final String       SHAKE                      = "shake";                               // 是否震动
    private static final String       RINGING                    = "ringing";                             // 是否响铃
    private static final String       PACKAGE_NAME               = "PackageName";
    private static final String       USER_ORG_ID               = "UserOrgId";
    private static final String       USER_ORG_NAME             = "UserOrgName";
    private static final String       USER_DEPT_ID              = "UserDeptId";
    private static final String       USER_DEPT_NAME            = "UserDeptName";
    /**
     * Both coordinates are stored as the text of a double rather than as a numeric preference, and
     * getCityLat and getCityLng parse them back.
     */
    private static final String       DEFAULT_CITY_LAT            = "cityLat";
    private static final String       DEFAULT_CITY_LNG           = "cityLng";

    private static final String       MANAGEMENT_SERVICE         = "ManagementService";              //管理平台服务器
    private static String 			  mManagementService 		 = "http://203.0.113.10:18089";    //管理平台服务器

    private static final String       MANAGEMENT_DEPARTMENT_URL  = "ManagementDepartmentUrl";        //管理平台门户获取部门信息
    private static String             mDepartmentDefaultUrl      = "/cloud/management/rest/np/tenant/dept/loadDepartmentsWithPermission.read";  //门户平台默认值：部门信息

    private static final String       MANAGEMENT_PEOPLE_URL      = "ManagementPeopleUrl";            //管理平台门户获取人员信息
    private static String             mPeopleDefaultUrl          = "";                       //管理平台门户默认值：人员信息
    
    
    /**
     * Values saved under the old name stay in the old file and are not copied, so after a tag
     * change a getter returns its fallback until the value is saved again.
     */
    public static void setTag(String tag) {
        TAG = tag;
    }

    /**
     * 获取Editor
     * @param context
     * @return
     */
    public static SharedPreferences.Editor getEditor(Context context){
        // Each call makes a new Editor, so each saver below commits exactly one key; to write
        // several keys at once, call getEditor once, chain the puts and commit once.
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
    }

    /**
     * 获取SharedPreferences对象
     * @param context
     * @return
     */
    public static SharedPreferences getSharedPreferences(Context context){
        // Same file and mode as getEditor, so values written through one are read back through the
        // other.
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    /**
     * 默认获取Editor
     * @param context
     * @return
     */
    public static SharedPreferences.Editor getDefaultEditor(Context context){
        // The default preferences file is separate from the TAG file, so keys saved by this
        // class's savers are not visible through this Editor or through
        // getDefaultSharedPreferences.
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }

    /**
     * 默认获取SharedPreferences对象
     * @param context
     * @return
     */
    public static SharedPreferences getDefaultSharedPreferences(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
    
    /**
     * @Function (获取管理平台服务地址)
     * @param context
     * @return 
     */
    public static String getManagementService(Context context){
        return getSharedPreferences(context).getString(MANAGEMENT_SERVICE, "http://");
    }

    //获取通信时间差
    public static long getNetWorkDifferenceValue(Context context) {
        return getSharedPreferences(context).getLong(NET_WORK_DIFFERENCE_VALUE, 0);
    }

    //保存服务器时间差值
    public static boolean setNetWorkDifferenceValue(Context context , long value){
        // commit writes synchronously on the calling thread and returns false if writing to
        // storage fails; every other saver here follows the same pattern.
        return getEditor(context).putLong(NET_WORK_DIFFERENCE_VALUE , value).commit();
    }
    /**
     * 判断是否自动登录
     * @param context
     * @return
     */
    public static boolean isAutoLogin(Context context){
        // Defaults to false, so auto login stays off until saveAutoLogin(context, true) has been
        // committed.
        return getSharedPreferences(context).getBoolean(AUTO_LOGIN, false);
    }

    /**
     * 保存自动登录标记
     * @param context
     * @param isAutoLogin
     * @return
     */
    public static boolean saveAutoLogin(Context context, boolean isAutoLogin){
        return getEditor(context).putBoolean(AUTO_LOGIN, isAutoLogin).commit();
    }
    /**
     * 判断是否记住密码
     * @param context
     * @return
     */
    public static boolean isRemeberPassward(Context context){
        // Unlike auto login this defaults to true, so remembering the password is on until it is
        // explicitly saved as false.
        return getSharedPreferences(context).getBoolean(REMEMBER_PASSWORD, true);
    }

    /**
     * 保存记住密码标记
     * @param context
     * @param isRemeberPassward
     * @return
     */
    public static boolean saveRemeberPassward(Context context, boolean isRemeberPassward){
        return getEditor(context).putBoolean(REMEMBER_PASSWORD, isRemeberPassward).commit();
    }

    /**
     * 返回保存的用户账号
     * @param context
     * @return
     */
    public static String getUserAccount(Context context){
        // Returns an empty string when the account was never saved; the other String getters in
        // this class use the same empty fallback.
        return getSharedPreferences(context).getString(USER_ACCOUNT, "");
    }

    /**
     * 保存用户账号
     * @param context
     * @param userAccount
     * @return
     */
    public static boolean saveUserAccount(Context context, String userAccount){
        return getEditor(context).putString(USER_ACCOUNT, userAccount).commit();
    }

    /**
     * 返回保存的用户密码
     * @param context
     * @return
     */
    public static String getUserPassword(Context context){
        return getSharedPreferences(context).getString(USER_PASSWORD, "");
    }

    /**
     * 保存用户密码
     * @param context
     * @param userPassword
     * @return
     */
    public static boolean saveUserPassword(Context context, String userPassword){
        return getEditor(context).putString(USER_PASSWORD, userPassword).commit();
    }

    /**
     * 返回保存的用户名称
     * @param context
     * @return
     */
    public static String getUserName(Context context){
        return getSharedPreferences(context).getString(USER_NAME, "");
    }

    /**
     * 保存用户名称
     * @param context
     * @param userName
     * @return
     */
    public static boolean saveUserName(Context context, String userName){
        return getEditor(context).putString(USER_NAME, userName).commit();
    }

    /**
     * 返回保存的用户Id
     * @param context
     * @return
     */
    public static String getUserId(Context context){
        // The stored key is "userId", with a lowercase first letter, unlike most other keys in
        // this file.
        return getSharedPreferences(context).getString(USER_ID, "");
    }

    /**
     * 保存用户Id
     * @param context
     * @param userId
     * @return
     */
    public static boolean saveUserId(Context context, String userId){
        return getEditor(context).putString(USER_ID, userId).commit();
    }

    /**
     * 返回保存的staffId
     * @param context
     * @return
     */
    public static String getStaffId(Context context){
        return getSharedPreferences(context).getString(STAFF_ID, "");
    }

    /**
     * 保存staffId
     * @param context
     * @param staffId
     * @return
     */
    public static boolean saveStaffId(Context context, String staffId){
        return getEditor(context).putString(STAFF_ID, staffId).commit();
    }

    /**
     * 返回保存的tenantId
     * @param context
     * @return
     */
    public static String getTenantId(Context context){
        return getSharedPreferences(context).getString(TENANT_ID, "");
    }

    /**
     * 保存tenantId
     * @param context
     * @param tenantId
     * @return
     */
    public static boolean saveTenantId(Context context, String tenantId){
        return getEditor(context).putString(TENANT_ID, tenantId).commit();
    }

    /**
     * 返回保存的tenantCode
     * @param context
     * @return
     */
    public static String getTenantCode(Context context){
        return getSharedPreferences(context).getString(TENANT_CODE, "");
    }

    /**
     * 保存tenantCode
     * @param context
     * @param tenantCode
     * @return
     */
    public static boolean saveTenantCode(Context context, String tenantCode){
        return getEditor(context).putString(TENANT_CODE, tenantCode).commit();
    }
    
    /**
     * 获取手机震动标记
     * @param context
     * @return
     */
    public static boolean isShake(Context context){
        // Vibration here and ringing in isRinging both default to true when never saved.
        return getSharedPreferences(context).getBoolean(SHAKE, true);
    }

    /**
     * 保存手机震动标记
     * @param context
     * @param isOpen
     * @return
     */
    public static boolean saveShakeStatus(Context context, boolean isOpen){
        return getEditor(context).putBoolean(SHAKE, isOpen).commit();
    }
    
    /**
     * 获取手机响铃标记
     * @param context
     * @return
     */
    public static boolean isRinging(Context context){
        return getSharedPreferences(context).getBoolean(RINGING, true);
    }

    /**
     * 保存手机响铃标记
     * @param context
     * @param isRinging
     * @return
     */
    public static boolean saveRingingStatus(Context context, boolean isRinging){
        return getEditor(context).putBoolean(RINGING, isRinging).commit();
    }
    
    /**
     * 返回保存的包名
     * @param context
     * @return
     */
    public static String getPackageName(Context context){
        return getSharedPreferences(context).getString(PACKAGE_NAME, "");
    }

    /**
     * 保存包名
     * @param context
     * @param packageName
     * @return
     */
    public static boolean savePackageName(Context context, String packageName){
        return getEditor(context).putString(PACKAGE_NAME, packageName).commit();
    }
    
    /**
     * 获取orgId
     * @param context
     * @return
     */
    public static String getUserOrgId(Context context){
        return getSharedPreferences(context).getString(USER_ORG_ID, "");
    }
    
    /**
     * 保存orgId
     * @param context
     * @param userOrgId
     * @return
     */
    public static boolean saveUserOrgId(Context context, String userOrgId){
        return getEditor(context).putString(USER_ORG_ID, userOrgId).commit();
    }
    
    /**
     * 获取orgName
     * @param context
     * @return
     */
    public static String getUserOrgName(Context context){
        return getSharedPreferences(context).getString(USER_ORG_NAME, "");
    }
    
    /**
     * 保存orgName
     * @param context
     * @param userOrgName
     * @return
     */
    public static boolean saveUserOrgName(Context context, String userOrgName){
        return getEditor(context).putString(USER_ORG_NAME, userOrgName).commit();
    }
    
    /**
     * 获取deptId
     * @param context
     * @return
     */
    public static String getUserDeptId(Context context){
        return getSharedPreferences(context).getString(USER_DEPT_ID, "");
    }
    
    /**
     * 保存deptId
     * @param context
     * @param userDeptId
     * @return
     */
    public static boolean saveUserDeptId(Context context, String userDeptId){
        return getEditor(context).putString(USER_DEPT_ID, userDeptId).commit();
    }
    
    /**
     * 获取deptName
     * @param context
     * @return
     */
    public static String getUserDeptName(Context context){
        return getSharedPreferences(context).getString(USER_DEPT_NAME, "");
    }
    
    /**
     * 保存deptName
     * @param context
     * @param userDeptName
     * @return
     */
    public static boolean saveUserDeptName(Context context, String userDeptName){
        return getEditor(context).putString(USER_DEPT_NAME, userDeptName).commit();
    }

    /**
     * 获取部门名称
     * @param context
     * @return
     */
    public static String getDeptName(Context context) {
        // The branch tests the org id, not the org name. With org id "" and org name "A", the dept
        // name is returned; with org id "7" and org name "", the empty org name is returned.
        String deptName = getUserOrgName(context);
        if(StringUtils.isEmptyWithNull(getUserOrgId(context)))
            deptName = getUserDeptName(context);
        return deptName;
    }

	/**
	 * 获取部门id
	 * @param context
	 * @return
	 */
	public static String getDeptId(Context context) {
		// Prefers the org id and falls back to the dept id only when StringUtils.isEmptyWithNull
		// reports the org id as empty; for example, org id "" and dept id "12" yields "12".
		String deptId = getUserOrgId(context);
		if(StringUtils.isEmptyWithNull(deptId))
			deptId = getUserDeptId(context);
		return deptId;
	}

    /**
     * 获取默认城市中心纬度
     * @param context
     * @return
     */
    public static double getCityLat(Context context){
        // Read as text because saveCityLat stores String.valueOf(latitude).
        String cityLat = getSharedPreferences(context).getString(DEFAULT_CITY_LAT, "");
        if (StringUtils.isNotEmptyWithNull(cityLat)) {
            try {
                // For "31.5" this returns 31.5; malformed text such as "abc" throws
                // NumberFormatException, which is caught and printed, and the method falls through
                // to 0.0.
                return Double.valueOf(cityLat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Also reached when nothing is saved, so 0.0 cannot be told apart from a stored latitude
        // of zero.
        return 0.00;
    }

    /**
     * 保存默认城市中心纬度
     * @param context
     * @param latitude
     * @return
     */
    public static boolean saveCityLat(Context context, double latitude){
        // String.valueOf(double) produces text that Double.valueOf parses back to the same value;
        // for example, 31.5 becomes "31.5".
        return getEditor(context).putString(DEFAULT_CITY_LAT, String.valueOf(latitude)).commit();
    }

    /**
     * 获取默认城市中心经度
     * @param context
     * @return
     */
    public static double getCityLng(Context context){
        String cityLng = getSharedPreferences(context).getString(DEFAULT_CITY_LNG, "");
        if (StringUtils.isNotEmptyWithNull(cityLng)) {
            try {
                // Parses the same way as getCityLat: unparsable text is printed and yields 0.0, as
                // does a missing value.
                return Double.valueOf(cityLng);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0.00;
    }

    /**
     * 保存默认城市中心经度
     * @param context
     * @param longitude
     * @return
     */
    public static boolean saveCityLng(Context context, double longitude){
        return getEditor(context).putString(DEFAULT_CITY_LNG, String.valueOf(longitude)).commit();
    }
    
    public static String getManagementDepartmentUrl(){
        // Returns the in-memory default path without reading the MANAGEMENT_DEPARTMENT_URL
        // preference.
        return mDepartmentDefaultUrl;
    }
    
    public static String getManagementPeopleUrl(){
        // Returns the in-memory default, an empty string unless the field is changed; the
        // MANAGEMENT_PEOPLE_URL preference is not read here.
        return mPeopleDefaultUrl;
    }
}
