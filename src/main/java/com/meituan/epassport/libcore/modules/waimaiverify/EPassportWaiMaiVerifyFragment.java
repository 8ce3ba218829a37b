/*
 * Runs a verification screen with two input modes, account login and mobile SMS login. A switch
 * button toggles between them by swapping which container is visible. Throttled clicks are routed
 * to a WaimaiVerifyPresenterImpl, created in onCreate with this fragment as its view, which
 * receives either tenant, username and password, or area code, phone and SMS code. Results come
 * back through the WaiMaiVerifyView callbacks. These first offer each result to the
 * CallbackManager callback and fall back to toasts or finishing the activity only when it
 * declines. The area code is held in a field that the area-code popup updates on selection.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.theme.ThemeResources;
import com.meituan.epassport.utils.ActivityUtils;
import com.meituan.epassport.utils.ValidationUtils;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.epassport.widgets.popupListWindow.PopupListWindow;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class EPassportWaiMaiVerifyFragment extends BaseFragment implements WaiMaiVerifyView {


    private TextView titleView;

    private ViewGroup accountLoginContainer;

    private ViewGroup tenantContainer;
    private EditText tenantEdit;

    private EditText usernameEdit;

    private EditText passwordEdit;

    private ViewGroup mobileLoginContainer;
    private ViewGroup internationalCodeContainer;

    private TextView internationalCodeTv;
    private ImageView internationalCodeArrow;

    private EditText phoneNumberEdit;

    private EditText smsCodeEdit;

    private CountdownButton countdownButton;

    private TextView switchMethodBtn;

    private Button loginBtn;

    private CheckBox checkBox;

    private TextView hintText;
    private PopupListWindow popupWindow;

    /**
     * Area code sent with both SMS requests and mobile logins. It starts at
     * CountryCodes.defaultInterCode and changes only when a popup item with a non-null value is
     * selected.
     */
    private int areaCode = CountryCodes.defaultInterCode;

    /**
     * True means the account form is active. toggleLoginMode flips it, and submitLogin reads it to
     * choose which presenter call to make.
     */
    private boolean isAccountLogin = true;

    /**
     * Created in onCreate, so it exists before any view callback or lifecycle method below uses
     * it.
     */
    private WaimaiVerifyPresenterImpl presenter;

    public static EPassportWaiMaiVerifyFragment newInstance() {
        return new EPassportWaiMaiVerifyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new WaimaiVerifyPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epassport_fragment_waimai_verify, container, false);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        presenter.setLoading(hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((SimpleActionBar) view.findViewById(R.id.action_bar)).setLeftImage(
                v -> onBackClick(v));

        this.titleView = view.findViewById(R.id.title);

        this.accountLoginContainer = view.findViewById(R.id.account_login_container);

        this.tenantContainer = view.findViewById(R.id.tenant_container);
        this.tenantEdit = view.findViewById(R.id.tenant);
        this.usernameEdit = view.findViewById(R.id.username);
        this.passwordEdit = view.findViewById(R.id.password);

        this.mobileLoginContainer = view.findViewById(R.id.mobile_login_container);

        this.internationalCodeContainer = view.findViewById(R.id.international_code_container);
        // throttleFirst keeps only the first click in each one-second window, so two taps 300 ms
        // apart run the handler once. The other click streams below use the same guard.
        RxView.clicks(internationalCodeContainer).throttleFirst(1, TimeUnit.SECONDS).subscribe(
                v -> onAreaCodeClick(v));
        this.internationalCodeTv = view.findViewById(R.id.international_code_tv);
        this.internationalCodeArrow = view.findViewById(R.id.international_code_arrow);

        this.phoneNumberEdit = view.findViewById(R.id.phone_number);

        this.smsCodeEdit = view.findViewById(R.id.sms_code);

        this.countdownButton = view.findViewById(R.id.countdown_btn);
        RxView.clicks(countdownButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(
                v -> onSendSmsClick(v));
        countdownButton.setCompletionListener(() -> onCountdownFinished());


        this.switchMethodBtn = view.findViewById(R.id.switch_method_btn);
        switchMethodBtn.setTextColor(
                ContextCompat.getColor(getContext(), ThemeResources.getThemeColor()));
        RxView.clicks(switchMethodBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(
                v -> onSwitchMethodClick(v));

        this.loginBtn = view.findViewById(R.id.login_btn);
        this.loginBtn.setBackgroundResource(ThemeResources.getButtonBackground());
        RxView.clicks(loginBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(
                v -> onLoginClick(v));

        this.checkBox = view.findViewById(R.id.simple_checkbox);
        this.hintText = view.findViewById(R.id.simple_hint);

        View protocolContainer = view.findViewById(R.id.protocol_container);

        RxView.clicks(protocolContainer).throttleFirst(1, TimeUnit.SECONDS).subscribe(
                v -> onProtocolClick(v));

        // Builds the area-code popup from the mobile container view once per view creation. Later
        // clicks on the area-code row only open it.
        showAreaCodePopup(view.findViewById(R.id.mobile_container));
    }

    private void onBackClick(View view) {
        finishActivity();
    }

    /**
     * dismissAreaCodePopup opens the popup by calling showPopupWindow(true). Nothing happens if
     * the popup was never built because the activity was invalid during onViewCreated.
     */
    final void onAreaCodeClick(Void v) {
        dismissAreaCodePopup();
    }

    final void onSendSmsClick(Void v) {
        sendSmsCode();
    }

    final void onCountdownFinished() {
        countdownButton.reset();
    }

    final void onSwitchMethodClick(Void v) {
        toggleLoginMode();
    }

    private void onLoginClick(Void v) {
        submitLogin();
    }

    /**
     * A tap anywhere on the protocol row flips the agreement checkbox, which is the state
     * isProtocolChecked reads at submit time.
     */
    private void onProtocolClick(Void v) {
        if (checkBox != null) {
            checkBox.setChecked(!checkBox.isChecked());
        }
    }


    /**
     * Skips finish() when ActivityUtils reports the host activity invalid.
     */
    private void finishActivity() {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        getActivity().finish();
    }


    private void dismissAreaCodePopup() {
        if (popupWindow != null) {
            popupWindow.showPopupWindow(true);
        }
    }

    /**
     * A request is made only when the phone passes ValidationUtils.isValidMobile, and it carries
     * the current areaCode. Otherwise a toast asks for a correct number and no request is made.
     */
    private void sendSmsCode() {
        if (isPhoneValid()) {
            presenter.requestSmsCode(getAreaCode(), getPhone());
        } else {
            showToast("请输入正确的手机号");
        }
    }

    /**
     * Starting from account mode (true), one tap sets false, shows the mobile container, hides the
     * account one and sets the title to the mobile-login text. The switch button then shows the
     * account-login text, always naming the other mode. A second tap restores everything.
     */
    private void toggleLoginMode() {
        isAccountLogin = !isAccountLogin;
        accountLoginContainer.setVisibility(isAccountLogin ? View.VISIBLE : View.GONE);
        mobileLoginContainer.setVisibility(!isAccountLogin ? View.VISIBLE : View.GONE);
        switchMethodBtn.setText(!isAccountLogin ?
                R.string.biz_waimai_account_login_title :
                R.string.biz_waimai_mobile_login_title);
        titleView.setText(isAccountLogin ?
                R.string.biz_waimai_account_login_title :
                R.string.biz_waimai_mobile_login_title);
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own toast: first the
     * agreement checkbox, then the active mode's fields. The tenant id is sent unchecked. The
     * mobile path tests only for non-empty fields, not isValidMobile.
     */
    protected void submitLogin() {
        if (isProtocolChecked()) {

            if (isAccountLogin) {
                if (isAccountInputValid()) {
                    presenter.loginWithAccount(getTenantId(), getUsername(), getPassword());
                }
            } else {
                if (isMobileInputValid()) {
                    presenter.loginWithMobile(getAreaCode(), getPhone(), getSmsCode());
                }
            }
        }
    }


    /**
     * Reuses an existing PopupListWindow but replaces its listener and reloads
     * CountryCodes.countryCodeList on every call. The listener turns the arrow icon up on show and
     * down on dismiss.
     */
    private void showAreaCodePopup(View container) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        if (this.popupWindow == null) {
            this.popupWindow = new PopupListWindow<>(getActivity());
        }
        this.popupWindow.setListener(new PopupListWindow.PopWindowListener<Integer>() {
            @Override
            public void onShow() {
                internationalCodeArrow.setImageResource(R.drawable.biz_ic_arrow_up);
            }

            @Override
            public void onItemSelected(PopupListAdapter.PopupItem<Integer> item) {
                // A selection without an item or a value leaves both the label and areaCode
                // unchanged.
                if (item == null || item.getValue() == null) {
                    return;
                }
                // For a value of 852 the label becomes "+852". The label and areaCode are updated
                // together, so the shown code is the one sent.
                internationalCodeTv.setText(String.format(Locale.getDefault(), "+%d", item.getValue()));
                areaCode = item.getValue();
            }

            @Override
            public void onDismiss() {
                internationalCodeArrow.setImageResource(R.drawable.biz_ic_arrow_down);
            }
        });
        this.popupWindow.createPopupWithLayout(container, CountryCodes.countryCodeList, R.layout.poplist_item);
    }

    private boolean isPhoneValid() {
        return ValidationUtils.isValidMobile(getPhone());
    }

    private int getAreaCode() {
        return areaCode;
    }

    private String getPhone() {
        return ViewUtils.getText(phoneNumberEdit);
    }

    /**
     * Returns false with the disclaimer toast when the checkbox is missing or unchecked.
     */
    protected boolean isProtocolChecked() {
        if (checkBox == null || !checkBox.isChecked()) {
            showToast("请认真阅读并同意外卖商家免责声明");
            return false;
        }
        return true;
    }

    protected boolean isAccountInputValid() {
        // Username and password must both be non-empty. TextUtils.isEmpty treats null and ""
        // alike, and the tenant field plays no part in this check.
        boolean valid = !(TextUtils.isEmpty(getUsername())
                || TextUtils.isEmpty(getPassword()));
        if (!valid) {
            showToast("请输入账号和密码");
        }
        return valid;
    }

    private String getTenantId() {
        return ViewUtils.getText(tenantEdit);
    }

    private String getUsername() {
        return ViewUtils.getText(usernameEdit);
    }

    private String getPassword() {
        return ViewUtils.getText(passwordEdit);
    }

    protected boolean isMobileInputValid() {
        boolean valid = !(TextUtils.isEmpty(getPhone()) || TextUtils.isEmpty(getSmsCode()));
        if (!valid) {
            showToast("请输入电话号码和验证码");
        }
        return valid;
    }

    /**
     * Reads the view directly instead of through ViewUtils.getText. It returns "" when the view is
     * absent, which isMobileInputValid then rejects.
     */
    private String getSmsCode() {
        if (smsCodeEdit != null) {
            return smsCodeEdit.getText().toString();
        } else {
            return "";
        }
    }


    /**
     * Like every result callback below, this returns early when ActivityUtils reports the activity
     * invalid, so results that arrive after the screen is gone show nothing.
     */
    @Override
    public void onSendSmsSuccess(SendSmsResult result) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // Order is toast, then start the countdown, then hand the result to the registered
        // callback. When the countdown completes, its listener resets the button.
        showToast("短信发送成功");
        if (countdownButton != null) {
            countdownButton.startCountdown();
        }
        CallbackManager.getInstance().getCallback().handleSendSms(getActivity(), result);
    }

    @Override
    public void onSendSmsFailure(Throwable e) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        EpassportException exception = ErrorConverter.getInstance().convert(e);
        // A true return means the callback handled the error and no toast appears. Otherwise the
        // converted exception is toasted only when it is non-null and marked to be shown.
        if (CallbackManager.getInstance().getCallback().handleError(getActivity(), exception)) {
            return;
        }

        if (exception != null && exception.isShow()) {
            showToast(exception.getShowMessage());
        }
    }

    @Override
    public void onLoginSuccess(User user) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // A false return from handleLoginUser selects the default path: a success toast and
        // finishing the activity. A true return leaves the activity open for the callback to deal
        // with.
        if (!CallbackManager.getInstance().getCallback().handleLoginUser(getActivity(), user)) {
            showToast("验证成功");
            getActivity().finish();
        }
    }

    @Override
    public void onLoginFailure(Throwable e) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }

        EpassportException exception = ErrorConverter.getInstance().convert(e);
        // Same rule as the SMS failure path, but through handleLoginError. A toast appears only
        // when the callback declines and the exception is non-null and marked to be shown.
        if (CallbackManager.getInstance().getCallback().handleLoginError(getActivity(), exception)) {
            return;
        }
        if (exception != null && exception.isShow()) {
            showToast(exception.getShowMessage());
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        // getActivity may return null once the fragment is detached.
        return getActivity();
    }

    @Override
    public void showLoading() {
        // Loading state is shown with BaseFragment's progress display, which hideLoading turns off
        // again.
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }
}
