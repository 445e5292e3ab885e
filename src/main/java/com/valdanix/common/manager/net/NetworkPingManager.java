/*
 * Runs the system ping command on a background thread and reports its output, packet loss, average
 * delay and exit result to an optional listener. The constructor normalises host, count, interval
 * and size, builds the command string once, and prepares one Runnable that every start call
 * reuses. The listener is read at each callback rather than captured at start, so setListener
 * should come before start for the early callbacks. Callbacks run on the worker thread, in the
 * order onStart, onInfo lines, onError lines, onSuccess if the exit status is 0, onFinish, then
 * onEnd.
 */
package com.valdanix.common.manager.net;

import com.valdanix.common.util.StringUtils;
import com.valdanix.common.util.VorLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class NetworkPingManager {

    /**
     * Full command line built once by initPingConfig; later writes to the public count or size
     * fields do not change it.
     */
    private String ping;
    public int count;
    private String ip;
    /**
     * Interval in seconds; besides the -i flag it is also read on every stdout line for the reader
     * loop's sleep.
     */
    public int time;
    public int size;
    private Runnable mPingRunnable;
    private OnNetworkPingListener mOnNetworkPingListener;

    /**
     * 执行ping 网络检测
     *
     * @param ip    ping 地址
     * @param count ping 次数
     * @param time  每个多长时间运行
     * @param size  大小
     */
    public NetworkPingManager(String ip, int count, int time, int size) {
        this.count = 3;
        this.ip = ip;
        this.count = count;
        this.time = time;
        this.size = size;
        // A null or empty host falls back to a fixed default host.
        if (StringUtils.isEmptyWithNull(ip)) {
            this.ip = "www.baidu.com";
        }
        // Non-positive values are clamped: new NetworkPingManager(null, 0, -5, 0) ends with the
        // default host, count 3, interval 1 and size 1.
        if (this.time <= 0) {
            this.time = 1;
        }
        if (this.size <= 0) {
            this.size = 1;
        }
        if (this.count <= 0) {
            this.count = 3;
        }
        // Must run after the clamping above, because the command string captures the normalised
        // values.
        initPingConfig();
        initNetworkConfig();
    }

    public void setListener(OnNetworkPingListener onNetworkPingListener) {
        this.mOnNetworkPingListener = onNetworkPingListener;
    }

    private void initPingConfig() {

        String s = " -c " + count + " ";
        String s1 = " -s " + size + " ";
        String s2 = " -i " + time + " ";
        ping = "ping" + s + s2 + s1 + ip;
    }


    public void start() {
        // Each call starts a new thread running the same Runnable, so all callbacks arrive off the
        // caller's thread.
        new Thread(mPingRunnable).start();
    }

    private void initNetworkConfig() {
        mPingRunnable = new Runnable() {
            @Override
            public void run() {
                if (mOnNetworkPingListener != null) {
                    mOnNetworkPingListener.onStart();
                }
                Process p = null;
                BufferedReader success = null;
                BufferedReader error = null;
                try {
                    p = Runtime.getRuntime().exec(ping);
                    if (mOnNetworkPingListener != null) {
                        mOnNetworkPingListener.onInfo("====receive====:");
                    }
                    success = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    error = new BufferedReader(new InputStreamReader(p.getErrorStream()));
                    String line = null;
                    // stdout is read to its end first; stderr is drained only afterwards.
                    while ((line = success.readLine()) != null) {
                        if (mOnNetworkPingListener != null) {
                            mOnNetworkPingListener.onInfo("====receive====:" + line);
                        }
                        //获取丢包率的解析数据
                        if (line.contains("packet loss")) {
                            if (mOnNetworkPingListener != null) {
                                mOnNetworkPingListener.onInfo("=====Message=====:" + line);
                            }
                            // For "4 packets transmitted, 4 received, 0% packet loss", skipping 10
                            // characters past "received" passes over "received, ", and the end
                            // index plus one keeps the sign, giving "0%".
                            int index = line.indexOf("received");
                            int lastIndex = line.indexOf("%");
                            if (mOnNetworkPingListener != null) {
                                mOnNetworkPingListener.onInfo("====丢包率====:" + line.substring(index + 10, lastIndex + 1));
                            }
                        }
                        //获取平均时间
                        if (line.contains("avg")) {
                            // For "rtt min/avg/max/mdev = 10.123/20.456/30.789/1.234 ms",
                            // searching from index 20 skips the slashes in the header and finds
                            // the one after the minimum; the text up to the next dot is "20", the
                            // whole milliseconds of the average.
                            int index = line.indexOf("/", 20);
                            int lastIndex = line.indexOf(".", index);
                            if (mOnNetworkPingListener != null) {
                                mOnNetworkPingListener.onInfo("====平均时延:====" + line.substring(index + 1, lastIndex));
                            }
                        }
                        // Pauses time seconds after every stdout line, for example 1000 ms when
                        // time is 1.
                        Thread.sleep(time * 1000);
                    }

                    while ((line = error.readLine()) != null) {
                        if (mOnNetworkPingListener != null) {
                            mOnNetworkPingListener.onError("==error======" + line);
                        }
                    }
                    // onSuccess fires only when no exception occurred and the exit status is 0;
                    // an IOException reports onError and onFinish(false) instead.
                    int status = p.waitFor();
                    VorLog.i("ret:" + status);
                    if (mOnNetworkPingListener != null && status == 0) {
                        mOnNetworkPingListener.onSuccess();
                    }
                    // onFinish reports true only for exit status 0, so it matches whether
                    // onSuccess fired.
                    if (mOnNetworkPingListener != null) {
                        mOnNetworkPingListener.onFinish(status == 0);
                    }
                } catch (IOException e) {
                    // The exception is logged and reported to the listener as a failed run.
                    VorLog.i("error: default" + e.getMessage());
                    if (mOnNetworkPingListener != null) {
                        mOnNetworkPingListener.onError("==error======" + e.getMessage());
                        mOnNetworkPingListener.onFinish(false);
                    }
                } catch (Exception e) {
                    VorLog.i("error: default" + e.getMessage());
                } finally {
                    // The readers are closed and the process destroyed on every path, which also
                    // stops ping if reading was cut short.
                    try {
                        if (success != null) {
                            success.close();
                        }
                        if (error != null) {
                            error.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (p != null) {
                        p.destroy();
                    }
                }
                // Runs after normal completion or either catch branch, so a listener gets onEnd
                // even when onFinish did not fire.
                if (mOnNetworkPingListener != null) {
                    mOnNetworkPingListener.onEnd();
                }
            }
        };
    }


}
