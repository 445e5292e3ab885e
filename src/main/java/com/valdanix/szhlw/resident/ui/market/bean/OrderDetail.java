/*
 * Holds the full detail of one prize order: payment method and amounts, exchange code and its
 * status, delivery company and tracking number, and the recipient's address and contact fields.
 * prizePicture uses the same JSON array of id objects as the other beans. Both image methods parse
 * it on each call and build URLs from ApiConfig.GET_IMAGE_URL. The class is Serializable, and
 * every field is a primitive or a String.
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

public class OrderDetail implements Serializable{
    public String id;//订单ID
    public String code;//订单码
    public String   tradeTime;
    public int   payMethod;//支付方式
    public String  payMethodStr; //支付方式汉字
    public String  payTime;
    public String  priceSum;
    /**
     * The amounts mix types: payCash and payScore are float, payClassify is double and transferFee
     * is int, while priceSum and showPrice stay strings. Arithmetic across them therefore needs
     * explicit conversion.
     */
    public float   payCash;//商金
    public float   payScore;//积分
    public double  payClassify;//费用
    public String classifyCurrency;
    public int   transferFee;//邮费
    public String  prizeId;
    public String  prizeName;
    public String  prizePicture;
    public String  prizeSpecId;
    public String  prizeSpec;
    public String  showPrice;
    public int    prizeNum;
    public int    couponCodeStatus;//兑换状态
    public String  couponCodeStatusStr;
    /**
     * These codes are the same ones used as keys by OrderStatus.
     */
    public String  orderStatus;//订单状态 DZF:待支付; YZF:已支付; YFH:已发货; QRDD:确认订单; QXDD:取消订单; YGB:已关闭; SQSH:申请售后;
    public String  orderStatusStr;//订单状态 汉字
    public String  useType;//兑换方式
    public float   coinPurse;//钱包
    public String  couponCode;//兑换码
    public String  sourceFrom;//来源
    public String  sourceFromStr;
    public String  transferCompany;//物流公司
    public String  transferNo;//物流编号
    public String  recieveAddressId;//收货人地址ID
    public String  recieveAddress;//收货人地址
    public String reciever;//收货人
    public String recieverId;//收货人ID
    public String phone;//收货人手机号
    public String remark;//备注
    public String loginType;//登录方式
    public String confirmTime;//确认收货时间

    /**
     * Returns the base URL plus the first entry's id, or an empty string for an empty array or a
     * prizePicture that does not parse.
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
        // Adds a URL for every entry in array order. A parse failure is logged and the empty list
        // is returned.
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
