/*
 * Stores a saved address as a row of the MyAddress table through xUtils database annotations, with
 * each public field mapped to a column of the same name. It is Serializable so a screen can pass
 * an instance in an Intent extra, as MyAddressActivity does under the key "bean".
 */
package com.valdanix.szhlw.resident.ui.my.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "MyAddress")
public class MyAddress  implements Serializable {
    //地址id
    @Column(name = "id",isId = true)
    public String id;
    //经度
    @Column(name = "longitude")
    public double longitude;
    //纬度
    @Column(name = "latitude")
    public double latitude;
    //地址
    @Column(name = "address")
    public String address;
    //门牌号
    @Column(name = "houseNumber")
    public String houseNumber;
    //所属街道Id
    @Column(name = "districtId")
    public String districtId;
    @Column(name = "coordinateMapsJson")
    public String coordinateMapsJson;
    @Column(name = "lngLatForTransferJson")
    public String lngLatForTransferJson;
    @Column(name = "beenDeleted")
    public int beenDeleted;
    @Column(name = "tenantId")
    public String tenantId;
    @Column(name = "residentId")
    public String residentId;
}
