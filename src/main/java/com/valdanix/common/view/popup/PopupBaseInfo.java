/*
 * Holds one popup option: its ids, display text, selected flag and nested children.
 */
package com.valdanix.common.view.popup;

import com.valdanix.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PopupBaseInfo {

    public String popupId;
    public String popupParentId;
    public String popupContent;
    public boolean popupCheck;
    public List<PopupBaseInfo> mChildList = new ArrayList<>();

    public void initBaseData(){

    }

    /**
     * Identity is popupId alone: items are equal only when both ids pass
     * StringUtils.isNotEmptyWithNull and match, so an item lacking one equals nothing, not even
     * itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (null == obj || !(obj instanceof PopupBaseInfo)){
            return false;
        }

        if (!StringUtils.isNotEmptyWithNull(popupId)){
            return false;
        }

        PopupBaseInfo data = (PopupBaseInfo) obj;
        if (StringUtils.isNotEmptyWithNull(data.popupId)){
            return data.popupId.equals(this.popupId);
        }

        return false;
    }
}
