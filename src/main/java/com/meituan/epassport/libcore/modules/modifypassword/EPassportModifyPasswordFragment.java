/*
 * Password-change screen: the user types the current password and a new one, the input is checked
 * locally, and a presenter sends both to the server. Results come back through onChangeSuccess or
 * showError. In either case a registered password-change callback may take over from the default
 * toast and close. Clicks on the complete button pass through a one-second throttleFirst. The
 * presenter is created in onCreate, and its requests are cancelled in onDestroy.
 */
package com.meituan.epassport.libcore.modules.modifypassword;

import com.jakewharton.rxbinding.view.RxView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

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

public class EPassportModifyPasswordFragment extends BaseFragment implements ModifyPasswordView{

    private TextView originPwdInput;

    private TextView newPwdInput;

    private Button completeButton;

    private ModifyPasswordPresenter presenter;

    private SimpleActionBar actionBar;

    public static EPassportModifyPasswordFragment newInstance() {
        return new EPassportModifyPasswordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view exists, so it is ready for the first click.
        presenter = new ModifyPasswordPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epassport_fragment_change_pwd, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        originPwdInput = (TextView) view.findViewById(R.id.origin_pwd);
        newPwdInput = (TextView) view.findViewById(R.id.new_pwd);
        completeButton = (Button)view.findViewById(R.id.complete_button);

        // Only Rx clicks are observed here. A tap at 0 ms submits, later taps before 1000 ms are
        // dropped, and the next tap after that submits again.
        RxView.clicks(completeButton)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(ModifyPasswordSubmitAction.create(this));

        actionBar = (SimpleActionBar) view.findViewById(R.id.action_bar);

        actionBar.setLeftImage(ModifyPasswordBackClickListener.create(this));
    }


    void onThrottledCompleteClicked(Void aVoid) {
        submit();
    }

    /**
     * Closes the hosting activity unless ActivityUtils reports it invalid.
     */
    void onBackClicked(View v) {
        if(!ActivityUtils.isInvalid(getActivity())){
            getActivity().finish();
        }
    }

    /**
     * Both fields are read as text and passed with the original password first and the new one
     * second.
     */
    private void submit (){
        if (validateInput()){
            presenter.changePassword(ViewUtils.getText(originPwdInput), ViewUtils.getText(newPwdInput));
        }
    }

    private boolean validateInput() {
        // Checks run in this order: original present, new present, new passes isValidPassword.
        // Only the first failure is shown, and the original password gets no format check.
        if (TextUtils.isEmpty(ViewUtils.getText(originPwdInput))) {
            showToast("请输入原密码");
            return false;
        }
        if (TextUtils.isEmpty(ViewUtils.getText(newPwdInput))) {
            showToast("请输入新密码");
            return false;
        }
        if (!ValidationUtils.isValidPassword(ViewUtils.getText(newPwdInput))) {
            showToast(R.string.epassport_password_rule);
            return false;
        }

        return true;
    }

    @Override
    public void onChangeSuccess() {

        // Does nothing once the activity is invalid. If the callback returns true it replaces the
        // default toast-and-finish.
        if (!ActivityUtils.isInvalid(getActivity())) {
            if (!CallbackManager.getInstance().getPasswordChangeCallback().handle(getActivity())) {
                showToast("修改成功");
                getActivity().finish();
            }
        }
    }

    @Override
    public void showError(Throwable throwable) {
        // The early return keeps toasts and callbacks away from an invalid activity.
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // The error is converted first. If the callback declines, only a non-null exception
        // flagged isShow produces a toast.
        EpassportException epassportException = ErrorConverter.getInstance().convert(throwable);
        if (!CallbackManager.getInstance().getPasswordChangeCallback().handle(getActivity(), epassportException)) {
            if (epassportException != null && epassportException.isShow()) {
                showToast(epassportException.getShowMessage());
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

    @Override
    public void onPause() {
        super.onPause();
        presenter.hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight, so its result never reaches this fragment.
        presenter.unsubscribe();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        presenter.setLoading(hidden);
    }
}
