/*
 * Process-wide broadcaster that hands a string to every registered callback. Callbacks are stored
 * by key, so each key holds at most one listener. Sending and registration all lock the one shared
 * instance.
 */
package com.valdanix.common.manager;

import com.valdanix.common.listener.CnBaseDataCallback;
import com.valdanix.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CnDataManager {

    private Map<String, CnBaseDataCallback> mDataCache;

    private static CnDataManager mCnDataManager;

    public static CnDataManager getInstance(){
        if (mCnDataManager == null) {
            mCnDataManager = new CnDataManager();
            mCnDataManager.mDataCache = new HashMap<String, CnBaseDataCallback>();
        }
        return mCnDataManager;
    }

    public void sendData(String data){
        // Every map access locks this instance, so other threads cannot add or remove listeners
        // during a send.
        synchronized (this){
            Set<String> keySet = mDataCache.keySet();
            // Iterates over a copy of the keys. Locks are reentrant, so a callback on this thread
            // may still add or remove listeners, and walking the live key set would then fail.
            for (String key : new ArrayList<String>(keySet)) {
                CnBaseDataCallback callback = mDataCache.get(key);
                // A key removed by an earlier callback in this same loop comes back as null and is
                // skipped.
                if (callback != null) {
                    callback.onDataBack(data);
                }
            }
        }
    }

    public void addDataListener(String key, CnBaseDataCallback baseDataCallback){
        synchronized (this){
            // Empty keys and null callbacks are ignored. Reusing a key replaces its earlier
            // listener.
            if(!StringUtils.isEmpty(key) && baseDataCallback != null){
                mDataCache.put(key, baseDataCallback);
            }
        }
    }

    public void removeDataListener(String key){
        synchronized (this){
            mDataCache.remove(key);
        }
    }
}
