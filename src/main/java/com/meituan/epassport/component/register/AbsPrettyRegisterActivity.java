/*
 * Base sign-up screen: phone number, country code, SMS code and password fields that feed a
 * SignUpContract presenter. Views are found in initView, then small listener classes route clicks
 * back to the package-private on…Click methods. Those methods read the fields and call the
 * presenter. The presenter reports back through countdownMsgCode, signUpSuccess, signUpFailure and
 * handleThrowable. Subclasses decide what success, failure and the policy and privacy links do. A
 * country-code popup and a keyboard watcher adjust the header while the user types.
 */
package com.meituan.epassport.component.register;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.base.AppSchedulers;
import com.meituan.epassport.base.BaseActivity;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.core.extra.InputLengthUtils;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.PrettyPasswordInputText;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.signup.SignUpContract;
import com.meituan.epassport.modules.signup.presenter.SignUpPresenter;
import com.meituan.epassport.network.errorhanding.ErrorHandler;
import com.meituan.epassport.theme.ThemeResources;
import com.meituan.epassport.track.Tracker;
import com.meituan.epassport.utils.KeyboardVisibilityWatcher;
import com.meituan.epassport.utils.LoginInfoStore;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.epassport.widgets.popupListWindow.PopupListWindow;

import java.util.Arrays;
import java.util.List;

