/*
 * Runs a two-step flow for moving an account from one phone number to another. Step 0 sends and
 * checks an SMS code for the old number, and step 1 does the same for the new number. Both numbers
 * arrive in a ReBindPhoneInfo intent extra and are shown read-only. RxBinding streams turn text
 * and focus changes into the enabled state of the code and commit buttons. Clicks call the
 * presenter's sendCode or verifyCode, with false for the old phone and true for the new one. The
 * presenter answers through the BindPhoneView callbacks, which drive the button countdowns, move
 * pagerPosition and the ViewFlipper to step 1, and finally hand the result to the global
 * bind-phone callback.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.base.AppSchedulers;
import com.meituan.epassport.base.BaseActivity;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.dialog.BindResumeDialog;
import com.meituan.epassport.dialog.SimpleDialogFragment;
import com.meituan.epassport.modules.bindphone.contract.BindPhoneContract;
import com.meituan.epassport.modules.bindphone.contract.BindPhoneView;
import com.meituan.epassport.modules.bindphone.presenter.BindPhonePresenter2;
import com.meituan.epassport.theme.ThemeResources;
import com.meituan.epassport.utils.CombineUtils;
import com.meituan.epassport.utils.InputUtils;
import com.meituan.epassport.utils.SdkLogger;
import com.meituan.epassport.utils.SmsCountDown;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.epassport.utils.ValidationUtils;
import com.meituan.epassport.widgets.StepView;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.admin.R;
import com.sankuai.erp.retail.admin.ui.presenter.ReBindPhoneInfo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Acts as the BindPhoneView for the presenter it creates, so the presenter's results come back
 * through the callback methods further down.
 */
public class CustomRebindPhoneActivity extends BaseActivity implements BindPhoneView {
    /**
     * Static hook passed to PatchProxy at the top of every method here, including those of the
     * anonymous classes, which each declare their own. Whenever PatchProxy.isSupport returns true,
     * the call goes to accessDispatch instead and the method body below the guard is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the two step pages, old phone first. It only ever moves forward, through showNext in
     * showNextPager.
     */
    private ViewFlipper mMFlipper;
    private StepView mStepView;

    /**
     * Shows the selected country code for the new phone. Its text is parsed with
     * InputUtils.parseInterCode whenever a code is sent or checked for the new number.
     */
    private TextView mHeadCode;
    /**
     * Holds the old number as "+<code> <number>", so the validators below strip everything up to
     * the first space before checking it.
     */
    private EditText mOldPhoneEdit;
    private EditText mOldMsgEdit;
    private Button mOldCaptchaBtn;
    private ImageView mOldClearOne;
    private ImageView mOldClearTwo;
    /**
     * Arrow next to the country code. It points up while the country popup is open, and the
     * popup's dismiss listener sets it back to down.
     */
    private ImageView mCodeArrow;

    private EditText mNewPhoneEdit;
    private EditText mNewMsgEdit;
    private Button mNewCaptchaBtn;
    private ImageView mNewClearOne;
    private ImageView mNewClearTwo;
    private Button mCommitBtn;
    private ListPopupWindow mCountryListPopup;
    private PopupListAdapter mCountryListAdapter;

    /**
     * Stays null until showBindDialogFragment runs, and publishBindObservable checks for that.
     */
    protected BindResumeDialog mBindResumeDialog;

    /**
     * Current step, 0 for the old phone and 1 for the new one. Only showNextPager raises it, and
     * never above 1, and the commit click handler branches on it.
     */
    private int pagerPosition;
    /**
     * Old number without the country prefix, taken from the intent. It is what sendCode and
     * verifyCode receive during step 0.
     */
    private String mPhoneNum;
    /**
     * Country code of the old number, read from the intent and 86 when the extra is absent. The
     * new number uses mHeadCode's text instead.
     */
    private int mInterCode;
    /**
     * Set in onCreate before any stream is subscribed, and used by every click handler and by
     * onPause.
     */
    private BindPhoneContract mPresenter;

