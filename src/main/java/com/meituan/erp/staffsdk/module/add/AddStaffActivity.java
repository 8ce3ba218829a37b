/*
 * Screen for adding a staff member. It collects name, login, password twice, phone, ID number,
 * gender, rank and avatar, validates them, then creates the member in two network steps. First a
 * sub-account is registered through the inherited register presenter, and its success callback
 * stores the returned account and calls staffCreate. staffCreate posts the staff record on an IO
 * thread and handles the reply on the main thread. The account and the last submitted login fields
 * stay in fields, so a retry after a failed create reuses the account and modifies it first only
 * if those fields changed. A failed create saves its request as JSON keyed by account id, and a
 * successful one clears it.
 */
package com.meituan.erp.staffsdk.module.add;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.meituan.android.yoda.network.retrofit.RetrofitManager;
import com.meituan.epassport.libcore.network.bean.SubAccountBean;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.epassport.utils.ValidationUtils;
import com.meituan.erp.staffsdk.R;
import com.meituan.erp.staffsdk.StaffSDK;
import com.meituan.erp.staffsdk.bean.StaffJumpTO;
import com.meituan.erp.staffsdk.bean.StaffRankTO;
import com.meituan.erp.staffsdk.module.base.StaffActivity;
import com.meituan.erp.staffsdk.net.StaffApiManager;
import com.meituan.erp.staffsdk.net.bean.StaffCreateRequestBean;
import com.meituan.erp.staffsdk.net.bean.StaffEPassportRequestBean;
import com.meituan.erp.staffsdk.net.bean.StaffResultBean;
import com.meituan.erp.staffsdk.utls.EditTextFilters;
import com.meituan.erp.staffsdk.utls.ErrorMessages;
import com.meituan.erp.staffsdk.utls.StaffSPHelper;
import com.meituan.erp.staffsdk.utls.StaffStepHelper;
import com.meituan.erp.staffsdk.widget.StaffAvatar;
import com.meituan.erp.staffsdk.widget.StaffBaseWidget;
import com.meituan.erp.staffsdk.widget.StaffEditText;
import com.meituan.erp.staffsdk.widget.StaffGenderRadio;
import com.meituan.erp.staffsdk.widget.StaffRank;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Set as the change listener on the name, login, password, confirm-password, phone and rank
 * widgets, so each edit to one of those six re-evaluates the commit button through onChange; ID
 * number, gender and avatar are not wired to it.
 */
public class AddStaffActivity extends StaffActivity implements StaffBaseWidget.OnChangeListener {

