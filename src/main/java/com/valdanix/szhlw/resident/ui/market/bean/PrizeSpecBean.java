/*
 * Describes one specification of a prize: its prices, point cost, stock and deletion flag. It is
 * Serializable so that GoodsDetail's spec list can be serialized.
 */
package com.valdanix.szhlw.resident.ui.market.bean;

import java.io.Serializable;

public class PrizeSpecBean implements Serializable{
  public  String id;
  public  String name;
  public  float price;
  public  float classifyCurrency;
  public  String showPrice;
  public  float costPrice;
  public  int stock;
    public  int beenDeleted;
    public float score;
}
