/*
 * Per-block state whose id comes from UUIDGenerator at construction; the other fields start null
 * or false.
 */
package com.valdanix.common.view.block;

import com.valdanix.common.util.UUIDGenerator;

public class BlockInfo {

    public String id;
    public String styleId;
    public boolean isDrew;
    public boolean isSelect;

    public BlockInfo() {
        this.id = UUIDGenerator.getUUID();
    }

}
