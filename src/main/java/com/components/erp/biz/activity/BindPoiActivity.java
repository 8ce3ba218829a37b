package com.components.erp.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.components.erp.biz.epassport.DigestEncoder;
import com.components.erp.biz.viewmodel.BindPoiViewModel;
import com.components.erp.lib.base.AccountManager2;
import com.components.erp.lib.base.TenantStatusPrefs;
import com.components.erp.lib.bean.LocationInfo;
import com.components.erp.lib.passport.PassportManager;
import com.components.erp.lib.passport.activity.BaseActivity;
import com.components.erp.lib.passport.dialog.ProgressDialog;
import com.components.erp.lib.settle.api.SettleApiProvider;
import com.components.erp.lib.settle.bean.AddressResp;
import com.components.erp.lib.settle.bean.CategoryTO;
import com.components.erp.lib.settle.bean.IsActivateReq;
import com.components.erp.lib.settle.bean.IsActivateResp;
import com.components.erp.lib.settle.bean.Result;
import com.components.erp.lib.settle.bean.SettlePoiReq;
import com.components.erp.lib.settle.bean.SettlePoiResp;
import com.components.erp.lib.util.ToastUtils;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.DialogUtils;
import com.sankuai.erp.base.service.utils.ListUtils;
import com.components.erp.platform.util.ViewUtils;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.erp.widgets.picker.PickerDialog;
import com.meituan.erp.widgets.spinnerwheel.location.bean.Location;
import com.sankuai.erp.settle.biz.R;
import com.sankuai.erp.settle.biz.databinding.BindPoiActivityBinding;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 绑定Poi信息
 *
 */
public class BindPoiActivity extends BaseActivity {

    public static final int REQUEST_CODE_CATEGORY = 100;

    public static final String ACTION_PUBLISH_FOR_REGISTER = "erpboss:publishForRegister";

    String mAdAreaId = "";
    CategoryTO mCategory;

    BindPoiViewModel mBindPoiViewModel;
    BindPoiActivityBinding mBinding;

    //创建poi
    Call<Result<SettlePoiResp>> mCallSettle;
    //创建地址网络请求
    Call<Result<List<AddressResp>>> mCallGetAddress;
    //商户激活
    Call<Result<IsActivateResp>> mCallIsActivate;
    PickerDialog mAddressDialog;

    boolean mIsCategoryEnable = false;

