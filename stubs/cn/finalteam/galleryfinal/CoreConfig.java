// Stand-in for GalleryFinal (not served by any registry): the global picker set-up. The image loader
// and theme serve the library's own screens, which Android's picker replaces, so they are not kept.
package cn.finalteam.galleryfinal;

import android.content.Context;

import java.io.File;

public class CoreConfig {

    final Context context;
    final FunctionConfig functionConfig;
    final boolean waterMarker;
    final File takePhotoFolder;

    private CoreConfig(Builder builder) {
        context = builder.context;
        functionConfig = builder.functionConfig;
        waterMarker = builder.waterMarker;
        takePhotoFolder = builder.takePhotoFolder;
    }

    public static class Builder {
        private final Context context;
        private FunctionConfig functionConfig;
        private boolean waterMarker;
        private File takePhotoFolder;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context.getApplicationContext();
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            this.functionConfig = functionConfig;
            return this;
        }

        /** Stamps the date and time on photos taken with the camera. */
        public Builder setWaterMarker(boolean waterMarker) {
            this.waterMarker = waterMarker;
            return this;
        }

        public Builder setTakePhotoFolder(File takePhotoFolder) {
            this.takePhotoFolder = takePhotoFolder;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
