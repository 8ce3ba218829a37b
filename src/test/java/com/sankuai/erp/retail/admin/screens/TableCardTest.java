package com.sankuai.erp.retail.admin.screens;

import static com.meituan.epassport.SignInSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.components.erp.Steps;
import com.google.gson.JsonObject;
import com.sankuai.erp.component.vision.code.zxing.QrCodeUtils;
import com.sankuai.erp.component.vision.code.zxing.ZXingView;
import com.sankuai.erp.retail.admin.R;
import com.sankuai.erp.retail.admin.TestRetailApplication;
import com.sankuai.erp.retail.admin.ui.activity.CodeScannerActivity;
import com.sankuai.erp.retail.admin.ui.activity.TableCardBindActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding a payment table card: the bind button opens the scanner for a square code; a code of
 * the app's QR host binds the card to the store, any other code is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TableCardTest {

    /** The device: a back camera the app may use. */
    @Before
    public void camera() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void aCardOfTheQrHostBindsToTheStore() throws Exception {
        ScreenSteps.signInAsAdmin();
        // The code's host is the server's own URL, which counts as the app's QR host; the path
        // part is the card's key in the store.
        scanOnBindScreen(TestRetailApplication.SERVER.url() + "/6a1b2c3d4e");

        await(() -> "绑定成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The bound card carries the signed-in store, 200001.
        assertEquals("200001", card("6a1b2c3d4e").get("poiId").getAsString());
    }

    @Test
    public void aForeignCodeIsRefused() throws Exception {
        ScreenSteps.signInAsAdmin();
        // The store must already hold a card under q9k8j7, or card() returns null and has()
        // throws.
        scanOnBindScreen("https://pay.other.example/qr/q9k8j7");

        // Read without waiting: the refusal is shown at once, before any request could bind the
        // card.
        assertEquals("绑定失败，请扫描本店的收款码", ShadowToast.getTextOfLatestToast());
        assertFalse(card("q9k8j7").has("poiId"));
    }

    /** Opens the bind screen, presses bind and shows the code to the scanner it opens. */
    private static void scanOnBindScreen(String code) throws InterruptedException {
        TableCardBindActivity bind = ScreenSteps.route("retailadmin://erp.retail/tablecard?tips=扫描桌贴", TableCardBindActivity.class);
        bind.findViewById(R.id.btn_bind).performClick();
        Intent scan = Steps.started(CodeScannerActivity.class);
        // bind_qrcode is the type under which the scanner reads square codes, unlike add_goods.
        assertEquals("bind_qrcode", scan.getStringExtra("type"));

        CodeScannerActivity scanner = Steps.open(CodeScannerActivity.class, scan);
        ((ZXingView) scanner.findViewById(R.id.qrv_scanner)).onPreviewFrame(QrCodeUtils.createQrCode(code, 300));

        // Robolectric does not pass results between activities, so the scanner's result is handed
        // to the bind screen with the intent it was requested with.
        shadowOf(bind).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
    }

    private static JsonObject card(String key) {
        return Steps.store("screens").getAsJsonObject("tableCards").getAsJsonObject(key);
    }
}
