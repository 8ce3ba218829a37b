package com.meituan.epassport.utils;

import android.view.View;
import android.widget.EditText;

import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;
import rx.functions.Func2;

/**
 * Builds the observables of the SDK's requests, and joins the forms' clear buttons to their
 * fields.
 */
public final class CombineUtils {
    private CombineUtils() {
    }

    /** A request of the API client, as Retrofit made it. */
    public static <T> Observable<T> combine(Observable<T> request) {
        return request;
    }

    /**
     * A request built when subscribed, by a factory given the captcha code and token; a first
     * attempt has no captcha yet, so both are empty.
     */
    public static <T> Observable<T> combine(final Func2<String, String, Observable<T>> factory) {
        return Observable.defer(() -> factory.call("", ""));
    }

    /** The clear button shows while its field has focus and holds text. */
    public static void bindClearVisibility(View clear, Observable<CharSequence> text, Observable<Boolean> focus) {
        Observable.combineLatest(text, focus, (value, focused) -> focused && value.length() > 0)
                .subscribe(visible -> clear.setVisibility(visible ? View.VISIBLE : View.INVISIBLE));
    }

    /** Pressing the clear button empties its field. */
    public static void bindClearAction(View clear, EditText field) {
        RxView.clicks(clear).subscribe(click -> field.setText(""));
    }
}
