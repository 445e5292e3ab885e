/*
 * Maps one row of the xUtils table "BannerBean", keyed by the string id. xUtils stores each
 * annotated public field in the column of the same name. JM and SP are static and carry no
 * @Column, so they are not stored.
 */
package com.valdanix.szhlw.resident.service.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "BannerBean")
public class BannerBean {
    public static String JM = "JMLBT";
    public static String SP = "SPLBT";

    // 主键
    @Column(name = "id", isId = true)
    public String id;
    // 是否已删除
    @Column(name = "beenDeleted")
    public int beenDeleted;
    // 链接
    @Column(name = "linkUrl")
    public String linkUrl;
    // 类别编码
    @Column(name = "bannerType")
    public String bannerType;
    // 类别中文
    @Column(name = "bannerTypeStr")
    public String bannerTypeStr;
    // 使用状态
    @Column(name = "useStatus")
    public int useStatus;
    // 使用状态中文
    @Column(name = "useStatusStr")
    public String useStatusStr;
    // 图片地址
    @Column(name = "picture")
    public String picture;
}
