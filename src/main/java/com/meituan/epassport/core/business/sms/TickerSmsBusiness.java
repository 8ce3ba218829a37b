/*
 * Sends a verification code from a layout where the country code is typed into an edit field and
 * the phone number is entered in a TickerInputText. That input's own button triggers sending. The
 * typed code goes through InputUtils.parseInterCode before the inherited sendSms, and reset hands
 * off to the input view.
 */
package com.meituan.epassport.core.business.sms;

import android.view.View;
import android.widget.EditText;

import com.meituan.epassport.R;
import com.meituan.epassport.core.basis.BusinessCallback;
import com.meituan.epassport.core.presenter.LoginPresenterFactory;
import com.meituan.epassport.core.view.TickerInputText;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.utils.InputUtils;

public class TickerSmsBusiness extends SmsBusiness {

    /**
     * Assigned by initViews during the base constructor, so these fields take no initialisers.
     */
    private TickerInputText phoneInput;
    private EditText interCodeEdit;

    public TickerSmsBusiness(BusinessCallback<SendSmsResult> callback, View rootView) {
        super(callback, rootView);
    }

    @Override
    protected void initPresenter() {
        sendSmsPresenter = LoginPresenterFactory.produceSendSMSPresenter(callback);
    }

    /**
     * A static factory that does the same as the constructor.
     */
    public static TickerSmsBusiness newInstance(BusinessCallback<SendSmsResult> callback, View rootView) {
        return new TickerSmsBusiness(callback, rootView);
    }

    @Override
    public void initViews() {
        phoneInput = (TickerInputText) rootView.findViewById(R.id.container_phone);
        interCodeEdit = (EditText) rootView.findViewById(R.id.international_code);
        // There is no separate get-code button: the input's own button starts the send, and no
        // phone check is made here.
        phoneInput.setOnButtonClickListener(this::onNextClick);
    }

    private void onNextClick(View view) {
        // The typed code is converted by InputUtils.parseInterCode, rather than by dropping a
        // leading "+" as the popup-based subclasses do.
        sendSms(InputUtils.parseInterCode(interCodeEdit.getText().toString()), phoneInput.getText());
    }

    @Override
    public void reset() {
        // Resetting means resetting the phone input view, which holds this layout's button.
        phoneInput.reset();
    }
}
