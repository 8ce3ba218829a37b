/*
 * Drives the sub-account registration form: it binds five text inputs, a country-code picker and a
 * register button, keeps the button enabled only while all inputs have text, validates on click,
 * and hands the values to a presenter that sends the request. The presenter reports back through
 * the RegisterSubAccountView callbacks, where the registered sub-account callback gets the first
 * chance to handle the outcome before the fragment shows a toast. Clicks arrive through RxBinding
 * streams throttled to one per second and are routed into package-private handlers by small Action
 * classes. The presenter is created in onCreate and its subscriptions are cancelled in onDestroy.
 */
package com.meituan.epassport.libcore.modules.registersubaccount;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.view.RxView;
import rx.Observable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.epassport.EpassportException;
import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.core.error.ErrorConverter;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.libcore.network.bean.SubAccountBean;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.utils.ActivityUtils;
import com.meituan.epassport.utils.ValidationUtils;
import com.meituan.epassport.utils.SdkLogger;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.epassport.widgets.popupListWindow.PopupListWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class EPassportRegisterSubAccountFragment extends BaseFragment
        implements RegisterSubAccountView {

    private TextView countryCodeText;
    private EditText loginInput, passwordInput, confirmPasswordInput, mobileInput, nicknameInput;

    private Button registerButton;
    private SimpleActionBar actionBar;

    private ImageView countryCodeArrow;
    /**
     * Created lazily in initCountryCodePopup and stays null if the activity was invalid then,
     * which is why showCountryCodePopup checks it.
     */
    private PopupListWindow countryCodePopup;
    private RegisterSubAccountPresenterImpl presenter;

    /**
     * Country code sent with sign-up; it starts at the default and changes only when an item is
     * picked in the popup.
     */
    private int countryCode = CountryCodes.defaultInterCode;

    public static EPassportRegisterSubAccountFragment newInstance() {
        return new EPassportRegisterSubAccountFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter keeps this fragment as its view and reports results back through it.
        presenter = new RegisterSubAccountPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epassport_fragment_register_sub_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loginInput = (EditText) view.findViewById(R.id.login_et);
        passwordInput = (EditText) view.findViewById(R.id.password_et);
        confirmPasswordInput = (EditText) view.findViewById(R.id.confirm_password_et);
        mobileInput = (EditText) view.findViewById(R.id.mobile_et);
        nicknameInput = (EditText) view.findViewById(R.id.nickname_et);

        registerButton = (Button) view.findViewById(R.id.register_btn);
        countryCodeArrow = (ImageView) view.findViewById(R.id.international_code_arrow);
        countryCodeText = (TextView) view.findViewById(R.id.international_code_tv);

        // Must run after countryCodeArrow and countryCodeText are found, because the popup
        // listener writes to both.
        initCountryCodePopup(view.findViewById(R.id.mobile_container));

        // throttleFirst passes the first click and drops further clicks for one second, so a
        // double tap opens the popup or submits only once.
        RxView.clicks(view.findViewById(R.id.international_code_container))
                .throttleFirst(1L, TimeUnit.SECONDS).subscribe(ShowCountryCodeAction.create(this));

        RxView.clicks(registerButton).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(RegisterClickAction.create(this));

        actionBar = (SimpleActionBar) view.findViewById(R.id.action_bar);
        actionBar.setLeftImage(BackClickListener.create(this));
        // Runs last because it subscribes to the inputs found above; text changes emit the current
        // text on subscribe, so the button state is set at once.
        observeInputs();
    }

    void onCountryCodeClick(Void aVoid) {
        showCountryCodePopup();
    }

    void onRegisterClick(Void v) {
        submit();
    }


    void onBackClick(View v) {
        if (!ActivityUtils.isInvalid(getActivity())) {
            getActivity().finish();
        }
    }

    // the register button is enabled only while every input is non-empty
    private void observeInputs() {
        List<Observable> observables = new ArrayList<>();
        observables.add(RxTextView.textChanges(loginInput));
        observables.add(RxTextView.textChanges(passwordInput));
        observables.add(RxTextView.textChanges(confirmPasswordInput));
        observables.add(RxTextView.textChanges(mobileInput));
        observables.add(RxTextView.textChanges(nicknameInput));
        // The raw List and FuncN let combineLatest take any number of sources; it emits only after
        // every input has emitted once, then on each change, passing the latest texts in the order
        // added.
        Observable.combineLatest((List) observables, AllFilledFunc.getInstance()).subscribe(SetSubmitEnabledAction.create(this));
    }

    /**
     * Returns false at the first value that is not a CharSequence or is empty; for ("abc", "") it
     * stops at the second, while " " counts as filled and an empty array yields true.
     */
    static Boolean allFieldsFilled(Object[] params) {
        for (Object content : params) {
            if (!(content instanceof CharSequence) || TextUtils.isEmpty((CharSequence) content)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Called on every combined text change, so the button follows the inputs as the user types.
     */
    void setSubmitEnabled(Boolean enable) {
        SdkLogger.debug("enable", "is enable:" + enable);
        registerButton.setEnabled(enable);
    }

    /**
     * Nothing reaches the presenter unless validation passes; a failure only shows a toast.
     */
    private void submit() {
        if (validateInputs()) {
            presenter.signUp(getLoginText(), getPasswordText(), getCountryCode(), getMobileText(), getNicknameText());
        }
    }

    /**
     * Checks run in order and stop at the first failure, so one toast appears; a valid login with
     * mismatched passwords shows only the confirm-password message. The nickname gets no check
     * here beyond the non-empty gate on the button.
     */
    private boolean validateInputs() {
        // The empty check comes first so a blank login gets its own message instead of the
        // login-rule one.
        if (TextUtils.isEmpty(getLoginText())) {
            showToast(R.string.epassport_login_can_not_be_null);
            return false;
        }

        if (!ValidationUtils.isValidLogin(getLoginText())) {
            showToast(R.string.epassport_username_rule);
            return false;
        }

        if (!ValidationUtils.isValidPassword(getPasswordText())) {
            showToast(R.string.epassport_password_rule);
            return false;
        }

        if (!TextUtils.equals(getPasswordText(), getConfirmPasswordText())) {
            showToast(R.string.epassport_confirm_password_not_same);
            return false;
        }

        if (!ValidationUtils.isValidMobile(getMobileText())) {
            showToast(R.string.epassport_mobile_illegle);
            return false;
        }

        return true;
    }


    private void showCountryCodePopup() {
        if (countryCodePopup != null) {
            countryCodePopup.showPopupWindow(true);
        }
    }


    private void initCountryCodePopup(View parent) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // Keeps one popup instance across view recreations, while the listener and items are set
        // again on each call.
        if (countryCodePopup == null) {
            countryCodePopup = new PopupListWindow<Integer>(getActivity());
        }
        countryCodePopup.setListener(new PopupListWindow.PopWindowListener<Integer>() {
            @Override
            public void onShow() {
                countryCodeArrow.setImageResource(R.drawable.biz_ic_arrow_up);
            }

            @Override
            public void onItemSelected(PopupListAdapter.PopupItem<Integer> value) {
                // Ignores null selections, leaving the previous code in place.
                if (value == null || value.getValue() == null) return;
                // Formats a value such as 44 as "+44".
                countryCodeText.setText(String.format(Locale.getDefault(), "+%d", value.getValue()));
                countryCode = value.getValue();
            }

            @Override
            public void onDismiss() {
                countryCodeArrow.setImageResource(R.drawable.biz_ic_arrow_down);
            }
        });
        countryCodePopup.createPopupWithLayout(parent, CountryCodes.countryCodeList, R.layout.poplist_item);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending sign-up requests so results do not reach a destroyed fragment.
        presenter.unsubscribe();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        presenter.setLoading(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.hideLoading();
    }

    private String getLoginText() {
        return ViewUtils.getText(loginInput);
    }

    private String getPasswordText() {
        return ViewUtils.getText(passwordInput);
    }

    private String getConfirmPasswordText() {
        return ViewUtils.getText(confirmPasswordInput);
    }

    private String getMobileText() {
        return ViewUtils.getText(mobileInput);
    }

    private String getNicknameText() {
        return ViewUtils.getText(nicknameInput);
    }

    private int getCountryCode() {
        return countryCode;
    }

    @Override
    public void onRegisterSubAccSuccess(SubAccountBean bean) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // unless the registered callback handles it, show a toast and close the page
        if (!CallbackManager.getInstance().getSubAccountCallback().handleSubAccountSuccess(getFragmentActivity(), bean)) {
            showToast("员工创建成功");
            getActivity().finish();
        }
    }

    @Override
    public void onRegisterSubAccFailed(Throwable throwable) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // Converts the failure into an EpassportException; a toast appears only when the callback
        // declines it and the exception is non-null and marked for display.
        EpassportException exception = ErrorConverter.getInstance().convert(throwable);
        if (!CallbackManager.getInstance().getSubAccountCallback().handleSubAccountFailure(getActivity(), exception)) {
            if (exception != null && exception.isShow()) {
                showToast(exception.getShowMessage());
            }
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void showLoading() {
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }
}
