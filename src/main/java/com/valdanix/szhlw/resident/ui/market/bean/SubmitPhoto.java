/*
 * Records a local photo waiting to be uploaded, stored in the xUtils table SubmitPhoto with id as
 * primary key, and builds upload payloads from the file. Both getParams forms Base64-encode the
 * file through ImageUtils and attach its name and id. They do so only for files larger than zero
 * and below 5 MiB, and otherwise return null. filePath must be set before any payload method,
 * since new File(null) throws.
 */
package com.valdanix.szhlw.resident.ui.market.bean;

import com.valdanix.common.util.UUIDGenerator;
import com.valdanix.szhlw.resident.utils.ImageUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.http.RequestParams;

@Table(name = "SubmitPhoto")
public class SubmitPhoto {
    @Column(name = "id", isId = true)
    private  String id ;
    @Column(name = "filePath")
    private String filePath ;
    @Column(name = "needSubmit")
    public boolean needSubmit = false;

    /**
     * Assigns an id from UUIDGenerator, whereas the one-argument constructor reuses a given id.
     */
    public SubmitPhoto() {
        id = UUIDGenerator.getUUID();
    }

    public SubmitPhoto(String id) {
        this.id = id;
    }

    public HashMap<String,Object> getParams() {
        HashMap<String,Object> params = new HashMap<>();
        File f = new File(filePath);
        if (f != null ) {
            // The bounds are exclusive: 5*1024*1024 is 5,242,880 bytes, so a file of exactly that
            // size is rejected. A missing file reports length 0 and is rejected too.
            if (f.length() > 0 && f.length() < 5*1024*1024) {
                params.put("base64Str", ImageUtils.getImageBase64Str(filePath));
                params.put("fileName", f.getName());
                params.put("fileId", getId());
                return params;
            }
        }
        return null;
    }

    public RequestParams getParams(String url) {
        RequestParams params = new RequestParams(url);
        File f = new File(filePath);
        if (f.exists() ) {
            if (f.length() > 0 && f.length() < 5*1024*1024) {
                JSONObject object = new JSONObject();
                try {
                    object.put("base64Str", ImageUtils.getImageBase64Str(filePath));
                    object.put("fileName", f.getName());
                    object.put("fileId", getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The whole JSON object goes under the single parameter name "parameters" of the
                // request built for url.
                params.addParameter("parameters", object);
                return params;
            }
        }
        return null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Returns a small descriptor with the id and file name, or null when the file does not exist.
     */
    public JSONObject getJa() {
        File f = new File(filePath);
        if(f.exists()) {
            JSONObject object = new JSONObject();
            try {
                object.put("id",id);
                object.put("name",f.getName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
           return object;
        }
        return null;
    }
}
