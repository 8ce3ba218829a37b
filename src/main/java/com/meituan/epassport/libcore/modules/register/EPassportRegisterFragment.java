/*
 * Collects a phone number, SMS code and password for account registration and passes them to
 * RegisterPresenterImpl. The get-code, register and country-code controls are click streams, each
 * throttled to one click per second. Each submit path checks the input locally and toasts the
 * first problem before calling the presenter. The presenter reports back through the RegisterView
 * methods, which tell the CallbackManager account callback and otherwise fall back to toasts or
 * closing the activity. The chosen international code is held in countryCode, and only the country
 * popup changes it.
 */
package com.meituan.epassport.libcore.modules.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.EpassportException;
import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.core.error.ErrorConverter;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.utils.ActivityUtils;
import com.meituan.epassport.utils.ValidationUtils;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.epassport.widgets.popupListWindow.PopupListWindow;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class EPassportRegisterFragment extends BaseFragment implements RegisterView {

    private EditText phoneInput;
    private EditText smsCodeInput;
    private EditText passwordInput;
    private TextView countryCodeText;
    private ImageView arrowImage;
    private CountdownButton getCodeButton;
    private PopupListWindow<Integer> countryPopup;
    private View registerButton;
    /**
     * Sent as the intercode with both the SMS request and the sign-up. It starts at the default
     * code and is replaced when a popup item is picked.
     */
    private int countryCode = CountryCodes.defaultInterCode;

    private RegisterPresenterImpl presenter;


    public static EPassportRegisterFragment newInstance() {
        return new EPassportRegisterFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before any view exists and keeps this fragment as its
        // RegisterView. Its callbacks may touch the input fields only after onViewCreated has run.
        presenter = new RegisterPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epassport_fragment_register, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        phoneInput = (EditText) view.findViewById(R.id.register_phone_input);
        smsCodeInput = (EditText) view.findViewById(R.id.sms_code);
        passwordInput = (EditText) view.findViewById(R.id.password);
        countryCodeText = (TextView) view.findViewById(R.id.register_country_code);
        arrowImage = (ImageView) view.findViewById(R.id.inter_code_arrow);

        // Builds the country popup anchored to the mobile row. Opening it later goes through
        // dismissCountryPopup, which calls showPopupWindow(true) on this instance.
        showCountryPopup(view.findViewById(R.id.mobile_container));

        // throttleFirst lets the first click through and drops the others for one second. For
        // example, taps at 0 ms and 400 ms open the popup once, and a tap at 1200 ms opens it
        // again.
        RxView.clicks(view.findViewById(R.id.inter_code_container))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(ignored -> onInterCodeContainerClick((Void) ignored));

        getCodeButton = (CountdownButton) view.findViewById(R.id.button_getCode);

        // When the countdown ends, the button is reset so a new code can be requested.
        getCodeButton.setCompletionListener(() -> onCountdownFinished());

        RxView.clicks(getCodeButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(ignored -> onGetCodeClick((Void) ignored));

        SimpleActionBar actionBar = (SimpleActionBar) view.findViewById(R.id.action_bar);
        actionBar.setLeftImage(v -> onBackClick(v));

        //点击注册
        registerButton = view.findViewById(R.id.register_btn);
        RxView.clicks(registerButton)
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(ignored -> onRegisterClick((Void) ignored));
    }

    /**
     * 点击注册
     */
    private void onRegisterClick(Void v) {
        submitRegister();
    }

    void onInterCodeContainerClick(Void ignored) {
        dismissCountryPopup();
    }

    void onCountdownFinished() {
        this.getCodeButton.reset();
    }

    private void onGetCodeClick(Void ignored) {
        //点击获取验证码
        requestSmsCode();
    }

    /**
     * 点击返回
     */
    private void onBackClick(View v) {
        finishActivity();
    }

    /**
     * 发送验证码
     */
    private void requestSmsCode() {

        // The SMS request goes out only when the phone field passes the same two checks that the
        // register form uses first.
        if (isPhoneValid()) {
            presenter.sendSmsCode(countryCode, getPhone());
        }
    }

    /**
     * 校验手机号合法性
     */
    private boolean isPhoneValid() {

        // The field is read twice here. An empty value gets its own toast, so the format check
        // only ever sees non-empty input.
        if (TextUtils.isEmpty(getPhone())) {

            showToast("手机号未填写");
            return false;
        }

        if (!ValidationUtils.isValidMobile(getPhone())) {

            showToast(R.string.epassport_mobile_illegle);
            return false;
        }

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending SMS and sign-up subscription in the presenter, so no result
        // reaches this fragment after it is destroyed.
        presenter.unsubscribe();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        presenter.setLoading(hidden);
    }

    private void submitRegister() {
        if (isRegisterFormValid()) {
            // The phone number is used both as the login name and as the mobile field.
            presenter.signUp(getPhone(), countryCode, getPhone(), getSmsCode(), getPassword());
        }
    }

    /**
     * Checks run in a fixed order: phone empty, phone format, code empty, password empty, password
     * rule. The first failure shows one toast and stops the rest.
     */
    private boolean isRegisterFormValid() {

        if (TextUtils.isEmpty(getPhone())) {

            showToast("手机号未填写");
            return false;
        }

        if (!ValidationUtils.isValidMobile(getPhone())) {

            showToast(R.string.epassport_mobile_illegle);
            return false;
        }

        if (TextUtils.isEmpty(getSmsCode())) {

            showToast("验证码未填写");
            return false;
        }

        if (TextUtils.isEmpty(getPassword())) {

            showToast("密码未填写");
            return false;
        }

        if (!ValidationUtils.isValidPassword(getPassword())) {

            showToast(R.string.epassport_password_rule);
            return false;
        }

        return true;
    }

    @Override
    public void onSmsCodeSent() {
        // The presenter calls this later on the main thread. When ActivityUtils.isInvalid flags
        // the host activity, all UI work is skipped.
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }

        CallbackManager callbackManager = CallbackManager.getInstance();
        // The account callback is told first. Then the success toast shows and the resend button
        // starts counting down.
        callbackManager.getAccountCallback().onSmsSent(getActivity());
        showToast("短信发送成功");
        startCountdown();
    }

    @Override
    public void onSmsCodeError(Throwable throwable) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }

        // convert may return null. The toast needs a non-null result marked as shown, but the
        // callback below gets ex even when it is null.
        EpassportException ex = ErrorConverter.getInstance().convert(throwable);

        if (ex != null && ex.isShow()) {
            showToast(ex.getShowMessage());
        }

        CallbackManager callbackManager = CallbackManager.getInstance();
        callbackManager.getAccountCallback().onSmsError(getActivity(), ex);
    }

    @Override
    public void onRegisterSuccess(User user) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }

        CallbackManager callbackManager = CallbackManager.getInstance();
        // If the callback returns true, the host has handled the success itself. Otherwise the
        // default toast shows and the activity closes.
        if (!callbackManager.getAccountCallback().onRegisterSuccess(getActivity(), user)) {

            showToast("注册成功");
            getActivity().finish();
        }
    }

    @Override
    public void onRegisterError(Throwable throwable) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }

        EpassportException ex = ErrorConverter.getInstance().convert(throwable);
        CallbackManager callbackManager = CallbackManager.getInstance();
        // The callback always runs first because of short-circuit order. The toast shows only when
        // the callback returns false and ex is non-null and marked as shown.
        if (!callbackManager.getAccountCallback().onRegisterError(getActivity(), ex) && ex != null && ex.isShow()) {
            showToast(ex.getShowMessage());
        }
    }


    @Override
    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void showLoading() {
        this.showProgress(true);
    }

    @Override
    public void hideLoading() {

        this.showProgress(false);
    }

    private void startCountdown() {
        // getCodeButton stays null until onViewCreated has run.
        if (getCodeButton != null) {
            getCodeButton.startCountdown();
        }
    }

    /**
     * 获取sms code字段
     */
    private String getSmsCode() {

        return ViewUtils.getText(smsCodeInput);
    }


    /**
     * 获取password字段
     */
    private String getPassword() {

        return ViewUtils.getText(passwordInput);
    }


    /**
     * 获取phone字段
     */
    private String getPhone() {

        return ViewUtils.getText(phoneInput);
    }

    private void finishActivity() {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }

        getActivity().finish();
    }


    /**
     * 初始化国家代码下拉弹框
     */
    private void showCountryPopup(View anchor) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }

        // One popup is created lazily and reused. Each call swaps in a fresh listener and rebuilds
        // its contents from CountryCodes.countryCodeList.
        if (countryPopup == null) {
            countryPopup = new PopupListWindow<>(getActivity());
        }

        countryPopup.setListener(new PopupListWindow.PopWindowListener<Integer>() {
            @Override
            public void onShow() {
                arrowImage.setImageResource(R.drawable.biz_ic_arrow_up);
            }

            @Override
            public void onItemSelected(PopupListAdapter.PopupItem<Integer> item) {
                // A missing item or value is ignored, so both the label and countryCode keep their
                // old values.
                if (item == null || item.getValue() == null) {
                    return;
                }
                // For example, a value of 86 shows as "+86" and sets countryCode to 86.
                countryCodeText.setText(String.format(Locale.getDefault(), "+%d", item.getValue()));
                countryCode = item.getValue();
            }

            @Override
            public void onDismiss() {
                arrowImage.setImageResource(R.drawable.biz_ic_arrow_down);
            }
        });

        countryPopup.createPopupWithLayout(anchor, CountryCodes.countryCodeList, R.layout.poplist_item);
    }

    private void dismissCountryPopup() {
        if (countryPopup != null) {
            countryPopup.showPopupWindow(true);
        }
    }
}
