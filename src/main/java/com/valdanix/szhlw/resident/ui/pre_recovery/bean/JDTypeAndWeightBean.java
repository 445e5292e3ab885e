/*
 * A Serializable record that xUtils maps to table JDTypeAndWeightBean, keyed by classId, with a
 * title, a description, and lists of JDTypeBean and JDWeightBean. Both lists start empty rather
 * than null. isChecked carries no @Column annotation, unlike the other fields.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "JDTypeAndWeightBean")
public class JDTypeAndWeightBean implements Serializable {

    @Column(name = "classId", isId = true)
    public String classId;
    @Column(name = "className")
    public String className;
    @Column(name = "evaluateInfo")
    public String evaluateInfo;
    @Column(name = "categoryList")
    public List<JDTypeBean> categoryList = new ArrayList<>();
    @Column(name = "weightList")
    public List<JDWeightBean> weightList = new ArrayList<>();

    public boolean isChecked = false;

}
