/*
 * Represents one row of an order list: the prize ordered, its quantity, a status code with display
 * text, prices and spec. It derives image URLs from prizePicture, a JSON array of objects with an
 * id, by appending each id to ApiConfig.GET_IMAGE_URL. Unlike OrderDetail it does not implement
 * Serializable.
 */
package com.valdanix.szhlw.resident.ui.market.bean;

import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order {
   public  String id;
    public  String priceSum;
    public  String prizeId;//奖品ID
    public  String prizePicture;//奖品图片
    public  String prizeName;//奖品名称
    public  int  prizeNum;
    public  String orderStatus;//订单状态
    public  String   orderStatusStr;//订单状态汉字表示
    public  String tradeTime;
    public  String  classifyCurrency;
    public  String  prizeSpecId;//规格ID
    public float payCash;
    public float payScore;
    public String showPrice;
    public String prizeSpec;//规格属性

    /**
     * Only the first array entry is used, and an empty array or an unparsable prizePicture returns
     * an empty string.
     */
    public String getFirstImageUrl(){
        JSONArray pic = null;
        try {
            pic = new JSONArray(prizePicture);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(pic!=null){
            if(pic.length()>0){
                JSONObject jo = pic.optJSONObject(0);
                String picId = jo.optString("id");
                L.i("wstag_url",prizeName+"图片="+ApiConfig.GET_IMAGE_URL+picId);
                return ApiConfig.GET_IMAGE_URL+picId;
            }
        }
        return "";
    }
    /**
     * 获取列表所有图片的URL
     * @return
     */
    public List<String> getImageUrls(){
        // Collects one URL per array entry in order, and returns an empty list when prizePicture
        // does not parse.
        List<String> items = new ArrayList<>();
        try {
            JSONArray pic = new JSONArray(prizePicture);
            for (int i = 0; i < pic.length(); i++) {
                JSONObject jo = pic.optJSONObject(i);
                String u = ApiConfig.GET_IMAGE_URL+jo.optString("id");
                L.i("wstag_url",prizeName+"图片="+ApiConfig.GET_IMAGE_URL+id);
                items.add(u);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }
}
