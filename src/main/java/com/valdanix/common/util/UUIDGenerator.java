/*
 * Makes a random UUID and strips its dashes, leaving 32 hex characters.
 */
package com.valdanix.common.util;

import java.util.UUID;

public class UUIDGenerator {

    /**
     * 32 位不带 "-" 的 UUID，用作数据库和服务器的 id
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
