/*
 * Holds the target url and the form fields for a page that is loaded by POST.
 */
package com.valdanix.common.entity;

import java.util.Map;

/**
 * 以 POST 方式打开的网页：地址和表单参数
 */
public class CnUploadUrlBean {
    public String url;
    public Map<String, String> params;
}
