/*
 * Turns errors in Rx login chains into dialogs. A ServerException that the error-report dialog can
 * handle opens that dialog, and login code 2002 opens the SMS verification dialog. When a dialog
 * opens, the returned Observable completes without emitting, and the outcome arrives later through
 * the caller's Action1. The error-report dialog reaches the Action1 via MapCallFunc and
 * putResultCodes, which write into the caller's params map. The SMS dialog reaches it via
 * DataChangeListener. Every other error is re-emitted unchanged, and an invalid activity skips
 * dialogs entirely.
 */
package com.meituan.epassport.libcore.modules.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.EpassportException;
import com.meituan.epassport.component.SMSVerificationFragment;
import com.meituan.epassport.core.error.DialogHelper;
import com.meituan.epassport.core.error.ErrorReportConfig;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.utils.ActivityUtils;
import com.meituan.epassport.utils.SdkLogger;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class ErrorTransform {

    public static <T> Observable<BizApiResponse<T>> handleError(FragmentActivity activity, Throwable t, Map<String, String> params, Action1<Map<String, String>> callback) {
        // With an invalid activity no dialog can be shown, so the original throwable is passed on
        // untouched.
        if (ActivityUtils.isInvalid(activity)) {
            return Observable.error(t);
        }

        if (t instanceof ServerException) {
            ServerException exception = (ServerException) t;
            // The builder decides whether the error-report dialog applies. When canHandle() is
            // false, control falls through to the final line and the original error is re-emitted.
            ErrorReportConfig.Options.Builder builder = ErrorReportConfig.newBuilder(exception);
            if (builder.canHandle()) {
                // The callback is set before build(), so the dialog's request and response codes
                // land in params and then reach the caller's Action1.
                builder.setCallback(MapCallFunc.create(params, callback));
                try {
                    ErrorReportConfig.show(activity, builder.build());
                } catch (Exception e) {
                    SdkLogger.log("ErrorTransform", e.getMessage());
                    return Observable.error(e);
                }
                // An empty Observable only completes. Downstream gets neither a response nor an
                // error, so the chain ends quietly while the dialog is up.
                return Observable.empty();
            }
        }

        return Observable.error(t);
    }

    /**
     * Writes both codes into params, overwriting any entries already under those keys, so the map
     * must be mutable. A null callback only records the codes. Returning null satisfies the Void
     * result that Func2 requires.
     */
    static Void putResultCodes(Map<String, String> params, Action1<Map<String, String>> callback, String requestCode, String responseCode) {
        params.put("request_code", requestCode);
        params.put("response_code", responseCode);
        if (callback != null) {
            callback.call(params);
        }
        return null;
    }

    public static Observable<BizApiResponse<User>> handleLoginError(FragmentActivity activity, Throwable t, Map<String, String> params, Action1<Map<String, String>> callback) {
        if (ActivityUtils.isInvalid(activity)) {
            return Observable.error(t);
        }

        if (t instanceof ServerException) {
            ServerException exception = (ServerException) t;
            // Only code 2002 is handled here. Any other code, like any other throwable type, is
            // re-emitted as an error.
            switch (exception.code) {
                case 2002:
                    try {
                        showSmsVerification(activity, exception, params, callback);
                    } catch (EpassportException e) {
                        // A failure to open the SMS dialog becomes the emitted error in place of
                        // the server error.
                        return Observable.error(e);
                    }
                    return Observable.empty();
                default: break;
            }
        }
        return Observable.error(t);
    }

    public static void showSmsVerification(FragmentActivity activity, ServerException exception, Map<String, String> params, Action1<Map<String, String>> callback) throws EpassportException {
        // Copies request fields into the dialog's arguments under its own key names: part_key
        // becomes partKey, part_type becomes partType and dynamic_bg_source becomes mBgSource.
        // Entries missing from params are stored as null. The masked mobile comes from the
        // exception.
        Bundle bundle = new Bundle();
        bundle.putString("login", params.get("login"));
        bundle.putString("password", params.get("password"));
        bundle.putString("maskmobile", exception.getMaskMobile());
        bundle.putString("partKey", params.get("part_key"));
        bundle.putString("partType", params.get("part_type"));
        bundle.putString("mBgSource", params.get("dynamic_bg_source"));

        // The dialog's result comes back through DataChangeListener, which casts it to a Map and
        // calls the callback without a null check.
        DialogHelper.showDialog(activity.getSupportFragmentManager(), SMSVerificationFragment.class,
                DataChangeListener.create(callback), bundle);
    }
}
