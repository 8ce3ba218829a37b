package com.meituan.epassport.component;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.base.AppSchedulers;
import com.meituan.epassport.core.basis.SimpleDialogFragment;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.modules.login.contract.LoginView;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.login.presenter.LoginPresenter;
import com.meituan.epassport.utils.ToastUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Confirms a password sign-in from a new device (server code 2002): sends a code to the account's
 * masked mobile and hands {sms_verify=1, sms_code} back, so the sign-in is repeated with them.
 * Arguments: login, password, maskmobile, partKey, partType, mBgSource.
 */
public class SMSVerificationFragment extends SimpleDialogFragment implements LoginView {
    private LoginPresenter presenter;
    private Button codeButton;
    private EditText codeInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made before any view exists and unsubscribed in onDestroy, so it lives as long as the
        // fragment.
        presenter = new LoginPresenter(this, AppSchedulers.getInstance());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(R.string.epassport_sms_verify_title);
        View view = inflater.inflate(R.layout.epassport_dialog_sms_verify, container, false);
        // The arguments must be set; a missing bundle fails here with a NullPointerException.
        final Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.sms_verify_message))
                .setText(getString(R.string.epassport_sms_verify_message, args.getString("maskmobile")));
        codeInput = (EditText) view.findViewById(R.id.sms_code);
        codeButton = (Button) view.findViewById(R.id.button_getCode);
        // The arguments are read at click time and the code is sent for the account of login.
        codeButton.setOnClickListener(v -> presenter.sendSmsCode(args.getString("login"), args.getString("partKey"),
                args.getString("partType"), args.getString("mBgSource")));
        view.findViewById(R.id.sms_verify_confirm).setOnClickListener(v -> confirm());
        return view;
    }

    private void confirm() {
        String code = ViewUtils.getText(codeInput);
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(getContext(), getString(R.string.epassport_sms_code_hint));
            return;
        }
        Map<String, String> extra = new HashMap<>();
        // sms_verify=1 tells the repeated sign-in that a code is attached.
        extra.put("sms_verify", "1");
        extra.put("sms_code", code);
        // Dismissed before the result goes back; state loss is allowed so this also works after
        // onSaveInstanceState.
        dismissAllowingStateLoss();
        notifyDataChanged(extra);
    }

    @Override
    public void onDestroy() {
        // Ends the presenter's work before the fragment goes away, so no view callback comes
        // after.
        presenter.unsubscribe();
        super.onDestroy();
    }

    /** The result goes back to the sign-in that opened this dialog, not to a login callback. */
    @Override
    public int getBehavior() {
        return 0;
    }

    @Override
    public void loginSuccess(User user) {
        dismissAllowingStateLoss();
    }

    @Override
    public void loginFailed(Throwable throwable) {
        // A failed send enables the button again so the user can ask anew.
        codeButton.setEnabled(true);
    }

    @Override
    public void smsAlreadySend() {
        codeButton.setEnabled(false);
    }

    @Override
    public void countdown(Integer secondsLeft) {
        // At zero or below the countdown is over: the button is enabled and gets its label back.
        if (secondsLeft <= 0) {
            codeButton.setEnabled(true);
            codeButton.setText(R.string.epassport_get_sms_code);
        } else {
            // The seconds left go into the label; smsAlreadySend has already disabled the button.
            codeButton.setText(String.format(Locale.getDefault(), "%ds后重新获取", secondsLeft));
        }
    }

    @Override
    public void showProgress(boolean show) {
        // The button is the only progress shown: disabled while a request runs.
        codeButton.setEnabled(!show);
    }

    @Override
    public Context getHostContext() {
        // Null while the fragment is detached.
        return getActivity();
    }
}
