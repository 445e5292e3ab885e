// Stand-in for GalleryFinal (not served by any registry): the picker's colours and icons. Android's
// own picker, camera and crop screens keep their look, so the values are accepted and not used.
package cn.finalteam.galleryfinal;

public class ThemeConfig {

    public static class Builder {

        public Builder setTitleBarBgColor(int color) {
            return this;
        }

        public Builder setTitleBarTextColor(int color) {
            return this;
        }

        public Builder setTitleBarIconColor(int color) {
            return this;
        }

        public Builder setIconBack(int resId) {
            return this;
        }

        public Builder setIconFolderArrow(int resId) {
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig();
        }
    }
}
