// Stand-in for the Baidu Map SDK (not served for this machine): the Baidu map app cannot navigate.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {

    BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
