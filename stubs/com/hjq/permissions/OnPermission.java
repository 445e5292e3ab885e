// Stand-in for XXPermissions (not served by any registry): the result callback of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** all: every asked permission is granted. */
    void hasPermission(List<String> granted, boolean all);

    /** quick: at least one was denied for good, so only the settings page can grant it. */
    void noPermission(List<String> denied, boolean quick);
}
