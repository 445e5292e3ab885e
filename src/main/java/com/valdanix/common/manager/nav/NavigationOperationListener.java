/*
 * Callback the option view uses to close its dialog after a navigation choice.
 */
package com.valdanix.common.manager.nav;

interface NavigationOperationListener {
    void dismiss();
}
