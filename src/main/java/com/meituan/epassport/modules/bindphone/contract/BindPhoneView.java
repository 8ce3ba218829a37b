package com.meituan.epassport.modules.bindphone.contract;

import com.meituan.epassport.base.BaseView;

import rx.Observable;

/**
 * A phone binding screen. A first binding is told about one code and its countdown; a rebinding
 * about the old phone's code and then the new one's. Each screen implements the callbacks of the
 * flow it runs; the others do nothing.
 */
public interface BindPhoneView extends BaseView {

    /**
     * Every callback does nothing by default, so a screen of one flow can ignore the other flow's
     * calls.
     */
    default void smsAlreadySend() {
    }

    default void setBtnEnabled(boolean enabled) {
    }

    /**
     * 0 or less means the code button may be used again (see BindPhoneActivity.showSecondsLeft).
     */
    default void countdown(Integer secondsLeft) {
    }

    default void bindSuccess(String phone) {
    }

    default void bindFailure(Throwable throwable) {
    }

    default void oldSmsAlreadySend() {
    }

    default void newSmsAlreadySend() {
    }

    default void oldCountDown(Integer secondsLeft) {
    }

    default void newCountDown(Integer secondsLeft) {
    }

    default void verifyOldSmsSuccess() {
    }

    default void verifyNewSmsSuccess(String phone) {
    }

    default void verifyNewSmsFailure(Throwable throwable) {
    }

    /** Asks whether to move the phone from the account it is bound to (code 1018). */
    void showBindDialogFragment(String content);

    /** Emits once the user confirmed the question of showBindDialogFragment. */
    Observable<Void> publishBindObservable();
}
