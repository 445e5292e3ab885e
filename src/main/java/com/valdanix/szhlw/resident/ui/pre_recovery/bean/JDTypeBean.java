/*
 * A Serializable category record that xUtils maps to table JDTypeBean, keyed by id, with name,
 * price fields, a parent id and a picture string.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery.bean;

import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.utils.L;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "JDTypeBean")
public class JDTypeBean implements Serializable {
    @Column(name = "id", isId = true)
    public String id;
    @Column(name = "minPrice")
    public String minPrice;
    @Column(name = "maxPrice")
    public String maxPrice;
    @Column(name = "parentId")
    public String parentId;
    @Column(name = "price")
    public String price;
    @Column(name = "name")
    public String name;
    @Column(name = "picture")
    public String picture;

    public boolean isChecked = false;

    /**
     * Treats picture as a JSON array and builds a URL from the first element's "id". For example,
     * picture [{"id":"p1"}] yields GET_IMAGE_URL + "p1". If picture fails to parse, or the array
     * is empty, the method returns an empty string. The built URL is also logged.
     */
    public String getFirstImageUrl() {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(picture);
        } catch (Exception ignored) {
        }
        if (jsonArray != null && jsonArray.length() > 0) {
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            L.i("wstag_url", name + "图片=" + ApiConfig.GET_IMAGE_URL + jsonObject.optString("id"));
            return ApiConfig.GET_IMAGE_URL + jsonObject.optString("id");
        }
        return "";
    }
}
