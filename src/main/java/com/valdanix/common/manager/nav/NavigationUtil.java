/*
 * Declares a package-private class with no members or behavior.
 */
package com.valdanix.common.manager.nav;

class NavigationUtil {
}
