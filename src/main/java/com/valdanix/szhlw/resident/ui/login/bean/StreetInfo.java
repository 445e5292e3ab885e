/*
 * Plain data holder for one region or street entry: the adapter shows only name, and the dialog
 * hands the whole object to its listener.
 */
package com.valdanix.szhlw.resident.ui.login.bean;

public class StreetInfo {
  public String id;
  public String name;
  public String isRoot;
  public long lastChangeTime;
  public int status;
  public int enabled;
  public String abbr;
  public String nodeCode;
  public int beenDeleted;
  public int level;
  public long createTime;
  public String parentId;
  public String commonCode;
}
