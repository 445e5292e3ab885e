/*
 * Full-screen QR scanner with the action bar hidden: the reader view is set up once in onCreate,
 * its camera runs only between onResume and onPause, and each decoded text is only written to the
 * log.
 */
package com.valdanix.common.page;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.zxing.DecodeHintType;
import com.valdanix.common.base.CnBaseActivity;
import com.valdanix.common.library.R;
import com.valdanix.common.util.VorLog;

import java.util.HashMap;
import java.util.Map;

public class ScannerCodeActivity extends CnBaseActivity implements QRCodeReaderView.OnQRCodeReadListener {

    private QRCodeReaderView qr_code_reader_view;

    @Override
    public int getContentViewById() {
        return R.layout.activity_scaner_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBar.setVisibility(View.GONE);
        qr_code_reader_view  = (QRCodeReaderView) findViewById(R.id.qr_code_reader_view);
        qr_code_reader_view.setOnQRCodeReadListener(this);
        // Use this function to enable/disable decoding
        qr_code_reader_view.setQRDecodingEnabled(true);

        // Use this function to change the autofocus interval
        qr_code_reader_view.setAutofocusInterval(2000L);

        // Use this function to enable/disable Torch
        qr_code_reader_view.setTorchEnabled(true);

        // setFrontCamera is followed at once by setBackCamera, so the back camera is the one left
        // selected.
        qr_code_reader_view.setFrontCamera();

        qr_code_reader_view.setBackCamera();

        // Tells the decoder to read text as GBK; the raw Map cast lets the wildcard-typed map
        // accept the put, and it is cast back for setDecodeHints.
        Map<DecodeHintType, ?> hints = new HashMap<>();
        ((Map) hints).put(DecodeHintType.CHARACTER_SET, "GBK");
        qr_code_reader_view.setDecodeHints((Map<DecodeHintType, Object>) hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starting here and stopping in onPause ties camera use to the time the screen is in the
        // foreground.
        qr_code_reader_view.startCamera();

    }

    @Override
    protected void onPause() {
        super.onPause();
        qr_code_reader_view.stopCamera();

    }

    @Override
    public void onQRCodeRead(String s, PointF[] pointFs) {
        VorLog.i("二维码:"+s);
    }
}
