package com.sankuai.erp.retail.admin.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import com.components.erp.Steps;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.sankuai.erp.base.service.knb.receiver.KnbJumpReceiver;
import com.sankuai.erp.component.vision.code.zxing.QrCodeUtils;
import com.sankuai.erp.component.vision.code.zxing.ZXingView;
import com.sankuai.erp.retail.admin.R;
import com.sankuai.erp.retail.admin.ui.activity.CodeScannerActivity;

import org.junit.Test;

import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A web page opens the goods scanner through the app's jump receiver; the barcode read goes back
 * to the page through the web container's bridge.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CodeScannerTest {

    @Test
    public void aScannedBarcodeGoesBackToTheWebPage() throws Exception {
        // The scanner needs a camera feature, a camera at index 0 and the CAMERA permission before
        // it opens.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScreenSteps.signInAsAdmin();
        ScreenSteps.loadHostsAndRoutes();

        // setPackage keeps the broadcast inside this app, where the jump receiver resolves the URL
        // through the loaded routes.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(KnbJumpReceiver.ACTION_JUMP)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(KnbJumpReceiver.EXTRA_URL, "retailadmin://erp.retail/scan_barcode?type=add_goods"));
        // Runs the receiver, which starts the scanner looked up on the next line.
        ShadowLooper.idleMainLooper();
        CodeScannerActivity scanner = Steps.open(CodeScannerActivity.class, Steps.started(CodeScannerActivity.class));
        ZXingView camera = scanner.findViewById(R.id.qrv_scanner);

        // the goods scanner reads barcodes only
        camera.onPreviewFrame(QrCodeUtils.createQrCode("6901234567892", 300));
        // A QR code with the same digits is ignored on the goods scanner, so the screen stays
        // open; only the EAN-13 frame ends it.
        assertFalse(scanner.isFinishing());
        camera.onPreviewFrame(barcode("6901234567892"));

        assertTrue(scanner.isFinishing());
        // Takes the last KNB entry, since earlier steps may log under the same tag.
        List<ShadowLog.LogItem> published = ShadowLog.getLogsForTag("KNB");
        assertEquals("publish {\"action\":\"barcode\",\"data\":\"6901234567892\"}", published.get(published.size() - 1).msg);
    }

    /**
     * Draws an EAN-13 as a camera frame the scanner can decode.
     */
    private static Bitmap barcode(String ean13) throws Exception {
        // ZXing may return a matrix larger than the requested 400x120 when the code needs it, so
        // the bitmap takes the matrix's own size.
        BitMatrix bars = new MultiFormatWriter().encode(ean13, BarcodeFormat.EAN_13, 400, 120);
        Bitmap frame = Bitmap.createBitmap(bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < bars.getWidth(); x++) {
            for (int y = 0; y < bars.getHeight(); y++) {
                // Pure black on white, one pixel per matrix cell, so the bars are read without
                // noise.
                frame.setPixel(x, y, bars.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return frame;
    }
}
