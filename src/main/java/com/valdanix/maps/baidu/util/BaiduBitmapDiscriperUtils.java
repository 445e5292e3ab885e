/*
 * Caches Baidu map bitmap descriptors by drawable resource id in one shared, eagerly built
 * instance, so the factory decodes each id at most once until clear runs. add and addAll hand out
 * the cached objects. clear recycles every cached descriptor and empties the cache, after which
 * ids are loaded afresh.
 */
package com.valdanix.maps.baidu.util;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 *百度管理器，可加载百度BitMapDiscripter资源
 */
public class BaiduBitmapDiscriperUtils
{
    static BaiduBitmapDiscriperUtils instance = new BaiduBitmapDiscriperUtils();
    /**
     * Keyed by resource id. A null from the factory is stored too, so containsKey stays true and
     * that id keeps yielding null until clear.
     */
    Map<Integer, BitmapDescriptor> map = new HashMap<Integer, BitmapDescriptor>();

    public static BaiduBitmapDiscriperUtils getInstance()
    {
        return instance;
    }

    private BaiduBitmapDiscriperUtils()
    {
    }

    public BitmapDescriptor add(int resId)
    {
        
        BitmapDescriptor des = null;
        if(map.containsKey(resId))
        {
            des = map.get(resId);
        }
        else
        {
            des = BitmapDescriptorFactory.fromResource(resId);
            map.put(resId, des);
        }
        return des;
    }

    /**
     * The result keeps the input order, and a repeated id gives the same descriptor object twice.
     */
    public ArrayList<BitmapDescriptor> addAll(List<Integer> resIds)
    {
        ArrayList<BitmapDescriptor> mBitmapDescriptorList = new ArrayList<BitmapDescriptor>();
        for(Integer resId : resIds)
        {
            BitmapDescriptor des = add(resId);
            mBitmapDescriptorList.add(des);
        }
        return mBitmapDescriptorList;
    }

    /**
     * Descriptors handed out earlier are recycled here, so callers must not draw with them
     * afterwards.
     */
    public void clear()
    {
        for(BitmapDescriptor des : map.values())
        {
            if(des != null)
            {
                des.recycle();
            }
        }
        map.clear();
    }
}
