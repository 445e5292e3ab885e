/*
 * xUtils table JDWeightBean: each row has a string primary key id, a name and a parentId column.
 * Serializable lets a row be put in a Bundle or Intent.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "JDWeightBean")
public class JDWeightBean implements Serializable {
    @Column(name = "id", isId = true)
    public String id;
    @Column(name = "name")
    public String name;
    @Column(name = "parentId")
    public String parentId;
}