public abstract class AbsPrettyRegisterActivity extends BaseActivity implements SignUpContract.SignUpView,
        KeyboardVisibilityWatcher.OnVisibilityChangedListener {
    private CountdownButton countdownButton;
    private TextView countryCode;
    private ImageView imageArrow;
    private ImageView imageBack;
    private PrettyPasswordInputText password;
    private EditText phoneNumber;
    private PopupListWindow popupListWindowManager;
    private TextView protocolHint;
    private Button registerButton;
    private ViewGroup registerCountryGroup;
    private TextView registerHint;
    private ViewGroup registerParent;
    private TextView registerText;
    /**
     * Created once in onCreate through createPresenter and released in onDestroy.
     */
    private SignUpContract.Presenter signUpPresenter;
    private EditText smsCode;

    protected abstract void onFailure(Throwable throwable);

    protected abstract void onPolicyClick();

    protected abstract void onPrivacyClick();

    protected abstract void onSuccess(User user);

    @Override
    public void showNextPager() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Views must be found before initViewAction attaches listeners to them. The presenter is
        // created before any listener can fire.
        super.onCreate(bundle);
        initView();
        this.signUpPresenter = createPresenter();
        initViewAction();
        initKeyboardAction();
    }

    private void initView() {
        // no title bar
        supportRequestWindowFeature(1);
        setContentView(R.layout.pretty_activity_signup);
        this.registerText = (TextView) findViewById(R.id.register_text_hint);
        this.registerHint = (TextView) findViewById(R.id.register_small_text_hint);
        this.smsCode = (EditText) findViewById(R.id.sms_code);
        this.password = (PrettyPasswordInputText) findViewById(R.id.password);
        this.phoneNumber = (EditText) findViewById(R.id.register_phone_input);
        this.countdownButton = (CountdownButton) findViewById(R.id.button_getCode);
        this.imageBack = (ImageView) findViewById(R.id.register_toolbar_back);
        this.countryCode = (TextView) findViewById(R.id.register_country_code);
        this.registerButton = (Button) findViewById(R.id.account_controller_btn);
        this.imageArrow = (ImageView) findViewById(R.id.inter_code_arrow);
        this.registerParent = (ViewGroup) findViewById(R.id.mobile_container);
        this.registerCountryGroup = (ViewGroup) findViewById(R.id.inter_code_container);
        this.protocolHint = (TextView) findViewById(R.id.protocol_confirm);
        int backIcon = ThemeResources.getBackIcon();
        // A non-positive value keeps the back image defined by the layout.
        if (backIcon > 0) {
            this.imageBack.setImageResource(backIcon);
        }
        initPopupWindow();
        initProtocolHint();
        // The password field accepts at most 16 characters.
        InputLengthUtils.setMaxLength(this.password, 16);
    }

    private void initViewAction() {
        // When the countdown finishes, the button is reset so another code can be requested.
        this.countdownButton.setCompletionListener(CountdownCompletionListener.create(this));
        this.countdownButton.setOnClickListener(SendCodeClickListener.create(this));
        this.registerButton.setOnClickListener(SignUpClickListener.create(this));
        this.imageBack.setOnClickListener(BackClickListener.create(this));
        this.registerCountryGroup.setOnClickListener(CountryCodeClickListener.create(this));
    }

    final void onCountdownComplete() {
        this.countdownButton.reset();
    }

    final void onSendCodeClick(View view) {
        String phone = this.phoneNumber.getText().toString();
        // A code is requested only for a number that passes ViewUtils.checkPhoneNumber. Country
        // text such as "+86" is sent as "86".
        if (phoneNumberEnabled()) {
            // the country code text starts with a leading sign that is dropped
            this.signUpPresenter.sendSmsCode(phone, this.countryCode.getText().toString().substring(1));
        }
    }

    final void onSignUpClick(View view) {
        String phone = this.phoneNumber.getText().toString();
        String code = this.smsCode.getText().toString();
        String pwd = this.password.getText().toString();
        String interCode = this.countryCode.getText().toString();
        // Unlike the send-code path, there is no phone-number check here; all four texts just have
        // to be non-empty. If any is empty, nothing happens and no click is tracked.
        if (allFilled(phone, code, pwd, interCode)) {
            Tracker.trackClick("40629386", "c_ixt46yhz", "b_ldu4k6qk");
            this.signUpPresenter.signUp(interCode.substring(1), phone, code, pwd);
        }
    }

    final void onBackClick(View view) {
        Tracker.trackClick("40629386", "c_ixt46yhz", "b_d4hfacso");
        finish();
    }

    final void onCountryCodeClick(View view) {
        // Opens the country list; onShow and onDismiss below flip the arrow icon.
        this.popupListWindowManager.showPopupWindow(true);
    }

    /**
     * Makes two fixed character ranges of the hint resource clickable and tinted: 7 up to 15 for
     * the policy link and 16 up to 22 for privacy, end exclusive. The hint text must be at least
     * 22 characters long, or setSpan throws. Flag 34 is SPAN_EXCLUSIVE_INCLUSIVE.
     */
    private void initProtocolHint() {
        String hint = getResources().getString(R.string.pretty_protocol_hint);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(hint);
        ClickableSpan policySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AbsPrettyRegisterActivity.this.onPolicyClick();
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(false);
                textPaint.clearShadowLayer();
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AbsPrettyRegisterActivity.this.onPrivacyClick();
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(false);
                textPaint.clearShadowLayer();
            }
        };
        // character ranges of the policy and privacy links inside the hint text
        spannableStringBuilder.setSpan(policySpan, 7, 15, 34);
        spannableStringBuilder.setSpan(privacySpan, 16, 22, 34);
        int color = ContextCompat.getColor(this, ThemeResources.getThemeColor());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // A span object can be attached to one range only, so each link range needs its own
        // ForegroundColorSpan.
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(color);
        BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(getResources().getColor(android.R.color.transparent));
        spannableStringBuilder.setSpan(backgroundColorSpan, 7, 15, 34);
        spannableStringBuilder.setSpan(foregroundColorSpan, 7, 15, 34);
        spannableStringBuilder.setSpan(foregroundColorSpan2, 16, 22, 34);
        this.protocolHint.setText(spannableStringBuilder);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        this.protocolHint.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the tapped link from flashing a selection colour.
        this.protocolHint.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    private void initPopupWindow() {
        this.popupListWindowManager = new PopupListWindow<>(this);
        // Popup rows are built from CountryCodes.countryNames in array order.
        List<PopupListAdapter.PopupItem> createItems = PopupListAdapter.createItems(Arrays.asList(CountryCodes.countryNames), false);
        this.popupListWindowManager.setListener(new PopupListWindow.PopWindowListener() {
            @Override
            public void onShow() {
                AbsPrettyRegisterActivity.this.imageArrow.setImageResource(R.drawable.biz_ic_arrow_up);
            }

            @Override
            public void onItemSelected(PopupListAdapter.PopupItem popupItem) {
                // A null selection is ignored and leaves the current country code shown.
                if (popupItem == null) {
                    return;
                }
                // The row title is converted with CountryCodes.extractCountryCode before it
                // replaces the country-code text.
                AbsPrettyRegisterActivity.this.countryCode.setText(AbsPrettyRegisterActivity.this.toNumber(popupItem.getTitle()));
            }

            @Override
            public void onDismiss() {
                AbsPrettyRegisterActivity.this.imageArrow.setImageResource(R.drawable.biz_ic_arrow_down);
            }
        });
        // Anchored to the mobile input container, with each row using poplist_item.
        this.popupListWindowManager.createPopupWithLayout(this.registerParent, createItems, R.layout.poplist_item);
    }

    private void initKeyboardAction() {
        KeyboardVisibilityWatcher keyboardManager = new KeyboardVisibilityWatcher();
        keyboardManager.register(this);
        keyboardManager.setOnVisibilityChangedListener(this);
    }

    /**
     * Subclasses can override this to supply another presenter; onCreate calls it once.
     */
    protected SignUpContract.Presenter createPresenter() {
        return new SignUpPresenter(this, AppSchedulers.getInstance());
    }

    @Override
    public void countdownMsgCode() {
        // The countdown starts before focus moves, and focus is requested only if the SMS field is
        // not already focused.
        this.countdownButton.startCountdown();
        if (this.smsCode != null && !this.smsCode.isFocused()) {
            this.smsCode.requestFocus();
        }
    }

    @Override
    public void signUpSuccess(User user) {
        // The user is stored before the subclass's onSuccess runs.
        LoginInfoStore.saveUser(this, user);
        onSuccess(user);
    }

    @Override
    public void signUpFailure(Throwable throwable) {
        onFailure(throwable);
    }

    private boolean phoneNumberEnabled() {
        return ViewUtils.checkPhoneNumber(this.phoneNumber);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // 8 is View.GONE and 0 is View.VISIBLE: both header texts hide while the keyboard is up
        // and return when it closes.
        this.registerHint.setVisibility(visible ? 8 : 0);
        this.registerText.setVisibility(visible ? 8 : 0);
    }

    /**
     * Returns true only when every value is non-empty.
     */
    private boolean allFilled(String... values) {
        for (String value : values) {
            if (value == null || TextUtils.isEmpty(value)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void handleThrowable(Throwable throwable) {
        ErrorHandler.handle(this, throwable);
    }

    private String toNumber(String title) {
        return CountryCodes.extractCountryCode(title);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each page view reported here is paired with the disappear event in onStop.
        Tracker.trackPageView("40629386", "c_ixt46yhz");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Tracker.trackPageDisappear("40629386", "c_ixt46yhz");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops presenter work once the screen is destroyed.
        this.signUpPresenter.unsubscribe();
    }
}