    private StaffEditText mStaffName;
    private StaffEditText mStaffLogin;
    private StaffEditText mStaffPassword;
    private StaffEditText mStaffConfirmPassword;
    private StaffEditText mStaffIDNumber;
    private StaffEditText mStaffPhone;
    private StaffGenderRadio mStaffGender;
    private StaffJumpTO mStaffJumpTO;
    private StaffAvatar mStaffAvatar;
    private StaffRank mStaffRank;
    private View mCommitBtn;
    /**
     * Null until a register call succeeds; doAddAccount uses it to choose between registering,
     * modifying or creating, and produceCreateRequestBean reads its account id.
     */
    private SubAccountBean mSubAccountBean;
    /**
     * Last staff-create request sent; its account id keys the saved copy that is written on error
     * and cleared on success.
     */
    private StaffCreateRequestBean mTempStaffCreateRequestBean;
    /**
     * Last login, password, name and phone sent to register or modify, kept so
     * shouldModifyEPassport can tell whether the user changed them since.
     */
    private StaffEPassportRequestBean mTempPassportRequestBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.staff_add_activity);

        initParams();
        initUI();
        // Sets the initial button state; with empty fields it starts disabled, and from then on
        // onChange keeps it current.
        mCommitBtn.setEnabled(checkCommitEnable());
    }

    private void initUI() {
        mCommitBtn = findViewById(R.id.staff_commit_btn);
        mCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAddAccount();
            }
        });
        findViewById(R.id.staff_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initStaffName();
        initStaffLogin();
        initStaffPassword();
        initStaffConfirmPassword();
        initStaffPhone();
        initStaffIdNumber();
        initStaffRank();
        initStaffAvatar();

        mStaffGender = (StaffGenderRadio) findViewById(R.id.staff_gender);
    }

    private void initStaffAvatar() {
        mStaffAvatar = (StaffAvatar) findViewById(R.id.staff_avatar);
        // The avatar is shown only for client type 101 and hidden for every other type, but it
        // stays wired and its URL is still copied into the create request.
        if (StaffSDK.INSTANCE.getStaffSDKInfoProvider().getClientType() != 101) {
            mStaffAvatar.setVisibility(View.GONE);
        }
        if (mStaffAvatar != null) {
            mStaffAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAvatarDialog(!TextUtils.isEmpty(mStaffAvatar.getAvatarUrl()));
                }
            });
        }
    }

    private void initStaffRank() {
        mStaffRank = (StaffRank) findViewById(R.id.staff_rank);
        mStaffRank.setQuestionMarkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTipView(view, getString(R.string.staff_rank_tip));
            }
        });
        mStaffRank.setOnChangeListener(this);
        // The rank counts as chosen only when both a name and a non-zero role id are present;
        // otherwise a toast is shown and the rule fails.
        mStaffRank.setRequireRule(new StaffRank.RequireRule() {
            @Override
            public boolean check(String roleName, int roleId) {
                if (TextUtils.isEmpty(roleName) || roleId == 0) {
                    ToastUtils.show(AddStaffActivity.this, getString(R.string.staff_pleae_selecte_rank));
                    return false;
                }
                return true;
            }
        });
        // Rank is hidden for client type 100, and checkRankRule and checkRank skip it for the same
        // value, so a hidden rank never blocks submission.
        if (StaffSDK.INSTANCE.getStaffSDKInfoProvider().getClientType() == 100) {
            mStaffRank.setVisibility(View.GONE);
        }
        if (mStaffRank.getTextView() != null) {
            mStaffRank.getTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the rank picker with the currently chosen role id; the picked rank
                    // comes back through onStaffRank.
                    jump2StaffRank(mStaffJumpTO.getSelectRoleUrl(), mStaffRank.getRoleId());
                }
            });
        }
    }

    private void initStaffIdNumber() {
        mStaffIDNumber = (StaffEditText) findViewById(R.id.staff_id_number);
        EditTextFilters.setShortTextFilters(mStaffIDNumber.getEditText());
        // ID number is optional: this rule always returns true and only rewrites the field with
        // its trimmed text.
        mStaffIDNumber.setRequireRule(new StaffEditText.RequireRule() {
            @Override
            public boolean check(String value) {
                if (!TextUtils.equals(value, value.trim())) {
                    mStaffIDNumber.setContentText(value.trim());
                }
                return true;
            }
        });
    }

    private void initStaffPhone() {
        mStaffPhone = (StaffEditText) findViewById(R.id.staff_phone);
        EditTextFilters.setPhoneFilters(mStaffPhone.getEditText());
        mStaffPhone.setOnChangeListener(this);
        mStaffPhone.setRequireRule(new StaffEditText.RequireRule() {
            @Override
            public boolean check(String value) {
                // The local value is not changed by setContentText, so the checks below use
                // value.trim() explicitly; an input of "  " is rewritten to empty and then
                // rejected.
                if (!TextUtils.equals(value, value.trim())) {
                    mStaffPhone.setContentText(value.trim());
                }
                if (TextUtils.isEmpty(value.trim())) {
                    ToastUtils.show(AddStaffActivity.this, getString(R.string.staff_phone_number_is_null));
                    return false;
                }
                return true;
            }
        });
    }

    private void initStaffConfirmPassword() {
        mStaffConfirmPassword = (StaffEditText) findViewById(R.id.staff_confirm_password);
        mStaffConfirmPassword.setOnChangeListener(this);
        EditTextFilters.setPasswordFilters(mStaffConfirmPassword.getEditText());
        mStaffConfirmPassword.setRequireRule(new StaffEditText.RequireRule() {
            @Override
            public boolean check(String value) {
                if (TextUtils.isEmpty(value)) {
                    ToastUtils.show(AddStaffActivity.this, getString(R.string.staff_confirm_password_is_null) );
                    return false;
                }
                // Compares with the untrimmed password text, so both entries must match exactly,
                // including spaces.
                if (mStaffPassword == null || !TextUtils.equals(mStaffPassword.getContextText(), value)) {
                    ToastUtils.show(AddStaffActivity.this, getString(R.string.staff_password_not_equal) );
                    return false;
                }
                return true;
            }
        });
    }

    private void initStaffPassword() {
        mStaffPassword = (StaffEditText) findViewById(R.id.staff_password);
        mStaffPassword.setOnChangeListener(this);
        EditTextFilters.setPasswordFilters(mStaffPassword.getEditText());
        mStaffPassword.setRequireRule(new StaffEditText.RequireRule() {
            @Override
            public boolean check(String value) {
                if (TextUtils.isEmpty(value)) {
                    ToastUtils.show(AddStaffActivity.this, getString(R.string.staff_password_is_null) );
                    return false;
                }
                // Non-empty passwords must also pass ValidationUtils.isValidPassword, whose
                // failure shows the password format tip.
                if (!ValidationUtils.isValidPassword(value)) {
                    ToastUtils.show(AddStaffActivity.this, getString(R.string.staff_password_tip));
                    return false;
                }
                return true;
            }
        });
    }

    private void initStaffLogin() {
        mStaffLogin = (StaffEditText) findViewById(R.id.staff_login_account);
        EditTextFilters.setDefaultFilters(mStaffLogin.getEditText());
        mStaffLogin.setOnChangeListener(this);
        mStaffLogin.setRequireRule(new StaffEditText.RequireRule() {
            @Override
            public boolean check(String value) {
                if (!TextUtils.equals(value, value.trim())) {
                    mStaffLogin.setContentText(value.trim());
                }
                if (TextUtils.isEmpty(value.trim())) {
                    ToastUtils.show(AddStaffActivity.this, getString(R.string.staff_login_is_null));
                    return false;
                }
                // The login is checked after trimming, matching the trimmed text now shown in the
                // field.
                if (!ValidationUtils.isValidLogin(value.trim())) {
                    ToastUtils.show(AddStaffActivity.this, getString(R.string.staff_login_account_tip));
                    return false;
                }
                return true;
            }
        });
    }

    private void initStaffName() {
        mStaffName = (StaffEditText) findViewById(R.id.staff_nickname);
        EditTextFilters.setNameFilters(mStaffName.getEditText());
        mStaffName.setOnChangeListener(this);
        mStaffName.setRequireRule(new StaffEditText.RequireRule() {
            @Override
            public boolean check(String value) {
                if (!TextUtils.equals(value, value.trim())) {
                    mStaffName.setContentText(value.trim());
                }
                if (TextUtils.isEmpty(value.trim())) {
                    ToastUtils.show(AddStaffActivity.this, getString(R.string.staff_name_is_null));
                    return false;
                }
                return true;
            }

        });
    }

    private void initParams() {
        Intent intent = getIntent();
        // The screen cannot work without the "staff_jump_to" extra, so it finishes when the
        // intent, its extras or that entry is missing.
        if (intent == null || intent.getExtras() == null || intent.getExtras().get("staff_jump_to") == null) {
            finish();
            return;
        }
        mStaffJumpTO = (StaffJumpTO) intent.getExtras().get("staff_jump_to");
        // A poi id of 0 is treated the same as a missing extra.
        if (mStaffJumpTO == null || mStaffJumpTO.getPoiId() == 0) {
            finish();
            return;
        }
    }


    private void doAddAccount() {
        // Full validation runs only here, at commit time; any failed rule has already shown its
        // own toast.
        if (!checkRule()) {
            return;
        }
        // No account yet means register first; an existing account means a previous create failed,
        // so the account is modified only if its fields changed, then the staff record is created
        // again.
        if (mSubAccountBean == null) {
            ePassportRegister();
        } else if (shouldModifyEPassport()) {
            ePassportModify();
        } else {
            staffCreate();
        }
    }

    private boolean shouldModifyEPassport() {
        // Only the four fields sent to the account step are compared; for example, changing just
        // the password after a failed create leads to a modify, while changing just the ID number
        // or gender goes straight to staffCreate.
        return !TextUtils.equals(mTempPassportRequestBean.getLogin(), mStaffLogin.getContextText()) || !TextUtils.equals(mTempPassportRequestBean.getPassword(), mStaffPassword.getContextText())
                || !TextUtils.equals(mTempPassportRequestBean.getName(), mStaffName.getContextText())
                || !TextUtils.equals(mTempPassportRequestBean.getPhoneNumber(), mStaffPhone.getContextText());
    }

    private void ePassportRegister() {
        mTempPassportRequestBean = produceEPassportRequestBean();
        // The outcome arrives asynchronously in onRegisterSubAccSuccess or onRegisterSubAccFailed.
        getEPassportRegisterPresenter().signUp(mTempPassportRequestBean.getLogin(), mTempPassportRequestBean.getPassword(), mTempPassportRequestBean.getInterCode(), mTempPassportRequestBean.getPhoneNumber(), mTempPassportRequestBean.getName());
    }

    private void ePassportModify() {
        // mTempPassportRequestBean is replaced before the call is made, so the next
        // shouldModifyEPassport compares against these values whether or not the modify succeeded.
        mTempPassportRequestBean = produceEPassportRequestBean();
        getEPassportModifyPresenter().modifyAccount(String.valueOf(mTempPassportRequestBean.getAccountId()), mTempPassportRequestBean.getLogin(), mTempPassportRequestBean.getName(),
                mTempPassportRequestBean.getPassword(), mTempPassportRequestBean.getInterCode(), mTempPassportRequestBean.getPhoneNumber());
    }

    private StaffEPassportRequestBean produceEPassportRequestBean() {
        StaffEPassportRequestBean bean = new StaffEPassportRequestBean();
        bean.setName(mStaffName.getContextText());
        bean.setLogin(mStaffLogin.getContextText());
        bean.setPassword(mStaffPassword.getContextText());
        // The inter code is fixed at 86 for every request; the phone field supplies only the
        // number.
        bean.setInterCode(86);
        bean.setPhoneNumber(mStaffPhone.getContextText());
        // The account id is filled only once an account exists, which is what the modify path
        // needs; a first registration leaves it unset.
        if (mSubAccountBean != null) {
            bean.setAccountId(mSubAccountBean.getBizAcctInfoTO().getId());
        }
        return bean;
    }

    private void staffCreate() {
        showLoading();
        mTempStaffCreateRequestBean = produceCreateRequestBean();
        // The request runs on an IO thread and its callbacks on the main thread so they can touch
        // views; addSubscription keeps the subscription tracked by the base activity.
        addSubscription(StaffApiManager.getInstance().createStaff(mTempStaffCreateRequestBean, StaffSDK.INSTANCE.getStaffSDKInfoProvider().getBusinessType(), mStaffJumpTO.getPoiId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StaffResultBean<Boolean>>() {
                    @Override
                    public void call(StaffResultBean<Boolean> result) {
                        onCreateSuccess(result);
                    }

                    public void onCreateSuccess(StaffResultBean<Boolean> result) {
                        // A null result or a false data flag only ends the loading state: the
                        // screen stays open and nothing is saved for retry.
                        hideLoading();
                        if (result != null && result.getData()) {
                            StaffStepHelper.onStepEnd();
                            // Removes any copy saved by an earlier failed create for the same
                            // account id, because the record now exists.
                            StaffSPHelper.INSTANCE.clearStaffCreateInfo(String.valueOf(mTempStaffCreateRequestBean.getBizAccId()));
                            ToastUtils.show(AddStaffActivity.this, AddStaffActivity.this.getString(R.string.staff_add_staff_success));
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onCreateError(throwable);
                    }

                    public void onCreateError(Throwable throwable) {
                        hideLoading();
                        // The request is saved before the error toast, so what the user entered is
                        // kept for this account id even though the screen stays open.
                        doSaveStaffInfo();
                        StaffStepHelper.onStepEnd();
                        ToastUtils.show(AddStaffActivity.this, ErrorMessages.getApiErrorMessage(throwable, getString(R.string.staff_save_staff_info_failed)));
                    }
                }));
    }

    private void doSaveStaffInfo() {
        if (mTempStaffCreateRequestBean != null) {
            // Serialized with the Gson instance held by RetrofitManager and stored under the
            // account id as a string key.
            String json = RetrofitManager.getInstance().getGson().toJson(mTempStaffCreateRequestBean);
            StaffSPHelper.INSTANCE.saveStaffCreateInfo(String.valueOf(mTempStaffCreateRequestBean.getBizAccId()), json);
        }
    }

    private boolean checkRule() {
        // The rules short-circuit in form order, with rank checked before phone, so only the first
        // failing field shows a toast.
        return mStaffName.checkRequireRule() && mStaffLogin.checkRequireRule() && mStaffPassword.checkRequireRule()
                && mStaffConfirmPassword.checkRequireRule()
                && checkRankRule() && mStaffPhone.checkRequireRule();
    }

    private boolean checkRankRule() {
        // Client type 100 skips the rank rule, matching the hidden rank widget.
        return StaffSDK.INSTANCE.getStaffSDKInfoProvider().getClientType() == 100
                || mStaffRank.checkRequireRule();
    }

    @Override
    protected void onAvatarUploaded(String url) {
        // The URL is stored only when the avatar widget and its image view exist.
        if (mStaffAvatar != null && mStaffAvatar.getImageView() != null) {
            mStaffAvatar.setAvatarUrl(url);
        }
    }

    @Override
    public void onStaffRank(StaffRankTO staffRankTO) {
        // A null rank or one without a name is ignored, leaving the previous choice in place.
        if (staffRankTO != null && !TextUtils.isEmpty(staffRankTO.getName())) {
            mStaffRank.setRoleName(staffRankTO.getName());
            mStaffRank.setRoleId(staffRankTO.getId());
        }
    }

    @Override
    public void onRegisterSubAccSuccess(SubAccountBean subAccountBean) {
        super.onRegisterSubAccSuccess(subAccountBean);
        showLoading();
        StaffStepHelper.onStepEnd();
        // Stored before staffCreate, because produceCreateRequestBean reads the account id from
        // it.
        mSubAccountBean = subAccountBean;
        staffCreate();
    }

    @Override
    public void onModifySubAccSuccess() {
        super.onModifySubAccSuccess();
        staffCreate();
    }

    private StaffCreateRequestBean produceCreateRequestBean() {
        StaffCreateRequestBean bean = new StaffCreateRequestBean();
        bean.setIDCard(mStaffIDNumber.getContextText());
        bean.setName(mStaffName.getContextText());
        bean.setRoleId(mStaffRank.getRoleId());
        bean.setRoleName(mStaffRank.getRoleName());
        bean.setGender(mStaffGender.getGender());
        // Reached only after mSubAccountBean has been set, either in onRegisterSubAccSuccess or by
        // an earlier successful registration.
        bean.setBizAccId(mSubAccountBean.getBizAcctInfoTO().getId());
        bean.setPoiId(mStaffJumpTO.getPoiId());
        bean.setBusinessType(StaffSDK.INSTANCE.getStaffSDKInfoProvider().getBusinessType());
        bean.setAvatar(mStaffAvatar.getAvatarUrl());
        return bean;
    }

    //错误.
    @Override
    public void onRegisterSubAccFailed(Throwable throwable) {
        // mSubAccountBean stays null here, so the next commit tries registering again rather than
        // modifying.
        super.onRegisterSubAccFailed(throwable);
        StaffStepHelper.onStepEnd();
        ToastUtils.show(this, ErrorMessages.getErrorMessage(throwable, getString(R.string.staff_add_staff_epassport_error)));
    }

    @Override
    public void onBackPressed() {
        // If anything has been entered, a quit dialog is shown instead of leaving straight away.
        if (hasEditInfo()) {
            showQuitDialog();
        } else {
            super.onBackPressed();
        }
    }

    private boolean hasEditInfo() {
        // Gender counts as edited whenever it is not 2, the value this check treats as untouched.
        return !TextUtils.isEmpty(mStaffName.getContextText()) ||
                !TextUtils.isEmpty(mStaffLogin.getContextText()) ||
                !TextUtils.isEmpty(mStaffPassword.getContextText()) ||
                !TextUtils.isEmpty(mStaffConfirmPassword.getContextText()) ||
                !TextUtils.isEmpty(mStaffAvatar.getAvatarUrl()) ||
                !TextUtils.isEmpty(mStaffRank.getRoleName()) ||
                !TextUtils.isEmpty(mStaffPhone.getContextText()) ||
                !TextUtils.isEmpty(mStaffIDNumber.getContextText()) ||
                mStaffGender.getGender() != 2;
    }

    @Override
    public void onChange() {
        // Called by every listened widget after each change, so the button tracks the fields as
        // they are typed.
        mCommitBtn.setEnabled(checkCommitEnable());
    }

    private boolean checkCommitEnable() {
        // Only checks that fields are non-empty, so the button can be enabled while checkRule
        // would still reject the input, for example when the two passwords differ.
        return !TextUtils.isEmpty(mStaffName.getContextText()) &&
                !TextUtils.isEmpty(mStaffLogin.getContextText()) &&
                !TextUtils.isEmpty(mStaffPassword.getContextText()) &&
                !TextUtils.isEmpty(mStaffConfirmPassword.getContextText()) &&
                checkRank() && !TextUtils.isEmpty(mStaffPhone.getContextText());
    }

    private boolean checkRank() {
        // Since && binds tighter than ||, this reads as client type 100, or a non-empty role name
        // together with a non-zero role id.
        return StaffSDK.INSTANCE.getStaffSDKInfoProvider().getClientType() == 100
                || !TextUtils.isEmpty(mStaffRank.getRoleName()) && mStaffRank.getRoleId() != 0;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The rank tip is shown automatically only once, governed by a stored flag; the flag is
        // set even when the question-mark view is missing and no tip appears.
        if (!StaffSPHelper.INSTANCE.hasShowRankTip() && mStaffRank.getVisibility() == View.VISIBLE) {
            if (mStaffRank.getQuestionMarkIv() != null) {
                // Waits for a layout pass so the question-mark anchor has been laid out before the
                // tip is shown, then unregisters so later layouts do not show it again.
                mStaffRank.getQuestionMarkIv().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        showTipView(mStaffRank.getQuestionMarkIv(), getString(R.string.staff_rank_tip));
                        mStaffRank.getQuestionMarkIv().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
            StaffSPHelper.INSTANCE.setShowRankTip(true);
        }
    }

    @Override
    public void onDelete(DialogInterface dialog) {
        // Deleting the avatar clears its URL, which hasEditInfo and produceCreateRequestBean then
        // see as empty.
        dialog.dismiss();
        if (mStaffAvatar != null) {
            mStaffAvatar.setAvatarUrl(null);
        }
    }
}
