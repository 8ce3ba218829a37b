/*
 * Exposes the passport HTTP endpoints through a lazily created singleton that implements the same
 * EPassportApi interface it wraps. The constructor builds a Retrofit proxy over the shared call
 * factory. That proxy has a Gson converter, an RxJava adapter bound to the io scheduler, and the
 * signing and host-rewriting interceptors. Every endpoint method first goes through getApi, which
 * pushes the current NV network choice into the shared factory. It then passes the proxy's
 * Observable through CombineUtils.combine.
 */
package com.meituan.epassport.libcore.network;

import com.dianping.nvnetwork.NVNetworkConfig;
import com.meituan.epassport.libcore.network.bean.SubAccountBean;
import com.meituan.epassport.libcore.network.interceptor.EnvHostInterceptor;
import com.meituan.epassport.libcore.network.interceptor.SignInterceptor;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.modules.bindphone.model.BizInfoResult;
import com.meituan.epassport.modules.login.model.LogoutResult;
import com.meituan.epassport.modules.login.model.RefreshToken;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.password.model.AccInfo;
import com.meituan.epassport.modules.password.model.PhoneInfo;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.network.model.IntResult;
import com.meituan.epassport.utils.CombineUtils;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.schedulers.Schedulers;

public class EPassportApiClient implements EPassportApi {

    private static EPassportApiClient instance;
    /**
     * True means NV network is switched off for this client. It starts false, so at first NV use
     * depends only on NVNetworkConfig.
     */
    private AtomicBoolean nvNetworkDisabled = new AtomicBoolean();

    private EPassportApi api;

