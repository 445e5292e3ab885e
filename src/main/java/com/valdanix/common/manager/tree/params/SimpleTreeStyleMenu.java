/*
 * Enum declaring no constants, so it has no values.
 */
package com.valdanix.common.manager.tree.params;

public enum SimpleTreeStyleMenu {
    ;
}
