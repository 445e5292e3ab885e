/*
 * Sets up process-wide services when the app starts: the shared utility and notice managers, push,
 * maps, the xUtils runtime and its database, and the X5 web kernel. onCreate runs these in a fixed
 * order. It stores the installed version and the opened DbManager in static fields, which other
 * code can read without an instance.
 */
package com.valdanix.szhlw.resident.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.api.JPushInterface;

import com.tencent.smtt.sdk.QbSdk;
import com.valdanix.common.base.CnBaseApplication;
import com.valdanix.common.manager.NoticeManager;
import com.valdanix.common.manager.UtilManager;
import com.valdanix.maps.controler.MapControler;
import com.valdanix.szhlw.resident.ui.login.LoginActivity;
import com.valdanix.szhlw.resident.utils.L;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.x;

public class MyApplication extends CnBaseApplication{
	/**
	 * Assigned once in onCreate and null before then.
	 */
	public static DbManager mDbManager;
	public static int mVersionCode;
	public static String mVersionName;

	@Override
	public void onCreate() {
		super.onCreate();
		UtilManager.init().setLogDebug(true)
				.setAppCode(Constants.APP_CODE)
				.setFiltrationClass(LoginActivity.class).initPhotoSelect(this, 0, true);
		NoticeManager.getInstance().initNoticeConfig(getApplicationContext());
		PackageManager pckManager = getPackageManager();
		try {
			// If the package lookup fails, the exception is only printed, so mVersionCode stays 0
			// and mVersionName stays null.
			PackageInfo packageInfo = pckManager.getPackageInfo(getPackageName(),  0);
			mVersionCode = packageInfo.versionCode;
			mVersionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		JPushInterface.setDebugMode(Constants.DEBUG);
		JPushInterface.init(this);
		MapControler.init(this);

		// x.Ext.init must come before x.getDb below, because xUtils needs the application context
		// to open the database.
		x.Ext.init(this);
		x.Ext.setDebug(Constants.DEBUG);

		mDbManager = x.getDb(new DbManager.DaoConfig()
				.setDbName("szhlw_resident.db")
				.setTableCreateListener(new DbManager.TableCreateListener() {
					@Override
					public void onTableCreated(DbManager db, TableEntity<?> table) {

					}
				})
				.setDbVersion(1)
				.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
					// Runs when the stored schema is older than the version set by
					// setDbVersion(1), and as written it changes no tables.
					@Override
					public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

					}
				})
				.setDbOpenListener(new DbManager.DbOpenListener() {
					@Override
					public void onDbOpened(DbManager db) {
						// 开启WAL
						db.getDatabase().enableWriteAheadLogging();
					}
				}));
		// initTbs does not return the kernel outcome; it only reaches the callback, which logs it.
		initTbs();

	}

	private void initTbs() {
		QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback(){
			@Override
			public void onViewInitFinished(boolean arg0) {
				//x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动使用系统内核。
				L.d("app"," onViewInitFinished is "+arg0);
			}
			@Override
			public void onCoreInitFinished() {
			}
		};
		QbSdk.initX5Environment(getApplicationContext(),cb);
	}
}
