/*
 * Callback that receives dispatched data as a string through onDataBack.
 */
package com.valdanix.common.listener;

/**
 * 数据分发回调（CnDataManager）
 */
public interface CnBaseDataCallback {
    void onDataBack(String data);
}
