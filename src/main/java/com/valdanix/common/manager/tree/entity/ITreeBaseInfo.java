/*
 * Read-only view of one tree entry: a flag, ids, names, department, parent id and three avatar
 * sources.
 */
package com.valdanix.common.manager.tree.entity;

public interface ITreeBaseInfo {

    boolean isLeft();

    int getDefaultHeadImg();//获得默认头像

    String getServiceHeadImg();//获得服务端头像

    int getHeadImg();//获得头像

    String getId();

    String getName();

    String getStaffId();

    String getDeptId();

    String getDeptName();

    String getParentId();

}
