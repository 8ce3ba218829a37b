/*
 * Shows a developer dialog listing the configured host names and acts on the one tapped. Choosing
 * the entry named "SwimLane" fetches the app scope's swim lanes from a devtools service and opens
 * SwimLaneDialog with them. Choosing the current host does nothing. Choosing another host stores
 * it through HostConfig, logs the account out, and exits the app once the logout broadcast
 * arrives. Row clicks reach the adapter through EnvItemClickListener, which calls back into
 * onEnvItemClick.
 */
package com.sankuai.erp.base.service.developer.swimlane;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.components.erp.lib.base.AccountManager2;
import com.meituan.erp.widgets.alert.BaseAlertDialog;
import com.sankuai.erp.base.service.common.ErpConfig;
import com.sankuai.erp.base.service.developer.R;
import com.sankuai.erp.base.service.developer.api.DeveloperApi;
import com.sankuai.erp.base.service.net.CallFactoryProvider;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.net.LifecycleRequest;
import com.sankuai.erp.base.service.net.factory.converter.GsonConverterFactory;
import com.sankuai.erp.base.service.swimlane.Swimlane;
import com.sankuai.erp.base.service.swimlane.SwimlaneManager;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.ListUtils;
import com.sankuai.erp.base.service.utils.UiUtils;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 开发模式下选择环境
 *
 */
public class EnvDialog extends BaseAlertDialog {
    /**
     * The rows are the host names from HostConfig, and tapping outside the dialog cancels it.
     */
    public EnvDialog(BaseActivity context) {
        super(context);
        setContentView(R.layout.service_develop_env_dialog);
        setCanceledOnTouchOutside(true);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.env_list);
        recyclerView.setAdapter(new EnvAdapter(HostConfig.getHostNames(), context));
    }

    /**
     * Builds a new client on each call and requests the swim lanes for ErpConfig.appScope, with
     * calls run on the RxJava IO scheduler. The outcome is reported on the given activity, and
     * every callback path first dismisses the progress dialog shown before the request.
     */
    private static void fetchSwimLanes(final BaseActivity context) {
        // The devtools host is one of the app's swim-lane hosts when the setting names it.
        String devtoolsHost = SwimlaneManager.getSwimlaneHost("DEVTOOLS_DOMAIN");
        // When no devtools host is configured, a fixed fallback base URL is used; otherwise a
        // slash is appended so endpoint paths resolve beneath that host.
        Retrofit build = new Retrofit.Builder()
                .baseUrl(TextUtils.isEmpty(devtoolsHost) ? "http://devtools.example/" : devtoolsHost + "/")
                .callFactory(CallFactoryProvider.getCallFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.createDefault())
                .build();
        DeveloperApi api = build.create(DeveloperApi.class);
        Observable swimLaneData = api.getSwimLaneData(ErpConfig.appScope);

        context.showProgressDialog("\u6b63\u5728\u83b7\u53d6\u6cf3\u9053\u5217\u8868...");
        new LifecycleRequest<List<Swimlane>>(swimLaneData).setActivityLifecycle(context)
                .setCallback(new LifecycleRequest.ResultCallback<List<Swimlane>>() {
                    @Override
                    public void onSuccess(List<Swimlane> swimlanes) {
                        context.dismissProgressDialog();
                        // An empty list is reported as a failure rather than opening an empty
                        // selection dialog.
                        if (ListUtils.isListEmpty(swimlanes)) {
                            context.shortToast("\u83b7\u53d6\u5931\u8d25\uff1a\u65e0\u6cf3\u9053\u914d\u7f6e\u4fe1\u606f");
                        } else {
                            SwimLaneDialog dialog = new SwimLaneDialog(context, swimlanes);
                            dialog.show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        context.dismissProgressDialog();
                        context.shortToast("\u83b7\u53d6\u5931\u8d25\uff1a " + e.getMessage());
                    }

                    // The error code and message arguments are not shown to the user; only the
                    // throwable's message is.
                    @Override
                    public void onErrorCode(Throwable throwable, int i, String s) {
                        context.dismissProgressDialog();
                        context.shortToast("\u83b7\u53d6\u5931\u8d25\uff1a " + throwable.getMessage());
                    }
                }).execute();
    }

    /**
     * Registered only when the host changes. On the logout broadcast it unregisters itself, so a
     * later broadcast cannot trigger it again, and then exits the app.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppUtils.getApplication().unregisterReceiver(receiver);
            AppUtils.exitApp();
        }
    };

    /**
     * Rows are plain host-name strings, and convert casts each item because the base adapter is
     * used without a type parameter.
     */
    class EnvAdapter extends BaseQuickAdapter {
        private BaseActivity activity;

        public EnvAdapter(List<String> envs, BaseActivity activity) {
            super(R.layout.service_develop_env_item, envs);
            this.activity = activity;
        }

        @Override
        public void convert(BaseViewHolder holder, Object item) {
            bindItem(holder, (String) item);
        }

        public void bindItem(BaseViewHolder holder, String item) {
            ((TextView) holder.getView(R.id.env_option)).setText(item);
            holder.setOnClickListener(R.id.env_item_layout, new EnvItemClickListener(this, item));
        }

        /**
         * The dialog is dismissed before any branching, so it closes whatever the choice.
         * "SwimLane" is a reserved entry that starts the swim-lane flow instead of being stored as
         * a host.
         */
        public final void onEnvItemClick(String path, View view) {
            //点击后关闭Dialog
            EnvDialog.this.dismiss();

            if (path.equals("SwimLane")) {
                fetchSwimLanes(activity);
                return;
            }

            // 当前环境，不处理
            if (path.equals(HostConfig.getHost())) {
                return;
            }
            // Example: with current host A, tapping B stores B, shows a toast, and logs out. When
            // the logout broadcast arrives, the app exits.
            HostConfig.setHost(path);

            UiUtils.showShortToast("\u73af\u5883\u5df2\u5207\u6362\uff0c\u8bf7\u91cd\u65b0\u6253\u5f00\u5e94\u7528");
            AccountManager2 accountManager = AccountManager2.getInstance();
            // The receiver is registered before logoutAndNotify, so a logout broadcast sent at
            // once still reaches it and the app exits.
            AppUtils.getApplication().registerReceiver(receiver, new IntentFilter("passport.action.logout"), Context.RECEIVER_NOT_EXPORTED);
            accountManager.logoutAndNotify();
        }
    }
}