    private RegisterReceiver registerReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.passport_bind_poi_activity, null, false);
        mBinding.setActivity(this);
        mBindPoiViewModel = new BindPoiViewModel();
        mBinding.setViewModel(mBindPoiViewModel);
        setContentView(mBinding.getRoot());
        mTitleBar.setVisibility(View.GONE);
        mBinding.submitButton.setBackgroundResource(PassportManager.getInstance().getTheme().getButtonBackground());
        mProgressDialog = new ProgressDialog(this);

        initAddress();


        // Env type 10 is the only case that shows the category picker and makes a category
        // required for submit.
        if (AccountManager2.getInstance().getConfig().getEnvType() == 10) {
            mBinding.container.setVisibility(View.VISIBLE);
            mIsCategoryEnable = true;
        }

        addObserver();

        ViewUtils.setupView(mBinding.poiCodeInput);
        ViewUtils.setupView(mBinding.poiInput);
        registerReceiver();
    }

    @Override
    protected void onResume() {
        String pageKey = AppUtil.generatePageInfoKey(this);
        Statistics.setDefaultChannelName(pageKey, "eco");
        Statistics.resetPageName(pageKey, "c_i0nvp1ye");
        HashMap<String, Object> valLab = new HashMap<>();
        valLab.put("business_number", AccountManager2.getInstance().getPartKey());
        Statistics.setValLab(pageKey, valLab);
        // Page statistics are configured before super.onResume.
        super.onResume();
    }

    public void onCategoryClick(View view) {
        Intent intent = new Intent(this, SelectCategoryActivity.class);
        startActivityForResult(intent, REQUEST_CODE_CATEGORY);
    }

    public void onAddressClick(View view) {
        //添加默认数据
        Location defaultLocation = null;
        // The default picker selection comes from a name shown as "a/b/c"; any other number of
        // parts opens the picker with no default.
        if (mBindPoiViewModel != null && !TextUtils.isEmpty(mBindPoiViewModel.nameObservable.get())) {
            String[] title = mBindPoiViewModel.nameObservable.get().split("/");
            if (title != null && title.length == 3) {
                defaultLocation = new Location(title[0], title[1], title[2]);
            }
        }
        mAddressDialog = com.meituan.erp.widgets.picker.builder.AddressPickerBuilder.with(this).setLocation(defaultLocation).setOnPickListener(new com.meituan.erp.widgets.picker.OnPickListener<Location>() {
            @Override
            public void onPick(PickerDialog dialog, Location info) {
                if (info == null || info.getArea() == null) {
                    return;
                }
                // The area id is set before the name is shown, so the submitted name and id come
                // from the same pick.
                mAdAreaId = info.getArea().getId();
                if (mBindPoiViewModel != null) {
                    mBindPoiViewModel.nameObservable.set(info.toString());
                }

                if (mAddressDialog != null && mAddressDialog.isShowing()) {
                    mAddressDialog.dismiss();
                }
            }

        }).build();
        DialogUtils.showDialog(mAddressDialog);

    }

    /**
     * Checks whether the tenant is activated, then binds the POI when activated or opens
     * EnableAccountActivity otherwise.
     */
    public void checkIsActivateByTenant() {
        DialogUtils.showDialog(mProgressDialog);

        final String tenantNo = AccountManager2.getInstance().getPartKey();

        IsActivateReq req = new IsActivateReq();
        req.setType(12);
        req.setTenantNo(tenantNo);

        // The request token is the digest of the digest repeated twice, e.g. type 12 and tenant
        // "T1" encode "12_T1" to s, then encode s+s.
        String service = DigestEncoder.encode(req.getType() + "_" + tenantNo);
        String middleware = DigestEncoder.encode(service + service);
        req.setBizToken(middleware);
        SettleApiProvider.getEnvironmentApi().isActivatedByTenant(req).enqueue(new Callback<Result<IsActivateResp>>() {

            @Override
            public void onResponse(Call<Result<IsActivateResp>> call, Response<Result<IsActivateResp>> response) {
                closeProgressDialog();
                // Any non-successful HTTP reply or empty body is shown as a generic network error.
                if (!response.isSuccessful() || response.body() == null) {
                    ToastUtils.showResource(R.string.passport_common_net_error);
                    return;
                }
                if (!(response != null && response.body().code == 200 && response.body().data != null && !TextUtils.isEmpty(response.body().data.getBizToken()))) {
                    if (response != null && !TextUtils.isEmpty(response.body().error)) {
                        ToastUtils.showMessage(response.body().error);
                    } else {
                        ToastUtils.showResource(R.string.passport_common_net_error);
                    }
                    return;
                }
                // The expected token uses the same two-step digest with type 2; only an exact
                // match counts as activated.
                String s = DigestEncoder.encode("2_" + tenantNo);
                String result = DigestEncoder.encode(s + s);
                if (!response.body().data.getBizToken().equals(result)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EnableAccountActivity.launch(BindPoiActivity.this);
                        }
                    });
                } else {
                    bindPoi();
                }
            }

            @Override
            public void onFailure(Call<Result<IsActivateResp>> call, Throwable t) {
                closeProgressDialog();
                ToastUtils.showResource(R.string.passport_common_net_error);
            }
        });
    }

    /**
     * 绑定Pio
     */
    public void onBindClick(View view) {
        checkIsActivateByTenant();
    }

    /**
     * The request is built off the main thread; sendBindRequest, which shows the progress dialog,
     * runs back on the main thread.
     */
    private void bindPoi() {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SettlePoiReq req = new SettlePoiReq();
                if (mIsCategoryEnable) {
                    // mCategory is only set once a category has been picked; the submit button
                    // stays disabled until the category text is non-empty.
                    req.category = mCategory.category;
                }
                //商户类型
                req.businessType = 4;
                //产品线信息
                req.channel = 1100;
                req.name = mBinding.getViewModel().titleObservable.get().trim();
                req.adAreaName = mBinding.getViewModel().nameObservable.get().trim();
                req.address = mBinding.getViewModel().categoryObservable.get().trim();
                req.adAreaId = mAdAreaId;
                req.loginToken = AccountManager2.getInstance().getToken();
                // This value is overwritten below by the agreement URL when one is configured.
                req.brand = "MEITUAN";
                req.type = "11";
                req.tenantNo = AccountManager2.getInstance().getPartKey();

                LocationInfo locationInfo = AccountManager2.getInstance().getConfig().getLocationInfo();
                if (locationInfo != null) {
                    req.latitude = locationInfo.getLatitude();
                    req.longitude = locationInfo.getLongitude();
                }
                req.brand = AccountManager2.getInstance().getConfig().getAgreementUrl() == null ? "MEITUAN" : AccountManager2.getInstance().getConfig().getAgreementUrl();
                // Skips sending if the activity is already closing, so no request is left with
                // nothing to cancel it.
                if (!isFinishing()) {
                    runOnUiThread(() -> sendBindRequest(req));
                }
            }
        });
    }

    private void sendBindRequest(SettlePoiReq req) {
        DialogUtils.showDialog(mProgressDialog);
        mCallSettle = SettleApiProvider.getEnvironmentApi().settlePoi(req);
        mCallSettle.enqueue(new Callback<Result<SettlePoiResp>>() {
            @Override
            public void onResponse(Call<Result<SettlePoiResp>> call, Response<Result<SettlePoiResp>> response) {
                // Calls cancelled in onDestroy return here early, leaving the dialog and toasts
                // alone.
                if (call.isCanceled()) {
                    return;
                }
                closeProgressDialog();
                if (response.isSuccessful() && response.body() != null) {

                    if (response.body().code == 200 && response.body().data != null && response.body().data.tenantId != null) {
                        // Bind state is stored before the success screen opens; the application
                        // context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                        TenantStatusPrefs.getInstance().putBoolean("bindPoi", true);
                        TenantStatusPrefs.getInstance().putString("poiId", response.body().data.poiId);
                        TenantStatusPrefs.getInstance().putString("tenantId", response.body().data.tenantId);
                        Intent intent = new Intent(AppUtils.getContext(), RegisterSuccessActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("action", "toRegister");
                        AppUtils.getContext().startActivity(intent);
                    } else {
                        // Code 26406 shows the server message and also logs the account out.
                        if (response.body().code == 26406) {
                            ToastUtils.showMessage(response.body().error);
                            AccountManager2.getInstance().logoutAndNotify();
                        } else {
                            ToastUtils.showMessage(response.body().error);
                        }
                    }
                } else {
                    ToastUtils.showResource(R.string.passport_bind_poi_error_tip);
                }
            }

            @Override
            public void onFailure(Call<Result<SettlePoiResp>> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                closeProgressDialog();
                ToastUtils.showResource(R.string.passport_bind_poi_error_tip);
            }
        });
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PUBLISH_FOR_REGISTER);
        if (registerReceiver == null) {
            registerReceiver = new RegisterReceiver();
        }
        // From API 33 up the receiver is registered as not exported, so only this app can trigger
        // the check.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(registerReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(registerReceiver, intentFilter);
        }
    }

    /**
     * Clearing the field makes a second call do nothing instead of unregistering twice.
     */
    private void unRegisterReceiver() {
        if (registerReceiver != null) {
            unregisterReceiver(registerReceiver);
            registerReceiver = null;
        }
    }

    private void initAddress() {
        LocationInfo locationInfo = AccountManager2.getInstance().getConfig().getLocationInfo();
        if (locationInfo != null) {
            if (mBindPoiViewModel != null) {
                mBindPoiViewModel.categoryObservable.set(locationInfo.getAddress() == null ? "" : locationInfo.getAddress());
            }

            // The street address comes from local location info right away; the region names are
            // filled in later from the server.
            mCallGetAddress = SettleApiProvider.getApi().queryAreasByLocation(locationInfo.getLongitude(), locationInfo.getLatitude());
            mCallGetAddress.enqueue(new Callback<Result<List<AddressResp>>>() {
                @Override
                public void onResponse(Call<Result<List<AddressResp>>> call, Response<Result<List<AddressResp>>> response) {
                    if (call.isCanceled()) {
                        return;
                    }
                    if (response.isSuccessful() && response.body().code == 200) {
                        List<AddressResp> addressRespList = response.body().data;
                        setAddressViewByLocation(addressRespList);
                    }
                }

                @Override
                public void onFailure(Call<Result<List<AddressResp>>> call, Throwable t) {
                }
            });
        }
    }

    private void setAddressViewByLocation(List<AddressResp> addressRespList) {
        // Exactly four levels are expected, listed from most specific at index 0; any other count
        // leaves the address unchanged.
        if (ListUtils.isListEmpty(addressRespList) || addressRespList.size() != 4) {
            return;
        }
        String city = addressRespList.get(2).chineseFullName;
        String county = addressRespList.get(1).chineseFullName;
        String district = addressRespList.get(0).chineseFullName;
        String showContent = city + "/" + county + "/" + district;
        // The id of the most specific level becomes the area id, matching what a manual pick
        // stores.
        mAdAreaId = addressRespList.get(0).id + "";
        if (mBindPoiViewModel != null) {
            mBindPoiViewModel.nameObservable.set(showContent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CATEGORY && data != null && data.getSerializableExtra(
                "intent_result_key") != null) {
            mCategory = (CategoryTO) data.getSerializableExtra("intent_result_key");
            // The picked category name goes into addressObservable, which is the field the
            // category check reads.
            mBindPoiViewModel.addressObservable.set(mCategory.name);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed first so a late broadcast cannot start a new check on a
        // destroyed activity.
        unRegisterReceiver();
        super.onDestroy();
        if (mCallSettle != null) {
            mCallSettle.cancel();
        }
        if (mCallGetAddress != null) {
            mCallGetAddress.cancel();
        }
    }

    class RegisterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                // Any exception while handling the broadcast is shown as a toast instead of being
                // thrown.
                intent.getStringExtra("data");
                if (TextUtils.equals(action, ACTION_PUBLISH_FOR_REGISTER)) {
                    checkIsActivateByTenant();
                }
            } catch (Exception e) {
                ToastUtils.showMessage(e.toString());
            }

        }
    }

    private void addObserver() {
        if (mBindPoiViewModel == null) {
            return;
        }

        // One shared callback re-checks every field whenever any of them changes.
        Observable.OnPropertyChangedCallback onObservableCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                observerData();
            }
        };
        mBindPoiViewModel.addressObservable.addOnPropertyChangedCallback(onObservableCallback);
        mBindPoiViewModel.nameObservable.addOnPropertyChangedCallback(onObservableCallback);
        mBindPoiViewModel.categoryObservable.addOnPropertyChangedCallback(onObservableCallback);
        mBindPoiViewModel.titleObservable.addOnPropertyChangedCallback(onObservableCallback);

        // Submit starts disabled until the observed fields are filled in.
        mBinding.submitButton.setEnabled(false);
    }

    private void observerData() {
        if (mIsCategoryEnable) {
            // With categories enabled, an empty category disables submit no matter what the other
            // fields hold.
            if (TextUtils.isEmpty(mBindPoiViewModel.addressObservable.get().trim())) {
                mBinding.submitButton.setEnabled(false);
                return;
            }
        }
        // Title, area name and street address must all be non-blank after trimming.
        if (mBindPoiViewModel != null && !TextUtils.isEmpty(mBindPoiViewModel.titleObservable.get().trim()) && !TextUtils.isEmpty(mBindPoiViewModel.nameObservable.get().trim()) && !TextUtils.isEmpty(mBindPoiViewModel.categoryObservable.get().trim())) {
            mBinding.submitButton.setEnabled(true);
        } else {
            mBinding.submitButton.setEnabled(false);
        }
    }
}
