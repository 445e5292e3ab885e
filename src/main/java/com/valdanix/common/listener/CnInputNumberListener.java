/*
 * Removes every character that is not an ASCII letter or digit, so "ab-1 2" becomes "ab12".
 */
package com.valdanix.common.listener;

import android.text.Editable;

public class CnInputNumberListener extends CnEditInputListener{

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        if (str.matches(".*[^A-Za-z0-9].*")) {
            // 非法字符
            String newStr = str.replaceAll("[^A-Za-z0-9]", "");

            s.clear();
            s.append(newStr);
        }
    }
}
