/*
 * Single entry point for the staff SDK's network calls, serving both the staff service and the
 * Venus image upload service from one object. The constructor builds two Retrofit clients. The
 * staff client goes through the NV-capable call factory with request and header interceptors, and
 * the upload client goes through plain OkHttp. Staff calls pass their responses through
 * StaffResultTransformer, which turns unsuccessful results into errors, while upload results are
 * returned as received. Both clients run calls on the RxJava io scheduler through the call
 * adapter.
 */
package com.meituan.erp.staffsdk.net;

import com.meituan.erp.staffsdk.StaffSDK;
import com.meituan.erp.staffsdk.env.StaffENV;
import com.meituan.erp.staffsdk.net.bean.StaffBean;
import com.meituan.erp.staffsdk.net.bean.StaffCreateRequestBean;
import com.meituan.erp.staffsdk.net.bean.StaffModifyRequestBean;
import com.meituan.erp.staffsdk.net.bean.StaffResultBean;
import com.meituan.erp.staffsdk.net.bean.StaffSettleResultBean;
import com.meituan.erp.staffsdk.net.bean.StaffUploadToken;
import com.meituan.erp.staffsdk.net.bean.StaffVenusBean;
import com.meituan.erp.staffsdk.net.bean.StaffVenusResultBean;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.schedulers.Schedulers;

public final class StaffApiManager implements StaffServiceApi, StaffVenusServiceApi {
    /**
     * Set by getInstance; the two API fields below are filled by the constructor.
     */
    private static StaffApiManager instance;
    private StaffServiceApi staffApi;
    private StaffVenusServiceApi venusApi;

    /**
     * Both clients are built eagerly here, so StaffSDK's context, info provider and environment
     * must be ready before the first getInstance call.
     */
    private StaffApiManager() {
        initStaffApi();
        initVenusApi();
    }

    private void initVenusApi() {
        // Each upload call also supplies its target through the @Url parameter.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("http://images.example")
                .callFactory(OkHttpCallFactoryProvider.getCallFactory())
                .addConverterFactory(StaffConvertFactory.INSTANCE.getGSonConvertFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()));
        // getStaffSDKInfoProvider() is dereferenced without a null check, so a missing provider
        // throws NullPointerException during construction.
        if(StaffSDK.INSTANCE.getStaffSDKInfoProvider().getInterceptor() != null) {
            builder.addInterceptor(StaffSDK.INSTANCE.getStaffSDKInfoProvider().getInterceptor());
        }
        venusApi = builder.build().create(StaffVenusServiceApi.class);
    }

    private void initStaffApi() {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(StaffENV.INSTANCE.getCurrentSettleUrl())
                .callFactory(NvCallFactoryProvider.getCallFactory())
                .addConverterFactory(StaffConvertFactory.INSTANCE.getGSonConvertFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addInterceptor(new StaffRequestInterceptor())
                .addInterceptor(new StaffHeaderInterceptor());
        if(StaffSDK.INSTANCE.getStaffSDKInfoProvider().getInterceptor() != null) {
            builder.addInterceptor(StaffSDK.INSTANCE.getStaffSDKInfoProvider().getInterceptor());
        }

        staffApi = builder.build().create(StaffServiceApi.class);
    }

    /**
     * Uses the same lazy pattern as the call factory providers: a null read constructs a manager
     * under the class lock.
     */
    public static StaffApiManager getInstance() {
        if (instance == null) {
            synchronized (StaffApiManager.class) {
                instance = new StaffApiManager();
            }
        }
        return instance;
    }

    private StaffServiceApi getStaffApi() {
        if (staffApi == null) {
            throw new NullPointerException("StaffApi is NULL");
        }
        // Reapplied on every staff call, so a change to the shark switch affects the next request.
        // The factory is the shared one from NvCallFactoryProvider, so the flag holds for every
        // user of it.
        NvCallFactoryProvider.getCallFactory().setUseNVNetwork(StaffSDK.INSTANCE.isSharkEnable());
        return staffApi;
    }

    @Override
    public Observable<StaffResultBean<StaffBean>> queryStaffInfo(String bizAcctId, int poiId, int opType) {
        // Every staff method follows this shape: it gets the API through getStaffApi, then
        // composes StaffResultTransformer so a response whose success flag is false arrives as a
        // StaffApiException error.
        return getStaffApi().queryStaffInfo(bizAcctId, poiId,opType).compose(StaffResultTransformer.transformer());
    }

    @Override
    public Observable<StaffResultBean<Boolean>> createStaff(StaffCreateRequestBean bean, int bizAcctId, int poiId) {
        return getStaffApi().createStaff(bean, bizAcctId, poiId)
                .compose(StaffResultTransformer.transformer());
    }

    @Override
    public Observable<StaffResultBean<Boolean>> editStaff(StaffModifyRequestBean bean, int bizAcctId, int poiId) {
        return getStaffApi().editStaff(bean, bizAcctId, poiId)
                .compose(StaffResultTransformer.transformer());
    }

    @Override
    public Observable<StaffResultBean<Boolean>> enableStaff(int bizAcctId, int poiId , int logInStaffBaseId) {
        return getStaffApi().enableStaff(bizAcctId, poiId , logInStaffBaseId)
                .compose(StaffResultTransformer.transformer());
    }

    @Override
    public Observable<StaffResultBean<Boolean>> disableStaff(int bizAcctId, int poiId , int logInStaffBaseId) {
        return getStaffApi().disableStaff(bizAcctId, poiId , logInStaffBaseId)
                .compose(StaffResultTransformer.transformer());
    }

    @Override
    public Observable<StaffResultBean<StaffUploadToken>> getUploadToken() {
        return getStaffApi().getUploadToken()
                .compose(StaffResultTransformer.transformer());
    }

    @Override
    public Observable<StaffResultBean<StaffSettleResultBean>> settleResult(int bizAcctId, int logInStaffBaseId) {
        return getStaffApi().settleResult(bizAcctId, logInStaffBaseId)
                .compose(StaffResultTransformer.transformer());
    }

    @Override
    public Observable<StaffVenusResultBean<StaffVenusBean>> upload(String venusIndentify, String venusVerify, String venusTime, RequestBody description, MultipartBody.Part file) {
        // Skips StaffResultTransformer, so subscribers must check StaffVenusResultBean.isSuccess
        // themselves. A null venusApi is reported as an Observable error rather than thrown.
        if (null != venusApi){
            return venusApi.upload(venusIndentify, venusVerify, venusTime, description, file);
        }else {
            return Observable.error(new NullPointerException("mStaffVenusServiceApi is null"));
        }
    }
}
