/*
 * Repeatedly reads the Date header of a web address to learn network time. startCheckTime posts a
 * Runnable that fires one background request and then reschedules itself every interval until
 * stopCheckTime removes it. Each result goes to the optional listener. When the result is non-zero
 * and a Context is held, the gap from local time is saved to preferences. A Context must be
 * supplied, through the constructor or initContext, before starting.
 */
package com.valdanix.common.manager;

import android.content.Context;
import android.os.Handler;

import com.valdanix.common.util.DateUtils;
import com.valdanix.common.util.SharePreferUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 校正网络时间
 */
public class NetTimeCheckManager {

    /**
     * Built with no Looper argument, so it posts to the looper of the thread that constructs this
     * manager.
     */
    private Handler mHandler = new Handler();

    /**
     * Ten seconds, in milliseconds. A new value only applies from the next reschedule.
     */
    private long mIntervalCheckTime = 10 * 1000; // 间隔检测时间
    private boolean isStart; // 是否启动
    private NetWorkTimeChanged mNetWorkTimeChanged; // 网络时间监听
    private Context mContext;

    public NetTimeCheckManager(Context context) {
        mContext = context;
    }

    public NetTimeCheckManager() {}

    private Runnable CheckRunnable = new Runnable() {

        @Override
        public void run() {
            // 检测网络时间
            reqGetNetTime();

            // Requests run on their own threads, so a slow request does not delay the next tick
            // and requests may overlap.
            mHandler.postDelayed(CheckRunnable, mIntervalCheckTime);

        }
    };

    /**
     * 设置检测监听时间
     * @param timeChanged
     */
    public void setNetTimeListener(NetWorkTimeChanged timeChanged) {
        this.mNetWorkTimeChanged = timeChanged;
    }

    /**
     * 设置时间间隔
     * @param time 毫秒
     */
    public void setIntervalCheckTime(long time) {
        this.mIntervalCheckTime = time;
    }

    public void startCheckTime() {
        if (mContext == null) {
            throw new NullPointerException("Context 不能为空，请初始化上下文");
        }
        // The flag keeps repeated starts from posting the Runnable twice.
        if (!isStart) {
            isStart = true;
            mHandler.post(CheckRunnable);
        }

    }

    public void stopCheckTime() {
        if (isStart) {
            mHandler.removeCallbacks(CheckRunnable);
            // Clearing the Context means a later start needs initContext first, or it throws.
            mContext = null;
            isStart = false;
        }
    }

    public void initContext(Context context) {
        this.mContext = context;
    }

    /**
     * 获取网络时间
     */
    private void reqGetNetTime() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The "nettime.url" system property can override the default address.
                long result = getWebsiteDatetime(System.getProperty("nettime.url", "http://www.baidu.com"));
                // The listener is told even when the result is 0, which signals failure.
                if (null != mNetWorkTimeChanged) {
                    mNetWorkTimeChanged.isChanged(result);
                }

                // Reads the field once, since stopCheckTime may null it from another thread while
                // this runs.
                Context context = mContext;
                if (result == 0 || context == null) {
                    return;
                }
                // Positive when the network clock is ahead. For example, network 10,000 and local
                // 9,000 store +1,000.
                long timeDiff = result - DateUtils.getCurrTimeMillis();
                SharePreferUtil.setNetWorkDifferenceValue(context, timeDiff);
            }
        }).start();

    }

    /**
     * 网络时间监听器
     */
    public interface NetWorkTimeChanged {
        /**
         * Receives milliseconds since the epoch, or 0 on failure.
         */
        void isChanged(long netMinutes);
    }

    /**
     * URLConnection.getDate returns 0 when the response has no Date header, and any exception also
     * yields 0.
     */
    private static long getWebsiteDatetime(String webUrl) {
        URLConnection uc = null;
        try {
            // 取得资源对象
            URL url = new URL(webUrl);
            // 生成连接对象
            uc = url.openConnection();
            // 发出连接
            uc.connect();
            // 读取网站日期时间
            long ld = uc.getDate();

            return ld;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (uc instanceof HttpURLConnection) {
                ((HttpURLConnection) uc).disconnect();
            }
        }
    }

}
