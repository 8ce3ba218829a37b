package com.sankuai.erp.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.erp.base.service.permission.AfterPermissionGranted;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.base.service.ui.StateConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen built on BaseActivity, as the app's screens are. */
    public static class GoodsScreen extends BaseActivity {
        final List<String> events = new ArrayList<>();

        @Override
        public StateConfig getBaseContentParams() {
            // The title is the first visible text in every state below.
            return super.getBaseContentParams().setTitle("商品管理");
        }

        @Override
        public void onClickErrorAction() {
            events.add("retry");
        }

        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
            events.add("granted " + perms);
        }

        /**
         * Runs only for request code 7, after onPermissionsGranted. The expected order in the test
         * is "granted ..." then "camera".
         */
        @AfterPermissionGranted(7)
        private void openCamera() {
            events.add("camera");
        }
    }

    private static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view's whole subtree is skipped, so only the state currently shown contributes
        // texts.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are left out, so blank views do not appear in the lists.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static List<String> show(GoodsScreen screen, Runnable state) {
        state.run();
        // Lets posted view changes apply before the texts are read.
        ShadowLooper.idleMainLooper();
        return visibleTexts(screen.getWindow().getDecorView());
    }

    @Test
    public void showsTitleBarAndEachStateWithItsTexts() {
        GoodsScreen screen = Robolectric.buildActivity(GoodsScreen.class).setup().get();
        TextView content = new TextView(screen);
        content.setText("商品列表");
        screen.setContentView(content);

        // The title bar's texts come first, then the content or the state view.
        assertEquals(List.of("商品管理", "返回", "商品列表"), show(screen, () -> { }));
        List<String> loading = show(screen, screen::showLoading);
        assertEquals(List.of("商品管理", "返回"), loading);
        // While loading, the state view reports 2, and no state text is visible.
        assertEquals(2, screen.getStateView().getState());
        assertEquals(List.of("商品管理", "返回", "暂无数据"), show(screen, screen::showEmpty));
        assertEquals(List.of("商品管理", "返回", "加载失败，请检查网络", "重新加载"), show(screen, screen::showError));
        assertEquals(List.of("商品管理", "返回", "商品列表"), show(screen, screen::showContent));

        // The screen is back on content after showContent, so the error state is shown again
        // before the click.
        screen.showError();
        ShadowLooper.idleMainLooper();
        findText(screen.getWindow().getDecorView(), "重新加载").performClick();
        assertEquals(List.of("retry"), screen.events);
    }

    private static View findText(View view, String text) {
        // contentEquals compares against any CharSequence, including styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void permissionRequestGrantsThenRunsTheAnnotatedStepAndPermanentDenialOffersTheSettings() {
        GoodsScreen screen = Robolectric.buildActivity(GoodsScreen.class).setup().get();
        String[] camera = {Manifest.permission.CAMERA};

        screen.requestPermissions("扫码需要相机权限", 7, camera);
        assertEquals(7, shadowOf(screen).getLastRequestedPermission().requestCode);
        // The result is delivered by hand. The shadow only records the request.
        screen.onRequestPermissionsResult(7, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("granted [android.permission.CAMERA]", "camera"), screen.events);

        screen.events.clear();
        // A denial runs neither callback. It shows the dialog that leads to settings.
        screen.onRequestPermissionsResult(7, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(screen.events.isEmpty());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("权限已关闭", shadowOf(dialog).getTitle().toString());
        // The shadow app never granted the camera permission, so the check still fails.
        assertFalse(screen.hasPermissions(camera));
    }
}
