/*
 * Opens a caller-given URL in a WebView under the caller's title, with a progress bar shown while
 * the page loads. goInto stores the URL and title as extras. initView reads both, configures the
 * WebView settings and starts the load, and CustWebClient feeds load progress to the bar. initData
 * does nothing here.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.torravex.app.flybook.R;
import com.torravex.app.flybook.base.BaseTitleBarActivity;

public class WebviewActivity extends BaseTitleBarActivity {
    @Override
    protected void initData() {

    }

    public static void goInto(Context context, String title, String netUrl) {
        Intent intent = new Intent();
        intent.setClass(context, WebviewActivity.class);
        intent.putExtra("netUrl", netUrl);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("title"));
        WebSettings settings = wvProtocol.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Wide viewport together with overview mode loads pages zoomed out to fit the screen
        // width, while built-in zoom stays on with its on-screen controls hidden.
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        wvProtocol.setWebViewClient(new WebViewClient());
        wvProtocol.setWebChromeClient(new CustWebClient());
        wvProtocol.loadUrl(getIntent().getStringExtra("netUrl"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_protocol_layout;
    }

    @BindView(R.id.wv_protocol)
    WebView wvProtocol;

    @BindView(R.id.web_progressBar)
    ProgressBar webProgressBar;

    /**
     * Declared as an inner (non-static) class so it can reach the activity's bound views.
     */
    public class CustWebClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            Log.d("CustWebClient", wvProtocol.getUrl());
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            webProgressBar.setProgress(newProgress);
            // The bar hides at 100 and shows again for any lower value, so it reappears when a new
            // page starts loading.
            if (newProgress == 100) {
                webProgressBar.setVisibility(View.GONE);
            } else {
                webProgressBar.setVisibility(View.VISIBLE);
                webProgressBar.setProgress(newProgress);
            }
        }
    }
}
