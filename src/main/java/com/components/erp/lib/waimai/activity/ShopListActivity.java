/*
 * Lists the takeaway shops handed over by WaiMaiRegisterActivity and routes a tapped shop onward.
 * The token and the shop list arrive as intent extras, and the list feeds a ShopListAdapter. A
 * shop whose claimStatus is 1 opens a dialog whose positive button starts account login. Any other
 * tap opens WaimaiBindActivity with the token and the chosen item. The top stepping bar shows step
 * 2 of 3.
 */
package com.components.erp.lib.waimai.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.components.erp.lib.base.AccountManager2;
import com.components.erp.lib.passport.dialog.ConfirmDialog;
import com.components.erp.lib.passport.dialog.CustomViewDialog;
import com.components.erp.lib.waimai.adapter.ShopListAdapter;
import com.components.erp.lib.waimai.bean.ShopListItem;
import com.sankuai.erp.base.service.utils.DialogUtils;
import com.components.erp.platform.view.SteppingProgressBar;
import com.sankuai.erp.settle.lib.R;
import com.sankuai.erp.settle.lib.databinding.AbstractShopListBinding;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖门店列表页
 */
public class ShopListActivity extends WaimaiBaseActivity implements BaseQuickAdapter.OnItemClickListener {

    // 门店列表结果的intent的key;
    public static final String INTENT_KEY_SHOP_LIST = "intent_key_shop_list";

    /**
     * Key for the access token that is passed in and forwarded to WaimaiBindActivity.
     */
    public static final String INTENT_KEY_TOKEN = "intent_key_token";
    /**
     * Receives this activity as its item click listener in onCreate.
     */
    ShopListAdapter mAdapter;
    /**
     * Stays null when the launching intent has no shop list extra.
     */
    private List<ShopListItem> mShopListData;
    private String mToken;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The token is stored as received, possibly null, and forwarded unchanged when an item is
        // tapped.
        mToken = getIntent().getStringExtra(INTENT_KEY_TOKEN);
        if (getIntent().getSerializableExtra(INTENT_KEY_SHOP_LIST) != null) {
            // The cast requires the serialized extra to be an ArrayList of ShopListItem, which is
            // what WaiMaiRegisterActivity puts in.
            mShopListData = (ArrayList<ShopListItem>) getIntent().getSerializableExtra(INTENT_KEY_SHOP_LIST);
        }
        AbstractShopListBinding mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.passport_waimai_shop_list_activity, null, false);
        setContentView(mBinding.getRoot());
        // The adapter is given mShopListData even when the extra was absent, in which case it is
        // null.
        mAdapter = new ShopListAdapter(mShopListData);
        mBinding.shopList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Shows a three-step bar with step 2 current and animation enabled.
        initTopProgressBar(3, 2, true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item may be null. A null item skips the claim check and is still forwarded.
        ShopListItem item = mAdapter.getItem(position);

        // claimStatus 1 marks a shop treated as already bound. The dialog offers login instead of
        // binding, and the return stops the bind screen from opening.
        if (item != null && item.claimStatus == 1){
            CustomViewDialog customViewDialog = new CustomViewDialog(this);
            customViewDialog
                    .setPositiveText(R.string.passport_waimai_already_bind_dialog_positive)
                    .setNegativeText(R.string.passport_waimai_already_bind_dialog_negative)
                    .setTitleText(getString(R.string.passport_waimai_already_bind_dialog_title))
                    .setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onPositiveClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                            // The dialog is dismissed before login starts.
                            AccountManager2.getInstance().login();
                        }

                        @Override
                        public void onNegativeClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                        }
                    });
            DialogUtils.showDialog(customViewDialog);
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(INTENT_KEY_TOKEN, mToken);
        // The item is passed under a literal key that WaimaiBindActivity must read with the same
        // string.
        intent.putExtra("intent_key_shop_item", item);
        intent.setClass(this, WaimaiBindActivity.class);
        startActivity(intent);
    }

    /**
     * Takes the total number of steps, the current step, and whether to animate the refresh.
     */
    private void initTopProgressBar(final int step, final int currentStep, final boolean anima) {
        final SteppingProgressBar progressBar =
                (SteppingProgressBar) findViewById(R.id.stepping_progressbar);
        // Posting queues the update until after onCreate finishes, once the bar is attached.
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                // setSetp is the bar's own method for the total step count.
                progressBar.setSetp(step);
                progressBar.setCurrentStep(currentStep);
                progressBar.refresh(anima);
            }
        });
    }
}
