/*
 * Mutable base for tree entries, with public fields plus a parentInfo reference and a childList
 * that link entries into a tree. Level and visibility are computed by walking parentInfo up to the
 * root, so each costs one call per ancestor and needs a parent chain without cycles. parentId
 * defaults to "-1" and isExpand to true. getServiceHeadImg returns null here, and
 * getDefaultHeadImg from the interface is left to subclasses.
 */
package com.valdanix.common.manager.tree.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeBaseInfoImpl implements ITreeBaseInfo {

    /**
     * 是否是文件
     */
    public boolean isLeft;

    public String id;

    public String name;

    public String deptName;

    public String staffId;

    public String deptId;

    public int headImg;

    public boolean checkStatus;

    public String parentId = "-1";

    public TreeBaseInfoImpl parentInfo;

    public List<TreeBaseInfoImpl> childList = new ArrayList<TreeBaseInfoImpl>();

    public boolean isExpand = true;

    /**
     * 判断元素对应层级
     *
     * @return
     */
    public int getLevel() {
        // A root (no parentInfo) is level 0, so a child of a child of a root gives 0 + 1 + 1 = 2.
        return parentInfo == null ? 0 : parentInfo.getLevel() + 1;
    }

    /**
     * 是否是文件 还是节点
     *
     * @return
     */
    public boolean isLeft() {
        return isLeft;
    }

    public String getId() {
        return id;
    }


    public boolean isCheck() {
        return checkStatus;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * 没有或者父级展开所对应菜单项
     *
     * @return
     */
    public boolean isExpand() {
        // True only when every ancestor's own isExpand flag is true, and the entry's own flag is
        // not read; collapsing an entry hides its descendants but not the entry itself.
        return parentInfo == null || parentInfo.isExpand() && parentInfo.isExpand;
    }

    /**
     * 设置当前菜单展开状态
     *
     * @param isExpand
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public void changeExpand() {
        this.isExpand = !isExpand;
    }

    public String getStaffId() {
        return staffId;
    }

    public String getDeptId() {
        return deptId;
    }


    @Override
    public String getDeptName() {
        return deptName;
    }


    public int getHeadImg() {
        return headImg;
    }

    @Override
    public String getServiceHeadImg() {
        return null;
    }

}
