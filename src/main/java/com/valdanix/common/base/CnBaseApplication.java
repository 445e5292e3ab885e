package com.valdanix.common.base;

import android.app.Application;

/**
 * 公共库的 Application 基类
 */
public class CnBaseApplication extends Application {
}
