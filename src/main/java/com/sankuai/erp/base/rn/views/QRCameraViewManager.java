/*
 * Exposes a native scanning view to React Native under the component name RCTQRCameraView. The
 * bridge creates views through createViewInstance, sets the scanType prop, and starts or stops the
 * camera through numeric commands in receiveCommand. addEventEmitters gives each view a
 * ScanEventDelegate that turns the view's scan callbacks into ScanResultEvent objects on the
 * UIManager's event dispatcher, and getExportedCustomDirectEventTypeConstants declares their name,
 * onReturnScanResult, to JS. Each method but getName first asks PatchProxy whether a patch
 * replaces it and, if so, forwards the call and skips its own body.
 */
package com.sankuai.erp.base.rn.views;

import android.text.TextUtils;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class QRCameraViewManager extends SimpleViewManager<QRCameraView> {
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call in this class to decide and
     * perform the redirection.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returned by getName; JS has to mount the view under exactly this string.
     */
    protected static final String REACT_CLASS = "RCTQRCameraView";
    /**
     * Command ids JS sends to receiveCommand.
     */
    private static final int START_SCAN = 1;
    /**
     * JS has to send these exact integers, because this class exports no map from command names to
     * ids.
     */
    private static final int STOP_SCAN = 2;

    /**
     * Has no state to set up, so its only work is the PatchProxy check, which lets a patch supply
     * construction logic.
     */
    public QRCameraViewManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3923297cc9f6f8cb290b372ff81bfddd",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "3923297cc9f6f8cb290b372ff81bfddd", new Class[0], void.class);
        }
    }

    /**
     * React Native calls this once for each mounted view; each call builds a fresh QRCameraView on
     * the themed context unless a patch supplies the instance.
     */
    @Override
    public QRCameraView createViewInstance(ThemedReactContext context) {
        return PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "ad784e185ba36ec0855929b49623234d", 4611686018427387904L, new Class[]{ThemedReactContext.class},
                QRCameraView.class) ? (QRCameraView) PatchProxy.accessDispatch(new Object[]{context}, this,
                changeQuickRedirect, false, "ad784e185ba36ec0855929b49623234d",
                new Class[]{ThemedReactContext.class}, QRCameraView.class) : new QRCameraView(context);
    }

    /**
     * Runs whenever JS sets or changes scanType; a null or empty value returns early and leaves
     * the view's current scan type untouched.
     */
    @ReactProp(name = "scanType")
    public void setScanType(QRCameraView view, String scanType) {
        if (PatchProxy.isSupport(new Object[]{view, scanType}, this, changeQuickRedirect, false,
                "f96971d8889f7e3020dc9e94e6951d24", 4611686018427387904L,
                new Class[]{QRCameraView.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, scanType}, this, changeQuickRedirect, false,
                    "f96971d8889f7e3020dc9e94e6951d24", new Class[]{QRCameraView.class, String.class}, void.class);
            return;
        }
        if (TextUtils.isEmpty(scanType)) {
            return;
        }
        // Maps the JS scan type onto the view's numeric scan type; unknown values map to 3.
        switch (scanType.toLowerCase()) {
            // Matching ignores case, so "QRCode" lowercases to "qrcode" and sets 1; the numbers
            // are not in case order, since "all" maps to 0.
            case "qrcode":
                view.setScanType(1);
                break;
            case "barcode":
                view.setScanType(2);
                break;
            case "all":
                view.setScanType(0);
                break;
            default:
                view.setScanType(3);
                break;
        }
    }

    /**
     * Called when JS dispatches a view command to this view; the integer is matched against
     * START_SCAN and STOP_SCAN.
     */
    @Override
    public void receiveCommand(QRCameraView scanView, int commandType, ReadableArray args) {
        if (PatchProxy.isSupport(new Object[]{scanView, Integer.valueOf(commandType), args}, this,
                changeQuickRedirect, false, "0ecbc46e5684be1ea28f690ed876ad08", 4611686018427387904L,
                new Class[]{QRCameraView.class, int.class, ReadableArray.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{scanView, Integer.valueOf(commandType), args}, this,
                    changeQuickRedirect, false, "0ecbc46e5684be1ea28f690ed876ad08",
                    new Class[]{QRCameraView.class, int.class, ReadableArray.class}, void.class);
            return;
        }
        // Command ids other than START_SCAN and STOP_SCAN are ignored silently, and args is never read.
        switch (commandType) {
            case START_SCAN:
                scanView.startCamera();
                break;
            case STOP_SCAN:
                scanView.stopCamera();
                break;
        }
    }

    /**
     * React Native calls this after creating a view, so each view gets its own delegate bound to
     * that view and to the UIManagerModule's event dispatcher; that delegate is the only path in
     * this class by which scan outcomes reach JS.
     */
    @Override
    public void addEventEmitters(ThemedReactContext reactContext, QRCameraView view) {
        if (PatchProxy.isSupport(new Object[]{reactContext, view}, this, changeQuickRedirect, false,
                "1e1bed7908bbe28265247651f891521f", 4611686018427387904L,
                new Class[]{ThemedReactContext.class, QRCameraView.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{reactContext, view}, this, changeQuickRedirect, false,
                    "1e1bed7908bbe28265247651f891521f", new Class[]{ThemedReactContext.class, QRCameraView.class},
                    void.class);
        } else {
            // The dispatcher is looked up once, at attach time, and every later ScanResultEvent
            // from this view goes through it.
            view.setDelegate(new ScanEventDelegate(view, reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher()));
        }
    }

    /**
     * Declares which direct events this manager emits, so JS can bind an onReturnScanResult prop
     * on the view.
     */
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "f9b7bd925b720c4c61966a8c7b956890", 4611686018427387904L, new Class[0], Map.class)
                ? (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "f9b7bd925b720c4c61966a8c7b956890", new Class[0], Map.class)
                : createExportedCustomDirectEventTypeConstants();
    }

    /**
     * Builds a one-entry map: the event name onReturnScanResult is registered under the prop name
     * onReturnScanResult, which has to equal ScanResultEvent.getEventName().
     */
    private static Map createExportedCustomDirectEventTypeConstants() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "f6b7182f11e06f9b22ad866715809b35", 4611686018427387904L, new Class[0], Map.class)
                ? (Map) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                "f6b7182f11e06f9b22ad866715809b35", new Class[0], Map.class)
                : MapBuilder.builder().put("onReturnScanResult", MapBuilder.of("registrationName", "onReturnScanResult")).build();
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * Relays QRCameraView.ScanDelegate callbacks to JS: each callback dispatches one
     * ScanResultEvent tagged with the view's id, so only the handler on that view receives it.
     */
    private static class ScanEventDelegate implements QRCameraView.ScanDelegate {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Both fields are set once in the constructor and read by each callback.
         */
        private EventDispatcher eventDispatcher;
        private QRCameraView view;

        public ScanEventDelegate(QRCameraView view, EventDispatcher eventDispatcher) {
            if (PatchProxy.isSupport(new Object[]{view, eventDispatcher}, this, changeQuickRedirect, false,
                    "cec4fcd785cbaff1c71248ac04f51ce7", 6917529027641081856L,
                    new Class[]{QRCameraView.class, EventDispatcher.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{view, eventDispatcher}, this, changeQuickRedirect, false,
                        "cec4fcd785cbaff1c71248ac04f51ce7", new Class[]{QRCameraView.class, EventDispatcher.class},
                        void.class);
                return;
            }
            this.view = view;
            this.eventDispatcher = eventDispatcher;
        }

        /**
         * Success: data carries the decoded string, permission is true and the error is "", so the
         * payload sent to JS has no err key.
         */
        @Override
        public void onScanQRCodeSuccess(String result) {
            if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false,
                    "2ae82b8983b9c6375f0b14fb77dd750d", 4611686018427387904L, new Class[]{String.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false,
                        "2ae82b8983b9c6375f0b14fb77dd750d", new Class[]{String.class}, void.class);
            } else {
                eventDispatcher.dispatchEvent(new ScanResultEvent(view.getId(), result, true, ""));
            }
        }

        /**
         * The camera failed to open while permission was granted: the payload is data "",
         * permission true and err "OpenCameraError".
         */
        @Override
        public void onScanQRCodeOpenCameraError() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "c219499de1e15b8f1608fff28e080c33", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "c219499de1e15b8f1608fff28e080c33", new Class[0], void.class);
            } else {
                eventDispatcher.dispatchEvent(new ScanResultEvent(view.getId(), "", true, "OpenCameraError"));
            }
        }

        /**
         * Permission refused: data "", permission false and err "onPermissionsDenied"; JS can tell
         * this from a camera error by the permission flag alone.
         */
        @Override
        public void onPermissionDenied() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "7ba7f701740b1972408e30715d241e8e", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "7ba7f701740b1972408e30715d241e8e", new Class[0], void.class);
            } else {
                eventDispatcher.dispatchEvent(new ScanResultEvent(view.getId(), "", false, "onPermissionsDenied"));
            }
        }
    }
}
