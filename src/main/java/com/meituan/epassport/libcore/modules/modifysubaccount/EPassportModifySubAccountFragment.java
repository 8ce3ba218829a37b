/*
 * Drives the sub-account edit form. When the view is created it finds the inputs, builds the
 * country-code popup, reads the account id from the host activity's intent and asks the presenter
 * to load that account. Text from the four editable fields is combined through FormValidator to
 * enable or disable submit, and a throttled submit click runs validateInput before asking the
 * presenter to save. The presenter answers through the ModifySubAccountView callbacks, which fill
 * the form, show toasts, pass errors to the CallbackManager error handler and may finish the
 * activity. The popup and the loaded data both write internationalCode, and submit reads it.
 */
package com.meituan.epassport.libcore.modules.modifysubaccount;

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

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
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
import com.meituan.epassport.utils.InputUtils;
import com.meituan.epassport.utils.SdkLogger;
import com.meituan.epassport.utils.ValidationUtils;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.epassport.widgets.popupListWindow.PopupListWindow;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class EPassportModifySubAccountFragment extends BaseFragment implements ModifySubAccountView {

    private EditText loginInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private EditText nicknameInput;
    private Button submitButton;
    private TextView internationalCodeText;
    private EditText mobileInput;
    private ImageView internationalCodeArrow;
    private SimpleActionBar actionBar;
    /**
     * Created in onCreate, before any view exists; it holds this fragment as its view and is
     * unsubscribed in onDestroy.
     */
    private ModifySubAccountPresenterImpl presenter;
    /**
     * Read from the activity intent in onViewCreated and sent to the query and to every modify
     * request. It is null when the intent lacks the extra.
     */
    private String subAccountId;
    /**
     * Stays null when showCountryCodePopup returned early for an invalid activity, and in that
     * case dismissPopup does nothing.
     */
    private PopupListWindow popupWindow;
    /**
     * This holds the country code sent on submit. A country picked in the popup overwrites it, and
     * so does a listed country code from the loaded account info.
     */
    private int internationalCode = CountryCodes.defaultInterCode;


    public static EPassportModifySubAccountFragment newInstance() {
        return new EPassportModifySubAccountFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ModifySubAccountPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epassport_fragment_modify_sub_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loginInput = (EditText) view.findViewById(R.id.login_et);
        passwordInput = (EditText) view.findViewById(R.id.password_et);
        confirmPasswordInput = (EditText) view.findViewById(R.id.confirm_password_et);
        mobileInput = (EditText) view.findViewById(R.id.mobile_et);
        nicknameInput = (EditText) view.findViewById(R.id.nickname_et);
        submitButton = (Button) view.findViewById(R.id.modify_btn);
        internationalCodeArrow = (ImageView) view.findViewById(R.id.international_code_arrow);
        internationalCodeText = (TextView) view.findViewById(R.id.international_code_tv);

        // The popup is built here, before the container click is subscribed, so a tap on the
        // country code finds a ready window anchored to the mobile container.
        showCountryCodePopup(view.findViewById(R.id.mobile_container));

        // throttleFirst passes the first click and drops any others within one second, so a double
        // tap produces only one popup call.
        RxView.clicks(view.findViewById(R.id.international_code_container))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(DismissPopupAction.create(this));

        // The same one-second throttle keeps a double tap from running submit twice.
        RxView.clicks(submitButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(SubmitAction.create(this));

        actionBar = (SimpleActionBar) view.findViewById(R.id.action_bar);
        actionBar.setLeftImage(CloseClickListener.create(this));

        // Must be read before the query below, which sends it to the server.
        subAccountId = getActivity().getIntent().getStringExtra(CountryCodes.subAccIdKey);

        presenter.queryAccountInfo(subAccountId);

        // Runs after the query starts. The login field is disabled here, so it only shows the
        // value filled in from the loaded account.
        setupInputValidation();
    }

    void onDismissPopupClicked(Void none) {dismissPopup();}

    void onSubmitClicked(Void none) {submit();}

    void onCloseClicked(View view) {
        if (!ActivityUtils.isInvalid(getActivity())) {
            getActivity().finish();
        }
    }

    private void setupInputValidation() {

        loginInput.setEnabled(false);
        passwordInput.requestFocus();

        // combineLatest emits only after all four fields have emitted once. RxTextView.textChanges
        // emits the current text on subscribe, so the submit state is set at once and then again
        // on every change.
        Observable.combineLatest(
                RxTextView.textChanges(passwordInput),
                RxTextView.textChanges(confirmPasswordInput),
                RxTextView.textChanges(mobileInput),
                RxTextView.textChanges(nicknameInput),
                FormValidator.getInstance())
                .subscribe(EnableSubmitAction.create(this));
    }


    /**
     * Submit stays enabled only when InputUtils.isValid accepts mobile and nickname, and the two
     * password fields either pass InputUtils.matches or are accepted together by
     * InputUtils.isValid. This only gates the button; validateInput runs separate checks on click.
     */
    static Boolean isFormValid(CharSequence password,
                               CharSequence confirmPassword,
                               CharSequence mobile,
                               CharSequence nickname) {

        return  InputUtils.isValid(mobile, nickname)
                && (InputUtils.matches(password,confirmPassword)||InputUtils.isValid(password,confirmPassword));
    }

    void setSubmitEnabled(Boolean enable) {
        SdkLogger.debug("enable", "is enable:" + enable);
        submitButton.setEnabled(enable);
    }


    private void submit() {
        // Sends the confirm password. After validation it either equals the password or both
        // fields are empty, and the presenter leaves an empty password out.
        if (validateInput()) {
            presenter.modifyAccountWithMobile(subAccountId, getNickname(), getConfirmPassword(), getInterCode(), getMobile());
        }
    }

    private boolean validateInput() {
        // Password rules apply only when either password field has text, so leaving both empty
        // skips them and no password is sent. Example: password "abc1" with an empty confirm field
        // is first checked by isValidPassword; if that passes, the equality check fails and shows
        // the mismatch toast.
        if (!TextUtils.isEmpty(getPassword()) || !TextUtils.isEmpty(getConfirmPassword())) {
            if (!ValidationUtils.isValidPassword(getPassword())) {
                showToast(R.string.epassport_password_rule);
                return false;
            }


            if (!TextUtils.equals(getPassword(), getConfirmPassword())) {
                showToast(R.string.epassport_confirm_password_not_same);
                return false;
            }
        }

        // The mobile is checked on every submit, even when no password is entered.
        if (!ValidationUtils.isValidMobile(getMobile())) {
            showToast(R.string.epassport_mobile_illegle);
            return false;
        }

        return true;
    }

    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.showPopupWindow(true);
        }
    }

    private void showCountryCodePopup(View anchor) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // Reuses an existing window, but the listener and the item list are set again on every
        // call.
        if (popupWindow == null) {
            popupWindow = new PopupListWindow<>(getActivity());
        }
        popupWindow.setListener(new PopupListWindow.PopWindowListener<Integer>() {
            @Override
            public void onShow() {
                internationalCodeArrow.setImageResource(R.drawable.biz_ic_arrow_up);
            }

            @Override
            public void onItemSelected(PopupListAdapter.PopupItem<Integer> item) {
                // A null item or null value is ignored, leaving both the label and
                // internationalCode as they were.
                if (item == null || item.getValue() == null) {
                    return;
                }
                // For a value of 1 the label reads "+1", and the same value becomes the code sent
                // on submit.
                internationalCodeText.setText(String.format(Locale.getDefault(), "+%d", item.getValue()));
                internationalCode = item.getValue();
            }

            @Override
            public void onDismiss() {
                internationalCodeArrow.setImageResource(R.drawable.biz_ic_arrow_down);
            }
        });
        // Fills the window with CountryCodes.countryCodeList, with each row using the poplist_item
        // layout, anchored to the given view.
        popupWindow.createPopupWithLayout(anchor, CountryCodes.countryCodeList, R.layout.poplist_item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter.unsubscribe() cancels every pending request, so no callback reaches the view
        // after it is destroyed.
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

    private String getPassword() {
        return ViewUtils.getText(passwordInput);
    }

    private String getConfirmPassword() {
        return ViewUtils.getText(confirmPasswordInput);
    }

    private String getMobile() {
        return ViewUtils.getText(mobileInput);
    }

    private String getNickname() {
        return ViewUtils.getText(nicknameInput);
    }

    /**
     * Returns the stored code, not the label text; the two differ after a failed parse in
     * onQuerySubAccInfoSuccess.
     */
    private int getInterCode() {
        return internationalCode;
    }


    @Override
    public void onQuerySubAccInfoSuccess(SubAccountBean.BizAcctInfoTOBean data) {
        loginInput.setText(data.getLogin());
        // Integer.valueOf throws for a null or non-numeric code such as "abc", and the catch then
        // shows the raw string and leaves internationalCode unchanged. A numeric code missing from
        // the list leaves both the label and the code unchanged. An item with a null value throws
        // on unboxing inside the loop and lands in the same catch.
        try {
            int code = Integer.valueOf(data.getInterCode());
            for (PopupListAdapter.PopupItem<Integer> popupItem :
                    CountryCodes.countryCodeList) {
                if (popupItem.getValue() == code) {
                    internationalCodeText.setText(popupItem.getTitle());
                    internationalCode = code;
                    break;
                }
            }
        } catch (Exception ex) {
            internationalCodeText.setText(data.getInterCode());
        }
        mobileInput.setText(data.getPhone());
        nicknameInput.setText(data.getName());
    }

    @Override
    public void onQuerySubAccInfoFailed(Throwable th) {
        // Nothing happens once the activity is gone. Otherwise the shared error handler gets the
        // first chance, and only an unhandled error marked for display shows its message and
        // closes the screen, because the form has no loaded data.
        if (ActivityUtils.isInvalid(getActivity())) return;
        EpassportException exception = ErrorConverter.getInstance().convert(th);
        boolean handled = CallbackManager.getInstance().getErrorHandler().handleError(getActivity(), exception);
        if ( !handled && exception != null && exception.isShow()) {
            showToast(exception.getShowMessage());
            getActivity().finish();
        }
    }

    @Override
    public void onModifySubAccSuccess() {
        if (ActivityUtils.isInvalid(getActivity())) return;
        // handleSuccess gets the host activity first. When it does not handle the result, a fixed
        // success toast is shown and the activity closes.
        boolean handled = CallbackManager.getInstance().getErrorHandler().handleSuccess(getFragmentActivity());
        if ( !handled) {
            showToast("修改成功");
            getActivity().finish();
        }
    }

    @Override
    public void onModifySubAccFailed(Throwable th) {
        if (ActivityUtils.isInvalid(getActivity())) return;
        EpassportException exception = ErrorConverter.getInstance().convert(th);
        // This path uses handleLoginError instead of handleError. The activity stays open, so the
        // user can correct the form and submit again.
        boolean handled = CallbackManager.getInstance().getErrorHandler().handleLoginError(getActivity(), exception);
        if ( !handled && exception != null && exception.isShow()) {
            showToast(exception.getShowMessage());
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
