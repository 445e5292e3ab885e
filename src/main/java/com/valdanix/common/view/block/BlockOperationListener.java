/*
 * One callback receiving a tag string and a block's BlockInfo.
 */
package com.valdanix.common.view.block;

public interface BlockOperationListener {
    void clickBlock(String tag, BlockInfo blockInfo);
}
