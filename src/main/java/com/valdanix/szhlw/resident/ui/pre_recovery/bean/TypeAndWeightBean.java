/*
 * The category row that TypeAndWeightAdapter shows: a classId key, a className title, evaluateInfo
 * text, and category and weight lists, both starting empty. isChecked is not a column; the adapter
 * sets it when one of the weights is chosen, and getSelectItems reads it.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "TypeAndWeightBean")
public class TypeAndWeightBean implements Serializable {

    @Column(name = "classId", isId = true)
    public String classId;
    @Column(name = "className")
    public String className;
    @Column(name = "evaluateInfo")
    public String evaluateInfo;
    @Column(name = "categoryList")
    public List<TypeBean> categoryList = new ArrayList<>();
    @Column(name = "weightList")
    public List<WeightBean> weightList = new ArrayList<>();

    public boolean isChecked = false;

}
