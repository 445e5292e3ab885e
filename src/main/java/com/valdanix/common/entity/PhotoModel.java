package com.valdanix.common.entity;

import com.valdanix.common.util.FileUtils;
import com.valdanix.common.util.UUIDGenerator;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 照片存储实体
 * 需要使用xUtils 控件 因为使图片 缓存保存到数据库
 */

@Table(name = "PhotoModel")
public class PhotoModel {
    /**
     * autoGen is false, so the id must be set before saving. The first two constructors set it
     * from UUIDGenerator, the third from the caller, and the no-arg constructor leaves it null.
     */
    @Column(autoGen = false, isId = true, name = "id")
    public String id;
    @Column(name = "imagePath")
    public String imagePath;
    @Column(name = "resourceId")//图片对应的服务器id
    public String resourceId;
    @Column(name = "upload")//判断图片是否已经被上传到服务器 true 已经上传 fase没有上传
    public boolean upload;
    @Column(name = "isLocalImage")//图片类型 本地与服务器
    public boolean isLocalImage =false;
    @Column(name = "imageBase64")//本地保存的时候需要将图片转化wie bass64字符串
    public String imageBase64;
    @Column(name = "type")//如果一个详细 对象有多张图片 图片来自那个模块 都需要做特别处理
    public int type;
    /**
     * 非数据库字段
     */
    public int photoType;
    public PhotoModel() {

    }

    /**
     * 首先判断  isLocalImage
     *  true  本地
     *  false 网络
     *  然后会生成 图片的64 字符串
     */
    public PhotoModel(boolean isLocalImage,String imagePath){
        this.id= UUIDGenerator.getUUID();
        this.isLocalImage = isLocalImage;
        this.imagePath = imagePath;
        // Encoding reads the image file at construction time. Network images, where isLocalImage
        // is false, get no base64.
        if(isLocalImage){
            this.imageBase64 = FileUtils.getImageBase64Str(imagePath);
        }
    }

    /**
     * flase  网络
     * true   本地
     * encodeBase64  true 需要编码
     * @param isLocalImage
     * @param encodeBase64
     * @param imagePath
     */
    public PhotoModel(boolean isLocalImage,boolean encodeBase64,String imagePath){
        this.id= UUIDGenerator.getUUID();
        this.isLocalImage = isLocalImage;
        this.imagePath = imagePath;
        // When encodeBase64 is false, imageBase64 stays null even for a local image.
        if(encodeBase64){
            if(isLocalImage){
                this.imageBase64 = FileUtils.getImageBase64Str(imagePath);
            }
        }
    }

    /**
     * isLocalImage stays false and no base64 is produced.
     */
    public PhotoModel(String id,String imagePath){
        this.id = id;
        this.imagePath = imagePath;
    }


    /**
     * 知己实现equals方法来判断两个对象是否相等
     * @param o 如果这个对象为PhotoModel就去判断id是否相等
     * @return
     */
    @Override
    public boolean equals(Object o) {
        // Equality depends only on id, and the receiving object's id must not be null.
        if (o instanceof PhotoModel && id.equals(((PhotoModel) o).id)) {
            return true;
        }
        return false;
    }
}
