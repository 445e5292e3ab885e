/*
 * Cleans decimal input after each edit. It strips anything but digits and dots, keeps only the
 * first dot, and prefixes a leading dot with "0".
 */
package com.valdanix.common.listener;

import android.text.Editable;

public class CnInputDecimalsListener extends CnEditInputListener{

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        if (str.matches(".*[^.0-9].*")) {
            // 非法字符
            String newStr = str.replaceAll("[^.0-9]", "");
            // The first dot is parked as "A" so the next step can drop every other dot, then it is
            // restored. "A" cannot collide here because letters are already gone. For example,
            // "1.2.3x" becomes "1.2.3", then "1A23", then "1.23".
            newStr = newStr.replaceFirst("\\.", "A");
            newStr = newStr.replaceAll("\\.", "");
            newStr = newStr.replaceFirst("A", ".");

            s.clear();
            // A lone leading dot becomes "0.", and ".5" becomes "0.5".
            if (newStr.startsWith(".")) {
                s.append("0" + newStr);
            } else {
                s.append(newStr);
            }
        } else if (str.startsWith(".") || (str.contains(".") && str.lastIndexOf(".") != str.indexOf("."))) {
            // 开头.的情况,还有.多于1
            String newStr = str.replaceAll("[^.0-9]", "");
            newStr = newStr.replaceFirst("\\.", "A");
            newStr = newStr.replaceAll("\\.", "");
            newStr = newStr.replaceFirst("A", ".");

            s.clear();
            if (newStr.startsWith(".")) {
                s.append("0" + newStr);
            } else {
                s.append(newStr);
            }
        }
    }
}
