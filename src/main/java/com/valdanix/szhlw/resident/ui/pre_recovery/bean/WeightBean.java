/*
 * Maps one row of the WeightBean table through xUtils annotations, with id as the key; isChecked
 * lives only in memory, and Serializable lets the whole object be passed between screens.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "WeightBean")
public class WeightBean implements Serializable {
    @Column(name = "id", isId = true)
    public String id;
    @Column(name = "name")
    public String name;
    @Column(name = "parentId")
    public String parentId;

    /**
     * Not a column; it starts false.
     */
    public boolean isChecked = false;
}
