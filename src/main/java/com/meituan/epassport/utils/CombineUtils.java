package com.meituan.epassport.utils;

import android.view.View;
import android.widget.EditText;

import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;
import rx.functions.Func2;

/**
 * Builds the observables of the SDK's requests.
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
        // defer runs the factory on each subscribe, so a retry or resubscribe builds a fresh
        // request.
        return Observable.defer(() -> factory.call("", ""));
    }

    /** Shows the clear mark of a field while the field has focus and holds text. */
    public static void bindClearVisibility(final View clear, Observable<CharSequence> texts, Observable<Boolean> focus) {
        // Both streams must emit once before anything happens. Until then, the mark keeps its
        // current visibility.
        Observable.combineLatest(texts, focus, (text, focused) -> focused && text.length() > 0)
                .subscribe(visible -> clear.setVisibility(visible ? View.VISIBLE : View.INVISIBLE));
    }

    /** Touching the clear mark empties the field. */
    public static void bindClearAction(View clear, final EditText input) {
        RxView.clicks(clear).subscribe(click -> input.setText(""));
    }
}
