package com.sankuai.erp.base.service.knb.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.sankuai.erp.base.service.knb.KnbDevMode;
import com.sankuai.erp.base.service.knb.receiver.KnbJumpReceiver;
import com.sankuai.erp.base.service.knb.receiver.KnbReceiver;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.meituan.android.knb.listener.g;

/**
 * The web container: a WebView that loads the page of the "url" argument, shows a loading view
 * while a page loads, goes back in its history on Back, hands links that are not web pages to the
 * app (a {@link KnbJumpReceiver} broadcast) and the pages' actions to {@link KnbReceiver}
 * (script object {@code KNB.sendAction(action, data)}).
 */
public class KNBFragment extends Fragment {
    public static final String ARG_URL = "url";

    private WebView webView;
    private View loadingView;
    private g loadingListener;

    /**
     * The loading state of the container; {@code a(g)} sets the views it shows.
     */
    public KNBFragment initStateLayout() {
        // This does nothing and returns this, so calls can be chained.
        return this;
    }

    /** Uses the listener's loading view instead of the container's own. */
    public KNBFragment a(g listener) {
        // This takes effect only if set before onCreateView, which reads it once.
        this.loadingListener = listener;
        return this;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // Debugging is a process-wide WebView switch, so the last container created decides it for
        // every WebView.
        WebView.setWebContentsDebuggingEnabled(KnbDevMode.isDevMode());
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Pages reach ActionBridge as window.KNB. Its methods run on a WebView background thread,
        // not the main thread.
        webView.addJavascriptInterface(new ActionBridge(), "KNB");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return KNBFragment.this.shouldOverrideUrlLoading(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                KNBFragment.this.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                KNBFragment.this.onPageFinished(url);
            }
        });
        root.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The listener's view is used when it gives one; otherwise a ProgressBar is used.
        loadingView = loadingListener == null ? null : loadingListener.a(inflater);
        if (loadingView == null) {
            loadingView = new ProgressBar(inflater.getContext());
        }
        loadingView.setVisibility(View.GONE);
        // This is added after the WebView, so it draws on top of it.
        root.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // With no arguments or no url, the WebView stays blank.
        String url = getArguments() == null ? null : getArguments().getString(ARG_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        // This frees the WebView's native resources. The next onCreateView makes a new one.
        webView.destroy();
        super.onDestroyView();
    }

    /**
     * Web pages load in the container; any other link goes to the app's jump receiver.
     */
    public boolean shouldOverrideUrlLoading(String url) {
        // A url without a scheme gives null, so it goes to the jump receiver too.
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            // false lets the WebView load the page itself.
            return false;
        }
        // setPackage keeps the broadcast inside this app, so only its own receiver gets the link.
        getContext().sendBroadcast(new Intent(KnbJumpReceiver.ACTION_JUMP)
                .setPackage(getContext().getPackageName()).putExtra(KnbJumpReceiver.EXTRA_URL, url));
        // true stops the WebView from loading the link.
        return true;
    }

    public void onPageStarted(String url, Bitmap favicon) {
        // Every page start shows the loading view, and onPageFinished hides it again.
        loadingView.setVisibility(View.VISIBLE);
    }

    public void onPageFinished(String url) {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Goes back one page when the container has a history.
     *
     * @return whether Back was used here
     */
    public boolean handleBackPressed() {
        // webView is null before onCreateView runs.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** The script object through which pages send actions to the app. */
    private static final class ActionBridge {
        @JavascriptInterface
        public void sendAction(final String action, final String data) {
            // This hands the action over to the main thread before KnbReceiver's listeners see it.
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KnbReceiver.onAction(action, data);
                }
            });
        }
    }
}
