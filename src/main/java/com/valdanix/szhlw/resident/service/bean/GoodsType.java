/*
 * Maps one row of the xUtils table "GoodsType", a parameter entry keyed by the string id and tied
 * to a parent through typeId. Each annotated public field is stored in the column of the same
 * name. Being Serializable, an instance can travel in an Intent extra or Bundle.
 */
package com.valdanix.szhlw.resident.service.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "GoodsType")
public class GoodsType implements Serializable {
    //主键
    @Column(name = "id", isId = true)
    public String id;

    //是否已删除
    @Column(name = "beenDeleted")
    public int beenDeleted;

    //创建时间
    @Column(name = "createTime")
    public long createTime;

    //最后一次修改时间
    @Column(name = "lastChangeTime")
    public long lastChangeTime;

    //业务字段父id
    @Column(name = "typeId")
    public String typeId;

    //编码
    @Column(name = "parmCode")
    public String parmCode;

    //名称
    @Column(name = "parmName")
    public String parmName;

    //是否可用
    @Column(name = "status")
    public int status;

    //顺序
    @Column(name = "orderIndex")
    public int orderIndex;

    /**
     * Stored as text, unlike createTime and lastChangeTime, which are long values.
     */
    @Column(name = "deletedTime")
    public String deletedTime;
}
