/*
 * Maps one row of the xUtils table "XzqhBean", keyed by the string id. parentId holds another
 * entry's id, linking rows as parent and child. Being Serializable, instances can be passed in
 * Intent extras.
 */
package com.valdanix.szhlw.resident.service.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "XzqhBean")
public class XzqhBean implements Serializable {
    // 主键
    @Column(name = "id", isId = true)
    public String id;

    // 父id
    @Column(name = "parentId")
    public String parentId;

    // 编码
    @Column(name = "commonCode")
    public String commonCode;

    // 名称
    @Column(name = "name")
    public String name;

    // 简称
    @Column(name = "abbr")
    public String abbr;

    // 级别
    @Column(name = "level")
    public int level;

}
