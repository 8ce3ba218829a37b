/*
 * Collects a shop name, a three-level area and a street address, has the user verify a phone
 * number through an embedded sign-up fragment, then submits everything in one settle request and
 * opens the completion page on success. onCreate builds the view model and registers observers
 * that enable the bind button only when all three fields are non-blank. It also prefills fields
 * from the intent's shop item and starts an area lookup from the stored location, which fills
 * areaName and mAdAreaId. onVerifySuccess stores the verified user in mUser, which
 * goToCompletePage later reads, and then calls doBind; doBind builds the request on a pool thread
 * and sendBindRequest posts it. Both network calls are kept in fields so onDestroy can cancel
 * them, and their callbacks skip all work for cancelled calls.
 */
package com.components.erp.lib.waimai.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.components.erp.lib.base.AccountManager2;
import com.components.erp.lib.base.TenantStatusPrefs;
import com.components.erp.lib.bean.LocationInfo;
import com.components.erp.lib.passport.PassportManager;
import com.components.erp.lib.passport.dialog.ProgressDialog;
import com.components.erp.lib.passport.listener.PassportListenerProxy;
import com.components.erp.lib.settle.api.SettleApiProvider;
import com.components.erp.lib.settle.bean.AddressResp;
import com.components.erp.lib.settle.bean.Result;
import com.components.erp.lib.settle.bean.SettlePoiReq;
import com.components.erp.lib.settle.bean.SettlePoiResp;
import com.components.erp.lib.settle.bean.ThirdParty;
import com.components.erp.lib.util.DeviceFingerprint;
import com.components.erp.lib.util.ToastUtils;
import com.components.erp.lib.util.UserHolder;
import com.components.erp.lib.waimai.bean.AccountInfo;
import com.components.erp.lib.waimai.bean.ShopListItem;
import com.components.erp.lib.waimai.fragment.CustomMobileSignUpFragment;
import com.components.erp.lib.waimai.hook.WaimaiBindHook;
import com.components.erp.lib.waimai.viewmodel.WaimaiBindViewModel;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.ListUtils;
import com.sankuai.erp.base.service.utils.DialogUtils;
import com.components.erp.platform.util.ViewUtils;
import com.components.erp.platform.view.SteppingProgressBar;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.erp.widgets.picker.OnPickListener;
import com.meituan.erp.widgets.picker.PickerDialog;
import com.meituan.erp.widgets.picker.builder.AddressPickerBuilder;
import com.meituan.erp.widgets.spinnerwheel.location.bean.Location;
import com.sankuai.erp.settle.lib.R;
import com.sankuai.erp.settle.lib.databinding.BaseWaimaiBindBinding;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WaimaiBindActivity extends WaimaiBaseActivity {

    /**
     * Intent extra key for the login token string, which is sent unchanged as
     * thirdParty.eLoginToken.
     */
    public static final String INTENT_KEY_TOKEN = "intent_key_token";

    /**
     * Intent extra key for a Serializable ShopListItem that prefills name, address and phone and
     * supplies thirdParty.openId.
     */
    public static final String INTENT_KEY_SHOP_ITEM = "intent_key_shop_item";

    private BaseWaimaiBindBinding mBinding;

    WaimaiBindViewModel mWaimaiBindViewModel;

    CustomMobileSignUpFragment mCustomMobileSignUpFragment;

    PickerDialog mAddressDialog;

    /**
     * Overwritten on each send and cancelled in onDestroy.
     */
    Call<Result<SettlePoiResp>> mBindCall;

    Call<Result<List<AddressResp>>> mCallGetAddress;

    /**
     * Sent as adAreaId; set either by the location lookup (id of entry 0 of four) or by the
     * picker's area, and stays empty if neither has run.
     */
    String mAdAreaId = "";

    private String mToken;

    private ShopListItem mItem;

    /**
     * Set only by onVerifySuccess when the access token is non-empty; goToCompletePage reads
     * login, password and part key from it.
     */
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getStringExtra returns null when the extra is absent, so the token field of the request
        // may be null.
        mToken = getIntent().getStringExtra(INTENT_KEY_TOKEN);
        if (getIntent().getSerializableExtra(INTENT_KEY_SHOP_ITEM) != null)
            mItem = (ShopListItem) getIntent().getSerializableExtra(INTENT_KEY_SHOP_ITEM);

        setTitle(R.string.passport_waimai_register_activity_title);

        mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.passport_waimai_bind_activity, null, false);
        setContentView(mBinding.getRoot());

        mWaimaiBindViewModel = new WaimaiBindViewModel();
        mBinding.setViewModel(mWaimaiBindViewModel);
        mBinding.setActivity(this);

        mBinding.bindButton.setBackgroundResource(PassportManager.getInstance().getTheme().getButtonBackground());

        // Must follow view-model creation, or addObserver returns without registering; it also
        // runs before initView, so the name and address prefill already fires observerData.
        addObserver();
        initView();

        initAddress();

        // Paired with unregisterSignUp in onDestroy.
        CallbackManager.getInstance().register(new WaimaiBindHook());

        // Shows step 3 of 3, animated.
        initTopProgressBar(3, 3, true);
    }

 @Override
 protected void onResume() {
     // Page statistics are set up before super.onResume runs.
     String pageKey = AppUtil.generatePageInfoKey(this);
     Statistics.setDefaultChannelName(pageKey, "eco");
     Statistics.resetPageName(pageKey, "c_566wuvoh");
     super.onResume();
 }

    private void initView() {
        ViewUtils.setupView(mBinding.editSecond);
        ViewUtils.setupView(mBinding.editFirst);
        ViewUtils.setupView(mBinding.editSecond, 20);
        ViewUtils.setupView(mBinding.editFirst, 85);
        if (mItem != null) {
            mWaimaiBindViewModel.name.set(mItem.name);
            mWaimaiBindViewModel.address.set(mItem.address);
        }
        // Inherited dialog, shown by doBind and closed by closeProgressDialog in the request
        // callbacks.
        mProgressDialog = new ProgressDialog(this);


        // The fragment carries its own submit label; commitAllowingStateLoss lets the add proceed
        // even if state has already been saved, rather than throwing.
        mCustomMobileSignUpFragment = CustomMobileSignUpFragment.newInstance(getResources().getString(R.string.passport_waimai_bind_submit));
        if (mItem != null) {
            mCustomMobileSignUpFragment.setPhone(mItem.phone);
        }
        getSupportFragmentManager().beginTransaction().
                add(R.id.view_verify, mCustomMobileSignUpFragment).
                commitAllowingStateLoss();
    }

    public void onBindClick(View view) {
        doBind();
    }

    /**
     * On a user with a non-empty access token, hides the verify fragment, shows the bind button
     * and submits at once; otherwise records a statistic, shows a token error and starts login
     * again.
     */
    @Override
    protected void onVerifySuccess(User user) {
        // Assigned before the token check, so a null user or a user without a token is stored here
        // too.
        UserHolder.user = user;
        if (user != null && !TextUtils.isEmpty(user.getAccessToken())) {
            mUser = user;
            if (mCustomMobileSignUpFragment != null && mCustomMobileSignUpFragment.isAdded()) {
                mCustomMobileSignUpFragment.hide();
            }
            if (mBinding != null) {
                mBinding.bindButton.setVisibility(View.VISIBLE);
            }
            doBind();
        } else {
            statisticOnTokenNull(user);
            ToastUtils.showResourceString(R.string.passport_register_token_error_tip);
            AccountManager2.getInstance().login();

        }
    }


    private void doBind() {
        DialogUtils.showDialog(mProgressDialog);
        // Request assembly, including the fingerprint lookup, runs on the shared AsyncTask pool
        // rather than the calling thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SettlePoiReq req = new SettlePoiReq();
                req.businessType = AccountManager2.getInstance().getConfig().getBizType();
                req.channel = 1211;
                // Values are trimmed here, matching observerData, which enables the button only
                // when every trimmed field is non-empty.
                req.name = mWaimaiBindViewModel.name.get().trim();
                req.adAreaName = mWaimaiBindViewModel.areaName.get().trim();
                req.address = mWaimaiBindViewModel.address.get().trim();
                req.thirdParty = new ThirdParty();
                if (mItem != null) {
                    req.thirdParty.openId = mItem.id;
                }
                req.thirdParty.eLoginToken = mToken;
                req.thirdParty.openType = 2;
                req.adAreaId = mAdAreaId;
                String deviceId = DeviceFingerprint.getInstance().getFingerprint();
                // An empty fingerprint leaves fingerPrint at its default instead of sending an
                // empty string.
                if (!TextUtils.isEmpty(deviceId)) {
                    req.fingerPrint = deviceId;
                }

                LocationInfo locationInfo = AccountManager2.getInstance().getConfig().getLocationInfo();
                // Coordinates are sent only when a stored location exists.
                if (locationInfo != null) {
                    req.latitude = locationInfo.getLatitude();
                    req.longitude = locationInfo.getLongitude();
                }

                // Skips the network call if the activity began finishing while the request was
                // being built.
                if (!isFinishing())
                    sendBindRequest(req);
            }
        });
          // Written on the calling thread right after the task is queued, without waiting for the
          // request.
          String pageInfoKey = AppUtil.generatePageInfoKey(this);
          Statistics.getChannel("eco").writeModelClick(pageInfoKey, "b_aiid3mu9",null, "c_566wuvoh");
    }

    private void sendBindRequest(SettlePoiReq req) {

        mBindCall = SettleApiProvider.getApi().settlePoi(req);
        mBindCall.enqueue(new Callback<Result<SettlePoiResp>>() {
            @Override
            public void onResponse(Call<Result<SettlePoiResp>> call, Response<Result<SettlePoiResp>> response) {
                // Nothing here, including closing the progress dialog, runs unless call.isCanceled() is
                // false.
                if (!call.isCanceled()) {
                    closeProgressDialog();
                    // Success needs an HTTP success, a body, code 200 and non-null data; for
                    // example, code 200 with null data falls to the else branch and shows
                    // body.error.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().code == 200 && response.body().data != null) {
                            // Binding state and the returned poiId are persisted before
                            // navigating.
                            TenantStatusPrefs.getInstance().putBoolean("bindPoi", true);
                            TenantStatusPrefs.getInstance().putString("poiId", response.body().data.poiId);
                            PassportListenerProxy.getInstance().cancel();
                            goToCompletePage();
                        } else {
                            ToastUtils.showMessage(response.body().error);
                        }
                    } else {
                        // Non-success HTTP status, or a missing body: the HTTP status message is
                        // shown.
                        ToastUtils.showMessage(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<SettlePoiResp>> call, Throwable t) {
                if (!call.isCanceled()) {
                    closeProgressDialog();
                    ToastUtils.showMessage(getString(R.string.passport_common_net_error));
                }
            }
        });

    }

    /**
     * Hands an AccountInfo built from mUser to the completion screen, then broadcasts the
     * account-bound action limited to this app's package by setPackage.
     */
    private void goToCompletePage() {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.loginName = mUser.getLogin();
        accountInfo.password = mUser.getPassword();
        accountInfo.tenantNo = mUser.getPartKey();

        Intent intent = new Intent();
        intent.putExtra(WaimaiBindCompleteActivity.INTENT_KEY_ACCOUNT, accountInfo);
        intent.setClass(this, WaimaiBindCompleteActivity.class);
        startActivity(intent);

        Intent intent1 = new Intent("passport.action.account.bound");
        intent1.setPackage(AppUtils.getPackageName());
        sendBroadcast(intent1);
    }

    /**
     * Preselects the picker only when areaName splits on "/" into exactly three parts, for example
     * "A/B/C" becomes Location(A, B, C); any other shape opens it without a selection.
     */
    public void onAddressClick(View view) {
        Location location = null;
        if (mWaimaiBindViewModel != null && !TextUtils.isEmpty(mWaimaiBindViewModel.areaName.get())) {
            String[] address = mWaimaiBindViewModel.areaName.get().split("/");
            if (address != null && address.length == 3) {
                location = new Location(address[0], address[1], address[2]);
            }
        }
        mAddressDialog = AddressPickerBuilder.with(WaimaiBindActivity.this).setLocation(location).setOnPickListener(new OnPickListener<Location>() {
            @Override
            public void onPick(PickerDialog dialog, Location selected) {
                // A pick without an area level is ignored and the dialog stays open.
                if (selected == null || selected.getArea() == null)
                    return;

                mAdAreaId = selected.getArea().getId();
                if (mWaimaiBindViewModel != null) {
                    mWaimaiBindViewModel.areaName.set(selected.toString());
                }
                if (mAddressDialog != null && mAddressDialog.isShowing())
                    mAddressDialog.dismiss();
            }
        }).build();
        DialogUtils.showDialog(mAddressDialog);
    }

    /**
     * Sends no request when no location is stored; the API takes longitude before latitude, and
     * failures are dropped silently.
     */
    private void initAddress() {
        LocationInfo locationInfo = AccountManager2.getInstance().getConfig().getLocationInfo();
        if (locationInfo == null) {
            return;
        }

        mCallGetAddress = SettleApiProvider.getApi().queryAreasByLocation(locationInfo.getLongitude(),
                locationInfo.getLatitude());
        mCallGetAddress.enqueue(new Callback<Result<List<AddressResp>>>() {
            @Override
            public void onResponse(Call<Result<List<AddressResp>>> call, Response<Result<List<AddressResp>>> response) {
                if (!call.isCanceled() && response.isSuccessful() && response.body() != null) {
                    if (response.body().code == 200) {
                        WaimaiBindActivity.this.setAddressViewByLocation(response.body().data);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<AddressResp>>> call, Throwable t) {
            }
        });
    }

    /**
     * Uses only a list of exactly four entries: for [e0, e1, e2, e3] it writes "e2/e1/e0", leaves
     * e3 unused and takes e0's id, the three-part form onAddressClick splits.
     */
    private void setAddressViewByLocation(List<AddressResp> addressResps) {
        if (!ListUtils.isListEmpty(addressResps) && addressResps.size() == 4) {
            String address = addressResps.get(2).chineseFullName + "/" + addressResps.get(1).chineseFullName + "/" + addressResps.get(0).chineseFullName;
            // Concatenating with "" converts the id to a String, whatever its type.
            mAdAreaId = addressResps.get(0).id + "";

            if (mWaimaiBindViewModel != null) {
                mWaimaiBindViewModel.areaName.set(address);
            }
        }
    }

    /**
     * One callback is shared by all three fields, so any edit re-evaluates the button state.
     */
    private void addObserver() {
        if (mWaimaiBindViewModel == null) {
            return;
        }

        Observable.OnPropertyChangedCallback observer = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                observerData();
            }
        };

        mWaimaiBindViewModel.areaName.addOnPropertyChangedCallback(observer);
        mWaimaiBindViewModel.address.addOnPropertyChangedCallback(observer);
        mWaimaiBindViewModel.name.addOnPropertyChangedCallback(observer);
    }

    /**
     * Any blank field, for example a name of "  ", disables the bind button; only all three
     * non-blank enable it.
     */
    private void observerData() {
        if (mWaimaiBindViewModel == null
                || TextUtils.isEmpty(mWaimaiBindViewModel.name.get().trim())
                || TextUtils.isEmpty(mWaimaiBindViewModel.areaName.get().trim())
                || TextUtils.isEmpty(mWaimaiBindViewModel.address.get().trim())) {
            mBinding.bindButton.setEnabled(false);
        } else {
            mBinding.bindButton.setEnabled(true);
        }
    }

    /**
     * Cancelling both calls makes their callbacks skip UI work once the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBindCall != null)
            mBindCall.cancel();
        if (mCallGetAddress != null)
            mCallGetAddress.cancel();

        CallbackManager.getInstance().unregisterSignUp();
    }

    @Override
    public void onBackPressed() {
        String pageInfoKey = AppUtil.generatePageInfoKey(this);
        Statistics.getChannel("eco").writeModelClick(pageInfoKey, "b_rbqbxlmo",null, "c_566wuvoh");
        super.onBackPressed();
    }

    /**
     * Posting to the bar defers the update to the UI thread's queue, after the current work such
     * as onCreate has finished.
     */
    private void initTopProgressBar(final int step, final int currentStep, final boolean animated) {
        final SteppingProgressBar progressBar = (SteppingProgressBar) findViewById(R.id.stepping_progressbar);
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setSetp(step);
                progressBar.setCurrentStep(currentStep);
                progressBar.refresh(animated);
            }
        });
    }

    /**
     * The map stays null when the user is null, so the event is written without extra values.
     */
    private void statisticOnTokenNull(User user) {
        String pageInfoKey = AppUtil.generatePageInfoKey(this);
        HashMap<String, Object> statisticMap = null;
        if (user != null) {
            statisticMap = new HashMap<>();
            statisticMap.put("user", user);
        }

        Statistics.getChannel("eco").writeModelClick(pageInfoKey, "b_6ly6jvo9", statisticMap, "c_566wuvoh");
    }
}
