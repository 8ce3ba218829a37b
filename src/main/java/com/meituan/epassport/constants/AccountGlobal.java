/*
 * Holds process-wide account state in a single enum instance. It keeps the account parameters
 * stored by initAccountParams, two bgsource values, bind-phone data, and the callbacks that the
 * login, bind-phone, back-press, forgot and sign-up flows report to. getAccountParams, isERP and
 * isServicePhone need initAccountParams to have run first, or they throw. Callbacks are stored by
 * their init methods. The reset methods clear a callback only when the passed activity is null or
 * finishing, so a screen that is still alive keeps its callback.
 */
package com.meituan.epassport.constants;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.modules.bindphone.model.BizInfoResult;
import com.meituan.epassport.utils.SdkLogger;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 帐号中的一些全局变量
 */
public enum  AccountGlobal {
    /**
     * The only constant, used as the singleton through AccountGlobal.INSTANCE.
     */
    INSTANCE;

    private static final String TAG = "AccountGlobal";

    /**
     * 需要保证initAccountParams 只调用一次，如果有重复调用的，则造成第一份数据比较准确。
     */
    public AtomicReference<AccountParams> mAccountParamsAr = new AtomicReference<>();

    public EPassportSDK.ILoginCallback mLoginCallback;

    /**
     * Kept apart from originalBgSource: it changes only through setVerifyBgsource, and
     * initAccountParams leaves it alone.
     */
    private int verifyBgsource;

    public int getVerifyBgsource() {
        return verifyBgsource;
    }

    public void setVerifyBgsource(int verifyBgsource) {
        this.verifyBgsource = verifyBgsource;
    }

    /**
     * Returns the bgSource taken from the most recent initAccountParams call, even when that call
     * did not replace the stored params.
     */
    public int getOriginalBgSource() {
        return originalBgSource;
    }

    //初始的bgsource
    private int originalBgSource;

    private BizInfoResult mBindPhoneData;

    public BizInfoResult getBindPhoneData() {
        return mBindPhoneData;
    }

    public void setBindPhoneData(BizInfoResult mBindPhoneData) {
        this.mBindPhoneData = mBindPhoneData;
    }

    /**
     * 初始化所有的参数
     */
    public void initAccountParams(AccountParams accountParams,boolean replaceOldParam) {
        // Overwritten on every call, whatever replaceOldParam is, so it can come from params that
        // were not stored.
        originalBgSource = accountParams.getBgSource();
        // With replaceOldParam true, the new params replace any earlier ones. With false, the
        // compareAndSet below stores them only while nothing is stored, so the first call wins. In
        // the replace case the reference is already non-null when compareAndSet runs, so the
        // message is logged on that path too.
        if(replaceOldParam){
            mAccountParamsAr.set(accountParams);
        }

        if (!mAccountParamsAr.compareAndSet(null, accountParams)) {
            SdkLogger.log(TAG, "BizInitParams has already initialized: " + mAccountParamsAr.get());
        }
    }

    /**
     * Throws a RuntimeException while no params are stored, so callers cannot get a null back.
     */
    public AccountParams getAccountParams() {
        if (mAccountParamsAr.get() == null) {
            throw new RuntimeException("You must call initAccountParams first!!");
        }

        return mAccountParamsAr.get();
    }

    /**
     * Any non-zero part type counts as ERP. For example, partType 0 gives false and 2 gives true.
     */
    public boolean isERP() {
        return getAccountParams().getPartType() != 0;
    }

    public boolean isServicePhone(){
        return getAccountParams().getServicePhone()!=null;
    }

    public void initLoginCallback(EPassportSDK.ILoginCallback loginCallback) {
        this.mLoginCallback = loginCallback;
    }

    public EPassportSDK.ILoginCallback getLoginCallback() {
        return mLoginCallback;
    }

    /**
     * Returns early while the activity is alive and not finishing. The callback is dropped only
     * when the activity is null or finishing, which ties its life to its screen.
     */
    public void resetLoginCallback(final FragmentActivity fragmentActivity) {
        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
            return;
        }

        mLoginCallback = null;
    }

    /**
     * Same rule as resetLoginCallback: the callback survives while the activity is alive and not
     * finishing.
     */
    public void resetBindPhoneCallback(final FragmentActivity fragmentActivity) {
        if (fragmentActivity == null || fragmentActivity.isFinishing()) {
            mIbindPhoneCallback = null;
        }
    }

    public EPassportSDK.IBindPhoneCallback mIbindPhoneCallback;
    public void initBindPhoneCallback(EPassportSDK.IBindPhoneCallback iBindPhoneCallback){
        this.mIbindPhoneCallback = iBindPhoneCallback;
    }

    public EPassportSDK.IBackPressedCallback mBackPressedCallback;

    public void initBackPressedCallback(EPassportSDK.IBackPressedCallback iBackPressedCallback) {
        this.mBackPressedCallback = iBackPressedCallback;
    }

    public EPassportSDK.IForgotCallback mIForgotCallback;

    public EPassportSDK.ISignUpCallback mISignUpCallback;

    public void initSignUpCallback(EPassportSDK.ISignUpCallback iSignUpCallback) {
        this.mISignUpCallback = iSignUpCallback;
    }

    public EPassportSDK.IBindPhoneCallback getBindPhoneCallback() {
        return mIbindPhoneCallback;
    }

    public EPassportSDK.IBackPressedCallback getBackPressedCallback() {
        return mBackPressedCallback;
    }

    public EPassportSDK.ISignUpCallback getSignUpCallback() {
        return mISignUpCallback;
    }

    /**
     * Same rule as the other reset methods: the sign-up callback is cleared only for a null or
     * finishing activity.
     */
    public void resetSignUpCallback(FragmentActivity mActivity) {
        if (mActivity == null || mActivity.isFinishing()) {
            mISignUpCallback = null;
        }
    }
}
