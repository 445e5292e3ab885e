/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.valdanix.common.view.group;

public class MapLocationOperationListener {
}
