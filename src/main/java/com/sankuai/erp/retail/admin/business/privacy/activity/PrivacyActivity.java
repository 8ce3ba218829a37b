/*
 * Shows the privacy protocol page in a WebView as the screen opened by the privacy route, using
 * the protocol number and URL injected from intent extras. A load failure in the main frame grays
 * the agree text and blocks signing. agree(View) then signs through PrivacyHelper and closes,
 * while dismiss(View) closes without signing.
 */
package com.sankuai.erp.retail.admin.business.privacy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.component.router.annotation.InjectParam;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.component.router.api.Router;
import com.sankuai.erp.retail.admin.R;
import com.sankuai.erp.retail.admin.business.privacy.PrivacyHelper;

@Route(value = {"retailadmin://erp.retail/PrivacyDialog"}, interceptors = {"PrivacyInterceptor"})
public class PrivacyActivity extends Activity {

    @InjectParam
    public String protocolNo;
    @InjectParam
    public String privacyUrl;

    private boolean mDisable;
    private static final String TAG = "PrivacyActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retail_privacy_activity);
        // Injection must run before loadUrl below, because privacyUrl is only filled in here.
        Router.injectParams(this);
        WebView webView = (WebView) findViewById(R.id.privacyWebView);
        // Without the WebView the page is never loaded and mDisable stays false, so agree still
        // signs.
        if (webView == null) {
            return;
        }
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failed sub-resources such as images or scripts leave the agree button usable;
                // only a failed page load disables it.
                if (!request.isForMainFrame()) {
                    return;
                }
                // Once a main-frame load error occurs, mDisable stays true for this activity, so agree() can
                // no longer sign even if a later load succeeds.
                mDisable = true;
                AppUtils.postToMainThread(() -> grayAgreeText());
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            public final void grayAgreeText() {
                TextView textView = findViewById(R.id.agree_privacy);
                textView.setTextColor(0xFFCCCCCC);
            }

        });
        webView.loadUrl(privacyUrl);
    }


    // Signing is fire-and-forget: the activity finishes right away without waiting for the server,
    // and while mDisable is true a tap does nothing, not even close.
    public void agree(View view) {
        if (mDisable) return;
        PrivacyHelper.signProtocol(protocolNo);
        finish();
    }

    // Closing without signing leaves the protocol unsigned, so the dialog can open again the next
    // time showPrivacyDialog runs.
    public void dismiss(View view) {
        finish();
    }
}
