package com.meituan.epassport.network.errorhanding;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.epassport.EpassportException;
import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.core.error.ErrorConverter;
import com.meituan.epassport.libcore.network.EPassportApiClient;
import com.meituan.epassport.utils.ActivityUtils;
import com.meituan.epassport.utils.ToastUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Handles failed requests: shows their message, and answers the server's demand for a captcha by
 * asking the user and repeating the request with the answer.
 */
public final class ErrorHandler {
    private ErrorHandler() {
    }

    /**
     * When the server demands a captcha (its error carries the captcha token), shows the captcha
     * of the verify event and repeats the request through {@code retry(code, token)}; cancelling
     * gives back the original failure. Any other failure passes on unchanged.
     */
    public static <T> Observable<T> handleError(final Throwable throwable, final FragmentActivity activity,
                                                final int verifyEvent, final Func2<String, String, Observable<T>> retry) {
        // Only a ServerException can carry the token; any other failure yields null and passes on.
        final String vToken = throwable instanceof ServerException ? ((ServerException) throwable).getCaptchaVToken() : null;
        // No token, or a finished screen that cannot host the dialog: the original failure goes on
        // unchanged.
        if (TextUtils.isEmpty(vToken) || ActivityUtils.isInvalid(activity)) {
            return Observable.error(throwable);
        }
        // The dialog is built on the main thread whatever thread the failure arrived on.
        return Observable.<T>create(subscriber -> showCaptcha(activity, vToken, verifyEvent, retry, throwable, subscriber))
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /** {@link #handleError} for a presenter's screen. */
    public static <T> Observable<T> handleWithCaptcha(BaseView view, Throwable throwable, int verifyEvent,
                                                      Func2<String, String, Observable<T>> retry) {
        // Without a FragmentActivity there is nowhere to show the captcha, so the failure passes
        // on.
        if (!(view.getHostContext() instanceof FragmentActivity)) {
            return Observable.error(throwable);
        }
        return handleError(throwable, (FragmentActivity) view.getHostContext(), verifyEvent, retry);
    }

    /** Shows the failure's message on the screen, when it is one for the user. */
    public static void handle(BaseView view, Throwable throwable) {
        EpassportException exception = ErrorConverter.getInstance().convert(throwable);
        // A null conversion, or one not meant for the user, shows nothing.
        if (exception != null && exception.isShow()) {
            ToastUtils.show(view.getHostContext(), exception.getShowMessage());
        }
    }

    private static <T> void showCaptcha(FragmentActivity activity, final String vToken, int verifyEvent,
                                        final Func2<String, String, Observable<T>> retry, final Throwable failure,
                                        final Subscriber<? super T> subscriber) {
        final ImageView image = new ImageView(activity);
        final EditText input = new EditText(activity);
        input.setHint("请输入图中验证码");
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(image);
        layout.addView(input);
        // The image loads off the main thread; a failed load leaves it empty, and the user can
        // still cancel.
        EPassportApiClient.getInstance()
                .captcha(AccountGlobal.INSTANCE.getAccountParams().getAppKey(), verifyEvent)
                .map(body -> BitmapFactory.decodeStream(body.source()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(image::setImageBitmap, error -> image.setImageDrawable(null));
        // Not cancelable, so the stream ends only through a button: cancel gives back the original
        // failure, confirm sends the trimmed answer, even an empty one, with the token.
        new AlertDialog.Builder(activity)
                .setTitle("安全验证")
                .setView(layout)
                .setCancelable(false)
                .setNegativeButton("取消", (dialog, which) -> subscriber.onError(failure))
                .setPositiveButton("确定", (dialog, which) ->
                        retry.call(input.getText().toString().trim(), vToken).subscribe(subscriber))
                .show();
    }
}
