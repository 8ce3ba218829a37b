/*
 * Provides one lazily created entry point for an account SDK. install stores the application
 * context, theme and required params, then starts SdkBootstrap; after that, callers open account
 * screens through Intents or run login, logout and token refresh as RxJava chains. Each network
 * chain subscribes on the io scheduler and delivers to the main thread through BizApiCallback,
 * which splits results into onSuccess and onFailure. Login state lives in LoginInfoStore: logins
 * save the user there, logout and clearUser clear it, and getToken reads the access token and may
 * start a background refresh. Callbacks and hooks passed in are kept in AccountGlobal or
 * CallbackManager for the launched screens to use.
 */
package com.meituan.epassport;

import rx.functions.Func2;
import rx.functions.Func1;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.AccountParams;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.constants.SdkConfigHolder;
import com.meituan.epassport.core.error.ErrorReportConfig;
import com.meituan.epassport.libcore.modules.login.EPassportLoginActivity;
import com.meituan.epassport.libcore.modules.modifyaccount.EPassportModifyAccountActivity;
import com.meituan.epassport.libcore.modules.modifypassword.EPassportModifyPasswordActivity;
import com.meituan.epassport.libcore.modules.modifysubaccount.EPassportModifySubAccountActivity;
import com.meituan.epassport.libcore.modules.register.EPassportRegisterActivity;
import com.meituan.epassport.libcore.modules.registersubaccount.EPassportRegisterSubAccountActivity;
import com.meituan.epassport.libcore.modules.waimaiverify.EPassportWaiMaiVerifyActivity;
import com.meituan.epassport.libcore.network.EPassportApiClient;
import com.meituan.epassport.libcore.network.EPassportEnv;
import com.meituan.epassport.modules.addAccount.AddAccountActivity;
import com.meituan.epassport.modules.bindphone.model.BizInfoResult;
import com.meituan.epassport.modules.bindphone.view.BindPhoneActivity;
import com.meituan.epassport.modules.bindphone.view.RebindPhoneActivity;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.LogoutResult;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RefreshToken;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.password.VerifyEvents;
import com.meituan.epassport.modules.password.view.FindPassWordActivity;
import com.meituan.epassport.component.register.DefaultRegisterActivity;
import com.meituan.epassport.network.BizApiCallback;
import com.meituan.epassport.libcore.network.NetworkConstants;
import com.meituan.epassport.network.NetworkSchedulers;
import com.meituan.epassport.network.errorhanding.BizApiException;
import com.meituan.epassport.network.errorhanding.ErrorHandler;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.plugins.callbacks.AccountLoginHook;
import com.meituan.epassport.plugins.callbacks.AddAccountHook;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.plugins.callbacks.SignUpHook;
import com.meituan.epassport.plugins.callbacks.VerifyUserHook;
import com.meituan.epassport.plugins.datasource.AccountDataSource;
import com.meituan.epassport.theme.EPassportTheme;
import com.meituan.epassport.theme.ThemeResources;
import com.meituan.epassport.track.TrackAdapter;
import com.meituan.epassport.utils.CombineUtils;
import com.meituan.epassport.utils.LoginInfoStore;
import com.meituan.epassport.utils.SdkLogger;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Func1;

/**
 * All callers share one instance through getInstance, so settings made through any reference apply
 * everywhere, and most state also sits in static stores such as LoginInfoStore, AccountGlobal and
 * ThemeResources.
 */
public class EPassportSDK {
    public static final String TAG = "EPassportSDK";
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static EPassportSDK mInstance = null;
    /**
     * Request parameters for accountLogin. Each call clears the map and fills it once captcha
     * values arrive. The error-handler retry then adds captcha_v_token and captcha_code and
     * resends this same map.
     */
    private Map<String, String> mAccountLoginMap = new HashMap<String, String>();
    /**
     * Request parameters for mobileLogin, used the same way as the account map: cleared per call,
     * filled in the first request and extended with captcha keys on retry.
     */
    private Map<String, String> mMobileLoginMap = new HashMap<String, String>();
    /**
     * Holds the application context from install, or whatever setContext last received.
     * loginInternal and logout use it to clear added accounts instead of the context passed to
     * them.
     */
    private Context mContext;
    /**
     * False by default. When true, accountLogin also saves the login name and the full
     * AccountLoginInfo, not just the user.
     */
    private boolean isShowKeepPassword = false;
    /**
     * Zero until setAccountLoginLayout is called; this class only stores the value and hands it
     * back through the getter.
     */
    private int mAccountLoginLayoutId = 0;
    private TrackAdapter mTrackAdapter;
    private boolean isTestTracker;

    private EPassportSDK() {
    }

