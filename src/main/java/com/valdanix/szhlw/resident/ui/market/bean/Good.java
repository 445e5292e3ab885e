/*
 * Holds one goods item as a flat record and turns its picture field into image URLs. The picture
 * field is a JSON array of objects that each carry an id, and each id is appended to
 * ApiConfig.GET_IMAGE_URL. The string is parsed again on every call, and nothing is cached.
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

public class Good implements Serializable{
    public  String id;
    public  String name;
    public  String  price;
    public  String picture;
    public int beenDeleted;

    /**
     * 获取列表第一张图片的URl
     *
     * @return
     */
    public String getFirstImageUrl() {
        // A parse failure is only logged, which leaves pic null, so the method falls through to
        // the empty-string result.
        JSONArray pic = null;
        try {
            pic = new JSONArray(picture);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (pic != null) {
            if (pic.length() > 0) {
                JSONObject jo = pic.optJSONObject(0);
                String picId = jo.optString("id");
                L.i("wstag_url", name + "图片=" + ApiConfig.GET_IMAGE_URL + picId);
                return ApiConfig.GET_IMAGE_URL + picId;
            }
        }
        return "";
    }

    /**
     * 获取列表所有图片的URL
     *
     * @return
     */
    public List<String> getImageUrls() {
        // URLs keep array order, so picture [{"id":"p1"},{"id":"p2"}] gives GET_IMAGE_URL+"p1" and
        // then GET_IMAGE_URL+"p2". The list comes back empty, not null, when picture does not
        // parse.
        List<String> items = new ArrayList<>();
        try {
            JSONArray pic = new JSONArray(picture);
            for (int i = 0; i < pic.length(); i++) {
                JSONObject jo = pic.optJSONObject(i);
                String u = ApiConfig.GET_IMAGE_URL + jo.optString("id");
                L.i("wstag_url", name + "图片=" + u);
                items.add(u);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }
}
