/*
 * Shows the bindable category list from the settle API and hands the tapped category back to the
 * caller. onCreate sets an empty adapter, registers this activity as its click listener and then
 * starts the request, whose response fills the adapter. A tap returns the adapter item under
 * INTENT_RESULT_KEY and closes the screen. The pending request is kept in mCallGetCategory so
 * onDestroy can cancel it, and the response handler ignores a cancelled call.
 */
package com.components.erp.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.components.erp.biz.adapter.CategoryListAdapter;
import com.components.erp.lib.base.AccountManager2;
import com.components.erp.lib.base.AppConfig;
import com.components.erp.lib.bean.DisplayCustomInfo;
import com.components.erp.lib.passport.activity.BaseActivity;
import com.components.erp.lib.settle.api.SettleApiProvider;
import com.components.erp.lib.settle.bean.CategoryTO;
import com.components.erp.lib.settle.bean.Result;
import com.components.erp.lib.util.ToastUtils;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.settle.biz.R;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectCategoryActivity extends BaseActivity
        implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Extra key under which the chosen CategoryTO is returned to the caller.
     */
    public static final String INTENT_RESULT_KEY = "intent_result_key";
    CategoryListAdapter mAdapter;
    Call<Result<List<CategoryTO>>> mCallGetCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_select_category_activity);
        setTitle(getTitleName());
        RecyclerView recyclerView = findViewById(R.id.category_list);
        // Starts with no data, so the list stays empty until the request answers.
        mAdapter = new CategoryListAdapter(null);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        getCategoryList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        // The cast lets the item travel as a Serializable extra; it throws at runtime if the item
        // type isn't Serializable.
        intent.putExtra(INTENT_RESULT_KEY, (Serializable) mAdapter.getItem(position));
        // The pick comes back with RESULT_OK, so a caller that checks for RESULT_OK treats it as a
        // selection.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 获取可绑定的poi分类列表
     */
    private void getCategoryList() {
        // Asks for request type 2 when the environment type is 10 and 0 for any other; unlike
        // getTitleName, this line needs the config to be set.
        int type = AccountManager2.getInstance().getConfig().getEnvType() == 10 ? 2 : 0;
        mCallGetCategory = SettleApiProvider.getApi().listCategories(type);
        mCallGetCategory.enqueue(new Callback<Result<List<CategoryTO>>>() {
            @Override
            public void onResponse(Call<Result<List<CategoryTO>>> call, Response<Result<List<CategoryTO>>> response) {
                // Skips a call cancelled in onDestroy, so a late answer neither touches the
                // adapter nor shows a toast.
                if (!call.isCanceled()) {
                    if (response.isSuccessful() && response.body() != null) {
                        // Body code 200 means success; any other code shows the body's error text
                        // instead of loading data.
                        if (response.body().code == 200) {
                            mAdapter.setNewData(response.body().data);
                        } else {
                            ToastUtils.showMessage(response.body().error);
                        }
                    } else {
                        ToastUtils.showMessage(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<CategoryTO>>> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCallGetCategory != null) {
            mCallGetCategory.cancel();
        }
    }

    /**
     * Uses the custom category title from the config's display info; a null config, null display
     * info or empty title falls back to the string resource.
     */
    private String getTitleName() {
        String title;
        AppConfig config = AccountManager2.getInstance().getConfig();
        if (config == null) {
            title = AppUtils.getString(R.string.passport_select_category_title);
        } else {
            DisplayCustomInfo displayInfo = config.getDisplayInfo();
            if (displayInfo == null || TextUtils.isEmpty(displayInfo.getPoiCategoryTitle())) {
                title = AppUtils.getString(R.string.passport_select_category_title);
            } else {
                title = displayInfo.getPoiCategoryTitle();
            }
        }
        return title;
    }
}
