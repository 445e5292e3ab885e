/*
 * Runs the scanner page against a Robolectric camera and feeds its reader view one synthetic
 * preview frame that holds a QR code. A "scan" listener on the CnDataManager collects the lines
 * that arrive. The test polls the main looper until a line shows up, then removes the listener in
 * finally whether or not the checks pass.
 */
package com.valdanix.common.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valdanix.common.library.R;
import com.valdanix.common.listener.CnBaseDataCallback;
import com.valdanix.common.manager.CnDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The scanner page decodes a camera frame (GBK text) and logs it; VorLog hands the line to the
 * CnDataManager listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerCodeActivityTest {

    @Test
    public void decodedFrameIsLoggedToTheDataListeners() throws Exception {
        // A camera feature and one camera's info are registered so that the page and its reader
        // view can open camera 0.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        final List<String> lines = new ArrayList<>();
        // The same "scan" key is removed in finally, so no later test receives lines from this
        // listener.
        CnDataManager.getInstance().addDataListener("scan", new CnBaseDataCallback() {
            @Override
            public void onDataBack(String data) {
                lines.add(data);
            }
        });
        try {
            ScannerCodeActivity activity = Robolectric.setupActivity(ScannerCodeActivity.class);
            assertEquals(View.GONE, activity.findViewById(R.id.cn_action_bar).getVisibility());
            QRCodeReaderView view = (QRCodeReaderView) activity.findViewById(R.id.qr_code_reader_view);

            // The system gives the view its preview surface (640x480 from the camera's parameters).
            final SurfaceHolder holder = view.getHolder();
            // The proxy forwards every call to the view's real holder, except getSurface, which
            // returns a new Surface.
            SurfaceHolder withSurface = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class[]{SurfaceHolder.class}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            return method.getName().equals("getSurface") ? new Surface() : method.invoke(holder, args);
                        }
                    });
            view.surfaceCreated(withSurface);
            // Arguments are format 0, width 480 and height 640, a portrait surface over the
            // 640x480 preview.
            view.surfaceChanged(withSurface, 0, 480, 640);

            // The text is encoded with the GBK character-set hint into a 240x240 matrix.
            BitMatrix code = new QRCodeWriter().encode("垃圾分类", BarcodeFormat.QR_CODE, 240, 240,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "GBK"));
            // The first 640*480 = 307200 bytes are the luminance plane, followed by half as many
            // bytes again, 460800 in all. 0xFF makes everything white.
            byte[] frame = new byte[640 * 480 * 3 / 2];
            Arrays.fill(frame, (byte) 0xFF);
            for (int y = 0; y < 240; y++) {
                for (int x = 0; x < 240; x++) {
                    if (code.get(x, y)) {
                        // Each dark module is written into the luminance plane, shifted 200
                        // columns right and 100 rows down. Module (0,0) lands at byte 100*640 +
                        // 200 = 64200, and the whole code stays inside columns 200 to 439 and rows
                        // 100 to 339.
                        frame[(y + 100) * 640 + x + 200] = 0;
                    }
                }
            }
            view.onPreviewFrame(frame, null);
            // At most 200 rounds of 20 ms (about 4 s). Each round idles the main looper so a
            // posted result can reach the listener, and the loop stops at the first line.
            for (int i = 0; i < 200 && lines.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("[二维码:垃圾分类]", lines.toString());
        } finally {
            CnDataManager.getInstance().removeDataListener("scan");
        }
    }
}
