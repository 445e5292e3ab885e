/*
 * Declares a single refresh callback, notifyDataSetChanged, for implementers.
 */
package com.valdanix.common.view.base;

public interface UpdateViewLayout {

    void notifyDataSetChanged();

}
