/*
 * Row type for the xUtils table MenuRoleInfo: id is the primary key, and code, name and orderIndex
 * are columns.
 */
package com.valdanix.common.view.menu;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "MenuRoleInfo")
public class MenuRoleInfo {
    @Column(name = "id", isId = true)
    public String id; //menuId  角色菜单的Id
    @Column(name = "code")
    public String code;//角色菜单的code(唯一)
    @Column(name = "name")
    public String name;//角色菜单的名称
    @Column(name = "orderIndex")
    public int orderIndex; //角色菜单的Position
    public int beenDeleted;//!< The model been deleted.

}
