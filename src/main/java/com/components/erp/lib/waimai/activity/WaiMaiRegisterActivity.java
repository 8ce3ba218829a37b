/*
 * First step of takeaway sign-up. A WaimaiVerifyController, created with the takeaway mode,
 * renders the account verification inside the view_verify container and reports back through the
 * BusinessCallback methods. On onPostSuccess the user's access token is used to query the shop
 * list (second argument 2). A non-empty result starts ShopListActivity with the token and the
 * list. The shared progress dialog is shown during the query. The pending query is cancelled in
 * onDestroy so a late response cannot start a screen.
 */
package com.components.erp.lib.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.components.erp.lib.passport.dialog.ProgressDialog;
import com.components.erp.lib.settle.bean.Result;
import com.components.erp.lib.util.ToastUtils;
import com.components.erp.lib.waimai.adapter.WaimaiVerifyController;
import com.components.erp.lib.waimai.api.WaimaiApiProvider;
import com.components.erp.lib.waimai.bean.ShopListItem;
import com.sankuai.erp.base.service.utils.ListUtils;
import com.components.erp.platform.view.SteppingProgressBar;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.epassport.EpassportException;
import com.meituan.epassport.core.basis.BusinessCallback;
import com.meituan.epassport.core.controller.extra.ModeUtils;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.model.BizApiResponse;
import com.sankuai.erp.settle.lib.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 外卖入驻注册页面
 */

public class WaiMaiRegisterActivity extends WaimaiBaseActivity implements BusinessCallback<BizApiResponse<User>> {

    /**
     * Container for the verification view; addControllerView appends the controller's views here.
     */
    private ViewGroup mRootView;

    /**
     * Receives this activity's onPause and onDestroy so it can release its own resources.
     */
    private WaimaiVerifyController mController;

    /**
     * Holds only the latest shop-list query, so only that query is cancelled on destroy.
     */
    private Call<Result<List<ShopListItem>>> mCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_waimai_register_activity);
        // The dialog must exist before any verification result arrives, because showLoading and
        // dismissLoading do nothing while it is null.
        mProgressDialog = new ProgressDialog(this);
        mTitleBar.setBackgroundResource(R.color.passport_white);
        mRootView = (ViewGroup) findViewById(R.id.view_verify);
        mController = new WaimaiVerifyController(this, mRootView, mode());
        // Shows a three-step bar with step 1 current.
        initTopProgressBar(3, 1, true);
    }

    @Override
    protected void onResume() {
        // The statistics channel and page name are set before super.onResume.
        Statistics.setDefaultChannelName(AppUtil.generatePageInfoKey(this), "eco");
        Statistics.resetPageName(AppUtil.generatePageInfoKey(this), "c_iydqno8j");
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mController.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller is destroyed and the pending query cancelled.
        mController.onDestroy();

        if (mCall != null) {
            mCall.cancel();
        }
    }

    /**
     * Shows loading, enqueues the shop-list query with the token, and stores the Call so onDestroy
     * can cancel it.
     */
    private void onWaiMaiAccountVerifySuccess(final String token) {
        showLoading();
        mCall = WaimaiApiProvider.getApi().queryShopList(token, 2);
        mCall.enqueue(new Callback<Result<List<ShopListItem>>>() {
            @Override
            public void onResponse(Call<Result<List<ShopListItem>>> call, Response<Result<List<ShopListItem>>> response) {
                // A cancelled call returns before dismissLoading, because the activity is being
                // destroyed.
                if (call.isCanceled()){
                    return;
                }

                dismissLoading();
                // An HTTP error or an empty body gets the same "no shop" toast as an empty list.
                if (!response.isSuccessful() || response.body() == null) {
                    ToastUtils.showResource(R.string.passport_waimai_no_poi_tip);
                    return;
                }

                if (ListUtils.isListEmpty(response.body().data)) {
                    //无相关门店信息
                    ToastUtils.showResource(R.string.passport_waimai_no_poi_tip);
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra(ShopListActivity.INTENT_KEY_TOKEN, token);
                // The cast requires the deserialized list to be an ArrayList so that it can travel
                // as a Serializable extra.
                intent.putExtra(ShopListActivity.INTENT_KEY_SHOP_LIST, (ArrayList<ShopListItem>) response.body().data);
                intent.setClass(WaiMaiRegisterActivity.this, ShopListActivity.class);
                // The loading dialog is already dismissed, so returning from the shop list shows
                // no spinner.
                startActivity(intent);
            }

            @Override
            public void onFailure(Call<Result<List<ShopListItem>>> call, Throwable t) {
                // A cancelled call shows no toast and leaves the dialog as it is.
                if (!call.isCanceled()) {
                    showErrorAndDismiss(getString(R.string.passport_waimai_get_poi_list_fail));
                }
            }

            private void showErrorAndDismiss(String errorMessage) {
                // The toast is shown before the dialog closes.
                ToastUtils.showMessage(errorMessage);
                dismissLoading();
            }
        });
    }

    @Override
    public void addControllerView(View controllerView) {
        // Lets the controller add its views to the verification container.
        mRootView.addView(controllerView);
    }

    @Override
    public FragmentManager getOwnerFragmentManager() {
        // Gives the controller this activity's support FragmentManager for the fragments it shows.
        return getSupportFragmentManager();
    }

    @Override
    public void showLoading() {
        // The isShowing check keeps a repeated call from showing the dialog twice. A
        // non-cancelable dialog cannot be closed with Back while the query runs.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onPostSuccess(BizApiResponse<User> response) {
        // A null response or null user data starts nothing, and the page stays on verification.
        if (response != null && response.getData() != null) {
            onWaiMaiAccountVerifySuccess(response.getData().getAccessToken());
        }
    }

    @Override
    public void onPostFailure(EpassportException error) {

    }

    @Override
    public int mode() {
        // The same mode is passed to the controller in onCreate.
        return ModeUtils.MODE_WAIMAI;
    }

    @Override
    public void onBackPressed() {
        String currentKey = AppUtil.generatePageInfoKey(this);
        // Logs the back click against this page before super.onBackPressed closes it.
        Statistics.getChannel("eco").writeModelClick(currentKey, "b_m6g2b32i",
                null, "c_iydqno8j");
        super.onBackPressed();
    }

    /**
     * Same bar setup as in ShopListActivity: total steps, current step and animation flag, applied
     * after the view is attached.
     */
    private void initTopProgressBar(final int step, final int currentStep, final boolean anima) {
        final SteppingProgressBar progressBar =
                (SteppingProgressBar) findViewById(R.id.stepping_progressbar);
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setSetp(step);
                progressBar.setCurrentStep(currentStep);
                progressBar.refresh(anima);
            }
        });
    }

    @Override
    public FragmentActivity getActivity() {
        // Returns this activity for the controller to use.
        return this;
    }
}
