// Stand-in for GalleryFinal (not served by any registry): what a pick or crop offers. Android's
// picker and crop screens have no edit, rotate or preview step and the only gallery call picks one
// photo, so those switches and the multi-select ones are accepted and not used.
package cn.finalteam.galleryfinal;

public class FunctionConfig {

    final boolean enableCamera;
    final boolean cropSquare;
    final int cropWidth;
    final int cropHeight;

    private FunctionConfig(Builder builder) {
        enableCamera = builder.enableCamera;
        cropSquare = builder.cropSquare;
        cropWidth = builder.cropWidth;
        cropHeight = builder.cropHeight;
    }

    public static class Builder {
        private boolean enableCamera;
        private boolean cropSquare;
        private int cropWidth;
        private int cropHeight;

        /** The gallery also offers the camera. */
        public Builder setEnableCamera(boolean enableCamera) {
            this.enableCamera = enableCamera;
            return this;
        }

        public Builder setCropSquare(boolean cropSquare) {
            this.cropSquare = cropSquare;
            return this;
        }

        /** Crop output size in pixels, used when both are set. */
        public Builder setCropWidth(int cropWidth) {
            this.cropWidth = cropWidth;
            return this;
        }

        public Builder setCropHeight(int cropHeight) {
            this.cropHeight = cropHeight;
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public Builder setForceCrop(boolean force) {
            return this;
        }

        public Builder setForceCropEdit(boolean force) {
            return this;
        }

        public Builder setMutiSelect(boolean mutiSelect) {
            return this;
        }

        public void setMutiSelectMaxSize(int maxSize) {
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
