/*
 * Category record that xUtils maps to the RecycleTypeMain table, keyed by the string column id,
 * with picId holding a JSON array of picture objects.
 */
package com.valdanix.szhlw.resident.ui.main.bean;

import com.valdanix.common.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 大类别实体,保存到数据库
 */
@Table(name = "RecycleTypeMain")
public class RecycleTypeMain {

    @Column(name = "id", isId = true)
    public String id;
    @Column(name = "picId")
    public String picId;
    @Column(name = "fClassName")
    public String fClassName;
    @Column(name = "fTypeStr")
    public String fTypeStr;
    @Column(name = "fTypeId")
    public String fTypeId;

    /**
     * Returns the "id" of the first object in the picId array; a null or empty picId, an empty
     * array or unparseable JSON all yield an empty string.
     */
    public String getPhotoId() {
        String str = "";
        if (StringUtils.isNotEmptyWithNull(picId)) {
            try {
                JSONArray array = new JSONArray(picId);
                if (array.length() > 0) {
                    str = array.getJSONObject(0).optString("id");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

}
