/*
 * Runs the screen for editing one existing staff member, which loads the record, edits it in a
 * form and saves it in two steps. After initParams reads the jump extra, loadUserData fetches the
 * staff record and then asks the inherited presenter for the linked sub-account.
 * onQuerySubAccInfoSuccess fills the form and stores two baseline snapshots, one of the account
 * fields and one of the staff fields. Saving sends a sub-account modify request first when any
 * account field differs from its baseline, and onModifySubAccSuccess then continues with the staff
 * edit. The same baselines let onBackPressed detect unsaved edits, and isDisable switches the
 * screen between edit mode and a read-only disabled mode with an enable action.
 */
package com.meituan.erp.staffsdk.module.edit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.libcore.network.bean.SubAccountBean;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.epassport.utils.ValidationUtils;
import com.meituan.erp.staffsdk.R;
import com.meituan.erp.staffsdk.StaffSDK;
import com.meituan.erp.staffsdk.bean.StaffJumpTO;
import com.meituan.erp.staffsdk.bean.StaffRankTO;
import com.meituan.erp.staffsdk.module.base.StaffActivity;
import com.meituan.erp.staffsdk.net.StaffApiManager;
import com.meituan.erp.staffsdk.net.bean.StaffBean;
import com.meituan.erp.staffsdk.net.bean.StaffCreateRequestBean;
import com.meituan.erp.staffsdk.net.bean.StaffEPassportRequestBean;
import com.meituan.erp.staffsdk.net.bean.StaffModifyRequestBean;
import com.meituan.erp.staffsdk.net.bean.StaffResultBean;
import com.meituan.erp.staffsdk.utls.EditTextFilters;
import com.meituan.erp.staffsdk.utls.ErrorMessages;
import com.meituan.erp.staffsdk.utls.StaffEventHelper;
import com.meituan.erp.staffsdk.utls.StaffSPHelper;
import com.meituan.erp.staffsdk.utls.ViewUtils;
import com.meituan.erp.staffsdk.widget.StaffAvatar;
import com.meituan.erp.staffsdk.widget.StaffBaseWidget;
import com.meituan.erp.staffsdk.widget.StaffConfirmDialog;
import com.meituan.erp.staffsdk.widget.StaffEditText;
import com.meituan.erp.staffsdk.widget.StaffGenderRadio;
import com.meituan.erp.staffsdk.widget.StaffRank;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Widgets report edits through onChange, which rechecks whether the commit button may be enabled.
 * Loading state, subscriptions, the presenter, the avatar dialog and the tip view all come from
 * StaffActivity.
 */
public class EditStaffActivity extends StaffActivity implements StaffBaseWidget.OnChangeListener {

    private StaffEditText mStaffName;
    private StaffEditText mStaffLogin;
    private StaffRank mStaffRank;
    private StaffGenderRadio mStaffGender;
    private StaffEditText mStaffIDNumber;
    private StaffAvatar mStaffAvatar;
    private StaffEditText mStaffPhone;

    private TextView mAccountOptionTv;

    private StaffEditText mStaffPassword;
    private StaffEditText mStaffConfirmPassword;

    /**
     * Baseline of the staff-side values, used by hasStaffEdit. It is null until the sub-account
     * query succeeds and is replaced each time doModifyStaff builds a request.
     */
    private StaffModifyRequestBean mTempStaffModifyRequestBean;
    /**
     * Baseline of the account-side values, used by shouldModifyEPassport and hasEPassportEdit.
     * After a successful account modify it becomes the values just sent, so only later changes
     * count as account edits.
     */
    private StaffEPassportRequestBean mTempPassportRequestBean;
    /**
     * Account values sent in the pending modify call, kept so onModifySubAccSuccess can promote
     * them to the baseline.
     */
    private StaffEPassportRequestBean mTempModifyPassportRequestBean;

    /**
     * Set from the loaded status in checkSavedCreateInfo. It chooses the option dialog text,
     * whether enable or disable is called, and whether the form can be edited.
     */
    private boolean isDisable;

    /**
     * Comes from the intent extra and supplies the staff id, the poi id and the role-selection URL
     * used by the requests.
     */
    private StaffJumpTO mStaffJumpTO;

