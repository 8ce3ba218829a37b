package com.meituan.epassport.modules.bindphone.view;

import com.meituan.epassport.R;
import com.meituan.epassport.base.AppSchedulers;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.modules.bindphone.presenter.BindPhonePresenter2;
import com.meituan.epassport.utils.SmsCountDown;

/**
 * Replaces the bound phone: the old phone (extras {@link CountryCodes#interCodeKey},
 * {@link CountryCodes#phoneNumKey}) is confirmed by its code first, then the new phone by its own.
 */
public class RebindPhoneActivity extends BindPhoneActivity {
    /**
     * Its own presenter; the parent's presenter field stays null in this screen.
     */
    private BindPhonePresenter2 presenter;
    private String interCode;
    /**
     * False while the old phone is being confirmed. Only verifyOldSmsSuccess sets it, to true, and
     * nothing sets it back.
     */
    private boolean verifyingNew;

    @Override
    protected int titleRes() {
        return R.string.epassport_rebind_phone_title;
    }

    @Override
    protected void initFlow() {
        presenter = new BindPhonePresenter2(this, AppSchedulers.getInstance());
        // Read as an int extra and kept as text for the presenter; the default country code
        // applies when the extra is missing.
        interCode = String.valueOf(getIntent().getIntExtra(CountryCodes.interCodeKey, CountryCodes.defaultInterCode));
        String oldPhone = getIntent().getStringExtra(CountryCodes.phoneNumKey);
        phoneInput.setText(oldPhone);
        // The old phone is fixed: the user may only ask for its code and type it.
        phoneInput.setEnabled(false);
        hintText.setText(getString(R.string.epassport_rebind_old_hint, oldPhone));
    }

    @Override
    protected void onSendCode(String phone) {
        // verifyingNew tells the presenter which phone the code is for.
        presenter.sendCode(phone, interCode, verifyingNew);
    }

    @Override
    protected void onConfirm(String phone, String code) {
        presenter.verifyCode(code, phone, interCode, verifyingNew);
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy follows and skips the parent's null presenter.
        presenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void oldSmsAlreadySend() {
        smsAlreadySend();
    }

    @Override
    public void newSmsAlreadySend() {
        smsAlreadySend();
    }

    @Override
    public void oldCountDown(Integer secondsLeft) {
        showSecondsLeft(secondsLeft);
    }

    @Override
    public void newCountDown(Integer secondsLeft) {
        showSecondsLeft(secondsLeft);
    }

    /** The old phone is confirmed: its countdown stops and the new phone is asked for next. */
    @Override
    public void verifyOldSmsSuccess() {
        // Stops the running countdown before the button is reset below.
        SmsCountDown.getInstance().cancel();
        verifyingNew = true;
        hintText.setText(R.string.epassport_rebind_new_hint);
        phoneInput.setEnabled(true);
        phoneInput.setText("");
        codeInput.setText("");
        // 0 enables the code button and restores its label for the new phone.
        showSecondsLeft(0);
    }

    @Override
    public void verifyNewSmsSuccess(String phone) {
        finishBound(phone);
    }

    @Override
    public void verifyNewSmsFailure(Throwable throwable) {
        bindFailure(throwable);
    }
}