    public CustomRebindPhoneActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2bb7ffa7500e0aac1046c2dc4b2f916d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2bb7ffa7500e0aac1046c2dc4b2f916d", new Class[0], Void.TYPE);
            return;
        }
        // A new screen always starts on the old-phone step.
        pagerPosition = 0;
    }

    /**
     * Order matters here. The presenter must exist before the click handlers can fire. findViews
     * must run before initViews and subscribeEvent, because both read the fields it fills.
     * stepPosition(0) then disables the commit button and gives it the next-step label.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "aa3ef68bbbe0115c333d7c45e4daebe7", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "aa3ef68bbbe0115c333d7c45e4daebe7", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        initContentView(R.layout.biz_rebind_activity, true);

        showBackButton();
        setBackButtonImage(ThemeResources.getBackIcon());
        setToolbarTitle(R.string.biz_rebind_phone);

        // Created before the views are wired, so later handlers and onPause can always use it.
        mPresenter = createPresenter();

        // findViews may call finish() when the intent data is not a ReBindPhoneInfo. finish() does
        // not return from onCreate, so the remaining setup still runs on the closing screen.
        findViews();
        initViews();
        subscribeEvent();

        stepPosition(pagerPosition);

        // Takes the back-pressed callback from the AccountGlobal singleton, so the host app's
        // handler applies on this screen too.
        setBackPressedCallback(AccountGlobal.INSTANCE.getBackPressedCallback());
    }

    /**
     * Returns a BindPhonePresenter2 bound to this view and the shared AppSchedulers instance.
     * onCreate stores the result in mPresenter.
     */
    public BindPhoneContract createPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e886177f6df6423f4a611025b5a836e1", 4611686018427387904L, new Class[0], BindPhoneContract.class)) {
            return (BindPhoneContract) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e886177f6df6423f4a611025b5a836e1", new Class[0], BindPhoneContract.class);
        }
        return new BindPhonePresenter2(this, AppSchedulers.getInstance());
    }

    /**
     * The presenter is unsubscribed on every pause, not on destroy.
     */
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df655255af2d053d4e8f04a075d8d677", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df655255af2d053d4e8f04a075d8d677", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        mPresenter.unsubscribe();
    }

    /**
     * Looks up every view, then fills both phone fields from the intent. If the intent lacks valid
     * rebind data, it shows a toast and finishes the screen.
     */
    private void findViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc7137854096437e9e0adcdb027d2c34", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc7137854096437e9e0adcdb027d2c34", new Class[0], Void.TYPE);
            return;
        }
        mStepView = (StepView) findViewById(R.id.step_header);
        mMFlipper = (ViewFlipper) findViewById(R.id.mFlipper);

        mOldPhoneEdit = (EditText) findViewById(R.id.old_phone_edit);
        mOldMsgEdit = (EditText) findViewById(R.id.old_msg_edit);
        //获取短信验证码
        mOldCaptchaBtn = (Button) findViewById(R.id.old_captcha_btn);
        mOldClearOne = (ImageView) findViewById(R.id.old_clear_one);
        mOldClearTwo = (ImageView) findViewById(R.id.old_clear_two);
        //国际站 国家码
        findViewById(R.id.inter_code_layout).setVisibility(ThemeResources.isInterCodeEnabled() ? View.VISIBLE : View.GONE);
        mCodeArrow = (ImageView) findViewById(R.id.code_arrow);
        mHeadCode = (TextView) findViewById(R.id.head_code);

        mNewPhoneEdit = (EditText) findViewById(R.id.new_phone_edit);
        mNewMsgEdit = (EditText) findViewById(R.id.new_msg_edit);
        //获取短信验证码
        mNewCaptchaBtn = (Button) findViewById(R.id.new_captcha_btn);
        mNewClearOne = (ImageView) findViewById(R.id.new_clear_one);
        mNewClearTwo = (ImageView) findViewById(R.id.new_clear_two);
        mCommitBtn = (Button) findViewById(R.id.commit_btn);
        // The commit button takes its background from the theme, not from the layout.
        mCommitBtn.setBackgroundResource(ThemeResources.getButtonBackground());

        // Both phone fields are made unfocusable because their numbers come from the intent, so
        // the user edits only the SMS code fields.
        mOldPhoneEdit.setFocusable(false);
        mOldPhoneEdit.setFocusableInTouchMode(false);

        mNewPhoneEdit.setFocusable(false);
        mNewPhoneEdit.setFocusableInTouchMode(false);

        Intent intent = getIntent();
        if (intent != null) {
            // With no country-code extra, 86 is used. If the whole intent is null, this block is
            // skipped and mInterCode stays at its default of 0.
            mInterCode = intent.getIntExtra(CountryCodes.interCodeKey, 86);
            Serializable s = intent.getSerializableExtra("ReBindPhoneInfo");
            // instanceof is also false for a missing extra, so a null or wrong-typed value takes
            // the toast-and-finish branch.
            if (s instanceof ReBindPhoneInfo) {
                ReBindPhoneInfo info = (ReBindPhoneInfo) s;
                mPhoneNum = info.getOldPhone();
                // The prefix is only for display. With code 86 and old phone 5551234, the field
                // reads "+86 5551234", while mPhoneNum keeps "5551234".
                mOldPhoneEdit.setText("+" + mInterCode + " " + mPhoneNum);
                mNewPhoneEdit.setText(info.getNewPhone());
                // Enabled up front. The newPhoneText subscription then re-evaluates it as soon as
                // it emits.
                mNewCaptchaBtn.setEnabled(true);
            } else {
                Toast.makeText(this, "数据校验失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Builds the country popup first, then gives the step header a two-entry adapter whose titles
     * are read from string resources.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4375d2f4755c1d927076d63c4191ee80", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4375d2f4755c1d927076d63c4191ee80", new Class[0], Void.TYPE);
            return;
        }
        initPopupWindow();
        mStepView.setAdapter(new StepView.StepAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public int[] titles = {
                    R.string.check_previous_phone, R.string.bind_new_phone
            };

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public String getStepTitle(int position) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "b1a134c78db91618fc79cfd26106ebbf", 4611686018427387904L, new Class[]{int.class}, String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "b1a134c78db91618fc79cfd26106ebbf", new Class[]{int.class}, String.class);
                }
                // Any position beyond the two titles yields a null title, not an exception.
                if (position < titles.length) {
                    return CustomRebindPhoneActivity.this.getString(titles[position]);
                }
                return null;
            }
        });
    }

    /**
     * Wires all the screen's reactive behaviour in one pass. The old-phone streams and the
     * new-phone streams both write to mCommitBtn, so its enabled state comes from whichever stream
     * emitted last, and stepPosition also resets it to false on every step change.
     */
    private void subscribeEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "534145daefee445eade5ff148e852243", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "534145daefee445eade5ff148e852243", new Class[0], Void.TYPE);
            return;
        }

        //===============================验证原手机相关事件===================================================
        final Observable<CharSequence> oldPhoneText = RxTextView.textChanges(mOldPhoneEdit);
        //短信验证码
        final Observable<CharSequence> oldMsgText = RxTextView.textChanges(mOldMsgEdit);
        final Observable<Boolean> oldPhoneEnabled = RxView.focusChanges(mOldPhoneEdit);
        final Observable<Boolean> oldMsgEnabled = RxView.focusChanges(mOldMsgEdit);
        // Each clear icon's visibility follows its field's text and focus, and tapping the icon
        // empties that field.
        CombineUtils.bindClearVisibility(mOldClearOne, oldPhoneText, oldPhoneEnabled);
        CombineUtils.bindClearVisibility(mOldClearTwo, oldMsgText, oldMsgEnabled);
        CombineUtils.bindClearAction(mOldClearOne, mOldPhoneEdit);
        CombineUtils.bindClearAction(mOldClearTwo, mOldMsgEdit);
        //校验手机号
        oldPhoneText.map(new Func1<CharSequence, Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Boolean call(CharSequence phoneNum) {
                if (PatchProxy.isSupport(new Object[]{phoneNum}, this, changeQuickRedirect, false, "37f0353c963bcdc840ba9d449e799a69", 4611686018427387904L, new Class[]{CharSequence.class}, Boolean.class)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{phoneNum}, this, changeQuickRedirect, false, "37f0353c963bcdc840ba9d449e799a69", new Class[]{CharSequence.class}, Boolean.class);
                }
                // Checks only the part after the first space. For "+86 5551234", indexOf gives 3
                // and substring(4) gives "5551234". With no space, indexOf is -1, so the whole
                // string is checked.
                String phoneStr = phoneNum.toString();
                return ValidationUtils.isValidMobile(phoneStr.substring(phoneStr.indexOf(" ") + 1));
            }
        }).subscribe(new Action1<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Boolean enabled) {
                if (PatchProxy.isSupport(new Object[]{enabled}, this, changeQuickRedirect, false, "a531d5b8302e0abdbe31c2922b46099a", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{enabled}, this, changeQuickRedirect, false, "a531d5b8302e0abdbe31c2922b46099a", new Class[]{Boolean.class}, Void.TYPE);
                    return;
                }
                // Logs the button state only, never the number itself.
                SdkLogger.log("J", "mOldCaptchaBtn::enable=" + enabled);
                mOldCaptchaBtn.setEnabled(enabled);
            }
        });
        // combineLatest waits until both fields have emitted once. RxBinding's textChanges emits
        // the current text on subscription, so the check runs immediately with the prefilled old
        // number and an empty code.
        Observable.combineLatest(oldPhoneText, oldMsgText, new Func2<CharSequence, CharSequence, Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Boolean call(CharSequence phoneNum, CharSequence smsCode) {
                if (PatchProxy.isSupport(new Object[]{phoneNum, smsCode}, this, changeQuickRedirect, false, "6c360c51b5a1936d8007d0cc20653c4e", 4611686018427387904L, new Class[]{CharSequence.class, CharSequence.class}, Boolean.class)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{phoneNum, smsCode}, this, changeQuickRedirect, false, "6c360c51b5a1936d8007d0cc20653c4e", new Class[]{CharSequence.class, CharSequence.class}, Boolean.class);
                }
                String phoneStr = phoneNum.toString();
                phoneStr = phoneStr.substring(phoneStr.indexOf(" ") + 1);
                // The SMS code is logged as "***" when present and as empty otherwise, so the code
                // itself never reaches the log.
                SdkLogger.log("J", "phoneNum=" + phoneNum + ",smsCode=" + (TextUtils.isEmpty(smsCode) ? "" : "***") + ",phoneStr=" + phoneStr);
                // Enables commit only when both texts are non-empty and the stripped old number
                // passes isValidMobile. For example, "+86 5551234" with an empty code gives false.
                return !(TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(smsCode)) && ValidationUtils.isValidMobile(phoneStr);
            }
        }).subscribe(new Action1<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Boolean enabled) {
                if (PatchProxy.isSupport(new Object[]{enabled}, this, changeQuickRedirect, false, "40399f3d0a48e6dd8a5df1240e60e226", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{enabled}, this, changeQuickRedirect, false, "40399f3d0a48e6dd8a5df1240e60e226", new Class[]{Boolean.class}, Void.TYPE);
                    return;
                }
                SdkLogger.log("J", "mCommitBtn::enable=" + enabled);
                mCommitBtn.setEnabled(enabled);
            }
        });

        // Sends the code to the stored raw old number. The code is passed as a string, and false
        // marks the old phone for the presenter.
        RxView.clicks(mOldCaptchaBtn).subscribe(new Action1<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Void aVoid) {
                if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "ca772ab9f532143a0d503901ae5899c2", 4611686018427387904L, new Class[]{Void.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "ca772ab9f532143a0d503901ae5899c2", new Class[]{Void.class}, Void.TYPE);
                    return;
                }
                mPresenter.sendCode(mPhoneNum, mInterCode + "", false);
            }
        });
        //===============================验证目标手机相关事件===================================================
        final Observable<CharSequence> newPhoneText = RxTextView.textChanges(mNewPhoneEdit).distinctUntilChanged();
        // Unlike the new phone stream above, which skips repeated identical texts through
        // distinctUntilChanged, the SMS code stream passes every change.
        final Observable<CharSequence> newMsgText = RxTextView.textChanges(mNewMsgEdit);
        final Observable<Boolean> newPhoneEnabled = RxView.focusChanges(mNewPhoneEdit);
        final Observable<Boolean> newMsgEnabled = RxView.focusChanges(mNewMsgEdit);
        // These clear icons for the new phone follow the same text and focus rules as the
        // old-phone pair.
        CombineUtils.bindClearVisibility(mNewClearOne, newPhoneText, newPhoneEnabled);
        CombineUtils.bindClearVisibility(mNewClearTwo, newMsgText, newMsgEnabled);
        CombineUtils.bindClearAction(mNewClearOne, mNewPhoneEdit);
        CombineUtils.bindClearAction(mNewClearTwo, mNewMsgEdit);

        // Tapping the country code opens the country list, and a selection there rewrites
        // mHeadCode's text.
        RxView.clicks(mHeadCode).subscribe(new Action1<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Void aVoid) {
                if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "6fd5c205c7937633f9eda76b702d3f88", 4611686018427387904L, new Class[]{Void.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "6fd5c205c7937633f9eda76b702d3f88", new Class[]{Void.class}, Void.TYPE);
                    return;
                }
                showPopupWindow();
            }
        });

        //校验手机号
        newPhoneText.map(new Func1<CharSequence, Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Boolean call(CharSequence phoneNum) {
                if (PatchProxy.isSupport(new Object[]{phoneNum}, this, changeQuickRedirect, false, "2333d17fe1f5d71d166a8b306a0ba60c", 4611686018427387904L, new Class[]{CharSequence.class}, Boolean.class)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{phoneNum}, this, changeQuickRedirect, false, "2333d17fe1f5d71d166a8b306a0ba60c", new Class[]{CharSequence.class}, Boolean.class);
                }
                // The second condition compares the button's text with the retrieve-code label.
                // During a countdown the text is "Ns后重试" or the sent label, so a valid number
                // alone cannot re-enable sending until newCountDown or countDownReset restores the
                // label.
                return ValidationUtils.isValidMobile(phoneNum.toString()) && TextUtils.equals(mNewCaptchaBtn.getText(), getString(R.string.biz_retrieve_code));
            }
        }).subscribe(new Action1<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Boolean enabled) {
                if (PatchProxy.isSupport(new Object[]{enabled}, this, changeQuickRedirect, false, "5824864a4e1bf437dc137b24792b17e2", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{enabled}, this, changeQuickRedirect, false, "5824864a4e1bf437dc137b24792b17e2", new Class[]{Boolean.class}, Void.TYPE);
                    return;
                }
                mNewCaptchaBtn.setEnabled(enabled);
            }
        });

        newMsgText.map(new Func1<CharSequence, Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Boolean call(CharSequence smsCode) {
                if (PatchProxy.isSupport(new Object[]{smsCode}, this, changeQuickRedirect, false, "e576004aeae5ec1e3e5842d3e06e959b", 4611686018427387904L, new Class[]{CharSequence.class}, Boolean.class)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{smsCode}, this, changeQuickRedirect, false, "e576004aeae5ec1e3e5842d3e06e959b", new Class[]{CharSequence.class}, Boolean.class);
                }
                // Any non-empty new SMS code enables commit. This stream does not look at
                // pagerPosition, so typing here on step 0 can also enable the commit button.
                return !TextUtils.isEmpty(smsCode);
            }
        }).subscribe(new Action1<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Boolean enabled) {
                if (PatchProxy.isSupport(new Object[]{enabled}, this, changeQuickRedirect, false, "b197bd6cc9e71832a63da68a78f984bd", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{enabled}, this, changeQuickRedirect, false, "b197bd6cc9e71832a63da68a78f984bd", new Class[]{Boolean.class}, Void.TYPE);
                    return;
                }
                mCommitBtn.setEnabled(enabled);
            }
        });

        RxView.clicks(mNewCaptchaBtn).subscribe(new Action1<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Void aVoid) {
                if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "febeea5ae8cd595ad7977e985b19dfb4", 4611686018427387904L, new Class[]{Void.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "febeea5ae8cd595ad7977e985b19dfb4", new Class[]{Void.class}, Void.TYPE);
                    return;
                }
                // Sends to whatever the new phone field holds, with the country code parsed from
                // mHeadCode's text and true marking the new phone.
                mPresenter.sendCode(mNewPhoneEdit.getText().toString(), InputUtils.parseInterCode(mHeadCode.getText().toString()) + "", true);
            }
        });

        RxView.clicks(mCommitBtn).subscribe(new Action1<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Void aVoid) {
                if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "e035437ebb2df02abef90c310553321a", 4611686018427387904L, new Class[]{Void.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "e035437ebb2df02abef90c310553321a", new Class[]{Void.class}, Void.TYPE);
                    return;
                }
                // countDownReset runs before either verify call, on both steps. It puts the
                // new-phone send button back to its retrieve label and enabled state.
                countDownReset();
                // pagerPosition chooses which field, number and country code are verified. A value
                // outside 0 and 1 would send nothing.
                if (pagerPosition == 0) {
                    mPresenter.verifyCode(mOldMsgEdit.getText().toString(), mPhoneNum, mInterCode + "", false);
                } else if (pagerPosition == 1) {
                    // The new phone's code is read from the field and mHeadCode at click time, so
                    // a country change after sending is reflected here.
                    mPresenter.verifyCode(mNewMsgEdit.getText().toString(), mNewPhoneEdit.getText().toString(), InputUtils.parseInterCode(mHeadCode.getText().toString()) + "", true);
                }
            }
        });
    }

    /**
     * Restores the new-phone send button's label and enables it. That also satisfies the label
     * check in the newPhoneText stream again. Any later newCountDown call overwrites the text once
     * more.
     */
    private void countDownReset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d172b8f30f2efa52322901d285d8e907", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d172b8f30f2efa52322901d285d8e907", new Class[0], Void.TYPE);
            return;
        }
        mNewCaptchaBtn.setText(R.string.biz_retrieve_code);
        mNewCaptchaBtn.setEnabled(true);
    }

    /**
     * Creates the country list once. It is anchored under mHeadCode and modal, so an outside touch
     * dismisses it, and it has a transparent background. Every dismissal turns the arrow back
     * down.
     */
    private void initPopupWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d07056c2a24ac29984c8e8f7588a7db1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d07056c2a24ac29984c8e8f7588a7db1", new Class[0], Void.TYPE);
            return;
        }
        mCountryListPopup = new ListPopupWindow(this);
        mCountryListPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mCountryListPopup.setAnchorView(mHeadCode);
        mCountryListPopup.setModal(true);
        mCountryListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d273e42f7fc067ada8cf851fd6d52e73", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d273e42f7fc067ada8cf851fd6d52e73", new Class[0], Void.TYPE);
                    return;
                }
                mCodeArrow.setImageResource(R.drawable.biz_ic_arrow_down);
            }
        });
        //noinspection unchecked
        mCountryListAdapter = new PopupListAdapter(this, PopupListAdapter.createItems(Arrays.asList(CountryCodes.countryNames), true));
        // Items come from CountryCodes.countryNames in array order, so a clicked position indexes
        // straight into that list.
        mCountryListPopup.setAdapter(mCountryListAdapter);
    }

    /**
     * Does nothing while the popup is already open or before initPopupWindow has run.
     */
    public void showPopupWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "708548cc1794f60f1f97422d35e5a28d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "708548cc1794f60f1f97422d35e5a28d", new Class[0], Void.TYPE);
            return;
        }
        if (mCountryListPopup != null && !mCountryListPopup.isShowing()) {
            mCountryListPopup.show();
            mCodeArrow.setImageResource(R.drawable.biz_ic_arrow_up);
            // The list view is read only after show(), because ListPopupWindow has no list view
            // until it is shown. The null check covers that case.
            final ListView listView = mCountryListPopup.getListView();
            if (listView != null) {
                RxAdapterView.itemClicks(listView).subscribe(new Action1<Integer>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(Integer position) {
                        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "20d5c48a378404fc43b952d3238a02b3", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "20d5c48a378404fc43b952d3238a02b3", new Class[]{Integer.class}, Void.TYPE);
                            return;
                        }
                        //noinspection unchecked
                        for (PopupListAdapter.PopupItem item : (List<PopupListAdapter.PopupItem>) mCountryListAdapter.getItems()) {
                            // Clears the first selected item only, then stops. This keeps the
                            // invariant that at most one country is marked.
                            if (item.isSelected()) {
                                item.setSelected(false);
                                break;
                            }
                        }
                        PopupListAdapter.PopupItem item = (PopupListAdapter.PopupItem) mCountryListAdapter.getItem(position);
                        item.setSelected(true);
                        // The chosen item's title becomes the country-code text, which is later
                        // parsed for the new phone's send and verify calls.
                        mHeadCode.setText(item.getTitle());
                        // Redraws the list so the moved selection mark shows before the popup
                        // closes.
                        mCountryListAdapter.notifyDataSetChanged();
                        mCountryListPopup.dismiss();
                    }
                });
            }
        }
    }

    //翻到下一页
    private void showNextPager() {
        // Moves only from step 0 to step 1. Once on step 1, only the label change below takes
        // effect.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7f4adbe43106f3be9c3d2b6fc8e3796a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7f4adbe43106f3be9c3d2b6fc8e3796a", new Class[0], Void.TYPE);
            return;
        }
        if (pagerPosition < 1) {
            pagerPosition += 1;
            stepPosition(pagerPosition);
            // The step header is updated and the commit button disabled before the flipper shows
            // the new-phone page.
            mMFlipper.showNext();
        }
        // Runs after stepPosition, so it replaces the sign-up label set there. The button
        // therefore reads "complete" on step 1.
        mCommitBtn.setText(getString(R.string.complete));
    }

    /**
     * Moves the step header and disables commit until a text stream enables it again. Positions 0
     * and 1 set their own label, and any other position only disables the button.
     */
    private void stepPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "95a30120b2c08d7626fee3f4e99c9c43", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "95a30120b2c08d7626fee3f4e99c9c43", new Class[]{int.class}, Void.TYPE);
            return;
        }
        mStepView.setStepPosition(position);
        mCommitBtn.setEnabled(false);
        if (position == 0) {
            mCommitBtn.setText(R.string.biz_next_step);
        } else if (position == 1) {
            mCommitBtn.setText(R.string.biz_sign_up);
        }
    }

    /**
     * The presenter reports that the old-phone code went out. The button shows the sent label and
     * stays disabled until oldCountDown reaches 0.
     */
    @Override
    public void oldSmsAlreadySend() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e5a4ac0e2cbddf96dc9f4c3167430b2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e5a4ac0e2cbddf96dc9f4c3167430b2", new Class[0], Void.TYPE);
            return;
        }
        mOldCaptchaBtn.setText(R.string.biz_retrieve_code_send);
        mOldCaptchaBtn.setEnabled(false);
    }

    /**
     * lastTime is unboxed for the comparison, so it must not be null. For 5 the button reads
     * "5s后重试". At 0 that text is replaced by the retrieve label and the button is enabled again.
     */
    @Override
    public void oldCountDown(Integer lastTime) {
        if (PatchProxy.isSupport(new Object[]{lastTime}, this, changeQuickRedirect, false, "371337f0298bf11ea716552819f58de3", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lastTime}, this, changeQuickRedirect, false, "371337f0298bf11ea716552819f58de3", new Class[]{Integer.class}, Void.TYPE);
            return;
        }
        mOldCaptchaBtn.setText(String.format(Locale.getDefault(), "%ds后重试", lastTime));
        if (lastTime == 0) {
            mOldCaptchaBtn.setText(R.string.biz_retrieve_code);
            mOldCaptchaBtn.setEnabled(true);
        }
    }

    /**
     * Same as oldSmsAlreadySend, but for the new phone. The disabled state also keeps the label
     * check in the newPhoneText stream false.
     */
    @Override
    public void newSmsAlreadySend() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53c901b9f74a000ab7e515423089b3c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53c901b9f74a000ab7e515423089b3c5", new Class[0], Void.TYPE);
            return;
        }
        mNewCaptchaBtn.setText(R.string.biz_retrieve_code_send);
        mNewCaptchaBtn.setEnabled(false);
    }

    /**
     * Counts down the new-phone button the same way as oldCountDown. Restoring the label at 0 lets
     * the newPhoneText stream enable sending again.
     */
    @Override
    public void newCountDown(Integer lastTime) {
        if (PatchProxy.isSupport(new Object[]{lastTime}, this, changeQuickRedirect, false, "4d1c921e06b4bcd263be335986f57f04", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lastTime}, this, changeQuickRedirect, false, "4d1c921e06b4bcd263be335986f57f04", new Class[]{Integer.class}, Void.TYPE);
            return;
        }
        mNewCaptchaBtn.setText(String.format(Locale.getDefault(), "%ds后重试", lastTime));
        if (lastTime == 0) {
            mNewCaptchaBtn.setText(R.string.biz_retrieve_code);
            mNewCaptchaBtn.setEnabled(true);
        }
    }

    /**
     * Presenter messages are shown through ToastUtils with this activity as the context.
     */
    @Override
    public void showToast(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "e5ce6365faf5eaf27ce5068e56293253", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "e5ce6365faf5eaf27ce5068e56293253", new Class[]{String.class}, Void.TYPE);
            return;
        }
        ToastUtils.show(this, msg);
    }

    /**
     * Shows a one-button notice. Its positive click dismisses the dialog and closes the activity,
     * and its negative click does nothing.
     */
    public void showSuccessDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50d6e61f8bc9e9382871df765b0dec03", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50d6e61f8bc9e9382871df765b0dec03", new Class[0], Void.TYPE);
            return;
        }
        SimpleDialogFragment dialog = new SimpleDialogFragment.Builder().setContent("注册正常").setPositiveText("我知道了").setClickListener(new SimpleDialogFragment.DialogClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNegativeClick(View v, DialogFragment dialog) {
            }

            @Override
            public void onPositiveClick(View v, DialogFragment dialog) {
                if (PatchProxy.isSupport(new Object[]{v, dialog}, this, changeQuickRedirect, false, "1701d4be6da3554d7a48871bd2d87da6", 4611686018427387904L, new Class[]{View.class, DialogFragment.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v, dialog}, this, changeQuickRedirect, false, "1701d4be6da3554d7a48871bd2d87da6", new Class[]{View.class, DialogFragment.class}, Void.TYPE);
                    return;
                }
                dialog.dismiss();
                CustomRebindPhoneActivity.this.finish();
            }
        }).build();
        dialog.show(getSupportFragmentManager(), "showSuccessDialog");
    }

    @Override
    public Observable<Void> publishBindObservable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "094e25e2767b844fc1b5a3562a95f45f", 4611686018427387904L, new Class[0], Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "094e25e2767b844fc1b5a3562a95f45f", new Class[0], Observable.class);
        }
        // With no resume dialog shown yet, Observable.empty() is returned so callers never get null.
        if (mBindResumeDialog == null) {
            return Observable.empty();
        }

        // Returns the observable of the most recently created resume dialog, since every
        // showBindDialogFragment call replaces the field.
        return mBindResumeDialog.getBindObservable();
    }

    /**
     * Builds a fresh BindResumeDialog each time, passes the text under the "content" argument key,
     * and adds it under the "resumeDialog" tag.
     */
    @Override
    public void showBindDialogFragment(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "297f1f9031bf7e1f2ad9d4073471f324", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "297f1f9031bf7e1f2ad9d4073471f324", new Class[]{String.class}, Void.TYPE);
            return;
        }
        mBindResumeDialog = new BindResumeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        mBindResumeDialog.setArguments(bundle);

        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state. In that case the dialog is not part of any state restored later.
        getSupportFragmentManager().beginTransaction().add(mBindResumeDialog, "resumeDialog").commitAllowingStateLoss();
    }

    /**
     * After the old code checks out, the shared SmsCountDown singleton is cancelled, then the
     * screen moves to the new-phone step.
     */
    @Override
    public void verifyOldSmsSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "567b9399a654617802fb468d2cffdac2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "567b9399a654617802fb468d2cffdac2", new Class[0], Void.TYPE);
            return;
        }
        ToastUtils.show(this, getString(R.string.biz_mobile_verify_success));
        SmsCountDown.getInstance().cancel();
        showNextPager();
    }

    @Override
    public void verifyNewSmsSuccess(String thirdToken) {
        if (PatchProxy.isSupport(new Object[]{thirdToken}, this, changeQuickRedirect, false, "ab2b95cc4b5cf29500c058f61dc6942b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{thirdToken}, this, changeQuickRedirect, false, "ab2b95cc4b5cf29500c058f61dc6942b", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The global bind-phone callback is optional. When it is set, it receives this activity,
        // the stored bind data and thirdToken. Without it, only a success toast is shown.
        EPassportSDK.IBindPhoneCallback callback = AccountGlobal.INSTANCE.getBindPhoneCallback();
        if (callback != null) {
            callback.onBindPhoneSuccess(this, AccountGlobal.INSTANCE.getBindPhoneData(), thirdToken);
        } else {
            ToastUtils.show(this, getString(R.string.bind_success));
        }
        // The account manager screen is opened anew in both cases; the screens above it, this
        // one included, are closed so the stack does not grow.
        startActivity(new Intent(this, AccountManagerActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * The failure reaches only the global callback. When none is registered, this screen shows
     * nothing and stays on step 1.
     */
    @Override
    public void verifyNewSmsFailure(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "8cb2be548f07c7ffe20f203db3e20c5d", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "8cb2be548f07c7ffe20f203db3e20c5d", new Class[]{Throwable.class}, Void.TYPE);
            return;
        }
        EPassportSDK.IBindPhoneCallback callback = AccountGlobal.INSTANCE.getBindPhoneCallback();
        if (callback != null) {
            callback.onBindPhoneFailure(this, throwable);
        }
    }
}