    /**
     * Set by queryStaffInfo and read by refreshUI and produceStaff.
     */
    private StaffBean mStaffBean;
    /**
     * Set by the sub-account query; it supplies the phone shown in the form and the account id
     * sent on modify.
     */
    private SubAccountBean.BizAcctInfoTOBean mSubAccountBean;

    private LinearLayout mInfoContainer;
    private View mCommitBtn;
    private View mNetworkErrorView;
    private View mAccountDisableTipTv;
    private View mContentContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.staff_edit_activity);
        initParams();
        initUI();
        // finish() does not end onCreate, so this check stops loadUserData from reading a missing
        // or incomplete mStaffJumpTO after initParams rejected it.
        if (!isFinishing()) {
            loadUserData();
        }
    }

    private void initUI() {
        mInfoContainer = (LinearLayout) findViewById(R.id.info_container_ll);
        initBackBtn();
        initStaffName();
        initStaffLogin();
        initStaffPassword();
        initStaffConfirmPassword();
        initStaffPhone();
        initStaffIdNumber();
        mStaffGender = (StaffGenderRadio) findViewById(R.id.staff_gender);
        initStaffAvatar();
        initStaffRank();
        mAccountDisableTipTv = findViewById(R.id.staff_disable_tip_tv);
        mCommitBtn = findViewById(R.id.staff_commit_btn);
        mCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doModify();
            }
        });

        mAccountOptionTv = (TextView) findViewById(R.id.staff_account_option_tv);
        mAccountOptionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAccountOptionDialog();
            }
        });

        mContentContainerView = findViewById(R.id.staff_content_container);
        mNetworkErrorView = findViewById(R.id.staff_network_container);
        // Retry reruns the whole two-stage load, staff record first and then sub-account.
        findViewById(R.id.staff_retry_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUserData();
            }
        });
    }

    private void initStaffRank() {
        mStaffRank = (StaffRank) findViewById(R.id.staff_rank);
        mStaffRank.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jump2StaffRank(mStaffJumpTO.getSelectRoleUrl(), mStaffRank.getRoleId());
            }
        });
        mStaffRank.setQuestionMarkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTipView(view, getString(R.string.staff_rank_tip));
            }
        });
        mStaffRank.setOnChangeListener(this);
        // With client type 100 the rank row is hidden, and checkRank treats that client type as
        // having a valid rank, so the hidden field never blocks the commit button.
        if (StaffSDK.INSTANCE.getStaffSDKInfoProvider().getClientType() == 100) {
            mStaffRank.setVisibility(View.GONE);
        }
    }

    private void initStaffAvatar() {
        mStaffAvatar = (StaffAvatar) findViewById(R.id.staff_avatar);
        mStaffAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whether an avatar URL is currently set; a delete from the dialog arrives
                // at onDelete, which clears it.
                showAvatarDialog(!TextUtils.isEmpty(mStaffAvatar.getAvatarUrl()));
            }
        });
        // The avatar row is shown only for client type 101.
        if (StaffSDK.INSTANCE.getStaffSDKInfoProvider().getClientType() != 101) {
            mStaffAvatar.setVisibility(View.GONE);
        }
    }

    private void initStaffIdNumber() {
        mStaffIDNumber = (StaffEditText) findViewById(R.id.staff_id_number);
        EditTextFilters.setShortTextFilters(mStaffIDNumber.getEditText());
        // This rule always passes; it only writes back the value with surrounding whitespace
        // trimmed.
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
        // Writes the trimmed text back into the field, then judges the trimmed value. For example
        // " 138 " becomes "138" and passes, while "   " becomes empty, shows a toast and fails.
        mStaffPhone.setRequireRule(new StaffEditText.RequireRule() {
            @Override
            public boolean check(String value) {
                if (!TextUtils.equals(value, value.trim())) {
                    mStaffPhone.setContentText(value.trim());
                }
                if (TextUtils.isEmpty(value.trim())) {
                    ToastUtils.show(EditStaffActivity.this, getString(R.string.staff_phone_number_is_null));
                    return false;
                }
                return true;
            }
        });
    }

    private void initStaffConfirmPassword() {
        mStaffConfirmPassword = (StaffEditText) findViewById(R.id.staff_confirm_password);
        EditTextFilters.setPasswordFilters(mStaffConfirmPassword.getEditText());
        // Compares with the password text exactly, without trimming, so both fields empty passes
        // and "abc" against "abc " fails.
        mStaffConfirmPassword.setRequireRule(new StaffEditText.RequireRule() {
            @Override
            public boolean check(String value) {
                if (!TextUtils.equals(mStaffPassword.getContextText(), value)) {
                    ToastUtils.show(EditStaffActivity.this, getString(R.string.staff_password_not_equal));
                    return false;
                }
                return true;
            }
        });
    }

    private void initStaffPassword() {
        mStaffPassword = (StaffEditText) findViewById(R.id.staff_password);
        EditTextFilters.setPasswordFilters(mStaffPassword.getEditText());
        // An empty password is accepted without validation; only a non-empty value has to pass
        // isValidPassword.
        mStaffPassword.setRequireRule(new StaffEditText.RequireRule() {
            @Override
            public boolean check(String value) {
                if (TextUtils.isEmpty(value)) {
                    return true;
                }
                if (!ValidationUtils.isValidPassword(value)) {
                    ToastUtils.show(EditStaffActivity.this, getString(R.string.staff_password_tip));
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
        // Trims in place, rejects an empty result, then checks the trimmed value with
        // isValidLogin; each failure shows its own toast.
        mStaffLogin.setRequireRule(new StaffEditText.RequireRule() {
            @Override
            public boolean check(String value) {
                if (!TextUtils.equals(value, value.trim())) {
                    mStaffLogin.setContentText(value.trim());
                }
                if (TextUtils.isEmpty(value.trim())) {
                    ToastUtils.show(EditStaffActivity.this, getString(R.string.staff_login_is_null));
                    return false;
                }
                if (!ValidationUtils.isValidLogin(value.trim())) {
                    ToastUtils.show(EditStaffActivity.this, getString(R.string.staff_login_account_tip));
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
        // Same trim-then-reject-empty pattern as the login rule, without a format check.
        mStaffName.setRequireRule(new StaffEditText.RequireRule() {
            @Override
            public boolean check(String value) {
                if (!TextUtils.equals(value, value.trim())) {
                    mStaffName.setContentText(value.trim());
                }
                if (TextUtils.isEmpty(value.trim())) {
                    ToastUtils.show(EditStaffActivity.this, getString(R.string.staff_name_is_null));
                    return false;
                }
                return true;
            }
        });
    }

    private void initBackBtn() {
        findViewById(R.id.staff_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    private void showAccountOptionDialog() {
        new StaffConfirmDialog.Builder(this)
                .setPositiveText(getOptionPositiveText())
                .setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                    }
                })
                .setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Loading stays visible until one of the two callbacks below hides it.
                        showLoading();
                        // A disabled account gets the enable call and an active one gets the
                        // disable call. On success each shows a toast, signals the change through
                        // StaffEventHelper and closes the screen; on failure the screen stays open
                        // with the server message or a fallback string.
                        if (isDisable) {
                            addSubscription(StaffApiManager.getInstance().enableStaff(mStaffBean.getId(), StaffSDK.INSTANCE.getStaffSDKInfoProvider().getBusinessType(), mStaffJumpTO.getPoiId())
                                    .subscribeOn(rx.schedulers.Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<StaffResultBean<Boolean>>() {
                                        @Override
                                        public void call(StaffResultBean<Boolean> staffResultBean) {
                                            hideLoading();
                                            ToastUtils.show(EditStaffActivity.this, getString(R.string.staff_enable_staff_success));
                                            StaffEventHelper.notifyStaffChanged();
                                            finish();
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable e) {
                                            hideLoading();
                                            String errorMsg = ErrorMessages.getApiErrorMessage(e, getString(R.string.staff_enable_staff_error));
                                            ToastUtils.show(EditStaffActivity.this, errorMsg);
                                        }
                                    }));
                        } else {
                            addSubscription(StaffApiManager.getInstance().disableStaff(mStaffBean.getId(), StaffSDK.INSTANCE.getStaffSDKInfoProvider().getBusinessType(), mStaffJumpTO.getPoiId())
                                    .subscribeOn(rx.schedulers.Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<StaffResultBean<Boolean>>() {
                                        @Override
                                        public void call(StaffResultBean<Boolean> staffResultBean) {
                                            hideLoading();
                                            ToastUtils.show(EditStaffActivity.this, getString(R.string.staff_disable_staff_success));
                                            StaffEventHelper.notifyStaffChanged();
                                            finish();
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable e) {
                                            hideLoading();
                                            String errorMsg = ErrorMessages.getApiErrorMessage(e, getString(R.string.staff_disable_staff_error));
                                            ToastUtils.show(EditStaffActivity.this, errorMsg);
                                        }
                                    }));
                        }
                    }
                })
                .setTitle(getOptionTitleText())
                .create().show();

    }

    /**
     * In disabled mode the tip is shown, commit is hidden, every view in the info container is
     * disabled, and the option text offers enable.
     */
    private void refreshAccountOption() {
        mAccountOptionTv.setText(isDisable ? R.string.staff_account_enable : R.string.staff_account_disable);
        mAccountDisableTipTv.setVisibility(isDisable ? View.VISIBLE : View.GONE);
        mCommitBtn.setVisibility(!isDisable ? View.VISIBLE : View.GONE);
        ViewUtils.setViewEnabled(mInfoContainer, !isDisable);
        mAccountOptionTv.setText(isDisable ? R.string.staff_account_enable : R.string.staff_account_disable);
    }

    /**
     * checkRule stops at the first failing field, so only that field's toast appears. A passing
     * form takes the account path, which reaches doModifyStaff through onModifySubAccSuccess, or
     * goes straight to the staff edit.
     */
    private void doModify() {
        if (checkRule()) {
            if (shouldModifyEPassport()) {
                doModifyEPassport();
            } else {
                doModifyStaff();
            }
        }
    }

    /**
     * Compares the current texts with the account baseline. Changing only gender or ID number
     * returns false and skips the account call; changing the phone, or typing a password that
     * differs from what the field held at load, returns true.
     */
    private boolean shouldModifyEPassport() {
        return !TextUtils.equals(mTempPassportRequestBean.getLogin(), mStaffLogin.getContextText())
                || !TextUtils.equals(mTempPassportRequestBean.getPhoneNumber(), mStaffPhone.getContextText())
                || !TextUtils.equals(mTempPassportRequestBean.getName(), mStaffName.getContextText())
                || !TextUtils.equals(mTempPassportRequestBean.getPassword(), mStaffPassword.getContextText());
    }

    /**
     * Checks run in the order login, password, confirm password, phone, and && skips the rest
     * after a failure.
     */
    private boolean checkRule() {
        return mStaffLogin.checkRequireRule()
                && mStaffPassword.checkRequireRule()
                && mStaffConfirmPassword.checkRequireRule()
                && mStaffPhone.checkRequireRule();
    }

    /**
     * Runs in two stages: queryStaffInfo, then on success the sub-account query with the biz
     * account id as a string. Loading stays visible between them and is hidden by
     * onQuerySubAccInfoSuccess or onQuerySubAccInfoFailed; a failure in the first stage hides it
     * here and shows the error view.
     */
    private void loadUserData() {
        showLoading();
        addSubscription(StaffApiManager.getInstance().queryStaffInfo(mStaffJumpTO.getId(), StaffSDK.INSTANCE.getStaffSDKInfoProvider().getBusinessType(), mStaffJumpTO.getPoiId())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StaffResultBean<StaffBean>>() {
                    @Override
                    public void call(StaffResultBean<StaffBean> staffBeanStaffResultBean) {
                        mStaffBean = staffBeanStaffResultBean.getData();
                        getEPassportModifyPresenter().queryAccountInfo(String.valueOf(staffBeanStaffResultBean.getData().getBizAcctId()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        showNetworkError();
                    }
                }));

    }

    @Override
    protected void onAvatarUploaded(String url) {
        super.onAvatarUploaded(url);
        if (mStaffAvatar != null) {
            mStaffAvatar.setAvatarUrl(url);
        }
    }

    /**
     * The screen needs a StaffJumpTO extra with a non-empty id and a non-zero poi id. Without one
     * it finishes, and onCreate loads nothing.
     */
    private void initParams() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null && intent.getExtras().get("staff_jump_to") != null) {
            mStaffJumpTO = (StaffJumpTO) intent.getExtras().get("staff_jump_to");
            if (mStaffJumpTO == null || TextUtils.isEmpty(mStaffJumpTO.getId())
                    || mStaffJumpTO.getPoiId() == 0) {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Offers the action opposite to the current state, enable when disabled and disable otherwise;
     * getOptionTitleText formats the same text into the title template.
     */
    private String getOptionPositiveText() {
        return getResources().getString(isDisable ? R.string.staff_account_enable : R.string.staff_account_disable);
    }

    private String getOptionTitleText() {
        return getResources().getString(R.string.staff_account_option_title, getOptionPositiveText());
    }


    @Override
    public void onStaffRank(StaffRankTO srr) {
        if (srr != null && !TextUtils.isEmpty(srr.getName())
                && mStaffRank.getTextView() != null) {
            mStaffRank.setRoleName(srr.getName());
            mStaffRank.setRoleId(srr.getId());
        }
    }

    @Override
    protected void showContentView() {
        super.showContentView();
        mNetworkErrorView.setVisibility(View.GONE);
        mContentContainerView.setVisibility(View.VISIBLE);
        mCommitBtn.setVisibility(View.VISIBLE);
        refreshUI();
        mCommitBtn.setEnabled(checkCommitEnable());
    }

    /**
     * Order matters here. The loaded values are written first, checkSavedCreateInfo may overwrite
     * some of them and sets isDisable, and only then does refreshAccountOption read isDisable.
     */
    private void refreshUI() {
        mStaffName.setContentText(mStaffBean.getName());
        mStaffLogin.setContentText(mStaffBean.getBizAcctLogin());
        mStaffRank.setRoleName(mStaffBean.getRoleName());
        mStaffRank.setRoleId(mStaffBean.getRoleId());
        mStaffGender.setGender(mStaffBean.getGender());
        mStaffPhone.setContentText(mSubAccountBean.getPhone());
        mStaffIDNumber.setContentText(mStaffBean.getIdCard());
        mStaffAvatar.setAvatarUrl(mStaffBean.getAvatar());
        if (mStaffBean != null) {
            checkSavedCreateInfo();
        }
        refreshAccountOption();
    }

    private void checkSavedCreateInfo() {
        // status 2 marks a disabled staff account
        isDisable = mStaffBean.getStatus() == 2;
        // A role id of 0, the value checkRank treats as unset, triggers restoring gender, avatar,
        // rank and ID number from the create info saved under this biz account id. doModifyStaff
        // clears that saved info after a successful save.
        if (mStaffBean.getRoleId() == 0) {
            StaffCreateRequestBean requestBean = StaffSPHelper.INSTANCE.getStaffCreateInfo(String.valueOf(mStaffBean.getBizAcctId()));
            if (requestBean != null) {
                mStaffGender.setGender(requestBean.getGender());
                mStaffAvatar.setAvatarUrl(requestBean.getAvatar());
                mStaffRank.setRoleName(requestBean.getRoleName());
                mStaffRank.setRoleId(requestBean.getRoleId());
                mStaffIDNumber.setContentText(requestBean.getIDCard());
            }
        }
    }

    @Override
    protected void showNetworkError() {
        super.showNetworkError();
        mContentContainerView.setVisibility(View.GONE);
        mCommitBtn.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onQuerySubAccInfoSuccess(SubAccountBean.BizAcctInfoTOBean bizAcctInfoTOBean) {
        super.onQuerySubAccInfoSuccess(bizAcctInfoTOBean);
        hideLoading();
        mSubAccountBean = bizAcctInfoTOBean;
        showContentView();
        showRankTip();
        mTempPassportRequestBean = produceEPassportRequestBean();
        mTempStaffModifyRequestBean = produceStaff();
    }


    /**
     * Reads the current field texts; the account id is set only once the sub-account has loaded
     * and otherwise keeps the bean's default.
     */
    private StaffEPassportRequestBean produceEPassportRequestBean() {
        StaffEPassportRequestBean staffEPassportRequestBean = new StaffEPassportRequestBean();
        staffEPassportRequestBean.setName(mStaffName.getContextText());
        staffEPassportRequestBean.setLogin(mStaffLogin.getContextText());
        staffEPassportRequestBean.setPassword(mStaffPassword.getContextText());
        staffEPassportRequestBean.setInterCode(86);
        staffEPassportRequestBean.setPhoneNumber(mStaffPhone.getContextText());
        if (mSubAccountBean != null) {
            staffEPassportRequestBean.setAccountId(mSubAccountBean.getId());
        }
        return staffEPassportRequestBean;
    }

    @Override
    public void onQuerySubAccInfoFailed(Throwable throwable) {
        super.onQuerySubAccInfoFailed(throwable);
        hideLoading();
        showNetworkError();
    }

    private void doModifyEPassport() {
        // Stored in a field rather than a local so the success callback can adopt exactly these
        // values as the new account baseline.
        mTempModifyPassportRequestBean = produceEPassportRequestBean();
        getEPassportModifyPresenter().modifyAccount(String.valueOf(mTempModifyPassportRequestBean.getAccountId()),
                mTempModifyPassportRequestBean.getLogin(),
                mTempModifyPassportRequestBean.getName(),
                mTempModifyPassportRequestBean.getPassword(),
                mTempModifyPassportRequestBean.getInterCode(),
                mTempModifyPassportRequestBean.getPhoneNumber());
    }

    private void doModifyStaff() {
        // The staff baseline is replaced with the values being sent. On success the saved create
        // info for this biz account is cleared, the change is signalled and the screen closes; on
        // failure the screen stays open with an error toast.
        showLoading();
        mTempStaffModifyRequestBean = produceStaff();
        addSubscription(StaffApiManager.getInstance().
                editStaff(mTempStaffModifyRequestBean, StaffSDK.INSTANCE.getStaffSDKInfoProvider().getBusinessType(), mStaffJumpTO.getPoiId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Action1<StaffResultBean<Boolean>>() {
                    @Override
                    public void call(StaffResultBean<Boolean> addStaffResultBean) {
                        hideLoading();
                        StaffSPHelper.INSTANCE.clearStaffCreateInfo(String.valueOf(mTempStaffModifyRequestBean.getBizAccId()));
                        ToastUtils.show(EditStaffActivity.this, getString(R.string.staff_edit_staff_success));
                        StaffEventHelper.notifyStaffChanged();
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        hideLoading();
                        String errorMsg = ErrorMessages.getApiErrorMessage(e, getString(R.string.staff_save_staff_info_failed));
                        ToastUtils.show(EditStaffActivity.this, errorMsg);
                    }
                }));
    }

    /**
     * Combines ids from the loaded record, the current form values, the poi id from the jump extra
     * and the SDK business type.
     */
    private StaffModifyRequestBean produceStaff() {
        StaffModifyRequestBean staffModifyRequestBean = new StaffModifyRequestBean();
        staffModifyRequestBean.setId(mStaffBean.getId());
        staffModifyRequestBean.setBizAccId(mStaffBean.getBizAcctId());
        staffModifyRequestBean.setName(mStaffName.getContextText());
        staffModifyRequestBean.setGender(mStaffGender.getGender());
        staffModifyRequestBean.setIdCard(mStaffIDNumber.getContextText());
        staffModifyRequestBean.setAvatar(mStaffAvatar.getAvatarUrl());
        staffModifyRequestBean.setRoleId(mStaffRank.getRoleId());
        staffModifyRequestBean.setPoiId(mStaffJumpTO.getPoiId());
        staffModifyRequestBean.setBusinessType(StaffSDK.INSTANCE.getStaffSDKInfoProvider().getBusinessType());
        return staffModifyRequestBean;
    }

    @Override
    public void onModifySubAccSuccess() {
        super.onModifySubAccSuccess();
        mTempPassportRequestBean = mTempModifyPassportRequestBean;
        doModifyStaff();
    }

    @Override
    public void onModifySubAccFailed(Throwable throwable) {
        super.onModifySubAccFailed(throwable);
        hideLoading();
        ToastUtils.show(EditStaffActivity.this, ErrorMessages.getErrorMessage(throwable, getString(R.string.staff_save_staff_info_failed)));
    }

    @Override
    public void onBackPressed() {
        if (hasEditInfo()) {
            showQuitDialog();
        } else {
            super.onBackPressed();
        }
    }

    private boolean hasEditInfo() {
        // Stays false until both baselines exist, so before the load completes or after it fails,
        // back leaves at once.
        return mTempStaffModifyRequestBean != null
                && mTempPassportRequestBean != null
                && (hasEPassportEdit()
                || hasStaffEdit()
                || hasOtherEdit());
    }


    private boolean hasOtherEdit() {
        // Any text in the confirm field counts as an edit, even when the password field is empty.
        return !TextUtils.isEmpty(mStaffConfirmPassword.getContextText());
    }

    private boolean hasEPassportEdit() {
        return !TextUtils.equals(mTempPassportRequestBean.getName(), mStaffName.getContextText())
                || !TextUtils.equals(mTempPassportRequestBean.getPassword(), mStaffPassword.getContextText())
                || !TextUtils.equals(mTempPassportRequestBean.getPhoneNumber(), mStaffPhone.getContextText())
                || !TextUtils.equals(mTempPassportRequestBean.getLogin(), mStaffLogin.getContextText());
    }

    private boolean hasStaffEdit() {
        // Role id and gender are compared with != instead of TextUtils.equals.
        return !TextUtils.equals(mTempStaffModifyRequestBean.getAvatar(), mStaffAvatar.getAvatarUrl())
                || !TextUtils.equals(mTempStaffModifyRequestBean.getIdCard(), mStaffIDNumber.getContextText())
                || !TextUtils.equals(mTempStaffModifyRequestBean.getName(), mStaffName.getContextText())
                || mTempStaffModifyRequestBean.getRoleId() != mStaffRank.getRoleId()
                || mTempStaffModifyRequestBean.getGender() != mStaffGender.getGender();
    }


    private void showRankTip() {
        // Skipped once hasShowRankTip reports true or when the rank row is hidden. The flag is set
        // as soon as the listener is registered, not when the tip appears.
        if (!StaffSPHelper.INSTANCE.hasShowRankTip()
                && mStaffRank.getVisibility() == View.VISIBLE
                && mStaffRank.getQuestionMarkIv() != null) {
            mStaffRank.getQuestionMarkIv()
                    .getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Waiting for a layout pass gives the anchor its position, and
                            // removing the listener afterwards keeps the tip from reopening on
                            // every later layout.
                            showTipView(mStaffRank.getQuestionMarkIv(), getString(R.string.staff_rank_tip));
                            mStaffRank.getQuestionMarkIv().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
            StaffSPHelper.INSTANCE.setShowRankTip(true);
        }
    }


    @Override
    public void onDelete(DialogInterface dialog) {
        dialog.dismiss();
        if (mStaffAvatar != null) {
            mStaffAvatar.setAvatarUrl(null);
        }
    }

    @Override
    public void onChange() {
        mCommitBtn.setEnabled(checkCommitEnable());
    }

    /**
     * Commit needs a non-empty name, login and phone plus a valid rank; for example, clearing the
     * phone disables the button.
     */
    private boolean checkCommitEnable() {
        return !TextUtils.isEmpty(mStaffName.getContextText()) && checkRank()
                && !TextUtils.isEmpty(mStaffLogin.getContextText())
                && !TextUtils.isEmpty(mStaffPhone.getContextText());
    }

    /**
     * && binds tighter than ||, so client type 100 always passes, and any other client type needs
     * both a non-empty role name and a non-zero role id.
     */
    private boolean checkRank() {
        return StaffSDK.INSTANCE.getStaffSDKInfoProvider().getClientType() == 100
                || !TextUtils.isEmpty(mStaffRank.getRoleName()) && mStaffRank.getRoleId() != 0;
    }
}
