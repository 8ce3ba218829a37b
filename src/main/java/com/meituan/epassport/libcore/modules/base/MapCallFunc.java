/*
 * Adapts ErrorTransform.putResultCodes to an Rx Func2 for the error-report dialog. The captured
 * params map is mutated on every call. Both arguments are cast to String, so any other type throws
 * ClassCastException, while nulls pass through.
 */
package com.meituan.epassport.libcore.modules.base;

import java.util.Map;

import rx.functions.Action1;
import rx.functions.Func2;

public final class MapCallFunc implements Func2 {

    private final Map params;
    private final Action1<Map<String, String>> callback;

    private MapCallFunc(Map params, Action1<Map<String, String>> callback) {
        this.params = params;
        this.callback = callback;
    }

    public static Func2 create(Map params, Action1<Map<String, String>> callback) {
        return new MapCallFunc(params, callback);
    }

    @Override
    public Object call(Object requestCode, Object responseCode) {
        return ErrorTransform.putResultCodes(params, callback, (String) requestCode, (String) responseCode);
    }
}
