package com.meituan.epassport.modules.bindphone.view;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.R;
import com.meituan.epassport.base.AppSchedulers;
import com.meituan.epassport.base.BaseActivity;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.dialog.BindResumeDialog;
import com.meituan.epassport.modules.bindphone.contract.BindPhoneView;
import com.meituan.epassport.modules.bindphone.presenter.BindPhonePresenter;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;

import java.util.Locale;

import rx.Observable;

/**
 * Binds a first phone to the signed-in account: the phone's code, then the binding. A phone bound
 * to another account is moved only after the user confirms.
 */
public class BindPhoneActivity extends BaseActivity implements BindPhoneView {
    /**
     * Protected so RebindPhoneActivity can rewrite the hint and the inputs between its two steps.
     */
    protected TextView hintText;
    protected EditText phoneInput;
    protected EditText codeInput;
    protected Button codeButton;
    /**
     * Set only by showBindDialogFragment; publishBindObservable reads it, so it must run after
     * that call.
     */
    private BindResumeDialog bindDialog;
    private BindPhonePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epassport_activity_bind_phone);
        SimpleActionBar actionBar = (SimpleActionBar) findViewById(R.id.action_bar);
        actionBar.setText(titleRes());
        actionBar.setLeftImage(v -> onBackPressed());
        hintText = (TextView) findViewById(R.id.bind_hint);
        phoneInput = (EditText) findViewById(R.id.phone_number);
        codeInput = (EditText) findViewById(R.id.sms_code);
        codeButton = (Button) findViewById(R.id.button_getCode);
        codeButton.setOnClickListener(v -> {
            // A code is asked for only once the phone passes ViewUtils.checkPhoneNumber.
            if (ViewUtils.checkPhoneNumber(phoneInput)) {
                onSendCode(ViewUtils.getText(phoneInput));
            }
        });
        findViewById(R.id.bind_confirm).setOnClickListener(v -> onConfirm(ViewUtils.getText(phoneInput), ViewUtils.getText(codeInput)));
        setBackPressedCallback(AccountGlobal.INSTANCE.getBackPressedCallback());
        // Runs last, after the views are found, because initFlow in either class writes to
        // hintText, and in the rebind screen to phoneInput.
        initFlow();
    }

    protected int titleRes() {
        return R.string.epassport_bind_phone_title;
    }

    protected void initFlow() {
        // Only this class's flow sets this presenter; the rebind screen overrides initFlow and
        // leaves it null, hence the null check in onDestroy.
        presenter = new BindPhonePresenter(this, AppSchedulers.getInstance());
        hintText.setText(R.string.epassport_bind_phone_hint);
    }

    protected void onSendCode(String phone) {
        // The country code here is always the default one; this screen offers no choice.
        presenter.requestSmsCode(RetrieveInfo.createMobile(CountryCodes.defaultInterCode, phone, false));
    }

    protected void onConfirm(String phone, String code) {
        presenter.bindPhone(MobileLoginInfo.createMobile(CountryCodes.defaultInterCode, phone, code, false));
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.dispose();
        }
        // Runs for the rebind screen too, which reaches it through super.onDestroy.
        AccountGlobal.INSTANCE.resetBindPhoneCallback(this);
        super.onDestroy();
    }

    @Override
    public void smsAlreadySend() {
        showToast("验证码已发送");
    }

    @Override
    public void setBtnEnabled(boolean enabled) {
        codeButton.setEnabled(enabled);
    }

    @Override
    public void countdown(Integer secondsLeft) {
        showSecondsLeft(secondsLeft);
    }

    /** The code button counts down and is usable again at 0. */
    protected void showSecondsLeft(Integer secondsLeft) {
        // Example: 59 disables the button and shows "59s后重新获取"; 0 or a negative count enables it
        // and restores the get-code label.
        codeButton.setEnabled(secondsLeft <= 0);
        codeButton.setText(secondsLeft <= 0 ? getString(R.string.epassport_get_sms_code)
                : String.format(Locale.getDefault(), "%ds后重新获取", secondsLeft));
    }

    @Override
    public void bindSuccess(String phone) {
        finishBound(phone);
    }

    /** The host's callback takes over a finished binding; without one the screen says so and closes. */
    protected void finishBound(String phone) {
        EPassportSDK.IBindPhoneCallback callback = AccountGlobal.INSTANCE.getBindPhoneCallback();
        if (callback != null) {
            callback.onBindPhoneSuccess(this, AccountGlobal.INSTANCE.getBindPhoneData(), phone);
        } else {
            showToast(getString(R.string.epassport_bind_success));
        }
        // The screen closes in both branches, after the callback has been handed this activity.
        finish();
    }

    @Override
    public void bindFailure(Throwable throwable) {
        EPassportSDK.IBindPhoneCallback callback = AccountGlobal.INSTANCE.getBindPhoneCallback();
        // Without a host callback a failure is not shown on this screen at all.
        if (callback != null) {
            callback.onBindPhoneFailure(this, throwable);
        }
    }

    @Override
    public void showBindDialogFragment(String content) {
        bindDialog = new BindResumeDialog();
        Bundle args = new Bundle();
        args.putString("content", content);
        bindDialog.setArguments(args);
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, at the cost of the dialog being lost if that state is restored.
        getSupportFragmentManager().beginTransaction().add(bindDialog, "bindDialog").commitAllowingStateLoss();
    }

    @Override
    public Observable<Void> publishBindObservable() {
        return bindDialog.getBindObservable();
    }
}
