/*
 * Carries the full detail of one goods item: stock, exchange limits, point and currency prices and
 * its list of specifications. It derives image URLs from the picture JSON array by appending each
 * entry's id to ApiConfig.GET_IMAGE_URL. The class is Serializable, so every element type of
 * prizeSpecList must be Serializable too, which PrizeSpecBean is.
 */
package com.valdanix.szhlw.resident.ui.market.bean;

import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.utils.L;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetail implements Serializable {
   public String id;
   public String name;
   public String price;
   public int stock;//库存
   public String picture;
   public int orderIndex;
   public String description;
   public int showStock;//是否显示库存
   public String limitDay;
   public String limitNum;
   public String prizeProperty;//奖品属性
   public String sourceFrom;//来源
   public String useType;//兑换方式
   public float score;//积分
   public float classifyCurrency;//商金
   public float prizeSpecprice;//规格时商金
   public String prizeSpecId;//规格ID
   public String prizeSpecName;//规格名称

   public String transferFee;//运费
   /**
    * Starts as an empty list, so an instance that never received specifications iterates zero
    * items instead of meeting null.
    */
   public List<PrizeSpecBean> prizeSpecList = new ArrayList<>();

    /**
     * 获取列表第一张图片的URl
     * @return
     */
    public String getFirstImageUrl(){
        // A picture string that does not parse as a JSON array is logged and gives an empty
        // string, as does an array with no entries.
        JSONArray pic = null;
        try {
            pic = new JSONArray(picture);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(pic!=null){
            if(pic.length()>0){
                JSONObject jo = pic.optJSONObject(0);
                String picId = jo.optString("id");
                L.i("wstag_url",name+"图片="+ApiConfig.GET_IMAGE_URL+picId);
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
        // Builds one URL per array entry in order, so two entries give two URLs, and a parse
        // failure returns the empty list.
        List<String> items = new ArrayList<>();
        try {
            JSONArray pic = new JSONArray(picture);
            for (int i = 0; i < pic.length(); i++) {
                JSONObject jo = pic.optJSONObject(i);
                String u = ApiConfig.GET_IMAGE_URL+jo.optString("id");
                L.i("wstag_url",name+"图片="+ApiConfig.GET_IMAGE_URL+id);
                items.add(u);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }
}
