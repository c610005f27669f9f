/*
 * Runs a one-shot barcode scan in a DecoratedBarcodeView under a back bar. The first decoded text
 * is handed to QrScanHelper, which opens the page that text leads to. The camera preview follows
 * the screen's resume and pause.
 */
package com.lorlanex.android.tiku.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;
import com.lorlanex.android.tiku.utils.helper.QrScanHelper;

import java.util.List;

/**
 * The QR code scanner that ActUtils.toQRScanAct opens: the camera reads one code, and the page it
 * leads to (a question's solution) opens in its place.
 */
public class QRScanActivity extends BaseActivity {

    private DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scan);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(R.string.redirect_qr_scan_title);
        header.tvArrowTitle.setOnClickListener(v -> finish());

        barcodeView = findViewById(R.id.barcode_view);
        // decodeSingle delivers one result and then stops decoding. An empty text is ignored, so
        // that scan ends without opening anything.
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                if (!TextUtils.isEmpty(result.getText())) {
                    // The scanned text and the true flag are passed to QrScanHelper as they stand.
                    QrScanHelper.launchQrSolutionActivity(QRScanActivity.this, result.getText(), true);
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scanner runs only between onResume and onPause, so the camera is released while the
        // screen is hidden.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }
}
