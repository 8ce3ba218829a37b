/*
 * Builds the login observables used when a login fails and a captcha must be answered. The public
 * entry points hide the view's progress and pass the error to ErrorHandler.handleWithCaptcha
 * together with a Func2 bound to the request params. When that function is called with a captcha
 * code and token, it calls back into the package-private methods here. Those methods write the
 * answer into the same params map and resend loginWithAccount on the io scheduler.
 */
package com.meituan.epassport.modules;

import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.libcore.network.EPassportApiClient;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.NetworkSchedulers;
import com.meituan.epassport.network.errorhanding.ErrorCallback;
import com.meituan.epassport.network.errorhanding.ErrorHandler;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.network.model.BizApiResponse;

import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

public class LoginRequestFactory {

    public static Observable<BizApiResponse<User>> loginWithCaptchaRetry(BaseView view,
                                                                         Throwable throwable,
                                                                         Map<String, String> params) {
        view.showProgress(false);
        // The Func2 holds the caller's params map itself, so the captcha keys written later land
        // in that map.
        return ErrorHandler.handleWithCaptcha(view, throwable, 1, LoginWithCaptchaFunc.of(params));
    }

    static Observable<BizApiResponse<User>> loginWithCaptcha(Map<String, String> params,
                                                             String code, String vToken) {
        // These puts change the caller's map, so captcha_v_token and captcha_code remain in it for
        // any later request that reuses the map until the caller clears it.
        params.put("captcha_v_token", vToken);
        params.put("captcha_code", code);
        return EPassportApiClient.getInstance()
                .loginWithAccount(params)
                .compose(NetworkSchedulers.responseTransformer())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Retries the login through the captcha flow and reports the original error to the callback.
     *
     * @param view      view that shows the progress
     * @param throwable origin error
     * @param params    request params
     * @param callback  receives the code and message of the origin error
     * @return model response
     */
    public static Observable<BizApiResponse<User>> loginWithCaptchaRetryCallback(BaseView view,
                                                                                 Throwable throwable,
                                                                                 Map<String, String> params,
                                                                                 ErrorCallback callback) {
        view.showProgress(false);
        return ErrorHandler.handleWithCaptcha(view, throwable, 1, LoginWithCaptchaRetryFunc.of(params, throwable, callback));
    }

    static Observable<BizApiResponse<User>> loginWithCaptchaCallback(Map<String, String> params, Throwable e, ErrorCallback callback,
                                                                     String code, String vToken) {
        params.put("captcha_v_token", vToken);
        params.put("captcha_code", code);
        // e must be a ServerException or this cast throws ClassCastException before any request is
        // built.
        ServerException exception = (ServerException) e;
        // The callback is filled before the retry request exists, so it holds the first error's
        // code and message and the retried flag even if the retry also fails; a null callback is
        // skipped.
        if (callback != null) {
            callback.setCode(exception.code);
            callback.setMessage(exception.message);
            callback.setRetried(true);
        }

        return EPassportApiClient.getInstance()
                .loginWithAccount(params)
                .compose(NetworkSchedulers.responseTransformer())
                .subscribeOn(Schedulers.io());
    }

}
