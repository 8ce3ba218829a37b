/*
 * Account-activation screen: the user types an activation code, and the complete button sends it
 * with the signed-in tenant's details to the settle API's activateByTenant call. A reply counts as
 * success only when its bizToken equals a double digest of "true_" plus the partKey. On success,
 * activateSuccess sends a broadcast limited to this app's package. A clickable tip opens a
 * purchase web page through the Router, and a TextWatcher swaps the button background as the input
 * empties or fills. onCreate must call initView first, because initListener and enableAccount use
 * the views it looks up.
 */
package com.components.erp.biz.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.components.erp.biz.epassport.DigestEncoder;
import com.components.erp.lib.base.AccountManager2;
import com.components.erp.lib.passport.activity.BaseActivity;
import com.components.erp.lib.passport.dialog.ProgressDialog;
import com.components.erp.lib.settle.api.SettleApiProvider;
import com.components.erp.lib.settle.bean.ActivateCodeReq;
import com.components.erp.lib.settle.bean.ActivateCodeResp;
import com.components.erp.lib.settle.bean.Result;
import com.components.erp.lib.util.ToastUtils;
import com.sankuai.erp.base.service.utils.DialogUtils;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.component.router.api.RouteInterceptor;
import com.sankuai.erp.component.router.api.Router;
import com.sankuai.erp.settle.biz.R;

import java.util.HashMap;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * 帐号激活页面
 */
public class EnableAccountActivity extends BaseActivity {

