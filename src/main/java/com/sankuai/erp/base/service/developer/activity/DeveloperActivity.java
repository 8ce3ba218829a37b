/*
 * Builds a developer settings screen as a list of Option rows shown in a RecyclerView. onCreate
 * attaches the adapter to mOptions once. Each onStart clears and rebuilds that list through
 * initDefaultOptions, appends the rows from every provider registered in the static
 * sCustomOptions, and then refreshes the adapter. Rows switch a stored setting, run an action, or
 * display a value, and several switches end the process shortly after storing the new value.
 * Package-private helpers list config fields, copy text to the clipboard and show test toasts.
 */
package com.sankuai.erp.base.service.developer.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.meituan.erp.widgets.alert.ContentAlertDialog;
import com.meituan.erp.widgets.alert.builder.AlertDialogBuilder;
import com.sankuai.erp.base.service.common.BaseConfig;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.common.DeviceInfo;
import com.sankuai.erp.base.service.common.ErpConfig;
import com.sankuai.erp.base.service.developer.R;
import com.sankuai.erp.base.service.developer.adapter.DeveloperOptionAdapter;
import com.sankuai.erp.base.service.developer.swimlane.EnvDialog;
import com.sankuai.erp.base.service.knb.KnbDevMode;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.net.NetManager;
import com.sankuai.erp.base.service.swimlane.SwimlaneManager;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.base.service.ui.option.Option;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.OrientationUtils;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.base.service.utils.UiUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

import mt.protect.MTProtect;

public class DeveloperActivity extends BaseActivity {
    /**
     * Shared by every instance and only ever appended to. Each provider is called again on every
     * onStart, so its rows reflect state at that moment, and a provider registered while the
     * screen is visible adds its rows only at the next onStart.
     */
    private static List<Provider<List<Option>>> sCustomOptions = new ArrayList<>();

    /**
     * 适配器
     */
    public DeveloperOptionAdapter mAdapter;

    /**
     * 列表
     */
    public RecyclerView mRecyclerView;

    /**
     * Options列表
     */
    private List<Option> mOptions = new ArrayList<>();

    /**
     * The provider's rows go after the default rows, in registration order. A provider that
     * returns null is skipped, and a provider added twice contributes its rows twice.
     */
    public static void addCustomOptions(Provider<List<Option>> supplier) {
        sCustomOptions.add(supplier);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.service_developer_activity);
        setTitle(R.string.service_developer_title);

        mRecyclerView = findViewById(R.id.option_list);

