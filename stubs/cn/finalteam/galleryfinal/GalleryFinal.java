// Stand-in for GalleryFinal (not served by any registry): picks a photo through Android's own
// gallery (with the camera offered beside it when the config enables it) and crops through the
// system crop intent; GalleryActivity starts the intent and the chosen photo goes back to the
// callback as a PhotoInfo. A cancelled pick reports nothing.
package cn.finalteam.galleryfinal;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Unlike GalleryFinal, which opens its own thumbnail picker and crop screens drawn by the
 * configured ImageLoader, this stub sends the pick to Android's gallery or camera chooser and the
 * crop to the system crop intent through GalleryActivity. It keeps a single pending request in
 * static fields, so a new call replaces the previous callback.
 */
public class GalleryFinal {

    public interface OnHandlerResultCallback {

        void onHandlerSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHandlerFailure(int requestCode, String errorMsg);
    }

    private static CoreConfig coreConfig;
    private static int requestCode;
    private static OnHandlerResultCallback callback;
    // Where the camera or the crop writes its photo.
    private static File output;
    private static boolean cropping;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static void openGallerySingle(int requestCode, OnHandlerResultCallback callback) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        File photo = null;
        if (coreConfig.functionConfig.enableCamera) {
            photo = newPhotoFile("IMG");
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, uriOf(photo))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent = Intent.createChooser(intent, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        start(requestCode, intent, photo, false, callback);
    }

    public static void openCrop(int requestCode, String photoPath, OnHandlerResultCallback callback) {
        openCrop(requestCode, coreConfig.functionConfig, photoPath, callback);
    }

    public static void openCrop(int requestCode, FunctionConfig config, String photoPath, OnHandlerResultCallback callback) {
        File cropped = newPhotoFile("CROP");
        Uri source = photoPath.contains("://") ? Uri.parse(photoPath) : uriOf(new File(photoPath));
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(source, "image/*")
                .putExtra("crop", "true")
                .putExtra(MediaStore.EXTRA_OUTPUT, uriOf(cropped))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setClipData(ClipData.newRawUri(null, uriOf(cropped)));
        if (config.cropSquare) {
            intent.putExtra("aspectX", 1).putExtra("aspectY", 1);
        }
        if (config.cropWidth > 0 && config.cropHeight > 0) {
            intent.putExtra("outputX", config.cropWidth).putExtra("outputY", config.cropHeight);
        }
        start(requestCode, intent, cropped, true, callback);
    }

    private static void start(int code, Intent intent, File outputFile, boolean crop, OnHandlerResultCallback resultCallback) {
        requestCode = code;
        callback = resultCallback;
        output = outputFile;
        cropping = crop;
        Context context = coreConfig.context;
        context.startActivity(new Intent(context, GalleryActivity.class)
                .putExtra(GalleryActivity.EXTRA_INTENT, intent)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** data.getData() is the photo picked from the gallery; otherwise the camera or crop wrote output. */
    static void onResult(Intent data) {
        String path;
        if (!cropping && data != null && data.getData() != null) {
            // A gallery pick hands back the content URI string here, not the file path that
            // GalleryFinal's PhotoInfo gives.
            path = data.getData().toString();
        } else {
            path = output.getPath();
            if (!cropping && coreConfig.waterMarker) {
                stampTime(path);
            }
        }
        callback.onHandlerSuccess(requestCode, Collections.singletonList(new PhotoInfo(path)));
    }

    static void onFailure(String errorMsg) {
        callback.onHandlerFailure(requestCode, errorMsg);
    }

    private static File newPhotoFile(String prefix) {
        coreConfig.takePhotoFolder.mkdirs();
        return new File(coreConfig.takePhotoFolder, prefix + "_" + System.currentTimeMillis() + ".jpg");
    }

    // The app's FileProvider (authority <package>.FileProvider) shares the file with the camera or crop app.
    private static Uri uriOf(File file) {
        return FileProvider.getUriForFile(coreConfig.context, coreConfig.context.getPackageName() + ".FileProvider", file);
    }

    private static void stampTime(String path) {
        Bitmap photo = BitmapFactory.decodeFile(path);
        if (photo == null) {
            return;
        }
        Bitmap marked = photo.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        paint.setTextSize(marked.getHeight() / 24f);
        paint.setTextAlign(Paint.Align.RIGHT);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
        new Canvas(marked).drawText(time, marked.getWidth() - paint.getTextSize(), marked.getHeight() - paint.getTextSize(), paint);
        try (FileOutputStream out = new FileOutputStream(path)) {
            marked.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