    private EPassportApiClient() {
        // The base URL is only a starting point, because EnvHostInterceptor replaces the scheme
        // and host on each request. SignInterceptor builds its signature from query parameters
        // only, so the host rewrite does not change it. Calls made through the proxy are scheduled
        // on Schedulers.io(), which keeps network work off the calling thread.
        api = new Retrofit.Builder()
                .baseUrl("https://auth-primary.example")
                .callFactory(CallFactoryProvider.getCallFactory())
                .addConverterFactory(com.meituan.epassport.libcore.network.ConvertFactory.INSTANCE.getGsonConvertFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addInterceptor(new SignInterceptor())
                .addInterceptor(new EnvHostInterceptor())
                .build().create(EPassportApi.class);
    }

    /**
     * Creates the single client lazily. The first call builds the Retrofit proxy and, through
     * CallFactoryProvider, the shared call factory.
     */
    public static EPassportApiClient getInstance() {
        if (instance == null) {
            synchronized (EPassportApiClient.class) {
                if (instance == null) {
                    instance = new EPassportApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Sets the flag only when it differs, so repeated calls do nothing. The change reaches the
     * call factory only when the next endpoint method runs getApi.
     */
    public void enableNVNetwork() {
        nvNetworkDisabled.compareAndSet(true, false);
    }

    /**
     * Mirror of enableNVNetwork, and it likewise takes effect only at the next endpoint call.
     */
    public void disableNVNetwork() {
        nvNetworkDisabled.compareAndSet(false, true);
    }

    /**
     * Every endpoint method calls this before building its request, so the NV setting is written
     * to the shared factory each time. NV is used only when both conditions hold. Disabled=false
     * with the config enabled gives true, while disabled=true gives false whatever the config
     * says. The factory comes from CallFactoryProvider, so this write also affects any other
     * holder of that same instance.
     */
    private EPassportApi getApi() {
        if (api == null) {
            throw new NullPointerException("EPassportApi is null");
        }
        // 是否开启nvnetwork
        CallFactoryProvider.getCallFactory().setUseNVNetwork(!nvNetworkDisabled.get() && NVNetworkConfig.isEnabled());
        return api;
    }

    @Override
    public Observable<BizApiResponse<User>> loginWithAccount(Map<String, String> param) {
        // Every endpoint below has this shape: the arguments go unchanged to the proxy method of
        // the same name, and its Observable is returned through CombineUtils.combine.
        return CombineUtils.combine(getApi().loginWithAccount(param));
    }

    @Override
    public Observable<BizApiResponse<User>> loginWithAccountV2(Map<String, String> param) {
        return CombineUtils.combine(getApi().loginWithAccountV2(param));
    }

    @Override
    public Observable<BizApiResponse<User>> loginWithMobile(Map<String, String> param) {
        // The param map is forwarded as is. Client parameters, any login token and the sign are
        // added to the URL later by SignInterceptor.
        return CombineUtils.combine(getApi().loginWithMobile(param));
    }

    @Override
    public Observable<BizApiResponse<SendSmsResult>> sendMobileLoginSms(Map<String, String> param) {
        return CombineUtils.combine(getApi().sendMobileLoginSms(param));
    }

    @Override
    public Observable<BizApiResponse<SendSmsResult>> sendMobileLoginSmsV2(Map<String, String> param) {
        return CombineUtils.combine(getApi().sendMobileLoginSmsV2(param));
    }

    @Override
    public Observable<ResponseBody> captcha(String appId, int serviceCode) {
        // Takes appId and serviceCode directly instead of a map. It yields a raw ResponseBody
        // rather than a BizApiResponse, so callers read the body themselves.
        return CombineUtils.combine(getApi().captcha(appId, serviceCode));
    }

    @Override
    public Observable<BizApiResponse<PhoneInfo>> getMaskMobile(Map<String, String> param) {
        return CombineUtils.combine(getApi().getMaskMobile(param));
    }

    @Override
    public Observable<BizApiResponse<PhoneInfo>> getMaskMobileV2(Map<String, String> param) {
        return CombineUtils.combine(getApi().getMaskMobileV2(param));
    }

    @Override
    public Observable<BizApiResponse<PhoneResult>> sendSmsForPassword(Map<String, String> param) {
        return CombineUtils.combine(getApi().sendSmsForPassword(param));
    }

    @Override
    public Observable<BizApiResponse<PhoneResult>> sendSmsForPasswordV2(Map<String, String> param) {
        return CombineUtils.combine(getApi().sendSmsForPasswordV2(param));
    }

    @Override
    public Observable<BizApiResponse<PhoneResult>> verifySmsPassword(Map<String, String> param) {
        return CombineUtils.combine(getApi().verifySmsPassword(param));
    }

    @Override
    public Observable<BizApiResponse<PhoneResult>> resetPassword(Map<String, String> param) {
        return CombineUtils.combine(getApi().resetPassword(param));
    }

    @Override
    public Observable<BizApiResponse<LogoutResult>> logout() {
        // Passes no parameters. SignInterceptor attaches bizlogintoken to this call unless its URL
        // contains one of the exempt paths.
        return CombineUtils.combine(getApi().logout());
    }

    @Override
    public Observable<BizApiResponse<PhoneResult>> sendSmsCode(Map<String, String> param) {
        return CombineUtils.combine(getApi().sendSmsCode(param));
    }

    @Override
    public Observable<BizApiResponse<PhoneResult>> sendSmsCodeV2(Map<String, String> param) {
        return CombineUtils.combine(getApi().sendSmsCodeV2(param));
    }

    @Override
    public Observable<BizApiResponse<PhoneResult>> verifySmsCode(Map<String, String> param) {
        return CombineUtils.combine(getApi().verifySmsCode(param));
    }

    @Override
    public Observable<BizApiResponse<AccInfo>> getListByMobile(Map<String, String> param) {
        return CombineUtils.combine(getApi().getListByMobile(param));
    }

    @Override
    public Observable<BizApiResponse<IntResult>> changeAccount(Map<String, String> param) {
        return CombineUtils.combine(getApi().changeAccount(param));
    }

    @Override
    public Observable<BizApiResponse<IntResult>> changePassword(Map<String, String> param) {
        return CombineUtils.combine(getApi().changePassword(param));
    }

    @Override
    public Observable<BizApiResponse<User>> signUp(Map<String, String> param) {
        return CombineUtils.combine(getApi().signUp(param));
    }

    @Override
    public Observable<BizApiResponse<User>> signUpV2(Map<String, String> param) {
        return CombineUtils.combine(getApi().signUpV2(param));
    }

    @Override
    public Observable<BizApiResponse<BizInfoResult>> getCurrentAccountInfo() {
        // Also parameterless, and relies on the token and client parameters that SignInterceptor
        // adds.
        return CombineUtils.combine(getApi().getCurrentAccountInfo());
    }

    @Override
    public Observable<BizApiResponse<PhoneResult>> sendLoggedInAccountSmsCode(Map<String, String> param) {
        return CombineUtils.combine(getApi().sendLoggedInAccountSmsCode(param));
    }

    @Override
    public Observable<BizApiResponse<PhoneResult>> verifyLoggedInAccountSmsCode(Map<String, String> param) {
        return CombineUtils.combine(getApi().verifyLoggedInAccountSmsCode(param));
    }

    @Override
    public Observable<BizApiResponse<PhoneResult>> bindMobile(Map<String, String> param) {
        return CombineUtils.combine(getApi().bindMobile(param));
    }

    @Override
    public Observable<BizApiResponse<RefreshToken>> refreshToken(Map<String, String> param) {
        // "/bizapi/refreshtoken" is in SignInterceptor's exempt list, so if this call's URL
        // contains that path, no stored token is attached.
        return CombineUtils.combine(getApi().refreshToken(param));
    }

    @Override
    public Observable<BizApiResponse<User>> mobileSignUp(Map<String, String> param) {
        return CombineUtils.combine(getApi().mobileSignUp(param));
    }

    @Override
    public Observable<BizApiResponse<SendSmsResult>> mobileVoiceVerify(Map<String, String> param) {
        return CombineUtils.combine(getApi().mobileVoiceVerify(param));
    }

    @Override
    public Observable<BizApiResponse<User>> mobileLoginViaVoice(Map<String, String> param) {
        return CombineUtils.combine(getApi().mobileLoginViaVoice(param));
    }

    @Override
    public Observable<BizApiResponse<IntResult>> modifySensetive(Map<String, String> param) {
        return CombineUtils.combine(getApi().modifySensetive(param));
    }

    @Override
    public Observable<BizApiResponse<SubAccountBean>> signUpSub(Map<String, String> param) {
        return CombineUtils.combine(getApi().signUpSub(param));
    }

    @Override
    public Observable<BizApiResponse<SubAccountBean.BizAcctInfoTOBean>> querySubAccInfo(String sso_id, String access_token) {
        // Unlike the other sub-account calls, this one passes sso_id and access_token as separate
        // arguments rather than in a map. SignInterceptor may still add bizlogintoken on top of
        // them.
        return CombineUtils.combine(getApi().querySubAccInfo(sso_id, access_token));
    }

    @Override
    public Observable<BizApiResponse<IntResult>> modifySub(Map<String, String> param) {
        return CombineUtils.combine(getApi().modifySub(param));
    }
}
