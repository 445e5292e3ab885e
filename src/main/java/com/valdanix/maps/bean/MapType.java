/*
 * Lists the map providers, each with an integer key and a display name. getType maps keys 0 to 2
 * to their constants and falls back to Baidu for any other key.
 */
package com.valdanix.maps.bean;

public enum MapType
{
    Baidu(0,"百度"),AMap(1,"高德"),TianDiTu(2,"天地图");
    private MapType(int key,String value)
    {
        this.key=key;
        this.value=value;
    }
    
    public static MapType getType(int key)
    {
        switch (key)
        {
            case 0:
                return MapType.Baidu;
            case 1:
                return MapType.AMap;
            case 2:
                return MapType.TianDiTu;
            default:
                return MapType.Baidu;
        }
    }
    
    private String value;
    private int key;
    public String getValue()
    {
        return value;
    }
    public int getKey()
    {
        return key;
    }
    
}