    private static final String TAG = "EnableAccountActivity";
    public static final String ACTION_KEY = "action";
    public static final String ACTION_REGISTER = "toRegister";
    /**
     * Filled by initLogArguments with three keys: biz_id from getBizAcctId, business_number from
     * getPartKey, and AppVersion.
     */
    HashMap<String, Object> logArguments;
    EditText etEnableCode;
    TextView gotoBuy;
    TextView buttonComplete;
    TextView account_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enable_account);
        initView();
        initListener();
        initLogArguments();
        enableAccount();
        String page = AppUtil.generatePageInfoKey(this);
        // Writes the fixed identifier c_xngedktg with null for the two middle arguments, once each
        // time the screen is created.
        Statistics.getChannel("eco").writeModelClick(page, null, null, "c_xngedktg");
    }

    private void initView() {
        etEnableCode = findViewById(R.id.et_enable_code);
        gotoBuy = findViewById(R.id.goto_buy);
        buttonComplete = findViewById(R.id.button_complete);
        account_tip = findViewById(R.id.enable_account_tip);
        // The dialog is created here so that the complete button can show it and each later
        // response path can close it.
        mProgressDialog = new ProgressDialog(this);
    }

    private void enableAccount() {
        String content = "若您购买的是全新适配硬件，请联系店铺获取帐号激活码，完成帐号激活方可正常登录";
        SpannableString ss = new SpannableString(content);
        // Offsets count UTF-16 chars of content and the end index is exclusive. Bold covers chars
        // 13 to 17 and the color covers 13 to 19, so editing the sentence means recomputing both
        // ranges.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 13, 18, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(
                getResources().getColor(R.color.boss_brand_text_color_1)), 13, 20, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        account_tip.setText(ss);
    }

    private void initLogArguments() {
        logArguments = new HashMap<>();
        String poiId = AccountManager2.getInstance().getPartKey();
        String tenantId = AccountManager2.getInstance().getBizAcctId();
        String AppVersion = "";
        // If reading the version name throws, the error is logged and AppVersion keeps the empty
        // string, so the map still gets all three keys.
        try {
            AppVersion = AppUtils.getAppVersionName();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        logArguments.put("biz_id", tenantId);
        logArguments.put("business_number", poiId);
        logArguments.put("AppVersion", AppVersion);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts the screen from the given Context with a plain explicit Intent that carries no extras
     * or flags.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, EnableAccountActivity.class);
        context.startActivity(intent);
    }

    private void initListener() {
        //完成按钮的状态处理
        TextWatcher myTextListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including a deletion that empties the field, so the
                // background always tracks the current text.
                checkSubmitValid();
            }
        };
        etEnableCode.addTextChangedListener(myTextListener);

        SpannableStringBuilder urlSpanBuilder = new SpannableStringBuilder();
        String enableTip = getResources().getString(R.string.str_enable_account_tip);
        urlSpanBuilder.append(enableTip);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color
                .boss_brand_theme_color_go));
        // 0x21 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The range starts at char 32 of the string
        // resource and runs to its end, so the text must be longer than 32 chars for the span to
        // cover anything. If it is shorter than 32 chars, setSpan throws
        // IndexOutOfBoundsException.
        urlSpanBuilder.setSpan(span, 32, enableTip.length(), 0x21);
        //设置 ClickableSpan
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                //跳转到购买页面
                String page = AppUtil.generatePageInfoKey(this);
                Statistics.getChannel("eco").writeModelClick(page, "b_hzlgd1hv_mc", null, null);

                String poiId = AccountManager2.getInstance().getPartKey();
                String bizAcctId = AccountManager2.getInstance().getBizAcctId();
                String token = AccountManager2.getInstance().getToken();
                String env = AccountManager2.getInstance().getConfig().getEnvName();
                String buyUrl;
                // Only the exact env name "Online" picks the production host; any other value,
                // null included, gets the test host. The token, tenant number and account id are
                // concatenated without any encoding.
                if ("Online".equals(env)) {
                    buyUrl = "https://retailadmin.example/payMoney.html?source=1&bizlogintoken=" + token + "&tenantNo=" + poiId + "&bizacctid=" + bizAcctId;
                } else {
                    buyUrl = "http://retailadmin-test.example/payMoney.html?source=1&bizlogintoken=" + token + "&tenantNo=" + poiId + "&bizacctid=" + bizAcctId;
                }
                Uri originUrl = Uri.parse("sjst://erp.common/web");

                Uri.Builder builder = originUrl.buildUpon();
                builder.appendQueryParameter("url", buyUrl);
                originUrl = builder.build();
                String url = originUrl.toString();
                List<RouteInterceptor> interceptors = Router.getGlobalInterceptors();
                for (RouteInterceptor interceptor : interceptors) {
                    if (interceptor.getClass().getSimpleName().equals("BindPoiInterceptor")) {
                        interceptors.remove(interceptor);
                    }
                }
                Router.build(url).go(EnableAccountActivity.this);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the link color and underline to the paint. The two calls after it
                // remove the underline and any shadow, so only the color marks the link.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        // Uses the same 32-to-end range and flags as the color span, so the clickable area matches
        // the colored text.
        urlSpanBuilder.setSpan(clickableSpan, 32, enableTip.length(), 0x21);
        gotoBuy.setText(urlSpanBuilder);
        //默认需要添加的，否则点击不生效
        gotoBuy.setMovementMethod(LinkMovementMethod.getInstance());

        buttonComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the input is checked, so every branch below,
                // including the empty-input one, has to close it.
                DialogUtils.showDialog(mProgressDialog);
                String enableCode = etEnableCode.getText().toString();
                if (!TextUtils.isEmpty(etEnableCode.getText().toString())) {
                    // The default type is "11". A code containing "LMD" gives "12"; otherwise one
                    // containing "LFM" gives "13". LMD is checked first, so a code holding both,
                    // such as "LMD-LFM", gets "12".
                    String boxType = "11";
                    if (enableCode.contains("LMD")) {
                        boxType = "12";
                    } else if (enableCode.contains("LFM")) {
                        boxType = "13";
                    }

                    ActivateCodeReq req = new ActivateCodeReq();
                    req.setActivationCode(etEnableCode.getText().toString());
                    req.setBizToken(AccountManager2.getInstance().getLogin());
                    req.setTenantNo(AccountManager2.getInstance().getPartKey());
                    // The partKey fills both tenantNo and poiId.
                    req.setPoiId(AccountManager2.getInstance().getPartKey());
                    req.setType(boxType);

                    SettleApiProvider.getEnvironmentApi().activateByTenant(req).enqueue(new Callback<Result<ActivateCodeResp>>() {
                        @Override
                        public void onResponse(Call<Result<ActivateCodeResp>> call, Response<Result<ActivateCodeResp>> response) {
                            closeProgressDialog();
                            // Success needs HTTP 2xx, a body with code 200, non-null data and a
                            // non-empty bizToken. Any other 2xx body shows its error text as a
                            // toast only when that text is non-empty; otherwise the dialog just
                            // closes silently.
                            if (response.isSuccessful() && response.body() != null) {
                                if (response.body().code == 200 && response.body().data != null && !TextUtils.isEmpty(response.body().data.getBizToken())) {
                                    // The expected token is encode(h + h), where h =
                                    // encode("true_" + partKey). For partKey "100", "true_100" is
                                    // digested into h, then h written twice is digested again. A
                                    // mismatch shows the generic system-error toast instead of
                                    // activating.
                                    String success = "true_" + AccountManager2.getInstance().getPartKey();
                                    String successEncoder = DigestEncoder.encode(success);
                                    String finalToken = DigestEncoder.encode(successEncoder + successEncoder);
                                    if (response.body().data.getBizToken().equals(finalToken)) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                activateSuccess();
                                            }
                                        });
                                    } else {
                                        ToastUtils.showMessage("系统异常，请稍后重试");
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(response.body().error)) {
                                        ToastUtils.showMessage(response.body().error);
                                    }
                                }
                            } else {
                                if (response.body() != null && !TextUtils.isEmpty(response.body().error)) {
                                    ToastUtils.showMessage(response.body().error);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result<ActivateCodeResp>> call, Throwable t) {
                            closeProgressDialog();
                            // A network or conversion failure closes the dialog and shows a fixed
                            // toast; no server error text is available on this path.
                            ToastUtils.showMessage("激活码激活请求失败");
                        }
                    });
                } else {
                    closeProgressDialog();
                    ToastUtils.showMessage("请输入激活码");
                }
            }
        });
    }

    /**
     * 提交按钮是否可用处理
     */
    private void checkSubmitValid() {
        // Only the background drawable changes and the button stays clickable. An empty code is
        // caught by the click handler's own isEmpty check.
        String enableCode = etEnableCode.getText().toString();
        if (!TextUtils.isEmpty(enableCode)) {
            buttonComplete.setBackgroundResource(R.drawable.selector_grey_button_click_drawable2);
        } else {
            buttonComplete.setBackgroundResource(R.drawable.selector_grey_button_click_none_drawable);
        }
    }

    public void activateSuccess() {
        // The broadcast carries no extras, is limited to this app's package by setPackage, and is
        // sent through the application context.
        Intent intent = new Intent("erpboss:publishForRegister");
        intent.setPackage(AppUtils.getPackageName());
        EnableAccountActivity.this.getApplicationContext()
                .sendBroadcast(intent);
    }
}
