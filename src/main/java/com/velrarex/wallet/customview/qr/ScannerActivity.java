/*
 * Starts a QR-only, portrait-locked ZXing scan through IntentIntegrator, with this activity as the
 * capture screen. Each lifecycle step is forwarded to a CaptureManager, which drives the camera
 * view and returns the result to the caller.
 */
package com.velrarex.wallet.customview.qr;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.velrarex.wallet.R;

/**
 * Scans a QR code with the camera and returns its text to the screen that asked, in the
 * "SCAN_RESULT" extra (read it with IntentIntegrator.parseActivityResult).
 */
public class ScannerActivity extends Activity {

    private CaptureManager capture;
    private DecoratedBarcodeView barcodeView;

    public static void start(Activity activity) {
        // The result comes back to this activity's onActivityResult.
        integrator(new IntentIntegrator(activity)).initiateScan();
    }

    public static void startFromFragment(Fragment fragment) {
        // The result comes back to the fragment's onActivityResult instead of its activity's.
        integrator(IntentIntegrator.forSupportFragment(fragment)).initiateScan();
    }

    /**
     * Shared settings for both entry points: QR codes only, no prompt text, no beep, and locked
     * orientation.
     */
    private static IntentIntegrator integrator(IntentIntegrator integrator) {
        return integrator.setCaptureActivity(ScannerActivity.class)
                .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                .setPrompt("")
                .setBeepEnabled(false)
                .setOrientationLocked(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_scanner);
        barcodeView = findViewById(R.id.barcode_view);
        findViewById(R.id.iv_scanner_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setting a result returns RESULT_CANCELED to the caller.
                finish();
            }
        });
        capture = new CaptureManager(this, barcodeView);
        // Reads the scan options set by the integrator from the intent; savedInstanceState
        // restores the manager after recreation.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        // Starts decoding; the manager returns the first code found and ends the activity.
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera runs only while the activity is resumed.
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing releases the camera for other apps.
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the camera permission answer so the manager can open the camera once access is
        // granted.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
