/*
 * Sets up GalleryFinal globally: builds a title-bar theme from app resources, a default function
 * config, an xUtils-backed image loader and a take-photo folder, and hands them to
 * GalleryFinal.init. The initConfig overloads fill in defaults one by one: no watermark, style 0,
 * and a VortexPhoto folder under external storage. getFunctionConfigConfigBuilder supplies the
 * shared picker settings, with the camera on and editing, cropping, rotation and preview off.
 */
package com.valdanix.common.other.gallery;

import android.content.Context;
import android.os.Environment;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.valdanix.common.library.R;

import java.io.File;

public class GalleryUtil {


    public static void initConfig(Context context) {
        initConfig(context, false);
    }

    public static void initConfig(Context context, boolean hasWaterMarker) {
        initConfig(context, 0, hasWaterMarker);
    }

    public static void initConfig(Context context, int style, boolean hasWaterMarker) {
        initConfig(context, style, hasWaterMarker, Environment.getExternalStorageDirectory().getPath() + "/VortexPhoto");
    }


    /**
     * style 0 picks cn_ic_arrow_down_white for the folder arrow; any other value picks
     * cn_ic_arrow_down_back.
     */
    public static void initConfig(Context context, int style, boolean hasWaterMarker, String takePhotoFolder) {
        //配置主题风格
        ThemeConfig theme = new ThemeConfig.Builder()
                .setTitleBarBgColor(context.getResources().getColor(R.color.cn_actionbar_bg_color))
                .setIconBack(R.mipmap.cn_common_back)
                .setTitleBarTextColor(context.getResources().getColor(R.color.cn_actionbar_menu_text_color))
                .setTitleBarIconColor(context.getResources().getColor(R.color.cn_actionbar_menu_text_color))
                .setIconFolderArrow(style == 0 ? R.mipmap.cn_ic_arrow_down_white : R.mipmap.cn_ic_arrow_down_back)
                .build();
        //配置功能
        FunctionConfig.Builder configBuilder = getDefaultConfigBuild();

        // The default single-select config is always used, since initConfig takes no selection
        // settings.
        FunctionConfig functionConfig = configBuilder.build();
        //配置imageloader
        XUtilsImageLoader imageloader = new XUtilsImageLoader();
        // A plain file at the folder path is deleted so the path can be used as a directory; any
        // exception is only printed.
        try {
            File folder = new File(takePhotoFolder);
            if (folder.exists() && !folder.isDirectory()) {
                folder.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        CoreConfig coreConfig = new CoreConfig.Builder(context, imageloader, theme)
                .setFunctionConfig(functionConfig)
                .setWaterMarker(hasWaterMarker)
                .setTakePhotoFolder(new File(takePhotoFolder))
                .build();
        GalleryFinal.init(coreConfig);
    }


    public static FunctionConfig.Builder getDefaultConfigBuild() {
        return getFunctionConfigConfigBuilder(false, 0);
    }

    /***
     * 1.当设置为单选时是否可以拍照，是否可以剪切、涂鸦、旋转、编辑、是否开启多选;
     * 2.当设置为多选时，最大多选数量、是否开启多选。
     *
     * @param selectorMulti 是否多选
     * @param maxSize       最大多选数量
     * @return
     */
    public static FunctionConfig.Builder getFunctionConfigConfigBuilder(boolean selectorMulti, int maxSize) {

        FunctionConfig.Builder configBuilder = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(false)
                .setEnableCrop(false)
                .setEnableRotate(false)
                .setCropSquare(false)
                .setMutiSelect(selectorMulti)
                .setEnablePreview(false);

        // The maximum is set only for multi-select with a positive count; for example, (true, 0)
        // enables multi-select but leaves the builder's own limit.
        if (selectorMulti && maxSize > 0) {
            configBuilder.setMutiSelectMaxSize(maxSize);
        }

        return configBuilder;
    }








}