        // mOptions is passed in here once and is never reassigned afterwards. onStart only clears
        // and refills it in place, then notifies the adapter.
        mAdapter = new DeveloperOptionAdapter(mOptions);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // 填充Options
        initDefaultOptions();
        for (Provider<List<Option>> supplier : sCustomOptions) {
            List<Option> builds = supplier.get();
            if (builds != null) {
                mOptions.addAll(builds);
            }
        }
        // A full refresh is used because the whole list was rebuilt rather than edited.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化默认值
     */
    private void initDefaultOptions() {
        // Clearing first keeps repeated onStart calls, for example on returning to this screen,
        // from stacking duplicate rows.
        mOptions.clear();

        Option.Builder envBuild = new Option.Builder();
        String currentSwimlane = SwimlaneManager.getCurrentSwimlane();
        // A non-empty lane name such as x becomes "(x)" and is appended to the host text on the
        // button.
        if(!TextUtils.isEmpty(currentSwimlane)) {
            currentSwimlane = "(" + currentSwimlane + ")";
        }
        envBuild.setTitle("环境切换")
                .setButtonText(HostConfig.getHost() + currentSwimlane)
                .setClickListener(new Option.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EnvDialog dialog = new EnvDialog(DeveloperActivity.this);
                        dialog.show();
                    }
                });
        mOptions.add(envBuild.build());

        Option.Builder nvLinkBuild = new Option.Builder();
        nvLinkBuild.setTitle("使用长链接")
                .setMessage("online环境强制长链,不能切换")
                .setCancelable(NetManager.isNvNetworkEnabled())
                .setChangeListener(new Option.OnChangeListener() {
                    @Override
                    public void onChange(boolean checked) {
                        // The new value is stored before killApp ends the process, so it is read
                        // on the next launch.
                        NetManager.setNvNetworkEnabled(checked);
                        killApp();
                    }
                });
        mOptions.add(nvLinkBuild.build());

        Option.Builder landscapeBuilder = new Option.Builder();
        landscapeBuilder.setTitle("横竖屏切换")
                .setMessage("")
                .setCancelable(OrientationUtils.isLandscape())
                .setChangeListener(new Option.OnChangeListener() {
                    @Override
                    public void onChange(boolean checked) {
                        OrientationUtils.setLandscape(checked);
                        killApp();
                    }
                });
        mOptions.add(landscapeBuilder.build());

        Option.Builder monkeyBuilder = new Option.Builder();
        monkeyBuilder.setTitle("开启monkey测试模式")
                .setMessage("影响monkey的功能将禁用")
                .setCancelable(DebugSettings.isMonkeyMode())
                .setChangeListener(new Option.OnChangeListener() {
                    @Override
                    public void onChange(boolean checked) {
                        // Unlike the switches above, this one stores the value without restarting
                        // the app.
                        DebugSettings.setMonkeyMode(checked);
                    }
                });
        mOptions.add(monkeyBuilder.build());

        Option.Builder invalidTokenBuild = new Option.Builder();
        invalidTokenBuild.setTitle("构造无效的登录Token")
                .setClickListener(new Option.OnClickListener() {
                    @SuppressLint("ApplySharedPref")
                    @Override
                    public void onClick(View v) {
                        // Overwrites the stored token with the literal "0". commit writes
                        // synchronously, which is what the lint suppression above allows, so the
                        // value is written before the toast appears.
                        SharedPreferences sp = getSharedPreferences("account_manager_sp", Context.MODE_PRIVATE);
                        sp.edit().putString("account_token", "0").commit();
                        shortToast("Ok");
                    }
                });
        mOptions.add(invalidTokenBuild.build());

        // Each display row uses the value as its message and hands the same value to
        // ShowValueClickListener for taps.
        addShowValue("apkhash", DeviceInfo.apkHash);
        addShowValue("uuid", DeviceInfo.uuid);
        addShowValue("unionId", DeviceInfo.unionId);
        addShowValue("Channel/Sub", BaseConfig.channel + "/" + BaseConfig.subChannel);
        addShowValue("CI 构建号/构建时间", BaseConfig.ciBuildNumber + " / " + BaseConfig.buildTime);
        addShowValue("Push Token", "未接入PUSH SDK");

        Option.Builder configBuilder = new Option.Builder();
        configBuilder.setTitle("检查Config参数")
                .setMessage("调试用，Ci会被混淆")
                .setClickListener(new DefaultOptionClickListener(this));
        mOptions.add(configBuilder.build());

        initKnbOptions();
        addMTProtect();

        // Uses the three-argument overload because the tap runs a debug listener instead of acting
        // on a value; the message is empty.
        addShowValue("测试热修复", "", new DebugOptionClickListener(this));
        addRobustDev();
    }

    /**
     * 展示BaseConfig和ErpConfig中非final的公开参数
     */
    void showConfig() {
        // Lists the public fields of both classes, inherited ones included, and skips final
        // fields. Each remaining field becomes one "name=value" line ending in CRLF, and a blank
        // line separates the two sections.
        StringBuilder message = new StringBuilder();
        message.append("baseConfig:\r\n");
        for (Field field : BaseConfig.class.getFields()) {
            try {
                // The mask test is true whenever the FINAL bit is set, whatever other modifiers,
                // such as public or static, are present.
                if ((field.getModifiers() & Modifier.FINAL) == Modifier.FINAL) {
                    continue;
                }
                message.append(field.getName());
                message.append("=");
                message.append(field.get(BaseConfig.class));
                message.append("\r\n");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        message.append("\r\n");
        message.append("erpConfig:\r\n");
        for (Field field : ErpConfig.class.getFields()) {
            try {
                if ((field.getModifiers() & Modifier.FINAL) == Modifier.FINAL) {
                    continue;
                }
                message.append(field.getName());
                message.append("=");
                message.append(field.get(BaseConfig.class));
                message.append("\r\n");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        ContentAlertDialog dialog = AlertDialogBuilder.create(this)
                .setContent(message.toString()).build();
        ((TextView) dialog.getContentView()).setGravity(Gravity.START);
        dialog.show();
    }

    private void addMTProtect() {
        mOptions.add(new Option.Builder()
                .setTitle("MTProtect测试")
                .setClickListener(new Option.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Delegates to testMtProtect, which runs the annotated method and then
                        // logs an exception of its own.
                        testMtProtect();
                    }
                })
                .setButtonText("点击产生exception")
                .build());
    }

    private void addShowValue(String title, String value) {
        // The listener keeps value, so each row copies its own string.
        addShowValue(title, value, new ShowValueClickListener(this, value));
    }

    /**
     * Callers pass "" as showValue when a row has nothing to display.
     */
    private void addShowValue(String title, String showValue, Option.OnClickListener listener) {
        Option.Builder build = new Option.Builder();
        build.setTitle(title)
                .setMessage(showValue)
                .setClickListener(listener);
        mOptions.add(build.build());
    }


    private void addRobustDev() {
        addShowValue("robust开发者模式", "", new Option.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the package limits the intent to this app's own activities. If none of
                // them handles this URI with the VIEW action and DEFAULT category, startActivity
                // throws ActivityNotFoundException.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("devapp://www.app.example/robust/devMode"));
                intent.setPackage(getPackageName());
                startActivity(intent);
            }
        });
    }

    private void initKnbOptions() {
        Option.Builder knbBuilder = new Option.Builder();
        knbBuilder.setTitle("KNB debug")
                .setMessage("")
                .setCancelable(KnbDevMode.isDevMode())
                .setChangeListener(new Option.OnChangeListener() {
                    @Override
                    public void onChange(boolean checked) {
                        KnbDevMode.setDevMode(checked);
                    }
                });
        mOptions.add(knbBuilder.build());

        Option.Builder knbPageBuilder = new Option.Builder();
        knbPageBuilder.setTitle("KNB测试页")
                .setClickListener(new Option.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens a fixed test URL through KnbDevMode, using this activity as the
                        // context.
                        KnbDevMode.openUrl(DeveloperActivity.this, "http://knb.test.example/list");
                    }
                });
        mOptions.add(knbPageBuilder.build());
    }

    private void testMtProtect() {
        // The annotated method runs first: it shows its toast and logs one warning. This method
        // then throws and catches its own exception, so two warnings are logged under the same
        // tag.
        testMtProtectAndHotfix();
        try {
            throw new RuntimeException("testMtProtect");
        } catch (Exception e) {
            PrintLogger.warn("testMtProtectAndHotfix", e.getMessage());
        }
    }

    /**
     * 方法加固了
     */
    @MTProtect
    private void testMtProtectAndHotfix() {
        // 加固热修复后
        int i = 1 + 1;
        // i is 2 here, so the toast ends in 2. testHotfix shows 200, which tells the two toasts
        // apart.
        UiUtils.showShortToast("加固热修复后：" + i);
        try {
            throw new RuntimeException("testMtProtectAndHotfix");
        } catch (Exception e) {
            PrintLogger.warn("testMtProtectAndHotfix", e.getMessage());
        }
    }

    void testHotfix() {
        // 100 * 2 gives 200, which the toast shows after its prefix.
        int i = 100 * 2;
        UiUtils.showShortToast("修复前：" + i);
    }

    /**
     * 将字符串转存入剪切板
     */
    void copyToClipboard(String value) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("", value);
        // 将ClipData内容放到系统剪贴板里。
        if (cm != null) {
            // The null check skips copying when the clipboard service is unavailable. The clip has
            // an empty label and carries the value as plain text.
            cm.setPrimaryClip(mClipData);
        }
    }

    private void killApp() {
        shortToast("请重新打开应用");
        // Killing the process is posted to the main thread with a 500 ms delay, giving the toast
        // time to show first. killProcess then ends the process immediately, with no normal
        // shutdown.
        AppUtils.postToMainThreadDelayed(() -> android.os.Process.killProcess(android.os.Process.myPid()), 500);
    }

}
