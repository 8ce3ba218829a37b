/*
 * Drives an SMS-code step whose country code is picked from a popup list. Tapping the code label
 * opens the list, and picking an entry writes its "+code" into the label. Tapping the get-code
 * button then sends the parsed code and the phone number through the inherited sendSms. The base
 * constructor calls initViews and then initPresenter, so views, popup and listeners exist before
 * the presenter is built from the callback.
 */
package com.meituan.epassport.core.business.sms;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.core.basis.BusinessCallback;
import com.meituan.epassport.core.presenter.LoginPresenterFactory;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.InputClearText;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.epassport.widgets.popupListWindow.PopupListWindow;

import java.util.Arrays;
import java.util.List;

public class InterCodeSmsBusiness extends SmsBusiness {

    /**
     * These fields are assigned by initViews while the base constructor runs. They carry no
     * initialisers, because a subclass initialiser would run after that call and overwrite the
     * values.
     */
    private TextView interCodeText;
    private InputClearText phoneInput;
    private CountdownButton getCodeButton;
    private View phoneLine;
    private ImageView arrowView;
    private PopupListWindow popupWindow;

    public InterCodeSmsBusiness(BusinessCallback<SendSmsResult> callback, View rootView) {
        super(callback, rootView);
    }

    @Override
    protected void initPresenter() {
        // The presenter is built with the same callback, so send results reach that
        // BusinessCallback.
        sendSmsPresenter = LoginPresenterFactory.produceSendSMSPresenter(callback);
    }

    @Override
    public void reset() {
        if (null != getCodeButton) {
            getCodeButton.reset();
        }
    }

    private void initPopup() {
        // Without a callback there is no activity to host the popup, so no popup is built and
        // popupWindow stays unset.
        if (callback == null) return;

        popupWindow = new PopupListWindow<>(callback.getActivity());
        List<PopupListAdapter.PopupItem> list = PopupListAdapter.createItems(
                Arrays.asList(CountryCodes.countryNames), false);
        popupWindow.setListener(new PopupListWindow.PopWindowListener() {
            @Override
            public void onShow() {
                // The arrow points up while the list is open and back down in onDismiss.
                arrowView.setImageResource(R.drawable.biz_ic_arrow_up);
            }

            @Override
            public void onItemSelected(PopupListAdapter.PopupItem item) {
                if (item == null) return;
                // Writes only the prefix, for example "+65(新加坡)" becomes "+65", which
                // onGetCodeClick later parses.
                interCodeText.setText(CountryCodes.extractCountryCode(item.getTitle()));
            }

            @Override
            public void onDismiss() {
                arrowView.setImageResource(R.drawable.biz_ic_arrow_down);
            }
        });

        // The list drops down from the phone line view, using the poplist_item row layout.
        popupWindow.createPopupWithLayout(phoneLine, list, R.layout.poplist_item);
    }

    @Override
    public void initViews() {
        interCodeText = (TextView) rootView.findViewById(R.id.international_code_tv);
        phoneInput = (InputClearText) rootView.findViewById(R.id.phone_number);
        phoneLine = rootView.findViewById(R.id.phone_line);
        arrowView = (ImageView) rootView.findViewById(R.id.international_code_arrow);
        getCodeButton = (CountdownButton) rootView.findViewById(R.id.button_getCode);
        // The button is enabled at once; this class does no phone-number check before sending.
        getCodeButton.setEnabled(true);

        // When the countdown finishes, reset puts the button back into its clickable state.
        getCodeButton.setCompletionListener(this::reset);
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGetCodeClick(view);
            }
        });

        // Runs after all findViewById calls, since the popup's anchor and listener use phoneLine,
        // arrowView and interCodeText.
        initPopup();
        interCodeText.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                onInterCodeClick(view);
            }
        });
    }

    /**
     * Starts the button's countdown; sendSms does not call it.
     */
    final void startCountdown() {
        getCodeButton.startCountdown();
    }

    /**
     * Drops the first character of the label and parses the rest, so "+852" becomes 852. A label
     * that is not "+" followed by digits makes parseInt throw NumberFormatException. The phone
     * text is passed as typed.
     */
    final void onGetCodeClick(View view) {
        sendSms(Integer.parseInt(interCodeText.getText().toString().substring(1)),
                phoneInput.getText().toString());
    }

    private void onInterCodeClick(android.view.View view) {
        popupWindow.showPopupWindow(true);
    }
}
