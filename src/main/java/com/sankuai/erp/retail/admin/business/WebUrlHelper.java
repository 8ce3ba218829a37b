package com.sankuai.erp.retail.admin.business;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.components.erp.lib.base.AccountManager2;
import com.sankuai.erp.base.service.common.BaseConfig;
import com.sankuai.erp.base.service.common.ErpConfig;
import com.sankuai.erp.base.service.locate.LocationTracker;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.component.router.api.Router;
import com.sankuai.erp.retail.admin.business.passport.PassportPoiStore;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebUrlHelper {

    public WebUrlHelper() {
    }

    /**
     * 为没有域名的url补上WEB域名,并增加通用参数.
     * <p>
     * 这些页面的基础参数如:
     * poiId=xxx &bizLoginToken= xxx & appCode=102 & version=xxxx
     * <p>
     * 其他属性由外部直接传入.
     */
    public static String resolveUrl(String url, Map<String, String> extraParams) {
        // Null or empty input returns null rather than a host-only url.
        if (TextUtils.isEmpty(url)) {
            return null;
        } else if (!(url.toLowerCase(Locale.US).startsWith("http://") || url.toLowerCase(Locale.US).startsWith("https://"))) {
            //url中没有域名 增加域名
            if (!url.startsWith("/")) {
                url = "/" + url;
            }
            url = ServerUrls.getWebHost() + url;
        }
        //增加参数
        return appendCommonParams(url, extraParams);
    }

    /**
     * 为Url 增加必要的参数
     */
    public static String appendCommonParams(String url, Map<String, String> extraParams) {
        // The three identity parameters are added only when the url lacks them or has them empty,
        // so a caller may supply its own values. version, native_version and pos_brand are
        // appended every time, without looking at the url.
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        if (TextUtils.isEmpty(uri.getQueryParameter("poiId"))) {
            builder.appendQueryParameter("poiId", AccountManager2.getInstance().getPoiId());
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("bizlogintoken"))) {
            builder.appendQueryParameter("bizlogintoken", AccountManager2.getInstance().getToken());
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("appCode"))) {
            builder.appendQueryParameter("appCode", String.valueOf(102));
        }
        builder.appendQueryParameter("version", ErpConfig.sdkVersionName);
        builder.appendQueryParameter("native_version", BaseConfig.sdkVersion);
        builder.appendQueryParameter("pos_brand", PassportPoiStore.getInstance().getPoiBrand());

        // Extra parameters go after the common ones, and entries whose value is null or empty are
        // dropped. Uri.Builder percent-encodes each key and value.
        if (extraParams != null) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build().toString();
    }

    public static void openWebPage(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        openWebPage(url, context, null);
    }

    public static void openWebPage(String url, Context context, Map<String, String> extraParams) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        //增加域名和其他参数
        url = resolveUrl(url, extraParams);
        //使用通用浏览页面进行跳转
        Uri.Builder shouldOverrideUrlBuilder = Uri.parse("sjst://erp.common/web").buildUpon();
        // The whole resolved url, including its query, is encoded into a single url parameter of
        // the in-app web route. The route then skips router interceptors.
        shouldOverrideUrlBuilder.appendQueryParameter("url", url);
        Router.build(shouldOverrideUrlBuilder.build().toString())
                .skipInterceptors()
                .anim(R.anim.business_ac_enter_righttoleft, R.anim.business_ac_exit_righttoleft)
                .go(context);
    }

    /**
     * 导航用户手册
     */
    public static void openPortal(Context context) {
        // Opens the help page route from getWebSupportUrl with the same slide-in animation as
        // openWebPage.
        Router.build(getWebSupportUrl())
                .skipInterceptors()
                .anim(R.anim.business_ac_enter_righttoleft, R.anim.business_ac_exit_righttoleft)
                .go(context);
    }

    /**
     * 获得跳转到白屏页面的路由url
     */
    public static String getWebSupportUrl() {
        //通过路由跳转到白屏页面
        Uri.Builder router = Uri.parse("sjst://erp.common/web").buildUpon();

        //获得白屏页面的url
        Uri.Builder newBuilder = Uri.parse(ServerUrls.getKefuHelpUrl())
                .buildUpon();

        //userid字段
        String userId = AccountManager2.getInstance().getBizAcctId();
        newBuilder.appendQueryParameter("userId", userId);
        //referId字段
        newBuilder.appendQueryParameter("referId", "0");
        //buExt字段
        JSONObject json = new JSONObject();
        // buExt carries poiId and poiName as one JSON string. If building it fails, the error is
        // only logged, and whatever the object holds so far is still sent.
        try {
            json.put("poiId", AccountManager2.getInstance().getPoiId());
            json.put("poiName", PassportPoiStore.getInstance().getPoiName());
        } catch (JSONException e) {
            PrintLogger.warn("getWebBSupportUrl: getpoiid or poiname error");
            e.printStackTrace();
        }
        newBuilder.appendQueryParameter("buExt", json.toString());
        //sysName字段
        newBuilder.appendQueryParameter("sysName", "android");
        //sysVer字段
        newBuilder.appendQueryParameter("sysVer", Build.VERSION.RELEASE);
        //appVer字段
        String appVer = AppUtils.getAppVersionName();
        //appName字段
        String packageId = AppUtils.getPackageName();
        newBuilder.appendQueryParameter("appVer", appVer);
        newBuilder.appendQueryParameter("appName", packageId);
        newBuilder.appendQueryParameter("locCity", String.valueOf(LocationTracker.getInstance().getCityId()));
        newBuilder.appendQueryParameter("pageKey", "portal_daocanShop_mtRetailManagerApp");
        // The finished help url, whose buExt is already encoded once, is encoded again as the url
        // parameter of the web route.
        router.appendQueryParameter("url", newBuilder.build().toString());
        return router.build().toString();
    }
}
