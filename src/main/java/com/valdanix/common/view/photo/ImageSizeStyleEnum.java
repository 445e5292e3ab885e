/*
 * Enumerates four image size styles, each holding a string key and an int value from 1 to 4. The
 * static helpers test whether a stored int matches one style's value.
 */
package com.valdanix.common.view.photo;

public enum ImageSizeStyleEnum {
    DEFAULT_IMAGE_SIZE("DEFAULT_480_720", 1),
    AUTO_1280_1920_IMAGE_SIZE("DEFAULT_1280_1920", 2),
    COMMON_IMAGE_SIZE("COMMON_1M", 3),
    AUTO_IMAGE_SIZE("AUTO", 4);

    public String key;
    public int value;

    ImageSizeStyleEnum (String key, int value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Matching is on value only: 1 returns true here, 3 only in isCommonImageSizeByValue, and an
     * int outside 1 to 4 matches none.
     */
    public static boolean isDefaultImageSizeByValue(int tempInt) {
        return tempInt == DEFAULT_IMAGE_SIZE.value;
    }

    public static boolean isAutoImageSize1280_1920ByValue(int tempInt) {
        return tempInt == AUTO_1280_1920_IMAGE_SIZE.value;
    }

    public static boolean isCommonImageSizeByValue(int tempInt) {
        return tempInt == COMMON_IMAGE_SIZE.value;
    }

    public static boolean isAutoImageSizeByValue(int tempInt) {
        return tempInt == AUTO_IMAGE_SIZE.value;
    }
}
