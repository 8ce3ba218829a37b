/*
 * Shows the mobile-number login page: phone and SMS code inputs, a country-code popup and a
 * countdown button for requesting a code. A code click sends the current country code and phone to
 * the PageTitleListener that the parent's adapter sets. EPassportLoginFragment starts the
 * countdown after an SMS is sent, and CountdownCompleteListener resets it when it ends. The chosen
 * country code lives in interCode, which starts at CountryCodes.defaultInterCode and changes only
 * through a popup selection.
 */
package com.meituan.epassport.libcore.modules.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.utils.ActivityUtils;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.epassport.widgets.popupListWindow.PopupListWindow;

import java.util.Locale;

public class EPassportMobileLoginFragment extends BaseFragment {


    public static EPassportMobileLoginFragment newInstance() {
        return new EPassportMobileLoginFragment();
    }

    private CountdownButton getCodeButton;

    private EditText phoneInput;
    private EditText smsCodeInput;
    private PopupListWindow interCodePopup;
    private TextView interCodeText;
    private ImageView interCodeArrow;
    /**
     * Set by the pager adapter when the page is created, before its view exists. While null, code
     * clicks do nothing.
     */
    private PageTitleListener listener;
    private View interCodeContainer;
    /**
     * Read by getInterCode at login and SMS time. Only a non-null popup selection changes it.
     */
    private int interCode = CountryCodes.defaultInterCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epassport_fragment_mobile_login, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneInput = (EditText) view.findViewById(R.id.phone_number);
        smsCodeInput = (EditText) view.findViewById(R.id.sms_code);
        getCodeButton = (CountdownButton) view.findViewById(R.id.button_getCode);
        // A button click reaches onGetCodeClick through GetCodeClickListener. The end of the
        // countdown reaches resetCountdown through CountdownCompleteListener.
        getCodeButton.setOnClickListener(GetCodeClickListener.create(this));
        getCodeButton.setCompletionListener(CountdownCompleteListener.create(this));
        interCodeContainer = view.findViewById(R.id.inter_code_container);
        interCodeContainer.setOnClickListener(MobileLoginClickListener.create(this));
        interCodeArrow = (ImageView) view.findViewById(R.id.inter_code_arrow);
        interCodeText = (TextView) view.findViewById(R.id.international_code);

        // The popup is set up every time the view is created, anchored on the mobile container.
        showInterCodePopup(view.findViewById(R.id.mobile_container));
    }

    /**
     * No validation happens here, and the countdown does not start on the click.
     * EPassportLoginFragment checks the phone and starts the countdown only in onSmsSent.
     */
    final void onGetCodeClick(View view) {
        if (listener != null) {
            listener.onPageTitleChanged(getInterCode(), getPhone());
        }
    }

    final void startCountdown(){
        getCodeButton.startCountdown();
    }

    /**
     * Calls dismissPopup, which calls showPopupWindow(true) on the popup if one exists.
     */
    final void onInterCodeClick(View view) {
        dismissPopup();
    }

    private void showInterCodePopup(View parent) {
        if(ActivityUtils.isInvalid(getActivity())){
            return;
        }
        // The popup instance survives view recreation. The listener is still set again below so
        // that it captures the current view's arrow and text views.
        if (interCodePopup == null) {
            interCodePopup = new PopupListWindow<>(getActivity());
        }

        interCodePopup.setListener(new PopupListWindow.PopWindowListener<Integer>() {
            @Override
            public void onShow() {
                interCodeArrow.setImageResource(R.drawable.biz_ic_arrow_up);
            }

            @Override
            public void onItemSelected(PopupListAdapter.PopupItem<Integer> item) {
                // Items with no value are ignored. A value of 86, for example, shows "+86" and
                // sets interCode to 86.
                if (item != null && item.getValue() != null) {
                    interCodeText.setText(String.format(Locale.getDefault(), "+%d", item.getValue()));
                    interCode = item.getValue();
                }
            }

            @Override
            public void onDismiss() {
                interCodeArrow.setImageResource(R.drawable.biz_ic_arrow_down);
            }
        });
        // The entries come from CountryCodes.countryCodeList, each drawn with the poplist_item
        // layout.
        interCodePopup.createPopupWithLayout(parent, CountryCodes.countryCodeList, R.layout.poplist_item);
    }

    private void dismissPopup(){
        if (interCodePopup != null) {
            interCodePopup.showPopupWindow(true);
        }
    }

    public int getInterCode() {
        return interCode;
    }

    public String getPhone() {
        return ViewUtils.getText(phoneInput);
    }

    public String getSmsCode() {
        return ViewUtils.getText(smsCodeInput);
    }

    public void setListener(PageTitleListener listener) {
        this.listener = listener;
    }

    public void resetCountdown() {
        // The button exists only after onViewCreated, so a reset arriving earlier is ignored.
        if (getCodeButton != null) {
            getCodeButton.reset();
        }
    }
}
