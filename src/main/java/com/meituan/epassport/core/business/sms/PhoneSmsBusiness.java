/*
 * Drives an SMS-code step with a country-code popup and a phone field. It differs from the
 * international variant in three ways: the whole code container opens the list, the list drops
 * below the mobile container, and the phone number must pass ViewUtils.checkPhoneNumber before
 * anything is sent. The base constructor calls initViews, which finds the views and wires the
 * countdown and popup, and then initPresenter. When the countdown completes, the button is reset.
 */
package com.meituan.epassport.core.business.sms;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.core.basis.BusinessCallback;
import com.meituan.epassport.core.presenter.LoginPresenterFactory;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.epassport.widgets.popupListWindow.PopupListWindow;

import java.util.Arrays;
import java.util.List;

public class PhoneSmsBusiness extends SmsBusiness {

    /**
     * Assigned by initViews while the base constructor runs. These fields have no initialisers,
     * because those would run afterwards and wipe the values.
     */
    private EditText phoneEditText;
    private TextView interCodeText;
    private ViewGroup mobileContainer;
    private ViewGroup interCodeContainer;
    private ImageView interCodeArrow;
    private CountdownButton getCodeButton;
    private PopupListWindow popupWindow;

    public PhoneSmsBusiness(BusinessCallback<SendSmsResult> callback, View rootView) {
        super(callback, rootView);
    }

    @Override
    protected void initPresenter() {
        sendSmsPresenter = LoginPresenterFactory.produceSendSMSPresenter(callback);
    }

    @Override
    public void initViews() {
        phoneEditText = (EditText) rootView.findViewById(R.id.phone_number);
        interCodeText = (TextView) rootView.findViewById(R.id.international_code);
        getCodeButton = (CountdownButton) rootView.findViewById(R.id.button_getCode);
        interCodeArrow = (ImageView) rootView.findViewById(R.id.inter_code_arrow);
        mobileContainer = (ViewGroup) rootView.findViewById(R.id.mobile_container);
        interCodeContainer = (ViewGroup) rootView.findViewById(R.id.inter_code_container);

        // Both helpers run after every view is found, since they use getCodeButton, interCodeText,
        // interCodeArrow and mobileContainer.
        initCountdown();
        initPopup();

        // The listener is set on the whole container, so taps on the arrow open the list as well
        // as taps on the code text.
        interCodeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onInterCodeClick(view);
            }
        });
    }

    final void onInterCodeClick(View view) {
        popupWindow.showPopupWindow(true);
    }
    
    private void initPopup() {
        // Without a callback there is no activity for the popup, so none is built.
        if (callback == null) return;

        popupWindow = new PopupListWindow<>(callback.getActivity());
        List<PopupListAdapter.PopupItem> list = PopupListAdapter.createItems(
                Arrays.asList(CountryCodes.countryNames), false);
        popupWindow.setListener(new PopupListWindow.PopWindowListener() {
            @Override
            public void onShow() {
                interCodeArrow.setImageResource(R.drawable.biz_ic_arrow_up);
            }

            @Override
            public void onItemSelected(PopupListAdapter.PopupItem item) {
                if (item == null) return;
                // For example, "+853(中国澳门)" becomes "+853". onGetCodeClick relies on this
                // "+digits" form.
                interCodeText.setText(CountryCodes.extractCountryCode(item.getTitle()));
            }

            @Override
            public void onDismiss() {
                interCodeArrow.setImageResource(R.drawable.biz_ic_arrow_down);
            }
        });

        // The popup is anchored below mobileContainer rather than the code text.
        popupWindow.createPopupWithLayout(mobileContainer, list, R.layout.poplist_item);
    }

    @Override
    public void reset() {
        // No null check is needed, because the constructor always runs initViews and so assigns
        // the button first.
        getCodeButton.reset();
    }

    private void initCountdown() {
        // Registers reset as the button's completion listener.
        getCodeButton.setCompletionListener(this::reset);
        // The button starts enabled; invalid phone numbers are rejected on click instead of by
        // disabling it.
        getCodeButton.setEnabled(true);

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGetCodeClick(view);
            }
        });
    }

    /**
     * Starts the button's countdown; the send path in this class does not call it.
     */
    final void startCountdown() {
        getCodeButton.startCountdown();
    }

    private void onGetCodeClick(View view) {
        // Drops the leading "+", so "+86" becomes "86". This is taken before the phone check, but
        // it is parsed only if the check passes.
        String intercode = interCodeText.getText().toString().substring(1);
        // Nothing is sent when ViewUtils.checkPhoneNumber rejects the field; what it checks is
        // decided there.
        if (!ViewUtils.checkPhoneNumber(phoneEditText)) return;
        // Integer.valueOf("86") gives 86, which is unboxed into sendSms's int. A non-numeric code
        // throws NumberFormatException.
        sendSms(Integer.valueOf(intercode), phoneEditText.getText().toString());
    }
}
