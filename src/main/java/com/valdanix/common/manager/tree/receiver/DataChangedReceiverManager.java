/*
 * Class with no fields or methods beyond the default constructor.
 */
package com.valdanix.common.manager.tree.receiver;

public class DataChangedReceiverManager {

}
