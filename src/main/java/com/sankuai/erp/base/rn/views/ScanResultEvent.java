/*
 * Carries one scan outcome from native code to the onReturnScanResult handler of a single view.
 * The constructor stores the payload; when React Native's event dispatcher later calls dispatch,
 * buildParams turns it into a map holding data, permission and, only when it is non-empty, err,
 * which is emitted under the view tag. Each method but getEventName first lets PatchProxy forward
 * the call to a patch.
 */
package com.sankuai.erp.base.rn.views;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScanResultEvent extends Event<ScanResultEvent> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String data;
    private String errorMessage;
    private boolean permission;

    public ScanResultEvent(int viewTag, String data, boolean permission, String errorMessage) {
        // super has to come first, so the view tag is recorded even when a patch takes over the
        // rest of construction.
        super(viewTag);
        // The boolean is boxed as a Byte of 1 or 0 to fit the Object[] argument list handed to
        // PatchProxy.
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(viewTag), data, Byte.valueOf(permission ? (byte) 1 : 0), errorMessage}, this,
                changeQuickRedirect, false, "3e5386f40a71a6d6608f92b43def9045", 6917529027641081856L,
                new Class[]{int.class, String.class, boolean.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(viewTag), data, Byte.valueOf(permission ? (byte) 1 : 0), errorMessage}, this,
                    changeQuickRedirect, false, "3e5386f40a71a6d6608f92b43def9045",
                    new Class[]{int.class, String.class, boolean.class, String.class}, void.class);
            return;
        }
        this.data = data;
        this.permission = permission;
        this.errorMessage = errorMessage;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        if (PatchProxy.isSupport(new Object[]{rctEventEmitter}, this, changeQuickRedirect, false,
                "5f49d1c297faee3c7c8f418328187624", 4611686018427387904L, new Class[]{RCTEventEmitter.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{rctEventEmitter}, this, changeQuickRedirect, false,
                    "5f49d1c297faee3c7c8f418328187624", new Class[]{RCTEventEmitter.class}, void.class);
        } else {
            // getViewTag returns the tag given to super in the constructor, so the payload reaches
            // that view's handler.
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), buildParams());
        }
    }

    private WritableMap buildParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "49b81a064da4b79ec551996372468689", 4611686018427387904L, new Class[0], WritableMap.class)) {
            return (WritableMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "49b81a064da4b79ec551996372468689", new Class[0], WritableMap.class);
        }
        WritableMap map = Arguments.createMap();
        // data is put even when it is "", as in error events, so JS always finds the key.
        map.putString("data", this.data);
        map.putBoolean("permission", this.permission);
        // Both null and "" are skipped, so a success event yields only data and permission, while
        // an error event adds err.
        if (!TextUtils.isEmpty(this.errorMessage)) {
            map.putString("err", this.errorMessage);
        }
        return map;
    }

    @Override
    public String getEventName() {
        return "onReturnScanResult";
    }
}
