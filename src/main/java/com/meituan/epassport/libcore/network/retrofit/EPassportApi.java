package com.meituan.epassport.libcore.network.retrofit;

import com.meituan.epassport.libcore.network.bean.SubAccountBean;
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
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.Map;

import rx.Observable;

/**
 * The sign-in server's endpoints. Sign-in, sign-up and token refresh paths are the ones the
 * signing step sends without the session token.
 */
public interface EPassportApi {

    /**
     * Form endpoints send the map as form fields. Each later version (loginv5, the V2 paths)
     * answers with the same type as the older path beside it.
     */
    @FormUrlEncoded
    @POST("/bizapi/loginv3")
    Observable<BizApiResponse<User>> loginWithAccount(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/bizapi/loginv5")
    Observable<BizApiResponse<User>> loginWithAccountV2(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/bizapi/mobileloginv3")
    Observable<BizApiResponse<User>> loginWithMobile(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/bizverify/sendMobileLoginSms")
    Observable<BizApiResponse<SendSmsResult>> sendMobileLoginSms(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/bizverify/sendMobileLoginSmsV2")
    Observable<BizApiResponse<SendSmsResult>> sendMobileLoginSmsV2(@FieldMap Map<String, String> param);

    /**
     * Answers with a raw body, not a BizApiResponse, so the Gson converter never parses it; the
     * caller reads the bytes itself.
     */
    @GET("/bizapi/captcha")
    Observable<ResponseBody> captcha(@Query("app_id") String appId, @Query("service_code") int serviceCode);

    @FormUrlEncoded
    @POST("/bizverify/getMaskMobile")
    Observable<BizApiResponse<PhoneInfo>> getMaskMobile(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/bizverify/getMaskMobileV2")
    Observable<BizApiResponse<PhoneInfo>> getMaskMobileV2(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/bizverify/sendSmsForPassword")
    Observable<BizApiResponse<PhoneResult>> sendSmsForPassword(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/bizverify/sendSmsForPasswordV2")
    Observable<BizApiResponse<PhoneResult>> sendSmsForPasswordV2(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/bizverify/verifySmsPassword")
    Observable<BizApiResponse<PhoneResult>> verifySmsPassword(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/bizapi/resetpassword")
    Observable<BizApiResponse<PhoneResult>> resetPassword(@FieldMap Map<String, String> param);

    /**
     * Sends no fields; LogoutResult has none either, so nothing is read from the answer's data.
     */
    @POST("/bizapi/logout")
    Observable<BizApiResponse<LogoutResult>> logout();

    @FormUrlEncoded
    @POST("/bizapi/sendsmssignup")
    Observable<BizApiResponse<PhoneResult>> sendSmsCode(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/bizverify/sendSmsCodeV2")
    Observable<BizApiResponse<PhoneResult>> sendSmsCodeV2(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/bizverify/verifySmsCode")
    Observable<BizApiResponse<PhoneResult>> verifySmsCode(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/bizapi/getListByMobile")
    Observable<BizApiResponse<AccInfo>> getListByMobile(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/bizapi/changeaccount")
    Observable<BizApiResponse<IntResult>> changeAccount(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/bizapi/changepassword")
    Observable<BizApiResponse<IntResult>> changePassword(@FieldMap Map<String, String> param);

    /**
     * A sign-up answers with the User to sign in as, its password included (see User.password).
     */
    @FormUrlEncoded
    @POST("/bizapi/signup")
    Observable<BizApiResponse<User>> signUp(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/bizapi/signupv2")
    Observable<BizApiResponse<User>> signUpV2(@FieldMap Map<String, String> param);

    /**
     * Takes no parameters and answers for the signed-in account; bindMobile 1 means a phone is
     * bound.
     */
    @GET("/bizapi/accountinfo")
    Observable<BizApiResponse<BizInfoResult>> getCurrentAccountInfo();

    @FormUrlEncoded
    @POST("/bizverify/sendLoggedInSmsCode")
    Observable<BizApiResponse<PhoneResult>> sendLoggedInAccountSmsCode(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/bizverify/verifyLoggedInSmsCode")
    Observable<BizApiResponse<PhoneResult>> verifyLoggedInAccountSmsCode(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/bizapi/bindmobile")
    Observable<BizApiResponse<PhoneResult>> bindMobile(@FieldMap Map<String, String> param);

    /**
     * One of the paths the signing step sends without the session token; the answer carries the
     * new tokens and their lifetimes.
     */
    @FormUrlEncoded
    @POST("/bizapi/refreshtoken")
    Observable<BizApiResponse<RefreshToken>> refreshToken(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/bizapi/mobilesignup")
    Observable<BizApiResponse<User>> mobileSignUp(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/bizverify/mobileVoiceVerify")
    Observable<BizApiResponse<SendSmsResult>> mobileVoiceVerify(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/bizapi/mobileLoginViaVoice")
    Observable<BizApiResponse<User>> mobileLoginViaVoice(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/bizapi/modifysensitive")
    Observable<BizApiResponse<IntResult>> modifySensetive(@FieldMap Map<String, String> param);

    /**
     * Answers with the new sub-account wrapped in bizAcctInfoTO.
     */
    @FormUrlEncoded
    @POST("/bizapi/signupsub")
    Observable<BizApiResponse<SubAccountBean>> signUpSub(@FieldMap Map<String, String> param);

    /**
     * Unlike the form endpoints, sso_id and access_token travel in the query string, and the
     * answer is the bare sub-account, not wrapped as signUpSub's is.
     */
    @GET("/bizapi/subaccount")
    Observable<BizApiResponse<SubAccountBean.BizAcctInfoTOBean>> querySubAccInfo(@Query("sso_id") String sso_id,
                                                                                 @Query("access_token") String access_token);

    @FormUrlEncoded
    @POST("/bizapi/modifysub")
    Observable<BizApiResponse<IntResult>> modifySub(@FieldMap Map<String, String> param);
}
