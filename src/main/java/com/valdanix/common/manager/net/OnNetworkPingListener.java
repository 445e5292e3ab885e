package com.valdanix.common.manager.net;

/**
 * <p> 描述 : NetworkPingManager 回调监听.</p>
 */
public interface OnNetworkPingListener {
    /**
     * process start.
     */
    void onStart();

    /**
     * execute success.
     */
    void onSuccess();

    /**
     * 执行返回的日志信息
     * @param message
     */
    void onInfo(String message);

    /**
     * 执行中的错误信息
     * @param error
     */
    void onError(String error);

    /**
     * execute finish.
     * @param success
     */
    void onFinish(boolean success);

    /**
     * process end.
     */
    void onEnd();
}
