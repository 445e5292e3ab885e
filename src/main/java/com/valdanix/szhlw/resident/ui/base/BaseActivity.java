/*
 * Shared base for the app's activities on top of CnBaseActivity. It ties lifecycle callbacks to
 * EventBus registration, JPush resume/pause reporting, a data broadcast receiver and a static
 * foreground flag. It also offers toast and navigation helpers. onCreate runs setWindowOption
 * before the superclass, and EventBus is registered there and unregistered in onDestroy only when
 * enableEventBus returns true. The receiver is registered in onResume and unregistered in onPause,
 * so onBroadCastReceive fires only while the activity is resumed. The gotoActivity variants start
 * the target and finish this activity, while the jumpToActivity variants leave it on the back
 * stack.
 */
package com.valdanix.szhlw.resident.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.valdanix.common.base.CnBaseActivity;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends CnBaseActivity {
    /**
     * Static, so one flag is shared by every subclass: onResume sets it to true and onPause sets
     * it to false.
     */
    public static boolean isForeground = false;
    /**
     * US symbols make the decimal separator always '.', which Float.parseFloat in formartFloat2
     * needs. With a locale that uses ',', parsing the formatted text would throw
     * NumberFormatException.
     */
    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//格式化小数
    /**
     * One receiver instance is reused across every resume/pause cycle, so the same object is
     * registered and unregistered each time.
     */
    private BroadcastReceiver mDataReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadCastReceive(context, intent);
        }
    };



    /**
     * 界面显示前对界面进行交互选择
     */
    protected void setWindowOption() {

    }

    /**
     * 是否开启eventbus功能
     */
    protected boolean enableEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so a subclass's window options are in place before the
        // superclass's own creation work.
        setWindowOption();

        super.onCreate(savedInstanceState);

        // enableEventBus must return the same value here and in onDestroy. A subclass that returns
        // true needs at least one @Subscribe method, because EventBus register throws otherwise.
        if (enableEventBus()) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void onDestroy() {
        if (enableEventBus()) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    /**
     * Each toast helper shows a short Toasty toast on mContext. The true argument adds the type's
     * icon; showUsual uses the plain style without one.
     */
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

    @Override
    protected void onResume() {
        // The flag and JPush are updated first, and the receiver is registered only after
        // super.onResume.
        isForeground = true;
        JPushInterface.onResume(this);
        super.onResume();
        registerDataReceiver(mDataReceiver);
    }


    /**
     * 隐藏软键盘
     * <p/>
     * 请在使用软键盘的界面调用
     */
    protected void hideSoftKeyboard() {
        // Works through the window's soft input mode. onPause calls it so the keyboard is hidden
        // when the screen is left.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onPause() {
        isForeground = false;
        JPushInterface.onPause(this);
        super.onPause();
        hideSoftKeyboard();
        // Pairs with the registration in onResume. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        unregisterDataReceiver(mDataReceiver);
        hideRequestView();
    }
    ///////////////////////////////////////////////////////////////////////////
    // 接收数据变化广播
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 继承后重写进行具体处理
     */
    protected void onBroadCastReceive(Context context, Intent intent) {

    }

    /**
     * Accepts the app's data-change action and the JPush message-received action. The parameter
     * shadows the field, so any receiver can be registered with the same filter.
     */
    protected void registerDataReceiver(BroadcastReceiver mDataReceiver) {
        IntentFilter netFilter = new IntentFilter();
        netFilter.addAction("intent_action_data_change");
        netFilter.addAction("com.jpush.MESSAGE_RECEIVED_ACTION");
        registerReceiver(mDataReceiver, netFilter);
    }

    protected void unregisterDataReceiver(BroadcastReceiver mDataReceiver) {
        unregisterReceiver(mDataReceiver);
    }


    ///////////////////////////////////////////////////////////////////////////
    // 通用函数
    ///////////////////////////////////////////////////////////////////////////

    protected void gotoActivity(Class<?> cls) {

        // finish follows startActivity, so this activity leaves the back stack and Back from the
        // target does not return here.
        jumpToActivity(cls);
        finish();
    }

    protected void gotoActivity(Class<?> cls, Bundle bundle) {
        jumpToActivity(cls, bundle);
        finish();
    }


    protected void jumpToActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);

        startActivity(intent);
    }

    protected void jumpToActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    protected void jumpToActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        // The result arrives in this activity's onActivityResult, tagged with requestCode.
        Intent intent = new Intent(this.mContext, cls);
        intent.putExtras(bundle);

        startActivityForResult(intent, requestCode);
    }

    protected void jumpToActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent(this.mContext, cls);

        startActivityForResult(intent, requestCode);
    }

    protected Float formartFloat2(float fom){
        // Rounds through text. For example, 3.14159f formats to "3.14" and parses back to 3.14f,
        // and 2.5f becomes "2.50" and then 2.5f. The result is still a float, so it holds the
        // nearest float to the two-decimal value.
        return  Float.parseFloat(df.format(fom));
    }
}
