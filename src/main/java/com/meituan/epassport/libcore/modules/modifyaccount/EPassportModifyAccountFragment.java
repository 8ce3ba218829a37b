/*
 * Screen where a logged-in user changes the account name: it shows the current login, checks the
 * new one locally, then hands it to a presenter that calls the server. The presenter reports back
 * through onChangeSuccess or showError. In either case a registered account-change callback may
 * take over from the default toast. The complete button is disabled while the input is empty, and
 * its clicks are throttled. Small helper classes wrap the fragment's package-private methods as
 * listeners and Rx actions. The presenter is created in onCreate and its requests are cancelled in
 * onDestroy.
 */
package com.meituan.epassport.libcore.modules.modifyaccount;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.view.RxView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.EpassportException;
import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.core.error.ErrorConverter;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.utils.ActivityUtils;
import com.meituan.epassport.utils.ValidationUtils;

import java.util.concurrent.TimeUnit;

public class EPassportModifyAccountFragment extends BaseFragment implements ModifyAccountView {

    /**
     * Read on each submit; its text changes also drive whether the complete button is enabled.
     */
    private EditText userAccountInput;

    private ModifyAccountPresenterImpl presenter;

    public static EPassportModifyAccountFragment newInstance() {
        return new EPassportModifyAccountFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view exists, so it is ready by the time the first click arrives.
        presenter = new ModifyAccountPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epassport_fragment_change_account, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SimpleActionBar actionBar = (SimpleActionBar) view.findViewById(R.id.action_bar);

        // The back image closes the hosting activity, and the header shows the login currently
        // known to the SDK.
        actionBar.setLeftImage(ModifyAccountBackClickListener.create(this));
        ((TextView) view.findViewById(R.id.origin_account)).setText(String
                .format("原账号: %s", EPassportSDK.getInstance().getLogin(this.getContext())));

        userAccountInput = (EditText) view.findViewById(R.id.user_account);
        // Clicks pass through throttleFirst over one second: taps at 0, 400 and 1200 ms submit
        // only at 0 and 1200 ms. textChanges emits the current text when subscribed, so an empty
        // field starts with the button disabled.
        Button completeButton = (Button) view.findViewById(R.id.complete_button);
        //设置完成按钮监听
        completeButton.setOnClickListener(ModifyAccountSubmitClickListener.create(this));
        //进行时间限制
        RxView.clicks(completeButton)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(ModifyAccountSubmitAction.create(this));

        // 输入为空时禁用完成按钮
        RxTextView.textChanges(userAccountInput)
                .map(ModifyAccountNotEmptyFunc.getInstance())
                .subscribe(ModifyAccountButtonEnabler.create(completeButton));
    }


    /**
     * Closes the hosting activity unless ActivityUtils reports it invalid.
     */
    void finishIfDetached(View v) {
        if (!ActivityUtils.isInvalid(getActivity())) {
            getActivity().finish();
        }
    }

    /**
     * The plain listener and the throttled action both end in the same submit.
     */
    void onCompleteClicked(View v) {
        submit();
    }

    void onThrottledCompleteClicked(Void aVoid) {
        submit();
    }

    /**
     * Static so ModifyAccountNotEmptyFunc can reuse it; null or zero-length text gives false, and
     * "a" gives true.
     */
    static Boolean isNotEmpty(final CharSequence textChange) {
        return !TextUtils.isEmpty(textChange);
    }

    /**
     * Validation runs first, so the presenter only receives a non-empty login that passes
     * isValidLogin.
     */
    private void submit() {
        if (validateInput()) {
            presenter.changeAccount(ViewUtils.getText(userAccountInput));
        }
    }

    private boolean validateInput() {
        // Emptiness is checked before the format rule, so an empty field gets its own message;
        // either failure shows a toast and returns false.
        if (TextUtils.isEmpty(ViewUtils.getText(userAccountInput))) {
            showToast(R.string.epassport_login_can_not_be_null);
            return false;
        } else if (!ValidationUtils.isValidLogin(ViewUtils.getText(userAccountInput))) {
            showToast(R.string.epassport_username_rule);
            return false;
        }

        return true;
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

    @Override
    public void onChangeSuccess() {
        // Does nothing once the activity is invalid. If the account-change callback returns true
        // it has taken over; otherwise the default is a toast followed by closing the screen.
        if (!ActivityUtils.isInvalid(getActivity())) {
            if (!CallbackManager.getInstance().getAccountChangeCallback().handle(getActivity())) {
                showToast(R.string.account_changed);
                getActivity().finish();
            }
        }
    }

    @Override
    public void showError(Throwable throwable) {
        // The raw error goes through ErrorConverter before the callback sees it. If the callback
        // declines, a toast appears only for a non-null exception flagged isShow.
        if (!ActivityUtils.isInvalid(getActivity())) {
            EpassportException epassportException = ErrorConverter.getInstance().convert(throwable);
            if (!CallbackManager.getInstance().getAccountChangeCallback().handle(getActivity(), epassportException)) {
                if (epassportException != null && epassportException.isShow()) {
                    showToast(epassportException.getShowMessage());
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing cancels any pending request, so its result never reaches this destroyed
        // fragment.
        presenter.unsubscribe();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        presenter.setLoading(hidden);
    }
}