    /**
     * A null check, then a lock on the class, then a second check inside the lock, so racing first
     * callers create the instance only once; later calls skip the lock.
     */
    public static EPassportSDK getInstance() {
        if (mInstance == null) {
            synchronized (EPassportSDK.class) {
                if (mInstance == null) {
                    mInstance = new EPassportSDK();
                }
            }
        }
        return mInstance;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Replaces the context stored by install and keeps the value as given, without converting it
     * to the application context.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    public boolean isShowKeepPassword() {
        return isShowKeepPassword;
    }

    public void setTrackAdapter(TrackAdapter trackAdapter) {
        this.mTrackAdapter = trackAdapter;
    }

    public TrackAdapter getTrackAdapter() {
        return mTrackAdapter;
    }

    public void setTestTracker(boolean testTracker) {
        isTestTracker = testTracker;
    }

    public boolean isTestTracker() {
        return isTestTracker;
    }

    /**
     * Stores the flag here and also writes it into the theme set by install, so install must run
     * first. accountLogin reads the stored copy when deciding what to save.
     */
    public void showKeepPassword(boolean isShow) {
        isShowKeepPassword = isShow;
        ThemeResources.theme.setKeepPasswordVisible(isShowKeepPassword);
    }

    /**
     * Order matters: the application context, debug flag, theme and required params are all stored
     * before SdkBootstrap.start is called last. Only the application context is kept, so passing
     * an Activity does not leave that Activity referenced here.
     */
    public void install(Context context, EPassportTheme theme, IRequiredParams requiredParams) {
        SdkBootstrap.appContext = context.getApplicationContext();
        SdkLogger.isDebug = requiredParams.getLogDebug();
        mContext = context.getApplicationContext();
        ThemeResources.theme = theme;
        SdkConfigHolder.getInstance().setRequiredParams(requiredParams);
        SdkBootstrap.getInstance().start();
    }


    /**
     * default login page
     */
    @Deprecated
    public void login(Context context) {
        // Opens the built-in login screen in a new task that clears the existing one, with no
        // callback registered.
        loginInternal(context, EPassportLoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, null);
    }

    /**
     * default login page(callback)
     *
     * @param iLoginCallback 登录回调（登录成功/失败都会出发）
     */
    @Deprecated
    public void login(Context context, ILoginCallback iLoginCallback) {
        loginInternal(context, EPassportLoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, iLoginCallback);
    }

    /**
     * default login page
     *
     * @param flags          拓展的flags
     */
    @Deprecated
    public void login(Context context, int flags) {
        // Passing -1 as flags adds none; any other value is added to the Intent's own flags by
        // loginInternal.
        loginInternal(context, EPassportLoginActivity.class, flags, null);
    }

    /**
     * default login page(callback)
     *
     * @param flags          拓展的flags
     * @param iLoginCallback 登录回调（登录成功/失败都会出发）
     */
    @Deprecated
    public void login(Context context, int flags, ILoginCallback iLoginCallback) {
        loginInternal(context, EPassportLoginActivity.class, flags, iLoginCallback);
    }

    /**
     * custom login page
     *
     * @param cls            登录Activity
     * @param flags          拓展的flag
     * @param iLoginCallback 登录回调（登录成功/失败都会出发）
     */
    @Deprecated
    public void customLogin(Context context, Class<? extends FragmentActivity> cls, int flags, ILoginCallback iLoginCallback) {
        // Any FragmentActivity subclass can act as the login screen. It gets the same local
        // clearing and Behavior extra as the default page.
        loginInternal(context, cls, flags, iLoginCallback);
    }

    /**
     * custom login page
     *
     * @param cls   登录Activity
     * @param flags 拓展的flag
     */
    @Deprecated
    public void customLogin(Context context, Class<? extends FragmentActivity> cls, int flags) {
        loginInternal(context, cls, flags, null);
    }

    /**
     * @param context        调用的context
     * @param cls            登录Activity的Class
     * @param flags          flag
     * @param iLoginCallback 回调接口
     */
    @Deprecated
    private void loginInternal(Context context, Class<? extends Activity> cls, int flags, ILoginCallback iLoginCallback) {
        // A null callback leaves any earlier registered login callback in place rather than
        // clearing it.
        if (iLoginCallback != null) {
            AccountGlobal.INSTANCE.initLoginCallback(iLoginCallback);
        }
        // Stored login data is cleared before the screen opens, so entering login this way always
        // signs the user out locally.
        LoginInfoStore.clear(context);
        //在子线程清空多账号
        new Thread(() -> AccountDataSource.getInstance().clearAddAccount(mContext)).start();
        // The added-account cleanup started just above runs on its own thread and is not awaited,
        // so the login screen may open before it finishes. That cleanup uses mContext from
        // install, not the context passed here.
        Intent intent = new Intent(context, cls);
        Bundle mBundle = new Bundle();
        // Every entry through loginInternal marks the Intent with Behavior set to 0.
        mBundle.putInt("Behavior", 0);
        intent.putExtras(mBundle);
        // Flags are added with addFlags rather than replacing the Intent's flags, and -1 skips the
        // call. Example: login(context) adds NEW_TASK together with CLEAR_TASK.
        if (flags != -1) {
            intent.addFlags(flags);
        }
        // Starting from a non-Activity context such as the application context needs
        // FLAG_ACTIVITY_NEW_TASK, which the flag-less login overloads supply.
        context.startActivity(intent);
    }

    private Intent createIntent(Context context, Class<? extends Activity> cls, int flags) {
        Intent intent = new Intent(context, cls);
        // The value -1 leaves the Intent's flags unchanged. Any other value replaces all flags,
        // unlike loginInternal, which adds to them.
        if (flags != -1) {
            intent.setFlags(flags);
        }
        return intent;
    }

    /**
     * The one-argument start methods all pass -1, so their Intent keeps its default flags.
     */
    public void startLoginActivity(Context context) {
        startLoginActivity(context, -1);
    }

    /**
     * Unlike login, the start methods clear no stored login data, set no Behavior extra and
     * register no callback; they only start the screen.
     */
    public void startLoginActivity(Context context, int flags) {
        context.startActivity(createIntent(context, EPassportLoginActivity.class, flags));
    }

    public void startRegisterActivity(Context context) {
        startRegisterActivity(context, -1);
    }

    public void startRegisterActivity(Context context, int flags) {
        context.startActivity(createIntent(context, EPassportRegisterActivity.class, flags));
    }

    public void startRegisterSubAccActivity(Context context) {
        startRegisterSubAccActivity(context, -1);
    }

    public void startRegisterSubAccActivity(Context context, int flags) {
        context.startActivity(createIntent(context, EPassportRegisterSubAccountActivity.class, flags));
    }

    public void startModifySubAccActivity(Context context, String subAccountId) {
        startModifySubAccActivity(context, -1, subAccountId);
    }

    /**
     * The sub-account id travels as an extra under CountryCodes.subAccIdKey for the opened screen
     * to read.
     */
    public void startModifySubAccActivity(Context context, int flags, String subAccountId) {
        Intent intent = createIntent(context, EPassportModifySubAccountActivity.class, flags);
        intent.putExtra(CountryCodes.subAccIdKey, subAccountId);
        context.startActivity(intent);
    }

    public void startModifyPasswordActivity(Context context) {
        startModifyPasswordActivity(context, -1);
    }

    public void startModifyPasswordActivity(Context context, int flags) {
        context.startActivity(createIntent(context, EPassportModifyPasswordActivity.class, flags));
    }

    public void startModifyAccountActivity(Context context) {
        startModifyAccountActivity(context, -1);
    }

    public void startModifyAccountActivity(Context context, int flags) {
        context.startActivity(createIntent(context, EPassportModifyAccountActivity.class, flags));
    }

    public void startWaiMaiVerifyActivity(Context context) {
        startWaiMaiVerifyActivity(context, -1);
    }

    public void startWaiMaiVerifyActivity(Context context, int flags) {
        context.startActivity(createIntent(context, EPassportWaiMaiVerifyActivity.class, flags));
    }

    /**
     * 退出登录
     *
     * @param context          调用的context
     * @param iLogoutCallback 退出登录回调接口
     */
    public void logout(final Context context, final ILogoutCallback iLogoutCallback) {
        // With no stored access token, the callback fails at once with a not-logged-in message and
        // no request is sent. iLogoutCallback is called on this path, so a null one throws here.
        if (TextUtils.isEmpty(LoginInfoStore.getAccessToken(context))) {
            iLogoutCallback.onLogoutFailure("您尚未登录");
            return;
        }
        EPassportApiClient.getInstance().logout()
                .compose(NetworkSchedulers.apiTransformer())
                .subscribeOn(Schedulers.io())
                .filter(new Func1<LogoutResult, Boolean>() {
                    @Override
                    public Boolean call(LogoutResult logoutResult) {
                        // The filter always returns true, so it never drops the result. It exists
                        // only to clear added accounts as a side step before observeOn moves
                        // delivery to the main thread, and only when the theme enables adding
                        // accounts.
                        if (ThemeResources.theme.isAddAccountEnabled()) {
                            //退出登录时清空多账号
                            clearAddAccount(mContext);
                        }
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BizApiCallback<LogoutResult>(context) {
                    @Override
                    protected void onSuccess(LogoutResult result) {
                        // Local login data is cleared only after the server confirms logout; on
                        // failure it stays, so the user still appears logged in locally.
                        LoginInfoStore.clear(context);
                        iLogoutCallback.onLogoutSuccess();
                    }

                    @Override
                    protected void onFailure(BizApiException e) {
                        iLogoutCallback.onLogoutFailure(e.getShowMessage("登出失败"));
                    }

                });
    }

    /**
     * 注册页
     *
     * @param context 调用的context
     */
    public void signUp(Context context) {
        // When AccountGlobal holds no account params, the call returns without opening a screen or
        // reporting anything to the caller.
        if (AccountGlobal.INSTANCE.mAccountParamsAr.get() != null) {
            Intent intent = new Intent(context, DefaultRegisterActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 注册页
     *
     * @param context 调用的context
     * @param iSignUpCallback 回调接口
     */
    public void signUp(Context context, ISignUpCallback iSignUpCallback) {
        // The first callback wins: one is installed only when none is stored yet, so a later call
        // through this method cannot replace it.
        if (iSignUpCallback != null && AccountGlobal.INSTANCE.getSignUpCallback() == null) {
            AccountGlobal.INSTANCE.initSignUpCallback(iSignUpCallback);
        }
        signUp(context);
    }

    /**
     * 注册页
     *
     * @param context 调用的context
     * @param signUpHook 注册Hook
     */
    public void signUp(Context context, SignUpHook signUpHook) {
        // The hook is registered even when the screen does not open because account params are
        // missing.
        CallbackManager.getInstance().register(signUpHook);
        signUp(context);
    }

    /**
     * 修改帐号页
     *
     * @param context 调用的context
     */
    public void modifyAccount(Context context) {
        Intent intent = new Intent(context, EPassportModifyAccountActivity.class);
        context.startActivity(intent);
    }

    /**
     * 修改密码页
     *
     * @param context 调用的context
     */
    public void modifyPassword(Context context) {
        Intent intent = new Intent(context, EPassportModifyPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * 忘记帐号页
     *
     * @param context 调用的context
     */
    public void forgetAccount(Context context) {
        Intent intent = new Intent(context, FindPassWordActivity.class);
        // The launch_type extra selects which flow FindPassWordActivity runs; forgetAccount,
        // forgetAccAndPwd and forgetTenant differ only in this value and in how they start.
        intent.putExtra("launch_type", VerifyEvents.SCENE_FORGET_ACCOUNT);
        context.startActivity(intent);
    }

    /**
     * 忘记帐号页
     *
     * @param context 调用的context
     * @param iForgotCallback 修改密码回调
     */
    public void forgetAccount(Context context, IForgotCallback iForgotCallback) {
        // A null callback keeps the previously stored one, because setForgotCallback ignores null.
        setForgotCallback(iForgotCallback);
        forgetAccount(context);
    }

    /**
     * 忘记帐号和密码页
     *
     * @param context 调用的context
     */
    public void forgetAccAndPwd(Context context) {
        Intent intent = new Intent(context, FindPassWordActivity.class);
        intent.putExtra("launch_type", VerifyEvents.SCENE_FORGET_PASSWORD);
        context.startActivity(intent);
    }

    /**
     * 忘记帐号和密码页
     *
     * @param context 调用的context
     * @param iForgotCallback 修改密码回调
     */
    public void forgetAccAndPwd(Context context, IForgotCallback iForgotCallback) {
        setForgotCallback(iForgotCallback);
        forgetAccAndPwd(context);
    }

    /**
     * 忘记帐号和密码的回调接口
     * @param iForgotCallback 忘记密码回调接口
     */
    public void setForgotCallback(IForgotCallback iForgotCallback) {
        // Unlike the signUp and bindPhone overloads, a non-null callback here always replaces the
        // stored one.
        if (iForgotCallback != null) {
            AccountGlobal.INSTANCE.mIForgotCallback = iForgotCallback;
        }
    }

    /**
     * 忘记租户ID页
     *
     * @param context 调用的context
     */
    public void forgetTenant(Context context) {
        Intent intent = new Intent(context, FindPassWordActivity.class);
        intent.putExtra("launch_type", VerifyEvents.SCENE_FORGET_TENANT);
        // From a FragmentActivity, the screen is started for a result with request code 1, so that
        // Activity's onActivityResult receives the outcome. Any other context gets a plain start
        // with no result.
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).startActivityForResult(intent, 1);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * V2修改、忘记帐号或密码页
     *
     * @param context 调用的context
     */
    public void v2ForgetAccountAndPassword(Context context) {
        // Every v2 entry point funnels into v2ForgetPassword and differs only in the launch type
        // it passes.
        v2ForgetPassword(context, VerifyEvents.SCENE_FORGET_PASSWORD);
    }

    /**
     * V2修改、忘记帐号或密码页
     *
     * @param context 调用的context
     * @param iForgotCallback 修改密码回调
     */
    public void v2ForgetAccountAndPassword(Context context, IForgotCallback iForgotCallback) {
        setForgotCallback(iForgotCallback);
        v2ForgetPassword(context, VerifyEvents.SCENE_FORGET_PASSWORD);
    }

    /**
     * V2输入帐号修改或忘记页
     *
     * @param context 调用的context
     */
    public void v2ForgetAccount(Context context) {
        v2ForgetPassword(context, VerifyEvents.SCENE_FORGET_ACCOUNT);
    }

    /**
     * V2输入帐号修改或忘记页
     *
     * @param context 调用的context
     * @param iForgotCallback 修改密码回调
     */
    public void v2ForgetAccount(Context context, IForgotCallback iForgotCallback) {
        setForgotCallback(iForgotCallback);
        v2ForgetPassword(context, VerifyEvents.SCENE_FORGET_ACCOUNT);
    }

    /**
     * V2输入手机号修改租户ID页
     *
     * @param context 调用的context
     */
    public void v2ForgetTenant(Context context) {
        v2ForgetPassword(context, VerifyEvents.SCENE_FORGET_TENANT);
    }

    /**
     * V2输入手机号修改租户ID页
     *
     * @param context 调用的context
     * @param iForgotCallback 修改密码回调
     */
    public void v2ForgetTenant(Context context, IForgotCallback iForgotCallback) {
        setForgotCallback(iForgotCallback);
        v2ForgetPassword(context, VerifyEvents.SCENE_FORGET_TENANT);
    }

    /**
     * V2修改忘记密码统一入口
     *
     * @param context 调用的Context
     * @param launchType 启动类型
     */
    public void v2ForgetPassword(Context context, int launchType) {
        Intent intent = new Intent(context, FindPassWordActivity.class);
        intent.putExtra("launch_type", launchType);
        // Only a FragmentActivity can launch this, using request code 100. For any other context
        // the Intent is built but nothing is started.
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).startActivityForResult(intent, 100);
        }
    }

    /**
     * 多账号添加页
     *
     * @param context 调用的context
     * @param hook    回调接口
     */
    public void addAccount(Context context, AddAccountHook hook) {
        // A null hook is replaced with a default AddAccountHook, so a hook is always registered
        // before the screen opens.
        if (hook == null) {
            hook = new AddAccountHook();
        }
        getInstance().registerEpassportAccountaddHook(hook);
        Intent intent = new Intent(context, AddAccountActivity.class);
        context.startActivity(intent);
    }

    /**
     * 绑定手机页
     *
     * @param context 调用的context
     */
    public Subscription bindPhone(final Context context) {
        // Fetches the current account info first and picks the screen from it. The returned
        // Subscription lets the caller cancel the request, for example when its own screen closes.
        return EPassportApiClient.getInstance()
                .getCurrentAccountInfo()
                .compose(NetworkSchedulers.apiTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BizApiCallback<BizInfoResult>(context) {

                    @Override
                    protected void onSuccess(BizInfoResult result) {
                        // Stored before either screen starts, so the bind-phone screens can read
                        // the fetched info from AccountGlobal.
                        AccountGlobal.INSTANCE.setBindPhoneData(result);
                        // A bindMobile value of 1 opens the rebind screen with the current
                        // intercode and phone as extras; any other value opens the first-time bind
                        // screen with no extras.
                        if (result.getBindMobile() == 1) {
                            Intent intent = new Intent(context, RebindPhoneActivity.class);
                            intent.putExtra(CountryCodes.interCodeKey, result.getIntercode());
                            intent.putExtra(CountryCodes.phoneNumKey, result.getPhone());
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, BindPhoneActivity.class);
                            context.startActivity(intent);
                        }
                    }

                    // On failure no screen opens and neither bind-phone callback is called from
                    // this method.
                    @Override
                    protected void onFailure(BizApiException e) {
                    }
                });
    }

    /**
     * 绑定手机页（有回调）
     * @param context 调用的context
     * @param iBindPhoneCallback 绑定手机成功/失败回调接口
     * @param iBackPressedCallback 绑定手机按钮回退接口
     */
    public Subscription bindPhone(Context context, IBindPhoneCallback iBindPhoneCallback,
                       IBackPressedCallback iBackPressedCallback) {
        // Each callback is stored only if none is stored yet, so the first non-null one sticks
        // across calls.
        if (iBindPhoneCallback != null && AccountGlobal.INSTANCE.getBindPhoneCallback() == null) {
            AccountGlobal.INSTANCE.initBindPhoneCallback(iBindPhoneCallback);
        }
        if (iBackPressedCallback != null && AccountGlobal.INSTANCE.getBackPressedCallback() == null) {
            AccountGlobal.INSTANCE.initBackPressedCallback(iBackPressedCallback);
        }
        return bindPhone(context);
    }


    /**
     * 帐号登录
     *
     * @param activity    context 调用的activity
     * @param loginInfo    登录结构
     * @param loginCallback 登录回调
     */
    public Subscription accountLogin(final FragmentActivity activity,
                          final AccountLoginInfo loginInfo,
                          final ILoginCallback loginCallback) {
        // Clearing first drops keys left by an earlier call, including captcha keys added by a
        // previous retry.
        mAccountLoginMap.clear();
        if (loginCallback != null) {
            AccountGlobal.INSTANCE.initLoginCallback(loginCallback);
        }
        // CombineUtils.combine supplies a captcha code and token to this function. The function
        // stores them on AccountParams and sends the form fields; captcha keys enter the map only
        // on the retry path below.
        return CombineUtils.combine(new Func2<String, String, Observable<BizApiResponse<User>>>() {
            @Override
            public Observable<BizApiResponse<User>> call(String captchaCode, String captchaVToken) {
                AccountParams accountParams = AccountGlobal.INSTANCE.getAccountParams();
                accountParams.setCaptchaCode(captchaCode);
                accountParams.setCaptchaVToken(captchaVToken);
                // Login and password are converted with toString, so both must be non-null or this
                // throws before any request is sent.
                mAccountLoginMap.put("login", loginInfo.getLogin().toString());
                mAccountLoginMap.put("password", loginInfo.getPassword().toString());
                mAccountLoginMap.put("part_type", loginInfo.getPartType() + "");
                mAccountLoginMap.put("part_key", loginInfo.getPartKey() + "");
                mAccountLoginMap.put("remember_password", loginInfo.getRememberPwd() + "");
                return EPassportApiClient.getInstance().loginWithAccount(mAccountLoginMap);
            }
        })
                .compose(NetworkSchedulers.responseTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<User>>>() {
                    @Override
                    public Observable<? extends BizApiResponse<User>> call(Throwable throwable) {
                        // Any error goes to ErrorHandler together with the activity and a retry
                        // function. Whenever the handler calls that function with a new code and
                        // token, the function adds them to the same map and resends the login, so
                        // the original fields are reused without being rebuilt.
                        return ErrorHandler.handleError(throwable, activity,
                                1, new Func2<String, String, Observable<BizApiResponse<User>>>() {
                                    @Override
                                    public Observable<BizApiResponse<User>> call(String captchaCode, String captchaVToken) {
                                        // The retry applies responseTransformer and
                                        // subscribeOn(io) itself, because the Observable returned
                                        // here replaces the failed one after the upstream compose
                                        // step has already run.
                                        mAccountLoginMap.put("captcha_v_token", captchaVToken);
                                        mAccountLoginMap.put("captcha_code", captchaCode);
                                        return EPassportApiClient.getInstance()
                                                .loginWithAccount(mAccountLoginMap)
                                                .compose(NetworkSchedulers.responseTransformer())
                                                .subscribeOn(Schedulers.io());
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BizApiCallback<BizApiResponse<User>>(activity) {
                    @Override
                    protected void onSuccess(BizApiResponse<User> response) {
                        // The user is always saved. The login name and full login info are saved
                        // only while keep-password display is on.
                        User user = response.getData();
                        LoginInfoStore.saveUser(activity, user);
                        if (isShowKeepPassword) {
                            LoginInfoStore.saveLogin(activity, user.getLogin());
                            LoginInfoStore.saveLoginInfo(activity, loginInfo);
                        }
                        // The callback passed in is optional here; when it is null, success and
                        // failure are simply not reported from this subscriber.
                        if (loginCallback != null) {
                            loginCallback.onLoginSuccess(activity, user);
                        }
                    }

                    @Override
                    protected void onFailure(BizApiException e) {
                        if (loginCallback != null) {
                            loginCallback.onLoginFailure(activity, e);
                        }
                    }
                });
    }


    /**
     * 手机号登录
     *
     * @param activity    context 调用的activity
     * @param mobileLoginInfo 手机号登录结构
     * @param loginCallback      登录回调
     */
    public Subscription mobileLogin(final FragmentActivity activity,
                         final MobileLoginInfo mobileLoginInfo,
                         final ILoginCallback loginCallback) {
        // Follows the same flow as accountLogin, but uses the mobile map and loginWithMobile.
        mMobileLoginMap.clear();
        if (loginCallback != null) {
            AccountGlobal.INSTANCE.initLoginCallback(loginCallback);
        }

        return CombineUtils.combine(new Func2<String, String, Observable<BizApiResponse<User>>>() {
            @Override
            public Observable<BizApiResponse<User>> call(String captchaCode, String captchaVToken) {
                AccountParams accountParams = AccountGlobal.INSTANCE.getAccountParams();
                accountParams.setCaptchaCode(captchaCode);
                accountParams.setCaptchaVToken(captchaVToken);
                // mobile and sms_code are converted with toString and must be non-null. Mobile
                // login sends no remember_password or part_key.
                mMobileLoginMap.put("mobile", mobileLoginInfo.getMobile().toString());
                mMobileLoginMap.put("sms_code", mobileLoginInfo.getSmsCode().toString());
                mMobileLoginMap.put("intercode", mobileLoginInfo.getInterCode() + "");
                mMobileLoginMap.put("part_type", mobileLoginInfo.getPartType() + "");
                return EPassportApiClient.getInstance().loginWithMobile(mMobileLoginMap);
            }
        })
                .compose(NetworkSchedulers.responseTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<User>>>() {
                    @Override
                    public Observable<? extends BizApiResponse<User>> call(Throwable throwable) {
                        return ErrorHandler.handleError(throwable, activity,
                                1, new Func2<String, String, Observable<BizApiResponse<User>>>() {
                                    @Override
                                    public Observable<BizApiResponse<User>> call(String captchaCode, String captchaVToken) {
                                        // As in accountLogin, the captcha retry extends the
                                        // existing map and applies the transformer and io
                                        // scheduler itself.
                                        mMobileLoginMap.put("captcha_v_token", captchaVToken);
                                        mMobileLoginMap.put("captcha_code", captchaCode);
                                        return EPassportApiClient.getInstance()
                                                .loginWithMobile(mMobileLoginMap)
                                                .compose(NetworkSchedulers.responseTransformer())
                                                .subscribeOn(Schedulers.io());
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BizApiCallback<BizApiResponse<User>>(activity) {
                    @Override
                    protected void onSuccess(BizApiResponse<User> response) {
                        User user = response.getData();
                        LoginInfoStore.saveUser(activity, user);
                        // Unlike accountLogin, the login name is saved on every success, with no
                        // keep-password check.
                        LoginInfoStore.saveLogin(activity, user.getLogin());
                        if (loginCallback != null) {
                            loginCallback.onLoginSuccess(activity, user);
                        }
                    }

                    @Override
                    protected void onFailure(BizApiException e) {
                        if (loginCallback != null) {
                            loginCallback.onLoginFailure(activity, e);
                        }
                    }
                });
    }


    public User getUser(Context context) {
        User user = LoginInfoStore.getUser(context);
        return user;
    }

    /**
     * get token(sync)
     * when the current time is inside the refresh window, a refresh is triggered asynchronously
     *
     * @return local access token
     */
    public String getToken(Context context) {
        // Times are compared in seconds, and both bounds are exclusive. Example: with a window
        // from 1000 to 2000, now 1500 starts a refresh, while now 1000 or 2000 does not.
        long now = System.currentTimeMillis() / 1000;
        //if satisfy refresh condition
        if (now > LoginInfoStore.getRefreshWindowStart(context) && now < LoginInfoStore.getRefreshWindowEnd(context)) {
            asyncRefreshToken(context);
        }
        // Returns whatever token is stored right now. A refresh started above finishes later, so
        // this call still gets the old token and only later calls see the new one.
        return LoginInfoStore.getAccessToken(context);


    }

    /**
     * 同步刷新token
     *
     * @return 刷新后的token，失败时返回默认的错误token
     */
    private RefreshToken syncRefreshToken(final Context context) {


        // Built before the request, so the fallback carries the access token stored at call time
        // and is marked as an error return.
        final RefreshToken expired = generateDefaultErrorToken(context);
        // Blocks the calling thread until the refresh completes. An error or an empty result
        // yields the fallback instead of throwing, and unlike asyncRefreshToken nothing is saved
        // to LoginInfoStore.
        return CombineUtils.combine(new Func2<String, String,Observable<BizApiResponse<RefreshToken>>>() {
            @Override
            public Observable<BizApiResponse<RefreshToken>> call(String captchaCode, String captchaVToken) {
                AccountParams accountParams = AccountGlobal.INSTANCE.getAccountParams();
                accountParams.setCaptchaCode(captchaCode);
                accountParams.setCaptchaVToken(captchaVToken);
                Map<String, String> params = new HashMap<>();
                params.put("access_token", LoginInfoStore.getAccessToken(context));
                params.put("refresh_token", LoginInfoStore.getRefreshToken(context));
                return EPassportApiClient.getInstance().refreshToken(params);
            }
        })
                .compose(NetworkSchedulers.apiTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .onErrorReturn(new Func1<Throwable, RefreshToken>() {
                    @Override
                    public RefreshToken call(Throwable throwable) {
                        return expired;
                    }
                })
                .toBlocking()
                .firstOrDefault(expired);

    }

    /**
     * The fallback keeps the current access token so it stays usable; setErrorReturn(true) marks
     * it as not coming from a real refresh.
     */
    private RefreshToken generateDefaultErrorToken(Context context) {
        RefreshToken expired = new RefreshToken();
        expired.setErrorReturn(true);
        expired.setAccessToken(LoginInfoStore.getAccessToken(context));
        return expired;
    }

    /**
     * 异步刷新用户token
     */
    private void asyncRefreshToken(final Context context) {

        // No request is sent unless both the access token and the refresh token are stored.
        if (TextUtils.isEmpty(LoginInfoStore.getAccessToken(context)) || TextUtils.isEmpty(LoginInfoStore.getRefreshToken(context))) {
            return;
        }
        CombineUtils.combine(new Func2<String, String,Observable<BizApiResponse<RefreshToken>>>() {
            @Override
            public Observable<BizApiResponse<RefreshToken>> call(String captchaCode, String captchaVToken) {
                AccountParams accountParams = AccountGlobal.INSTANCE.getAccountParams();
                accountParams.setCaptchaCode(captchaCode);
                accountParams.setCaptchaVToken(captchaVToken);
                Map<String, String> params = new HashMap<>();
                params.put("access_token", LoginInfoStore.getAccessToken(context));
                params.put("refresh_token", LoginInfoStore.getRefreshToken(context));
                return  EPassportApiClient.getInstance().refreshToken(params);
            }
        })
                .compose(NetworkSchedulers.apiTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BizApiCallback<RefreshToken>(context) {
                    @Override
                    protected void onSuccess(RefreshToken response) {
                        RefreshToken refreshToken = response;
                        // Only a success writes new tokens. Failures are only logged, leaving the
                        // stored tokens as they were.
                        LoginInfoStore.saveRefreshToken(context, refreshToken);
                    }

                    @Override
                    protected void onFailure(BizApiException e) {
                        SdkLogger.error(TAG, "asyncRefreshToken fail,exception=" + e.getShowMessage());
                    }
                });

    }

    public String getLogin(Context context) {
        return LoginInfoStore.getLogin(context);
    }

    /**
     * Returns the stored level as an int rather than a yes/no flag.
     */
    public int isWeakPassword(Context context) {
        return LoginInfoStore.getWeakPasswordLevel(context);
    }

    /**
     * Performs the same local clearing as logout's success path, but without a server call and
     * without clearing added accounts.
     */
    public void clearUser(Context context) {
        LoginInfoStore.clear(context);
    }

    public void setBetaEnv(boolean isBeta) {
        // The beta flag switches both the host and the scheme (http for beta, https otherwise),
        // and error reporting is reconfigured to match.
        EPassportEnv.INSTANCE.setHost(isBeta ? "beta.account.example" : "account.example");
        EPassportEnv.INSTANCE.setScheme(isBeta ? "http" : "https");

        ErrorReportConfig.configure(isBeta);
    }

    /**
     * 设置帐号密码界面显示布局
     */
    public void setAccountLoginLayout(int layout) {
        // Only stored here; getAccountLoginLayoutId hands it to whichever screen asks, and 0 means
        // none was set.
        mAccountLoginLayoutId = layout;
    }

    public int getAccountLoginLayoutId() {
        return mAccountLoginLayoutId;
    }

    /**
     * Ignores null, so an already stored callback is kept.
     */
    public void setLoginCallback(final ILoginCallback iLoginCallback) {
        if (iLoginCallback != null) {
            AccountGlobal.INSTANCE.initLoginCallback(iLoginCallback);
        }
    }

    public void showTenantInput(boolean isShow) {
        // Writes straight into the theme set by install, so install must run before this.
        ThemeResources.theme.setTenantInputVisible(isShow);
    }

    public void bindTenantId(Context context) {
        // Both tenant methods only forward to LoginInfoStore with the given context; nothing else
        // in this class changes.
        LoginInfoStore.bindTenant(context);
    }

    public void unbindTenantId(Context context) {
        LoginInfoStore.unbindTenant(context);
    }

    /**
     * 添加AccountLoginHook，获取accountLogin接口状态回调
     */
    public void registerEpassportAccountLoginHook(AccountLoginHook accountLoginHook) {
        CallbackManager.getInstance().register(accountLoginHook);
    }

    /**
     * 删除AccountLoginHook
     */
    public void unregisterEpassportAccountLoginHook() {
        // Removes the account-login hook from CallbackManager. It takes no argument, so removal is
        // not tied to a particular hook instance.
        CallbackManager.getInstance().unregisterAccountLogin();
    }

    /**
     * 添加AddAccountHook，获取添加多账号页面回调
     */
    public void registerEpassportAccountaddHook(AddAccountHook hook) {
        // addAccount also calls this, so a hook registered here is used by the next add-account
        // screen unless addAccount registers another first.
        CallbackManager.getInstance().register(hook);
    }

    /**
     * 添加VerifyUserHook
     */
    public void registerEpassportVerifyUserHook(VerifyUserHook hook) {
        CallbackManager.getInstance().register(hook);
    }

    /**
     * 删除VerifyUserHook
     */
    public void unregisterEpassportVerifyUserHook(VerifyUserHook hook) {

        CallbackManager.getInstance().unregisterVerifyUser();
    }

    /**
     * 清空多账号
     * @param context 调用的Context
     */
    public boolean clearAddAccount(final Context context) {
        // Runs on the calling thread, unlike the cleanup started by loginInternal, and returns
        // whatever AccountDataSource reports.
        return AccountDataSource.getInstance().clearAddAccount(context);
    }

    /**
     * 获取添加的多账号信息
     * @param context 调用的Context
     */
    public List<User> getAllUsers(final Context context) {


        // The context is not passed on; the list comes from AccountDataSource alone.
        return AccountDataSource.getInstance().getAllUsers();

    }


    /**
     * 修改本地姓名
     * @param context 调用的Context
     */
    public boolean changeUserName(final Context context, User user) {
        // The context is not passed on either; only the given user goes to AccountDataSource, and
        // its boolean result is returned.
        return AccountDataSource.getInstance().changeUserName(user);
    }

    /**
     * 更新环境
     *
     * @param env 环境下标，越界时使用0
     */
    public void setEnv(int env) {
        // An index outside the hosts array falls back to 0. Example: env -2 becomes 0 and uses
        // http with hosts[0]; only index 4 selects https.
        if (env < 0 || env >= NetworkConstants.hosts.length) {
            env = 0;
        }
        EPassportEnv.INSTANCE.setScheme(env == 4 ? "https" : "http");
        EPassportEnv.INSTANCE.setHost(NetworkConstants.hosts[env]);
        // Error reporting gets the index after the fallback, so it always matches the host that
        // was actually chosen.
        ErrorReportConfig.configure(env);
    }

    public void disableShark() {
        // Both toggles act on the shared EPassportApiClient instance that every request in this
        // class goes through.
        EPassportApiClient.getInstance().disableNVNetwork();
    }

    public void enableShark() {
        EPassportApiClient.getInstance().enableNVNetwork();
    }

    /**
     * Stored by the bindPhone overload only when none is stored yet; it receives the activity and
     * the fetched account info.
     */
    public interface IBackPressedCallback {
        void onBackPressed(FragmentActivity activity, BizInfoResult bizInfoVo);
    }

    /**
     * Supplied to install and kept by SdkConfigHolder. getLogDebug is read during install to set
     * SdkLogger, and getFingerPrint and getUUID may throw IOException.
     */
    public interface IRequiredParams {
        String getAppKey();

        String getAppSecret();

        String getSubBrandWaimaiAppKey();

        String getSubBrandWaimaiAppSecret();

        String getAppVersion();

        boolean getLogDebug();

        String getFingerPrint() throws IOException;

        String getUUID() throws IOException;

        String getBizServicePhone();

        int getBgSource();

        int getPartType();
    }

    /**
     * Called from BizApiCallback on the main thread after a login request. The login methods and
     * setLoginCallback also store it in AccountGlobal.
     */
    public interface ILoginCallback {
        void onLoginSuccess(FragmentActivity activity, User user);
        void onLoginFailure(FragmentActivity activity, BizApiException exception);
    }

    public interface IBindPhoneCallback {
        void onBindPhoneSuccess(FragmentActivity activity, BizInfoResult bizInfoVo, String bindPhonePage);
        void onBindPhoneFailure(FragmentActivity activity, Throwable e);
    }


    /**
     * On failure it receives either the not-logged-in text, when no token is stored, or a message
     * taken from the server error.
     */
    public interface ILogoutCallback {

        void onLogoutSuccess();

        void onLogoutFailure(String message);

    }

    /**
     * Stored through signUp only when no sign-up callback is stored yet.
     */
    public interface ISignUpCallback {
        void onSignUpSuccess(FragmentActivity activity, User user);
        void onSignUpFailure(FragmentActivity activity, Throwable throwable);
    }

    /**
     * Stored through setForgotCallback, where only non-null values replace the stored one.
     */
    public interface IForgotCallback {
        void onResetPasswordSuccess(FragmentActivity activity);
    }

    public interface LoginBtnClickListener {
        void onAccountLoginClick(AccountLoginInfo accountLoginInfo);
        void onMobileLoginClick(MobileLoginInfo mobileLoginInfo);
    }
}
