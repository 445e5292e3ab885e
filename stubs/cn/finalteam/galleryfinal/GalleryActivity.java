// Stand-in for GalleryFinal's picker screens (not served by any registry): a window-less activity
// that starts the gallery, camera or crop intent and hands its result to GalleryFinal.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

public class GalleryActivity extends Activity {

    static final String EXTRA_INTENT = "intent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            try {
                startActivityForResult((Intent) getIntent().getParcelableExtra(EXTRA_INTENT), 1);
            } catch (ActivityNotFoundException e) {
                GalleryFinal.onFailure("没有可以打开图片的应用");
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            GalleryFinal.onResult(data);
        }
        finish();
    }
}
