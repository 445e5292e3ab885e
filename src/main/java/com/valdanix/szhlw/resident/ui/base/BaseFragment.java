/*
 * Shared base for fragments on top of CnBaseFragment, adding a login check, Toasty helpers and
 * helpers that start activities from mContext.
 */
package com.valdanix.szhlw.resident.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.valdanix.common.base.CnBaseFragment;
import com.valdanix.common.util.StringUtils;
import com.valdanix.szhlw.resident.ui.login.LoginActivity;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import es.dmoral.toasty.Toasty;

public abstract class BaseFragment extends CnBaseFragment {

	/**
	 * Returns true when the stored user id is null or empty, after launching LoginActivity for a
	 * result with request code 1300. The login result then reaches this fragment's
	 * onActivityResult under that code.
	 */
	protected boolean checkLogin() {
		String userid = MySharePreferUtils.getUserId(mContext);
		if (StringUtils.isEmptyWithNull(userid)) {
			gotoActivityForResult(LoginActivity.class, 1300);
			return true;
		}
		return false;
	}


	protected void showError(String message) {
		Toasty.error(mContext, message, Toast.LENGTH_SHORT, true).show();
	}

	protected void showSuccess(String message) {
		Toasty.success(mContext, message, Toast.LENGTH_SHORT, true).show();
	}

	protected void showInfo(String message) {
		Toasty.info(mContext, message, Toast.LENGTH_SHORT, true).show();
	}

	protected void showWarning(String message) {
		Toasty.warning(mContext, message, Toast.LENGTH_SHORT, true).show();
	}

	protected void showUsual(String message) {
		Toasty.normal(mContext, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Unlike BaseActivity.gotoActivity, these helpers do not finish the host activity; they only
	 * start the target.
	 */
	protected void gotoActivity(Class<?> cls) {
		Intent intent;
		intent = new Intent(mContext, cls);
		startActivity(intent);

	}

	protected void gotoActivity(Class<?> cls, Bundle bundle) {
		Intent intent;
		intent = new Intent(mContext, cls);
		intent.putExtras(bundle);
		startActivity(intent);

	}

	protected void gotoActivityForResult(Class<?> cls, Bundle bundle,int rq_code) {
		Intent intent;
		intent = new Intent(mContext, cls);
		intent.putExtras(bundle);
		// Uses the fragment's startActivityForResult, so the result returns to this fragment's
		// onActivityResult with rq_code.
		startActivityForResult(intent,rq_code);

	}

	protected void gotoActivityForResult(Class<?> cls, int rq_code) {
		Intent intent;
		intent = new Intent(mContext, cls);
		startActivityForResult(intent,rq_code);

	}




}
